package app.settings.listeners;

import android.content.SharedPreferences;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.graphics.drawable.labels.AdsFragmentStrings;

/* Imports of the chip kind below, which is commented out: nothing constructs it, and it reads
   Chip's private fields.
import app.ads5.ChipSelectionTracker;
import app.checkable.CheckedStateListener;
import app.dispatch.GroupCheckListener;

import com.google.android.material.chip.Chip;
*/

import it.mirko.beta.settings.SettingsActivity;

/**
 * All CompoundButton.OnCheckedChangeListener implementations for SettingsActivity.
 * Mode constants:
 *   0      stores the switch state and enables the dependent wifi-only row
 *   1      stores the wifi-only preference
 *   2      ads switch, kept on unless subscribed
 *   other  chip inside a selection group
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    /**
     * Modes 0–2 require target to be a SettingsActivity, and other modes require a Chip. A
     * mismatch throws ClassCastException.
     */
    public final KeyEvent.Callback target;

    public CheckedChangeListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0: {
                SettingsActivity activity = (SettingsActivity) target;
                SharedPreferences.Editor editor = activity.preferences.preferences.edit();
                editor.putBoolean(AdsFragmentStrings.keyAutoKey, isChecked);
                editor.apply();
                // When the switch is off, the wifi-only row is dimmed to half opacity and its
                // check box is disabled.
                activity.wifiOnlyRow.setAlpha(isChecked ? 1.0f : 0.5f);
                activity.wifiOnlyCheckBox.setEnabled(isChecked);
                // These read the value just written through apply(), which is already visible in
                // memory.
                activity.wifiOnlyRow.setClickable(activity.preferences.isAutoScanEnabled());
                activity.wifiOnlyRow.setEnabled(activity.preferences.isAutoScanEnabled());
                // The row handler uses mode 19, which toggles the wifi-only check box. It is
                // removed while the feature is off.
                activity.wifiOnlyRow.setOnClickListener(!activity.preferences.isAutoScanEnabled() ? null : new SettingsClickListener(activity, 19));
                activity.autoScanOptions.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                TransitionManager.beginDelayedTransition((ViewGroup) activity.getWindow().getDecorView());
                break;
            }
            case 1: {
                SharedPreferences.Editor editor = ((SettingsActivity) target).preferences.preferences.edit();
                editor.putBoolean("key_wifi_only", isChecked);
                editor.apply();
                break;
            }
            case 2: {
                SettingsActivity activity = (SettingsActivity) target;
                // Without a subscription, the ads preference is forced on and the switch is turned
                // back on whatever the user chose.
                if (!activity.isSubscribed) {
                    activity.preferences.setPremium(true);
                    // If this changes the state, the listener runs once more. The nested call
                    // finds the button already checked, so it stops there.
                    buttonView.setChecked(true);
                    Toast.makeText(activity, "subscribe", Toast.LENGTH_SHORT).show();
                } else {
                    // Only subscribers can store the switch value as given.
                    activity.preferences.setPremium(isChecked);
                }
                break;
            }
            /* the chip kind, commented out (see the imports above)
            default: {
                Chip chip = (Chip) target;
                // The group tracker is updated only when the chip has a state listener, and that
                // listener is cast to GroupCheckListener.
                CheckedStateListener stateListener = chip.N;
                if (stateListener != null) {
                    GroupCheckListener groupListener = (GroupCheckListener) stateListener;
                    ChipSelectionTracker tracker = (ChipSelectionTracker) groupListener.owner;
                    // Unchecking honours the group's selectionRequired. The group is notified only
                    // when check or uncheck reports a change.
                    if (isChecked ? tracker.check(chip) : tracker.uncheck(chip, tracker.selectionRequired)) {
                        ((ChipSelectionTracker) groupListener.owner).notifyChanged();
                    }
                }
                // The chip's own listener runs after the group state has been updated.
                CompoundButton.OnCheckedChangeListener listener = chip.M_3;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
                break;
            }
            */
        }
    }
}
