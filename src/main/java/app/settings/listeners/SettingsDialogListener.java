/*
 * Forwards any click on the dialog button it is attached to into the static reset method of
 * SettingsActivity, passing the activity captured at construction. The dialog and button index are
 * ignored.
 */
package app.settings.listeners;

import android.content.DialogInterface;

import it.mirko.beta.settings.SettingsActivity;

/**
 * Dialog button listener that hands the click to {@link SettingsActivity#startDataReset(SettingsActivity)}.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public SettingsDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.startDataReset(activity);
    }
}
