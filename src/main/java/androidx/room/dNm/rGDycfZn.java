package androidx.room.dNm;

/**
 * A string pool of the first commit that is missing (a log prefix). Its value is hidden and is not
 * decoded here: it stays empty.
 */
public final class rGDycfZn {
    public static String smCEXRcOs = "";
}
