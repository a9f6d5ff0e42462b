/*
 * Holds two public static strings, both set to empty at class load and reassignable by any code.
 */
package com.google.android.gms.ads.internal.offline.buffering.GH;

/** Strings read by name; both are empty. */
public final class rVeldVsCtEKV {
    public static String UupLA = "";
    public static String FzXy = "";
}
