/*
 * When a remote flag is on, parses a configured map and uses its keys as preference file names.
 * One change listener is registered on each file, and then a snapshot of the parsed map is queued.
 * The listeners map keeps each file registered once across repeated calls and keeps each listener
 * referenced.
 */
package app.ads5;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.k8;

import ads.webview.AppContainer;
import app.adsclient.ClientSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class PreferenceListenerRegistry {
    public final Context context;
    public final HashMap<String, PreferenceChangeListener> listeners = new HashMap<>();
    public final ArrayList<PreferenceSnapshot> pendingCallbacks = new ArrayList<>();

    public PreferenceListenerRegistry(Context context) {
        this.context = context;
    }

    public final void registerPreferenceListeners() {
        if (!(Boolean) ClientSettings.instance.flags.get(k8.A9)) {
            return;
        }

        AdsUtil util = AppContainer.INSTANCE.util;
        String fileConfig = (String) ClientSettings.instance.flags.get(k8.F9);
        // Only the keys are used here as file names; the whole map goes into the snapshot.
        HashMap<String, Object> parsedNames = AdsUtil.parseMap(fileConfig);

        for (String fileName : parsedNames.keySet()) {
            // Checking and registering happen under the lock, so concurrent calls register each
            // file once.
            synchronized (this) {
                if (this.listeners.containsKey(fileName)) {
                    continue;
                }
                SharedPreferences prefs;
                // The key __default__ selects the default preferences file instead of a named one.
                if (Objects.equals(fileName, "__default__")) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
                } else {
                    prefs = this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                }
                PreferenceChangeListener listener = new PreferenceChangeListener(this, fileName);
                this.listeners.put(fileName, listener);
                prefs.registerOnSharedPreferenceChangeListener(listener);
            }
        }

        // A snapshot is queued on every call with the flag on, even when no new file was
        // registered.
        PreferenceSnapshot task = new PreferenceSnapshot(parsedNames);
        synchronized (this) {
            pendingCallbacks.add(task);
        }
    }
}
