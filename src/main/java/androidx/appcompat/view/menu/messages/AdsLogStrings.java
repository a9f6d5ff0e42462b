/*
 * Keeps log messages, preference keys, class names and text fragments as public static fields, so
 * other code refers to a field instead of repeating the literal. The class has no methods and
 * never reads its own fields. The fields are static but not final, so one assignment anywhere
 * changes the value that every later reader in the same class loader sees.
 */
package androidx.appcompat.view.menu.messages;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and an instance carries
 * no state of its own.
 */
public class AdsLogStrings {


    public static String zzalKey = "zzal";
    public static String fpsPrefix = "fps_p_";
    public static String videoStartUrlsKey = "video_start_urls";
    public static String logEventDroppedReasonMessage = "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN";
    /**
     * Only the raw text is kept here, and this class does nothing further with it.
     */
    public static String encodedConstant = "AMztxBQmasdCMrU1nlH2RhtlfSPsjcYFxTHFmKvCDYM=";
    public static String noOgTagsMessage = "doInBackground: no OG tags";
    /**
     * The two leading spaces indent the label in assembled text, e.g. cacheSizeLabel + 42 gives "
     * Cache Size: 42".
     */
    public static String cacheSizeLabel = "  Cache Size: ";
    public static String outOfContextTesterClassName = "com.google.android.gms.ads.internal.client.IOutOfContextTester";
    public static String omidSettingsKey = "omid_settings";
    public static String zzcKey = "zzc";
    /**
     * The leading comma and space let it follow an earlier field in a one-line description, e.g.
     * "a=1" + maxAllowedDelayLabel + 50 gives "a=1, maxAllowedDelay=50".
     */
    public static String maxAllowedDelayLabel = ", maxAllowedDelay=";
    /**
     * Holds only the scheme name, with no "://", so callers add the separator themselves.
     */
    public static String httpScheme = "http";
    public static String batteryNotLowTrackerName = "BatteryNotLowTracker";
    public static String typeSettingsStreamMessage = "TYPE_SETTINGS streamId != 0";
    /**
     * A run of spaces only, so prefixing it to a line indents that line by its length.
     */
    public static String indentSpaces = "                  ";
    public static String appVolumeNotInitializedMessage = "MobileAds.initialize() must be called prior to setting the app volume.";
    public static String scanCoreName = "ScanCore";
    public static String space = " ";
    public static String illegalAmrPrefix = "Illegal AMR ";
    public static String workSpecIdLabel = ", workSpecId: ";
    public static String dynamicLayoutChangeWatcherClassName = "android.text.DynamicLayout$ChangeWatcher";
    public static String unsupportedArtVersionCode = "RESULT_UNSUPPORTED_ART_VERSION";
    public static String javascriptEnginePostDelayedMessage = "loadJavascriptEngine > Before calling ADMOB_UI_HANDLER.postDelayed";
    public static String ltOperator = "lt";
    public static String quoteChar = "\"";
    public static String closeParen = ")";
    /**
     * Spaces on both ends let it sit between two values, e.g. "count" + lessThanMessage + 0 gives
     * "count cannot be less than 0".
     */
    public static String lessThanMessage = " cannot be less than ";
    public static String playBillingPrefix = "PlayBillingLibrary-";
    public static String integerType = "INTEGER";
    public static String pcmEncodingKey = "pcm-encoding";
    public static String objectKey = "object";
    public static String utf8Charset = "UTF-8";
    public static String pcvmspfKey = "pcvmspf";
    public static String inspectorUiInvocationMillisKey = "gads:inspector:ui_invocation_millis";
    public static String nullInterstitialMessage = "Can not show null mediation interstitial ad.";
    public static String kmsEnvelopeAeadKeyTypeUrl = "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    public static String workerClassNameKey = "worker_class_name";
    /**
     * Every piece is a string literal, so the + chain is a constant expression that the compiler
     * joins into one string, and no concatenation happens at run time.
     */
    public static String scrollCallbackMessage =
        "Cannot call this method in a scroll callback. Scroll callbacks might"
            + "be run during a measure & layout pass where you cannot change the"
            + "RecyclerView data. Any method call that might change the structure"
            + "of the RecyclerView or the adapter contents should be postponed to"
            + "the next frame.";

    public static String notInitializedMessage = "Not initialized!";
    public static String rewardedType = "REWARDED";
    public static String remoteConfigMergeMessage = "Unable to merge remote config. appId";
    /**
     * Holds the text "0", not a number; Integer.parseInt(zeroString) returns 0.
     */
    public static String zeroString = "0";
    public static String sourceExtensionJsonProto3Key = "sourceExtensionJsonProto3";
    public static String appOpenManagerName = "AppOpenManager";
    public static String callToActionKey = "call_to_action";
    public static String pccKey = "pcc";
    public static String coordinatorLayoutNotFoundMessage = "Could not find CoordinatorLayout descendant view with id ";


}
