/*
 * Reads the ads flag from a new AppPreferences on every call, so a purchase answer stored since
 * the last load takes effect on the next one.
 */
package ui;

import android.content.Context;

import app.ads2.AppPreferences;

/** The ads gate AdManager asks before every load. */
public final class DrawableUtils {

    /** Ads load only while the stored purchase answer says ads are shown. */
    public static boolean canLoadAds(Context context) {
        return new AppPreferences(context, 0).hasAds();
    }
}
