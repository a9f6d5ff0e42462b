/*
 * Tests the ignore screen under Robolectric against a database seeded with four rows. The checks
 * cover which rows the screen lists, their icons and checkboxes, and how taps and the reset menu
 * item reach both the repository's ignore flag and the stored list of ignored names. Before each
 * test the fixture makes Architecture Components disk and main-thread work run inline, so every
 * write is done before the activity is built. After each test the shared database instance is
 * closed and dropped. The helpers build the activity, drain the main looper, and then reach rows
 * by adapter position.
 */
package it.mirko.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import app.ads2.AppPreferences;
import app.beta.AppBetaRepository;
import app.list.AppViewHolder;

import it.mirko.beta.app.App;
import it.mirko.beta.app.db.BetaDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import model.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ignore list over rows in the database. */
@RunWith(RobolectricTestRunner.class)
public class IgnoreActivityTest {
    /**
     * Writes the seeded rows, and is read back in assertions to check each row's ignore flag.
     */
    private AppBetaRepository repository;
    /**
     * The application's own session preferences, the same object the screen reads, so names stored
     * here before opening are seen on load.
     */
    private AppPreferences preferences;

    @Before
    public void rowsInTheDatabase() {
        // With this delegate, executeOnDiskIO and postToMainThread run on the calling thread, so
        // the updates below finish synchronously and observers get values without idling;
        // closeDatabase puts the default back.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        // Robolectric creates no content provider by itself; the app's icons load through Picasso's.
        Robolectric.setupContentProvider(PicassoProvider.class, "it.mirko.beta.com.squareup.picasso");
        repository = new AppBetaRepository((Application) RuntimeEnvironment.getApplication());
        preferences = ((App) RuntimeEnvironment.getApplication()).session;
        // Alpha, Charlie and Delta each carry one of the beta, tester or notify flags, while Bravo
        // carries none; the listing test expects three rows with Bravo absent.
        repository.update(row("Alpha", "a", true, false, false));
        repository.update(row("Bravo", "b", false, false, false));
        repository.update(row("Charlie", "c", false, true, false));
        repository.update(row("Delta", "d", false, false, true));
    }

    @After
    public void closeDatabase() {
        // BetaDatabase.instance is static, so it is nulled after closing to keep the next test
        // from finding the closed instance in the field.
        BetaDatabase.instance.close();
        BetaDatabase.instance = null;
        // Restores the default executor so inline execution does not carry over to other test
        // classes run in the same process.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * Builds a row with the three flags the screen filters on; the ignore flag is left as the
     * constructor sets it.
     */
    private static AppInfo row(String name, String pkg, boolean beta, boolean tester, boolean notify) {
        AppInfo app = new AppInfo(name, pkg);
        app.hasBeta = beta; app.alreadyTester = tester; app.notify = notify;
        return app;
    }

    /**
     * setup() runs the activity through create, start, resume and visible; idling the main looper
     * afterwards delivers posted list updates, so rows are bound before any assertion.
     */
    private static IgnoreActivity open() {
        IgnoreActivity activity = Robolectric.buildActivity(IgnoreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null for a position that is not laid out; the cast assumes the list's adapter
     * creates AppViewHolder rows.
     */
    private static AppViewHolder rowAt(IgnoreActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.appList);
        return (AppViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheAppsWithABetaStateWithTheStoredFlags() {
        // Storing "c" before opening makes Charlie's checkbox show checked and also sets the
        // ignore flag on its database row.
        preferences.setIgnoredNames(new ArrayList<>(Arrays.asList("c")));
        IgnoreActivity activity = open();
        assertEquals(3, activity.adapter.getItemCount());
        assertEquals("Alpha", rowAt(activity, 0).titleView.getText().toString());
        // Alpha has no icon file in this test, yet the row still gets a drawable.
        assertNotNull(rowAt(activity, 0).iconView.getDrawable());
        assertEquals("Charlie", rowAt(activity, 1).titleView.getText().toString());
        assertTrue(rowAt(activity, 1).checkBox.isChecked());
        assertEquals("Delta", rowAt(activity, 2).titleView.getText().toString());
        assertTrue(repository.findByPackage("c").ignore);
    }

    @Test
    public void aStoredIconFileShowsOnTheRow() throws Exception {
        // Icons are read from dataDir/icons under the package name; a 7×7 PNG is written as
        // "a.png" for Alpha.
        File icons = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "icons");
        icons.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(icons, "a.png"))) {
            Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IgnoreActivity activity = open();
        // Picasso decodes the file on its own thread, then batches the result to the main thread.
        for (int i = 0; i < 100 && !(rowAt(activity, 0).iconView.getDrawable() instanceof BitmapDrawable); i++) {
            // At most 100 rounds: the real sleep gives Picasso's thread time to decode, and
            // idleFor advances the paused main looper's clock so its delayed batch runs.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // A width of 7 shows the drawable came from the written file and not from the placeholder.
        assertEquals(7, ((BitmapDrawable) rowAt(activity, 0).iconView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aTapTogglesTheCheckboxTheRowAndTheStoredList() {
        // The first click checks the box, sets the row's ignore flag and stores ["a"]; the second
        // click unchecks it and leaves an empty list rather than null.
        AppViewHolder row = rowAt(open(), 0);
        row.itemView.performClick();
        assertTrue(row.checkBox.isChecked());
        assertTrue(repository.findByPackage("a").ignore);
        assertEquals(Arrays.asList("a"), preferences.getIgnoredNames());
        row.itemView.performClick();
        assertFalse(row.checkBox.isChecked());
        assertTrue(preferences.getIgnoredNames().isEmpty());
    }

    @Test
    public void reopeningTheScreenShowsTheSameFlags() {
        // Tapping Delta at position 2 must persist, so a newly built activity shows Delta checked
        // and Alpha still unchecked.
        rowAt(open(), 2).itemView.performClick();
        IgnoreActivity again = open();
        assertFalse(rowAt(again, 0).checkBox.isChecked());
        assertTrue(rowAt(again, 2).checkBox.isChecked());
    }

    @Test
    public void resetClearsTheListAndEveryFlag() throws InterruptedException {
        // Two names are stored so that reset has to clear more than one flag.
        preferences.setIgnoredNames(new ArrayList<>(Arrays.asList("a", "d")));
        IgnoreActivity activity = open();
        // The shadow calls the options item handler for action_reset. Preferences and database are
        // cleared before it returns, but the checkboxes change only after the posted diff.
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        assertTrue(preferences.getIgnoredNames().isEmpty());
        assertFalse(repository.findByPackage("a").ignore);
        assertFalse(repository.findByPackage("d").ignore);
        // The list's diff runs on its own thread, then posts to the main thread.
        for (int i = 0; i < 100 && rowAt(activity, 0).checkBox.isChecked(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Positions 0 and 2 are Alpha and Delta, the two rows that were checked before reset.
        assertFalse(rowAt(activity, 0).checkBox.isChecked());
        assertFalse(rowAt(activity, 2).checkBox.isChecked());
    }
}
