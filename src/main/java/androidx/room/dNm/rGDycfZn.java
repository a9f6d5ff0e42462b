/*
 * Holds one public, non-final static string that any code can read or replace.
 */
package androidx.room.dNm;

/** A log prefix read by name; it is empty. */
public final class rGDycfZn {
    public static String smCEXRcOs = "";
}
