/*
 * Builds one shared set of app-wide objects and exposes each as a public final field of INSTANCE.
 * The constructor creates every object in a local variable, sets up some of them (SessionConfig,
 * ProfileRecord, SettingsRecord, the Ow instance), and only then assigns all the fields together.
 * The network-state object is chosen by the running Android API level. OwnerScope is the only
 * field that reuses an existing singleton instead of creating a new object.
 */
package ads.webview;

import app.clock.ClockProvider;
import app.core.CacheStore;
import app.core.SyncClient;

import android.os.Build;

import app.ads5.ChipSelectionTracker;
import app.ads5.LinkRouter;
import app.ads5.NetworkState;
import app.ads5.NetworkStateApi28;
import app.ads5.NetworkStateApi30;
import app.ads5.SessionConfig;
import app.records.ProfileRecord;
import app.records.SettingsRecord;
import app.scope.OwnerScope;
import app.storage.SharedHelpers;
import app.token.TokenStore;

import com.google.android.gms.internal.ads.J7;
import com.google.android.gms.internal.ads.Jg;
import com.google.android.gms.internal.ads.Lc;
import com.google.android.gms.internal.ads.Ld;
import com.google.android.gms.internal.ads.Mk;
import com.google.android.gms.internal.ads.Ow;
import com.google.android.gms.internal.ads.Qr;
import com.google.android.gms.internal.ads.Vd;
import com.google.android.gms.internal.ads.df;
import com.google.android.gms.internal.ads.oe;

public final class AppContainer {

    /**
     * Created when the class is initialized, so every object below is built then, on whichever
     * thread first touches AppContainer. The constructor is public, so other instances with their
     * own separate objects can also be made.
     */
    public static final AppContainer INSTANCE = new AppContainer();

    public final CacheStore cacheStore;
    public final SyncClient syncClient;
    public final LinkRouter linkRouter;
    public final Ld eventBus;
    public final NetworkState networkState;
    public final ClockProvider clockProvider;
    public final oe signalTracker;
    public final SessionConfig sessionConfig;
    public final Qr adQueue;
    public final OwnerScope ownerScope;
    public final TokenStore tokenStore;
    public final J7 listenerRegistry;
    public final ProfileRecord profileRecord;
    public final Jg dispatcher;
    /**
     * timerHub, eventBus and ticker are three separate Ld instances built with different
     * arguments, just as listenerRegistry and requestCounter are two separate J7 instances; they
     * share no state through this class.
     */
    public final Ld timerHub;
    public final Lc metricSink;
    public final SettingsRecord settingsRecord;
    public final Ow consentState;
    public final SyncClient retryClient;
    public final J7 requestCounter;
    public final SharedHelpers sharedHelpers;
    public final Mk viewBinder;
    public final Vd batchWriter;
    public final ChipSelectionTracker chipSelectionTracker;
    public final df pageCache;
    public final Ld ticker;

    public AppContainer() {
        CacheStore cacheStore = new CacheStore(14);

        SyncClient syncClient = new SyncClient(15);

        LinkRouter linkRouter = new LinkRouter();

        Ld eventBus = new Ld(10);
        // The API checks run from highest to lowest, so API 31 gets NetworkStateApi30, API 29 gets
        // NetworkStateApi28, and any level below 28 falls back to the base NetworkState.
        int sdkInt = Build.VERSION.SDK_INT;
        // Pick the platform implementation matching the running API level
        NetworkState networkState = sdkInt >= 30 ? new NetworkStateApi30() : sdkInt >= 28 ? new NetworkStateApi28() : new NetworkState();

        ClockProvider clockProvider = new ClockProvider(1);

        oe signalTracker = new oe();

        SessionConfig sessionConfig = new SessionConfig();
        // The session config starts disabled, with a factor of 1.0.
        sessionConfig.enabled = false;
        sessionConfig.factor = 1.0f;

        Qr adQueue = new Qr();

        // This is the existing OwnerScope singleton, so anything else that reads
        // OwnerScope.INSTANCE sees the same object as this field.
        OwnerScope ownerScope = OwnerScope.INSTANCE;

        TokenStore tokenStore = new TokenStore(2);

        J7 listenerRegistry = new J7(5);

        ProfileRecord profileRecord = new ProfileRecord();
        // The profile record gets its own lock object, empty strings rather than null for all
        // three text fields, and both flags set to false.
        profileRecord.lock = new Object();
        profileRecord.title = "";
        profileRecord.subtitle = "";
        profileRecord.loaded = false;
        profileRecord.shown = false;
        profileRecord.detail = "";

        Jg dispatcher = new Jg(7);

        Ld timerHub = new Ld(3);

        Lc metricSink = new Lc(8);

        SettingsRecord settingsRecord = new SettingsRecord();
        // The settings record starts inactive, with every reference field null.
        settingsRecord.handler = null;
        settingsRecord.active = false;
        settingsRecord.source = null;
        settingsRecord.callback = null;
        settingsRecord.listener = null;

        Ow consentState = new Ow();
        consentState.G = null;
        consentState.F = null;
        consentState.E = 0;
        consentState.H = new Object();

        // retryClient is a second SyncClient, separate from syncClient and built with 14 rather
        // than 15.
        SyncClient retryClient = new SyncClient(14);

        J7 requestCounter = new J7(21);

        SharedHelpers sharedHelpers = new SharedHelpers(7);

        Mk viewBinder = new Mk(22);

        Vd batchWriter = new Vd();

        ChipSelectionTracker chipSelectionTracker = new ChipSelectionTracker(0);

        df pageCache = new df();

        Ld ticker = new Ld(5);

        // Every field is final, so each must be assigned exactly once here. To add a dependency,
        // declare the field, build its local above, and assign it in this block.
        this.cacheStore = cacheStore;
        this.syncClient = syncClient;
        this.linkRouter = linkRouter;
        this.eventBus = eventBus;
        this.networkState = networkState;
        this.clockProvider = clockProvider;
        this.signalTracker = signalTracker;
        this.sessionConfig = sessionConfig;
        this.adQueue = adQueue;
        this.ownerScope = ownerScope;
        this.tokenStore = tokenStore;
        this.listenerRegistry = listenerRegistry;
        this.profileRecord = profileRecord;
        this.dispatcher = dispatcher;
        this.timerHub = timerHub;
        this.metricSink = metricSink;
        this.settingsRecord = settingsRecord;
        this.consentState = consentState;
        this.retryClient = retryClient;
        this.requestCounter = requestCounter;
        this.sharedHelpers = sharedHelpers;
        this.viewBinder = viewBinder;
        this.batchWriter = batchWriter;
        this.chipSelectionTracker = chipSelectionTracker;
        this.pageCache = pageCache;
        this.ticker = ticker;
    }
}
