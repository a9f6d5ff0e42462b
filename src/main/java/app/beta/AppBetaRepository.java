package app.beta;

import K1.l_2;

import X1.B_2;

import android.app.Application;
import android.database.Cursor;

import com.google.android.material.imageview.WiY.YzNCkUK;

import f.Nr.GRdvtXyDIqek;

import it.mirko.beta.app.db.BetaDatabase;

import java.util.ArrayList;

import model.AppInfo;

import w0.C_2;
import w0.E_2;
import w0.x_2;
import w0.y_2;

/**
 * Holds the single shared BetaDatabase and its DAO, and registers the sorted AppBeta queries.
 * `apps` keeps the unfiltered one.
 */
public final class AppBetaRepository {
    public final AppBetaDao dao;
    public final E_2 apps;

    public AppBetaRepository(Application application) {
        Class<BetaDatabase> databaseClass = BetaDatabase.class;
        BetaDatabase database;
        // Locking on the class object lets only one caller create the instance. Concurrent
        // constructors then share one database instead of each building its own.
        synchronized (databaseClass) {
            if (BetaDatabase.instance == null) {
                x_2 builder = l_2.u(application, databaseClass, "beta_apps_9");
                builder.j = true;
                // Both migrations are handed to the builder before b() produces the instance, so
                // they apply to the instance that every caller shares.
                builder.a(BetaDatabase.firstMigration, BetaDatabase.secondMigration);
                BetaDatabase.instance = (BetaDatabase) builder.b();
            }
            database = BetaDatabase.instance;
        }
        AppBetaDao appBetaDao;
        appBetaDao = database.dao();
        this.dao = appBetaDao;

        // "collate nocase" sorts case-insensitively, so "alpha" comes before "Beta". The plain
        // sort in getAll puts "Beta" first.
        C_2 allQuery = C_2.g("select * from AppBeta order by name collate nocase asc", 0);
        this.apps = appBetaDao.database.e.b(new String[]{"AppBeta"}, new AppBetaCallable(appBetaDao, allQuery, 0));
        C_2 betaQuery = C_2.g("select * from AppBeta where hasBeta=1 order by name collate nocase asc", 0);
        appBetaDao.database.e.b(new String[]{"AppBeta"}, new AppBetaCallable(appBetaDao, betaQuery, 1));
        C_2 testerQuery = C_2.g("select * from AppBeta where alreadyTester=1 order by name collate nocase asc", 0);
        appBetaDao.database.e.b(new String[]{YzNCkUK.FYqbDXFIGFsf}, new AppBetaCallable(appBetaDao, testerQuery, 2));
        C_2 notifyQuery = C_2.g("select * from AppBeta where notify=1 order by name collate nocase asc", 0);
        appBetaDao.database.e.b(new String[]{"AppBeta"}, new AppBetaCallable(appBetaDao, notifyQuery, 3));
    }

    /**
     * Reads every AppBeta row on the calling thread into a list of AppInfo. With no rows it
     * returns an empty list, never null. Ordering uses SQLite's default case-sensitive collation,
     * so "Zeta" sorts before "alpha", unlike the nocase queries in the constructor.
     */
    public final ArrayList getAll() {
        AppBetaDao dao = this.dao;
        String sql = "select * from AppBeta order by name asc";
        C_2 query;
        query = C_2.g(sql, 0);
        y_2 database = dao.database;
        database.b();
        Cursor cursor = B_2.l(database, query);
        try {
            int nameIndex;
            // Column positions are resolved once, before the loop, and reused for every row.
            nameIndex = X1.y_2.h(cursor, "name");
            int hasBetaIndex;
            hasBetaIndex = X1.y_2.h(cursor, "hasBeta");
            int alreadyTesterIndex;
            alreadyTesterIndex = X1.y_2.h(cursor, "alreadyTester");
            int urlIndex;
            urlIndex = X1.y_2.h(cursor, "url");
            int packageNameIndex;
            packageNameIndex = X1.y_2.h(cursor, "packageName");
            int notifyIndex;
            notifyIndex = X1.y_2.h(cursor, "notify");
            int notificationIdIndex;
            notificationIdIndex = X1.y_2.h(cursor, "notificationId");
            int fullImageIndex;
            fullImageIndex = X1.y_2.h(cursor, "fullImage");
            int descIndex;
            descIndex = X1.y_2.h(cursor, "desc");
            int colorDominantIndex;
            colorDominantIndex = X1.y_2.h(cursor, "colorDominant");
            int colorTextIndex;
            colorTextIndex = X1.y_2.h(cursor, "colorText");
            int developerNameIndex;
            developerNameIndex = X1.y_2.h(cursor, "developerName");
            int feedbackContactIndex;
            feedbackContactIndex = X1.y_2.h(cursor, "feedbackContact");
            int ignoreIndex;
            ignoreIndex = X1.y_2.h(cursor, "ignore");
            // Sized to the row count so the list does not grow while rows are added.
            ArrayList list = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String name;
                // A NULL text column becomes a null field, not an empty string. The same rule
                // holds for every text column below.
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
                appInfo = new AppInfo(name, packageName);

                // Any nonzero integer counts as true, so a stored 2 or -1 also reads as true.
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
                list.add(appInfo);
            }
            return list;
        } finally {
            cursor.close();
            query.h();
        }
    }

    /**
     * Writes appInfo through the DAO's insertionAdapter. k runs in finally even if the write
     * throws, while o is reached only after a successful write.
     */
    public final void update(AppInfo appInfo) {
        AppBetaDao dao = this.dao;
        y_2 database;
        database = dao.database;
        database.b();
        database.c();
        try {
            dao.insertionAdapter.u(appInfo);
            database.o();
        } finally {
            database.k();
        }
    }

    /**
     * Returns the first row whose packageName matches, or null when none does. Any further
     * matching rows are ignored.
     */
    public final AppInfo findByPackage(String packageName) {

        C_2 query;
        // The 1 passed here and to the bind calls below refers to the single ? placeholder.
        query = C_2.g("select * from AppBeta where packageName = ?", 1);
        if (packageName == null) {
            query.q(1);
        } else {
            query.J(packageName, 1);
        }
        AppBetaDao dao = this.dao;
        y_2 database;
        database = dao.database;
        database.b();
        Cursor cursor = B_2.l(database, query);
        try {
            int nameIndex = X1.y_2.h(cursor, GRdvtXyDIqek.nCEhna);
            int hasBetaIndex = X1.y_2.h(cursor, "hasBeta");
            int alreadyTesterIndex = X1.y_2.h(cursor, "alreadyTester");
            int urlIndex = X1.y_2.h(cursor, "url");
            int packageNameIndex = X1.y_2.h(cursor, "packageName");
            int notifyIndex = X1.y_2.h(cursor, "notify");
            int notificationIdIndex = X1.y_2.h(cursor, "notificationId");
            int fullImageIndex = X1.y_2.h(cursor, "fullImage");
            int descIndex = X1.y_2.h(cursor, "desc");
            int colorDominantIndex = X1.y_2.h(cursor, "colorDominant");
            int colorTextIndex = X1.y_2.h(cursor, "colorText");
            int developerNameIndex = X1.y_2.h(cursor, "developerName");
            int feedbackContactIndex = X1.y_2.h(cursor, "feedbackContact");
            int ignoreIndex = X1.y_2.h(cursor, "ignore");
            AppInfo appInfo = null;
            String appPackage = null;
            boolean flag;
            // An empty result skips this block, leaving appInfo null.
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
            }

            return appInfo;

        } finally {
            cursor.close();
            query.h();
        }
    }
}
