/*
 * Drives SettingsActivity through six areas: scan settings stored and shown again on reopening,
 * the ads switch tied to the purchase state, a refresh runnable that reposts itself, the theme
 * dialog, log out through PreActivity, and the link and remove-ads buttons. open() sets up
 * Picasso's provider before each build, because the screen loads images through it. confirm()
 * presses the positive button of the latest AlertDialog and runs what the press posts. The @After
 * sets AppCompatDelegate's default night mode back to follow-system, since it is static and would
 * otherwise carry into later tests.
 */
package it.mirko.beta.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;

import org.junit.After;
import org.junit.Test;

import com.squareup.picasso.PicassoProvider;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import it.mirko.beta.R;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.monetize.SubscribeActivity;

import java.time.Duration;

import app.premium.SubscriptionCallback;
import e3.PurchaseResult;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The default store the screen writes its settings to and reads them back from.
     */
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private SettingsActivity open() {
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void scanSettingsAreStoredAndShownOnReopen() {
        SettingsActivity activity = open();
        // Each click writes its preference at once: Wi-Fi-only off, a two-hour period and auto
        // scan off.
        activity.wifiOnlyRow.performClick();
        activity.chipTwoHours.performClick();
        activity.findViewById(R.id.settings_auto_row).performClick();
        assertFalse(prefs.getBoolean("key_auto", true));
        assertFalse(prefs.getBoolean("key_wifi_only", true));
        // The period is stored in milliseconds: 120 * 60000 = 7200000 for two hours.
        assertEquals(120 * 60000, prefs.getInt("key_period", 0));

        SettingsActivity reopened = open();
        assertFalse(reopened.autoScanSwitch.isChecked());
        // Auto scan off hides its options and disables the Wi-Fi-only box, which also keeps its
        // unchecked state.
        assertEquals(View.GONE, reopened.autoScanOptions.getVisibility());
        assertFalse(reopened.wifiOnlyCheckBox.isEnabled());
        assertFalse(reopened.wifiOnlyCheckBox.isChecked());
        assertTrue(reopened.chipTwoHours.isChecked());
        assertFalse(reopened.chipThirtyMinutes.isChecked());
    }

    @Test
    public void adsSwitchFollowsThePurchaseCheck() {
        SettingsActivity activity = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MaterialSwitch ads = activity.notificationSwitch;
        // Unchecking while unpaid is refused: the switch returns to checked, "key_has_ads" stays
        // true and a "subscribe" toast is shown.
        ads.setChecked(false);
        assertTrue(ads.isChecked());
        assertTrue(prefs.getBoolean("key_has_ads", false));
        assertEquals("subscribe", ShadowToast.getTextOfLatestToast());

        // The purchase result is delivered through a SubscriptionCallback around
        // activity.dataLoader. After idling, the switch is unchecked and the account section
        // hidden.
        new SubscriptionCallback(activity.dataLoader).onSubscriptionResult(new PurchaseResult("beta_maniac_subscription", "{}"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ads.isChecked());
        assertEquals(View.GONE, activity.accountSection.getVisibility());
        ads.setChecked(true);
        // Once paid, checking the switch is accepted and stored.
        assertTrue(prefs.getBoolean("key_has_ads", false));
    }

    @Test
    public void loadingLoopRepostsItself() {
        SettingsActivity activity = open();
        // Three seconds of idling outlast at least one run of the runnable, and it is queued again
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.rootView.getHandler().hasCallbacks(activity.refreshRunnable));
    }

    @Test
    public void themeDialogStoresAndAppliesTheMode() {
        SettingsActivity activity = open();
        activity.findViewById(R.id.settings_theme_row).performClick();
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.theme_group);
        group.check(R.id.theme_dark);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs only up to the click: the new mode then recreates every screen still open here.
        while (!prefs.contains("key_theme")) shadowOf(Looper.getMainLooper()).runOneTask();
        // The dark choice is stored as 2, and the default night mode becomes MODE_NIGHT_YES.
        assertEquals(2, prefs.getInt("key_theme", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(activity.getString(R.string.settings_theme_dark), activity.themeLabel.getText().toString());
        // The next start: a new process follows the system until the Application applies the stored mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Running the application's onCreate again stands for a fresh start; it reads "key_theme"
        // and reapplies dark mode.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void logOutShowsTheAccountAndResetsDataThroughPreActivity() {
        // apply() updates the in-memory preferences at once, so the screen built next shows the
        // name.
        prefs.edit().putString("user_name", "Ada").apply();
        SettingsActivity activity = open();
        TextView name = activity.findViewById(R.id.settings_user_name);
        assertTrue(name.getText().toString().startsWith("Ada"));
        activity.findViewById(R.id.settings_logout).performClick();
        confirm();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreActivity.class.getName(), next.getComponent().getClassName());
        // Log out does not clear data itself: it finishes and starts PreActivity with
        // ACTION_RESET_DATA.
        assertEquals(PreActivity.ACTION_RESET_DATA, next.getAction());
        assertTrue(activity.isFinishing());
        // Building PreActivity with that intent is what removes "user_name".
        Robolectric.buildActivity(PreActivity.class, next).setup();
        assertNull(prefs.getString("user_name", null));
    }

    @Test
    public void linksAndRemoveAdsOpenTheirPages() {
        SettingsActivity activity = open();
        Chip chip = activity.findViewById(R.id.settings_link_chip_01);
        chip.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The chip opens its URL resource with ACTION_VIEW, and remove-ads opens
        // SubscribeActivity.
        assertEquals(activity.getString(R.string.settings_link_url_01), view.getDataString());
        activity.removeAdsButton.performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
