/*
 * Loads every row a stored Room query returns and turns each row into an AppInfo, which call()
 * hands back inside an ArrayList. Three values are set once in the constructor and never change:
 * the DAO whose database the query runs on, the query itself and an int variant. call() goes
 * straight to queryAppBetas(), which opens a fresh cursor, finds the fifteen column positions
 * once, copies each row into a new AppInfo and then closes the cursor. The query outlives each
 * call, so one object can be called many times, and the query is let go only in finalize(). The
 * column names are the ones AppBetaInsertAdapter writes.
 */
package app.beta;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import model.AppInfo;

/**
 * Runs the stored query against dao.database and maps every row into an AppInfo. The variant only
 * selects a switch branch, and all branches do the same mapping, so results do not depend on it.
 */
public final class AppBetaCallable implements Callable {
    /**
     * Picks a branch in call(), queryAppBetas() and finalize(). Any int is accepted, and values
     * other than 0, 1 and 2 go to default.
     */
    public final int variant;

    /**
     * Only dao.database is read from it, as the database the query runs on.
     */
    public final AppBetaDao dao;
    /**
     * call() only reads this query; releasing it is left to finalize().
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the arguments without checks, so a null dao fails only when queryAppBetas reads
     * dao.database.
     */
    public AppBetaCallable(AppBetaDao dao, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.variant = i;
        this.dao = dao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Nothing is caught here, so an exception from the query or from a missing column leaves
     * call() as it is.
     */
    @Override
    public final Object call() {
        // Every variant, including unknown values, ends in the same method.
        switch (this.variant) {
            case 0:
                return queryAppBetas();
            case 1:
                return queryAppBetas();
            case 2:
                return queryAppBetas();
            default:
                return queryAppBetas();
        }
    }

    /**
     * Returns a new list on each call; a query with no rows yields an empty list, never null. The
     * four branches differ only in local names, so a column change must be made in all of them.
     */
    public final ArrayList queryAppBetas() {
        // The fields are read into locals once, so every branch works on the same dao and query.
        int variant = this.variant;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        AppBetaDao dao = this.dao;
        // The branch only decides which local names are used. With variant 7, for example, the
        // default branch runs and returns the same list case 0 would.
        switch (variant) {
            case 0:
                // The cursor is closed in the finally block, so it is released both on a normal
                // return and when mapping throws.
                Cursor l = DBUtil.query(dao.database, roomSQLiteQuery, false);
                // The try starts right after the cursor is obtained, so any failure from here on
                // still closes it.
                try {
                    // These column indexes are obtained once, before any row is read, and reused
                    // for every row.
                    int h = CursorUtil.getColumnIndexOrThrow(l, "name");
                    int h2 = CursorUtil.getColumnIndexOrThrow(l, "hasBeta");
                    int h3 = CursorUtil.getColumnIndexOrThrow(l, "alreadyTester");
                    int h4 = CursorUtil.getColumnIndexOrThrow(l, "url");
                    int h5 = CursorUtil.getColumnIndexOrThrow(l, "packageName");
                    int h6 = CursorUtil.getColumnIndexOrThrow(l, "notify");
                    int h7 = CursorUtil.getColumnIndexOrThrow(l, "notificationId");
                    int h8 = CursorUtil.getColumnIndexOrThrow(l, "fullImage");
                    int h9 = CursorUtil.getColumnIndexOrThrow(l, "desc");
                    int h10 = CursorUtil.getColumnIndexOrThrow(l, "colorDominant");
                    int h11 = CursorUtil.getColumnIndexOrThrow(l, "colorText");
                    int h12 = CursorUtil.getColumnIndexOrThrow(l, "developerName");
                    int h13 = CursorUtil.getColumnIndexOrThrow(l, "feedbackContact");
                    int h14 = CursorUtil.getColumnIndexOrThrow(l, "ignore");
                    // If any of the fifteen names is missing from the result,
                    // getColumnIndexOrThrow throws before a row is read, and the finally block
                    // still closes the cursor.
                    int closedIndex = CursorUtil.getColumnIndexOrThrow(l, "closed");
                    // Sized to the row count so the list does not grow while it fills.
                    ArrayList arrayList = new ArrayList(l.getCount());
                    // A new cursor starts before its first row, so moveToNext visits each row
                    // once, in the order the query returns them.
                    while (l.moveToNext()) {
                        // Name and packageName go to the constructor; a SQL NULL in either becomes
                        // a Java null.
                        AppInfo appInfo = new AppInfo(l.isNull(h) ? null : l.getString(h), l.isNull(h5) ? null : l.getString(h5));
                        // Flags are stored as integers: any nonzero value is true, zero is false.
                        appInfo.hasBeta = l.getInt(h2) != 0;
                        appInfo.alreadyTester = l.getInt(h3) != 0;
                        // A SQL NULL url stays null rather than becoming an empty string, and the
                        // text columns below follow the same rule.
                        appInfo.url = l.isNull(h4) ? null : l.getString(h4);
                        appInfo.notify = l.getInt(h6) != 0;
                        // Read without a null check, unlike the text columns.
                        appInfo.notificationId = l.getInt(h7);
                        appInfo.fullImage = l.isNull(h8) ? null : l.getString(h8);
                        appInfo.desc = l.isNull(h9) ? null : l.getString(h9);
                        appInfo.colorDominant = l.isNull(h10) ? null : l.getString(h10);
                        appInfo.colorText = l.isNull(h11) ? null : l.getString(h11);
                        appInfo.developerName = l.isNull(h12) ? null : l.getString(h12);
                        appInfo.feedbackContact = l.isNull(h13) ? null : l.getString(h13);
                        // ignore follows the same integer-to-boolean rule as the other flags.
                        appInfo.ignore = l.getInt(h14) != 0;
                        // For example, closed stored as 2 reads as true, and stored as 0 reads as
                        // false.
                        appInfo.closed = l.getInt(closedIndex) != 0;
                        // Rows are added in cursor order, so the list keeps the query's ordering.
                        arrayList.add(appInfo);
                    }
                    // Every value has already been read into the AppInfo objects, so the list
                    // stays usable after the finally block closes the cursor.
                    return arrayList;
                } finally {
                    l.close();
                }
            case 1:
                // Each call opens its own cursor, so rows written between two calls show up in the
                // second result.
                Cursor l2 = DBUtil.query(dao.database, roomSQLiteQuery, false);
                try {
                    int h15 = CursorUtil.getColumnIndexOrThrow(l2, "name");
                    int h16 = CursorUtil.getColumnIndexOrThrow(l2, "hasBeta");
                    int h17 = CursorUtil.getColumnIndexOrThrow(l2, "alreadyTester");
                    int h18 = CursorUtil.getColumnIndexOrThrow(l2, "url");
                    int h19 = CursorUtil.getColumnIndexOrThrow(l2, "packageName");
                    int h20 = CursorUtil.getColumnIndexOrThrow(l2, "notify");
                    int h21 = CursorUtil.getColumnIndexOrThrow(l2, "notificationId");
                    int h22 = CursorUtil.getColumnIndexOrThrow(l2, "fullImage");
                    int h23 = CursorUtil.getColumnIndexOrThrow(l2, "desc");
                    int h24 = CursorUtil.getColumnIndexOrThrow(l2, "colorDominant");
                    int h25 = CursorUtil.getColumnIndexOrThrow(l2, "colorText");
                    int h26 = CursorUtil.getColumnIndexOrThrow(l2, "developerName");
                    int h27 = CursorUtil.getColumnIndexOrThrow(l2, "feedbackContact");
                    int h28 = CursorUtil.getColumnIndexOrThrow(l2, "ignore");
                    int closedIndex = CursorUtil.getColumnIndexOrThrow(l2, "closed");
                    // With 3 rows, for example, the list starts with capacity 3 and ends with 3
                    // elements.
                    ArrayList arrayList2 = new ArrayList(l2.getCount());
                    while (l2.moveToNext()) {
                        // The constructor takes name from h15 and packageName from h19, which is
                        // the fifth lookup and not the second.
                        AppInfo appInfo2 = new AppInfo(l2.isNull(h15) ? null : l2.getString(h15), l2.isNull(h19) ? null : l2.getString(h19));
                        appInfo2.hasBeta = l2.getInt(h16) != 0;
                        appInfo2.alreadyTester = l2.getInt(h17) != 0;
                        appInfo2.url = l2.isNull(h18) ? null : l2.getString(h18);
                        appInfo2.notify = l2.getInt(h20) != 0;
                        appInfo2.notificationId = l2.getInt(h21);
                        appInfo2.fullImage = l2.isNull(h22) ? null : l2.getString(h22);
                        appInfo2.desc = l2.isNull(h23) ? null : l2.getString(h23);
                        appInfo2.colorDominant = l2.isNull(h24) ? null : l2.getString(h24);
                        appInfo2.colorText = l2.isNull(h25) ? null : l2.getString(h25);
                        appInfo2.developerName = l2.isNull(h26) ? null : l2.getString(h26);
                        appInfo2.feedbackContact = l2.isNull(h27) ? null : l2.getString(h27);
                        appInfo2.ignore = l2.getInt(h28) != 0;
                        appInfo2.closed = l2.getInt(closedIndex) != 0;
                        arrayList2.add(appInfo2);
                    }
                    return arrayList2;
                } finally {
                    // This runs whether the loop finished or one of the getters threw.
                    l2.close();
                }
            case 2:
                // This cursor is released in this branch's own finally block, like the cursors of
                // the other branches.
                Cursor l3 = DBUtil.query(dao.database, roomSQLiteQuery, false);
                try {
                    int h29 = CursorUtil.getColumnIndexOrThrow(l3, "name");
                    int h30 = CursorUtil.getColumnIndexOrThrow(l3, "hasBeta");
                    int h31 = CursorUtil.getColumnIndexOrThrow(l3, "alreadyTester");
                    int h32 = CursorUtil.getColumnIndexOrThrow(l3, "url");
                    int h33 = CursorUtil.getColumnIndexOrThrow(l3, "packageName");
                    int h34 = CursorUtil.getColumnIndexOrThrow(l3, "notify");
                    int h35 = CursorUtil.getColumnIndexOrThrow(l3, "notificationId");
                    int h36 = CursorUtil.getColumnIndexOrThrow(l3, "fullImage");
                    int h37 = CursorUtil.getColumnIndexOrThrow(l3, "desc");
                    int h38 = CursorUtil.getColumnIndexOrThrow(l3, "colorDominant");
                    int h39 = CursorUtil.getColumnIndexOrThrow(l3, "colorText");
                    int h40 = CursorUtil.getColumnIndexOrThrow(l3, "developerName");
                    int h41 = CursorUtil.getColumnIndexOrThrow(l3, "feedbackContact");
                    int h42 = CursorUtil.getColumnIndexOrThrow(l3, "ignore");
                    int closedIndex = CursorUtil.getColumnIndexOrThrow(l3, "closed");
                    ArrayList arrayList3 = new ArrayList(l3.getCount());
                    while (l3.moveToNext()) {
                        // A row whose name and packageName are both NULL still yields an AppInfo
                        // built from two nulls; no row is skipped.
                        AppInfo appInfo3 = new AppInfo(l3.isNull(h29) ? null : l3.getString(h29), l3.isNull(h33) ? null : l3.getString(h33));
                        appInfo3.hasBeta = l3.getInt(h30) != 0;
                        appInfo3.alreadyTester = l3.getInt(h31) != 0;
                        appInfo3.url = l3.isNull(h32) ? null : l3.getString(h32);
                        appInfo3.notify = l3.getInt(h34) != 0;
                        appInfo3.notificationId = l3.getInt(h35);
                        appInfo3.fullImage = l3.isNull(h36) ? null : l3.getString(h36);
                        appInfo3.desc = l3.isNull(h37) ? null : l3.getString(h37);
                        appInfo3.colorDominant = l3.isNull(h38) ? null : l3.getString(h38);
                        appInfo3.colorText = l3.isNull(h39) ? null : l3.getString(h39);
                        appInfo3.developerName = l3.isNull(h40) ? null : l3.getString(h40);
                        appInfo3.feedbackContact = l3.isNull(h41) ? null : l3.getString(h41);
                        appInfo3.ignore = l3.getInt(h42) != 0;
                        appInfo3.closed = l3.getInt(closedIndex) != 0;
                        arrayList3.add(appInfo3);
                    }
                    return arrayList3;
                } finally {
                    l3.close();
                }
            // Unknown variants get the same mapping as 0, 1 and 2.
            default:
                Cursor l4 = DBUtil.query(dao.database, roomSQLiteQuery, false);
                try {
                    int h43 = CursorUtil.getColumnIndexOrThrow(l4, "name");
                    int h44 = CursorUtil.getColumnIndexOrThrow(l4, "hasBeta");
                    int h45 = CursorUtil.getColumnIndexOrThrow(l4, "alreadyTester");
                    int h46 = CursorUtil.getColumnIndexOrThrow(l4, "url");
                    int h47 = CursorUtil.getColumnIndexOrThrow(l4, "packageName");
                    int h48 = CursorUtil.getColumnIndexOrThrow(l4, "notify");
                    int h49 = CursorUtil.getColumnIndexOrThrow(l4, "notificationId");
                    int h50 = CursorUtil.getColumnIndexOrThrow(l4, "fullImage");
                    int h51 = CursorUtil.getColumnIndexOrThrow(l4, "desc");
                    int h52 = CursorUtil.getColumnIndexOrThrow(l4, "colorDominant");
                    int h53 = CursorUtil.getColumnIndexOrThrow(l4, "colorText");
                    int h54 = CursorUtil.getColumnIndexOrThrow(l4, "developerName");
                    int h55 = CursorUtil.getColumnIndexOrThrow(l4, "feedbackContact");
                    int h56 = CursorUtil.getColumnIndexOrThrow(l4, "ignore");
                    int closedIndex = CursorUtil.getColumnIndexOrThrow(l4, "closed");
                    // Only arrayList4 is returned. arrayList5 below is another name for the same
                    // list, not a second list.
                    ArrayList arrayList4 = new ArrayList(l4.getCount());
                    while (l4.moveToNext()) {
                        // arrayList5 and arrayList4 point to the same list, so adding through
                        // arrayList5 fills the list returned at the end.
                        ArrayList arrayList5 = arrayList4;
                        AppInfo appInfo4 = new AppInfo(l4.isNull(h43) ? null : l4.getString(h43), l4.isNull(h47) ? null : l4.getString(h47));
                        appInfo4.hasBeta = l4.getInt(h44) != 0;
                        appInfo4.alreadyTester = l4.getInt(h45) != 0;
                        appInfo4.url = l4.isNull(h46) ? null : l4.getString(h46);
                        appInfo4.notify = l4.getInt(h48) != 0;
                        appInfo4.notificationId = l4.getInt(h49);
                        appInfo4.fullImage = l4.isNull(h50) ? null : l4.getString(h50);
                        appInfo4.desc = l4.isNull(h51) ? null : l4.getString(h51);
                        appInfo4.colorDominant = l4.isNull(h52) ? null : l4.getString(h52);
                        appInfo4.colorText = l4.isNull(h53) ? null : l4.getString(h53);
                        appInfo4.developerName = l4.isNull(h54) ? null : l4.getString(h54);
                        appInfo4.feedbackContact = l4.isNull(h55) ? null : l4.getString(h55);
                        appInfo4.ignore = l4.getInt(h56) != 0;
                        appInfo4.closed = l4.getInt(closedIndex) != 0;
                        arrayList5.add(appInfo4);
                        // Assigning the alias back leaves arrayList4 pointing at the same list as
                        // before.
                        arrayList4 = arrayList5;
                    }
                    return arrayList4;
                } finally {
                    l4.close();
                }
        }
    }

    /**
     * The query is released only here, when the loader is garbage-collected, not at the end of
     * call(). This lets call() run more than once on the same query. When, or whether, this runs
     * is up to the garbage collector.
     */
    @Override
    public final void finalize() {
        // Only the query is needed here; the dao and its database are not touched.
        int variant = this.variant;
        RoomSQLiteQuery roomSQLiteQuery = this.query;
        // All variants release the query the same way.
        switch (variant) {
            case 0:
                // release() hands the query back to Room's shared pool, so call() must not be used
                // on this object after finalize() has run.
                roomSQLiteQuery.release();
                break;
            case 1:
                roomSQLiteQuery.release();
                break;
            case 2:
                roomSQLiteQuery.release();
                break;
            default:
                roomSQLiteQuery.release();
                break;
        }
    }
}
