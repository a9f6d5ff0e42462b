package com.google.android.gms.ads.internal.offline.buffering.GH;

/**
 * A string pool of the first commit that is missing (a log tag). Its value is hidden and is not
 * decoded here: it stays empty.
 */
public final class gNHvzYS {
    public static String txyDKgPoq = "";
}
