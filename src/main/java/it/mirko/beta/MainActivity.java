/*
 * Shows the installed apps with their beta-testing status, filtered by a stored preference, and
 * runs scans, search, bottom sheets, in-app updates, reviews and a native ad slot around that
 * list. Lists come from NavigationViewModel's LiveData into onChanged, which counts statuses,
 * filters, fills AppListAdapter and plays a one-time reveal transition. A fab click starts
 * ScanIntentService or cancels the running CheckAppTasks, and the ScanListener callbacks switch
 * the button, progress arc and toolbar between scanning and idle. Three bottom sheets share one
 * callback that dims the scrim and opens settings only after a collapse, and an update listener
 * registered from onStart to onStop shows download progress in a snackbar.
 */
package it.mirko.beta;

import android.app.ActivityOptions;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Time;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.install.InstallState;
import com.mopub.mobileads.MoPubInterstitial;

import androidx.core.view.ViewCompat;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import core.beta.app.BackClickListener;
import core.beta.app.InsetsListener;
import core.beta.app.InstallClickListener;
import core.beta.app.MenuItemClickListener;
import core.beta.app.NavClickListener;
import core.beta.app.ResumeRunnable;
import core.beta.app.ReviewCallback;
import core.beta.app.SearchQueryListener;
import app.ads2.AdManager;
import app.ads2.SubscribeClickListener;
import core.beta.app.ads.interstitial.NativeAdHelper;
import core.beta.app.apps.adapter.AppListAdapter;
import model.AppInfo;
import app.lister.AppLister;
import app.lister.CheckAppTask;
import app.viewmodel.NavigationViewModel;
import app.ads2.AppPreferences;
import it.mirko.beta.services.ScanReceiver;
import it.mirko.beta.services.ScanListener;
import ui.DrawableUtils;
import core.beta.app.transition.TransitionHelper;
import core.beta.app.transition.EpicenterCallback;

import it.mirko.beta.app.App;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.services.ScanIntentService;
import it.mirko.beta.settings.SettingsActivity;
import it.mirko.beta.views.MSearchView;
import it.mirko.beta.views.ProgressFab;
import it.mirko.beta.web.ViewActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * One object serves as observer of the app list, listener for item taps, fab clicks, both
 * navigation views and the filter view, search results and scan events, so each callback works on
 * the same shared fields.
 */
public class MainActivity extends AppCompatActivity
        implements Observer<List<AppInfo>>, AppListAdapter.AppClickListener,
        View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, AppListAdapter.SearchResultListener,
        ScanListener {

    private static final String TAG = "MainActivity";
    public static final int ZERO_OFFSET = 0;
    /**
     * Set true while the flexible update reports DOWNLOADING and back to false once it reports
     * DOWNLOADED.
     */
    public boolean updateInProgress = false;
    public TextView emptyText;
    public ViewGroup emptyContainer;
    public RecyclerView appList;
    public ImageView menuAppIcon;
    public TextView menuAppText;
    public TextView menuAppVersion;
    public AppListAdapter appAdapter;
    public TextView titleText;
    public MaterialToolbar realToolbar;
    public CoordinatorLayout rootLayout;
    public NavigationView navigationView;
    public NavigationView appNavigationView;
    public NavigationView filterNavigationView;
    /**
     * Besides starting and cancelling scans, the button is the anchor for every snackbar this
     * class shows, so they sit above it instead of covering it.
     */
    public ProgressFab scanFab;
    public AppPreferences prefs;
    public BottomAppBar bottomBar;
    public TextView appVersionText;
    public TextView lastTimeText;
    public ScanReceiver scanReceiver;
    /**
     * Set when onResume registers scanReceiver; onPause only tries to unregister when it is set,
     * and catches any error from unregistering.
     */
    public boolean receiverRegistered;
    /**
     * True from onStartList until a cancel, finish, lost connection, login redirect or onPause; it
     * decides whether a fab click starts or cancels a scan and which icon and toolbar state
     * onResume restores.
     */
    public boolean isScanning;
    public TextView alreadyBetaCount;
    public TextView closedCount;
    public TextView availableCount;
    public TextView noneCount;
    public NavigationViewModel appViewModel;
    /**
     * Its alpha follows the slide of whichever bottom sheet is moving.
     */
    public View scrim;
    public ViewGroup appSheet;
    public BottomSheetBehavior<ViewGroup> appSheetBehavior;
    public ViewGroup filterSheet;
    public BottomSheetBehavior<ViewGroup> filterSheetBehavior;
    public ViewGroup menuSheet;
    public BottomSheetBehavior<ViewGroup> menuSheetBehavior;
    public String closedBetaTitle;
    /**
     * One callback is added to the app, filter and menu sheets, so any of them can trigger the
     * pending settings launch.
     */
    public BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // Scales the scrim to at most 70% opacity: fully expanded (offset 1) gives 0.7, half
            // open (0.5) gives 0.35, collapsed gives 0.
            scrim.setAlpha(slideOffset * 0.7f);
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Re-runs onPrepareOptionsMenu on each sheet state change, so the filter dot's
            // visibility and colour match the current filter.
            invalidateOptionsMenu();
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                // Settings waits for a collapse so the menu sheet finishes closing first; the flag
                // is cleared before launching so a second sheet reporting its collapse does not
                // open settings twice. Request code 2 makes onActivityResult rebuild the list.
                if (openSettingsPending) {
                    openSettingsPending = false;
                    Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
                    startActivityForResult(intent, 2);
                }
            }
        }
    };
    public MSearchView searchView;
    public ViewGroup fakeToolbar;
    public ViewGroup fakeToolbarContainer;
    public ViewGroup noResultView;
    public TextView noResultText;
    public String allAppsTitle;
    public String availableTitle;
    public String alreadyBetaTitle;
    /**
     * Flipped by RevealAnimatorListener when the search bar's reveal or hide animation ends, not
     * when toggleSearchBar is called.
     */
    public boolean searchBarVisible;
    public InputMethodManager inputMethodManager;
    /**
     * Blocks toggleSearchBar while a reveal is running; RevealAnimatorListener clears it at the
     * animation's end.
     */
    public boolean revealAnimating;
    /**
     * Base top padding of the list; applyAdOffset adds the ad container's height to it. This class
     * only reads it.
     */
    public int globalTopOffset;
    public NativeAdHelper adHelper;
    public ViewGroup nativeAdContainer;
    /**
     * Set only on a fresh creation and consumed by the first layout pass after onChanged, so the
     * items animate in once rather than on every list update.
     */
    public boolean shouldRevealOnLayout;
    public boolean openSettingsPending;
    /**
     * Created while the activity is built, so it posts to the main thread's looper; onResume uses
     * it to delay ResumeRunnable.
     */
    public Handler handler = new Handler();
    public AnimatedVectorDrawableCompat scanClearAnim;
    public AnimatedVectorDrawableCompat scanStartAnim;
    public AdManager adManager;
    /**
     * Per-instance reference to the shared static manager, so listener registration and update
     * checks all go through the same object.
     */
    public AppUpdateManager appUpdateManager;
    /** The process's one update manager, made on the first start (a test may hand in a fake). */
    public static AppUpdateManager updateManager;

    /**
     * Registered in onStart and removed in onStop, so progress snackbars only appear while the
     * screen is visible.
     */
    public final InstallStateUpdatedListener updateStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            Log.e(TAG, "onStateUpdate: STATE " + installState.installStatus());
            // 11: update downloaded
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                updateInProgress = false;
                // Passing 100 makes showUpdateSnackbar choose the install variant with its action
                // instead of a percentage.
                showUpdateSnackbar(MainActivity.this, 100);

            }
            // 2: update downloading
            if (installState.installStatus() == InstallStatus.DOWNLOADING) {
                updateInProgress = true;
                // The 100L keeps the multiply in long arithmetic before the integer division. For
                // example, 50 bytes downloaded of 200 gives 25.
                int progress = installState.totalBytesToDownload() == 0 ? 0 : (int) (installState.bytesDownloaded() * 100L / installState.totalBytesToDownload());
                // A DOWNLOADING report whose bytes are all in gives 100 here and already shows the
                // install action.
                showUpdateSnackbar(MainActivity.this, progress);
            }
        }
    };
    public ReviewManager reviewManager;

    /**
     * Builds a new indefinite snackbar per call; only one Material snackbar is on screen at a
     * time, so each new progress value takes the place of the previous one.
     */
    public static void showUpdateSnackbar(MainActivity m, int progress) {
        Snackbar s;
        // Values 0 to 99 show the percentage text; 100 or more shows the downloaded message with
        // an install action handled by InstallClickListener.
        if (progress < 100) {
            String progressS = progress + "%";
            s = Snackbar.make(m.scanFab, String.format(Locale.getDefault(), m.getString(R.string.update_progress), progressS), BaseTransientBottomBar.LENGTH_INDEFINITE);
        } else {
            s = Snackbar.make(m.scanFab, m.getString(R.string.update_downloaded), BaseTransientBottomBar.LENGTH_INDEFINITE)
                    .setAction(m.getString(R.string.update_install), new InstallClickListener(m));
        }
        s.setAnchorView(m.scanFab);
        s.show();
    }

    /**
     * Runs for each LiveData emission and is also called directly after a filter change or a
     * return from settings with the current value, which may still be null.
     */
    @Override
    public void onChanged(List<AppInfo> appInfo) {
        if (appInfo == null) {
            return;
        }
        String emptyTextT = getString(R.string.empty);


        int availableTotal = 0;
        int joinedTotal = 0;
        int closedTotal = 0;
        // The branches make the statuses exclusive by precedence: an app with both hasBeta and
        // alreadyTester counts only as available. With 10 apps, 3 available, 2 joined and 1
        // closed, the badges read 10, 3, 2 and 1; the total also includes apps with no status.
        for (AppInfo app : appInfo) {

            if (app.hasBeta) {
                availableTotal++;
            } else if (app.alreadyTester) {
                joinedTotal++;
            } else if (app.closed) {
                closedTotal++;
            }
        }
        // The badges are set before exclusion and filtering, so they count the whole list whatever
        // filter is active.
        noneCount.setText(String.valueOf(appInfo.size()));
        availableCount.setText(String.valueOf(availableTotal));
        alreadyBetaCount.setText(String.valueOf(joinedTotal));
        closedCount.setText(String.valueOf(closedTotal));

        // With the exclude preference on, apps with none of the three statuses are dropped before
        // the status filter runs.
        if (prefs.preferences.getBoolean("key_exclude", false)) {
            List<AppInfo> apps = new ArrayList<>();
            for (AppInfo app : appInfo) {
                if (app.hasBeta || app.closed || app.alreadyTester) {
                    apps.add(app);
                }
            }
            appInfo = apps;
        }

        // Filter codes are 0 all, 1 available, 2 joined, 3 closed. Each filter tests its own flag
        // alone, so an app with two flags appears under both filters even though the badges count
        // it once.
        if (prefs.getFilter() == 1) {
            emptyTextT = getString(R.string.empty_no_beta_available);
            List<AppInfo> apps = new ArrayList<>();
            for (AppInfo app : appInfo) {
                if (app.hasBeta) {
                    apps.add(app);
                }
            }
            appInfo = apps;

        } else if (prefs.getFilter() == 2) {
            emptyTextT = getString(R.string.empty_no_beta_joined);
            List<AppInfo> apps = new ArrayList<>();
            for (AppInfo app : appInfo) {
                if (app.alreadyTester) {
                    apps.add(app);
                }
            }
            appInfo = apps;

        } else if (prefs.getFilter() == 3) {
            emptyTextT = getString(R.string.empty_no_beta_closed);
            List<AppInfo> apps = new ArrayList<>();
            for (AppInfo app : appInfo) {
                if (app.closed) {
                    apps.add(app);
                }
            }
            appInfo = apps;
        }


        appAdapter.setItems(appInfo);
        // The empty view appears when the filtered list is empty, with the message chosen by the
        // active filter.
        emptyContainer.setVisibility(appInfo.isEmpty() ? View.VISIBLE : View.GONE);
        emptyText.setText(emptyTextT);
        // Any list update closes an open search bar.
        if (searchBarVisible) {
            toggleSearchBar(fakeToolbar, false);
        }
        // A new listener is added on each call; it removes itself after the first layout pass so
        // they do not pile up.
        appList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (shouldRevealOnLayout) {
                    // TransitionHelper reads the list and prefs; when it is not disabled, items
                    // are hidden and then made visible inside a delayed transition, with
                    // EpicenterCallback setting where the animation spreads from.
                    TransitionHelper transitionHelper = new TransitionHelper(appList, prefs);
                    if (!transitionHelper.disabled) {
                        transitionHelper.transition.setEpicenterCallback(new EpicenterCallback(transitionHelper));
                        // hide every item, then reveal them all in one transition
                        boolean allHidden = true;
                        for (View child : transitionHelper.views) {
                            child.setVisibility(View.INVISIBLE);
                            if (child.getVisibility() == View.VISIBLE) {
                                allHidden = false;
                                break;
                            }
                        }
                        if (allHidden) {
                            TransitionManager.beginDelayedTransition(transitionHelper.root, transitionHelper.transition);
                            for (View child : transitionHelper.views) {
                                child.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Cleared after the first layout pass that sees it, whether or not the
                    // transition was disabled.
                    shouldRevealOnLayout = false;
                }
                appList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Stops scanning, opens PreActivity with a fade and finishes this screen so back does not
     * return to it.
     */
    public void onLoginRequired() {
        isScanning = false;
        Log.e(TAG, "onLoginRequired: " + prefs.getCookie());

        Intent intent = new Intent(this, PreActivity.class);
        // The action tells PreActivity to reset the stored cookie.
        intent.setAction(PreActivity.ACTION_RESET_COOKIE);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Shows the clear icon with a full progress arc and hides the real toolbar, which holds the
     * search action, for the length of the scan.
     */
    @Override
    public void onStartList() {
        isScanning = true;
        Log.e(TAG, "onStartList: ");
        scanFab.setImageResource(R.drawable.ic_clear);
        scanFab.setProgress(1f);
        scanFab.setProgressVisible(true);
        realToolbar.setVisibility(View.GONE);
        Log.e(TAG, "onStartList: isScanning " + isScanning);

    }

    /**
     * Reverses onStartList: hides the arc, plays the clear-to-scan animation and brings the
     * toolbar back.
     */
    @Override
    public void onCancelledList() {
        Log.e(TAG, "onCancelledList: ");
        isScanning = false;
        scanFab.setProgressVisible(false);
        scanFab.setImageDrawable(scanClearAnim);
        scanClearAnim.start();
        realToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * A new GridLayoutManager is built on each call, with 1 span for a list or the grid_cells
     * resource value for a grid. The adapter is set again after multiColumn changes so existing
     * items are rebound with the new layout.
     */
    public final void updateGridLayout() {
        boolean useGrid = prefs.isGridLayout();
        int cells = getResources().getInteger(R.integer.grid_cells);
        GridLayoutManager glm = new GridLayoutManager(this, !useGrid ? 1 : cells);
        appList.setLayoutManager(glm);
        appAdapter.multiColumn = useGrid;
        appList.setAdapter(appAdapter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(R.style.Theme_App);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Enables the dialog wrapper activity that the Play Core library declares in this package
        // before the update and review flows run; DONT_KILL_APP keeps the process alive through
        // the change.
        getPackageManager().setComponentEnabledSetting(
                new ComponentName(
                        getPackageName(),
                        "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself when no application context is available.
        Context reviewContext = applicationContext == null ? this : applicationContext;
        reviewManager = ReviewManagerFactory.create(reviewContext);
        AppUpdateManager updateComponent;
        // Locking on the class means two instances created at once cannot both build a manager;
        // recreated screens reuse the one already held.
        synchronized (MainActivity.class) {
            if (updateManager == null) {
                Context updateContext = getApplicationContext();
                updateManager = AppUpdateManagerFactory.create(updateContext == null ? this : updateContext);
            }
            updateComponent = updateManager;
        }
        appUpdateManager = updateComponent;
        // The first check only starts a flexible update when one is available and allowed.
        // onActivityResult handles request codes 1 and 2 only, so progress reaches the UI through
        // updateStateListener, not through request code 100.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;

                Log.e(TAG, "onSuccess: UPDATES " + appUpdateInfo.updateAvailability());
                // 2: update available; update type 0: flexible
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    Log.e(TAG, "onSuccess: UPDATES ALLOWED");
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                MainActivity.this,
                                100);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        Log.e(TAG, "onSuccess: UPDATES " + e.getLocalizedMessage());
                    }
                }

            }
        });
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.e(TAG, "onFailure: UPDATES");
            }
        });
        titleText = (TextView) findViewById(R.id.mainTitle);
        allAppsTitle = getString(R.string.all_apps);
        availableTitle = getString(R.string.action_filter_available_beta);
        alreadyBetaTitle = getString(R.string.action_filter_already_beta);
        closedBetaTitle = getString(R.string.action_filter_closed_beta);
        ViewGroup wholeContainer = (ViewGroup) findViewById(R.id.wholeContainer);
        adManager = new AdManager(this);
        nativeAdContainer = (ViewGroup) findViewById(R.id.native_container);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        menuAppIcon = (ImageView) findViewById(R.id.menuAppIcon);
        menuAppText = (TextView) findViewById(R.id.menuAppText);
        menuAppVersion = (TextView) findViewById(R.id.menuAppVersion);
        rootLayout = (CoordinatorLayout) findViewById(R.id.appContainer);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        appNavigationView = (NavigationView) findViewById(R.id.navigation_view_app);
        filterNavigationView = (NavigationView) findViewById(R.id.test_filter);
        filterNavigationView.setNavigationItemSelectedListener(this);
        scanStartAnim = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_start_to_end);
        scanClearAnim = AnimatedVectorDrawableCompat.create(this, R.drawable.avd_end_to_sart);
        appVersionText = (TextView) findViewById(R.id.appVersion);
        lastTimeText = (TextView) findViewById(R.id.lastTime);
        emptyContainer = (ViewGroup) findViewById(R.id.empty);
        emptyText = (TextView) findViewById(R.id.empty_text);
        scrim = findViewById(R.id.scrim);
        // Passing null still marks each sheet clickable, so taps on its empty areas are taken by
        // the sheet instead of reaching the list beneath.
        appSheet = (ViewGroup) findViewById(R.id.bottom_sheet_app);
        appSheet.setOnClickListener(null);
        appSheetBehavior = BottomSheetBehavior.from(appSheet);
        appSheetBehavior.addBottomSheetCallback(sheetCallback);
        filterSheet = (ViewGroup) findViewById(R.id.bottom_sheet_filter);
        filterSheet.setOnClickListener(null);
        filterSheetBehavior = BottomSheetBehavior.from(filterSheet);
        filterSheetBehavior.addBottomSheetCallback(sheetCallback);
        menuSheet = (ViewGroup) findViewById(R.id.bottom_sheet_menu);
        menuSheet.setOnClickListener(null);
        menuSheetBehavior = BottomSheetBehavior.from(menuSheet);
        menuSheetBehavior.addBottomSheetCallback(sheetCallback);
        bottomBar = (BottomAppBar) findViewById(R.id.bottom_app_bar);
        // Only the bottom bar is touched here, so this can run before scanFab is looked up.
        updateFabCradle();
        scanFab = (ProgressFab) findViewById(R.id.fab);

        // Preferences are shared through the Application's session object rather than built per
        // screen.
        prefs = ((App) getApplication()).session;
        // The receiver is built with this activity as its listener; onResume registers it and
        // onPause unregisters it.
        scanReceiver = new ScanReceiver(this, 0, 0);

        // The ViewModel is scoped to this activity, so the app list outlives configuration
        // changes.
        appViewModel = new ViewModelProvider(this).get(NavigationViewModel.class);

        appList = (RecyclerView) findViewById(R.id.appList);
        appAdapter = new AppListAdapter(getPackageManager(), getApplicationContext(), prefs);
        appAdapter.clickListener = this;
        appAdapter.searchListener = this;

        // Observing with this activity as lifecycle owner means onChanged only receives emissions
        // while the screen is started.
        appViewModel.apps.observe(this, this);


        // The label is the app name followed by the version in parentheses; if the package lookup
        // fails, the name is shown alone.
        StringBuilder versionText = new StringBuilder(getResources().getString(R.string.app_name));
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.append(" (").append(version).append(")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersionText.setText(versionText.toString());


        navigationView.setNavigationItemSelectedListener(this);
        emptyContainer.setVisibility(View.GONE);


        // Each filter item carries a custom action view whose menu_count text view serves as that
        // filter's count badge.
        Menu filterMenu = filterNavigationView.getMenu();
        LinearLayout m1 = (LinearLayout) filterMenu.findItem(R.id.action_filter_none).getActionView();
        noneCount = (TextView) m1.findViewById(R.id.menu_count);
        LinearLayout m2 = (LinearLayout) filterMenu.findItem(R.id.action_filter_available).getActionView();
        availableCount = (TextView) m2.findViewById(R.id.menu_count);
        LinearLayout m3 = (LinearLayout) filterMenu.findItem(R.id.action_filter_already_beta).getActionView();
        alreadyBetaCount = (TextView) m3.findViewById(R.id.menu_count);
        LinearLayout m4 = (LinearLayout) filterMenu.findItem(R.id.action_filter_closed).getActionView();
        closedCount = (TextView) m4.findViewById(R.id.menu_count);
        // The stored filter number doubles as the menu position for getItem, so the four filter
        // items must stay first and in this order; any other stored value throws and stops
        // onCreate.
        int checkedItem = 0;
        switch (prefs.getFilter()) {
            case 0:
                checkedItem = 0;
                updateFilterSelection(0);
                break;
            case 1:
                checkedItem = 1;
                updateFilterSelection(1);
                break;
            case 2:
                checkedItem = 2;
                updateFilterSelection(2);
                break;
            case 3:
                checkedItem = 3;
                updateFilterSelection(3);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + prefs.getFilter());
        }
        filterMenu.getItem(checkedItem).setChecked(true);


        // Making the bottom bar the action bar is what lets onCreateOptionsMenu fill it.
        setSupportActionBar(bottomBar);
        bottomBar.setNavigationOnClickListener(new NavClickListener(this));


        scanFab.setOnClickListener(this);
        // Without a cookie the user is sent to login; with one and an empty repository, a first
        // scan starts at once.
        if (prefs.getCookie() == null) {
            onLoginRequired();
        } else if (appViewModel.repository.getAll().isEmpty()) {
            if (prefs.getCookie() != null) {
                ScanIntentService.startScan(this);
            }

        }


        // Submitted searches that come back as ACTION_SEARCH intents are handled in onNewIntent.
        searchView = (MSearchView) findViewById(R.id.search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        fakeToolbarContainer = (ViewGroup) findViewById(R.id.fakeToolbarContainer);
        // The fake toolbar is the search bar that RevealRunnable reveals over the real toolbar.
        fakeToolbar = (ViewGroup) findViewById(R.id.fakeToolbar);
        realToolbar = (MaterialToolbar) findViewById(R.id.realToolbar);
        realToolbar.inflateMenu(R.menu.menu_search);
        realToolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));
        ViewGroup fakeBackButton = (ViewGroup) findViewById(R.id.fake_back);
        fakeBackButton.setOnClickListener(new BackClickListener(this));

        noResultView = (ViewGroup) findViewById(R.id.noResult);
        noResultText = (TextView) findViewById(R.id.noResultText);

        // From Android N the layout extends behind the status and navigation bars; InsetsListener
        // on the navigation view receives the window insets.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            rootLayout.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        ViewCompat.setOnApplyWindowInsetsListener(
                navigationView, new InsetsListener(this));

        // Until onboarding is marked done, it is opened on top without animation while this screen
        // keeps building underneath.
        if (!prefs.preferences.getBoolean("key_onboarding", false)) {
            Intent intent = new Intent(this, OnboardingActivity.class);

            startActivity(intent);
            overridePendingTransition(0, 0);
        }

        // Must follow the creation of appList and appAdapter, which it reads.
        updateGridLayout();

        // A screen restored from saved state skips the reveal animation.
        if (savedInstanceState == null) {
            shouldRevealOnLayout = true;
        }

        adHelper = new NativeAdHelper(this, nativeAdContainer, new NativeAdHelper.NativeAdCallback() {
            @Override
            public void onAdLoaded() {
                // Waits a second after the ad loads so the container has been measured before its
                // height is used as list padding.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applyAdOffset(nativeAdContainer.getHeight());
                    }
                }, 1000);

            }
        });
        // The helper loads through the screen's own manager rather than starting a second one.
        adHelper.adManager = adManager;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, " UPDATE register listener");
        appUpdateManager.registerListener(updateStateListener);

    }

    @Override
    public void onStop() {
        Log.e(TAG, "unregister UPDATE listener");
        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(updateStateListener);
        }
        super.onStop();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The filter item uses a custom action view, so its click listener is attached to that
        // view; it is re-attached each time the menu is prepared.
        FrameLayout filterView = (FrameLayout) menu.findItem(R.id.filter).getActionView();
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (searchBarVisible) {
                    toggleSearchBar(fakeToolbar, false);
                }
            }
        });
        FrameLayout superAB = (FrameLayout) filterView.findViewById(R.id.filter_dot_container);
        // The dot is hidden for filter 0, so the default colour branch only applies while it is
        // invisible.
        superAB.setVisibility(prefs.getFilter() == 0 ? View.GONE : View.VISIBLE);
        ImageView ab = (ImageView) filterView.findViewById(R.id.filter_dot);
        int filterColor;
        switch (prefs.getFilter()) {
            case 1:
                filterColor = R.color.colorBetaAvailable;
                break;
            case 2:
                filterColor = R.color.colorAlreadyBeta;
                break;
            case 3:
                filterColor = R.color.colorBetaClosed;
                break;
            default:
                filterColor = R.color.colorBetaAvailable;
        }

        int color = ContextCompat.getColor(this, filterColor);
        ab.getDrawable().setTint(color);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onLoginRequired finishes the activity, but this method still runs the rest of its setup.
        if (prefs.getCookie() == null) {
            onLoginRequired();
        }

        // The review flow is asked for when the counter is a multiple of 33, and the counter is
        // bumped by one so the next resume does not ask again. A stored 33 triggers and becomes
        // 34; nothing more follows until taps in onAppClicked reach 66.
        boolean showReview = prefs.getIncrement() % 33 == 0;
        if (showReview) {
            int increment = prefs.getIncrement();
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putInt("key_increment", increment + 1);
            editor.apply();

            // request the in-app review flow
            Task request = reviewManager.requestReviewFlow();
            ReviewCallback reviewCallback = new ReviewCallback(this);
            request.addOnCompleteListener(reviewCallback);
        }
        Log.e(TAG, "onResume: INCREMENT = " + prefs.getIncrement());


        // If an update started by this app is still in progress, ResumeRunnable is posted one
        // second later with the fresh update info.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener() {
            @Override
            public void onSuccess(Object result) {
                // 3: an update started by the app is in progress
                if (((AppUpdateInfo) result).updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    Log.e(TAG, "onSuccess: UPDATES ALLOWED, RESUME COMPLETE");

                    handler.postDelayed(new ResumeRunnable(MainActivity.this, (AppUpdateInfo) result), 1000);

                }
            }
        });
        appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                Log.e(TAG, "onFailure: UPDATES");
            }
        });

        // Grid mode gets equal left and right padding from grid_padding; list mode sets both to
        // zero.
        int rightPadding = 0;
        if (prefs.isGridLayout()) {
            rightPadding = getResources().getDimensionPixelSize(R.dimen.grid_padding);
        }
        appList.setPadding(rightPadding, appList.getPaddingTop(), rightPadding, appList.getPaddingBottom());
        // onPause clears isScanning, so after any pause the toolbar and button come back in their
        // idle state.
        realToolbar.setVisibility(isScanning ? View.GONE : View.VISIBLE);
        Log.e(TAG, "onResume: isScanning " + isScanning);
        // A null text, meaning no check yet, leaves the label empty.
        lastTimeText.setText(lastCheckText());


        scanFab.setImageResource(isScanning ? R.drawable.ic_clear : R.drawable.ic_scan);
        scanFab.setProgressVisible(isScanning);


        IntentFilter filter = new IntentFilter();
        filter.addAction("it.mirko.beta.ACTION_PROGRESS");
        filter.addAction("it.mirko.beta.ACTION_START");
        filter.addAction("it.mirko.beta.ACTION_FINISHED");
        filter.addAction("it.mirko.beta.ACTION_CANCELLED");
        filter.addAction("it.mirko.beta.ACTION_LOGIN");
        filter.addAction("it.mirko.beta.ACTION_CONNECTION_LOST");
        filter.addAction("it.mirko.beta.ACTION_OPEN_BETA");
        filter.addAction("it.mirko.beta.ACTION_CLOSED_BETA");
        // Registered as not exported, so broadcasts from other apps do not reach the receiver.
        ContextCompat.registerReceiver(this, scanReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
        // An app sheet left open is collapsed on return.
        if (appSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            appSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        new Random().nextInt(2);

        Log.e(TAG, "onResume: has ads " + prefs.hasAds());
        if (prefs.hasAds() && DrawableUtils.canLoadAds(this)) {
            nativeAdContainer.setVisibility(ViewGroup.VISIBLE);
            // The placeholder is inflated only into an empty container, using the stats layout
            // when the manager asks for it; tapping it goes to SubscribeClickListener.
            if (nativeAdContainer.getChildCount() == 0) {
                AdManager manager = adManager;
                ViewGroup container = nativeAdContainer;
                container.removeAllViews();
                container.addView((LinearLayout) LayoutInflater.from(manager.activity)
                        .inflate(manager.statsLayout ? R.layout.fb_native_placeholder_stats
                                : R.layout.fb_native_placeholder, container, false));
                container.setOnClickListener(new SubscribeClickListener(manager, 0));
            }
            // A positive state pads by the container's current height; the load callback pads
            // again a second after the ad loads.
            applyAdOffset(1);
            adHelper.load();

        } else {
            // With ads off, the list returns to the base top offset alone.
            applyAdOffset(0);
            nativeAdContainer.setVisibility(ViewGroup.GONE);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // The scan state is reset on every pause, whatever the scan is doing.
        isScanning = false;

        if (receiverRegistered) {
            try {
                unregisterReceiver(scanReceiver);
            } catch (Exception e) {
                Log.e("ReceiverCallback", "unregister: caught error");
            }
        }
    }

    /**
     * Returns null when no check has been recorded (time 0); otherwise the last_check format
     * receives a date and an HH:mm time. A check at 09:15 on the day before now gives the
     * yesterday word and 09:15.
     */
    public final String lastCheckText() {
        long millis = prefs.lastCheckTime();
        if (millis == 0) {
            return null;
        }

        String time, date, text;
        Date bar = new Date(millis);
        // The time is always 24-hour, whatever the device's clock preference.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        time = sdf.format(bar);

        date = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(bar);

        Time dateTime = new Time();
        dateTime.set(millis);
        int checkYear = dateTime.year;
        int checkMonth = dateTime.month;
        int checkDay = dateTime.monthDay;
        dateTime.set(System.currentTimeMillis());

        // Today is matched by year, month and day of month in the default time zone.
        boolean today =
                (checkYear == dateTime.year) && (checkMonth == dateTime.month) &&
                        (checkDay == dateTime.monthDay);

        Calendar c = Calendar.getInstance();
        // Yesterday steps the current date back one day and compares year and day of year, so a
        // check on 31 December still counts as yesterday on 1 January.
        c.add(Calendar.DAY_OF_YEAR, -1);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(bar);
        boolean yesterday =
                (c.get(Calendar.YEAR) == c1.get(Calendar.YEAR))
                && (c.get(Calendar.DAY_OF_YEAR) == c1.get(Calendar.DAY_OF_YEAR));

        if (today) {
            date = getString(R.string.date_today);
        } else if(yesterday) {
            date = getString(R.string.date_yesterday);
        }
        text = String.format(Locale.getDefault(), getString(R.string.last_check), date, time);
        return text;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
                String query = intent.getStringExtra(SearchManager.QUERY);
                // The intent's query is applied to the list and echoed in the search view without
                // submitting it again.
                applySearchQuery(query);
                searchView.clearFocus();
                searchView.setQuery(query, false);
            }
        }
    }

    /**
     * A new AppFilter is built for each query; the adapter holds this activity as its search
     * listener for the outcome.
     */
    public void applySearchQuery(String query) {
        AppListAdapter.AppFilter filter = new AppListAdapter.AppFilter(appAdapter);
        filter.filter(query);
    }

    /**
     * Requests made while a reveal is running are dropped. searchBarVisible changes only when the
     * animation ends, so callers must not expect it to flip at once.
     */
    public final void toggleSearchBar(View toolbar, boolean show) {
        if (revealAnimating) {
            return;
        }
        revealAnimating = true;
        if (show) {
            toolbar.setVisibility(View.VISIBLE);
            // The bar is visible but fully transparent until RevealRunnable sets alpha 1 and
            // starts the circular reveal.
            toolbar.setAlpha(0);

            scanFab.setClickable(false);
            bottomBar.getBehavior().slideDown(bottomBar);
            bottomBar.setHideOnScroll(false);
            // The button moves down twice its own height and fades out while search is open; it
            // stops taking clicks first.
            scanFab.animate().translationY(scanFab.getHeight() * 2).alpha(0);
        } else {
            // Empties the search text while the bar hides, without submitting it.
            searchView.setQuery("", false);
            scanFab.setClickable(true);
            bottomBar.getBehavior().slideUp(bottomBar);
            bottomBar.setHideOnScroll(true);
            scanFab.animate().translationY(0).alpha(1);
        }
        // The 300 ms delay matches the 300 ms reveal, so the cradle is reset once the bar has
        // moved.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateFabCradle();
            }
        }, 300);

        // Posting lets the view lay out first, so RevealRunnable reads real width and height.
        toolbar.post(new RevealRunnable(this, toolbar, show));
    }

    /**
     * Selects exactly one count badge and sets the matching title for values 0 to 3; any other
     * value changes nothing.
     */
    public final void updateFilterSelection(int filter) {

        switch (filter) {
            case 0:
                noneCount.setSelected(true);
                availableCount.setSelected(false);
                alreadyBetaCount.setSelected(false);
                closedCount.setSelected(false);
                titleText.setText(allAppsTitle);
                break;
            case 1:
                noneCount.setSelected(false);
                availableCount.setSelected(true);
                alreadyBetaCount.setSelected(false);
                closedCount.setSelected(false);
                titleText.setText(availableTitle);
                break;
            case 2:
                noneCount.setSelected(false);
                availableCount.setSelected(false);
                alreadyBetaCount.setSelected(true);
                closedCount.setSelected(false);
                titleText.setText(alreadyBetaTitle);
                break;
            case 3:
                noneCount.setSelected(false);
                availableCount.setSelected(false);
                alreadyBetaCount.setSelected(false);
                closedCount.setSelected(true);
                titleText.setText(closedBetaTitle);
                break;
        }

    }

    public final void updateFabCradle() {
        bottomBar.setFabCradleMargin(getResources().getDimension(R.dimen.cradle_margin));
        bottomBar.setFabCradleRoundedCornerRadius(getResources().getDimension(R.dimen.cradle_radius));
    }

    /**
     * Handles the main navigation view and the filter view. Filter items update the badge, store
     * the new filter, then re-run onChanged on the current list, which reads the stored filter, so
     * setFilter must come before it. Settings only sets a flag; the sheet callback opens it after
     * the collapse below.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_filter_none:
                updateFilterSelection(0);
                item.setCheckable(true);
                item.setChecked(item.isChecked());
                prefs.setFilter(0);

                onChanged((List<AppInfo>) appViewModel.apps.getValue());
                break;
            case R.id.action_filter_available:
                updateFilterSelection(1);
                item.setCheckable(true);
                item.setChecked(item.isChecked());
                prefs.setFilter(1);
                onChanged((List<AppInfo>) appViewModel.apps.getValue());
                break;
            case R.id.action_filter_already_beta:
                updateFilterSelection(2);
                item.setCheckable(true);
                item.setChecked(item.isChecked());
                prefs.setFilter(2);
                onChanged((List<AppInfo>) appViewModel.apps.getValue());
                break;
            case R.id.action_filter_closed:
                updateFilterSelection(3);
                item.setCheckable(true);
                item.setChecked(item.isChecked());
                prefs.setFilter(3);
                onChanged((List<AppInfo>) appViewModel.apps.getValue());
                break;
            case R.id.community:
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(getResources().getString(R.string.thread_url)));
                startActivity(i);
                break;
            case R.id.rate:
                Intent is = new Intent(Intent.ACTION_VIEW);
                is.setData(Uri.parse(getResources().getString(R.string.app_url)));
                startActivity(is);
                break;
            case R.id.settings:
                openSettingsPending = true;
                break;
        }


        // Collapsing here is what fires the sheet callback that launches a pending settings
        // screen.
        menuSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        return true;
    }


    /**
     * Idle: start the scan with the start animation. Scanning: cancel each CheckAppTask of the
     * static lister; the button is not reset here but by the scan callbacks.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fab) {
            if (!isScanning) {
                onStartList();
                scanFab.setProgress(1f);
                // Replaces the static clear icon set by onStartList with the animated start
                // drawable.
                scanFab.setImageDrawable(scanStartAnim);
                scanStartAnim.start();
                ScanIntentService.startScan(this);
            } else {
                AppLister lister = ScanIntentService.lister;
                if (lister != null) {
                    if (lister.tasks != null) {
                        for (CheckAppTask task : lister.tasks) {
                            task.cancel(true);
                        }
                    }
                }

            }
        }

    }

    @Override
    public void onAppClicked(AppInfo app, View item) {
        // While the interstitial is open, the click is swallowed.
        if (adHelper.isAdOpen()) {
            return;
        }
        // Apps with an open or closed beta open ViewActivity with request code 1 and raise the
        // review counter used in onResume.
        if (app.hasBeta || app.closed) {
            int increment = prefs.getIncrement();
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putInt("key_increment", increment + 1);
            editor.apply();
            // The shared-element animation runs only with no filter and no search bar, using the
            // icon and the package name as its transition name.
            if (prefs.getFilter() == 0 && !searchBarVisible) {
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this,
                        (ImageView) item.findViewById(R.id.appIcon), app.packageName);

                Intent intent = new Intent(this, ViewActivity.class);
                intent.putExtra("package_name", app.packageName);
                startActivityForResult(intent, 1, options.toBundle());
            } else {
                Intent intent = new Intent(this, ViewActivity.class);
                intent.putExtra("package_name", app.packageName);
                startActivityForResult(intent, 1);
            }
        } else {
            if (app.alreadyTester) {

                String info = String.format(Locale.getDefault(), getString(R.string.app_click_already_beta), app.name);
                // The bold and coloured spans cover the first match of the app name in the
                // formatted message; a name of length 3 found at index 4 gives a span from 4 to 7.
                int start = info.indexOf(app.name);
                int end = start + app.name.length();
                SpannableString infoSpannable = new SpannableString(info);
                infoSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAlreadyBeta)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Snackbar s = Snackbar.make(item, infoSpannable, BaseTransientBottomBar.LENGTH_LONG);
                s.setAnchorView(scanFab);
                // The snackbar's edit action opens the same details screen, with the
                // shared-element animation only under filter 0.
                s.setAction(getString(R.string.app_click_already_beta_edit), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (prefs.getFilter() == 0) {
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(MainActivity.this,
                                    (ImageView) item.findViewById(R.id.appIcon), app.packageName);

                            Intent intent = new Intent(MainActivity.this, ViewActivity.class);
                            intent.putExtra("package_name", app.packageName);
                            startActivityForResult(intent, 1, options.toBundle());
                        } else {
                            Intent intent = new Intent(MainActivity.this, ViewActivity.class);
                            intent.putExtra("package_name", app.packageName);
                            startActivityForResult(intent, 1);
                        }

                    }
                });
                s.show();


            } else {
                String info = String.format(Locale.getDefault(), getString(R.string.app_click_no_beta), app.name);
                int start = info.indexOf(app.name);
                int end = start + app.name.length();
                SpannableString infoSpannable = new SpannableString(info);
                infoSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorClosed)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Snackbar s = Snackbar.make(item, infoSpannable, BaseTransientBottomBar.LENGTH_LONG);
                s.setAnchorView(scanFab);
                s.show();

            }
        }

        // Any tap on an app closes an open search bar, after the navigation or snackbar has
        // started.
        if (searchBarVisible) {
            toggleSearchBar(fakeToolbar, false);
        }
    }

    /**
     * On a finger-down outside an expanded sheet, that sheet collapses and the event is consumed
     * so the tap does not reach the views beneath. Sheets are checked in the order app, filter,
     * menu, and the first match returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (appSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                Rect sheetR = new Rect();
                appSheet.getGlobalVisibleRect(sheetR);
                // The visible rectangle is in screen coordinates, so it is compared with the raw
                // touch position.
                if (!sheetR.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    appSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return true;
                }
            }
            if (filterSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                Rect sheetR = new Rect();
                filterSheet.getGlobalVisibleRect(sheetR);
                if (!sheetR.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return true;
                }
            }
            if (menuSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                Rect sheetR = new Rect();
                menuSheet.getGlobalVisibleRect(sheetR);
                if (!sheetR.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    menuSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void falseClick(View view) {
    }

    @Override
    public void onSearchResult(boolean hasResult, CharSequence query) {
        // Animates the swap between results and the no-result view; begun before the change.
        TransitionManager.beginDelayedTransition(fakeToolbarContainer);
        if (hasResult) {
            noResultView.setVisibility(View.GONE);
        } else {
            noResultView.setVisibility(View.VISIBLE);
            // The no-result text includes the query that produced no matches.
            String err = String.format(Locale.getDefault(), getResources().getString(R.string.no_result_for), query);
            noResultText.setText(err);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is ViewActivity; a RESULT_OK there shows the no-connection message.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String info = getString(R.string.app_click_no_connection);
                Snackbar s = Snackbar.make(scanFab, info, BaseTransientBottomBar.LENGTH_SHORT);
                s.setAnchorView(scanFab);
                s.show();
            }
        }
        // Request code 2 is settings; rebuilding the layout and re-filtering picks up any changed
        // grid and exclude preferences.
        if (requestCode == 2) {
            updateGridLayout();
            onChanged((List<AppInfo>) appViewModel.apps.getValue());

        }
    }

    /**
     * Back handling goes in priority order: ignored while the interstitial is open, then closes
     * search, then collapses all three sheets if any is expanded, otherwise the default.
     */
    @Override
    public void onBackPressed() {
        if (adHelper.isAdOpen()) {
            return;
        }
        if (searchBarVisible) {
            toggleSearchBar(fakeToolbar, false);
        } else {
            if (filterSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || appSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                    || menuSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                filterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                menuSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                appSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Native ads are released through AdManager's static call, and the interstitial only if it
        // was created.
        AdManager.destroyNativeAds();
        MoPubInterstitial interstitial = adHelper.interstitial;
        if (interstitial != null) {
            interstitial.destroy();
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes pad the list again: by the ad container's current height with ads on, by
        // the base offset alone with ads off.
        applyAdOffset(prefs.hasAds() ? 1 : 0);
    }


    @Override
    public void recreate() {
        // On M and below, a fresh instance is started with a fade instead of super.recreate.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        super.recreate();
    }


    /**
     * A positive state is only a flag and any positive value reads the container height; zero or
     * below is used as the offset itself. With a base of 24 and a 150 px container, 1 gives top
     * padding 174 and 0 gives 24.
     */
    public void applyAdOffset(int state) {
        Log.e(TAG, "onAdMeasured: " + state);
        int offset = 0;
        if (state > 0) {
            offset = nativeAdContainer.getHeight();
        } else {
            offset = state;
        }
        int placeholderHeight = offset;
        int top = globalTopOffset + placeholderHeight;
        appList.setPadding(appList.getPaddingLeft(), top, appList.getPaddingRight(), appList.getPaddingBottom());
        Log.e(TAG, "onAdMeasured END: " + top);
        Log.e(TAG, "onAdMeasured END: globaltop " + globalTopOffset);
    }

    /**
     * The scan's login redirect follows the same path as a missing cookie.
     */
    @Override
    public void redirectToLogin() {
        onLoginRequired();
    }

    /** The scan's percentage moves the button's arc. */
    @Override
    public void onProgressList(int percentage) {
        // 45 percent fills 0.45 of the arc.
        scanFab.setProgress(percentage / 100f);
    }

    /** A finished scan idles the button like a cancelled one and shows the new check time. */
    @Override
    public void onFinishedList() {
        onCancelledList();
        lastTimeText.setText(lastCheckText());
    }

    /**
     * A lost connection resets the button like a cancel and leaves the last-check time as it was.
     */
    @Override
    public void onConnectionLost() {
        onCancelledList();
    }
}
