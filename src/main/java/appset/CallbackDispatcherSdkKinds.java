/* CallbackDispatcher's library (SDK) kinds; its app kinds are in that class. Kept out of the
 * build (see README). */
package appset;

import analytics.AnalyticsHost;
import analytics.AnalyticsPrefs;
import analytics.EventLogger;
import analytics.Flags;
import analytics.Logger;
import analytics.MeasurementHost;
import analytics.SessionComponent;

import android.animation.Animator;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import api.Checks;
import api.RemoteCall;

import collections.CompactMap;

import com.google.android.gms.appset.zza;
import com.google.android.gms.internal.measurement.I3_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.OjKX.eZvtKtYrEhmb;
import com.google.android.material.navigation.NavigationView;

import fonts.FontApplier;

import graphics.InsetsValue;

import insets.InsetsImpl;
import insets.InsetsListener;
import insets.ViewInsets;
import insets.WindowInsetsWrapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import layout.PaddingState;

import listeners.ChangeListener;

import menu.MenuCallback;
import menu.MenuModel;

import remote.BaseRemoteClient;
import remote.RemoteServiceClient;

import sources.DataSupplier;

import support.HolderWrapper;
import support.Provider;
import support.ValueHolder;

import tasks.CanceledListener;
import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskSource;

import utils.SizedCache;
import utils.StringPool;

import widgets.InsetsCallback;
import widgets.NavMenuPresenter;
import widgets.ScrimLayout;
import widgets.TextHelper;

/**
 * One class serving many callback interfaces. The constructor fixes kind and target, and each
 * method casts target to the type it expects, so a method called on a dispatcher built for another
 * kind throws ClassCastException.
 */
public final class CallbackDispatcherSdkKinds implements RemoteCall, Provider, SuccessListener, FailureListener,
        CanceledListener, InsetsListener, InsetsCallback, FontApplier, DataSupplier, MenuCallback {

    /**
     * Set by each constructor (8 latch, 11 toggle group, 15 overlay, 3 host, 20 cache, 27 listener
     * set, or the caller's value). Only checkSessionStart, onApplyWindowInsets and readAll switch
     * on it, and each of them sends every kind it does not list to its default branch.
     */
    public int kind;
    /**
     * Typed as Object so one field serves every kind; each method casts it to its own type, and a
     * null target fails at the first dereference.
     */
    public final Object target;

    /**
     * The argument is ignored; the latch starts at 1 and is released by the first success, failure
     * or cancel callback.
     */
    public CallbackDispatcherSdkKinds(Object target) {
        this.kind = 8;
        this.target = new CountDownLatch(1);
    }

    /**
     * Stores the toggle group as target under kind 11.
     */
    public CallbackDispatcherSdkKinds(MaterialButtonToggleGroup group) {
        this(11, group);
    }

    /**
     * Kind 15 keeps the view's overlay, not the view itself, and a null view throws here.
     */
    public CallbackDispatcherSdkKinds(View view) {
        this.kind = 15;
        this.target = view.getOverlay();
    }

    /**
     * The general form that the other constructors delegate to or copy; nothing checks that kind
     * and target match.
     */
    public CallbackDispatcherSdkKinds(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

     * The write order of token, presence flag, request, then callback binder is what the service
     * reads; changing it breaks the call.
     */
    @Override
    public final void requestAppSetId(RemoteServiceClient client, Object callback) throws RemoteException {
        // The client must be an AppSetServiceClient whose service interface is an
        // AppSetServiceProxy, because the call goes through that proxy's raw binder.
        BaseRemoteClient baseClient = (AppSetServiceClient) client;
        TaskSource source = (TaskSource) callback;
        AppSetServiceProxy proxy = (AppSetServiceProxy) baseClient.getServiceInterface();
        zza request = new zza(null, null);
        // The task source is wrapped in a callback object that is sent to the service as a binder,
        // so the service reports its result to that source.
        AppSetIdCallbackImpl appSetCallback = new AppSetIdCallbackImpl(source);
        Parcel data = Parcel.obtain();
        // The interface token has to equal the descriptor the receiving service checks, or the
        // service rejects the call.
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
        // Presence flag of the request parcelable
        data.writeInt(1);
        request.writeToParcel(data, 0);
        data.writeStrongBinder(appSetCallback);
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 make a two-way call; readException rethrows any exception the service wrote
            // to the reply.
            proxy.binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Kind 3 passes host through Checks.notNull before storing it.
     */
    public CallbackDispatcherSdkKinds(MeasurementHost host) {
        this.kind = 3;
        Checks.notNull(host);
        this.target = host;
    }

    /**
     * Success, failure and cancel all release the latch, so await in checkSessionStart returns
     * whatever the outcome.
     */
    @Override
    public final void onCanceled() {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public final void onSuccess(Object appSetIdInfo) {
        ((CountDownLatch) target).countDown();
    }

    @Override
    public final void onFailure(Exception exception) {
        ((CountDownLatch) target).countDown();
    }

    /**
     * Cache sized in bytes by the Context constructor below, or by the caller.
     */
    public CallbackDispatcherSdkKinds(int maxSize) {
        this.kind = 20;
        this.target = new SizedCache(maxSize);
    }

    /**
     * Kind 27 uses a LinkedHashSet, which keeps listeners in insertion order and holds each
     * listener at most once.
     */
    public CallbackDispatcherSdkKinds() {
        this.kind = 27;
        this.target = new LinkedHashSet<>();
    }

    /**
     * Synchronized because the listener set is not thread-safe.
     */
    public final synchronized void removeListener(ChangeListener listener) {
        ((Set) this.target).remove(listener);
    }

    @Override
    public final WindowInsetsWrapper applyInsets(View view, WindowInsetsWrapper insets, PaddingState padding) {
        BottomAppBar bar = (BottomAppBar) target;
        // The bottom inset is only recorded; just a change of the left or right inset cancels
        // running animators and re-runs J and I.
        if (bar.N0) {
            // The bottom inset is stored in U0 only while N0 is set.
            bar.U0 = insets.getBottom();
        }
        // Each side is compared and stored only while its flag is set (O0 for left, P0 for right);
        // e.g. if W0 is 0 and the new left inset is 24, leftChanged is true and W0 becomes 24.
        boolean leftChanged = false;
        if (bar.O0) {
            leftChanged = bar.W0 != insets.getLeft();
            bar.W0 = insets.getLeft();
        }
        boolean rightChanged = false;
        if (bar.P0) {
            rightChanged = bar.V0 != insets.getRight();
            bar.V0 = insets.getRight();
        }
        if (leftChanged || rightChanged) {
            Animator animator = bar.E0;
            if (animator != null) {
                animator.cancel();
            }
            Animator animator1 = bar.D0;
            if (animator1 != null) {
                animator1.cancel();
            }
            bar.J();
            bar.I();
        }
        // The insets are returned as they came in, not consumed.
        return insets;
    }

    @Override
    public final void onFontLoaded(Typeface typeface) {
        TextHelper textHelper = (TextHelper) target;
        // Layout is recalculated only when setTypeface reports a change.
        if (textHelper.setTypeface(typeface)) {
            textHelper.recalculate(false);
        }
    }

    /**
     * One seventh of the heap class in bytes, using the large-heap class when FLAG_LARGE_HEAP (bit
     * 20) is set; e.g. 256 MB gives 268435456 / 7 = 38347922.
     */
    public CallbackDispatcherSdkKinds(Context context) {
        this((int) ((((long) (((context.getApplicationInfo().flags & 1048576) != 0) ? ((ActivityManager) context.getSystemService("activity")).getLargeMemoryClass() : ((ActivityManager) context.getSystemService("activity")).getMemoryClass())) * 1048576L) / 7L));
        StringBuilder sb = StringPool.BUILDER;
    }

    /**
     * Reselecting an item is ignored.
     */
    @Override
    public final void onNavigationItemReselected(MenuModel menu) {
    }

    /**
     * The cast throws if target is not a NavigationView and getClass throws if it is null; the
     * item is never handled and the result is always false.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuModel menu, MenuItem item) {
        ((NavigationView) this.target).getClass();
        return false;
    }

    /**
     * Kind 6 checks for an expired session; every other kind blocks until the latch is released.
     */
    public final void checkSessionStart() throws InterruptedException {
        switch (kind) {
            case 6:
                SessionComponent component = (SessionComponent) target;
                // checkOnWorker runs first on every session path, before any prefs are read.
                component.checkOnWorker();
                AnalyticsPrefs prefs = ((AnalyticsHost) component.host).prefs;
                AnalyticsHost.ensurePrefs(prefs);
                ((AnalyticsHost) component.host).clock.getClass();
                // On expiry the flag is set, but a session starts here only when the process is in
                // the foreground; otherwise the set flag makes the next updateSession start it.
                if (prefs.isSessionExpired(System.currentTimeMillis())) {
                    AnalyticsPrefs prefs2 = ((AnalyticsHost) component.host).prefs;
                    AnalyticsHost.ensurePrefs(prefs2);
                    prefs2.sessionFlag.set(true);
                    // getMyMemoryState fills a fresh info object with this process's importance.
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(runningAppProcessInfo);
                    // 100 = IMPORTANCE_FOREGROUND
                    if (runningAppProcessInfo.importance == 100) {
                        Logger logger = ((AnalyticsHost) component.host).logger;
                        AnalyticsHost.ensureLogger(logger);
                        logger.info.log("Detected application was in foreground");
                        ((AnalyticsHost) component.host).clock.getClass();
                        // Passes false, so a session started here never gets the _aib entry.
                        startNewSession(false, System.currentTimeMillis());
                    }
                }
                break;
            // The latch kinds block with no timeout until onSuccess, onFailure or onCanceled
            // counts down. If one of them already did, await returns at once, and an interrupt
            // throws InterruptedException.
            default:
                ((CountDownLatch) target).await();
                break;
        }
    }

    /**
     * Expiry is checked against the stored last-active time before that time is overwritten below;
     * swapping the two would never detect expiry.
     */
    public final void updateSession(boolean z, long timeMillis) {
        SessionComponent component = (SessionComponent) target;
        component.checkOnWorker();
        component.checkInitialized();
        AnalyticsPrefs prefs = ((AnalyticsHost) component.host).prefs;
        AnalyticsHost.ensurePrefs(prefs);
        if (prefs.isSessionExpired(timeMillis)) {
            AnalyticsPrefs prefs2 = ((AnalyticsHost) component.host).prefs;
            AnalyticsHost.ensurePrefs(prefs2);
            prefs2.sessionFlag.set(true);
            I3_2.a();
            // The id refresh runs only on expiry and only while the SESSION_REFRESH flag is on.
            if (((AnalyticsHost) component.host).config.isEnabled((String) null, Flags.SESSION_REFRESH)) {
                ((AnalyticsHost) component.host).getIdManager().refresh();
            }
        }
        AnalyticsPrefs prefs3 = ((AnalyticsHost) component.host).prefs;
        AnalyticsHost.ensurePrefs(prefs3);
        // Written on every call, whether or not the session had expired.
        prefs3.lastActiveTime.set(timeMillis);
        AnalyticsPrefs prefs4 = ((AnalyticsHost) component.host).prefs;
        AnalyticsHost.ensurePrefs(prefs4);
        // The flag may also be left set by checkSessionStart, so a session can start even when
        // this call found no expiry.
        if (prefs4.sessionFlag.get()) {
            // z is passed through unchanged to startNewSession, where it decides the _aib entry.
            startNewSession(z, timeMillis);
        }
    }

    /**
     * Does nothing unless the host is active, so the flag stays set and a later call retries.
     */
    public final void startNewSession(boolean z, long timeMillis) {
        SessionComponent component = (SessionComponent) target;
        component.checkOnWorker();
        if (((AnalyticsHost) component.host).isActive()) {
            AnalyticsPrefs prefs = ((AnalyticsHost) component.host).prefs;
            AnalyticsHost.ensurePrefs(prefs);
            // Written again here because checkSessionStart also calls this method and never writes
            // the last-active time itself.
            prefs.lastActiveTime.set(timeMillis);
            ((AnalyticsHost) component.host).clock.getClass();
            // The log line uses boot-relative elapsed time, while the session id and event times
            // use the wall-clock timeMillis.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger logger = ((AnalyticsHost) component.host).logger;
            AnalyticsHost.ensureLogger(logger);
            logger.info.logValue(Long.valueOf(elapsedRealtime), "Session started, time");
            // The session ID is whole seconds, e.g. 12345678 ms gives 12345.
            long sessionId = timeMillis / 1000;
            Long sessionIdValue = Long.valueOf(sessionId);
            EventLogger events = ((AnalyticsHost) component.host).events;
            AnalyticsHost.ensureEvents(events);
            // The _sid value is set with origin auto at timeMillis, before the _s event is logged
            // with the same id.
            events.setProperty(timeMillis, sessionIdValue, "auto", "_sid");
            AnalyticsPrefs prefs2 = ((AnalyticsHost) component.host).prefs;
            AnalyticsHost.ensurePrefs(prefs2);
            // Cleared after the session property is written so the next updateSession does not
            // start another session.
            prefs2.sessionFlag.set(false);
            Bundle bundle = new Bundle();
            // The _s event bundle repeats the session id under _sid.
            bundle.putLong("_sid", sessionId);
            // The _aib entry is added only when its flag is enabled and the caller passed true.
            if (((AnalyticsHost) component.host).config.isEnabled((String) null, Flags.SESSION_AIB) && z) {
                bundle.putLong("_aib", 1);
            }
            EventLogger events2 = ((AnalyticsHost) component.host).events;
            AnalyticsHost.ensureEvents(events2);
            events2.logEvent(timeMillis, bundle, "auto", "_s");
            ((f3_2) e3_2.F.E.zza()).getClass();
            if (((AnalyticsHost) component.host).config.isEnabled((String) null, Flags.SESSION_SSR)) {
                AnalyticsPrefs prefs3 = ((AnalyticsHost) component.host).prefs;
                AnalyticsHost.ensurePrefs(prefs3);
                // The stored referrer is read only when the SESSION_SSR flag is on.
                String referrer = prefs3.referrer.get();
                // The _ssr event is sent only when a non-empty referrer was stored.
                if (!TextUtils.isEmpty(referrer)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("_ffr", referrer);
                    EventLogger events3 = ((AnalyticsHost) component.host).events;
                    AnalyticsHost.ensureEvents(events3);
                    // This event's origin is eZvtKtYrEhmb.LsnfWdtmhtM, not the auto used for the
                    // other writes.
                    events3.logEvent(timeMillis, bundle2, eZvtKtYrEhmb.LsnfWdtmhtM, "_ssr");
                }
            }
        }
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        // impl is taken before the switch so that both branches return its consumed form.
        InsetsImpl impl = insets.impl;
        switch (kind) {
            case 9:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) target;
                // Insets are kept only when the layout fits system windows; layout is requested
                // only when the kept value changes.
                WindowInsetsWrapper systemWindowInsets = collapsingToolbarLayout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(collapsingToolbarLayout.h0, systemWindowInsets)) {
                    collapsingToolbarLayout.h0 = systemWindowInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                // The consumed insets are returned whether or not they were kept.
                return impl.consume();
            default:
                ScrimLayout scrimLayout = (ScrimLayout) target;
                // The rect is created once and reused on later inset passes.
                if (scrimLayout.insetsRect == null) {
                    scrimLayout.insetsRect = new Rect();
                }
                scrimLayout.insetsRect.set(insets.getLeft(), insets.getTop(), insets.getRight(), insets.getBottom());
                // The same target is cast to both ScrimLayout and NavigationView, so this branch
                // needs a target that is both.
                NavMenuPresenter presenter = ((NavigationView) target).M;
                presenter.getClass();
                int insetTop = insets.getTop();
                // The top padding is redone only when the top inset changes; the bottom padding is
                // set on every pass.
                if (presenter.insetTop != insetTop) {
                    // e.g. when insetTop goes from 0 to 48 with no header child and
                    // topInsetEnabled true, the menu's top padding becomes 48; with a header child
                    // it becomes 0.
                    presenter.insetTop = insetTop;
                    // The top inset goes on the menu only while there is no header
                    presenter.menuView.setPadding(0, (presenter.headerLayout.getChildCount() <= 0 && presenter.topInsetEnabled) ? insetTop : 0, 0, presenter.menuView.getPaddingBottom());
                }
                int bottom = insets.getBottom();
                presenter.menuView.setPadding(0, presenter.menuView.getPaddingTop(), 0, bottom);
                // The header receives the full insets, apart from the menu's padding.
                ViewInsets.dispatchInsets(presenter.headerLayout, insets);
                // Drawing is skipped when there are no insets or no foreground to paint into them.
                scrimLayout.setWillNotDraw(impl.getInsets().equals(InsetsValue.NONE) || scrimLayout.insetForeground == null);
                // A redraw is posted for the next animation frame so the new inset area is
                // painted.
                scrimLayout.postInvalidateOnAnimation();
                return impl.consume();
        }
    }

    @Override
    public final Object readAll() {
        // Kind 1 wraps the holder's value; every other kind reads key/value rows from a content
        // query.
        switch (this.kind) {
            case 1:
                ValueHolder holder = (ValueHolder) this.target;
                // Kind 1 needs the holder's value to be a ValueHolder itself, and it wraps that
                // value anew on every call.
                return new HolderWrapper((ValueHolder) holder.value);
            default:
                com.google.android.gms.internal.measurement.j1_2 source = (com.google.android.gms.internal.measurement.j1_2) this.target;
                String[] projection = com.google.android.gms.internal.measurement.j1_2.i;
                // With null selection, arguments and sort order, every row is queried and only the
                // projection's columns are read; column 0 is taken as the key and column 1 as the
                // value.
                Cursor query = source.a.query(source.b, projection, (String) null, (String[]) null, (String) null);
                // A null cursor and an empty cursor both give an immutable empty map.
                if (query == null) {
                    return Collections.emptyMap();
                }
                try {
                    int count = query.getCount();
                    if (count == 0) {
                        return Collections.emptyMap();
                    }
                    // Up to 256 rows go into a compact map; above that a HashMap with load factor
                    // 1.0 holds count entries without resizing. Duplicate keys keep the last row's
                    // value.
                    Map values = (count <= 256) ? new CompactMap(count) : new HashMap(count, 1.0f);
                    while (query.moveToNext()) {
                        values.put(query.getString(0), query.getString(1));
                    }
                    return values;
                } finally {
                    // The cursor is closed on every path after the null check, including the
                    // zero-count return.
                    query.close();
                }
        }
    }
}
