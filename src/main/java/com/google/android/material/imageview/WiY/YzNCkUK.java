/*
 * Groups a second set of public, non-final static String constants, again with no methods. They
 * range from setting keys and event names to log messages, a class name and a regular expression.
 * Each field is independent shared state that any code may overwrite.
 */
package com.google.android.material.imageview.WiY;

public class YzNCkUK {
    public static String APJvbD = ".";
    public static String BvFWgnXFzbqMr = "zze";
    public static String CRGknEiz = "";
    public static String CTPH = "gads:app_settings_expiry_check_on_init:enabled";
    public static String DdYiudlYcVapss = "Failed to send conditional user property to the service";
    public static String EYMhHumKQakc = "linked_admob_app_id";
    public static String FYqbDXFIGFsf = "AppBeta";
    public static String GLSAoCrPbN = "";
    public static String GkBlDh = "html";
    public static String GvvuaYpe = "gads:scar_v2:pings_from_gma:key";
    public static String JzYnHhasF = "components";
    public static String LxLwrdGZan = "AD_MANAGER";
    public static String MznyBENAxj = "sccg_tap";
    public static String NDryZKfAi = "_aq";
    public static String RNwXSB = "gads:interscroller_ad:enabled";
    public static String TAqeeGRThGmXaEk = "releaseOneReference: Lock acquired";
    public static String TTmbcxuDGBAYZRQ = "MEDIA_INFO_BUFFERING_START";
    public static String TxAphXDABiIYj = "measurement.service_client.idle_disconnect_millis";
    public static String WLNs = "ol";
    public static String WNwtHAnmGFvQi = "rewarded";
    public static String YUwtdEVcwsyu = "NONE";
    public static String ZpdTtvE = "Empty impression URLs result.";
    public static String duUK = "expired_event_params";
    public static String eDEg = "ComioS1";
    public static String guLVofzup = "RESUMING_BY_EB";
    public static String jefpPeiEbR = "getScrapOrHiddenOrCachedHolderForPosition(";
    public static String lEZsuPtucYkl = "ON_BACK_INVOKED";
    /**
     * A fully qualified class name kept as plain text. The compiler does not check it, so renaming
     * that class would not update this value.
     */
    public static String lTONBgNxwyDLG = "com.google.android.gms.ads.mediation.customevent.CustomEventAdapter";
    public static String mUZD = "Size read is invalid start=";
    public static String nYbKRspq = "gads:unsampled_crash_reporting:enabled";
    public static String oQShQzXBxiEcNnO = "<this>";
    public static String oUTiiYy = "android.intent.action.EDIT";
    public static String pEeHK = "backEvent";
    public static String urYKx = "Shoegaze";
    public static String vkpkM = "Content-Encoding";
    public static String wYVh = ", packageName=";
    /**
     * In Java source the doubled backslash yields the pattern ^(\d+), which captures the run of
     * digits at the very start of a string. For "123abc" group 1 is "123", while "abc123" does not
     * match.
     */
    public static String yVlsgbMwFll = "^(\\d+)";
}
