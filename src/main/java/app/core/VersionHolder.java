package app.core;

import app.compat.SdkExtensionsCompat;

/**
 * Singleton; INSTANCE is assigned exactly once, in the static initializer, when the class first
 * loads.
 */
public final class VersionHolder {

    public static final VersionHolder INSTANCE;

    static {
        VersionHolder instance = new VersionHolder();
        INSTANCE = instance;
    }


    /**
     * Get the current dev SDK extension version.
     *
     * @return the version reported by {@link SdkExtensionsCompat}
     */
    public final int getValue() {
        return SdkExtensionsCompat.getSdkExtensionVersionDev();
    }

}
