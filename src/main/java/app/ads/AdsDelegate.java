/*
 * Adapts one object to many unrelated callback interfaces. Each callback casts the stored target
 * to the type it needs and then forwards to it or updates it, so a caller must pair the
 * constructor payload with the callbacks it will actually invoke, or a ClassCastException follows.
 * The kind code is read only by createValue. buildComponent creates an instance with kind 6 to act
 * as the application provider of a DependencyGraph, and the static loadAd needs no instance at
 * all.
 */
package app.ads;

import api.ApiFailure;

import appset.AppSetManager;
import appset.CallbackDispatcher;

import clients.ClientConnection;

import common.NullFactory;

import connection.ConnectionObserver;

import encoding.EncoderConfig;
import encoding.JsonEncoderContext;

import executors.BackgroundExecutors;

import flags.FlagRegistry;

import graph.ApplicationHolder;
import graph.CompositeFactory;
import graph.DefaultFactory;
import graph.DependencyGraph;
import graph.DependencyProvider;
import graph.InstanceSource;
import graph.LinkedFactory;
import graph.Memoizer;
import graph.Outcome;
import graph.RootFactory;
import graph.ScopedFactory;
import graph.ValueFactory;
import graph.WrappingFactory;

import layout.RelativePadding;

import logging.LogChannel;
import logging.LogChannels;
import logging.LoggingBridge;
import logging.LoggingRuntime;
import logging.ResponseListener;
import logging.ResponseTarget;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import reports.ReportPayload;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.K8;
import com.google.android.gms.internal.ads.Lc;
import com.google.android.gms.internal.ads.k8;
import com.google.android.material.appbar.AppBarLayout;

import it.mirko.beta.v3.HomeActivity;
import it.mirko.beta.v3.R;

import nav.ItemOptionsRoot;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import menu.MenuCallback;
import menu.MenuModel;

import results.ResultObserver;

import signals.SignalObserver;

import tasks.PendingTask;
import tasks.TaskContinuation;

import textsupport.InsetsPaddingListener;
import textsupport.TextHelper;
import textsupport.TypefaceCallback;

import viewsupport.DeferredTask;
import viewsupport.InsetsListener;
import viewsupport.ViewSupport;
import viewsupport.WindowInsetsWrapper;

import wiring.EntryFactory;

public final class AdsDelegate implements ConnectionObserver, TaskContinuation, SignalObserver,
        ValueFactory, ResponseListener, InsetsListener, InsetsPaddingListener, TypefaceCallback, ResultObserver, MenuCallback {

    /**
     * Selects the createValue branch: 5 means target is an InstanceSource, and any other value
     * makes createValue return target unchanged.
     */
    public final int kind;
    /**
     * Its runtime type must match the callback in use: ClientConnection, TextHelper,
     * AtomicReference, ResponseTarget, LoggingBridge, AppBarLayout, AppSetManager, EncoderConfig,
     * InstanceSource or Application.
     */
    public Object target;

    public AdsDelegate(int code, Object payload) {
        this.kind = code;
        target = payload;
    }

    /**
     * Leaves target null, so of the instance methods only createValue (returning null),
     * applyInsets and onModeChanged work without a later assignment to target.
     */
    public AdsDelegate() {
        this.kind = 3;
    }

    @Override
    public final void onModeChanged(MenuModel menu) {
    }

    @Override
    public final void onConnected() {
        ((ClientConnection) this.target).onConnected();
    }

    @Override
    public final void onTypefaceReady(Typeface typeface) {
        // Recalculation runs only when updateTypeface returns true; on false the call ends after
        // the update attempt.
        TextHelper helper = (TextHelper) this.target;
        if (helper.updateTypeface(typeface)) {
            helper.recalculate(false);
        }
    }

    @Override
    public final void onSuspended(int n) {
        ((ClientConnection) this.target).onSuspended(n);
    }

    /**
     * Each outcome overwrites the previous one, so the reference holds only the latest result.
     */
    @Override
    public final void onResult(Outcome outcome) {
        ((AtomicReference) this.target).set(outcome);
    }

    @Override
    public final void onResponse(String putData, int putArgs, Throwable putArgs2, byte[] putDataToWriter, Map putArgs3) {
        ((ResponseTarget) this.target).handleResponse(putData, putArgs, putArgs2,
                putDataToWriter, putArgs3);
    }

    /**
     * Picks a channel from psId and the two flags, then logs psCode with up to three names. psId 1
     * gives levelOne, 2 gives a levelTwo variant, 4 gives levelFour, 5 gives a levelFive variant,
     * and any other id, 3 included, gives otherLevel, because psId 3 yields case 2, which no label
     * matches.
     */
    public final void logEvent(
            int psId,
            String psCode,
            List paramNames,
            boolean enabledR8, boolean paramsEnabled) {
        LogChannel logger;
        switch (psId - 1) {
            case 0: {
                // Every branch fetches channels afresh and calls checkInitialized before reading a
                // field, so that check runs whichever channel is chosen.
                LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                LoggingRuntime.checkInitialized(channels);
                logger = channels.levelOne;
                break;
            }
            case 1:
                // enabledR8 takes precedence: with both flags true the Enabled channel is used,
                // and paramsEnabled only decides between Plain and WithParams when enabledR8 is
                // false; level five follows the same rule.
                if (enabledR8) {
                    LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                    LoggingRuntime.checkInitialized(channels);
                    logger = channels.levelTwoEnabled;
                } else if (!paramsEnabled) {
                    LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                    LoggingRuntime.checkInitialized(channels);
                    logger = channels.levelTwoPlain;
                } else {
                    LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                    LoggingRuntime.checkInitialized(channels);
                    logger = channels.levelTwoWithParams;
                }
                break;
            case 3: {
                LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                LoggingRuntime.checkInitialized(channels);
                logger = channels.levelFour;
                break;
            }
            case 4:
                if (enabledR8) {
                    LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                    LoggingRuntime.checkInitialized(channels);
                    logger = channels.levelFiveEnabled;
                } else if (!paramsEnabled) {
                    LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                    LoggingRuntime.checkInitialized(channels);
                    logger = channels.levelFivePlain;
                } else {
                    LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                    LoggingRuntime.checkInitialized(channels);
                    logger = channels.levelFiveWithParams;
                }
                break;
            default: {
                LogChannels channels = ((LoggingRuntime) ((LoggingBridge) this.target).runtime).channels;
                LoggingRuntime.checkInitialized(channels);
                logger = channels.otherLevel;
                break;
            }
        }
        // Names are passed only for lists of one to three entries; an empty list or four or more
        // names falls to log(psCode) and the names are dropped. Example: [a, b] gives logTwo(a, b,
        // psCode).
        switch (paramNames.size()) {
            case 1:
                logger.logOne(paramNames.get(0), psCode);
                break;
            case 2:
                logger.logTwo(paramNames.get(0), paramNames.get(1), psCode);
                break;
            case 3:
                // Here psCode comes first, unlike the one- and two-name calls where it is last.
                logger.logThree(psCode, paramNames.get(0), paramNames.get(1), paramNames.get(2));
                break;
            default:
                logger.log(psCode);
                break;
        }
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(
            View decorView, WindowInsetsWrapper put) {
        // Only when the layout fits system windows are the incoming insets kept; otherwise null is
        // compared and stored, so earlier insets are cleared.
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        WindowInsetsWrapper newInsets = null;
        WeakHashMap viewMap = ViewSupport.viewMap;
        if (appBarLayout.getFitsSystemWindows()) {
            newInsets = put;
        }
        // K is replaced, setWillNotDraw called and layout requested only when the value changes,
        // so repeated identical insets cause no relayout; setWillNotDraw gets false only when c0
        // is non-null and getTopInset() is positive.
        if (!Objects.equals(appBarLayout.K, newInsets)) {
            appBarLayout.K = newInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.c0 != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // The insets are returned unchanged whether or not they were stored.
        return put;
    }

    @Override
    public final WindowInsetsWrapper applyInsets(View view, WindowInsetsWrapper insets, RelativePadding padding) {
        // The insets are added into the RelativePadding fields in place before being applied, so
        // the object afterwards holds the summed values.
        int bottom = padding.bottom;
        padding.bottom = insets.getBottomInset() + bottom;
        WeakHashMap viewMap = ViewSupport.viewMap;
        int layoutDirection = view.getLayoutDirection();
        // rtl is 1 only for layout direction 1, and then the right inset goes to start and the
        // left inset to end. Example, left to right: start 8, left inset 24, right inset 0 gives
        // start 32 and end unchanged.
        int rtl = 1;
        if (layoutDirection != 1) {
            rtl = 0;
        }
        int left = insets.getLeftInset();
        int right = insets.getRightInset();
        int start = padding.start += rtl != 0 ? right : left;
        int end = padding.end += rtl == 0 ? right : left;
        view.setPaddingRelative(start, padding.top, end, padding.bottom);
        return insets;
    }

    /**
     * Success and cancellation pass through untouched; only a failed task whose exception is an
     * ApiFailure may be replaced.
     */
    @Override
    public final Object onAppSetIdComplete(PendingTask put) {
        AppSetManager manager = (AppSetManager) this.target;
        if (put.isSuccessful() || put.canceled) {
            return put;
        }
        Exception exception = put.getException();
        if (exception instanceof ApiFailure) {
            int statusCode = ((ApiFailure) exception).status.code;
            // Codes 43001, 43002, 43003 and 17 switch to the fallback's fetchInfo result instead
            // of failing. Codes 43000 and 15 become new failed tasks carrying the messages below.
            // Any other code, or an exception that is not an ApiFailure, returns the original
            // failed task.
            if (statusCode == 43001 || statusCode == 43002
                    || statusCode == 43003 || statusCode == 17) {
                return manager.fallback.fetchInfo();
            } else if (statusCode == 43000) {
                Exception error = new Exception(
                        "Failed to get app set ID due to an internal error. Please try again later.");
                PendingTask task = new PendingTask();
                task.setException(error);
                return task;
            } else if (statusCode == 15) {
                Exception error = new Exception(
                        "The operation to get app set ID timed out. Please try again later.");
                PendingTask task = new PendingTask();
                task.setException(error);
                return task;
            }
        }
        return put;
    }

    @Override
    public final Object createValue() {
        // Kind 6, as built by buildComponent, lands in default and hands back the Application
        // itself.
        switch (this.kind) {
            case 5: {
                // provide is called on every createValue, so each call builds a new
                // ApplicationHolder.
                Application application = (Application) ((InstanceSource) this.target).provide();
                return new ApplicationHolder(application);
            }
            default:
                return this.target;
        }
    }

    /**
     * Writes put through a new JsonEncoderContext per call, built from the config's object and
     * value encoders, fallback encoder and null-value setting; the context is closed before its
     * writer is flushed.
     */
    public final void encode(ReportPayload put,
                             BufferedWriter bufferedWriter) throws IOException {
        EncoderConfig config = (EncoderConfig) this.target;
        JsonEncoderContext context = new JsonEncoderContext(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
        context.add(put);
        context.close();
        context.writer.flush();
    }

    /**
     * Requires target to be a non-null Application, else throws IllegalStateException reading
     * "android.app.Application must be set". Each provider is assigned before any factory that
     * receives it, and several are read back from graph fields, so reordering these assignments
     * could hand null to a later constructor.
     */
    public final DependencyGraph buildComponent() {
        Object application = this.target;
        if ((Application) application == null) {
            String message = String.valueOf(Application.class.getCanonicalName()).concat(" must be set");
            throw new IllegalStateException(message);
        }
        Application app = (Application) application;
        DependencyGraph graph = new DependencyGraph();
        graph.self = graph;
        if (app == null) {
            throw new NullPointerException("instance cannot be null");
        }
        // Kind 6 makes createValue return app, so this instance is the graph's application
        // provider.
        AdsDelegate applicationFactory = new AdsDelegate(6, app);
        graph.application = applicationFactory;
        graph.applicationScoped = Memoizer.memoize(new WrappingFactory(applicationFactory, 0));
        graph.defaults = Memoizer.memoize(DefaultFactory.instance);
        // The dispatcher receives the graph while it is still being filled in.
        CallbackDispatcher dispatcher = new CallbackDispatcher(1, graph);
        graph.dispatcher = dispatcher;
        graph.dispatcherScoped = Memoizer.memoize(new WrappingFactory(dispatcher));
        DependencyProvider applicationScoped = (DependencyProvider) graph.applicationScoped;
        graph.scoped = new ScopedFactory(applicationFactory, applicationScoped);
        // This memoized NullFactory is shared by both the composite and the root factory.
        DependencyProvider emptyState = Memoizer.memoize(new NullFactory(null));
        graph.emptyState = emptyState;
        LinkedFactory linked = new LinkedFactory(applicationFactory, applicationScoped);
        graph.linked = linked;
        CompositeFactory composite = new CompositeFactory(emptyState, linked, applicationScoped);
        graph.composite = composite;
        DependencyProvider defaults = (DependencyProvider) graph.defaults;
        DependencyProvider dispatcherScoped = (DependencyProvider) graph.dispatcherScoped;
        DependencyProvider scoped = (DependencyProvider) graph.scoped;
        RootFactory root = (RootFactory) (graph.root = new RootFactory(applicationFactory, defaults, applicationScoped, dispatcherScoped, scoped, composite, emptyState));
        // The entry provider is built last because it needs root, which itself takes seven of the
        // providers above.
        graph.entry = Memoizer.memoize(new EntryFactory(applicationScoped, root, dispatcherScoped, 23, 0));
        return graph;
    }

    /**
     * k8.a(context) always runs first. The load is posted to BackgroundExecutors.background as a
     * DeferredTask only when K8.j.k() and the flag read for k8.ma are both true, and the flag is
     * read only when the first check passes. Otherwise an Lc is built on the calling thread and p
     * is called with the listener. A null adRequest is passed on as null instead of calling zza on
     * it.
     */
    public static void loadAd(
            Context context,
            AdFormat adFormat,
            AdRequest adRequest,
            AdLoadListener adLoadCallback) {
        k8.a(context);
        if (((Boolean) K8.j.k()).booleanValue()) {
            boolean deferred = ((Boolean) FlagRegistry.instance.reader.read(k8.ma)).booleanValue();
            if (deferred) {
                BackgroundExecutors.background.execute(new DeferredTask(context, adFormat, adRequest, null, adLoadCallback, 2));
                return;
            }
        }

        new Lc(context, adFormat, adRequest == null ? null : adRequest.zza(), null, 0)
                .p(adLoadCallback);
    }
}
