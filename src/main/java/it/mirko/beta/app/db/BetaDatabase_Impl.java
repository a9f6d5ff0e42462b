/*
 * Supplies Room's open helper and invalidation tracker for BetaDatabase. createOpenHelper wraps a
 * version 3 delegate in a RoomOpenHelper and hands it to the configured SQLite factory under the
 * configured file name. Each time the database opens, the delegate records it and prepares the
 * tracker, which watches only the AppBeta table.
 */
package it.mirko.beta.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The implementation Room looks up for BetaDatabase by name, written by hand where Room's
 * annotation processor would generate it: creates and drops the AppBeta table and opens the
 * database for the invalidation tracker.
 */
public final class BetaDatabase_Impl extends BetaDatabase {

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // packageName is the primary key, so each app has one row. The ignore and closed
                // columns match what the migrations add, so fresh and migrated databases have the
                // same table.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppBeta` (`name` TEXT, `hasBeta` INTEGER NOT NULL, `alreadyTester` INTEGER NOT NULL, `url` TEXT, `packageName` TEXT NOT NULL, `notify` INTEGER NOT NULL, `notificationId` INTEGER NOT NULL, `fullImage` TEXT, `desc` TEXT, `colorDominant` TEXT, `colorText` TEXT, `developerName` TEXT, `feedbackContact` TEXT, `ignore` INTEGER NOT NULL, `closed` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AppBeta`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Runs on every open: the database is recorded before the tracker is set up on
                // this same connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every schema found on open is accepted as valid, so Room raises no schema
                // mismatch here.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "beta_apps");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "AppBeta");
    }

    @Override
    public void clearAllTables() {
        // assertNotMainThread throws when this is called on the main thread.
        assertNotMainThread();
        // Rows are deleted, but the table itself stays.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `AppBeta`");
    }
}
