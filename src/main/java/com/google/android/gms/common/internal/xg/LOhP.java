/*
 * Holds a table of string constants as public static fields, each assigned once in the static
 * initializer when the class is first initialized. The values mix log and error messages, header
 * and key names, media type strings, a format pattern and a regular expression. The class has no
 * methods, so it is used only by reading its fields, and because none of them is final any code
 * with access can also reassign them.
 */
package com.google.android.gms.common.internal.xg;

public class LOhP {
    /**
     * Every field below is non-final and is null until the static block runs, and that block
     * assigns all of them in one pass.
     */
    public static String AGMmc;
    public static String AMmjosLEwwL;
    public static String CjEtsGNVF;
    public static String EHsSxmxebsrvlj;
    public static String EzFfH;
    public static String FWoYF;
    public static String GUwrvSo;
    public static String HhrL;
    public static String HqqbjELXUQA;
    public static String IawYu;
    public static String Idgz;
    public static String InZstZwnOLMknJp;
    public static String KeljKTxLdqqm;
    public static String KmkxYRX;
    public static String LXI;
    public static String Lxu;
    public static String PdsZ;
    public static String TQHIGJXWdULcX;
    public static String TdPWWKTrfKCP;
    public static String UTUZZ;
    public static String WDs;
    public static String XsriaISrdym;
    public static String YhAa;
    public static String YwbdbdUtvsp;
    public static String ZdTWqac;
    public static String ZswtqLza;
    public static String bLGuKzIICR;
    public static String dBqIzJDZrR;
    public static String dHuoxkBhuleYtl;
    public static String dJZsGfyoTmtd;
    public static String dXTPOoEokX;
    public static String egeMJeEkqpdYKD;
    public static String fEgim;
    public static String fmUmGDvlvMGj;
    public static String gASkSoypxGaWCOw;
    public static String hGUgwTa;
    public static String jHjARqWmbnvgc;
    public static String kEHWngdT;
    public static String kItRMEue;
    public static String lLLfakcqSDUf;
    public static String ltTJZOcaQQeTHt;
    public static String miFuIzY;
    public static String mvzhOYt;
    public static String mxs;
    public static String nHIdQoTaBhKmrd;
    public static String nRi;
    public static String nlNtZRYzCYkJDK;
    public static String oBBZxHzDWdm;
    public static String oCvnGxFGdWueul;
    public static String puCZHOHbh;
    public static String qTaFPBPLwxiMEXG;
    public static String qhiBnEG;
    public static String rsrtTB;
    public static String uOvLRWGo;
    public static String uYVzuuMt;
    public static String ukNbCAQdeg;
    public static String vDtWMBm;
    public static String vFZK;
    public static String wVAAYTKvP;
    public static String xWv;
    public static String ypAgmEWFpXa;
    public static String zbNxzTn;

    static {
        // Two comma-separated names with no spaces, held as one value rather than as a list.
        AGMmc = "app_id,consent_state";
        // Digits stored as text, so they must be parsed before use as a number.
        AMmjosLEwwL = "3007";
        CjEtsGNVF = "FragmentManager";
        EHsSxmxebsrvlj = "ITEM_ID_LIST";
        EzFfH = "Unable to call setMediaViewImageScaleType on delegate";
        FWoYF = "viewport";
        // Separator made of a comma and one space, for joining pieces of text.
        GUwrvSo = ", ";
        HhrL = "Property \"autoMetadata\" has not been set";
        HqqbjELXUQA = "onCancelledList: ";
        IawYu = "Install Referrer Service connected";
        Idgz = "Unable to check ActivityThread for processName";
        InZstZwnOLMknJp = "context";
        KeljKTxLdqqm = "cens";
        // Format pattern with one %s slot, so String.format with a single argument x yields
        // :not(x).
        KmkxYRX = ":not(%s)";
        LXI = "/canOpenURLs";
        Lxu = "#008 Must be called on the main UI thread.";
        PdsZ = "run_in_foreground";
        TQHIGJXWdULcX = "zzh";
        TdPWWKTrfKCP = "TtmlParser";
        UTUZZ = "button";
        WDs = "REQUEST_WILL_PROCESS_RESPONSE";
        XsriaISrdym = "audio/vnd.dts.hd;profile=lbr";
        YhAa = "Failed to update remote config (got 0). appId";
        YwbdbdUtvsp = "owner";
        // Type URL in the googleapis form, a host followed by a fully qualified message name.
        ZdTWqac = "type.googleapis.com/google.crypto.tink.HmacKey";
        ZswtqLza = "CreationExtras must have a value by `VIEW_MODEL_STORE_OWNER_KEY`";
        bLGuKzIICR = "BREAK";
        dBqIzJDZrR = "V_VP9";
        dHuoxkBhuleYtl = "strokeLineJoin";
        // HTTP header name; header names match case-insensitively, so this differs from the
        // lowercase content-type entry below only in letter case style.
        dJZsGfyoTmtd = "User-Agent";
        dXTPOoEokX = ": Error creating LayoutManager ";
        egeMJeEkqpdYKD = "activity";
        fEgim = "This device doesn't support aot. Did you call deviceSupportsAotProfile()?";
        fmUmGDvlvMGj = "ExoPlayer/2";
        gASkSoypxGaWCOw = "CustomRenderer";
        hGUgwTa = "hasBeta";
        jHjARqWmbnvgc = "Unable to call stop on video controller.";
        kEHWngdT = "DK";
        // Fragment with spaces and punctuation at its edges, meant to be joined with other text
        // rather than shown alone.
        kItRMEue = " executed; reschedule = ";
        lLLfakcqSDUf = "Unsupported obu_extension_flag";
        ltTJZOcaQQeTHt = "G";
        miFuIzY = "rtb_native_required_assets";
        mvzhOYt = "content-type";
        mxs = ": registering receiver";
        // Regular expression written as a Java string: (?i) makes it case-insensitive, doubled
        // backslashes become single escapes, and it matches https URLs on
        // tpc.googlesyndication.com or on an lh host numbered by one or more digits under
        // googleusercontent.com, with any path after the slash.
        nHIdQoTaBhKmrd = "(?i)https:\\/\\/(tpc\\.googlesyndication\\.com\\/(.*)|lh\\d+\\.googleusercontent\\.com\\/(.*))";
        nRi = "Target must not be null.";
        nlNtZRYzCYkJDK = " is not within a subclass of FragmentActivity.";
        oBBZxHzDWdm = "initial_delay";
        oCvnGxFGdWueul = "measurement.service.clear_global_params_on_uninstall";
        puCZHOHbh = "sdkVersion";
        qTaFPBPLwxiMEXG = "asList(...)";
        qhiBnEG = "KEY_WORKSPEC_ID";
        rsrtTB = "version";
        uOvLRWGo = "createWebViewProviderFactory";
        uYVzuuMt = "Ignoring malformed cell resolution: ";
        ukNbCAQdeg = "Completed";
        // Leading space shows this is a suffix appended after a name.
        vDtWMBm = " must call proceed() exactly once";
        vFZK = "PLAY_BILLING_LIBRARY";
        wVAAYTKvP = "message";
        xWv = "com.google.android.gms.ads.internal.client.IAdManager";
        ypAgmEWFpXa = "zh-hak";
        // Fragment with a leading comma and a trailing space, for use in the middle of a longer
        // message.
        zbNxzTn = ", 12-byte IV, 16-byte tag, and ";
    }
}
