/*
 * Shows the detail screen for the one app named by the "package_name" intent extra. onCreate loads
 * the stored AppInfo and closes the screen when there is no record or the package is not
 * installed. Otherwise it binds the views and sets the status text, chips and buttons from the
 * tester, beta and notify flags, then calls getDescJoinBeta to request beta details in the
 * background. onResume either loads ads or clears them, based on appPreferences, and
 * getDescJoinBeta reads that same state before showing the shared interstitial. A delayed
 * iconsLoop task on the main handler is posted in onCreate and removed in onDestroy.
 */
package it.mirko.beta.web;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import app.connection.constants.MessageStrings;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import app.lister.BackgroundTaskRunner;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.imageview.ShapeableImageView;

import com.squareup.picasso.Picasso;

import app.ads2.AdManager;
import app.ads2.AppPreferences;
import app.ads2.FullScreenAdCallback;

import app.beta.AppBetaRepository;

import it.mirko.beta.R;
import it.mirko.beta.app.App;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import model.AppInfo;

import app.lister.ProfilePicTask;

import app.premium.DelayedUiTask;

import app.web.listeners.ViewActivityAdCallback;
import app.web.listeners.ViewActivityClickListener;

import links.LinkValidator;

/**
 * Fields are public and filled in onCreate; any read before onCreate reaches its view lookups
 * finds null.
 */
public class ViewActivity extends AppCompatActivity {


    /**
     * Stored record for packageName, loaded in onCreate; a missing record closes the screen before
     * any view is bound, so later code treats it as non-null.
     */
    public
    AppInfo appInfo;

    public MaterialButton betaButton;
    public MaterialButton optInButton;

    /**
     * Bell icons for the notify chip; onCreate picks one from appInfo.notify.
     */
    public AnimatedVectorDrawableCompat enabledIcon, disabledIcon;
    public AppBetaRepository appRepository;
    public String enabledString, disabledString;

    public AppCompatImageView bottomIcon, topIcon;


    public AppPreferences appPreferences;
    public TextView installWarningText;


    public String packageName;

    /**
     * Built in onCreate by formatting localized templates with appInfo.name, so they exist only
     * when both the record and the package were found.
     */
    public String openStatusText;
    public String testerStatusText;
    public String failedStatusText;


    public Drawable notificationEnable, notificationDisable, pinIcon, unpinIcon;
    public String noBetaStatusText;
    public String noOpenProgrammeText;

    public MaterialToolbar materialToolbar;

    public TextView statusText, textViewTagline, infoText;
    /**
     * True when the package manager knows packageName; onCreate finishes before binding views when
     * it is false.
     */
    public boolean installed;
    public CollapsingToolbarLayout collapsingToolbar;

    public ViewGroup loadingLayout, hiddenLayout;


    public ShapeableImageView appIcon;

    public ViewGroup bottomLayout;

    public AppCompatImageView iconImage;

    public ViewGroup noNetworkLayout, betaLayout;

    public TextView subtitleText;

    public Chip inputLayout1, inputLayout2, inputLayout3, inputLayout4, inputLayout5;


    public ViewGroup actionBottomContainer;

    public ViewGroup contentLayout, recheck, buttonMain;

    public MaterialCardView contentCardView;


    public MaterialButton buttonB, buttonC;

    public NativeAd nativeAd;
    public AdManager adManager;


    public static final int NO_FLAGS = 0;

    /**
     * Main-looper handler that runs iconsLoop; it stays null when onCreate returns early, which
     * onDestroy checks.
     */
    public Handler handler;

    public float offsetX = 0.0F;
    public float offsetY = 0.0F;

    /**
     * Posted with a 3000 ms delay in onCreate and removed in onDestroy; it holds a reference to
     * this activity.
     */
    public final DelayedUiTask iconsLoop = new DelayedUiTask(4, this);


    /**
     * Shows an interstitial ad when enabled and starts loading the beta details of the app.
     */
    public final void getDescJoinBeta() {
        // The interstitial is shown only when the user is logged in and adEnabled is true;
        // onResume clears App.interstitialAd when logged out.
        if (appPreferences.hasAds() && adEnabled) {
            Log.e("ViewActivity", "getDescJoinBeta: show interstitial");
            InterstitialAd interstitial = App.interstitialAd;
            if (interstitial != null) {
                // The content callback is set before show, so it is in place when the ad opens.
                FullScreenAdCallback adCallback = new FullScreenAdCallback(0, adManager);
                interstitial.setFullScreenContentCallback(adCallback);
                App.interstitialAd.show(adManager.activity);
            }
        }

        // The detail request is sent whether or not an ad was shown.
        // Signed out (no cookie stored) the task gets no cookies, so the sign-in page comes back.
        HashMap cookies = appPreferences.getCookies();
        BackgroundTaskRunner runner = new BackgroundTaskRunner(13);
        // Its result is delivered to a ViewActivityAdCallback bound to this activity.
        runner.run(new ProfilePicTask(packageName,
                        cookies != null ? cookies : new HashMap(), 0),
                new ViewActivityAdCallback(this, 2));

    }

    /**
     * Updates the visibility of the action buttons based on the opt-in state.
     */
    public final void updateButtonVisibility() {

        // Wishlist membership picks the buttons: listed gives buttonMain and buttonC visible with
        // buttonB gone, not listed gives only buttonB.
        boolean isOptedInApp = appPreferences.isInWishlist(appInfo.packageName);
        // Begun before the changes, so the transition sees the old state.
        TransitionManager.beginDelayedTransition((ViewGroup) getWindow().getDecorView(),
                new AutoTransition());
        buttonMain.setVisibility(isOptedInApp ? View.VISIBLE : View.GONE);

        buttonB.setVisibility(isOptedInApp ? View.GONE : View.VISIBLE);
        buttonC.setVisibility(isOptedInApp ? View.VISIBLE : View.GONE);

    }


    /**
     * Also reached from the toolbar up arrow through onOptionsItemSelected.
     */
    @Override
    public final void onBackPressed() {

        // Skip the shared element return transition when the state changed
        if (testerAtOpen != appInfo.alreadyTester || betaAtOpen != appInfo.hasBeta) {
            // testerAtOpen and betaAtOpen hold the values captured in onCreate; clearing the
            // transition name drops the shared-element return.
            appIcon.setTransitionName(null);
            finish();

        } else super.onBackPressed();

    }

    public final Random random = new Random();

    public boolean adEnabled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131492924);

        View view = findViewById(android.R.id.content);
        // Lets the content draw under the status and navigation bars; the insets listener set near
        // the end of onCreate receives the bar sizes.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        adManager = new AdManager(this);

        // The session object held by the App instance, so every screen that reads it sees the same
        // ad and wishlist state.
        appPreferences = ((App) getApplication()).session;


        enabledIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_bell_off);
        disabledIcon = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_bell_on);

        enabledString = getString(2131886114);
        disabledString = getString(2131886113);

        // Key for every lookup below; if no record exists for it, the screen closes at once.
        packageName = getIntent().getStringExtra("package_name");

        appRepository = new AppBetaRepository(getApplication());
        appInfo = appRepository.findByPackage(packageName);

        // finish followed by return, so nothing below runs and no view field is assigned.
        if (appInfo == null) {

            finish();
            return;

        } else {
            PackageInfo packageInfo = null;
            try {
                // Flags 0 asks only for basic package data; NameNotFoundException leaves
                // packageInfo null.
                packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            installed = packageInfo != null;
            // An app that is no longer installed closes the screen too.
            if (packageInfo == null) {

                finish();
                return;

            } else {
                noOpenProgrammeText = String.format(Locale.getDefault(), getString(R.string.view_no_open_programme), appInfo.name);
                // Captured before anything can change them, so onBackPressed can detect a change
                // made while the screen was open.
                testerAtOpen = appInfo.alreadyTester;
                betaAtOpen = appInfo.hasBeta;
                // Each status text is formatted with Locale.getDefault() and embeds the app name.
                openStatusText = String.format(Locale.getDefault(), getString(R.string.view_status_open), appInfo.name);
                testerStatusText = String.format(Locale.getDefault(), getString(R.string.view_status_tester), appInfo.name);
                noBetaStatusText = String.format(Locale.getDefault(), getString(R.string.view_status_none), appInfo.name);
                failedStatusText = String.format(Locale.getDefault(), getString(R.string.view_status_failed), appInfo.name);

                pinIcon = ContextCompat.getDrawable(this, R.drawable.ic_pin);
                unpinIcon = ContextCompat.getDrawable(this, R.drawable.ic_unpin);
                notificationEnable = ContextCompat.getDrawable(this, R.drawable.ic_notification_enable);
                notificationDisable = ContextCompat.getDrawable(this, R.drawable.ic_notification_disable);
            }
        }


        topIcon = findViewById(R.id.topIcon);
        bottomIcon = findViewById(R.id.bottomIcon);


        // Bound to the main looper, so iconsLoop runs on the UI thread.
        handler = new Handler(this.getMainLooper());
        // Removing first keeps at most one pending run of iconsLoop; it fires on the main
        // thread after 3000 ms.
        handler.removeCallbacks(iconsLoop);
        handler.postDelayed(iconsLoop, 3000);


        actionBottomContainer = findViewById(R.id.actionBottomContainer);

        loadingLayout = findViewById(R.id.loadingLayout);

        hiddenLayout = findViewById(R.id.view_hidden_layout);

        contentCardView = findViewById(R.id.headerContentCard);

        iconImage = findViewById(R.id.appLogo);
        statusText = findViewById(2131296995);
        materialToolbar = findViewById(R.id.materialToolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        textViewTagline = findViewById(R.id.tv_app_tagline);
        appIcon = findViewById(R.id.app_icon);
        bottomLayout = findViewById(R.id.bottomContainer);

        noNetworkLayout = findViewById(R.id.noNetworkLayout);

        betaLayout = findViewById(R.id.betaLayout);
        installWarningText = findViewById(R.id.installWarningText);
        subtitleText = findViewById(R.id.recommended_version_warning);


        infoText = findViewById(2131296538);

        betaButton = findViewById(R.id.joinButton);
        optInButton = findViewById(R.id.optInButton);

        inputLayout1 = findViewById(R.id.downloadChip);
        inputLayout2 = findViewById(R.id.runChip);
        inputLayout3 = findViewById(R.id.enableChip);
        inputLayout4 = findViewById(R.id.notifyChip);
        inputLayout5 = findViewById(R.id.openWebPageChip);


        contentLayout = findViewById(R.id.view_loading_placeholder);

        recheck = findViewById(2131297150);

        buttonMain = findViewById(2131297151);

        buttonB = findViewById(2131296423);

        buttonC = findViewById(2131296428);


        // Initial state: only the pulsing placeholder shows; the action area and the hidden and
        // loading layouts stay GONE until other code shows them.
        recheck.setVisibility(View.GONE);
        contentCardView.setCardBackgroundColor(SurfaceColors.SURFACE_2.getColor(this));
        actionBottomContainer.setVisibility(View.GONE);
        hiddenLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        // Alpha 0 is replaced once the animator starts, which runs from 1 to 0.3 and back in 700
        // ms legs, a 1400 ms pulse with no end.
        contentLayout.setAlpha(0);
        ValueAnimator animatorAlpha = ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0.3f);
        animatorAlpha.setRepeatMode(ValueAnimator.REVERSE);
        animatorAlpha.setRepeatCount(ValueAnimator.INFINITE);
        animatorAlpha.setDuration(700);
        animatorAlpha.start();
        setSupportActionBar(materialToolbar);
        // Null-checked before enabling the up arrow, which onOptionsItemSelected maps to
        // onBackPressed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(appInfo.name);
        collapsingToolbar.setTitle(appInfo.name);

        Log.e("ViewActivity", "onCreate:----------------------------- ");
        Log.e("ViewActivity", "onCreate: " + appInfo);

        // Set to the package name, so each app's icon carries its own shared-element name.
        appIcon.setTransitionName(appInfo.packageName);

        // Cached large icon path, for example <dataDir>/large_icons/com.example.app.png; Picasso
        // loads it asynchronously.
        File src = new File(getApplicationInfo().dataDir + "/large_icons" + File.separator + appInfo.packageName + ".png");
        Picasso.get().load(src).into(appIcon);

        // A missing cache file falls back to the installed app's icon; if that lookup fails, null
        // is set and the image is cleared.
        if (!src.exists()) {
            Drawable icon = null;
            try {
                icon = getPackageManager()
                        .getApplicationIcon(appInfo.packageName);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            appIcon.setImageDrawable(icon);

        }

        textViewTagline.setText(appInfo.desc);
        betaLayout.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        betaButton.setVisibility(View.GONE);
        optInButton.setVisibility(View.GONE);



        // Icon of the store package for the download chip; if that package is absent it stays null
        // and the chip has no icon.
        Drawable icon = null;
        try {
            icon = getPackageManager()
                    .getApplicationIcon(MessageStrings.vendingPackage);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        inputLayout1.setChipIcon(icon);

        // Each of the seven chips and buttons gets a ViewActivityClickListener with its own
        // number, so one listener class serves them all.
        inputLayout1.setOnClickListener(new ViewActivityClickListener(this, 0));


        // The run chip shows only when the package has a launcher intent; an installed app without
        // a launcher activity has none.
        boolean isInstalled = getPackageManager().getLaunchIntentForPackage(packageName) != null;
        inputLayout2.setVisibility(isInstalled ? View.VISIBLE : View.GONE);
        inputLayout2.setOnClickListener(new ViewActivityClickListener(this, 1));


        // Order matters: tester state wins over an open beta, so an app with both flags shows the
        // tester text and the disabled opt-in button.
        if (appInfo.alreadyTester) {
            statusText.setText(testerStatusText);
            optInButton.setVisibility(View.VISIBLE);
            optInButton.setText(getString(2131886228));
            optInButton.setEnabled(false);
        } else if (appInfo.hasBeta) {
            statusText.setText(openStatusText);
            betaButton.setVisibility(View.VISIBLE);
            betaButton.setText(getString(2131886228));
            betaButton.setEnabled(false);
        } else if (installed) {
            statusText.setText(noBetaStatusText);
            String string = noOpenProgrammeText;

            betaButton.setVisibility(View.GONE);
            installWarningText.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT));
        }

        // The label and bell icon follow appInfo.notify; the chip is then hidden but keeps its
        // listener, so showing it later needs no more setup.
        if (!appInfo.notify) {
            inputLayout3.setText(disabledString);
            inputLayout3.setChipIcon(disabledIcon);
            disabledIcon.start();
            disabledIcon.stop();
        } else {
            inputLayout3.setText(enabledString);
            inputLayout3.setChipIcon(enabledIcon);
            enabledIcon.start();
            enabledIcon.stop();
        }

        inputLayout3.setVisibility(View.GONE);
        inputLayout3.setOnClickListener(new ViewActivityClickListener(this, 2));

        inputLayout4.setVisibility(View.GONE);
        // The icon depends on whether feedbackContact passes LinkValidator.isValid; this chip is
        // also hidden here.
        Drawable md_iconDrawable = ContextCompat.getDrawable(this,
                LinkValidator.isValid(appInfo.feedbackContact) ?
                        2131165415 : 2131165416);

        inputLayout4.setChipIcon(md_iconDrawable);

        inputLayout4.setOnClickListener(new ViewActivityClickListener(this, 3));


        inputLayout5.setOnClickListener(new ViewActivityClickListener(this, 4));

        buttonC.setOnClickListener(new ViewActivityClickListener(this, 5));

        buttonB.setOnClickListener(new ViewActivityClickListener(this, 6));

        // Runs only after buttonMain, buttonB and buttonC are found, since it changes their
        // visibility.
        updateButtonVisibility();
        // Insets listener on the content view, paired with the full-screen layout flags set at the
        // start.
        ViewCompat.setOnApplyWindowInsetsListener(view, new ViewActivityAdCallback(this, 0));

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the result is OK and finish is
        // called; finish only schedules the close, so the remaining steps still run.
        if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
            setResult(RESULT_OK);
            finish();
        }


        // Any of installed, open beta or tester state starts the detail request; otherwise the
        // placeholder is hidden and a not-installed message is shown.
        boolean install = installed || appInfo.hasBeta || appInfo.alreadyTester;
        if (install) {
            getDescJoinBeta();
        } else {
            contentLayout.setVisibility(View.GONE);
            infoText.setVisibility(View.VISIBLE);
            String format = String.format(Locale.getDefault(),
                    getString(R.string.view_not_installed), appInfo.name);
            // Bolds the app name inside the message: for "Foo" at index 10 the span covers 10 to
            // 13. The template must contain the name, because indexOf gives -1 otherwise and
            // setSpan rejects that.
            int start = format.indexOf(appInfo.name);
            int end = start + appInfo.name.length();
            SpannableString spannableString = new SpannableString(format);

            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoText.setText(spannableString);
        }

    }

    public boolean testerAtOpen;
    public boolean betaAtOpen;


    @Override
    public final void onResume() {
        super.onResume();
        // Logged in: native and interstitial ads load on every resume. Logged out: the ad slot and
        // the shared App.interstitialAd are cleared, so getDescJoinBeta skips the interstitial.
        if (appPreferences.hasAds()) {

            // The native callback is replaced on every resume before loading, so results reach
            // this instance.
            adManager.nativeCallback = new ViewActivityAdCallback(this, 1);

            adManager.loadNative();

            this.adManager.loadInterstitial();
        } else {
            if (nativeAd != null) {
                nativeAd = null;
            }
            // Clears the interstitial held by App, which affects every screen, not just this one.
            App.interstitialAd = null;
            noNetworkLayout.setVisibility(View.GONE);
            TransitionManager.beginDelayedTransition((ViewGroup) getWindow().getDecorView());
        }


    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The icons loop holds this screen; a screen closed in onCreate never started it.
        if (handler != null) handler.removeCallbacks(iconsLoop);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns super's result even for home, so the up press is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }
}
