/*
 * Holds named String values that other code reads in place of literals: map and preference keys,
 * type names, log tags, messages and separator fragments. Every field is public, static and not
 * final, so any class can read or replace a value, and readers get whatever is stored when they
 * look. No logic runs here and nothing is checked.
 */
package app.connection.constants;

public class CommonStrings {
    /**
     * Because these fields are not final, the compiler doesn't inline them as constants; each read
     * loads the current field value, so a reassignment shows up for every later reader.
     */
    public static String previousScreenName = "ga_previous_screen";

    public static String inAppType = "inapp";

    public static String threadName = "thead";

    public static String colorSpaceName = "ColorSpace";

    /**
     * Message texts are stored exactly as shown, wording included; callers that match on them need
     * the same text.
     */
    public static String mainThreadError = "Method must be call on main thread.";

    public static String installSuccessResult = "RESULT_INSTALL_SUCCESS";

    public static String gmsClientTag = "GmsClient";

    public static String autoType = "auto";

    public static String hourUnit = "hr";

    public static String namePrefix = "Name: ";

    public static String zzgKey = "zzg";

    public static String gwsQueryIdKey = "gws_query_id";

    public static String coroutineScopePrefix = "CoroutineScope(coroutineContext=";

    /**
     * Separator and bracket fields carry their spacing as part of the value, e.g. " [" begins with
     * a space, so concatenating them adds no further padding.
     */
    public static String openBracket = " [";

    public static String heCode = "he";

    public static String cookieType = "cookie";

    public static String schedulerConfigPrefix = "SchedulerConfig{clock=";

    public static String advertiserType = "advertiser";

    public static String closeBrace = "}";

    public static String hitRateSeparator = ",hitRate=";

    /**
     * Keys with a colon-separated prefix are kept whole; nothing here splits or parses them.
     */
    public static String bindOnForegroundKey = "gads:cache:bind_on_foreground";

    public static String nativeType = "NATIVE";

    public static String dType = "d";

    public static String releaseLockMessage = "releaseOneReference: Lock released";

    public static String adManagerInterface = "com.google.android.gms.ads.internal.client.IAdManager";

    public static String unexpectedStartMessage = "Unexpected start indicator: expected ";

    public static String closeParen = ")";

    public static String genericType = "generic";

    public static String animatorDurationScaleKey = "animator_duration_scale";

    public static String downloadTimeoutKey = "downloadTimeout";

    public static String localModuleMessage = "Considering local module ";

    public static String completionListenerMessage = "A completion listener for SystemAlarmDispatcher already exists.";

    public static String gmscvTag = "gmscv";

    public static String jmValue = "JM";

    public static String equalsSign = "=";

    public static String firstLineKey = "firstline";

    public static String commandType = "command";
}
