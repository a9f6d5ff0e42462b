/*
 * Builds and runs a settings screen. onCreate reads the session preferences held by the App object
 * and fills in the account card, the refresh-period chips, the auto-scan, wifi and notification
 * rows and the theme label. It wires each control to listener objects that receive this activity
 * and an index, and the public fields hold those views and helpers so the listeners can reach
 * them. onResume shows or hides the remove-ads button and, depending on whether ads are on, either
 * starts a native ad load or hides the account section. The theme and exit dialogs are kept in
 * fields so onPause can dismiss them, and a delayed task is posted three seconds after creation
 * while a loading animation plays.
 */
package it.mirko.beta.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.materialswitch.MaterialSwitch;

import com.squareup.picasso.Picasso;

import app.ads2.AdManager;
import app.ads2.AppPreferences;

import it.mirko.beta.R;
import it.mirko.beta.app.App;
import it.mirko.beta.login.PreActivity;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import app.premium.DelayedUiTask;

import app.settings.listeners.SettingsAdListener;
import app.settings.listeners.SettingsClickListener;
import app.settings.listeners.SettingsDialogListener;
import app.settings.listeners.NoOpDialogListener;
import app.settings.listeners.ThemeDialogListener;
import app.settings.listeners.CheckedChangeListener;

import t0.PremiumDetector;

/**
 * The activity is also the toolbar's navigation click listener, which is why it implements
 * View.OnClickListener.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_FLAG = 0;
    public Chip chipEightHours;
    public Chip chipFourHours;
    public Chip chipOneHour;
    public Chip chipThirtyMinutes;
    public Chip chipTwoHours;
    public ViewGroup autoScanOptions;
    public MaterialSwitch autoScanSwitch;
    public AnimatedVectorDrawableCompat loadingAnimation;
    public MaterialButton removeAdsButton;
    public MaterialSwitch notificationSwitch;
    public TextView themeLabel;
    public ViewGroup wifiOnlyRow;
    public CheckBox wifiOnlyCheckBox;
    public boolean initialized = true;
    public AlertDialog themeAlert;
    public AlertDialog exitAlert;
    public int cardColor;
    public PremiumDetector dataLoader;
    public AppPreferences preferences;
    public ViewGroup accountSection;
    public AdManager adManager;
    public NativeAd nativeAd;
    public ViewGroup nativeAdContainer;
    /**
     * There is one instance per activity, and onCreate removes any pending post of it before
     * posting again, so that call leaves at most one queued run.
     */
    public final DelayedUiTask refreshRunnable = new DelayedUiTask(1, this);
    public Handler handler;
    public ViewGroup rootView;
    public View contentView;
    public boolean isSubscribed;

    /**
     * The getClass call throws NullPointerException on a null argument before any intent is built.
     * After PreActivity is launched with the reset action, finish removes this screen so it does
     * not stay beneath.
     */
    public static void startDataReset(SettingsActivity settingsActivity) {
        settingsActivity.getClass();
        Intent intent = new Intent(settingsActivity, (Class<?>) PreActivity.class);
        intent.setAction(PreActivity.ACTION_RESET_DATA);
        settingsActivity.startActivity(intent);
        settingsActivity.finish();
    }

    /**
     * Maps a chip position to minutes: 0 gives 30, 1 gives 60, 2 gives 120 and 3 gives 240. Any
     * other index, negative or too large, falls through to 480. For example, index 3 returns 240,
     * which is four hours. These are the same minute values onCreate compares the saved period
     * against.
     */
    public static int intervalForIndex(int i) {
        switch (i) {
            case 0:
                return 30;
            case 1:
                return 60;
            case 2:
                return 120;
            case 3:
                return 240;
            default:
                return 480;
        }
    }

    /**
     * Theme modes 0, 1 and 2 each pick one string id. Any other mode leaves the id at 0, which no
     * resource uses, so getString would throw Resources.NotFoundException.
     */
    public final String getThemeLabel() {
        int themeMode = this.preferences.getThemeMode();
        int i = 0;
        if (themeMode != 0) {
            if (themeMode == 1) {
                i = 2131886394;
            } else if (themeMode == 2) {
                i = 2131886393;
            }
        } else {
            i = 2131886395;
        }
        return getResources().getString(i);
    }

    /**
     * Uri.parse does not validate the text, and startActivity throws ActivityNotFoundException
     * when no app handles the VIEW action.
     */
    public final void openUrl(String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(str));
        startActivity(intent);
    }

    /**
     * The title is the stored user name, which is null when none was saved. The dialog is kept in
     * exitAlert so onPause can dismiss it. OK is handled by a SettingsDialogListener bound to this
     * activity, and Cancel by a NoOpDialogListener.
     */
    public void exitDialog(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(this.preferences.preferences.getString("user_name", null));
        String message = getString(2131886192);
        builder.setMessage(message);
        SettingsDialogListener positiveListener = new SettingsDialogListener(this);
        builder.setPositiveButton(android.R.string.ok, positiveListener);
        NoOpDialogListener negativeListener = new NoOpDialogListener(0);
        builder.setNegativeButton(android.R.string.cancel, negativeListener);
        AlertDialog create = builder.create();
        this.exitAlert = create;
        create.show();
    }

    @Override
    public final void finish() {
        super.finish();
    }

    @Override
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(2131492920);
        this.dataLoader = new PremiumDetector(this);
        this.rootView = (ViewGroup) findViewById(2131296516);
        this.contentView = findViewById(R.id.settings_content);
        // Lay out behind the status and navigation bars
        findViewById(2131296516).setSystemUiVisibility(1792);
        // The card colour sits 65% of the way from SURFACE_0 to SURFACE_1, and every settings card
        // below shares it.
        this.cardColor = ColorUtils.blendARGB(SurfaceColors.SURFACE_0.getColor(this), SurfaceColors.SURFACE_1.getColor(this), 0.65f);
        MaterialToolbar materialToolbar = (MaterialToolbar) findViewById(2131297093);
        setSupportActionBar(materialToolbar);
        DrawableCompat.setTint(getResources().getDrawable(R.drawable.ic_settings_back, null), ContextCompat.getColor(this, R.color.settings_nav_icon));
        materialToolbar.setNavigationIcon(getResources().getDrawable(2131165454, null));
        // Navigation clicks land in onClick, which acts as back.
        materialToolbar.setNavigationOnClickListener(this);
        this.accountSection = (ViewGroup) findViewById(2131296813);
        this.nativeAdContainer = findViewById(R.id.settings_native_ad);
        this.adManager = new AdManager(this);
        // The session preferences must be assigned here, above the first preference read that
        // follows.
        this.preferences = ((App) getApplication()).session;
        ((MaterialCardView) findViewById(2131296444)).setCardBackgroundColor(this.cardColor);
        ShapeableImageView shapeableImageView = (ShapeableImageView) findViewById(2131297133);
        TextView textView = (TextView) findViewById(2131297134);
        textView.setText(this.preferences.preferences.getString("user_name", null));
        textView.append(Html.fromHtml("<br><b>Patched by:&nbsp;</b><font color=\"#FF9300\"><a href=https://mods.example/channel>modder</a></font> \ud83d\udc7b"));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        Picasso.get().load(this.preferences.preferences.getString("prof_pic", null)).into(shapeableImageView);
        MaterialButton materialButton = (MaterialButton) findViewById(2131297036);
        this.removeAdsButton = materialButton;
        // Each SettingsClickListener gets this activity and an index, and the index is what tells
        // the registered actions apart.
        materialButton.setOnClickListener(new SettingsClickListener(this, 0));
        ((MaterialButton) findViewById(2131296582)).setOnClickListener(new SettingsClickListener(this, 1));
        ((MaterialCardView) findViewById(2131296445)).setCardBackgroundColor(this.cardColor);
        ((ViewGroup) findViewById(2131296620)).setOnClickListener(new SettingsClickListener(this, 5));
        ((ViewGroup) findViewById(2131296621)).setOnClickListener(new SettingsClickListener(this, 9));
        ((Chip) findViewById(2131297113)).setOnClickListener(new SettingsClickListener(this, 10));
        ((Chip) findViewById(2131297115)).setOnClickListener(new SettingsClickListener(this, 11));
        ((Chip) findViewById(2131297118)).setOnClickListener(new SettingsClickListener(this, 12));
        ((Chip) findViewById(2131297114)).setOnClickListener(new SettingsClickListener(this, 13));
        ((Chip) findViewById(2131297112)).setOnClickListener(new SettingsClickListener(this, 14));
        ((Chip) findViewById(2131297110)).setOnClickListener(new SettingsClickListener(this, 15));
        ((Chip) findViewById(2131297111)).setOnClickListener(new SettingsClickListener(this, 16));
        ((Chip) findViewById(2131297119)).setOnClickListener(new SettingsClickListener(this, 17));
        ((Chip) findViewById(2131297116)).setOnClickListener(new SettingsClickListener(this, 6));
        ((Chip) findViewById(2131297120)).setOnClickListener(new SettingsClickListener(this, 7));
        ((Chip) findViewById(2131297117)).setOnClickListener(new SettingsClickListener(this, 8));
        ((MaterialCardView) findViewById(2131296446)).setCardBackgroundColor(this.cardColor);
        ChipGroup chipGroup = (ChipGroup) findViewById(2131297081);
        this.chipThirtyMinutes = (Chip) findViewById(2131297086);
        this.chipOneHour = (Chip) findViewById(2131297082);
        this.chipTwoHours = (Chip) findViewById(2131297083);
        this.chipFourHours = (Chip) findViewById(2131297084);
        this.chipEightHours = (Chip) findViewById(2131297085);
        // Thirty minutes and one hour use their own format strings, while two, four and eight
        // hours share one string that takes the hour count.
        this.chipThirtyMinutes.setText(String.format(Locale.getDefault(), getString(2131886400), 30));
        this.chipOneHour.setText(String.format(Locale.getDefault(), getString(2131886398), 1));
        this.chipTwoHours.setText(String.format(Locale.getDefault(), getString(2131886399), 2));
        this.chipFourHours.setText(String.format(Locale.getDefault(), getString(2131886399), 4));
        this.chipEightHours.setText(String.format(Locale.getDefault(), getString(2131886399), 8));
        // Saved refresh period is stored in milliseconds
        int minutes = this.preferences.preferences.getInt("key_period", 1800000) / 1000 / 60;
        // The nested conditions pick the chip whose minutes match. With the default 1800000 ms the
        // value is 30, so chipThirtyMinutes is checked. A saved period of 45 minutes matches none
        // and yields 0.
        int checkedChipId = minutes != 30 ? minutes != 60 ? minutes != 120 ? minutes != 240 ? minutes != 480 ? 0 : this.chipEightHours.getId() : this.chipFourHours.getId() : this.chipTwoHours.getId() : this.chipOneHour.getId() : this.chipThirtyMinutes.getId();
        // Select the chip matching the saved period
        chipGroup.check(checkedChipId);
        // The listener is attached after the initial check, so restoring the saved chip does not
        // fire it.
        chipGroup.setOnCheckedStateChangeListener(new SettingsAdListener(this));
        this.autoScanOptions = (ViewGroup) findViewById(2131296352);
        this.wifiOnlyCheckBox = (CheckBox) findViewById(2131296474);
        this.wifiOnlyRow = (ViewGroup) findViewById(2131296475);
        ViewGroup viewGroup = (ViewGroup) findViewById(2131296472);
        MaterialSwitch materialSwitch = (MaterialSwitch) findViewById(2131296471);
        this.autoScanSwitch = materialSwitch;
        // The switch is set before its listener is attached, so showing the saved state does not
        // trigger a change.
        materialSwitch.setChecked(this.preferences.isAutoScanEnabled());
        this.autoScanSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        viewGroup.setOnClickListener(new SettingsClickListener(this, 2));
        // While auto scan is off, its options are gone, and the wifi row is dimmed
        // to half alpha, disabled and given no click listener. The checkbox still shows its saved
        // value, which defaults to true.
        this.autoScanOptions.setVisibility(this.preferences.isAutoScanEnabled() ? View.VISIBLE : View.GONE);
        this.wifiOnlyRow.setAlpha(this.preferences.isAutoScanEnabled() ? 1.0f : 0.5f);
        this.wifiOnlyCheckBox.setChecked(this.preferences.preferences.getBoolean("key_wifi_only", true));
        this.wifiOnlyCheckBox.setEnabled(this.preferences.isAutoScanEnabled());
        this.wifiOnlyRow.setClickable(this.preferences.isAutoScanEnabled());
        this.wifiOnlyRow.setEnabled(this.preferences.isAutoScanEnabled());
        // The row listener is attached only when auto scan is on at creation time. A later toggle
        // must update it elsewhere.
        this.wifiOnlyRow.setOnClickListener(this.preferences.isAutoScanEnabled() ? new SettingsClickListener(this, 3) : null);
        // Attached after setChecked above, so the initial value does not reach the listener.
        this.wifiOnlyCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        ViewGroup viewGroup2 = (ViewGroup) findViewById(2131296470);
        // The notification row is hidden, but its switch is still initialised from hasAds and its
        // listeners are still bound.
        viewGroup2.setVisibility(8);
        this.notificationSwitch = (MaterialSwitch) findViewById(2131296469);
        this.notificationSwitch.setChecked(this.preferences.hasAds());
        this.notificationSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 2));
        viewGroup2.setOnClickListener(new SettingsClickListener(this, 4));
        ((MaterialCardView) findViewById(2131296447)).setCardBackgroundColor(this.cardColor);
        ViewGroup viewGroup3 = (ViewGroup) findViewById(2131296473);
        TextView textView2 = (TextView) findViewById(2131297069);
        this.themeLabel = textView2;
        // The label is read once here from the current theme mode.
        textView2.setText(getThemeLabel());
        viewGroup3.setOnClickListener(new SettingsClickListener(this, 18));
        this.loadingAnimation = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_settings_loading);
        ((ImageView) findViewById(2131296992)).setImageDrawable(this.loadingAnimation);
        Handler handler = new Handler();
        this.handler = handler;
        // Removing first keeps a second post from stacking on the same runnable; it runs after
        // 3000 ms.
        handler.removeCallbacks(this.refreshRunnable);
        this.handler.postDelayed(this.refreshRunnable, 3000L);
        this.loadingAnimation.start();
        ViewGroup viewGroup4 = this.rootView;
        SettingsAdListener adListener = new SettingsAdListener(this);
        // The insets listener on the root goes with the draw-behind-bars flags set earlier in
        // onCreate.
        ViewCompat.setOnApplyWindowInsetsListener(viewGroup4, adListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both dialogs are dismissed when pausing so no dialog window stays attached to a paused
        // activity, and either may be null if never opened.
        AlertDialog appDialog = this.themeAlert;
        if (appDialog != null && appDialog.isShowing()) {
            this.themeAlert.dismiss();
        }
        AlertDialog appDialog2 = this.exitAlert;
        if (appDialog2 != null && appDialog2.isShowing()) {
            this.exitAlert.dismiss();
        }
        this.dataLoader.b();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The remove-ads button is visible only while ads are shown, and this is
        // re-evaluated on every resume.
        this.removeAdsButton.setVisibility(this.preferences.hasAds() ? View.VISIBLE : View.GONE);
        PremiumDetector dataLoader = this.dataLoader;
        // A new SettingsAdListener is created on each resume.
        dataLoader.a(new SettingsAdListener(this));
        // While ads are shown, the native load starts and the method returns early. The
        // ads section is then left as it is and no transition runs.
        if (this.preferences.hasAds()) {
            // The callback is assigned before loadNative, so it is in place whenever the load
            // reports back.
            adManager.nativeCallback = new SettingsAdListener(this);
            adManager.loadNative();
            return;
        }
        // With ads off, any kept native ad reference is dropped.
        if (this.nativeAd != null) {
            this.nativeAd = null;
        }
        this.accountSection.setVisibility(8);
        // Starts a delayed transition on the decor view so layout changes in the coming frame are
        // animated.
        TransitionManager.beginDelayedTransition((ViewGroup) getWindow().getDecorView());
    }

    @Override
    public final void recreate() {
        // As MainActivity does: on M and below the same intent is restarted with a fade instead of
        // the platform recreate. It finishes first, so the fade applies to this closing screen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            super.finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            startActivity(getIntent());
            return;
        }
        super.recreate();
    }

    public void themeDialog(View view) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle(getString(R.string.settings_theme_title));
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService("layout_inflater");
        // The clicked view is passed only as the parent for layout params and is not attached to.
        // If no inflater is available, nothing is shown.
        View inflate = layoutInflater != null ? layoutInflater.inflate(2131492950, (ViewGroup) view, false) : null;
        if (inflate != null) {
            builder.setView(inflate);
            RadioGroup radioGroup2 = (RadioGroup) inflate.findViewById(2131297076);
            // On API 28 and below, the child at index 2 is removed before the selection is made,
            // leaving two options.
            if (Build.VERSION.SDK_INT <= 28) {
                radioGroup2.removeViewAt(2);
            }
            int themeMode = this.preferences.getThemeMode();
            int checkedId = 0;
            if (themeMode != 0) {
                if (themeMode == 1) {
                    checkedId = 2131297078;
                } else if (themeMode == 2) {
                    checkedId = 2131297077;
                }
            } else {
                checkedId = 2131297079;
            }
            // Modes 0, 1 and 2 map to three radio ids, and any other mode checks id 0, which
            // selects none of them.
            radioGroup2.check(checkedId);
            ThemeDialogListener positiveListener = new ThemeDialogListener(this, radioGroup2);
            builder.setPositiveButton(android.R.string.ok, positiveListener);
            NoOpDialogListener negativeListener = new NoOpDialogListener(1);
            builder.setNegativeButton(android.R.string.cancel, negativeListener);
            AlertDialog create = builder.create();
            // The dialog is kept in themeAlert so onPause can dismiss it. The OK listener receives
            // the radio group so it can read the chosen option.
            this.themeAlert = create;
            create.show();
        }
    }
}
