/*
 * Holds the Room database and the helpers for the AppBeta table: one insertion adapter and two
 * delete statements, all built on the same database in the constructor.
 */
package app.beta;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class AppBetaDao {
    /**
     * This is the database AppBetaCallable runs its queries on, through dao.database.
     */
    public final RoomDatabase database;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteStatement;
    public final EntityInsertionAdapter insertionAdapter;

    // Backs the AppBeta table: the row insertion adapter and the two delete statements.
    public AppBetaDao(RoomDatabase appDatabase, int i) {
        super();
        // For AppBeta both statement fields hold deletes: deleteAllStatement clears every row,
        // deleteStatement removes one packageName.
        this.database = appDatabase;
        // All three helpers are built on appDatabase; the int argument is not read.
        this.insertionAdapter = new AppBetaInsertAdapter(appDatabase);
        this.deleteAllStatement = new DeleteAppBetaStatement(appDatabase, 0);
        this.deleteStatement = new DeleteAppBetaStatement(appDatabase, 1);
    }
}
