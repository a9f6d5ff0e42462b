/*
 * Builds the onboarding screen and checks that its two checkboxes and its seek bar each write
 * straight to the activity's SharedPreferences. Back does nothing until next is pressed; next
 * stores the onboarding flag and finishes.
 */
package it.mirko.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First run: the three scan settings, back ignored until next. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Test
    public void storesItsThreeSettings() {
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        SharedPreferences stored = activity.settings.preferences;
        // Toggling first and then setting true makes a change listener fire whatever the box's
        // initial state was.
        activity.autoScanCheckBox.setChecked(!activity.autoScanCheckBox.isChecked());
        activity.autoScanCheckBox.setChecked(true);
        // Progress 3 stores 240 minutes in milliseconds: 240 × 60000.
        activity.scanIntervalSeekBar.setProgress(3);
        activity.wifiCheckBox.setChecked(!activity.wifiCheckBox.isChecked());
        activity.wifiCheckBox.setChecked(true);
        assertTrue(stored.getBoolean("key_auto", false));
        assertEquals(240 * 60000, stored.getInt("key_period", 0));
        assertTrue(stored.getBoolean("key_wifi_only", false));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.nextButton.performClick();
        assertTrue(stored.getBoolean("key_onboarding", false));
        assertTrue(activity.isFinishing());
    }
}
