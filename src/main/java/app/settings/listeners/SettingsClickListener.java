/*
 * Routes every click for SettingsActivity through one class, where a mode fixed at construction
 * picks the action. Most modes call a method or toggle a view on the captured activity, so the
 * activity's fields and helpers must be ready before any click arrives.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import it.mirko.beta.R;

import it.mirko.beta.monetize.SubscribeActivity;
import it.mirko.beta.settings.SettingsActivity;

/**
 * All View.OnClickListener implementations for SettingsActivity.
 * Mode constants:
 *   0      subscribe screen
 *   1      exit dialog
 *   2-4    toggle a switch
 *   5-17   open a link
 *   18     theme dialog
 *   other  toggle the wifi-only check box
 */
public final class SettingsClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final int mode;

    public SettingsClickListener(SettingsActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Mode 3 and the default branch both toggle wifiOnlyCheckBox, so mode 19, which
        // CheckedChangeListener mode 0 attaches to the wifi-only row, behaves the same as mode 3.
        switch (mode) {
            case 0:
                // This uses an explicit intent started from the activity, so it opens
                // SubscribeActivity on top of the current task.
                activity.startActivity(new Intent(activity, SubscribeActivity.class));
                break;
            case 1:
                // The clicked view is passed through, as it is for themeDialog.
                activity.exitDialog(v);
                break;
            case 2:
                // toggle flips the checked state, which also fires whatever
                // OnCheckedChangeListener is attached to that control.
                activity.autoScanSwitch.toggle();
                break;
            case 3:
                activity.wifiOnlyCheckBox.toggle();
                break;
            case 4:
                activity.notificationSwitch.toggle();
                break;
            case 5:
                // Only modes 5 and 9 pass fixed URLs. Every other link mode reads its URL from a
                // string resource at click time, so those follow the current resource
                // configuration.
                activity.openUrl("https://www.instagram.com/sample_dev/");
                break;
            case 6:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_07));
                break;
            case 7:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_11));
                break;
            case 8:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_08));
                break;
            case 9:
                activity.openUrl("https://twitter.com/sample_dev");
                break;
            case 10:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_04));
                break;
            case 11:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_06));
                break;
            case 12:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_09));
                break;
            case 13:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_05));
                break;
            case 14:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_03));
                break;
            case 15:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_01));
                break;
            case 16:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_02));
                break;
            case 17:
                activity.openUrl(activity.getResources().getString(R.string.settings_link_url_10));
                break;
            case 18:
                activity.themeDialog(v);
                break;
            default:
                activity.wifiOnlyCheckBox.toggle();
                break;
        }
    }
}
