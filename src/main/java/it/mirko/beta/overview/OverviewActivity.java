/*
 * Shows a summary of the user's apps in three groups: those with a beta, those where the user is
 * already a tester, and closed ones. The view model's app list arrives in onChanged, which sorts
 * package names into three lists. onWindowFocusChanged reads those lists to size a three-segment
 * bar by count and to fill three AppView rows, each with a "+N" label for apps that do not fit.
 * Scrolling fades the title, and its alpha is kept across saved state. The ad slot is shown only
 * while the session has ads.
 */
package it.mirko.beta.overview;

import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Observer;

import app.viewmodel.NavigationViewModel;
import model.AppInfo;

import app.ads2.AdManager;

import it.mirko.beta.app.App;

import it.mirko.beta.R;
import it.mirko.beta.views.AppView;
import it.mirko.beta.views.ObservableScrollView;
import it.mirko.beta.views.ProgressApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the raw Observer type, so onChanged receives a plain Object and must cast it.
 */
public class OverviewActivity extends AppCompatActivity implements Observer,  ObservableScrollView.OnScrollChangedListener {
    public ViewGroup rootView;
    public ViewGroup titleContainer;
    public float titleAlpha = 1;
    public ObservableScrollView scrollView;
    /**
     * Half the overview_title_container dimension in pixels, set in onCreate. It is both the
     * scroll distance over which the title fades and the scroll view's maximum elevation.
     */
    public int maxElevation;

    public AppView availableView;
    public ViewGroup availableMoreContainer;
    public TextView availableMoreText;
    public ViewGroup availableProgress;
    /**
     * Package names of apps with hasBeta, rebuilt on every onChanged.
     */
    public List<String> availableItems = new ArrayList<>();

    public AppView joinedView;
    public ViewGroup joinedMoreContainer;
    public TextView joinedMoreText;
    public ViewGroup joinedProgress;
    public ViewGroup joinedEmptyContainer;
    public List<String> joinedItems = new ArrayList<>();

    public AppView closedView;
    public ViewGroup closedMoreContainer;
    public TextView closedMoreText;
    public ViewGroup closedProgress;
    public List<String> closedItems = new ArrayList<>();

    public ViewGroup nativeContainer;

    public ProgressApp progressBar;
    public NavigationViewModel viewModel;


    @Override
    public void onChanged(Object o) {
        // The cast assumes viewModel.apps carries a List<AppInfo>; any other value fails here with
        // a ClassCastException.
        final List<AppInfo> apps = (List<AppInfo>) o;
        // Clearing first makes each update replace the previous contents instead of adding to
        // them. The three checks below are independent, so one app can land in more than one list.
        availableItems.clear();
        joinedItems.clear();
        closedItems.clear();
        for (AppInfo app : apps) {
            if (app.hasBeta)
                availableItems.add(app.packageName);
            if (app.alreadyTester)
                joinedItems.add(app.packageName);
            if (app.closed)
                closedItems.add(app.packageName);
        }
        // A list that arrives after the window gained focus is shown at once.
        if (hasWindowFocus()) onWindowFocusChanged(true);
    }

    @Override
    public void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY) {
        // The title fades out over the first maxElevation pixels of scroll.
        titleAlpha = 1f - Math.min(y, maxElevation) / (float) maxElevation;
        // Example: with maxElevation 100, y = 40 gives alpha 0.6, and y = 250 is clamped to 100,
        // giving 0.
        titleContainer.setAlpha(titleAlpha);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overview);

        new AdManager(this, AdManager.AdSpace.SPACE_STATS);


        nativeContainer = findViewById(R.id.native_container);

        progressBar = findViewById(R.id.bar);

        viewModel = new ViewModelProvider(this).get(NavigationViewModel.class);
        // LiveData delivers only while this activity is at least started, so onChanged never runs
        // before the views below have been found.
        viewModel.apps.observe(this, this);


        // Views (types: 0 = available, 1 = joined, 2 = closed)
        availableView = findViewById(R.id.appViewAvailable);
        availableView.setType(0);
        availableMoreContainer = findViewById(R.id.moreAvailableContainer);
        // The "+N" containers stay hidden until onWindowFocusChanged knows how many apps overflow.
        availableMoreContainer.setVisibility(View.GONE);
        availableMoreText = findViewById(R.id.moreAvailableText);
        availableProgress = findViewById(R.id.progressAvailable);

        joinedView = findViewById(R.id.appViewJoined);
        joinedView.setType(1);
        joinedMoreContainer = findViewById(R.id.moreJoinedContainer);
        joinedMoreContainer.setVisibility(View.GONE);
        joinedMoreText = findViewById(R.id.moreJoinedText);
        joinedProgress = findViewById(R.id.progressJoined);
        joinedEmptyContainer = findViewById(R.id.emptyJoined);

        closedView = findViewById(R.id.appViewClosed);
        closedView.setType(2);
        closedMoreContainer = findViewById(R.id.moreClosedContainer);
        closedMoreContainer.setVisibility(View.GONE);
        closedMoreText = findViewById(R.id.moreClosedText);
        closedProgress = findViewById(R.id.progressClosed);

        rootView = findViewById(R.id.root);
        titleContainer = findViewById(R.id.titleContainer);

        // ScrollView
        scrollView = findViewById(R.id.scrollView);
        // Example: a 112 px title container gives maxElevation 56.
        maxElevation = getResources().getDimensionPixelOffset(R.dimen.overview_title_container)/2;
        scrollView.setMaxElevation(maxElevation);
        scrollView.setOnScrollChangedListener(this);

        // On API 28 and later, content is laid out behind the status and navigation bars. This is
        // why onResume pads the title container by the window insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the alpha stored under "ALPHA" in onSaveInstanceState; titleContainer is already
        // set because this runs after onCreate. The next scroll event recomputes the alpha from
        // the scroll position.
        titleAlpha = savedInstanceState.getFloat("ALPHA");
        titleContainer.setAlpha(titleAlpha);
        Log.e("OverviewActivity", "onRestoreInstanceState: " + titleAlpha);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, replacing the previous listener. Padding by all four system insets
        // keeps the title clear of the bars drawn over it, and the insets are returned unconsumed
        // so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(titleContainer, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                titleContainer.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                return insets;
            }
        });
        // Reset to visible first so the slot can reappear when the ad state changes between
        // resumes.
        nativeContainer.setVisibility(View.VISIBLE);
        // The ad slot follows the purchase state.
        if (!((App) getApplication()).session.hasAds()) nativeContainer.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onRestoreInstanceState reads.
        outState.putFloat("ALPHA", titleAlpha);
        Log.e("OverviewActivity", "onSaveInstanceState: " + titleAlpha);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar and the app rows are filled when the window gains focus, from whatever the lists
        // last held, and again by onChanged while it has focus. This repeats on every focus gain.
        if (hasFocus) {

            int availableApps = availableItems.size();
            int joinedApps = joinedItems.size();
            int closedApps = closedItems.size();
            // The weight sum is the total of the three counts, so an app in two lists is counted
            // twice. Example: 3 available, 1 joined and 2 closed give a sum of 6, and the segments
            // take 3/6, 1/6 and 2/6 of the bar.
            progressBar.setWeightSum(availableApps+joinedApps+closedApps);
            Log.e("ProgressApp", "set: weight sum= " + progressBar.getWeightSum());

            // Each bar segment takes a share proportional to its number of apps
            LinearLayout.LayoutParams availableParams = (LinearLayout.LayoutParams) progressBar.firstBar.getLayoutParams();
            // Zero width lets the weight alone decide each segment's share.
            availableParams.width = 0;
            availableParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            availableParams.weight = availableApps;
            progressBar.firstBar.setLayoutParams(availableParams);
            Log.e("ProgressApp", "set: avail weight= " + availableParams.weight);

            LinearLayout.LayoutParams joinedParams = (LinearLayout.LayoutParams) progressBar.secondBar.getLayoutParams();
            joinedParams.width = 0;
            joinedParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            joinedParams.weight = joinedApps;
            progressBar.secondBar.setLayoutParams(joinedParams);

            LinearLayout.LayoutParams closedParams = (LinearLayout.LayoutParams) progressBar.thirdBar.getLayoutParams();
            closedParams.width = 0;
            closedParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            closedParams.weight = closedApps;
            progressBar.thirdBar.setLayoutParams(closedParams);


            // showApps returns how many apps it did not display. That count becomes the "+N" text,
            // for example "+4", and the container is shown only when it is above zero.
            int more = availableView.showApps(availableItems);
            availableMoreText.setText(String.format(Locale.getDefault(), "+%d", more));
            availableMoreContainer.setVisibility(more > 0 ? View.VISIBLE : View.GONE);
            // The loading indicator is hidden once the row has been filled, even when the list is
            // empty.
            availableProgress.setVisibility(View.GONE);

            more = joinedView.showApps(joinedItems);
            joinedMoreText.setText(String.format(Locale.getDefault(), "+%d", more));
            joinedMoreContainer.setVisibility(more > 0 ? View.VISIBLE : View.GONE);
            joinedProgress.setVisibility(View.GONE);
            // Only the joined group has an empty-state placeholder, and it is shown when no app is
            // a tester.
            joinedEmptyContainer.setVisibility(joinedItems.size() > 0 ? View.GONE : View.VISIBLE);

            more = closedView.showApps(closedItems);
            closedMoreText.setText(String.format(Locale.getDefault(), "+%d", more));
            closedMoreContainer.setVisibility(more > 0 ? View.VISIBLE : View.GONE);
            closedProgress.setVisibility(View.GONE);

            // Asks the framework to animate changes within rootView's hierarchy up to its next
            // layout pass.
            TransitionManager.beginDelayedTransition(rootView);
        }
    }

}
