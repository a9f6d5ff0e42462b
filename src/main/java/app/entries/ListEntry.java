/*
 * Wraps one row of a mixed list: either an AppInfo, or no app with an optional native ad in its
 * place.
 */
package app.entries;

import com.google.android.gms.ads.nativead.NativeAd;

import model.AppInfo;

/** A row of NavigationActivity's mixed list (ui.adapter.MixedAdapter): a header (no app) or an app. */
public class ListEntry {
    public AppInfo app;
    /** The native ad a row without an app shows. */
    public NativeAd ad;

    /**
     * Leaves app null, so isHeader() and isAd() both return true for this entry.
     */
    public ListEntry() {
    }

    public ListEntry(AppInfo app) {
        this.app = app;
    }

    public boolean isHeader() {
        return app == null;
    }

    /** The list screens call a row without an app an ad row. */
    public boolean isAd() {
        return app == null;
    }
}
