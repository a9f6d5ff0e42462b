/*
 * Searches the app list held by NavigationViewModel. The activity observes that LiveData, and each
 * emission goes through onChanged to showResults, which filters by eligibility and by the current
 * query field and submits the matches to SearchAdapter. query is read at filter time, so each
 * emission is filtered by whatever query holds at that moment. The content view is the shared
 * element, named "pillSearch", for MaterialContainerTransform enter and return animations. The
 * keyboard opens on the first focus gain and closes on back. A native ad is requested only when
 * preferences.hasAds() is true.
 */
package it.mirko.beta.v3;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.elevation.SurfaceColors;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import app.ads2.AdManager;
import app.ads2.AppPreferences;

import model.AppInfo;


import it.mirko.beta.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.viewmodel.NavigationViewModel;

import widgets.SearchTextWatcher;

import app.anim.AnimationInterpolators;

import ui.adapter2.SearchAdapter;

import app.home.SearchClearClickListener;
import app.home.SearchInsetsListener;

import appset.CallbackDispatcher;

/**
 * An activity that provides search functionality within the application,
 * allowing users to find apps by name or developer.
 * <p>
 * The matching apps are shown in a {@link RecyclerView}.
 * </p>
 */
public class SearchActivity extends AppCompatActivity
        implements Observer {
    public ViewGroup topContainer;
    public ViewGroup clearButton;
    public ViewGroup backButton;
    public ViewGroup searchBar;
    public EditText searchInput;
    public TextView emptyText;
    public AdManager adManager;
    public AppPreferences preferences;
    public float pillProgress = 0f;
    public RecyclerView resultsRecycler;
    public SearchAdapter resultsAdapter;
    public InputMethodManager inputMethodManager;
    public NavigationViewModel searchViewModel;
    /**
     * A null or empty value disables name and developer filtering in showResults and hides the
     * clear button on resume.
     */
    public String query;
    /**
     * Ensures the keyboard is requested only on the first focus gain.
     */
    public boolean focusRequested;

    /**
     * Keeps only apps that are installed, joined, or have an update. With a non-empty query, a
     * match needs a space-separated word of the name or developer to start with the query. Those
     * words are lower-cased, as SearchTextWatcher lower-cases the query. For example, "Photo
     * Editor" matches "ed". A null or empty query keeps every eligible app.
     */
    public final void showResults(List<AppInfo> infoList) {
        List<AppInfo> data = new ArrayList<>();
        for (int item = 0; item < infoList.size(); item++) {
            AppInfo content = infoList.get(item);
            // The installed check runs first and costs a PackageManager lookup per app; the two
            // flags are consulted only when it fails.
            if (!(installed(content) || content.alreadyTester || content.hasBeta)) {
                continue;
            }
            if (query != null && !query.isEmpty()) {
                // match when any word of the name or of the developer starts with the query
                String[] nameWords = content.name.toLowerCase().split(" ");
                // String.valueOf turns a null developer into the text "null", which then takes
                // part in matching instead of throwing. For example, a query of "la" against
                // developer "Acme Labs" fails on the name words, then matches "labs".
                String[] developerWords = String.valueOf(content.developerName).toLowerCase().split(" ");
                boolean found = false;
                for (String word : nameWords) {
                    if (word.startsWith(query)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    for (String word : developerWords) {
                        if (word.startsWith(query)) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    continue;
                }
            }
            data.add(content);
        }
        Log.e("SearchActivity", "onChanged: " + data.size());
        resultsAdapter.submitList(data);
        // The message appears only for a non-empty query with no matches; with an empty query and
        // no data the text is left as it was.
        if (query != null && !query.isEmpty() && data.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(String.format(Locale.getDefault(), getString(R.string.no_app_found_for_query), query));
        }
        if (!data.isEmpty()) {
            emptyText.setVisibility(View.GONE);
            emptyText.setText(null);
        }
    }

    /** The installed state comes from the PackageManager; the record does not store it. */
    public final boolean installed(AppInfo content) {
        try {
            // Flags 0 only asks whether the package exists; NameNotFoundException means it is not
            // installed.
            getPackageManager().getPackageInfo(content.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void onBackPressed() {
        // Closes the keyboard opened in onWindowFocusChanged before the default back handling
        // runs.
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this precedes
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setSharedElementsUseOverlay(false);
        // Shared element transitions match by name, so the launching side's element needs this
        // same name.
        findViewById(android.R.id.content).setTransitionName("pillSearch");
        setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        // Enter runs for 500 ms and return for 210 ms, each on its own interpolator.
        getWindow().setSharedElementEnterTransition(new MaterialContainerTransform()
                .addTarget(android.R.id.content)
                .setDuration(500)
                .setInterpolator(AnimationInterpolators.enterInterpolator)
        );
        getWindow().setSharedElementReturnTransition(new MaterialContainerTransform()
                .addTarget(android.R.id.content)
                .setDuration(210)
                .setInterpolator(AnimationInterpolators.returnInterpolator)
        );
        super.onCreate(savedInstanceState);

        setContentView(R.layout.search_layout);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // These flags let the content draw behind the system bars; SearchInsetsListener, set on
        // the same view below, receives the insets.
        findViewById(android.R.id.content).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );

        adManager = new AdManager(this);
        preferences = new AppPreferences(this,1);

        searchBar = findViewById(R.id.searchBar);
        searchInput = findViewById(R.id.searchInput);
        MaterialCardView voiceInput = findViewById(R.id.voiceInputBtn);

        backButton = findViewById(R.id.backBtn);
        // Back and clear share one listener class, told apart by the second argument.
        backButton.setOnClickListener(new SearchClearClickListener(this, 0));
        clearButton = findViewById(R.id.clearBtn);
        clearButton.setOnClickListener(new SearchClearClickListener(this, 1));
        emptyText = findViewById(R.id.emptyText);
        final var typedValue2 = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorOnSurfaceVariant, typedValue2, true);
        int colorResId2 = ContextCompat.getColor(this, typedValue2.resourceId);
        ColorUtils.blendARGB(colorResId2, SurfaceColors.SURFACE_2.getColor(this), 0.8F);
        topContainer = findViewById(R.id.topContainer);
        resultsRecycler = findViewById(R.id.resultsRecycler);

        // The ViewModel is scoped to this activity and survives configuration changes.
        searchViewModel = new ViewModelProvider(this)
                .get(NavigationViewModel.class);

        resultsAdapter = new SearchAdapter(getPackageManager(), getApplicationContext());
        resultsRecycler.setAdapter(resultsAdapter);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), new SearchInsetsListener(this));

        // The activity is both lifecycle owner and observer, so updates stop once it is destroyed.
        searchViewModel.apps.observe(this, this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this, 2));

        resultsAdapter.listener = new SearchInsetsListener(this);

        // The ad loads only while hasAds() is true.
        if (preferences.hasAds()) {
            // The callback is set before loadNative so it is in place when the ad arrives.
            adManager.nativeCallback = new CallbackDispatcher(24, SearchActivity.this);
            adManager.loadNative();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A non-empty query, such as "ma", scales the clear button to 1; otherwise it is scaled to
        // 0 and hidden.
        float scale = query != null && !query.isEmpty() ? 1f : 0f;
        clearButton.setScaleX(scale);
        clearButton.setScaleY(scale);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Requested only once, so regaining focus later does not reopen the keyboard;
        // showSoftInput is called after the window has focus.
        if (hasFocus && !focusRequested) {
            focusRequested = true;
            searchInput.requestFocus();
            inputMethodManager.showSoftInput(searchInput,0);
        }
    }

    @Override
    public final void onChanged(Object value) {
        // The cast assumes each emitted value is a List of AppInfo; a value of any other type
        // throws ClassCastException.
        showResults((List<AppInfo>) value);
    }
}
