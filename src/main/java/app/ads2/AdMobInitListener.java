package app.ads2;

import android.util.Log;

import com.google.android.gms.internal.ads.Pp;

import initialization.AdapterStatus;
import initialization.InitializationStatus;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AdMobInitListener implements initialization.InitializationListener {
    public final int mode;

    public AdMobInitListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Mode 0 logs under the AdMobHelper tag. Every other mode logs under App and skips
        // adapters whose status is null.
        switch (this.mode) {
            case 0:
                Log.e("AdMobHelper", "onInitializationComplete: ");
                // Logs one line per adapter in the status map, with its description, latency and
                // state from Pp.E.
                Map statusMap = initializationStatus.h();
                Iterator adapterClass = statusMap.keySet().iterator();
                while (adapterClass.hasNext()) {
                    String adapter = (String) adapterClass.next();
                    AdapterStatus status = (AdapterStatus) statusMap.get(adapter);
                    Log.e(
                            "AdMobHelper",
                            String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d, State: %s",
                                    adapter, status.getDescription(), status.b(), Pp.E(status.a())));
                }
                break;

            default:
                Log.e("App", "onInitializationComplete: ");
                Map status2 = initializationStatus.h();
                for (String adapter : (Set<String>) status2.keySet()) {
                    AdapterStatus status = (AdapterStatus) status2.get(adapter);

                    if (status != null) {
                        Log.e("App", String.format("Adapter name: %s, Description: %s, Latency: %d, State: %s",
                                adapter, status.getDescription(), Integer.valueOf(status.b()), Pp.E(status.a())));
                    }
                }
                break;
        }
    }
}
