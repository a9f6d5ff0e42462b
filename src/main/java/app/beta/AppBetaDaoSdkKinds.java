/* AppBetaDao's library kind 1 (WorkManager's SystemIdInfo); AppBetaDao keeps the app's AppBeta
 * kind. Kept out of the build (see README). */
package app.beta;

import T0.b_2;
import T0.g_2;
import T0.h_2;
import T0.i_2;
import T0.j_2;

import X1.B_2;

import db.columns.SystemIdColumns;

import android.database.Cursor;

import m.d_2;

import w0.C_2;
import w0.y_2;

/**
 * b() passes one g_2 to the insertion adapter between c() and k(), and a() reads at most one g_2
 * matching a j_2's id and generation.
 */
public final class AppBetaDaoSdkKinds implements h_2 {
    public final y_2 database;
    public final d_2 insertStatement;
    public final d_2 deleteStatement;
    public final b_2 insertionAdapter;

    // Kind 1 backs the SystemIdInfo table, any other kind the AppBeta table.
    public AppBetaDaoSdkKinds(y_2 appDatabase, int i) {
        super();
        this.database = appDatabase;
        this.insertionAdapter = new b_2(this, appDatabase, 2);
        this.insertStatement = new i_2(this, appDatabase, 0);
        this.deleteStatement = new i_2(this, appDatabase, 1);
    }

    /**
     * The insert runs between c() and k(). k() sits in finally, so it runs even if the insert
     * throws, and o() is reached only when the insert succeeds.
     */
    public final void b(g_2 systemIdInfo) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.u(systemIdInfo);
            this.database.o();
        } finally {
            this.database.k();
        }
    }

    public final g_2 a(j_2 workGenerationalId) {
        C_2 roomSQLiteQuery;
        String id = workGenerationalId.a;
        int n;
        Cursor l;
        g_2 systemIdInfo;
        // Placeholder 1 takes the work spec id, bound with q() when it is null; placeholder 2
        // takes the generation.
        roomSQLiteQuery = C_2.g("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?", 2);
        if (id == null) {
            roomSQLiteQuery.q(1);
        } else {
            roomSQLiteQuery.J(id, 1);
        }
        roomSQLiteQuery.B(2, workGenerationalId.b);
        this.database.b();
        l = B_2.l(this.database, roomSQLiteQuery);
        try {
            // The three column positions are looked up once, before the first row is checked.
            n = X1.y_2.h(l, "work_spec_id");
            int n2 = X1.y_2.h(l, "generation");
            int n3 = X1.y_2.h(l, SystemIdColumns.SYSTEM_ID);
            systemIdInfo = null;
            // Only the first row is read; if no row matches, null is returned.
            if (l.moveToFirst()) {
                String workSpecId;
                if (l.isNull(n)) {
                    workSpecId = null;
                } else {
                    workSpecId = l.getString(n);
                }
                // g_2 is built from the generation, then the system id, then the work spec id. A
                // SQL NULL work_spec_id is passed as null.
                systemIdInfo = new g_2(l.getInt(n2), l.getInt(n3), workSpecId);
            }
            return systemIdInfo;
        } finally {
            l.close();
            // This query is built per call, so it is released here right after the cursor closes.
            roomSQLiteQuery.h();
        }
    }
}
