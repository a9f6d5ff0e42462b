package com.google.android.gms.ads.internal.offline.buffering.GH;

/**
 * A string pool of the first commit that is missing. Its values are hidden and are not decoded
 * here: they stay empty.
 */
public final class rVeldVsCtEKV {
    public static String UupLA = "";
    public static String FzXy = "";
}
