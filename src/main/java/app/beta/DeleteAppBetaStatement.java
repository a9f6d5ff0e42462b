/*
 * Supplies Room with reusable SQL delete statements for the AppBeta table, chosen by a kind
 * number.
 */
package app.beta;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAppBetaStatement extends SharedSQLiteStatement {
    public final int kind;

    public DeleteAppBetaStatement(RoomDatabase appDatabase, int i) {
        super(appDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        // Kind 0 empties the whole table, and any other value, such as 1, deletes only the rows
        // matching one bound packageName.
        switch (this.kind) {
            case 0:
                return "delete from AppBeta";
            default:
                return "delete from AppBeta where packageName = ?";
        }
    }
}
