/*
 * Downloads a space-separated list of package names from a page. When that list differs from the
 * one saved in preferences, each package's store page is scraped for Open Graph tags into
 * FeaturedApp objects, which are then stored. call() drives the work and fetchFeaturedApp handles
 * one package. The constructor captures the country code used as the page language and the
 * preferences wrapper. Jsoup fetches block, so call() belongs off the main thread.
 */
package app.ads5;

import app.constants.StringConstants;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.appcompat.view.menu.messages.AdsLogStrings;

import app.ads2.AppPreferences;
import app.lister.FeaturedApp;

import it.mirko.beta.app.PlayPages;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Callable;

import app.strings.LogStrings;

public final class FeaturedAppTask implements Callable {

    /**
     * The only constructor sets this to 5, and call() treats every value alike.
     */
    public final int kind;
    /**
     * Holds the locale's country code, captured once at construction.
     */
    public final Object arg1;
    /**
     * Holds the AppPreferences wrapper that both stores the raw list string and receives the app
     * list.
     */
    public final Object arg2;

    /**
     * The base address of the featured list. The system property "it.mirko.beta.featured" or a
     * test can point it at another server.
     */
    public static String featuredBase = System.getProperty("it.mirko.beta.featured", "https://apps.example");

    public FeaturedAppTask(Context context) {
        this.kind = 5;
        arg2 = new AppPreferences(context, 1);
        arg1 = context.getResources().getConfiguration().locale.getCountry();
    }

    public final FeaturedApp fetchFeaturedApp(String packageName) {

        // The advice key returns a placeholder with the key as both package and title and no
        // image, without any network access.
        if (packageName.equals(LogStrings.adviceKey)) {
            return new FeaturedApp(LogStrings.adviceKey, LogStrings.adviceKey, null);
        }

        // For example, package com.a.b with country US gives
        // .../store/apps/details?id=com.a.b&hl=us.
        String url = String.format(Locale.US, PlayPages.base + "/store/apps/details?id=%s", packageName);
        String countryCode = (String) arg1;

        if (countryCode != null) {
            url += "&hl=" + countryCode.toLowerCase();
        }

        try {
            // Selects meta tags whose property starts with og:. An IOException while fetching ends
            // in null.
            Elements tags = Jsoup.connect(url).get().select("meta[property^=og:]");

            if (tags.size() <= 0) {
                Log.e("FeaturedTask", AdsLogStrings.noOgTagsMessage);
                return null;
            }

            // The literal "null" marks a field not yet seen, so a tag whose content is exactly
            // "null" counts as missing.
            String image = "null";
            String title = "null";
            String description = "null";

            for (int i = 0; i < tags.size(); i++) {
                Element element = tags.get(i);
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

                // Returns as soon as all three fields are seen, so later duplicate tags are
                // ignored. If the loop ends first, the result is null.
                if (!title.equals("null") && !description.equals("null") && !image.equals("null")) {
                    // The title is cut at the first dash separator, then at a colon, then at a
                    // hyphen. For example, "Notes: Quick - Free" becomes "Notes".
                    String split = title.split(StringConstants.dashSeparator)[0];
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
        // Every kind takes this default branch.
        switch (kind) {
            default: {
                String featuredAppsString = null;

                try {
                    String url = featuredBase + "/featured/list";
                    // Elements that carry a featured attribute come back in document order.
                    Iterator iterator = Jsoup.connect(url).get().getElementsByAttribute("featured").iterator();
                    // Only the first element with a non-empty list is used
                    while (iterator.hasNext()) {
                        Element el = (Element) iterator.next();

                        featuredAppsString = el.attr("featured");

                        if (featuredAppsString.isEmpty()) {
                            continue;
                        }

                        // The default is "advice" when nothing is saved, so a fetched list of
                        // exactly "advice" counts as unchanged on first run.
                        String oldFeaturedAppsString = ((AppPreferences) arg2).preferences.getString("featured_apps", "advice");

                        if (!oldFeaturedAppsString.equals(featuredAppsString)) {
                            Log.e("FeaturedTask", "call: " + featuredAppsString);
                            // Tokens are fetched one after another. Packages that yield null are
                            // left out, but the raw string is saved whole.
                            String[] splittedFeaturedApps = featuredAppsString.split(" ");
                            ArrayList<FeaturedApp> featuredApps = new ArrayList<>();
                            for (String featuredApp : splittedFeaturedApps) {
                                FeaturedApp fa = fetchFeaturedApp(featuredApp);
                                if (fa != null) {
                                    featuredApps.add(fa);
                                    Log.e("FeaturedTask", "featured: " + fa.appName);
                                }
                            }
                            // The raw string, not the app list, drives the change check on the
                            // next run.
                            SharedPreferences.Editor editor = ((AppPreferences) arg2).preferences.edit();
                            editor.putString("featured_apps", featuredAppsString);
                            editor.apply();

                            ((AppPreferences) arg2).setFeaturedApps(featuredApps);
                        }
                        // Returns the list string whether or not it changed. The loop falls
                        // through to null when no element has a non-empty value.
                        return featuredAppsString;
                    }
                    return null;
                } catch (IOException e) {
                    Log.e("FeaturedTask", "featured error: " + e.getLocalizedMessage());
                }
                // Only the list fetch declares IOException here, so featuredAppsString is still
                // null at this point.
                return featuredAppsString;
            }
        }
    }
}
