/*
 * When the dialog is confirmed, reads the checked radio button and maps it to a theme number. It
 * saves that number under key_theme, applies the night mode derived from the stored theme, and
 * refreshes the theme row label.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import it.mirko.beta.R;

import app.theme.NightModeHelper;

import it.mirko.beta.settings.SettingsActivity;

/**
 * OK-button listener for the theme-picker alert dialog.
 * On confirmation the chosen theme is persisted and applied, and the theme row label is refreshed.
 */
public final class ThemeDialogListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;
    public final RadioGroup group;

    public ThemeDialogListener(SettingsActivity activity, RadioGroup group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int checkedId = group.getCheckedRadioButtonId();
        // Light maps to 1 and dark to 2. Any other id maps to 0, including -1 when no button is
        // checked.
        int theme = checkedId == R.id.theme_light ? 1 : checkedId == R.id.theme_dark ? 2 : 0;
        SharedPreferences.Editor editor = activity.preferences.preferences.edit();
        editor.putInt("key_theme", theme);
        editor.apply();
        // The mode applied is read back through getThemeMode, not taken from the local theme
        // value.
        int themeMode = activity.preferences.getThemeMode();
        // Stored 0 becomes night mode -1, while 1 and 2 pass through unchanged. Any other value
        // calls setNightMode not at all, but the label is still refreshed.
        if (themeMode != 0) {
            if (themeMode != 1) {
                if (themeMode == 2) {
                    NightModeHelper.setNightMode(2);
                }
            } else {
                NightModeHelper.setNightMode(1);
            }
        } else {
            NightModeHelper.setNightMode(-1);
        }
        activity.themeLabel.setText(activity.getThemeLabel());
    }
}
