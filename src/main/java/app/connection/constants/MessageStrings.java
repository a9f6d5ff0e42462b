/*
 * Holds named String values read by other code: keys, tags, type names, separators and message
 * texts. Like CommonStrings, every field is public, static and non-final, so values can be
 * replaced at run time and each read sees the current value. Several fields start with equal text
 * yet remain separate variables.
 */
package app.connection.constants;

public class MessageStrings {
    /**
     * emptyString and emptyText begin with equal values, but reassigning one leaves the other
     * unchanged.
     */
    public static String emptyString = "";

    public static String supportMenuInflaterName = "SupportMenuInflater";

    public static String intentAsyncKey = "intent_async";

    public static String activityKey = "activity";

    public static String nativeExpressType = "NATIVE_EXPRESS";

    public static String colgroupTag = "colgroup";

    public static String cacheResponseKey = "cacheResponse";

    /**
     * Separators such as ", " and ", value=" include their spaces, so callers join pieces with
     * them directly.
     */
    public static String colonSign = ":";

    public static String utf16Charset = "UTF-16";

    /**
     * The message lists field names after the text; callers append those values themselves.
     */
    public static String tooManyEventsMessage = "Too many event names used, ignoring event. appId, name, supported count";

    public static String onKeyDownName = "ON_KEY_DOWN";

    public static String awaitCloseMessage = "awaitClose() can only be invoked from the producer context";

    public static String emptyText = "";

    public static String contextMissingMessage = "Context not provided to fetch application settings";

    public static String validSuffix = "vlid";

    public static String fetchingConfigMessage = "Fetching remote configuration";

    public static String commaSeparator = ", ";

    public static String intParamSeparator = ", int ";

    public static String initialStateKey = "initialState";

    public static String creativeFormatKey = "creative_format";

    public static String zzvValue = "zzV";

    /**
     * semicolonSign and semicolonSeparator start out equal yet are independent fields.
     */
    public static String semicolonSign = ";";

    public static String clearcutModifyLabel = "AdMobClearcutLogger.modify";

    public static String linkProgramError = "Could not link program: ";

    /**
     * Shares its text with CommonStrings.zzgKey, but the two are separate fields in separate
     * classes.
     */
    public static String zzgValue = "zzg";

    public static String asnpdcValue = "asnpdc";

    public static String semicolonSeparator = ";";

    public static String zzyValue = "zzy";

    public static String valueSeparator = ", value=";

    public static String adUnitIdKey = "ad_unit_id";

    public static String postMethod = "POST";

    public static String wbrTag = "wbr";

    public static String appOpenLoadOnBgKey = "gads:appopen_load_on_bg_thread";

    public static String vendingPackage = "com.android.vending";

    public static String uriMissingMessage = "The uri must be set.";

    public static String webpExtension = ".webp";

    public static String bannerType = "BANNER";

    public static String subjectDistanceTag = "SubjectDistance";

    public static String h5GmsgMessage = "H5 gmsg did not contain a valid object id: ";
}
