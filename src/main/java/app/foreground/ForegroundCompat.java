/*
 * Starts a service in the foreground with an explicit service type on API 31 and later, where the
 * system may refuse the start.
 */
package app.foreground;

import logging.WorkLogger;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

public abstract class ForegroundCompat {
    public static void startForeground(Service service, int notificationId, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(notificationId, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException e) {
            WorkLogger logger = WorkLogger.get();
            String str = SystemForegroundService.J;
            // Log.WARN is 5, so the warning is written only when the logger's level is WARN or
            // more verbose.
            if (logger.level <= 5) {
                Log.w(str, "Unable to start foreground service", e);
            }
        }
    }
}
