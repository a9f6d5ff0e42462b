/*
 * Serves one of three roles, chosen by the constructor, with the fields typed Object and cast per
 * role. In the connection role, onConnected sends one request through the client and then releases
 * the connection. In the chip role, kind 2, checkChip and uncheckChip keep a set of checked chip
 * ids with at most one id kept after each check. In the other kinds, the screen broadcast receiver
 * in target is registered once and later unregistered or dropped from a weak map. A method used in
 * the wrong role fails its cast.
 */
package app.ads5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdsDelegate;
import app.adsclient.ClientSettings;
import app.chip.ChipIdsCollector;
import app.chipview.ChipEntry;
import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailedListener;
import app.receiver.ConnectivityReceiver;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.Ww;
import com.google.android.gms.internal.ads.X5;
import com.google.android.gms.internal.ads.Zw;
import com.google.android.gms.internal.ads.ax;
import com.google.android.gms.internal.ads.k8;
import com.google.android.gms.internal.ads.zzfsn;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ChipSelectionTracker implements ConnectionCallbacks, ConnectionFailedListener {

    /**
     * In the receiver role this marks that registration has happened. getFirstCheckedId also needs
     * it to be true before it returns any id.
     */
    public boolean enabled;
    // Lock object, application context or selection listener, depending on the constructor
    public Object owner;
    /**
     * Holds the Ww request source, a chip id to ChipEntry map, or a weak map, depending on the
     * constructor.
     */
    public final Object registry;
    /**
     * Holds the connection client, the set of checked chip ids, or the receiver registered for
     * screen broadcasts.
     */
    public final Object target;
    /**
     * In the connection role it is set once the request is sent, so a repeated onConnected does
     * nothing. In the receiver role it holds a remote flag that makes unregistering only drop the
     * map entry.
     */
    public boolean flagged;

    public ChipSelectionTracker(Context context, Looper looper, Ww ww) {
        this.owner = new Object();
        this.enabled = false;
        this.flagged = false;
        this.registry = ww;
        // This tracker is passed as both the connected and the failed callback, so the client
        // reports back to its empty or sending handlers.
        this.target = new Zw(context, looper, this, this, 12800000);
    }

    public ChipSelectionTracker(int kind) {
        // Any kind other than 2 builds the receiver role. owner stays null in both branches until
        // registerScreenReceiver or outside code sets it.
        if (kind != 2) {
            this.enabled = false;
            registry = new WeakHashMap();
            target = new ConnectivityReceiver(2, this);
        } else {
            registry = new HashMap<>();
            target = new HashSet<>();
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
    }

    /**
     * Returns false when the id is already checked. Otherwise it unchecks the current first
     * checked chip without force, adds the id, and makes sure the view shows checked.
     */
    public final boolean checkChip(ChipEntry chip) {
        int id = chip.getId();

        if (((Set<Integer>) this.target).contains(id)) {
            return false;
        }

        // For example, with set {5} and enabled true, chip 5 is looked up and unchecked before the
        // new id joins. With enabled false the lookup key is -1.
        ChipEntry currentChecked = ((Map<Integer, ChipEntry>) this.registry).get(getFirstCheckedId());
        if (currentChecked != null) {
            uncheckChip(currentChecked, false);
        }

        boolean added = ((Set<Integer>) this.target).add(id);

        if (!chip.isChecked()) {
            chip.setChecked(true);
        }

        return added;
    }

    /**
     * Walks the group's direct children in layout order and keeps ChipEntry views whose id is
     * checked. Ids with no matching child are dropped.
     */
    public final ArrayList getCheckedChildIds(ViewGroup group) {
        HashSet<Integer> targetIds = new HashSet<>((Set<Integer>) this.target);
        ArrayList<Integer> foundIds = new ArrayList<>();

        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ChipEntry && targetIds.contains(child.getId())) {
                foundIds.add(child.getId());
            }
        }

        return foundIds;
    }

    @Override
    public final void onConnected() {
        // This locks on the lock object from the first constructor. The flag makes the request go
        // out at most once for each tracker.
        synchronized (owner) {
            if (!flagged) {
                flagged = true;
                try {
                    // Exceptions while sending are swallowed, and the finally block releases the
                    // connection either way.
                    ax proxy = (ax) ((Zw) target).o();
                    zzfsn request = new zzfsn(1, ((Ww) registry).d());
                    Parcel parcel = proxy.b0();
                    X5.c(parcel, request);
                    proxy.J2(parcel, 2);
                } catch (Exception exception) {
                } finally {
                    releaseConnection();
                }
            }
        }
    }

    /**
     * The set is a HashSet, so with several ids the one returned follows hash order, not check
     * order.
     */
    public final int getFirstCheckedId() {
        if (enabled && !((Set<Integer>) target).isEmpty()) {
            return ((Set<Integer>) target).iterator().next();
        }
        return -1;
    }

    /**
     * owner is read as the delegate whose host is the chip group, and nothing happens while it is
     * null. The collector receives ids from the group's own tracker L.
     */
    public final void notifyChipGroupListener() {
        AdsDelegate delegate = (AdsDelegate) owner;
        if (delegate != null) {
            HashSet<Integer> checkedIds = new HashSet((Set) target);
            ChipGroup chipGroup = (ChipGroup) delegate.host;
            ChipIdsCollector collector = chipGroup.K;

            if (collector != null) {
                ArrayList checkedChildIds = chipGroup.L.getCheckedChildIds(chipGroup);
                collector.collectIds(checkedChildIds);
            }
        }
    }

    /**
     * With force set, the last checked id is not removed; the chip is re-checked instead. For
     * example, with set {7} and force true, chip 7 stays checked and the call returns false.
     */
    public final boolean uncheckChip(ChipEntry chip, boolean force) {
        int id = chip.getId();
        if (!((Set<Integer>) target).contains(id)) return false;

        if (force && ((Set<Integer>) target).size() == 1 && ((Set<Integer>) target).contains(id)) {
            chip.setChecked(true);
            return false;
        }

        boolean removed = ((Set<Integer>) target).remove(id);
        if (chip.isChecked()) {
            chip.setChecked(false);
        }
        return removed;
    }

    /**
     * Registers target for screen on, screen off and user-present broadcasts. Later calls do
     * nothing while enabled is true. The application context is preferred, with the given context
     * used when that is null.
     */
    public final void registerScreenReceiver(Context context) {
        synchronized (this) {
            if (!enabled) {
                this.owner = context.getApplicationContext();
                if (this.owner == null) {
                    this.owner = context;
                }
                k8.a((Context) this.owner);
                // k8.a is called with the context before any flag value is read.
                flagged = ((Boolean) ClientSettings.instance.flags.get(k8.v3)).booleanValue();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_USER_PRESENT);
                // On API 33 and up with the flag on, the receiver is registered with flags value
                // 4, which is Context.RECEIVER_NOT_EXPORTED.
                if (((Boolean) ClientSettings.instance.flags.get(k8.ca)).booleanValue() && Build.VERSION.SDK_INT >= 33) {
                    ((Context) owner).registerReceiver((BroadcastReceiver) target, filter, 4);
                } else {
                    ((Context) owner).registerReceiver((BroadcastReceiver) target, filter);
                }
                // This is set only after registerReceiver returns, so a call that throws leaves
                // the next call free to try again.
                enabled = true;
            }
        }
    }

    /**
     * Ends the connection only when s() or t() reports true, then flushes pending binder commands.
     * onConnected calls this while already holding owner, which Java monitors allow.
     */
    public final void releaseConnection() {
        synchronized (owner) {
            if (((Zw) target).s() || ((Zw) target).t()) {
                ((Zw) target).f();
            }
            Binder.flushPendingCommands();
        }
    }

    /**
     * When flagged is false the receiver is unregistered from the given context. Otherwise it is
     * only removed from registry.
     */
    public final void unregisterScreenReceiver(Context context, BroadcastReceiver receiver) {
        synchronized (this) {
            if (!flagged) {
                context.unregisterReceiver(receiver);
                return;
            }
            ((Map) registry).remove(receiver);
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
