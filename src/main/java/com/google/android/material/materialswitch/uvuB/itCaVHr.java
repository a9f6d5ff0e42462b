/*
 * Provides a third holder of public static String fields, not final and without methods. It covers
 * log and error messages, setting and parameter names, media MIME types and single punctuation
 * marks. Any code can read or replace a value, and a replacement is seen everywhere afterwards.
 */
package com.google.android.material.materialswitch.uvuB;

public class itCaVHr {
    /**
     * Starts with a comma and a space, so it fits between fields when a description is built by
     * concatenation.
     */
    public static String BUv = ", requiresStorageNotLow=";
    public static String CcJHiC = "Invalid number of entries for fontSize: ";
    public static String CkOSqiDGBqit = "Only supports full channel mask-based audio presentation";
    public static String CzWyFZANRWU = "dex";
    public static String EGxMUs = " HTTP/1.1";
    public static String GEkMmqKeH = "internal.appMetadata";
    public static String HZAByKCpUhqndV = "TO";
    public static String HzaA = "zzj";
    public static String JouVmBmRMlG = "uimode";
    public static String KPfBMXqUcWmIS = "gads:signals:ad_id_info:enabled";
    public static String KeR = "_uwa";
    public static String KkLcr = "Removing command ";
    public static String LJAMxIFVMYWv = "SCAR_REQUEST_TYPE_GUILDER";
    public static String LOAk = "ExifInterface";
    /**
     * This field and two others hold the same "}" text. Each can be reassigned on its own, so
     * their values can diverge.
     */
    public static String MdEZn = "}";
    public static String MdbtDA = "codecName";
    public static String MyHFA = "}";
    public static String NLVCKeGAxcMTA = "Dance";
    public static String OHQekeBkbsjaxW = "EMPTY";
    public static String QUXIMb = "tr";
    public static String QsQxctFD = "muv_max";
    public static String RuRsC = "inputFuture=[";
    public static String TtrqTntgn = "com.example.app.ACTION_PROGRESS";
    public static String UXAIjFWeniRge = " purchaseState: ";
    public static String Ujp = "asset_view_signal";
    public static String WoFqLcBuvqsPQ = "ppid";
    public static String YKKZRoKUUFlyZsX = "measurement";
    public static String ZCAyVNljtjw = "gads:attr_reporting_domain_overwrite";
    public static String ZsN = "capacity=";
    public static String bWyKSLkcmF = "SFIXED32_LIST";
    public static String dFExLR = "gads:refresh_cld_for_scar:enabled";
    public static String eLRdQR = "Permanently failed to retrieve Deferred Deep Link. Reached maximum retries.";
    public static String ewZJdbrFIgIeWN = "spinner_jank";
    /**
     * Equal to a field in the chip constant class, but the two are stored separately.
     */
    public static String fQH = "measurement.collection.service.update_with_analytics_fix";
    public static String iAzlPrdYH = "thead";
    public static String jnKA = "app_id";
    public static String kkTwjv = " block";
    public static String lKLT = "confirmation";
    public static String loxKwFhMis = "audio";
    public static String muchG = "/inspectorStorage";
    public static String nRDUWeqDutDJY = "setAdMetadataListener must be called on the main UI thread.";
    public static String nYCVNgrpIfvMM = "Can not perform this action after onSaveInstanceState";
    /**
     * Java performs no string interpolation, so $totalBytesRead stays in the text literally. Any
     * count has to be concatenated separately, and the trailing space after "Expected" leaves room
     * for a value appended there.
     */
    public static String oKsjI = "Invalid zip data. Stream ended after $totalBytesRead bytes. Expected ";
    public static String qmyGLONrMOyDW = "args";
    public static String qpoq = "6";
    public static String uDHXCNLudt = "zzp";
    public static String vzmoVxzwJRExq = "audio/ac3";
    public static String waIA = "session_id";
    public static String xNKHNYolAU = "AppMeasurementService started with null intent";
    public static String xWqiOGzMNIBlZDX = "C";
    public static String zsyYCCQAJvAVn = "}";
}
