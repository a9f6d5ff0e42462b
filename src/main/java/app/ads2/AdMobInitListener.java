/*
 * Logs the adapter status map that AdMob reports once initialization has completed; the mode given
 * at construction picks the log tag and how missing entries are treated, and AdManager builds it
 * with mode 0 before any ad is requested.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AdMobInitListener implements OnInitializationCompleteListener {
    public final int mode;

    public AdMobInitListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Mode 0 logs under the AdMobHelper tag, and any other mode logs under App and skips
        // adapters whose map entry is null.
        switch (this.mode) {
            case 0:
                Log.e("AdMobHelper", "onInitializationComplete: ");
                // Logs one line per adapter in the status map, with its description, latency and
                // state.
                Map statusMap = initializationStatus.getAdapterStatusMap();
                // The map is used as a raw type, so the key iterator yields Object and both the
                // key and its status need explicit casts.
                Iterator adapterClass = statusMap.keySet().iterator();
                while (adapterClass.hasNext()) {
                    String adapter = (String) adapterClass.next();
                    AdapterStatus status = (AdapterStatus) statusMap.get(adapter);
                    // Each adapter gives one line, for example "Adapter name: X, Description: Y,
                    // Latency: 12, State: READY"; %d takes the latency as a whole number.
                    Log.e(
                            "AdMobHelper",
                            String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d, State: %s",
                                    adapter, status.getDescription(), status.getLatency(), status.getInitializationState()));
                }
                break;

            default:
                Log.e("App", "onInitializationComplete: ");
                Map status2 = initializationStatus.getAdapterStatusMap();
                // The raw key set is cast to Set<String> so the enhanced for loop can read each
                // key as a String.
                for (String adapter : (Set<String>) status2.keySet()) {
                    AdapterStatus status = (AdapterStatus) status2.get(adapter);

                    if (status != null) {
                        Log.e("App", String.format("Adapter name: %s, Description: %s, Latency: %d, State: %s",
                                adapter, status.getDescription(), status.getLatency(), status.getInitializationState()));
                    }
                }
                break;
        }
    }
}
