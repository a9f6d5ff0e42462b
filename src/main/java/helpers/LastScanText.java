/*
 * Builds the home screen's last-scan label. A stored time of zero reads as never scanned.
 */
package helpers;

import android.content.Context;
import android.text.format.DateUtils;

import app.ads2.AppPreferences;

import it.mirko.beta.R;

/** The last-scan line of the home screen, from the time the last scan ended (key_time). */
public final class LastScanText {

    private LastScanText() {
    }

    public static String statusLabel(AppPreferences preferences, Context context) {
        long time = preferences.lastCheckTime();
        if (time == 0L) {
            return context.getString(R.string.never_scanned);
        }
        // DateUtils measures the span from now, so a scan that ended five minutes ago fills
        // last_scan with a phrase such as "5 minutes ago".
        return context.getString(R.string.last_scan, DateUtils.getRelativeTimeSpanString(time));
    }
}
