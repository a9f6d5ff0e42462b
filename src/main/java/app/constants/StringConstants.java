/*
 * Holds string literals that other code reads by name, such as log messages, log tags, preference
 * and flag keys, MIME types and regex patterns. The fields are public static but not final, so
 * they are not compile-time constants: callers read the current value at run time, and any code
 * can reassign them.
 */
package app.constants;

public class StringConstants {
    public static String adClickedMessage = "Adapter called onAdClicked.";
    public static String adsTemplateSignalEnabled = "gads:nativeads:template_signal:enabled";
    public static String aesGcmSivKeyType = "type.googleapis.com/google.crypto.tink.AesGcmSivKey";
    public static String akTwiKey = "ak-twi";
    public static String blankString = "";
    public static String bmpExtension = ".bmp";
    public static String bytesSuffix = ", bytes=[...]}";
    public static String connectTimeoutMillisKey = "exo_connect_timeout_millis";
    public static String consentDeniedPrefix = "hasConsentFor: denied for purpose #";
    public static String deleteSkipFileSuccess = "RESULT_DELETE_SKIP_FILE_SUCCESS";
    /**
     * Escaped because an unescaped dot in a regex matches any character, so splitting on "." would
     * split at every character.
     */
    public static String dotRegex = "\\.";
    public static String dashSeparator = " - ";
    public static String getUrlAndCacheKey = "get-url-and-cache-key";
    public static String gmscoreAssetResponseLog = "Got gmscore asset response: ";
    public static String dtsAudioMimeType = "audio/vnd.dts";
    public static String emptyString = "";
    public static String exceptionKey = "exception";
    public static String heightKey = "height";
    public static String installReferrerUnavailableMessage = "Play Service for fetching Install Referrer is unavailable on device";
    public static String logKey = "log";
    /**
     * A Cache-Control directive prefix; the number of seconds is expected to follow directly after
     * the equals sign.
     */
    public static String maxAgePrefix = "max-age=";
    public static String newlineRegex = "\\n";
    public static String nullString = "null";
    public static String noLayoutManagerMessage = "Cannot scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.";
    public static String onRewardedKey = "onRewarded";
    /**
     * Starts with a comma and space so it can be appended straight after a previous field when
     * building a description string.
     */
    public static String priorityLabel = ", priority=";
    public static String pactNavigationEventKey = "gads:pact_navigation_event_to_request_channel";
    public static String customTabsHelperTag = "CustomTabsHelper";
    public static String certificatesQueryTag = "GoogleCertificatesQuery";
    public static String splitToken = "split";
    public static String readType = "READ";
    public static String resetPaidHandlerName = "DefaultGmsgHandlers.ResetPaid";
    public static String unconfirmedClickMessage = "Received unconfirmed click but UnconfirmedClickListener is null.";
    public static String unsupportedSubtitleError = "MEDIA_INFO_UNSUPPORTED_SUBTITLE";
    public static String textKey = "text";
    public static String tcomFrameId = "TCOM";
    public static String behaviorInflateError = "Could not inflate Behavior subclass ";
    public static String rawEventMissingMessage = "Raw event metadata record is missing. appId";
    public static String appCompatInflaterTag = "AppCompatViewInflater";
    public static String fragmentManagerTag = "FragmentManager";
    public static String voidType = "VOID";
}
