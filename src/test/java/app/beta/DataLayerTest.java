/*
 * Checks the Room-backed AppBetaRepository and the NavigationViewModel's LiveData against a real
 * database under Robolectric. Architecture-component tasks run inline on the test thread, so
 * writes and LiveData updates finish before each assert. Every row carries a value in each column,
 * and assertColumns compares them as one joined string, so any column lost on the way back shows
 * as a mismatch. The database singleton is closed and cleared after every test so the next test
 * opens a new one.
 */
package app.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.lifecycle.LiveData;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.viewmodel.NavigationViewModel;

import it.mirko.beta.app.db.BetaDatabase;

import java.util.List;

import model.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Before
    public void runRoomTasksInline() {
        // Running disk IO and main-thread posts in place, while reporting the main thread, lets
        // Room writes and LiveData updates complete synchronously.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { runnable.run(); }
            @Override public boolean isMainThread() { return true; }
        });
    }

    @After
    public void closeDatabase() {
        // The static instance is cleared as well, or the next test would reuse a closed database.
        BetaDatabase.instance.close();
        BetaDatabase.instance = null;
        // Null restores the default executor for later tests.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static AppInfo app(String name, String pkg) {
        AppInfo app = new AppInfo(name, pkg);
        // These values, such as notificationId 7, are the ones assertColumns expects; changing one
        // means changing its expected string too.
        app.hasBeta = true; app.alreadyTester = true; app.url = "u"; app.notify = true; app.notificationId = 7;
        app.fullImage = "f"; app.desc = "d"; app.colorDominant = "c1"; app.colorText = "c2";
        app.developerName = "dev"; app.feedbackContact = "mail"; app.ignore = true; app.closed = true;
        return app;
    }

    private static void assertColumns(String name, AppInfo a) {
        // The package is fixed as "pkg" in the expected string, so only rows written with that
        // package can pass.
        assertEquals(name + "|pkg|true|true|u|true|7|f|d|c1|c2|dev|mail|true|true",
                a.name + "|" + a.packageName + "|" + a.hasBeta + "|" + a.alreadyTester + "|" + a.url + "|" + a.notify
                        + "|" + a.notificationId + "|" + a.fullImage + "|" + a.desc + "|" + a.colorDominant + "|" + a.colorText
                        + "|" + a.developerName + "|" + a.feedbackContact + "|" + a.ignore + "|" + a.closed);
    }

    @Test
    public void updatedRowsComeBackWithEveryColumnAndReachTheViewModel() {
        NavigationViewModel viewModel = new NavigationViewModel((Application) RuntimeEnvironment.getApplication());
        LiveData<List<AppInfo>> apps = viewModel.apps;
        // Observing activates the LiveData so that it fills in a value.
        apps.observeForever(list -> { });
        AppBetaRepository repository = viewModel.repository;
        repository.update(app("Old", "pkg"));
        // A second write of the same package replaces the row.
        repository.update(app("New", "pkg"));

        assertEquals(1, repository.getAll().size());
        // getAll gives a raw list, hence the cast.
        assertColumns("New", (AppInfo) repository.getAll().get(0));
        assertColumns("New", repository.findByPackage("pkg"));
        assertNull(repository.findByPackage("other"));
        // The view model's list also holds only the one replaced row after both writes.
        assertEquals(1, apps.getValue().size());
        assertColumns("New", apps.getValue().get(0));
    }

    @Test
    public void perPackageDeleteRemovesOneRow() {
        AppBetaRepository repository = new AppBetaRepository((Application) RuntimeEnvironment.getApplication());
        repository.update(app("A", "a"));
        repository.update(app("B", "b"));
        // The DAO's shared delete statement takes the package as its first argument; acquire and
        // release must be paired so the statement can be reused.
        SupportSQLiteStatement statement = repository.dao.deleteStatement.acquire();
        statement.bindString(1, "a");
        statement.executeUpdateDelete();
        repository.dao.deleteStatement.release(statement);

        List all = repository.getAll();
        assertEquals(1, all.size());
        // Only the row for "a" is deleted; "b" remains.
        assertEquals("b", ((AppInfo) all.get(0)).packageName);
    }
}
