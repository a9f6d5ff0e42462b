/*
 * Checks SearchActivity's live filtering over three stored rows whose names and developers make
 * each query match a known subset. setUp writes the rows, registers Picasso's provider and builds
 * the activity, then waits until all three rows are listed. Each test changes the query and waits
 * for the list to reach its expected size. tearDown closes and clears the database singleton so
 * the next test's repository opens afresh.
 */
package it.mirko.beta.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.beta.AppBetaRepository;
import com.squareup.picasso.PicassoProvider;
import it.mirko.beta.app.db.BetaDatabase;
import it.mirko.beta.web.ViewActivity;
import model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        AppBetaRepository repository = new AppBetaRepository(app);
        repository.update(row("Nova Photo Editor", "com.photo", "Pixel Labs"));
        repository.update(row("Chat", "com.chat", "Talk Inc"));
        repository.update(row("Music Player", "com.music", "Sound Editors"));
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The list fills from a background query, so tests start only once all three rows are
        // shown.
        await(() -> shown() == 3);
    }

    @After
    public void tearDown() {
        if (BetaDatabase.instance != null) {
            BetaDatabase.instance.close();
            BetaDatabase.instance = null;
        }
    }

    private static AppInfo row(String name, String pkg, String developer) {
        AppInfo info = new AppInfo(name, pkg);
        info.hasBeta = true;
        info.developerName = developer;
        return info;
    }

    /**
     * A ListAdapter updates its current list after a background diff, so this size lags behind the
     * query until the diff is applied.
     */
    private int shown() {
        return activity.resultsAdapter.getCurrentList().size();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep and a main-looper idle, about five seconds. Unlike
        // HomeExtrasTest.await it never fails by itself, so a test must assert the result it
        // waited for.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typingNarrowsToNameOrDeveloperWords() throws Exception {
        // "ed" matches the start of a word in a name or a developer: Editor in Nova Photo Editor
        // and Editors in Sound Editors, but nothing in Chat by Talk Inc.
        activity.searchInput.setText("ed");
        await(() -> shown() == 2);
        assertEquals(2, shown());
        assertEquals(View.GONE, activity.emptyText.getVisibility());
    }

    @Test
    public void aCapitalisedQueryFindsTheWordsStart() throws Exception {
        // A capitalised query still finds Photo as a word start, and only in the first row.
        activity.searchInput.setText("Photo");
        await(() -> shown() == 1);
        assertEquals("Nova Photo Editor", ((AppInfo) activity.resultsAdapter.getCurrentList().get(0)).name);
    }

    @Test
    public void noMatchShowsTheEmptyTextWithTheQuery() throws Exception {
        activity.searchInput.setText("zz");
        await(() -> shown() == 0);
        assertEquals(View.VISIBLE, activity.emptyText.getVisibility());
        assertTrue(activity.emptyText.getText().toString().contains("zz"));
    }

    @Test
    public void clearRestoresEveryApp() throws Exception {
        activity.searchInput.setText("chat");
        await(() -> shown() == 1);
        // Clear resets the query to an empty string, which lists every row again.
        activity.clearButton.performClick();
        await(() -> shown() == 3);
        assertEquals(3, shown());
        assertEquals("", activity.query);
    }

    @Test
    public void aResultOpensTheDetailScreenWithItsPackage() throws Exception {
        activity.searchInput.setText("chat");
        await(() -> shown() == 1);
        // Laying out creates the rows, so the first row, the only match, can be clicked.
        activity.resultsRecycler.measure(0, 0);
        activity.resultsRecycler.layout(0, 0, 1000, 1000);
        activity.resultsRecycler.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.chat", next.getStringExtra("package_name"));
    }

    @Test
    public void backHidesTheKeyboardAndLeaves() {
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
