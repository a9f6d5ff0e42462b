/*
 * Holds another set of strings as public static fields, among them output labels, an SQL
 * statement, an HTTP method, URL schemes, codec and MIME identifiers, keys and error messages.
 * Callers read the fields directly, and since none is final, a reassignment by any caller changes
 * what every other caller sees.
 */
package app.ads.constants;

public class MiscStrings {

    /**
     * The leading space separates this label from whatever text precedes it.
     */
    public static String targetRequestCodeLabel = " mTargetRequestCode=";
    public static String cascadeMode = "CASCADE";
    public static String captionKey = "caption";
    public static String transitionTypeMismatchMessage = " which uses a different Transition  type than other Fragments.";
    public static String gesturesInitThreadEnabledKey = "gads:gestures:init_new_thread:enabled";
    public static String spliceKey = "splice";
    public static String ivSizeNotSetMessage = "IV size is not set";
    public static String comma = ",";
    public static String doneSuffix = ".done";
    public static String debugSignalsKey = "debug_signals";
    /**
     * Adds a nullable TEXT column e_tag to the apps table, so existing rows get NULL there;
     * running it a second time fails because the column already exists.
     */
    public static String addETagColumnSql = "ALTER TABLE apps ADD COLUMN e_tag TEXT;";
    public static String closeBrace = "}";
    public static String zzaKeyName = "zzaK";
    public static String inputAlreadyReadMessage = "Input stream already read and parsed, cannot re-read.";
    public static String lenientFormatErrorPrefix = "Exception during lenientFormat for ";
    public static String malformedHevcCodecMessage = "Ignoring malformed HEVC codec string: ";
    public static String refreshLockTraceMessage = "refreshIfDestroyed: Trying to acquire lock";
    public static String alreadyRegisteredWithMessage = ") is already registered with ";
    /**
     * No leading separator, so callers add one if this follows another field.
     */
    public static String millisLabel = "ms=";
    public static String periodCountKey = "period_count";
    public static String generateEventIdName = "generateEventId";
    /**
     * HTTP method names are case-sensitive, and HttpURLConnection.setRequestMethod accepts the
     * upper-case "POST" form.
     */
    public static String postMethod = "POST";
    public static String seKey = "se";
    public static String fontItalicKey = "font_italic";
    public static String noIdContainerMessage = " to container view with no id";
    public static String errorKey = "error";
    public static String omxGoogleCodecPrefix = "OMX.google";
    public static String elementKey = "element";
    public static String hostNullMessage = "host == null";
    /**
     * Interned like the other empty-string fields, so it is the same object as
     * AdsFragmentStrings.emptyString until either is reassigned.
     */
    public static String emptyString = "";
    public static String admobKey = "admob";
    public static String heightKey = "height";
    public static String onPageStartedPrefix = "onPageStarted: ";
    public static String paidEventListenerClassName = "com.google.android.gms.ads.internal.client.IOnPaidEventListener";
    public static String unsupportedMessageTypePrefix = "Unsupported message type: ";
    public static String ac3MimeTypeCode = "A_AC3";
    public static String twitterPackageName = "com.twitter.android";
    public static String framingBitMessage = "framing bit after modes not set as expected";
    /**
     * A check like url.startsWith(httpScheme) is also true for "https" URLs, so code that tells
     * the two apart must test this value first.
     */
    public static String httpsScheme = "https";
    public static String recyclerViewTransitionMessage = "Providing a LayoutTransition into RecyclerView is not supported. Please use setItemAnimator() instead for animating changes to the items in this RecyclerView";

}
