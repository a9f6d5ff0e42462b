/*
 * Bundles an executor with fetch, storage, preference and clock services. All of them are final
 * fields fixed at construction, and the class implements ServiceProvider.
 */
package app.runtime;

import logging.AppLogScope;

import fetch.FetchClient;

import storage.StorageClient;

import prefs.PreferenceStore;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import clock.ClockSource;

/**
 * Holds the executor and the services handed in at construction.
 */
public final class CoreServices implements ServiceProvider {

    /**
     * A static logger named after AppLogScope, so every instance logs through the same logger.
     */
    public static final Logger logger =
            Logger.getLogger(AppLogScope.class.getName());

    public final Executor executor;

    public final FetchClient fetcher;

    public final StorageClient storage;

    public final PreferenceStore preferences;

    public final ClockSource clock;

    /**
     * The arguments are stored exactly as passed, with no null checks.
     */
    public CoreServices(Executor executor, FetchClient fetcher,
                        StorageClient storage, PreferenceStore preferences,
                        ClockSource clock) {
        this.executor = executor;
        this.fetcher = fetcher;
        this.storage = storage;
        this.preferences = preferences;
        this.clock = clock;
    }
}
