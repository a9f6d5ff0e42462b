/*
 * Turns an AppInfo into the fifteen values of an insert into AppBeta, in the same column order
 * AppBetaCallable reads back. Booleans are stored as 1 or 0, which matches the nonzero test used
 * when reading.
 */
package app.beta;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import model.AppInfo;

/** Writes one AppInfo into AppBeta; a row with the same packageName is replaced. */
public final class AppBetaInsertAdapter extends EntityInsertionAdapter<AppInfo> {

    public AppBetaInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `AppBeta` (`name`,`hasBeta`,`alreadyTester`,`url`,`packageName`,`notify`,`notificationId`,`fullImage`,`desc`,`colorDominant`,`colorText`,`developerName`,`feedbackContact`,`ignore`,`closed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, AppInfo app) {
        // Array index i binds placeholder i + 1. The null slots stand for placeholders 2, 3, 6 and
        // 7: they are first bound as NULL and then overwritten by the bindLong calls below, so
        // those calls must stay after the loop.
        String[] texts = {app.name, null, null, app.url, app.packageName, null, null, app.fullImage, app.desc,
                app.colorDominant, app.colorText, app.developerName, app.feedbackContact};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                statement.bindString(i + 1, texts[i]);
            } else {
                statement.bindNull(i + 1);
            }
        }
        statement.bindLong(2, app.hasBeta ? 1 : 0);
        statement.bindLong(3, app.alreadyTester ? 1 : 0);
        statement.bindLong(6, app.notify ? 1 : 0);
        // notificationId is widened from int to long with no loss; 14 and 15 are bound only here
        // and never by the loop.
        statement.bindLong(7, app.notificationId);
        statement.bindLong(14, app.ignore ? 1 : 0);
        statement.bindLong(15, app.closed ? 1 : 0);
    }
}
