/*
 * Holds a set of public static String constants in one class with no methods: log and exception
 * message fragments, key and setting names, type labels and punctuation marks. None of the fields
 * is final, so any code can reassign one, and every later reader sees the new value; the class
 * itself is shared state.
 */
package com.google.android.material.chip.OjKX;

public class eZvtKtYrEhmb {
    /**
     * Several values, like this one, end in a space or separator and read as the leading part of a
     * message, so a further value is meant to be appended after them.
     */
    public static String ASQLup = "Invalid event ID: ";
    public static String BmHgWwPeliU = "messageType";
    public static String CBOCbiBuXZ = "contentUrlOptedOutSetting";
    public static String CyhBaDUFaGS = ", layoutGravity=";
    public static String GrqEtKWWE = "Invalid shadow bounds. Check that the treatments result in a valid path.";
    public static String IERyxpVm = "right";
    public static String ITHGMQv = "audio/midi";
    public static String Idfb = "LATMTD";
    public static String JvLlcZPmjWRSt = "zzZ";
    public static String LeIWcxuA = "Do not set the background resource; Chip manages its own background drawable.";
    public static String LsnfWdtmhtM = "auto";
    /**
     * The same text is also held by a field in the materialswitch constant class. They are
     * separate fields, so reassigning one leaves the other unchanged.
     */
    public static String MYpPhW = "measurement.collection.service.update_with_analytics_fix";
    public static String MoHS = "AdMediaPlayerView MediaPlayer error: ";
    public static String NxScGDekfQ = "elements";
    public static String OMXAdbjRXDGlE = "requires_charging";
    public static String PbkIyerPokGbgn = "Activity not found while launching ";
    public static String QSJtMrr = ",";
    public static String QaFdYqzXQmkYlvE = "INTEGER";
    public static String RphW = "property ";
    public static String SoxWeX = "r";
    public static String TWnumHan = "VIDEO";
    /**
     * Short values such as this one recur in other constant classes. Equal text does not link the
     * fields, and each can be changed independently.
     */
    public static String UcfI = "zzj";
    public static String WpuJuCnbpnWXpp = "crash_without_write";
    public static String XFMotUjCLxpWDP = "enableVertexAttribArray";
    public static String XIojxRpIMFvsByO = "enhanced-intelligibility";
    public static String XRKkIDflAxSbw = "zzL";
    public static String ZQRmR = "gads:afs:csa_webview_static_file_path";
    public static String ZuZHqXxPpU = "Points are too far apart ";
    public static String bdbqlYCvV = "Text";
    public static String duauyVnNWju = "Failed to load and cache a form, error=";
    public static String eWYKeMPnWqargN = "Discarding retained Fragment ";
    public static String estmUhz = "zzg";
    public static String fSIKbmcX = "unable to log";
    public static String hwleoUZ = "Continuation token: ";
    public static String inlcz = "FLOAT";
    public static String jYrpBYsdKVWrQH = "device-brand";
    public static String kfujovoGg = "SensorBottomBorder";
    public static String lAQcFUxXjTWmFhU = "PlayCore";
    public static String lHyyNEYHEBxTzcO = ">";
    public static String lQLm = "FIS_v2 ";
    public static String nJf = "pending_intent";
    public static String npziofcHglx = "Certificate chain too long: ";
    public static String omZm = "lat_ms";
    public static String oqCQ = "backoff_delay_duration";
    public static String rQd = "adapter_l";
    public static String tionabLW = "Control does not have functions";
    public static String vguOsdNUTPRBBR = "http";
    public static String wtXmh = "safelisted_events";
    public static String xvW = "DEFAULT";
    public static String yobEB = ")";
    public static String zyapazBHXPF = "";
}
