/*
 * Gathers shared string literals as public static fields: message fragments, SQL table
 * definitions, MIME types, keys and names. The fields are not final, so any class can reassign
 * one, and every later reader sees the new value.
 */
package app.constants2;

public class StringConstants {
    public static String MATCH_DEF_INDENT = "      matchDef";
    public static String ZZK = "zzK";
    public static String HARD_LIGHT_BLEND_MODE = "HARD_LIGHT";
    public static String PARENT_NOT_CONSTRAINT_LAYOUT_ERROR = "Parent not a ConstraintLayout";
    public static String ZZH = "zzh";
    public static String HEADLINE = "headline";
    public static String EMPTY = "";
    public static String PROVIDER = "provider";
    public static String MIME_DTS = "audio/vnd.dts";
    /**
     * Ends in a colon and a space, so the cause text is appended directly after it.
     */
    public static String FAILED_WRITABLE_DB_MESSAGE = "Failed to get writable offline buffering database: ";
    public static String E_KEY = "e";
    public static String X_KEY = "x";
    /**
     * The trailing space leaves room for the index number to be appended.
     */
    public static String ELEMENT_AT_INDEX = "Element at index ";
    public static String PRE = "pre";
    public static String LOCAL_SERVICE_STARTING = "Local AppMeasurementService is starting up";
    public static String SHA_384 = "SHA384";
    public static String MIGRATION_FROM = "Migration from ";
    /**
     * Starts with a period and a space, so it continues a message built before it rather than
     * starting one.
     */
    public static String MIMETYPE_SEPARATOR = ". Mimetype=";
    public static String PACKAGE_NAME = "package_name";
    public static String KEY_THEME = "key_theme";
    public static String VERTICAL_RUN_PREFIX = "VerticalRun ";
    /**
     * An Android speech recognizer intent extra key, written out in full.
     */
    public static String EXTRA_RESULTS_PENDINGINTENT_BUNDLE = "android.speech.extra.RESULTS_PENDINGINTENT_BUNDLE";
    public static String PIPE = "|";
    public static String RB_TYPE = "rb_type";
    /**
     * Creates the WorkName table. Its primary key is the (name, work_spec_id) pair, so one name
     * can map to several work specs. Updating or deleting a WorkSpec id cascades to the rows that
     * reference it.
     */
    public static String CREATE_WORK_NAME_TABLE = "CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )";
    /**
     * A cipher suite name in its standard TLS spelling.
     */
    public static String TLS_RSA_AES_128_CBC_SHA = "TLS_RSA_WITH_AES_128_CBC_SHA";
    public static String ERR_SUFFIX = "_err";
    public static String MIME_PGS = "application/pgs";
    public static String REFRESH_LOCK_ACQUIRED = "refreshIfDestroyed: Lock acquired";
    public static String SPACE = " ";
    public static String THIS_0_FIELD_NAME = "this$0";
    public static String ZZD = "zzd";
    /**
     * Starts with a comma, so it follows a class name already written into the message.
     */
    public static String CREATION_EXTRAS_MESSAGE = ", you will need CreationExtras to use AndroidViewModel with the default ViewModelProvider.Factory";
    public static String EVENT_NO_AGGREGATE_MESSAGE = "Event being bundled has no eventAggregate. appId, eventName";
    public static String CODE_3009 = "3009";
    public static String UTF_8 = "UTF-8";
    public static String CONDITIONAL_PROPERTIES = "conditional_properties";
    public static String NOT_ASSOCIATED_FRAGMENT_MANAGER = " not associated with a fragment manager.";
    /**
     * Starts with a period, so it is appended straight after an object name.
     */
    public static String PRIOR_RESPONSE_NOT_NULL = ".priorResponse != null";
    public static String LTE = "LTE";
    public static String NO_THANKS = "No thanks";
    public static String NO_UNSUPPORTED_TYPE = "NO_UNSUPPORTED_TYPE";
    public static String NOT_ATTACHED_CONTEXT = " not attached to a context.";
    /**
     * The field length number is appended after the final space.
     */
    public static String LENGTH_PREFIX_OVERFLOW = "Length-prefixed field longer than remaining buffer. Field length: ";
    public static String LIGHT_GREY = "lightgrey";
    public static String ZZZ = "zzz";
    public static String OPERATION_OPEN = "Operation {";
    public static String END = "end";
    public static String NOT_VALID_ANCESTOR = " is not a valid ancestor";
    public static String GET_SIGNATURE = "getSignature(...)";
    public static String BEGIN_TO_RENDER = "BEGIN_TO_RENDER";
    public static String ACTIVITY = "activity";
    public static String PROTOCOL_END_GROUP_MISMATCH = "Protocol message end-group tag did not match expected tag.";
    public static String V_SEPARATOR = ", v=";
    public static String U_SD = "u_sd";
    public static String OFFLINE_NOTIFICATION_ACTION = "offline_notification_action";
    public static String CLOSE_BRACE = "}";
    /**
     * A CSS pseudo-class selector token, including its leading colon.
     */
    public static String HAS_PSEUDO = ":has";
    /**
     * Creates raw_events_metadata keyed on (app_id, metadata_fingerprint). Each app can keep one
     * metadata blob per fingerprint value.
     */
    public static String CREATE_RAW_EVENTS_METADATA_TABLE = "CREATE TABLE IF NOT EXISTS raw_events_metadata ( app_id TEXT NOT NULL, metadata_fingerprint INTEGER NOT NULL, metadata BLOB NOT NULL, PRIMARY KEY (app_id, metadata_fingerprint));";
}
