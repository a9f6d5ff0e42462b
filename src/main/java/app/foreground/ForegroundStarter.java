/*
 * Starts a SystemForegroundService in the foreground as a Runnable, so the start can be posted to
 * another thread. It picks the call by API level so that the foreground service type is passed
 * only where the platform accepts it.
 */
package app.foreground;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Captures all arguments in final fields at construction, so the values used in run are fixed even
 * if the caller later changes its own copies.
 */
public final class ForegroundStarter implements Runnable {
    public final int foregroundServiceType;
    public final Notification notification;
    public final int notificationId;
    public final SystemForegroundService service;

    public ForegroundStarter(SystemForegroundService systemForegroundService, int notificationId, Notification notification, int foregroundServiceType) {
        this.service = systemForegroundService;
        this.notificationId = notificationId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // API 31 and later go through the helper that catches the system's refusal to start a
        // foreground service.
        if (Build.VERSION.SDK_INT >= 31) {
            ForegroundCompat.startForeground(this.service, this.notificationId, this.notification, this.foregroundServiceType);
        } else if (Build.VERSION.SDK_INT >= 29) {
            // API 29 and 30 accept a service type but cannot throw the API 31 refusal exception.
            ForegroundCompat29.startForeground(this.service, this.notificationId, this.notification, this.foregroundServiceType);
        } else {
            // Before API 29 the two-argument overload is used, so foregroundServiceType is
            // ignored.
            this.service.startForeground(this.notificationId, this.notification);
        }
    }
}
