package app.ads5;

import app.constants.StringConstants;

import app.measurement.ConsentSettings;
import app.measurement.ConsentType;
import app.measurement.MeasurementBinder;
import app.measurement.MeasurementEngine;
import app.measurement.MeasurementStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import androidx.appcompat.view.menu.messages.GBbHCwDG;

import app.ads2.AppPreferences;
import app.adsclient.ClientSettings;
import app.fetch.PageFetcher;
import app.http.HttpResponse;
import app.lister.FeaturedApp;
import app.nodes.HtmlElement;
import app.select.ElementList;
import app.signals.SignalsBridge;
import app.util.MathUtils;

import com.google.android.gms.ads.internal.offline.buffering.GH.gNHvzYS;
import com.google.android.gms.internal.ads.k8;
import com.google.android.gms.measurement.internal.zzq;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.strings.LogStrings;

/**
 * The behaviour depends on kind. arg1 and arg2 mean different things per kind, and each case casts
 * them to what it expects.
 */
public final class FeaturedAppTask implements Callable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;

    /**
     * Sets up the featured-apps task, which is kind 5 and runs in the default branch. arg1 is the
     * locale's country code and arg2 wraps the preferences.
     */
    public FeaturedAppTask(Context context) {
        this.kind = 5;
        arg2 = new AppPreferences(context, 1);
        arg1 = context.getResources().getConfiguration().locale.getCountry();
    }

    public FeaturedAppTask(Object arg1, int kind, Object arg2) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Same as the other generic constructor, with the parameters in a different order.
     */
    public FeaturedAppTask(Object arg2, Object arg1, int kind) {
        this.kind = kind;
        this.arg2 = arg2;
        this.arg1 = arg1;
    }

    /**
     * Reads the og: meta tags of the store page. Returns null when no tags are present, when
     * title, description or image is missing, or on IOException. The placeholder id returns
     * without any network access.
     */
    public final FeaturedApp fetchFeaturedApp(String packageName) {

        if (packageName.equals(LogStrings.placeholderAppId)) {
            return new FeaturedApp(LogStrings.placeholderAppId, LogStrings.placeholderAppId, null);
        }

        String url = String.format(Locale.US, "https://play.google.com/store/apps/details?id=%s", packageName);
        String countryCode = (String) arg1;

        if (countryCode != null) {
            // The country code is lowercased, so US gives &hl=us.
            url += "&hl=" + countryCode.toLowerCase();
        }

        HttpResponse httpResponse = PageFetcher.fetch(url);

        try {
            ElementList tags = httpResponse.get().select("meta[property^=og:]");

            if (tags.size() <= 0) {
                Log.e("FeaturedTask", GBbHCwDG.DyLlc);
                return null;
            }

            // The literal "null" marks a tag not yet seen, so content that is literally "null"
            // also counts as absent.
            String image = "null";
            String title = "null";
            String description = "null";

            for (int i = 0; i < tags.size(); i++) {
                HtmlElement element = (HtmlElement) tags.get(i);
                String property = element.attr("property");
                switch (property) {
                    case "og:image":
                        image = element.attr("content");
                        break;

                    case "og:description":
                        description = element.attr("content");
                        break;

                    case "og:title":
                        title = element.attr("content");
                        break;
                }

                // Returns as soon as all three are found, and any later tags are ignored.
                if (!title.equals("null") && !description.equals("null") && !image.equals("null")) {
                    // split() takes regular expressions. The title is cut at the separator, then
                    // at a colon, then at a hyphen, so "Foo: Bar - Baz" becomes "Foo" and
                    // "Foo-Bar" becomes "Foo".
                    String split = title.split(StringConstants.titleSeparator)[0];
                    title = split.split(":")[0];
                    title = title.split("-")[0];
                    return new FeaturedApp(packageName, title, image);
                }
            }

        } catch (IOException e) {
            // Skip
        }

        return null;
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
                webSettings.setDatabasePath(((Context) arg1).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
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
            case 2: {
                return ((SignalsBridge) this.arg1).getClickSignals((String) this.arg2);
            }
            case 3: {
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
                MathUtils.validate(appId);
                if (engine.getConsentSettings(appId).isGranted(ConsentType.ANALYTICS_STORAGE)
                        && ConsentSettings.parse(params.Z).isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    return engine.getAppData(params).getAppInstanceId();
                }
                engine.getLogger().warning.log("Analytics storage consent denied. Returning null app instance id");
                return null;
            }
            // Fetches the featured list. Only when it differs from the stored string does it look
            // up each app again and replace the saved list. Returns the string, or null when no
            // element has a non-empty featured attribute.
            default: {
                String featuredAppsString = null;

                try {
                    String url = "https://apps.example/featured/list";
                    HttpResponse res = PageFetcher.fetch(url);
                    Iterator iterator = res.get().findAll(gNHvzYS.wyfxE).iterator();
                    // Only the first element with a non-empty list is used
                    while (iterator.hasNext()) {
                        HtmlElement el = (HtmlElement) iterator.next();

                        featuredAppsString = el.attr("featured");

                        if (featuredAppsString.isEmpty()) {
                            continue;
                        }

                        // Because the default is "advice", a first run with nothing stored counts
                        // as changed unless the fetched string is exactly that.
                        String oldFeaturedAppsString = ((AppPreferences) arg2).preferences.getString("featured_apps", "advice");

                        if (!oldFeaturedAppsString.equals(featuredAppsString)) {
                            Log.e("FeaturedTask", "call: " + featuredAppsString);
                            // Package ids are separated by spaces, so "a.b c.d" means two page
                            // fetches.
                            String[] splittedFeaturedApps = featuredAppsString.split(" ");
                            ArrayList<FeaturedApp> featuredApps = new ArrayList<>();
                            for (String featuredApp : splittedFeaturedApps) {
                                // Apps without complete metadata are dropped, so the list can be
                                // shorter than the id string.
                                FeaturedApp fa = fetchFeaturedApp(featuredApp);
                                if (fa != null) {
                                    featuredApps.add(fa);
                                    Log.e("FeaturedTask", "featured: " + fa.appName);
                                }
                            }
                            SharedPreferences.Editor editor = ((AppPreferences) arg2).preferences.edit();
                            // The raw string is saved even when some apps failed to load, so those
                            // apps are not retried until the string changes.
                            editor.putString("featured_apps", featuredAppsString);
                            editor.apply();

                            ((AppPreferences) arg2).setFeaturedApps(featuredApps);
                        }
                        return featuredAppsString;
                    }
                    return null;
                } catch (IOException e) {
                    Log.e("FeaturedTask", "featured error: " + e.getLocalizedMessage());
                }
                // Holds the last value read before the exception, or null if nothing was read.
                return featuredAppsString;
            }
        }
    }
}
