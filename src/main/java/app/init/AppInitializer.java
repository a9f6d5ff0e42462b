/*
 * Runs component initializers named in application metadata, each at most once and dependencies
 * first. A process-wide instance is created lazily with double-checked locking on lock.
 * discoverComponents collects the classes named by metadata and then passes each one to
 * initializeComponent. That method recurses through dependencies, caches results in components and
 * uses an in-progress set to detect cycles.
 */
package app.init;

import errors.InitializationException;

import util.LinkValidator;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock = new Object();
    /**
     * volatile so that a thread reading outside the lock sees a fully constructed instance.
     */
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashSet discovered;
    public final HashMap components;

    public AppInitializer(Context context) {
        // Stores the application context rather than the caller's context.
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.components = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle metadata) {
        // A metadata value must equal this resource string for its key to count as a component
        // class name.
        String initProvider = this.appContext.getString(2131886122);
        if (metadata != null) {
            try {
                HashSet initialized = new HashSet();
                Iterator keys = metadata.keySet().iterator();
                while (true) {
                    // All keys are scanned before any component is initialized, and one
                    // in-progress set is shared by every initialization in this call.
                    if (!keys.hasNext()) {
                        Iterator it = this.discovered.iterator();
                        while (it.hasNext()) {
                            initializeComponent((Class)it.next(), initialized);
                        }
                        return;
                    }
                    String key = (String)keys.next();
                    // Metadata keys whose value is the marker string name component classes
                    if (initProvider.equals(metadata.getString(key, (String)null))) {
                        // Any matching key is loaded by name. A missing class is rethrown as
                        // InitializationException, and a class not assignable to Component is
                        // skipped without error.
                        Class currentClass = Class.forName(key);
                        if (Component.class.isAssignableFrom(currentClass)) {
                            this.discovered.add(currentClass);
                        }
                    }
                }
            } catch (ClassNotFoundException e) {
                throw new InitializationException(e);
            }
        }
    }

    /**
     * Returns the cached result if there is one. Otherwise it builds the component through its
     * no-argument constructor, initializes uncached dependencies first, and caches what create
     * returns.
     */
    public final Object initializeComponent(final Class component, final HashSet hashSet) {
        try {
            if (LinkValidator.isTraceEnabled()) {
                Trace.beginSection(component.getSimpleName());
            }

            // Checked before the cache, so re-entering a component still in progress fails.
            // Example: A depends on B and B on A. A and B enter the set, B's request for A throws
            // here, and B's catch and then A's catch wrap it, so the caller sees an
            // InitializationException.
            if (hashSet.contains(component)) {
                final String error = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(error);
            }

            Object result;
            if (this.components.containsKey(component)) {
                result = this.components.get(component);
                return result;
            }

            hashSet.add(component);
            try {
                final Component initializing = (Component)component.getDeclaredConstructor().newInstance();
                final List<Class<? extends Component>> dependencies = initializing.dependencies();

                if (!dependencies.isEmpty()) {
                    for (Class<? extends Component> dependency : dependencies) {
                        if (!this.components.containsKey(dependency)) {
                            this.initializeComponent(dependency, hashSet);
                        }
                    }
                }

                result = initializing.create(this.appContext);
                // Removed only on success; after a failure the class stays in the set.
                hashSet.remove(component);
                this.components.put(component, result);
            } catch (Throwable e) {
                throw new InitializationException(e);
            }

            return result;
        } finally {
            Trace.endSection();
        }
    }
}
