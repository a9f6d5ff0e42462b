/*
 * Click handler that either opens this app's system settings page or asks for the notification
 * permission, depending on openAppSettings.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import it.mirko.beta.v3.HomeActivity;

public final class PermissionClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    public final boolean openAppSettings;

    public PermissionClickListener(HomeActivity activity, boolean openAppSettings) {
        this.activity = activity;
        this.openAppSettings = openAppSettings;
    }

    @Override
    public final void onClick(View v) {
        this.activity.getClass();
        if (this.openAppSettings) {
            // The details page is targeted with a package URI built from this app's own package
            // name and is launched through the activity's result launcher.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
            this.activity.appSettingsLauncher.launch(intent);
        } else if (Build.VERSION.SDK_INT >= 33) {
            this.activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");

        }
    }
}
