/*
 * Acts as the abstract base of the home screen, and every method casts this to HomeActivity, which
 * holds the view fields. onCreate wires the window transitions, layout, view model observer,
 * navigation bar, adapters and listeners. It then either sends the user to login when no cookie is
 * stored or starts a scan when the repository is empty. onResume registers the scan receiver that
 * onPause unregisters, loads profile data and shows or hides the notification-permission card.
 * Scan callbacks drive the progress widgets, while onChanged splits each delivered app list into
 * categories that fill the adapters, the icon strip and the percentage texts.
 */
package app.home;

import O.h_2;

import app.ads.constants.MiscStrings;

import app.ads2.AdManager;
import app.ads2.AppPreferences;
import app.ads5.FeaturedAppTask;
import app.anim.AnimationInterpolators;
import model.AppInfo;
import app.decoration.SpacingItemDecoration;
import app.lister.FeaturedApp;
import app.lister.ProfilePicTask;

import app.navigation.AltNavigationItem;
import androidx.recyclerview.widget.LinearSnapHelper;
import app.viewmodel.NavigationViewModel;
import app.widget.NoOpClickListener;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;

import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.squareup.picasso.Picasso;

import com.google.android.gms.ads.internal.offline.buffering.GH.rVeldVsCtEKV;
import app.lister.BackgroundTaskRunner;

import t0.PremiumDetector;

import it.mirko.beta.R;
import it.mirko.beta.services.ScanReceiver;

import it.mirko.beta.app.App;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.services.ScanIntentService;
import it.mirko.beta.v3.HomeActivity;
import it.mirko.beta.views.navigation.AltNavigationBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import ui.adapter2.AdviceAdapter;
import ui.adapter2.AppAdapter;
import ui.adapter2.IconAdapter;

import it.mirko.beta.services.ScanListener;

/**
 * Base home activity: sets up the views, observes the app list, reacts to scan events
 * and handles the notification permission.
 */
public abstract class BaseHomeActivity extends AppCompatActivity
        implements Observer, ScanListener {

    public static final int DEFAULT_MODE = 0;

    /**
     * Built in onCreate; its apps LiveData is observed by this activity, and its repository is
     * shared by the three AppAdapters.
     */
    public NavigationViewModel viewModel;
    public AdManager adManager;
    /**
     * Registered on every onResume and unregistered on every onPause, so registration follows the
     * visible lifecycle rather than creation.
     */
    public ScanReceiver scanReceiver;
    /**
     * Replaced with a new instance on every onResume, and onPause calls into it, so onPause relies
     * on onResume having run first, which the activity lifecycle guarantees.
     */
    public PremiumDetector permissionRequester;
    /**
     * Set from the application's session in onCreate and read for the login cookie, stored
     * featured apps, profile picture URL and user name.
     */
    public AppPreferences appPreferences;

    /**
     * Registered in a field initializer so registration happens during construction, before the
     * activity reaches STARTED, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new h_2(28));

    public final ActivityResultLauncher appSettingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new h_2(29));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setExitSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        // With the overlay disabled, shared elements are drawn in their own view hierarchy during
        // the container transform instead of on the window overlay.
        getWindow().setSharedElementsUseOverlay(false);
        super.onCreate(savedInstanceState);
        // The content draws behind the status and navigation bars; the insets listener attached
        // further down hands the real insets to HomeCallbacks.
        findViewById(android.R.id.content).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The layout must be set before any of the findViewById lookups below, which would
        // otherwise return null.
        setContentView(R.layout.home_layout_v3);
        adManager = new AdManager(this);
        scanReceiver = new ScanReceiver(this, 9, 0);
        viewModel = new ViewModelProvider(this).get(NavigationViewModel.class);
        // Binding to this activity's lifecycle means onChanged runs on the main thread only while
        // the activity is at least started.
        viewModel.apps.observe(this, this);
        appPreferences = ((App) getApplication()).session;

        // Every field filled below lives on HomeActivity; this cast throws ClassCastException if
        // any other subclass is created.
        HomeActivity ha = (HomeActivity) this;
        ha.mainHandler = new Handler(ha.getMainLooper());
        ha.interpolator = AnimationInterpolators.DEFAULT;
        ha.scrollY = ha.getResources().getDimensionPixelSize(R.dimen.v3_layout_margin_medium);
        ha.pageIndex = ha.getResources().getDimensionPixelSize(R.dimen.v3_home_page_index);
        ha.navIndex = ha.getResources().getDimensionPixelSize(R.dimen.v3_navigation_bar_index);
        ha.pageRoot = ha.findViewById(R.id.content_area);
        ha.onboardingView = ha.findViewById(R.id.vanilla_container_id);
        ha.logoImage = ha.findViewById(R.id.logo_avatar_image);
        ha.profileImage = ha.findViewById(R.id.avatar_image_shape);
        ha.headerContainer = ha.findViewById(R.id.header_container);
        ha.statusCard = ha.findViewById(R.id.status_card);
        ha.promoCard = ha.findViewById(R.id.promo_card);
        ha.avatarImage = ha.findViewById(R.id.avatar_image);
        ha.appBar = ha.findViewById(R.id.appbar);
        ha.fab = ha.findViewById(R.id.fab);
        ha.searchCard = ha.findViewById(R.id.search_button_card);
        ha.progressIndicator = ha.findViewById(R.id.progress_indicator);
        ha.loadingSpinner = ha.findViewById(R.id.loading_spinner);
        ha.scrollView = ha.findViewById(R.id.nested_scroll_view);
        ha.mainContainer = ha.findViewById(R.id.content_id);
        ha.pageHome = ha.findViewById(R.id.page_home);
        ha.pageFeatured = ha.findViewById(R.id.page_featured);
        ha.pageSettings = ha.findViewById(R.id.page_settings);
        ha.bottomNav = ha.findViewById(R.id.appBar_layout);
        ha.betaCard = ha.findViewById(R.id.report_card);
        ha.feedbackCard = ha.findViewById(R.id.feedback_card);
        ha.feedbackTitle = ha.findViewById(R.id.feedback_title);
        ha.feedbackMessage = ha.findViewById(R.id.feedback_message);
        ha.feedbackIcon = ha.findViewById(R.id.feedback_icon);
        ha.feedbackPrimaryButton = ha.findViewById(R.id.primary_button);
        ha.feedbackSecondaryButton = ha.findViewById(R.id.secondary_button);
        ha.warningCard = ha.findViewById(R.id.warning_card);
        ha.versionText = ha.findViewById(R.id.version_text);
        ha.betaRecycler = ha.findViewById(R.id.report_icons_recycler_view);
        // Feeds the small icon strip, which receives at most five apps from onChanged.
        ha.reviewAdapter = new IconAdapter(ha.getPackageManager(), ha);
        ha.statusText = ha.findViewById(R.id.report_content_text);
        ha.titleText = ha.findViewById(R.id.title_text);
        ha.featureProgress = ha.findViewById(R.id.progress_bar_feature);
        ha.installProgress = ha.findViewById(R.id.progress_bar_install);
        ha.syncStatusText = ha.findViewById(R.id.sync_status_text);
        ha.featuredLabel = ha.findViewById(R.id.label_featured_apps);
        ha.recentRecycler = ha.findViewById(R.id.chips_recycler_view);
        ha.featuredAdapter = new AdviceAdapter(ha);
        ha.emptyText = ha.findViewById(R.id.empty_text);
        ha.featuredRecycler = ha.findViewById(R.id.page_home_recycler);
        // Three AppAdapters share the repository: onChanged gives this one the joined apps and
        // searchAdapter the open-beta apps, while closed-beta apps go through updateSecondaryList.
        ha.appAdapter = new AppAdapter(ha.getPackageManager(), ha, ha.viewModel.repository);
        ha.searchRecycler = ha.findViewById(R.id.search_content_recycler_view);
        ha.searchAdapter = new AppAdapter(ha.getPackageManager(), ha, ha.viewModel.repository);
        ha.pageCard = ha.findViewById(R.id.page_home_card);
        ha.updatesRecycler = ha.findViewById(R.id.page_updates_recycler);
        ha.betaListAdapter = new AppAdapter(ha.getPackageManager(), ha, ha.viewModel.repository);
        ha.emptyCard = ha.findViewById(R.id.updates_empty_card);
        ha.retryButton = ha.findViewById(R.id.retry_button);
        ha.donateCard = ha.findViewById(R.id.donate_card);
        AltNavigationBar bar = ha.findViewById(R.id.myOwnView);
        ha.altNavBar = bar;

        // Rebuild the navigation bar items from the menu resource
        ViewGroup group = bar.itemContainer;
        group.removeAllViews();
        Context context = bar.getContext();
        // The PopupMenu is never shown; it only provides a Menu object for the inflater to fill.
        PopupMenu menuHolder = new PopupMenu(context, bar);
        Menu inflatedMenu = menuHolder.getMenu();
        Context inflaterContext = bar.getContext();
        new MenuInflater(inflaterContext).inflate(R.menu.home_navigation, inflatedMenu);
        // Each menu item becomes one AltNavigationItem with its own click listener, and its title
        // doubles as the long-press tooltip.
        for (int index = 0; index < inflatedMenu.size(); index++) {
            MenuItem item = inflatedMenu.getItem(index);
            Context itemContext = bar.getContext();
            AltNavigationItem itemView = new AltNavigationItem(itemContext);
            itemView.setMenuItem(item);
            itemView.setOnClickListener(new HomeItemClickListener(bar, 6, item));
            TooltipCompat.setTooltipText(itemView, item.getTitle());
            group.addView(itemView);
        }
        // The callbacks are attached only after all items exist.
        ha.altNavBar.callbacks = new HomeCallbacks(ha);

        Log.e("HomeActivity", "setupViews: ");
        // Starting values: the feature bar is full and the install bar empty until onChanged
        // replaces both with percentages.
        ha.featureProgress.setProgress(100);
        ha.installProgress.setProgress(0);
        TypedValue ts = new TypedValue();
        // The theme attribute resolves to a color resource id, which ContextCompat then turns into
        // a color value.
        ha.getTheme().resolveAttribute(R.attr.colorSecondary, ts, true);
        int i = ContextCompat.getColor(ha, ts.resourceId);
        int j = SurfaceColors.SURFACE_2.getColor(ha);
        ColorUtils.blendARGB(i, j, 0.8f);
        ha.statusCard.setOnClickListener(new HomeMenuClickListener(ha, 0));
        ha.promoCard.setOnClickListener(new HomeMenuClickListener(ha, 1));
        // The elevated surface color j is shared as the background of the beta, warning and
        // feedback cards.
        ha.betaCard.setCardBackgroundColor(j);
        ha.warningCard.setCardBackgroundColor(j);
        ha.feedbackCard.setCardBackgroundColor(j);
        ha.betaRecycler.setAdapter(ha.reviewAdapter);

        // Pixel size of the large divider, used as the spacing between icons in the strip.
        int dim = ha.getResources().getDimensionPixelSize(R.dimen.v3_divider_large);
        SpacingItemDecoration decor = new SpacingItemDecoration(dim);
        ha.betaRecycler.addItemDecoration(decor);
        ha.featuredRecycler.setAdapter(ha.appAdapter);
        // Each recycler gets its own snap helper, because a helper attaches to a single
        // RecyclerView; scrolling settles with one item centered.
        new LinearSnapHelper().attachToRecyclerView(ha.featuredRecycler);
        ha.recentRecycler.setAdapter(ha.featuredAdapter);
        new LinearSnapHelper().attachToRecyclerView(ha.recentRecycler);
        ha.searchRecycler.setAdapter(ha.searchAdapter);
        ha.updatesRecycler.setAdapter(ha.betaListAdapter);
        // Selections on the bottom bar go to the activity itself, so HomeActivity must implement
        // the item-selected listener.
        ha.bottomNav.setOnItemSelectedListener(ha);
        ha.bottomNav.setOnClickListener(new NoOpClickListener(1));
        // A separate HomeCallbacks instance serves as the scroll listener, another as the
        // navigation callbacks and a third as the insets listener.
        ha.scrollView.setOnScrollChangeListener(new HomeCallbacks(ha));
        ha.fab.setOnClickListener(new HomeMenuClickListener(ha, 2));
        ha.searchCard.setOnClickListener(new HomeMenuClickListener(ha, 3));
        // The adapters get their activity reference after construction.
        ha.searchAdapter.activity = ha;
        ha.betaListAdapter.activity = ha;
        ha.appAdapter.activity = ha;
        View rootView = ha.findViewById(android.R.id.content);
        HomeCallbacks homeCallbacks = new HomeCallbacks(ha);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, homeCallbacks);
        // With no cookie the user is sent to login; otherwise a scan starts only when the
        // repository holds no apps. redirectToLogin does not return early, so the featured list
        // update and background task below still run in this call.
        if (appPreferences.getCookie() == null) {
            this.redirectToLogin();
        } else if (viewModel.repository.getAll().isEmpty()
                && appPreferences.getCookie() != null) {
            ScanIntentService.startScan(this);
        }
        // Featured apps already stored in preferences are shown at once, before the background
        // task delivers fresh ones.
        updateFeaturedList(appPreferences.getFeaturedApps());

        BackgroundTaskRunner runner =
                new BackgroundTaskRunner(13);
        // FeaturedAppTask runs off the main thread, and HomeAdsListener in mode 0 receives its
        // result.
        runner.run(new FeaturedAppTask(this),
                new HomeAdsListener(this, 0));
    }

    @Override
    public final void onPause() {
        super.onPause();
        ScanReceiver receiver = this.scanReceiver;
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the failure is only logged so pausing carries on.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("ReceiverCallback", "unregister: caught error");
        }
        permissionRequester.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shared base URL for both profile requests below.
        String basePicUrl = PlayPages.base + getResources().getString(R.string.default_pic_url);
        scanReceiver.register(this);
        // A stored picture URL is loaded directly with Picasso; otherwise ProfilePicTask fetches
        // it with the session cookies and HomeAdsListener mode 1 handles the result.
        if (appPreferences.preferences.getString("prof_pic", null) == null) {
            new BackgroundTaskRunner(13).run(
                    new ProfilePicTask(basePicUrl, appPreferences.getCookies(), 1),
                    new HomeAdsListener(this, 1));
        } else {
            String url = appPreferences.preferences.getString("prof_pic", null);
            HomeActivity este = (HomeActivity) this;
            Picasso.get().load(url).into(este.avatarImage);
        }
        // The user name is fetched separately, with mode 2, so one resume can start two background
        // requests.
        if (appPreferences.preferences.getString("user_name", null) == null) {
            new BackgroundTaskRunner(13).run(
                    new ProfilePicTask(basePicUrl, appPreferences.getCookies(), 2),
                    new HomeAdsListener(this, 2));
        }

        // A fresh instance per resume, configured and started before the permission check.
        permissionRequester = new PremiumDetector(this);
        permissionRequester.j = new h_2(27);
        permissionRequester.a(new HomeAdsListener(this, 3));
        // POST_NOTIFICATIONS is a runtime permission only from API 33; on older versions
        // notifications need no request, so the card is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                ((HomeActivity) this).donateCard.setVisibility(View.GONE);
                Log.e("POST_NOTIFICATION", "granted: ");
            } else if (shouldShowRequestPermissionRationale(
                            Manifest.permission.POST_NOTIFICATIONS)) {
                Log.e("POST_NOTIFICATION",
                        "request rationale: ");
                HomeActivity esto =
                        (HomeActivity) this;
                esto.donateCard.setVisibility(View.VISIBLE);
                esto.retryButton.
                        setOnClickListener(
                                new PermissionClickListener(esto, true));
            } else {
                Log.e("POST_NOTIFICATION",
                        "request not rationale: ");
                HomeActivity esto =
                        (HomeActivity) this;
                esto.donateCard.setVisibility(View.VISIBLE);
                esto.retryButton.
                        setOnClickListener(
                                new PermissionClickListener(esto, false));
            }
        } else {
            Log.e("POST_NOTIFICATION",
                    "not needed, granted: ");
            ((HomeActivity) this).donateCard.
                    setVisibility(View.GONE);
        }
    }

    /**
     * Called when a scan finishes or the connection drops, so subclasses refresh from the
     * repository.
     */
    public abstract void reloadData();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Receives the stored featured apps during onCreate.
     */
    public abstract void updateFeaturedList(ArrayList<FeaturedApp> apps);

    /**
     * Receives the closed-beta apps from every onChanged delivery.
     */
    public abstract void updateSecondaryList(List<AppInfo> apps);

    @Override
    public final void redirectToLogin() {
        // The reset-cookie action is sent to PreActivity, and finish removes home from the back
        // stack so Back does not return to it.
        Intent intent = new Intent(this, PreActivity.class);
        intent.setAction("it.mirko.beta.ACTION_RESET_COOKIE");
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public final void onStartList() {
        Log.e("V3Logic", "onStartList: ");
        HomeActivity esto = (HomeActivity) this;
        // A listing has started: the spinner fades in, progress resets and search is disabled
        // until progress arrives.
        esto.loadingSpinner.animate().alpha(1f);
        esto.progressIndicator.setProgress(0);
        esto.searchCard.setEnabled(false);
    }

    @Override
    public final void onCancelledList() {
        Log.e("V3Logic", "onCancelledList: ");
        HomeActivity esto = (HomeActivity) this;
        esto.loadingSpinner.animate().alpha(1f);
        esto.progressIndicator.setProgress(0);
        esto.searchCard.setEnabled(false);
        // Removing before posting leaves exactly one pending hide, five seconds after the most
        // recent cancel, even when cancels repeat.
        esto.mainHandler.removeCallbacks(esto.hideProgressRunnable);
        esto.mainHandler.postDelayed(esto.hideProgressRunnable, 5000L);
    }

    @Override
    public final void onFinishedList() {
        Log.e("V3Logic", rVeldVsCtEKV.UupLA);
        // Data comes from the repository through the subclass rather than from the scan callback.
        reloadData();
    }

    @Override
    public final void onConnectionLost() {
        Log.e("V3Logic", "onConnectionLost: ");
        reloadData();
    }

    @Override
    public final void onProgressList(int progress) {
        HomeActivity esto = (HomeActivity) this;
        // The first progress event hides the spinner and FAB, then shows and enables search; these
        // stay until the next start or cancel.
        esto.loadingSpinner.animate().alpha(0f);
        esto.progressIndicator.setProgress(progress, true);
        esto.searchCard.setEnabled(true);
        esto.fab.setVisibility(View.GONE);
        esto.searchCard.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onChanged(Object value) {
        // A null list is ignored and leaves every view unchanged.
        List applications = (List) value;
        if (applications != null) {
            List<AppInfo> betaOpenList = new ArrayList<>();
            List betaClosedList = new ArrayList<>();
            List joinedList = new ArrayList<>();
            List normalList = new ArrayList<>();
            ListIterator iterator = applications.listIterator();
            while (iterator.hasNext()) {
                AppInfo next = (AppInfo) iterator.next();
                // The flags are checked independently, so an app with both hasBeta and closed
                // lands in two lists; normalList takes only apps with none of the three flags.
                if (next.hasBeta)
                    betaOpenList.add(next);
                if (next.closed) {
                    betaClosedList.add(next);
                }
                if (next.alreadyTester)
                    joinedList.add(next);
                if (!next.alreadyTester && !next.hasBeta && !next.closed)
                    normalList.add(next);
            }
            HomeActivity esto = (HomeActivity) this;
            esto.searchAdapter.submitList(betaOpenList);
            // The page card appears only when there are no open-beta apps.
            esto.pageCard.setVisibility(betaOpenList.isEmpty() ? View.VISIBLE : View.GONE);
            this.updateSecondaryList(betaClosedList);
            esto.appAdapter.submitList(joinedList);
            esto.emptyText.setVisibility(joinedList.isEmpty() ? View.VISIBLE : View.GONE);
            // The window transition runs only when the joined count differs from the last
            // delivery. lastCount is updated right after.
            if (esto.lastCount != joinedList.size()) {
                Log.e("HomeActivity", "betaClosed: animate");
                TransitionManager.beginDelayedTransition(
                        (ViewGroup) esto.getWindow().getDecorView(), null);
            }
            esto.lastCount = joinedList.size();
            // Known apps are moved to the front, keeping the order in which they are met
            ArrayList orderedApps = new ArrayList<AppInfo>();
            int priorityIndex = 0;
            for (AppInfo app :
                    (ArrayList<AppInfo>) normalList) {
                String packageName = app.packageName;
                // The non-short-circuit | evaluates every equals call but gives the same result as
                // ||; packageName must be non-null because equals is called on it.
                boolean isPriority = packageName.equals("com.tinder") |
                        packageName.equals("com.spotify.music") |
                        packageName.equals(MiscStrings.twitterPackageName) |
                        packageName.equals("org.telegram.messenger") |
                        packageName.equals("com.google.android.gm") |
                        packageName.equals(rVeldVsCtEKV.FzXy) |
                        packageName.equals("com.discord")
                        ;
                if (packageName.equals("tv.twitch.android.app") | isPriority) {
                    // Inserting at priorityIndex keeps listed packages in encounter order ahead of
                    // the rest, so [A, P1, B, P2] becomes [P1, P2, A, B].
                    orderedApps.add(priorityIndex, app);
                    priorityIndex++;
                } else
                    orderedApps.add(app);
            }
            // Only the first five apps get an icon
            int iconCount = 0;
            ArrayList iconApps =
                    new ArrayList<AppInfo>();
            // The loop visits every app but stops adding once iconCount reaches 5, so at most five
            // entries are kept.
            for (int k = 0; k < orderedApps.size(); k++) {
                AppInfo iconApp = (AppInfo) orderedApps.get(k);
                // Counts 0 through 4 pass, which is where the limit of five comes from.
                if (iconCount <= 4) {
                    iconApps.add(iconApp);
                    iconCount++;
                }
            }
            // With 8 normal apps the strip shows 5 and the label reads +3; with 4 the label is set
            // to +0 but given alpha 0, so it is invisible.
            int moreCount = normalList.size() - iconApps.size();
            esto.versionText.setAlpha(moreCount > 0 ? 1f : 0f);
            esto.versionText.setText("+" + moreCount);
            // Reversing puts the first ordered app last, so [P1, P2, A, B, C] is submitted as [C,
            // B, A, P2, P1].
            Collections.reverse(iconApps);
            esto.reviewAdapter.submitList(iconApps);
            // The sum counts list memberships rather than apps, so an app in two categories counts
            // twice and normal apps are left out.
            float sum = betaOpenList.size() + betaClosedList.size() + joinedList.size();
            // Example: 3 closed, 1 open and 1 joined give sum 5, percent1 60, percent2 20 and
            // percent3 20.
            int percent1 = Math.round((float) betaClosedList.size() / sum * 100f);
            // Rounding each share separately can miss 100 in total; three equal counts give 33, 33
            // and 33.
            int percent2 = Math.round((float) betaOpenList.size() / sum * 100f);
            int percent3 = Math.round((float) joinedList.size() / sum * 100f);
            // Unlike the other shares, this one divides by the full delivered list size: 2 normal
            // apps out of 8 give 25.
            int normalPercent = Math.round((float) normalList.size() / applications.size() * 100f);
            String string =
                    String.format(Locale.US, esto.getString(R.string.title_percentage), percent1);
            // The bold, colored span covers the first occurrence of the closed percentage followed
            // by a percent sign in the formatted title.
            int start = string.indexOf(percent1 + "%");
            int end = start + (percent1 + "%").length();
            SpannableString span =
                    new SpannableString(string);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(
            ContextCompat.getColor(esto, R.color.home_percentage)), start, end,

                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            esto.titleText.setText(span);
            esto.statusText.setText(String.format(Locale.US, esto.getString(
                    R.string.report_text_percentage), normalPercent));
            esto.featureProgress.setProgress(percent1, true);
            // The second bar is cumulative, so closed 60 and open 20 draw 60 and 80, and the gap
            // between the bars shows the open share.
            esto.installProgress.setProgress(percent1 + percent2, true);
        }
    }
}
