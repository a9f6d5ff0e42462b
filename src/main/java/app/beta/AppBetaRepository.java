/*
 * Reads and writes AppInfo rows in the AppBeta table of one Room database that every repository
 * instance shares. The constructor creates or reuses that database under a class lock and takes
 * its DAO. It then builds a LiveData of all rows, which Room re-queries whenever the AppBeta table
 * is invalidated. getAll and findByPackage run direct cursor queries on the DAO's database and
 * copy each column by hand into AppInfo objects. update writes one object inside a transaction,
 * and the table change it commits makes Room refresh the apps LiveData for its observers.
 */
package app.beta;

import android.app.Application;
import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.android.material.imageview.WiY.YzNCkUK;

import app.strings.LogStrings;

import it.mirko.beta.app.db.BetaDatabase;

import java.util.ArrayList;

import model.AppInfo;


public final class AppBetaRepository {
    /**
     * DAO of the shared database; every query and write in this class goes through its database
     * field, and update also uses its insertionAdapter.
     */
    public final AppBetaDao dao;
    /**
     * All rows ordered by name ignoring case; Room re-runs the query each time the AppBeta table
     * changes and delivers the new list to active observers.
     */
    public final LiveData apps;

    public AppBetaRepository(Application application) {
        Class<BetaDatabase> databaseClass = BetaDatabase.class;
        BetaDatabase database;
        // Locking on the database class makes the null check and the build one step, so two
        // threads constructing repositories at once still end up with a single instance; later
        // calls skip the build and reuse it.
        synchronized (databaseClass) {
            if (BetaDatabase.instance == null) {
                // Every caller opens the same database name, so rows written through one
                // repository are seen by all others and persist across restarts.
                RoomDatabase.Builder builder = Room.databaseBuilder(application, databaseClass, "beta_apps_9");
                // With main-thread queries allowed, the assertNotMainThread calls in getAll,
                // update and findByPackage return without throwing, which lets activities call
                // these methods from onCreate and menu handlers.
                builder.allowMainThreadQueries();
                // Both migrations are handed to the builder before build() produces the instance, so
                // they apply to the instance that every caller shares.
                builder.addMigrations(BetaDatabase.firstMigration, BetaDatabase.secondMigration);
                BetaDatabase.instance = (BetaDatabase) builder.build();
            }
            database = BetaDatabase.instance;
        }
        AppBetaDao appBetaDao;
        appBetaDao = database.dao();
        this.dao = appBetaDao;

        // collate nocase makes the order case-insensitive, so for example "alpha" comes before
        // "Zoom" in this list.
        RoomSQLiteQuery allQuery = RoomSQLiteQuery.acquire("select * from AppBeta order by name collate nocase asc", 0);
        // The LiveData watches the AppBeta table: any committed change to it makes Room run
        // allQuery again through AppBetaCallable, so the list stays current without the caller
        // polling.
        this.apps = appBetaDao.database.getInvalidationTracker().createLiveData(new String[]{"AppBeta"}, new AppBetaCallable(appBetaDao, allQuery, 0));
        RoomSQLiteQuery betaQuery = RoomSQLiteQuery.acquire("select * from AppBeta where hasBeta=1 order by name collate nocase asc", 0);
        appBetaDao.database.getInvalidationTracker().createLiveData(new String[]{"AppBeta"}, new AppBetaCallable(appBetaDao, betaQuery, 1));
        RoomSQLiteQuery testerQuery = RoomSQLiteQuery.acquire("select * from AppBeta where alreadyTester=1 order by name collate nocase asc", 0);
        appBetaDao.database.getInvalidationTracker().createLiveData(new String[]{YzNCkUK.FYqbDXFIGFsf}, new AppBetaCallable(appBetaDao, testerQuery, 2));
        RoomSQLiteQuery notifyQuery = RoomSQLiteQuery.acquire("select * from AppBeta where notify=1 order by name collate nocase asc", 0);
        appBetaDao.database.getInvalidationTracker().createLiveData(new String[]{"AppBeta"}, new AppBetaCallable(appBetaDao, notifyQuery, 3));
    }

    /**
     * Returns every row as a new list, ordered by SQLite's default binary comparison rather than
     * case-insensitively as in apps. For example, "Zoom" comes before "alpha" here because
     * uppercase letters sort first. An empty table gives an empty list, not null.
     */
    public final ArrayList getAll() {
        AppBetaDao dao = this.dao;
        String sql = "select * from AppBeta order by name asc";
        RoomSQLiteQuery query;
        query = RoomSQLiteQuery.acquire(sql, 0);
        RoomDatabase database = dao.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            int nameIndex;
            // Each column index is looked up once, before the loop; if any named column is absent
            // from the result, getColumnIndexOrThrow throws before a single row is read.
            nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int hasBetaIndex;
            hasBetaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasBeta");
            int alreadyTesterIndex;
            alreadyTesterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyTester");
            int urlIndex;
            urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int packageNameIndex;
            packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int notifyIndex;
            notifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify");
            int notificationIdIndex;
            notificationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
            int fullImageIndex;
            fullImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullImage");
            int descIndex;
            descIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            int colorDominantIndex;
            colorDominantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "colorDominant");
            int colorTextIndex;
            colorTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "colorText");
            int developerNameIndex;
            developerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developerName");
            int feedbackContactIndex;
            feedbackContactIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackContact");
            int ignoreIndex;
            ignoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ignore");
            int closedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "closed");
            // Sized to the row count, so adding every row needs no growth.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String name;
                // Text columns may hold NULL, so each one is checked before getString and null is
                // stored in that case.
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                String packageName;
                if (cursor.isNull(packageNameIndex)) {
                    packageName = null;
                } else {
                    packageName = cursor.getString(packageNameIndex);
                }
                boolean flag;
                AppInfo appInfo;
                // AppInfo is built from name and packageName first, and the remaining columns are
                // then set field by field.
                appInfo = new AppInfo(name, packageName);

                // Flags are stored as integers and any non-zero value counts as true, so a stored
                // 2 reads the same as 1.
                if (cursor.getInt(hasBetaIndex) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                appInfo.hasBeta = flag;

                if (cursor.getInt(alreadyTesterIndex) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                appInfo.alreadyTester = flag;

                String url;
                if (cursor.isNull(urlIndex)) {
                    url = null;
                } else {
                    url = cursor.getString(urlIndex);
                }
                appInfo.url = url;

                if (cursor.getInt(notifyIndex) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                appInfo.notify = flag;
                appInfo.notificationId = cursor.getInt(notificationIdIndex);

                String fullImage;
                if (cursor.isNull(fullImageIndex)) {
                    fullImage = null;
                } else {
                    fullImage = cursor.getString(fullImageIndex);
                }
                appInfo.fullImage = fullImage;

                String desc;
                if (cursor.isNull(descIndex)) {
                    desc = null;
                } else {
                    desc = cursor.getString(descIndex);
                }
                appInfo.desc = desc;

                String colorDominant1;
                if (cursor.isNull(colorDominantIndex)) {
                    colorDominant1 = null;
                } else {
                    colorDominant1 = cursor.getString(colorDominantIndex);
                }
                appInfo.colorDominant = colorDominant1;

                String colorText1;
                if (cursor.isNull(colorTextIndex)) {
                    colorText1 = null;
                } else {
                    colorText1 = cursor.getString(colorTextIndex);
                }
                appInfo.colorText = colorText1;

                String devName;
                if (cursor.isNull(developerNameIndex)) {
                    devName = null;
                } else {
                    devName = cursor.getString(developerNameIndex);
                }
                appInfo.developerName = devName;

                String feedbackContact1;
                if (cursor.isNull(feedbackContactIndex)) {
                    feedbackContact1 = null;
                } else {
                    feedbackContact1 = cursor.getString(feedbackContactIndex);
                }
                appInfo.feedbackContact = feedbackContact1;

                if (cursor.getInt(ignoreIndex) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                appInfo.ignore = flag;
                // closed is the last column copied; a column added to AppBeta needs its own index
                // lookup and copy here and in findByPackage.
                appInfo.closed = cursor.getInt(closedIndex) != 0;
                list.add(appInfo);
            }
            return list;
        } finally {
            // The finally block closes the cursor and returns the query to Room's pool even when a
            // column lookup throws; the query must not be used after release.
            cursor.close();
            query.release();
        }
    }

    /**
     * Writes appInfo through the DAO's insertionAdapter. endTransaction runs in finally even if the write
     * throws, while setTransactionSuccessful is reached only after a successful write.
     */
    public final void update(AppInfo appInfo) {
        AppBetaDao dao = this.dao;
        RoomDatabase database;
        database = dao.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            dao.insertionAdapter.insert(appInfo);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the row whose packageName equals the argument, or null when none matches. A null
     * argument binds SQL NULL, and because "packageName = NULL" is never true in SQL, that case
     * always returns null. If several rows match, only the first one the cursor yields is used.
     */
    public final AppInfo findByPackage(String packageName) {

        RoomSQLiteQuery query;
        query = RoomSQLiteQuery.acquire("select * from AppBeta where packageName = ?", 1);
        // Placeholder indexes start at 1, matching the single ? in the SQL, for which the query
        // was acquired with one argument slot.
        if (packageName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, packageName);
        }
        AppBetaDao dao = this.dao;
        RoomDatabase database;
        database = dao.database;
        database.assertNotMainThread();
        Cursor cursor = DBUtil.query(database, query, false);
        try {
            // The name column is found through LogStrings.nameKey rather than a literal; its value
            // must name a result column, or this line throws.
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, LogStrings.nameKey);
            int hasBetaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "hasBeta");
            int alreadyTesterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyTester");
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int notifyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notify");
            int notificationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
            int fullImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fullImage");
            int descIndex = CursorUtil.getColumnIndexOrThrow(cursor, "desc");
            int colorDominantIndex = CursorUtil.getColumnIndexOrThrow(cursor, "colorDominant");
            int colorTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "colorText");
            int developerNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "developerName");
            int feedbackContactIndex = CursorUtil.getColumnIndexOrThrow(cursor, "feedbackContact");
            int ignoreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ignore");
            int closedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "closed");
            // appInfo stays null when moveToFirst finds no row, which is how the method reports no
            // match.
            AppInfo appInfo = null;
            String appPackage = null;
            boolean flag;
            // Only the first row is mapped, field by field, in the same way as in getAll.
            if (cursor.moveToFirst()) {
                String name;
                if (cursor.isNull(nameIndex)) {
                    name = null;
                } else {
                    name = cursor.getString(nameIndex);
                }
                if (cursor.isNull(packageNameIndex)) {
                    appPackage = null;
                } else {
                    appPackage = cursor.getString(packageNameIndex);
                }
                appInfo = new AppInfo(name, appPackage);
                if (cursor.getInt(hasBetaIndex) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                appInfo.hasBeta = flag;
                if (cursor.getInt(alreadyTesterIndex) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                appInfo.alreadyTester = flag;

                String url;
                if (cursor.isNull(urlIndex)) {
                    url = null;
                } else {
                    url = cursor.getString(urlIndex);
                }
                appInfo.url = url;
                if (cursor.getInt(notifyIndex) != 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                appInfo.notify = flag;
                appInfo.notificationId = cursor.getInt(notificationIdIndex);
                String fullImage;
                if (cursor.isNull(fullImageIndex)) {
                    fullImage = null;
                } else {
                    fullImage = cursor.getString(fullImageIndex);
                }
                appInfo.fullImage = fullImage;
                String desc;
                if (cursor.isNull(descIndex)) {
                    desc = null;
                } else {
                    desc = cursor.getString(descIndex);
                }
                appInfo.desc = desc;
                String colorDominant;
                if (cursor.isNull(colorDominantIndex)) {
                    colorDominant = null;
                } else {
                    colorDominant = cursor.getString(colorDominantIndex);
                }
                appInfo.colorDominant = colorDominant;
                String colorText;
                if (cursor.isNull(colorTextIndex)) {
                    colorText = null;
                } else {
                    colorText = cursor.getString(colorTextIndex);
                }
                appInfo.colorText = colorText;
                String devName;
                if (cursor.isNull(developerNameIndex)) {
                    devName = null;
                } else {
                    devName = cursor.getString(developerNameIndex);
                }
                appInfo.developerName = devName;
                String feedbackContact;
                if (cursor.isNull(feedbackContactIndex)) {
                    feedbackContact = null;
                } else {
                    feedbackContact = cursor.getString(feedbackContactIndex);
                }
                appInfo.feedbackContact = feedbackContact;

                boolean ignore;
                if (cursor.getInt(ignoreIndex) != 0) {
                    ignore = true;
                } else {
                    ignore = false;
                }
                appInfo.ignore = ignore;
                appInfo.closed = cursor.getInt(closedIndex) != 0;
            }

            return appInfo;

        } finally {
            // Closing and releasing run on every exit, including the null return and any exception
            // from the column lookups.
            cursor.close();
            query.release();
        }
    }
}
