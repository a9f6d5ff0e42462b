/*
 * Picks the process-wide random provider once, when the class loads. simpleProvider is always a
 * SimpleRandomProvider. randomProvider follows SdkVersionHolder.sdkVersion: null or 34 and above
 * selects SecureRandomImpl, and anything below 34 selects PooledRandomProvider.
 */
package app.random;

import app.platformrandom.SecureRandomImpl;
import app.sdk.SdkVersionHolder;

public abstract class RandomProviders {

    public static final SimpleRandomProvider simpleProvider;
    public static final RandomProvider randomProvider;

    static {
        SimpleRandomProvider simpleRandomProvider = new SimpleRandomProvider();
        simpleProvider = simpleRandomProvider;
        Integer apiVersion = SdkVersionHolder.sdkVersion;
        // Worked cases: sdkVersion 33 gives PooledRandomProvider, while 34 or null gives
        // SecureRandomImpl. The version is read only once, so a later change to it does not switch
        // the provider.
        randomProvider = (apiVersion == null || apiVersion.intValue() >= 34) ? new SecureRandomImpl() : new PooledRandomProvider();
    }

}
