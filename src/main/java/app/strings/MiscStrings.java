/*
 * Keeps another set of shared text constants (message fragments, keys, flag names, short codes and
 * format patterns) as public static, non-final fields read through the class name.
 */
package app.strings;

public class MiscStrings {
    /**
     * Starts with a semicolon and ends with a space, so it slots between two appended values.
     */
    public static String packageNameSuffix = "; packageName: ";
    public static String fhcrcCode = "FHCRC";
    public static String openBracket = "[";
    public static String herolteDevice = "herolte";
    public static String zzjKey = "zzJ";
    public static String notificationFlowDisabledKey = "notification_flow_disabled";
    public static String openParen = "(";
    public static String appSessionTimeoutKey = "gads:app_activity_tracker:app_session_timeout_ms";
    public static String roCode = "RO";
    public static String zzoKey = "zzO";
    public static String passthroughErrorMessage = "Unable to configure passthrough for: ";
    public static String campaignInfoSourceKey = "campaign_info_source";
    /**
     * Ends with a trailing space so the offending value can follow it directly.
     */
    public static String applyArgumentsError = "Function arguments for Apply are not a list found ";
    public static String customTransformationsSuffix = "from custom transformations";
    public static String aesGcmSivKeyError = "Parsing AesGcmSivKey failed";
    public static String factoryName = "factory";
    public static String onAdLeftApplication = "onAdLeftApplication";
    public static String skippedMetadataEntryMessage = "Skipped unknown metadata entry: ";
    public static String mgCode = "MG";
    public static String fromIndexMessage = "fromIndex: ";
    /**
     * Spaces on both sides let a number sit before it and more text after it.
     */
    public static String nanosecondsSuffix = " nanoseconds ";
    public static String zzeKey = "zze";
    public static String mutedKey = "muted";
    public static String videoShutterEnabledKey = "gads:video:shutter:enabled";
    public static String emptyProductListMessage = "Product list cannot be empty.";
    /**
     * Already carries a query string, so extra parameters must be appended with & rather than ?.
     */
    public static String pingUrl = "https://pagead2.googlesyndication.com/pagead/ping?e=2&f=1";
    public static String overLimitDeleteError = "Error deleting over the limit events. appId";
    public static String questionMark = "?";
    public static String zzfKey = "zzf";
    public static String audioAc4Mime = "audio/ac4";
    public static String percentageDiscountKey = "percentageDiscount";
    public static String referenceColumnsSuffix = ", referenceColumnNames=";
    public static String colonSeparator = ":";
    public static String fluidName = "FLUID";
    public static String twoDigits = "02";
    /**
     * Fully qualified interface name, the same text Class.getName returns for ListIterator.
     */
    public static String listIteratorClassName = "java.util.ListIterator";
    public static String scionRedactionFlag = "measurement.redaction.scion_payload_generator";
    public static String contextKey = "context";
    /**
     * Format pattern with two %s slots: String.format(negativeValueError, "count", -1) gives
     * "count (-1) must not be negative".
     */
    public static String negativeValueError = "%s (%s) must not be negative";
    public static String nullEntryMessage = "null value in entry: ";
    public static String samplingRateError = "Invalid sampling rate. Event name, sample rate";
    public static String efsKey = "_efs";
    /**
     * Spaced on both ends so it joins a preceding value to a following fragment name.
     */
    public static String onFragmentSuffix = " on Fragment ";
    public static String parcelIllegalAccessError = "VersionedParcel encountered IllegalAccessException";
    public static String keySizeMismatch = "Key size mismatch";
    public static String gmsClientTag = "GmsClient";
}
