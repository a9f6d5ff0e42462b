/* FeaturedAppTask's library (SDK) kinds (ad user agent, ad WebView settings, click signals,
 * measurement); its app kind (the featured list) is in that class. Kept out of the build (see
 * README). */
package app.ads5;

import app.measurement.ConsentSettings;
import app.measurement.ConsentType;
import app.measurement.MeasurementBinder;
import app.measurement.MeasurementEngine;
import app.measurement.MeasurementStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.adsclient.ClientSettings;
import app.signals.SignalsBridge;
import app.util.MathUtils;

import com.google.android.gms.internal.ads.k8;
import com.google.android.gms.measurement.internal.zzq;

import java.util.concurrent.Callable;

/**
 * A Callable that runs one of five jobs picked by kind; each job casts arg1 and arg2 to the types
 * it needs without checking, and kinds outside 0 to 4 return null.
 */
public final class FeaturedAppTaskSdkKinds implements Callable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;

    /**
     * Takes arg1, kind and arg2 in that order; the other constructor fills the same three fields
     * from arg2, arg1 and kind.
     */
    public FeaturedAppTaskSdkKinds(Object arg1, int kind, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Same as the other generic constructor, with the parameters in a different order.
     */
    public FeaturedAppTaskSdkKinds(Object arg2, Object arg1, int kind) {
        this.kind = kind;
        this.arg2 = arg2;
        this.arg1 = arg1;
    }

    @Override
    public final Object call() {
        switch (kind) {
            // Uses the user agent cache of gMSCore when one is given, otherwise the cache of ctx.
            // An empty cached value falls through to WebSettings.
            case 0: {
                Context gMSCore = (Context) arg1;
                Context ctx = (Context) arg2;
                String userAgent = null;
                SharedPreferences sharedPreferences;
                boolean isGMS = false;

                // ctx is needed even in the gMSCore branch, because a missing value is then read
                // from WebSettings with ctx.
                if (gMSCore != null) {
                    AdsLog.logVerbose("Attempting to read user agent from Google Play Services.");
                    isGMS = true;
                    sharedPreferences = gMSCore.getSharedPreferences("admob_user_agent", 0);
                } else {
                    AdsLog.logVerbose("Attempting to read user agent from local cache.");
                    sharedPreferences = ctx.getSharedPreferences("admob_user_agent", 0);
                }

                // The empty default makes a missing key take the WebSettings path.
                userAgent = sharedPreferences.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    AdsLog.logVerbose("Reading user agent from WebSettings");
                    userAgent = WebSettings.getDefaultUserAgent(ctx);
                    // Only the local cache gets the freshly read user agent
                    if (!isGMS) {
                        // Once this is written, later calls find the cached value and skip
                        // WebSettings; the gMSCore cache is never written here.
                        sharedPreferences.edit().putString("user_agent", userAgent).apply();
                        AdsLog.logVerbose("Persisting user agent.");
                    }

                }
                return userAgent;
            }
            // Configures ad WebView settings and always returns true.
            case 1: {
                SafeAdHandler handler = AdsUtil.handler;
                WebSettings webSettings = (WebSettings) arg2;
                // The database lives under arg1's database directory, and database and DOM storage
                // are switched on so pages can use them.
                webSettings.setDatabasePath(((Context) arg1).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
                // Built-in zoom with hidden display controls allows pinch zoom without on-screen
                // buttons.
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                if ((Boolean) ClientSettings.instance.flags.get(k8.C0)) {
                    // Text zoom is a percentage, so 100 shows text unscaled. It applies only while
                    // flag C0 is on.
                    webSettings.setTextZoom(100);
                }
                webSettings.setAllowContentAccess(false);
                return true;
            }
            // arg1 is the SignalsBridge and arg2 the string handed to getClickSignals.
            case 2: {
                return ((SignalsBridge) this.arg1).getClickSignals((String) this.arg2);
            }
            case 3: {
                // The engine is prepared and its store initialized before load runs with arg1.
                MeasurementBinder binder = (MeasurementBinder) this.arg2;
                binder.engine.prepare();
                MeasurementStore store = binder.engine.store;
                MeasurementEngine.ensureInitialized(store);
                return store.load((String) this.arg1);
            }
            // Returns the instance id only when both the stored consent for appId and the consent
            // string in params grant analytics storage. Otherwise it logs a warning and returns
            // null.
            case 4: {
                MeasurementEngine engine = (MeasurementEngine) this.arg2;
                zzq params = (zzq) this.arg1;
                String appId = params.E;
                // appId goes through MathUtils.validate before any lookup.
                MathUtils.validate(appId);
                // && short-circuits, so params.Z is parsed only when the stored consent already
                // grants analytics storage.
                if (engine.getConsentSettings(appId).isGranted(ConsentType.ANALYTICS_STORAGE)
                        && ConsentSettings.parse(params.Z).isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    return engine.getAppData(params).getAppInstanceId();
                }
                engine.getLogger().warning.log("Analytics storage consent denied. Returning null app instance id");
                return null;
            }
            // Null here matches kind 4's denied result, so a caller cannot tell the two apart.
            default:
                return null;
        }
    }
}
