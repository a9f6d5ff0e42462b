/*
 * Wraps bindService and unbindService through one shared tracker obtained with getInstance. bind
 * first refuses packages flagged as stopped. A GuardedServiceConnection is bound directly; any
 * other connection is recorded in boundConnections, and a warning is logged when an equal but
 * different connection is already recorded. unbind chooses between a direct unbind and one that
 * also drops the record, so callers pair each bind with an unbind on the same connection. Unbind
 * errors from the platform are swallowed, while bind errors reach the caller after any new record
 * is rolled back.
 */
package app.connection;

import app.binding.BindServiceCompat;
import app.packages.PackageInfoProvider;
import app.service.GuardedServiceConnection;
import app.util.MathUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Tracks bindService and unbindService calls and logs a warning if the same
 * service connection is bound more than once.
 */
public final class ConnectionTracker {
    /**
     * Guards only the first creation of the tracker in getInstance.
     */
    public static final Object lock = new Object();
    /**
     * volatile so that a thread which sees a non-null instance also sees a fully built tracker.
     */
    public static volatile ConnectionTracker instance = null;
    /**
     * Each key maps to itself, since bind stores the connection as both key and value; the map is
     * shared by every thread using the tracker.
     */
    public final ConcurrentHashMap boundConnections = new ConcurrentHashMap();

    /**
     * Double-checked locking: the unlocked check skips the lock once the tracker exists, and the
     * locked re-check stops two racing threads from each creating one.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = instance;
        MathUtils.checkNotNull(tracker);
        return tracker;
    }

    public void unbind(Context context, ServiceConnection serviceConnection) {

        // Guarded connections and connections never recorded go straight to the platform. Only
        // recorded ones take the branch that also removes the map entry.
        if((serviceConnection instanceof GuardedServiceConnection) || !boundConnections.containsKey(serviceConnection)){
            try {
                // Errors for a connection the platform no longer knows are dropped, so repeated
                // unbinds don't throw.
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                //ignored
            }
        }else {
            try{
                // The stored value is the instance bind put there, so the platform sees the same
                // object it bound.
                ServiceConnection trackedConnection = (ServiceConnection) boundConnections.get(serviceConnection);
                try {
                    context.unbindService(trackedConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                    //ignored
                }
            }finally {
                // Runs even if something other than the caught exceptions escapes, so the record
                // never outlives the unbind attempt.
                boundConnections.remove(serviceConnection);
            }

        }
    }

    /**
     * str appears only in the duplicate-binding warning; i holds the bind flags and goes to the
     * platform unchanged.
     */
    public boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ComponentName component = intent.getComponent();
        boolean bound = false;
        if(component!=null){
            String packageName = component.getPackageName();
            // result of the comparison is not used
            "com.google.android.gms".equals(packageName);
            try{
                ApplicationInfo info = PackageInfoProvider.from(context).getApplicationInfo(packageName, 0);
                // ApplicationInfo.FLAG_STOPPED
                if((info.flags & 2097152) != 0){
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            }catch (PackageManager.NameNotFoundException e){
            }
        }
        boolean bindService;
        if (serviceConnection instanceof GuardedServiceConnection) {
            Executor bindExecutor = executor == null ? null : executor;
            // Below SDK 29, or with no executor, the three-argument bindService is used; otherwise
            // the call goes through BindServiceCompat with the executor.
            if (Build.VERSION.SDK_INT < 29 || bindExecutor == null) {
                bound = context.bindService(intent, serviceConnection, i);
            } else {
                bound = BindServiceCompat.bindService(i, context, intent, serviceConnection, bindExecutor);
            }
        }else {
            // putIfAbsent returns the connection already stored under an equal key, or null if
            // there was none.
            ServiceConnection existing = (ServiceConnection) this.boundConnections.putIfAbsent(serviceConnection, serviceConnection);

            // Rebinding the same instance finds itself and stays silent; only an equal but
            // distinct instance already stored triggers the warning.
            if (existing != null && serviceConnection != existing) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
            }
            Executor bindExecutor = executor == null ? null : executor;
            try {
                if (Build.VERSION.SDK_INT < 29 || bindExecutor == null) {
                    bindService = context.bindService(intent, serviceConnection, i);
                } else {
                    bindService = BindServiceCompat.bindService(i, context, intent, serviceConnection, bindExecutor);
                }
                bound = bindService;
            } finally {
                // If binding returned false or threw, bound is still false, so the record is
                // dropped before the result or exception leaves. The two-argument remove deletes
                // the entry only while it still maps to this instance.
                if (!bound) {
                    this.boundConnections.remove(serviceConnection, serviceConnection);
                }
            }
        }
        return bound;
    }

}
