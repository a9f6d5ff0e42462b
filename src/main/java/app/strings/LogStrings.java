/*
 * Holds shared text constants (log and error messages, keys, flag names, SQL fragments, a regular
 * expression, and message prefixes and suffixes) as public static fields read through the class
 * name. None of them is final, so assigning to a field changes the value every later reader sees.
 */
package app.strings;

public class LogStrings {
    public static String unableToLogMessage = "Unable to log.";
    public static String nameKey = "name";
    /**
     * Begins and ends with a space so it can sit between two concatenated values without extra
     * separators.
     */
    public static String noAddressesMessage = " returned no addresses for ";
    public static String pauseAction = "pause";
    public static String newBrowserSuffix = " in a new browser.";
    public static String appSetIdLastUsedTimeKey = "app_set_id_last_used_time";
    /**
     * Selection clause with a single ? placeholder, so exactly one argument must be bound
     * alongside it.
     */
    public static String appIdSelection = "app_id=?";
    public static String activityCallbackErrorMessage = "Error registering activity lifecycle callbacks.";
    public static String maxWidthStyle = "max-width";
    public static String gzipEncoding = "gzip";
    public static String mediaInfoBadInterleaving = "MEDIA_INFO_BAD_INTERLEAVING";
    /**
     * Placeholders bind in order: the first argument sets output and the second matches id.
     */
    public static String updateWorkspecOutputQuery = "UPDATE workspec SET output=? WHERE id=?";
    public static String voiceAccessPackageName = "com.google.android.apps.accessibility.voiceaccess";
    public static String messagesKey = "messages";
    public static String reasonUnknown = "REASON_UNKNOWN";
    public static String googleName = "Google";
    public static String alarmMessagePrefix = "Opportunistically setting an alarm for ";
    public static String adviceKey = "advice";
    public static String customControlsAllowedKey = "customControlsAllowed";
    public static String boundsInWindowKey = "androidx.view.accessibility.AccessibilityNodeInfoCompat.BOUNDS_IN_WINDOW_KEY";
    public static String remoteFieldKeyZzg = "zzg";
    public static String flagConvertToPlainText = "FLAG_CONVERT_TO_PLAIN_TEXT";
    public static String startingWorkPrefix = "Starting work for ";
    public static String fromPrefix = "from ";
    public static String audienceNoIdMessage = "Audience with no ID. appId";
    public static String nullString = "null";
    public static String afmaVersionError = "AfmaVersion can't be null or empty. Please set up afmaVersion in CsiConfiguration.";
    public static String iurlKey = "iurl";
    public static String networkTypeUnspecified = "NETWORKTYPE_UNSPECIFIED";
    public static String htmlLoadedEvent = "htmlLoaded";
    public static String wsScheme = "ws:";
    /**
     * Starts with a comma and ends in =, so it follows one value and precedes the next in a
     * key=value listing; refreshTokenSuffix below is built the same way.
     */
    public static String photoPresentationSuffix = ", photoPresentationTimestampUs=";
    public static String declineLabel = "Decline";
    public static String finishSessionMethod = "finishSession";
    public static String eventProtoStart = "event {\n";
    public static String heightStyle = "height";
    public static String closeAction = "close";
    public static String newSessionMessage = "Getting a new session for JS Engine.";
    /**
     * Matches one name=value pair after at least one space. Group 1 is the name, group 3 the
     * contents of a quoted value and group 4 an unquoted value, followed by optional spaces and
     * then a comma or the end of input. For the input ` charset="utf-8",` group 1 is charset and
     * group 3 is utf-8.
     */
    public static String httpHeaderRegex = " +([^ \"=]*)=(:?\"([^\"]*)\"|([^ \"=]*)) *(:?,|$)";
    public static String setAlpnProtocolsMethod = "setAlpnProtocols";
    public static String remoteCallErrorMessage = "#007 Could not call remote method.";
    public static String fieldSuffixF = "_f";
    public static String safelistEmptyMessage = "Safelisted event list is empty. Ignoring";
    public static String alreadyInstalledResult = "RESULT_ALREADY_INSTALLED";
    public static String gpCode = "GP";
    public static String backendRequestError = "Could not make request to the backend";
    public static String emptyString = "";
    public static String blankString = "";
    public static String allocIdPlaceholder = "@gw_allocid@";
    public static String refreshTokenSuffix = ", refreshToken=";
    public static String messageClassError = "Message classes must extend GeneratedMessage or GeneratedMessageLite";
    public static String scarEncryptionKeyGbidFlag = "gads:scar_encryption_key_for_gbid:enabled";
    /**
     * The name the JVM gives a class's static initializer.
     */
    public static String clinitName = "<clinit>";
    public static String unregisteringReceiverSuffix = ": unregistering receiver";
    public static String sslParamsError = "unable to set ssl parameters";
}
