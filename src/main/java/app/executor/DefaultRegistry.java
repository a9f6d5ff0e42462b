/*
 * Registry with a shared static default instance and a volatile field for a second shared
 * instance. The no-argument constructor does nothing; the other only requires a non-null delegate.
 */
package app.executor;

import app.ads.AdsDelegate;
import app.util.MathUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class DefaultRegistry implements Registry {
    public static final DefaultRegistry defaultInstance = new DefaultRegistry();
    public static volatile DefaultRegistry sharedInstance;

    /**
     * The delegate is checked for null and then dropped, so instances from both constructors end
     * up the same.
     */
    public DefaultRegistry(AdsDelegate delegate) {
        AdsDelegate adsDelegate = delegate;
        MathUtils.checkNotNull(adsDelegate);
        // the map is created but not kept
        new ConcurrentHashMap<>();
    }

    public DefaultRegistry() {
    }
}
