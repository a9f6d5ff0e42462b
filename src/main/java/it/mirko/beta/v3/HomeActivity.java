/*
 * Runs a three-page dashboard (home, featured, settings) whose pages slide horizontally: the shown
 * page sits at translation 0 and each hidden page sits one containerWidth to the left or right of
 * it. onWindowFocusChanged measures that width once and places the pages without animation, and
 * onNavigationItemSelected later animates them to the same offsets. Until that first measurement
 * containerWidth is 0, so every page would get offset 0 and be shown. The base-class list
 * callbacks fill the adapters and pick the app for the feedback card. onResume enqueues the
 * periodic BetaWorker sync and posts a delayed refresh, and onBackPressed returns to the home tab
 * before leaving.
 */
package it.mirko.beta.v3;

import com.google.android.gms.ads.nativead.NativeAd;

import app.util.ViewHelpers;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.math.MathUtils;
import androidx.core.util.Pair;
import androidx.transition.TransitionManager;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.Logger;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import helpers.LastScanText;

import android.view.MenuItem;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.squareup.picasso.Picasso;

import it.mirko.beta.R;
import it.mirko.beta.views.navigation.AltNavigationBar;
import it.mirko.beta.web.ViewActivity;
import it.mirko.beta.worker.BetaWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.lister.FeaturedApp;

import model.AppInfo;

import app.premium.DelayedUiTask;

import app.home.BaseHomeActivity;
import app.home.HomeActionClickListener;
import app.home.HomeCallbacks;
import app.home.HomeRunnable;

import ui.adapter2.AdviceAdapter;
import ui.adapter2.AppAdapter;
import ui.adapter2.AppListCallback;
import ui.adapter2.IconAdapter;

/**
 * The main dashboard of the application.
 * <p>
 * It switches between the home, featured and settings pages, shows the featured apps
 * and a feedback card, and schedules the periodic beta synchronization.
 * </p>
 */
public class HomeActivity extends BaseHomeActivity implements NavigationBarView.OnItemSelectedListener, AppListCallback {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Menu id that back navigation and onResume fall back to.
     */
    public static final int DEFAULT_TAB = R.id.home;
    public MaterialButton feedbackPrimaryButton;
    public MaterialButton feedbackSecondaryButton;
    public RecyclerView featuredRecycler;
    public RecyclerView betaRecycler;
    public RecyclerView updatesRecycler;
    public RecyclerView recentRecycler;
    public RecyclerView searchRecycler;
    public IconAdapter reviewAdapter;
    public AdviceAdapter featuredAdapter;
    public AppAdapter appAdapter;
    public AppAdapter betaListAdapter;
    public AppAdapter searchAdapter;
    public NativeAd nativeAd;
    public Handler refreshHandler;
    public ViewGroup headerContainer;
    public Handler mainHandler;
    /**
     * Width of headerContainer, measured on first focus; used as the off-screen offset for hidden
     * pages, negative for pages left of the selected one and positive for pages to its right.
     */
    public int containerWidth;
    public int containerHeight;
    /**
     * Guards onWindowFocusChanged so the measuring and initial page placement run only on the
     * first focus gain.
     */
    public boolean layoutDone;
    /**
     * Easing curve applied to every page slide in animatePage.
     */
    public PathInterpolator interpolator;
    public ViewGroup pageRoot;
    public ViewGroup pageHome;
    public ViewGroup pageFeatured;
    public ViewGroup pageSettings;
    public ViewGroup onboardingView;
    public ViewGroup pageCard;
    public TextView featuredLabel;
    public TextView feedbackTitle;
    public ShapeableImageView feedbackIcon;
    public TextView feedbackMessage;
    public TextView emptyText;
    public MaterialCardView feedbackCard;
    public MaterialCardView betaCard;
    public MaterialCardView promoCard;
    public MaterialCardView donateCard;
    public MaterialCardView warningCard;
    public MaterialCardView emptyCard;
    public MaterialCardView infoCard;
    public BottomNavigationView bottomNav;
    public AltNavigationBar altNavBar;
    public AppBarLayout appBar;
    public NestedScrollView scrollView;
    public FloatingActionButton fab;
    public CircularProgressIndicator progressIndicator;
    public LinearProgressIndicator featureProgress;
    public LinearProgressIndicator installProgress;
    public ViewGroup mainContainer;
    public CircularProgressIndicator loadingSpinner;
    public TextView statusText;
    public ShapeableImageView avatarImage;
    public TextView titleText;
    public TextView versionText;
    public AppCompatImageView logoImage;
    public TextView syncStatusText;
    public int scrollY;
    public MaterialButton retryButton;
    public int pageIndex;
    public int navIndex;
    /**
     * Number of feedback candidates found by the previous updateSecondaryList; a different count
     * starts a window transition.
     */
    public int feedbackCount = 0;
    public int lastCount = 0;
    public MaterialCardView searchCard;
    public MaterialCardView statusCard;
    public ShapeableImageView profileImage;
    /**
     * Stays true until the first back press at the home tab that shows onboardingView; after that,
     * back at home reaches the default handling.
     */
    public boolean backToHomeArmed = true;

    /**
     * Posted by onResume on refreshHandler with a 1 second delay.
     */
    public final DelayedUiTask refreshRunnable = new DelayedUiTask(3, this);
    /**
     * Removed from mainHandler by reloadData, so a pending run is dropped when data is reloaded.
     */
    public final HomeRunnable hideProgressRunnable = new HomeRunnable(this, 0);

    /**
     * Sets the translation X offset and visibility for a page container.
     * <p>
     * Based on the offset, it adjusts the alpha and visibility of the container
     * and its direct children. A zero offsets make the page visible
     *  and non-zero offsets ones make it hidden and transparent.
     * </p>
     *
     * @param page   The {@link ViewGroup} of the page to modify.
     * @param offset The horizontal translation offset in pixels.
     */
    public static void setPageOffset(ViewGroup page, int offset) {
        // Instant counterpart of animatePage, used for the first placement before any slide is
        // animated.
        page.setTranslationX(offset);
        page.setAlpha(offset == 0 ? 1f : 0f);
        for (int i = 0; i < page.getChildCount(); i++) {
            // Children are set GONE, not only made transparent, so a hidden page's content takes
            // no layout space and receives no touches.
            page.getChildAt(i).setVisibility(offset == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final ActivityResultLauncher<Intent> viewLauncher;

    {
        final var viewActivityCaller = new ActivityResultContracts.StartActivityForResult();
        // Registered during construction because registerForActivityResult must be called before
        // the activity reaches STARTED; results from ViewActivity go to HomeCallbacks.
        viewLauncher = registerForActivityResult(viewActivityCaller, new HomeCallbacks(this));
    }

    /**
     * {@inheritDoc}
     * <p>
     * Updates the apps list and shows the feedback card for the first app
     * that still asks for a feedback in the current month.
     * </p>
     *
     * @param installedList a generic {@link List} of app items
     */
    @Override
    public final void updateSecondaryList(List<AppInfo> installedList) {
        // The full list goes to betaListAdapter unfiltered; the loop below only picks feedback
        // candidates.
        betaListAdapter.submitList(installedList);
        // keep only apps with a feedback link whose feedback is still enabled for this month
        ArrayList<AppInfo> list = new ArrayList<>();
        for (AppInfo content : installedList) {
            if (content.feedbackContact != null && !content.feedbackContact.isEmpty()) {
                // Calendar.MONTH is 0-based, so in April the key read is the package name plus
                // "_3". The default of true means an app with no stored flag still asks for
                // feedback.
                int month = Calendar.getInstance().get(Calendar.MONTH);
                if (appPreferences.preferences.getBoolean(content.packageName + "_" + month, true)) {
                    Log.e("HomeActivity", "feedback: " + content.name);
                    list.add(content);
                }
            }
        }
        feedbackTitle.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        feedbackCard.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
        // The transition on the decor view starts only when the number of candidates differs from
        // the previous call.
        if (feedbackCount != list.size()) {
            Log.e("HomeActivity", "betaJoined: animate feedback");
            final ViewGroup sceneRoot = (ViewGroup) HomeActivity.this.getWindow()
                    .getDecorView();
            TransitionManager.beginDelayedTransition(sceneRoot, null);
        }
        feedbackCount = list.size();
        if (!list.isEmpty()) {
            // Only the first candidate is shown, in the order installedList provides.
            AppInfo info = list.get(0);
            feedbackIcon.setVisibility(View.VISIBLE);
            feedbackMessage.setText(String.format(Locale.getDefault(), getString(R.string.please_leave_a_feedback_for), info.developerName, info.name));
            // The icon is read from the app's private large_icons directory, with the file named
            // after the package.
            File path = new File(new StringBuilder("/data/data/it.mirko.beta/large_icons").append(File.separator)
                    .append(info.packageName).append(".png").toString());
            Picasso.get()
                    .load(path)
                    .into(feedbackIcon);
            // Picasso loads in the background; this existence check hides the image view when no
            // icon file was saved.
            if (!path.exists()) {
                feedbackIcon.setVisibility(View.GONE);
            }
            // Both buttons share HomeActionClickListener with the chosen app and are told apart
            // only by the last argument.
            feedbackPrimaryButton.setOnClickListener(new HomeActionClickListener(this, info, 0));
            feedbackSecondaryButton.setOnClickListener(new HomeActionClickListener(this, info, 1));
        }

        // The empty card follows the whole installed list, not the feedback candidates.
        if (installedList.isEmpty()) {
            emptyCard.setVisibility(View.VISIBLE);
        } else {
            emptyCard.setVisibility(View.GONE);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * Updates the UI with a list of featured applications.
     * </p>
     *
     * @param featuredApps a generic {@link List} of featured apps
     */
    @Override
    public final void updateFeaturedList(ArrayList<FeaturedApp> featuredApps) {
        Log.e("HomeActivity", "featuredList: " + featuredApps);
        // The section label is hidden when the featured list is empty.
        featuredLabel.setVisibility(featuredApps.size() > 0 ? View.VISIBLE : View.GONE);
        featuredAdapter.submitList(featuredApps);
        for (FeaturedApp featuredApp : featuredApps) {
            Log.e("HomeActivity", "onComplete: " + featuredApp.toString());
        }
    }

    @Override
    public final void reloadData() {
        // Dropping a pending hideProgressRunnable keeps it from acting after the progress has been
        // reset here.
        mainHandler.removeCallbacks(hideProgressRunnable);
        loadingSpinner.animate().alpha(0f);
        progressIndicator.setProgress(0);
        ViewHelpers.toggleViews(this, false, fab, searchCard);
        // The sync label is rebuilt from appPreferences on each reload.
        syncStatusText.setText(LastScanText.statusLabel(appPreferences, this));
    }

    /**
     * Animates the page to a given translation offset.
     * When page resides on given offset then it become visible
     *  and non-zero offsets ones make it hidden and transparent.
     *
     * @param page the page layout to animate
     * @param transition   the target translation X (0 = visible, non-zero = offscreen)
     */
    public final void animatePage(ViewGroup page, int transition) {
        // Takes 400 ms, while child visibility changes at once below, so an outgoing page's
        // content disappears immediately as its container fades and slides.
        page.animate()
                .alpha(transition == 0 ? 1f : 0f)
                .translationX(transition)
                .setDuration(400)
                .setInterpolator(interpolator);
        for (int i = 0; i < page.getChildCount(); i++) {
            page.getChildAt(i).setVisibility(transition == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // If the selected tab is not Home, go back to Home
        if (bottomNav.getSelectedItemId() != DEFAULT_TAB) {
            bottomNav.setSelectedItemId(DEFAULT_TAB);
            return;
        }
        // Same case but applied for navbar
        if (altNavBar.getSelectedItemId() != DEFAULT_TAB) {
            // The alternative bar selects via setSelectedItem rather than setSelectedItemId.
            altNavBar.setSelectedItem(DEFAULT_TAB);
            return;
        }

        // Third stage: at the home tab, with ads enabled and a native ad already loaded, the first
        // back press swaps the main UI for onboardingView instead of leaving.
        if (backToHomeArmed && appPreferences.hasAds() && nativeAd != null) {
            backToHomeArmed = false;
            // Hide the main UI and show the onboarding view once
            appBar.setVisibility(View.GONE);
            altNavBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            fab.setVisibility(View.GONE);
            searchCard.setVisibility(View.GONE);
            bottomNav.setVisibility(View.GONE);
            onboardingView.setVisibility(View.VISIBLE);
            return;
        }

        // Reached only when both bars are on home and the onboarding stage does not apply.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        HomeActivity homeActivity = this;
        Log.e("HomeActivity", "onNavigationItemSelected: " + menuItem.getTitle());
        // Slide each page to its offset for the selected tab
        if (menuItem.getItemId() == R.id.home) {
            homeActivity.animatePage(homeActivity.pageHome, 0);
            homeActivity.animatePage(homeActivity.pageFeatured, homeActivity.containerWidth);
            homeActivity.animatePage(homeActivity.pageSettings, homeActivity.containerWidth);

            // Returning to home also resets both horizontal lists to their first item.
            homeActivity.featuredRecycler.scrollToPosition(0);
            homeActivity.recentRecycler.scrollToPosition(0);
        } else if (menuItem.getItemId() == R.id.featured_page) {
            homeActivity.animatePage(homeActivity.pageHome, -homeActivity.containerWidth);
            homeActivity.animatePage(homeActivity.pageFeatured, 0);
            homeActivity.animatePage(homeActivity.pageSettings, homeActivity.containerWidth);
        } else if (menuItem.getItemId() == R.id.settings) {
            homeActivity.animatePage(homeActivity.pageHome, -homeActivity.containerWidth);
            homeActivity.animatePage(homeActivity.pageFeatured, -homeActivity.containerWidth);
            homeActivity.animatePage(homeActivity.pageSettings, 0);
        }

        // Every tab switch scrolls the shared scroll view back to the top over 200 ms.
        homeActivity.scrollView.smoothScrollTo(0, 0, 200);
        // Returning true tells the navigation bar to show the item as selected.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        final var constr = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        // Schedule the beta sync every 30 minutes
        final var minutes = TimeUnit.MINUTES;
        // Thirty minutes is 1,800,000 ms and serves as both interval and flex. Tracing the checks:
        // 1,800,000 is at least the 900,000 ms (15 min) WorkManager minimum, so the interval stays
        // 1,800,000, and the flex clamps within 300,000 to 1,800,000, so it stays 1,800,000. No
        // warning fires.
        long flexMillis = minutes.toMillis(30L);
        final long minInterval = 900_000L;
        final String workTag = Logger.tagWithPrefix("WorkSpec");
        if (flexMillis < 900_000L) {
            Logger.get().warning(workTag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        final long intervalMillis;
        if (flexMillis < 900_000L) {
            intervalMillis = 900_000L;
        } else {
            intervalMillis = flexMillis;
        }
        if (flexMillis < 900_000L) {
            flexMillis = 900_000L;
        }
        if (intervalMillis < 900_000L) {
            Logger.get().warning(workTag, "Interval duration lesser than minimum allowed value; Changed to 900000");
        }
        final long intervalDuration = intervalMillis >= 900_000L ? intervalMillis : minInterval;
        if (flexMillis < 300_000L) {
            Logger.get().warning(workTag, "Flex duration lesser than minimum allowed value; Changed to 300000");
        }
        if (flexMillis > intervalDuration) {
            Logger.get().warning(workTag, "Flex duration greater than interval duration; Changed to " + intervalMillis);
        }
        final long flexDuration = MathUtils.clamp(flexMillis, 300_000L, intervalDuration);
        final var delay = TimeUnit.MILLISECONDS;
        // The backoff is 10,000 ms and is clamped to WorkManager's 10 second to 5 hour range,
        // which leaves it unchanged.
        final long delayMillis = delay.toMillis(10_000L);
        if (delayMillis > 18_000_000L) {
            Logger.get().warning(workTag, "Backoff delay duration exceeds maximum value");
        }
        if (delayMillis < 10_000L) {
            Logger.get().warning(workTag, "Backoff delay duration less than minimum value");
        }
        // The interval and flex are given in milliseconds. Because flex equals the interval, a run
        // may fall anywhere in each 30 minute period, and only while the network is connected.
        final var request = new PeriodicWorkRequest.Builder(BetaWorker.class, intervalDuration, delay, flexDuration, delay)
                .setConstraints(constr)
                .addTag("SyncBeta")
                .setBackoffCriteria(BackoffPolicy.LINEAR, MathUtils.clamp(delayMillis, 10_000L, 18_000_000L), delay)
                .build();
        final var workManager = WorkManager.getInstance(this);
        // This runs on every resume under the same unique name. KEEP leaves an already enqueued
        // chain of that name in place.
        workManager.enqueueUniquePeriodicWork("SyncBetaPeriodic", ExistingPeriodicWorkPolicy.KEEP, request);
        syncStatusText.setText(LastScanText.statusLabel(appPreferences, this));
        // The floating button comes back only while onboardingView is hidden, so a resume does not
        // put it over that view.
        if (onboardingView.getVisibility() == View.GONE)
            fab.setVisibility(View.VISIBLE);
        searchCard.setVisibility(View.GONE);
        // One handler for the screen, so removeCallbacks also reaches a run posted on an earlier
        // resume.
        if (refreshHandler == null) refreshHandler = new Handler(getMainLooper());
        refreshHandler.removeCallbacks(refreshRunnable);
        refreshHandler.postDelayed(refreshRunnable, 1_000);

        // An id of 0 is treated as no selection, and the bar defaults to home.
        if (altNavBar.getSelectedItemId() == 0) {
            altNavBar.setSelectedItem(DEFAULT_TAB);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By the first focus gain the views have been laid out, so headerContainer and scrollView
        // report real sizes.
        if (hasFocus && !layoutDone) {
            layoutDone = true;

            // Get the content width once it is measured
            containerWidth = headerContainer.getWidth();
            containerHeight = scrollView.getHeight();
            Log.e("HomeActivity", "onWindowFocusChanged: height " + containerHeight);

            // The starting page follows bottomNav's selection, not altNavBar's. If the id matches
            // none of the three tabs, the pages keep their current offsets.
            int selected = bottomNav.getSelectedItemId();

            if (selected == R.id.home) {
                setPageOffset(pageHome, 0);
                setPageOffset(pageFeatured, containerWidth);
                setPageOffset(pageSettings, containerWidth);
            } else if (selected == R.id.featured_page) {
                setPageOffset(pageHome, -containerWidth);
                setPageOffset(pageFeatured, 0);
                setPageOffset(pageSettings, containerWidth);
            } else if (selected == R.id.settings) {
                setPageOffset(pageHome, -containerWidth);
                setPageOffset(pageFeatured, -containerWidth);
                setPageOffset(pageSettings, 0);
            }
        }
    }

    /**
     * Launches the app details view with animated shared element transition.
     *
     * @param item the {@link AppInfo} of the selected app
     * @param view the clicked item view, whose icon is used as the shared element
     */
    public final void openAppDetails(AppInfo item, View view) {
        // The clicked row's icon is the shared element, named with the package name so the
        // transition can match it in the details screen.
        Pair<View, String> imageTransition = new Pair<>(
                view.findViewById(R.id.icon),
                item.packageName
        );

        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageTransition);

        Intent intent = new Intent(this, ViewActivity.class);
        // ViewActivity receives the package under "package_name", and its result comes back
        // through viewLauncher to HomeCallbacks.
        intent.putExtra("package_name", item.packageName);
        viewLauncher.launch(intent, options);

    }
}
