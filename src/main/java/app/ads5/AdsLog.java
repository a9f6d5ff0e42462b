/*
 * Writes verbose log lines under the tag "Ads" only when the logger allows level 2 and a remote
 * flag is on. Messages over 4000 characters are cut into pieces by the shared splitter, and every
 * piece after the first is tagged "Ads-cont".
 */
package app.ads5;

import android.util.Log;

import app.logging.AdLogger;

import com.google.android.gms.internal.ads.O8;

import java.util.Iterator;

public abstract class AdsLog extends AdLogger {

    public static void logVerbose(String message) {
        if (isVerboseEnabled()) {
            // Long messages are logged in chunks
            if (message != null && message.length() > 4000) {
                Iterator<String> iterator = AdLogger.splitter.split(message);
                // Only the first piece keeps the main tag, so the start of each long message can
                // be found.
                boolean isFirstLine = true;
                while (iterator.hasNext()) {
                    String line = iterator.next();
                    if (isFirstLine) {
                        Log.v("Ads", line);
                    } else {
                        Log.v("Ads-cont", line);
                    }
                    isFirstLine = false;
                }
                return;
            }
            Log.v("Ads", message);
        }
    }

    public static void logVerboseWithError(String message, Throwable throwable) {
        if (isVerboseEnabled()) {
            // Unlike logVerbose, a message sent with a throwable is never split into pieces.
            Log.v("Ads", message, throwable);
        }
    }

    public static boolean isVerboseEnabled() {
        // Both checks run on every call, and a null flag value would throw on unboxing.
        return AdLogger.isLoggable(2) && (Boolean) O8.a.k();
    }
}
