/*
 * Holds two static helpers and a set of abstract operations for subclasses. newProxy builds a
 * dynamic proxy implementing one type and routes each call to the given handler.
 * migrateWorkDatabase moves the WorkManager database file and its suffixed companion files out of
 * the app's database directory into the no-backup directory, renaming one file at a time. The
 * abstract methods carry no behavior or call order here; subclasses define them.
 */
package app.proxy;

import checks.ObjectChecks;

import shape.PathSegments;

import logging.WorkLogger;

import workdb.NoBackupDirProvider;
import workdb.WorkDatabasePathHelper;

import collections.LinkValidator;

import texts.literals.LiteralStrings;

import sync.SyncListenerNode;
import sync.SyncStateHolder;
import sync.SyncWaiterNode;

import android.content.Context;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

import concurrent.ListenerNode;
import concurrent.StateHolder;
import concurrent.WaiterNode;

public abstract class DatabaseHelper {

    /**
     * Creates a Nullable proxy instance for the given class using the given {@link InvocationHandler}
     */
    @SuppressWarnings("unchecked")
    public static Object newProxy(final Class clazz, final InvocationHandler handler) {
        // A null handler yields null instead of a proxy.
        if (handler == null) {
            return null;
        }

        // Proxy.newProxyInstance throws IllegalArgumentException unless clazz is an interface
        // visible from this class's loader; clazz.cast then returns the proxy typed as clazz.
        return clazz.cast(
                Proxy.newProxyInstance(
                        DatabaseHelper.class.getClassLoader(),
                        new Class<?>[]{clazz},
                        handler));
    }

    public static final void migrateWorkDatabase(Context context) {
        ObjectChecks.checkParameterNotNull(context, "context");
        File to = context.getDatabasePath("androidx.work.workdb"); // WORK_DATABASE_NAME
        ObjectChecks.checkExpressionNotNull(to, "context.getDatabasePath(WORK_DATABASE_NAME)");
        // Nothing is migrated unless the main database file exists, even when suffixed files are
        // present.
        if (to.exists()) {
            String message = "Migrating WorkDatabase to the no-backup directory";
            WorkLogger.get().debug(WorkDatabasePathHelper.TAG, message);
            File from = context.getDatabasePath("androidx.work.workdb"); // WORK_DATABASE_NAME
            ObjectChecks.checkExpressionNotNull(from, "context.getDatabasePath(WORK_DATABASE_NAME)");
            // The target keeps the same file name, only in the no-backup directory.
            File into = new File(NoBackupDirProvider.INSTANCE.getNoBackupDir(context), "androidx.work.workdb");

            String[] suffixes = WorkDatabasePathHelper.FILE_SUFFIXES;
            // The map capacity is sized from the suffix count but never below 16.
            int capacity = LinkValidator.capacityFor(suffixes.length);
            LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
            // Each suffix s maps <database path>s to <no-backup path>s, so companion files keep
            // their names next to the moved database.
            for (String suffix : suffixes) {
                linkedHashMap.put(new File(from.getPath() + suffix), new File(into.getPath() + suffix));
            }

            Map mutableMapOf;
            // With no suffixes, only the main pair is migrated; otherwise the main pair is put
            // last, and insertion order makes companion files move before the main file.
            if (linkedHashMap.isEmpty()) {
                mutableMapOf = Collections.singletonMap(from, into);
                ObjectChecks.checkExpressionNotNull(mutableMapOf, "singletonMap(...)");
            } else {
                LinkedHashMap<File, File> hashMap = new LinkedHashMap<>(linkedHashMap);
                mutableMapOf = hashMap;
                hashMap.put(
                        from,
                        into
                );
            }

            for (Map.Entry entry : (Set<Map.Entry<File, File>>) mutableMapOf.entrySet()) {
                File source = (File) entry.getKey();
                File target = (File) entry.getValue();
                // Missing sources are skipped, so absent companion files cause no error.
                if (source.exists()) {
                    // An existing target only produces a warning; the rename is still attempted.
                    if (target.exists()) {
                        WorkLogger logger = WorkLogger.get();
                        String format = new StringBuilder(LiteralStrings.MESSAGE_PREFIX).append(target).toString();
                        logger.warning(WorkDatabasePathHelper.TAG, format);
                    }
                    String result;
                    // renameTo reports failure by returning false rather than throwing, so a
                    // failed move is only logged and the loop goes on to the next file.
                    boolean renamed = source.renameTo(target);
                    if (renamed) {
                        result = "Migrated " + source + "to " + target;
                    } else {
                        result = "Renaming " + source + " to " + target + " failed";
                    }

                    WorkLogger.get().debug(WorkDatabasePathHelper.TAG, result);
                }
            }
        }
    }

    /**
     * Abstract hook with no behavior here; each subclass supplies its own implementation and
     * semantics.
     */
    public abstract void dispatchOnThreadAsync(WaiterNode script, Thread thread);

    public abstract void dispatchOnThread(SyncWaiterNode scheduler, Thread thread);

    public abstract boolean canMergeObjects(StateHolder scrollState, Object a, Object b);

    public abstract void attachListeners(WaiterNode node, WaiterNode runner);

    public abstract void attachCallbacks(SyncWaiterNode node, SyncWaiterNode runner);

    public abstract boolean canMergeGroups(SyncStateHolder scrollableState, SyncWaiterNode defaultFlingBehavior, SyncWaiterNode overscrollEffect);

    public abstract boolean canMergeValues(SyncStateHolder scrollableState, Object defaultFlingBehavior, Object overscrollEffect);

    public abstract boolean canMergeSpans(SyncStateHolder scrollableState, SyncListenerNode defaultFlingBehavior, SyncListenerNode overscrollEffect);

    public abstract boolean canMergeRanges(StateHolder scrollState, ListenerNode a, ListenerNode b);

    public abstract boolean canMergeItems(StateHolder scrollState, WaiterNode a, WaiterNode b);

    public abstract void applyTransform(float scale, float targetProgress, PathSegments drawContentScope);

    /**
     * Declares SSLPeerUnverifiedException as a checked exception, so callers must catch or rethrow
     * it.
     */
    public abstract List fetchEntries(String userId, List providers) throws SSLPeerUnverifiedException;
}
