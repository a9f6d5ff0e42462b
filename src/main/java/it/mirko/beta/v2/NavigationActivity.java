/*
 * Shows the main list screen. Each update of the view model's app list goes through showItems,
 * which counts items for the filter chip labels, keeps only those matching the stored filter code,
 * inserts native ad rows and hands the result to the list adapter. Scan callbacks from
 * ScanListener switch the screen between the floating scan button and a loading card with a
 * progress bar. A search card opens over the list and closes on back, and its open state is kept
 * across recreation in the saved bundle. The most recent list is held in last, so chip changes and
 * ad removal can redraw it without new data.
 */
package it.mirko.beta.v2;

import app.util.ViewHelpers;


import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.transition.MaterialArcMotion;
import com.google.android.material.transition.MaterialContainerTransform;


import app.ads2.AdManager;
import app.ads2.AppPreferences;

import it.mirko.beta.services.ScanReceiver;

import it.mirko.beta.R;
import it.mirko.beta.app.App;
import it.mirko.beta.login.PreActivity;
import it.mirko.beta.services.ScanIntentService;

import model.AppInfo;

import app.viewmodel.NavigationViewModel;


import app.premium.DelayedUiTask;

import it.mirko.beta.services.ScanListener;

import app.widget.NoOpClickListener;

import ui.adapter.ItemClickListener;
import ui.adapter.MixedAdapter;

import appset.CallbackDispatcher;

import app.entries.ListEntry;

import app.decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class NavigationActivity extends AppCompatActivity implements ItemClickListener, ChipGroup.OnCheckedChangeListener, Observer, ScanListener {

    /**
     * Card size and spacing in pixels, read from dimension resources in initViews and held
     * statically, so they are shared by every instance and by any code reading them.
     */
    public static int cardWidth;
    public static int cardHeight;
    public static int cardSpacing;
    public NativeAd nativeAd;
    public ChipGroup filterChipGroup;
    public Chip allChip;
    public Chip firstChip;
    public Chip secondChip;
    public Chip thirdChip;
    public HorizontalScrollView chipScroll;
    /**
     * Set true when a chip changes and false when the window gains focus, just before the shared
     * reset task is posted in each case.
     */
    public boolean ignoreFocus;
    public AppPreferences userSession;
    public NavigationViewModel viewModel;
    public ScanReceiver scanReceiver;
    /**
     * True only when the activity was created without saved state, and cleared at the first window
     * focus gain, so the entrance animation in applyWindowFocus runs at most once per fresh start.
     */
    public boolean visible;
    public FloatingActionButton fab;
    public MaterialCardView loadingCard;
    public LinearProgressIndicator progressBar;
    public TextView statusText;
    public ViewGroup refreshButton;
    public ViewGroup statusContainer;
    public RecyclerView pendingList;
    public MixedAdapter listAdapter;
    public MixedAdapter searchAdapter;
    public AppPreferences sessionManager;
    public ViewGroup contentContainer;
    public MaterialCardView searchOpenCard;
    public MaterialCardView searchCard;
    public EditText searchInput;
    /**
     * The most recent list passed to showItems; chip changes and ad removal redraw from it.
     */
    public List<AppInfo> last;
    public RecyclerView resultList;
    public MaterialCardView emptyCard;
    public AdManager adManager;
    public final ActivityResultLauncher resultLauncher;
    public final Handler handler;
    public final DelayedUiTask resetRunnable;

    /**
     * Field initialisers run here, so registerForActivityResult is called before the activity is
     * created, which the result API requires.
     */
    public NavigationActivity() {
        new Handler();
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        resultLauncher = registerForActivityResult(contract, new ResultCallback(this));
        handler = new Handler();
        resetRunnable = new DelayedUiTask(2, this);
    }

    /**
     * Makes all four chips clickable again, then makes the chip for the stored filter unclickable,
     * so tapping the checked chip cannot uncheck it. Codes 0 to 3 map to all, installed,
     * affiliated and flagged. Any other code returns the "all" chip id and leaves every chip
     * clickable. The returned id is used by initViews to check the chip.
     */
    public final int updateChipStates() {
        int selectedId;
        allChip.setClickable(true);
        firstChip.setClickable(true);
        secondChip.setClickable(true);
        thirdChip.setClickable(true);
        switch (this.sessionManager.getFilter()) {
            case 0:
                selectedId = R.id.chipAll;
                allChip.setClickable(false);
                break;
            case 1:
                selectedId = R.id.chipInstalled;
                firstChip.setClickable(false);
                break;
            case 2:
                selectedId = R.id.chipAffiliated;
                secondChip.setClickable(false);
                break;
            case 3:
                selectedId = R.id.chipFlagged;
                thirdChip.setClickable(false);
                break;
            default:
                selectedId = R.id.chipAll;
                break;
        }
        return selectedId;
    }

    /**
     * A chip change stores its filter, updates the chips and re-filters the last list; the focus
     * task then scrolls the list to the top.
     */
    @Override
    public final void onCheckedChanged(ChipGroup group, int checkedId) {
        // Maps the checked chip id to a filter code; any other id, including the value passed when
        // no chip is checked, stores 0 (all).
        sessionManager.setFilter(checkedId == R.id.chipInstalled ? 1 : checkedId == R.id.chipAffiliated ? 2 : checkedId == R.id.chipFlagged ? 3 : 0);
        updateChipStates();
        showItems(last);
        ignoreFocus = true;
        handler.removeCallbacks(resetRunnable);
        handler.post(resetRunnable);
    }

    /**
     * Items are AppInfo objects; a null list gives an empty adapter list and leaves the chip
     * labels unchanged.
     */
    public final void showItems(List items) {
        if (items != null) {
            ArrayList<AppInfo> installed = new ArrayList<>();
            ArrayList<AppInfo> joined = new ArrayList<>();
            ArrayList<AppInfo> flagged = new ArrayList<>();
            for (AppInfo item : (List<AppInfo>) items) {
                if (item.hasBeta) {
                    installed.add(item);
                }
                if (item.alreadyTester) {
                    joined.add(item);
                }
                if (item.closed) {
                    flagged.add(item);
                }
            }
        }
        ArrayList<ListEntry> entries = new ArrayList<>();
        if (items != null) {
            // Each chip label is its text, a middle dot and a count. The count for "all" is the
            // full list size. The other counts are per flag, so one item can be counted under
            // several chips.
            String allText = getString(2131886121) + " \u00b7 " + items.size();
            allChip.setText(allText);
            ArrayList<AppInfo> installed = new ArrayList<>();
            ArrayList<AppInfo> joined = new ArrayList<>();
            ArrayList<AppInfo> flagged = new ArrayList<>();
            for (AppInfo item : (List<AppInfo>) items) {
                if (item.hasBeta) {
                    installed.add(item);
                }
                if (item.alreadyTester) {
                    joined.add(item);
                }
                if (item.closed) {
                    flagged.add(item);
                }
            }
            String installedText = getString(2131886110) + " \u00b7 " + installed.size();
            firstChip.setText(installedText);
            String joinedText = getString(2131886109) + " \u00b7 " + joined.size();
            secondChip.setText(joinedText);
            String flaggedText = getString(2131886111) + " \u00b7 " + flagged.size();
            thirdChip.setText(flaggedText);
        }
        if (items != null) {
            for (AppInfo item : (List<AppInfo>) items) {
                boolean include;
                // Filter 1 keeps items with hasBeta, 2 those with alreadyTester, 3 those with
                // closed; any other code keeps everything.
                if (sessionManager.getFilter() == 1) {
                    include = item.hasBeta;
                } else if (sessionManager.getFilter() == 2) {
                    include = item.alreadyTester;
                } else if (sessionManager.getFilter() == 3) {
                    include = item.closed;
                } else {
                    include = true;
                }
                if (!include) {
                    continue;
                }
                entries.add(new ListEntry(item));
            }
        }
        // An ad entry goes at position 1 and at every 23rd position after it
        for (int index = 0; index < entries.size(); index++) {
            // Positions are counted in the growing list, ads included. With 30 items and an ad
            // loaded, an ad goes in at index 1 (size 31), then another at index 23 (size 32). A
            // list of one item gets no ad, and nothing is inserted when nativeAd is null.
            if (index % 23 == 0 && index > 0 || index == 1) {
                NativeAd adSlot = nativeAd;
                if (adSlot != null) {
                    ListEntry adEntry = new ListEntry();
                    adEntry.ad = adSlot;
                    entries.add(index, adEntry);
                }
            }
        }
        listAdapter.submitList(entries);
        ArrayList<AppInfo> tracked = new ArrayList<>();
        ArrayList<AppInfo> joined = new ArrayList<>();
        if (items != null) {
            for (AppInfo item : (List<AppInfo>) items) {
                if (item.alreadyTester) {
                    joined.add(item);
                }
                if (item.hasBeta | item.alreadyTester | item.closed) {
                    tracked.add(item);
                }
            }
        }
        // Share of tracked items (any of the three flags set) that have alreadyTester, as a
        // percentage. With 3 joined out of 12 tracked this is 25.0, and the result is only logged.
        float percent = (float) joined.size() / tracked.size() * 100.0F;
        int rounded = Math.round(percent);
        Log.e("V2Logic", "joined percent: " + percent);
        Log.e("V2Logic", "joined percent rounded: " + rounded);
        last = items;
    }

    /**
     * Does the work of onCreate, including the call to super.onCreate. The window feature must be
     * requested before super.onCreate and setContentView add content.
     */
    public final void initViews(Bundle savedInstanceState) {
        AppPreferences session;
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        super.onCreate(savedInstanceState);
        View decorView = findViewById(android.R.id.content);
        decorView.setSystemUiVisibility(1792);
        setContentView(2131492914);
        getResources().getDimensionPixelSize(2131099740);
        cardWidth = getResources().getDimensionPixelSize(2131099817);
        cardHeight = getResources().getDimensionPixelSize(2131099819);
        cardSpacing = getResources().getDimensionPixelSize(2131099840);
        getResources().getDimensionPixelSize(2131099648);
        sessionManager = new AppPreferences(this, 1);
        chipScroll = findViewById(R.id.chipScrollView);
        allChip = findViewById(R.id.chipAll);
        firstChip = findViewById(R.id.chipInstalled);
        secondChip = findViewById(R.id.chipAffiliated);
        thirdChip = findViewById(R.id.chipFlagged);
        filterChipGroup = findViewById(R.id.filterChipGroup);
        int selectedId = updateChipStates();
        filterChipGroup.check(selectedId);
        filterChipGroup.setOnCheckedChangeListener(this);
        emptyCard = findViewById(R.id.emptyCard);
        // The empty card and the visible flag both depend on whether this is a fresh start, so a
        // restored activity skips the entrance state.
        emptyCard.setVisibility((savedInstanceState == null) ? View.VISIBLE : View.GONE);
        fab = findViewById(R.id.scanButton);
        loadingCard = findViewById(R.id.loadingCard);
        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.statusTextPrimary);
        refreshButton = findViewById(R.id.refreshButton);
        statusContainer = findViewById(R.id.statusContainerActions);
        contentContainer = findViewById(R.id.contentContainer);
        pendingList = findViewById(R.id.pendingList);
        resultList = findViewById(R.id.searchResultsList);
        searchAdapter = new MixedAdapter(getPackageManager(), this, sessionManager);
        searchAdapter.bellHidden = true;
        searchAdapter.itemClickListener = new SearchResultClickListener(this);
        resultList.setAdapter(searchAdapter);
        resultList.addItemDecoration(new GridSpacingDecoration(1, this));
        searchOpenCard = findViewById(R.id.searchOpenCard);
        searchOpenCard.setCardBackgroundColor(SurfaceColors.SURFACE_2.getColor(this));
        searchCard = findViewById(R.id.searchCard);
        searchCard.setCardBackgroundColor(SurfaceColors.SURFACE_2.getColor(this));
        searchCard.setOnClickListener(new NoOpClickListener(0));
        searchInput = findViewById(R.id.search);
        searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        searchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        // The integer passed to each ViewClickListener selects which action it runs for its view.
        searchOpenCard.setOnClickListener(new ViewClickListener(this, 2));
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));
        findViewById(R.id.cancel).setOnClickListener(new ViewClickListener(this, 3));
        findViewById(R.id.search_clear).setOnClickListener(new ViewClickListener(this, 4));
        AppBarLayout appBarLayout = findViewById(R.id.appbarlayout);
        int solidColor = ContextCompat.getColor(this, R.color.nav_gradient);
        int colorTransparent = 0;
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{solidColor, colorTransparent});
        float gradientHeight = 0.0f;
        gradientDrawable.setCornerRadius(gradientHeight);
        int colorOnSurfaceAlpha = ContextCompat.getColor(this, R.color.nav_on_surface);
        int alpha = 200;
        ColorUtils.setAlphaComponent(colorOnSurfaceAlpha, alpha);
        fab.setOnClickListener(new ViewClickListener(this, 0));
        refreshButton.setOnClickListener(new ViewClickListener(this, 1));
        // The main list adapter gets its own AppPreferences instance, separate from
        // sessionManager.
        session = new AppPreferences(this, 1);
        listAdapter = new MixedAdapter(getPackageManager(), this, session);
        listAdapter.itemClickListener = this;
        pendingList.setAdapter(listAdapter);
        decorView = findViewById(android.R.id.content);
        ResultCallback resultCallback = new ResultCallback(this);
        ViewCompat.setOnApplyWindowInsetsListener(decorView, resultCallback);
        adManager = new AdManager(this);
        visible = savedInstanceState == null;
        scanReceiver = new ScanReceiver(this, 9, 0);
        viewModel = new ViewModelProvider(this).get(NavigationViewModel.class);
        viewModel.apps.observe(this, this);
        this.userSession = ((App) getApplication()).session;
        // A session without a cookie goes straight to login. Otherwise a scan starts only when the
        // repository holds no apps yet.
        if (this.userSession.getCookie() == null) {
            redirectToLogin();
        } else if (viewModel.repository.getAll().isEmpty() && userSession.getCookie() != null) {
            ScanIntentService.startScan(this);
        }
    }

    /**
     * Called from onPause, so it must make the super.onPause call itself. Unregistering a receiver
     * that is not registered throws, so the error is caught and logged.
     */
    public final void pauseReceiver() {
        super.onPause();
        ScanReceiver receiver = this.scanReceiver;
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.e("ReceiverCallback", "unregister: caught error");
        }
    }

    /**
     * Called from onResume and responsible for the super.onResume call; the scan receiver is
     * registered again here after pauseReceiver removed it.
     */
    public final void resumeReceiver() {
        super.onResume();
        this.scanReceiver.register(this);
    }

    /**
     * Losing focus returns before visible is cleared, so the entrance handling waits for the first
     * real focus gain.
     */
    public final void applyWindowFocus(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) return;
        if (this.visible) {
            // Visibility 0 is View.VISIBLE and 8 is View.GONE, as in the rest of this class.
            if (fab.getVisibility() == 0) {
                ViewHelpers.toggleViews(this, false, fab, emptyCard);
            }
            if (loadingCard.getVisibility() == 0) {
                View loadingCard = this.loadingCard;
                View emptyCard = this.emptyCard;
                // Morphs the empty card into the loading card along an arc over 310 ms. The
                // visibility swap happens just before beginDelayedTransition on the decor view, so
                // the transition animates that change.
                MaterialContainerTransform transition = new MaterialContainerTransform();
                transition.setStartView(emptyCard);
                transition.setEndView(loadingCard);
                if (loadingCard != null) {
                    transition.addTarget(loadingCard);
                }
                transition.setPathMotion(new MaterialArcMotion());
                transition.setScrimColor(0);
                transition.setDuration(310L);
                transition.setInterpolator(new FastOutSlowInInterpolator());
                emptyCard.setVisibility(8);
                loadingCard.setVisibility(0);
                TransitionManager.beginDelayedTransition((ViewGroup) getWindow().getDecorView(), transition);
            }
        }
        this.visible = false;
    }

    /**
     * Puts the progress bar into indeterminate mode and dims and disables the refresh button until
     * onProgressList re-enables it.
     */
    public final void showLoading() {
        progressBar.setProgress(0);
        progressBar.setIndeterminate(true);
        statusText.setText((CharSequence) "Loading...");
        refreshButton.setEnabled(false);
        refreshButton.setAlpha(0.3f);
    }

    public final void showConnectionError() {
        Snackbar snackbar = ViewHelpers.makeSnackbar(fab, getString(2131886127));
        snackbar.setBackgroundTint(ContextCompat.getColor(this, R.color.nav_snackbar_background));
        snackbar.setTextColor(ContextCompat.getColor(this, R.color.nav_snackbar_text));
        snackbar.setAnchorView(findViewById(R.id.bottom_navigation));
        snackbar.show();
    }

    /**
     * Opens the login screen with the reset-cookie action, fades between screens and finishes this
     * activity so back does not return to it.
     */
    @Override
    public final void redirectToLogin() {
        Intent loginIntent = new Intent(this, (Class) PreActivity.class);
        loginIntent.setAction(PreActivity.ACTION_RESET_COOKIE);
        startActivity(loginIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public final void onCancelledList() {
        Log.e((String) "V2Logic", (String) "onCancelledList: ");
        progressBar.setProgress(0);
        progressBar.setIndeterminate(true);
        statusText.setText((CharSequence) "Cancelling tasks...");
        refreshButton.setEnabled(false);
        refreshButton.setAlpha(0.3f);
    }

    @Override
    public final void onFinishedList() {
        Log.e((String) "V2Logic", (String) "onFinishedList: ");
        // Hides the loading card and brings the scan button back once the list is done.
        ViewHelpers.toggleViews(this, false, fab, loadingCard);
    }

    @Override
    public final void onProgressList(int percentage) {
        this.statusContainer.setVisibility(0);
        this.refreshButton.setEnabled(true);
        this.refreshButton.setAlpha(1.0f);
        this.fab.setVisibility(8);
        this.loadingCard.setVisibility(0);
        this.progressBar.setIndeterminate(false);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(percentage, true);
        if (percentage > 99) percentage = 99;
        TextView tv = this.statusText;
        Locale locale = Locale.US;
        StringBuilder sb = new StringBuilder();
        sb.append(percentage);
        tv.setText((String) sb.toString());
    }

    @Override
    public final void onConnectionLost() {
        Log.e((String) "V2Logic", (String) "onConnectionLost: ");
        ViewHelpers.toggleViews(this, false, fab, loadingCard);
        showConnectionError();
    }

    @Override
    public final void onBackPressed() {
        InputMethodManager imm = null;
        if (this.searchCard.getVisibility() == 0) {
            ViewHelpers.toggleViews(this, false, searchOpenCard, searchCard);
            searchInput.setText(null);
            searchInput.clearFocus();
            searchAdapter.submitList(new ArrayList<>());
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Native ads are destroyed through a static call on AdManager.
        AdManager.destroyNativeAds();
    }

    @Override
    public final void onPause() {
        // pauseReceiver makes the required super.onPause call.
        pauseReceiver();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // "SEARCH" is the key written by onSaveInstanceState. Exactly one of the two search cards
        // is shown, and a missing key reads as false, which leaves search closed.
        this.searchCard.setVisibility(savedState.getBoolean("SEARCH") ? 0 : 8);
        this.searchOpenCard.setVisibility(savedState.getBoolean("SEARCH") ? 8 : 0);
    }

    @Override
    public final void onResume() {
        // resumeReceiver makes the required super.onResume call. The cookie check here reads
        // sessionManager, while initViews reads the application session.
        resumeReceiver();
        if (this.sessionManager.getCookie() == null) {
            this.redirectToLogin();
        }
        // With ads enabled a native ad is requested. Without them, any ad still held is dropped
        // and the last list is redrawn so its ad rows disappear.
        if (this.sessionManager.hasAds()) {
            adManager.nativeCallback = new CallbackDispatcher(23, this);
            adManager.loadNative();
        } else {
            NativeAd adSlot = this.nativeAd;
            if (adSlot != null) {
                adSlot = null;
                this.nativeAd = adSlot;
                this.showItems(this.last);
            }
        }
        // Resets the scan button, the loading card and the content container, which onItemClick
        // slid down and faded out, back to their resting state.
        this.fab.setVisibility(0);
        this.loadingCard.setVisibility(8);
        this.contentContainer.animate().translationY(0.0f).alpha(1.0f).setDuration(120L).setInterpolator(new FastOutSlowInInterpolator()).setListener(null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean((String) "SEARCH", this.searchCard.getVisibility() == 0);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // applyWindowFocus makes the super call. On a focus gain the reset task is removed before
        // being posted again, so only one run is pending, 100 ms later.
        this.applyWindowFocus(hasFocus);
        if (hasFocus) {
            this.ignoreFocus = false;
            Handler handler = this.handler;
            handler.removeCallbacks(this.resetRunnable);
            handler.postDelayed(this.resetRunnable, 100L);
        }
    }

    @Override
    public final void onItemClick(AppInfo item, View clickedView) {
        if (!item.alreadyTester && !item.hasBeta) {
            boolean flagged = item.closed;
        }
        // Slides the content down by its own height and fades it out over 60 ms. The listener then
        // opens the detail screen for the clicked item, and onResume animates the content back
        // when the activity returns.
        contentContainer.animate().translationY((float) contentContainer.getHeight()).setDuration(60L).alpha(0f).setInterpolator(new FastOutSlowInInterpolator()).setListener(new OpenDetailAnimListener(this, 3, item));
    }

    @Override
    public final void onStartList() {
        // A new scan puts the screen into the indeterminate loading state.
        Log.e((String) "V2Logic", (String) "onStartList: ");
        this.showLoading();
    }

    /**
     * Observer callback for the view model's apps LiveData; each new list replaces what is shown
     * and becomes last.
     */
    @Override
    public final void onChanged(Object items) {
        showItems((List) items);
    }
}
