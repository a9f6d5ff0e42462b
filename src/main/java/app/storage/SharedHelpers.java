/*
 * Each instance holds two untyped slots. Each method casts them to the pairing it needs, so an
 * instance works only with the methods that match how it was built; any other call fails with
 * ClassCastException. Pairings include a file channel and its lock, a lock object guarding a map
 * keyed by work ids, a SparseIntArray cache with a fallback, listener maps, a callback with a
 * Handler, and two TreeMaps of handlers. The static cacheability check uses neither slot.
 */
package app.storage;

import L0.w_2;

import T0.j_2;

import X1.B_2;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.util.SparseIntArray;

import b4.A_2;
import b4.C_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.Pp;
import com.google.android.gms.internal.measurement.b_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.j2_2;
import com.google.android.gms.internal.measurement.m_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.play_billing.B0_2;
import com.google.android.gms.internal.play_billing.E0;
import com.google.android.gms.internal.play_billing.H_2;
import com.google.android.gms.internal.play_billing.L0_2;
import com.google.android.gms.internal.play_billing.P0_2;
import com.google.android.gms.internal.play_billing.p_2;

import app.strings.LogStrings;

import i.S_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds two values whose types depend on the constructor used.
 * Each method expects the pair of types it was set up with.
 */
public final class SharedHelpers implements y1.b_2, v_2 {
    // ****************************************************************
    // States
    // ****************************************************************

    // First held value
    public Object primary;
    // Second held value
    public Object secondary;


    // ****************************************************************
    // Constructors
    // ****************************************************************

    public SharedHelpers(Object object1, Object object2) {
        this.primary = object1;
        this.secondary = object2;
    }

    /**
     * Sets up the pair of containers that matches the given variant; variant 5 leaves both unset.
     */
    public SharedHelpers(int variant) {
        if (variant == 5) {
            return;
        }
        // Variant 12 gives the two ordered maps that applyInterceptors expects. Any unlisted
        // number, such as 3, gives a plain Object plus a LinkedHashMap, which is the lock-and-map
        // pairing the work-id methods synchronize on.
        if (variant == 6) {
            this.primary = "";
            this.secondary = new ArrayList<>();
        } else if (variant == 7) {
            this.primary = new ConcurrentHashMap<>();
            this.secondary = new AtomicInteger(0);
        } else if (variant == 9) {
            this.primary = Collections.synchronizedMap(new WeakHashMap<>());
            this.secondary = Collections.synchronizedMap(new WeakHashMap<>());
        } else if (variant == 12) {
            this.primary = new TreeMap<>();
            this.secondary = new TreeMap<>();
        } else {
            this.primary = new Object();
            this.secondary = new LinkedHashMap<>();
        }
    }

    /**
     * Statuses in the first group pass the switch directly. 302 and 307 pass only with an Expires
     * header, or with response.b().c not -1, or with f or e set. Every other status returns false.
     * For example, a 200 whose b().b is false, with a request flag b that is false, returns true.
     */
    public static boolean isResponseCacheable(A_2 request, C_2 response) {
        int responseCode = response.G;
        switch (responseCode) {
            case 308:
            case HttpURLConnection.HTTP_NOT_AUTHORITATIVE:
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_METHOD:
            case 414:
            case 501:
            case HttpURLConnection.HTTP_GONE:
            case HttpURLConnection.HTTP_MULT_CHOICE:
            case HttpURLConnection.HTTP_MOVED_PERM:
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_NO_CONTENT:
                break;
            case 307:
            case HttpURLConnection.HTTP_MOVED_TEMP:
                if (response.d("Expires") != null
                        || response.b().c != -1
                        || response.b().f
                        || response.b().e) {
                    break;
                }
                return false;
            default:
                return false;
        }
        // Even an allowed status is rejected when response.b().b is true.
        if (response.b().b) {
            return false;
        }
        // The request's cache directives are parsed from its headers on first use
        b4.i_2 requestCache = request.f;
        if (requestCache == null) {
            requestCache = b4.i_2.a(request.c);
            request.f = requestCache;
        }
        return !requestCache.b;
    }

    /**
     * Opens or creates generatefid.lock in the app's files directory. channel.lock() blocks until
     * the exclusive lock is granted. On success the channel and lock come back as primary and
     * secondary for release2. On any failure the method returns null, so callers must check for
     * it.
     */
    public static SharedHelpers acquireLock(Context context) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File lockFile = new File(context.getFilesDir(), "generatefid.lock");
            RandomAccessFile accessFile = new RandomAccessFile(lockFile, "rw");
            channel = accessFile.getChannel();
            lock = channel.lock();
            SharedHelpers sharedHelpers = new SharedHelpers(channel, lock);
            return sharedHelpers;
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
            // lock is set only after lock() returns, so it is null when the failure came earlier.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException unused) {
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException unused) {
                }
            }
            return null;
        }
    }

    /**
     * Works only on an instance from acquireLock. The lock is released before its channel is
     * closed. Both steps share one try, so an IOException is logged and not rethrown.
     */
    public final void release2() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * The argument order is reversed: the first argument goes to secondary. marker is not read.
     */
    public SharedHelpers(Object secondValue, Object firstValue, int marker) {
        this.secondary = secondValue;
        this.primary = firstValue;
    }

    /**
     * Removal happens under the same lock as the other map methods. The result is null when the id
     * has no entry.
     */
    public final w_2 removeWork(j_2 id) {
        w_2 workLayout;
        A1.h_2.h(id, "id");
        synchronized (this.primary) {
            workLayout = (w_2) ((Map) this.secondary).remove(id);
        }
        return workLayout;
    }

    public final List removeAllForWorkSpec(String workSpecId) {
        List list;
        A1.h_2.h(workSpecId, "workSpecId");
        synchronized (this.primary) {
            Map map = (Map) this.secondary;
            // Matches are copied out first, because removing from the map while iterating its
            // entry set would break the iteration.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                // For example, with keys whose field a is "A", "A" and "B", asking for "A" removes
                // two entries and leaves one.
                if (A1.h_2.b(((j_2) entry.getKey()).a, workSpecId)) {
                    linkedHashMap.put(entry.getKey(), entry.getValue());
                }
            }
            for (j_2 workGenerationalId : (Set<j_2>) linkedHashMap.keySet()) {
                ((Map) this.secondary).remove(workGenerationalId);
            }
            // The removed values go to E3.k_2.b0 for the returned list, in the map's iteration
            // order.
            list = E3.k_2.b0((Iterable) linkedHashMap.values());
        }
        return list;
    }

    public final boolean containsId(j_2 workGenerationalId) {
        boolean containsKey;
        synchronized (this.primary) {
            containsKey = ((Map) this.secondary).containsKey(workGenerationalId);
        }
        return containsKey;
    }

    public SharedHelpers() {
    }

    /**
     * Lookup and insertion share one synchronized block. Two threads asking for the same id
     * therefore get the same w_2, never two.
     */
    public final w_2 getOrCreate(j_2 workGenerationalId) {
        w_2 workLayout;
        synchronized (this.primary) {
            Map map = (Map) this.secondary;
            Object obj = map.get(workGenerationalId);
            if (obj == null) {
                obj = new w_2(workGenerationalId);
                map.put(workGenerationalId, obj);
            }
            workLayout = (w_2) obj;
        }
        return workLayout;
    }

    /**
     * primary is a SparseIntArray cache keyed by availability.d(). A missing entry reads as -1.
     * For example, with the cache holding {20: 0}, a request for 15 finds key 20 above it with
     * value 0, returns 0 without calling secondary.c, and caches 15 -> 0.
     */
    public final int resolveVersion(Context context, L1.g_2 availability) {
        K1.l_2.l(context);
        K1.l_2.l(availability);
        // Stays 0 when the loop breaks on a matching key. It becomes -1 only when the loop scans
        // every entry without a match.
        int versionForPackage = 0;
        int minApkVersion = availability.d();
        int cachedResult = ((SparseIntArray) primary).get(minApkVersion, -1);
        if (cachedResult != -1) {
            return cachedResult;
        }
        // A cached higher version that resolved to 0 also answers this one
        int index = 0;
        while (true) {
            if (index >= ((SparseIntArray) primary).size()) {
                versionForPackage = -1;
                break;
            }
            int keyAt = ((SparseIntArray) primary).keyAt(index);
            if (keyAt > minApkVersion && ((SparseIntArray) primary).get(keyAt) == 0) {
                break;
            }
            index++;
        }
        if (versionForPackage == -1) {
            versionForPackage = ((I1.d_2) secondary).c(context, minApkVersion);
        }
        ((SparseIntArray) primary).put(minApkVersion, versionForPackage);
        return versionForPackage;
    }

    /**
     * Returns null both when no row matches the key and when the stored long_value is NULL. The
     * finally block closes the cursor and calls statement.h() even if reading throws.
     */
    public final Long getLongValue(String key) {
        w0.C_2 statement = w0.C_2.g("SELECT long_value FROM Preference where `key`=?", 1);
        statement.J(key, 1);
        ((w0.y_2) primary).b();
        w0.y_2 database = (w0.y_2) primary;
        Cursor query = B_2.l(database, statement);
        try {
            Long v = query.moveToFirst() && !query.isNull(0) ? Long.valueOf(query.getLong(0)) : null;
            return v;
        } finally {
            query.close();
            statement.h();
        }
    }

    /**
     * c() runs before the insert, and k() runs in finally even when u throws. o() is reached only
     * when u returns normally.
     */
    public final void insertPreference(Preference preference) {
        ((w0.y_2) primary).b();
        ((w0.y_2) primary).c();
        try {
            ((w0.e_2) secondary).u(preference);
            ((w0.y_2) primary).o();
        } finally {
            ((w0.y_2) primary).k();
        }
    }

    /**
     * Each map is copied while holding its own monitor, which a synchronizedMap needs while it is
     * being iterated. Listeners then run on the copies without holding either lock. An entry is
     * handled when all is true or when its Boolean value is true.
     */
    public final void dispatchStatus(boolean all, Status status) {
        HashMap hashMap;
        synchronized ((Map) this.primary) {
            hashMap = new HashMap((Map) this.primary);
        }
        HashMap hashMap2;
        synchronized ((Map) this.secondary) {
            hashMap2 = new HashMap((Map) this.secondary);
        }
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (all || ((Boolean) entry.getValue()).booleanValue()) {
                Pp.z(entry.getKey());
                throw null;
            }
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) hashMap2.entrySet()) {
            if (all || ((Boolean) entry2.getValue()).booleanValue()) {
                ((c2.h_2) entry2.getKey()).a(new J1.d_2(status));
            }
        }
    }

    /**
     * A result code of 0 posts L.a_2 with result.a. Any other code posts c.d_2 with the code.
     * Either way, the work runs on the Handler's thread, not the caller's.
     */
    public final void postCallback(L.f_2 result) {
        int resultCode = result.b;
        if (resultCode == 0) {
            d3.c_2 callback = (d3.c_2) this.primary;
            ((Handler) this.secondary).post(new L.a_2(this, callback, result.a, 0));
        } else {
            d3.c_2 failureCallback = (d3.c_2) this.primary;
            ((Handler) this.secondary).post(new c.d_2(this, failureCallback, resultCode, 5));
        }
    }

    /**
     * A null request logs nothing. Base info from primary is added only when it is present, and
     * m.c() is called before each write into m.F. Any Throwable is caught and logged, so a logging
     * failure never reaches the caller.
     */
    public final void logRequest(B0_2 request) {
        if (request == null) {
            return;
        }
        try {
            H_2 m = P0_2.m();
            L0_2 baseInfo = (L0_2) this.primary;
            if (baseInfo != null) {
                m.c();
                P0_2.o((P0_2) m.F, baseInfo);
            }
            m.c();
            P0_2.p((P0_2) m.F, request);
            ((S_2) this.secondary).e((P0_2) m.a());
        } catch (Throwable unused) {
            p_2.e("BillingLogger", "Unable to log.");
        }
    }

    /**
     * Same flow as logRequest, but the response is written through P0_2.l.
     */
    public final void logResponse(E0 response) {
        if (response == null) {
            return;
        }
        try {
            H_2 m = P0_2.m();
            L0_2 baseInfo = (L0_2) this.primary;
            if (baseInfo != null) {
                m.c();
                P0_2.o((P0_2) m.F, baseInfo);
            }
            m.c();
            P0_2.l((P0_2) m.F, response);
            ((S_2) this.secondary).e((P0_2) m.a());
        } catch (Throwable unused) {
            p_2.e("BillingLogger", LogStrings.billingLogFailure);
        }
    }

    /**
     * If setting up transport.F throws anything, transport.E is set to true and construction still
     * completes. baseInfo may be null, which both log methods allow.
     */
    public SharedHelpers(Context context, L0_2 baseInfo) {
        S_2 transport = new S_2(0);
        try {
            d1.p_2.b(context);
            transport.F = d1.p_2.a().c(b1.a_2.e).A(new a1.b_2("proto"));
        } catch (Throwable unused) {
            transport.E = true;
        }
        this.secondary = transport;
        this.primary = baseInfo;
    }

    /**
     * Gets a builder from primary through b(), stores value under the key held in secondary, and
     * records that key as TRUE in the builder's H map.
     */
    @Override
    public final q.a_2 a(n_2 value) {
        q.a_2 mBase = (q.a_2) this.primary;
        q.a_2 builder = mBase.b();
        String key = (String) this.secondary;
        builder.f(key, value);
        Map m = (Map) builder.H;
        m.put(key, Boolean.TRUE);
        return builder;
    }

    /**
     * Both TreeMaps are walked in ascending key order, and all handlers share one wrapper around
     * the event. Only the first map snapshots event.G_3 before each handler.
     */
    public final void applyInterceptors(q.a_2 builder, i.d_2 event) {
        j2_2 wrapper = new j2_2(event);
        for (Integer value : (Set<Integer>) ((TreeMap) this.primary).keySet()) {
            b_2 previousEventParams = ((b_2) event.G_3).clone();
            n_2 result = ((m_2) ((TreeMap) this.primary).get(value)).a(builder, Collections.singletonList(wrapper));
            int outcome = -1;
            if (result instanceof g_2) {
                outcome = h1_2.g(result.d());
            }
            // A result that is not a g_2 leaves outcome at -1. In that case, or when outcome is 2,
            // the snapshot replaces the event's params and that handler's changes are discarded.
            if (outcome == 2 || outcome == -1) {
                event.G_3 = previousEventParams;
            }
        }
        // Handlers in the second map get no snapshot, so their changes to the event always remain.
        for (Integer value2 : (Set<Integer>) ((TreeMap) this.secondary).keySet()) {
            n_2 result = ((m_2) ((TreeMap) this.secondary).get(value2)).a(builder, Collections.singletonList(wrapper));
            if (result instanceof g_2) {
                h1_2.g(result.d());
            }
        }
    }
}
