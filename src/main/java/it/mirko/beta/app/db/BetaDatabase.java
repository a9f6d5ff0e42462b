/*
 * Declares the Room database at schema version 3, with one migration for each step and a DAO
 * created on first use. Each migration adds one integer column defaulting to 0, so existing rows
 * read as unset.
 */
package it.mirko.beta.app.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.beta.AppBetaDao;

import model.AppInfo;

/** The app's Room database (file beta_apps_9): the AppBeta table of scanned apps. */
@Database(entities = {AppInfo.class}, version = 3, exportSchema = false)
public abstract class BetaDatabase extends RoomDatabase {
    // instance is never assigned inside this class.
    public static BetaDatabase instance;

    /** Version 1 had no ignore flag. */
    public static final Migration firstMigration = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AppBeta ADD COLUMN `ignore` INTEGER NOT NULL DEFAULT 0");
        }
    };

    /** Version 2 had no closed flag. */
    public static final Migration secondMigration = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE AppBeta ADD COLUMN closed INTEGER NOT NULL DEFAULT 0");
        }
    };

    private AppBetaDao dao;

    // The method is synchronized so that concurrent first calls share a single AppBetaDao.
    public synchronized AppBetaDao dao() {
        if (dao == null) {
            dao = new AppBetaDao(this, 0);
        }
        return dao;
    }
}
