/*
 * Holds one public static string, set to empty at class load and reassignable by any code.
 */
package com.google.android.gms.ads.internal.offline.buffering.GH;

/** A log tag read by name; it is empty. */
public final class gNHvzYS {
    public static String txyDKgPoq = "";
}
