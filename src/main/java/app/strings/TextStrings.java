/*
 * Holds more shared text constants (SQL, selectors, keys, flag names and message fragments) as
 * public static, non-final fields.
 */
package app.strings;

public class TextStrings {
    public static String singleUseSequenceError = "This sequence can be consumed only once.";
    public static String zzfLabel = "zzf";
    public static String forceDarkStrategyKey = "FORCE_DARK_STRATEGY";
    public static String persistentDataKey = "persistentData";
    public static String fragmentIdPrefix = "mFragmentId=#";
    public static String stopWorkMessage = "Handing stopWork work for ";
    public static String clearcutWriteToFileFlag = "gads:clearcut_logging:write_to_file";
    public static String debugSignalsFileName = "debug_signals_id.txt";
    public static String savingViewStateMessage = "Saving view state for fragment ";
    public static String omCode = "OM";
    public static String audioRawMime = "audio/raw";
    /**
     * Opens a parenthesis but never closes it, so text built from it must append the argument and
     * the closing ) itself.
     */
    public static String matchesOwnSelector = ":matchesOwn(";
    public static String nmtSuffix = "_nmt";
    public static String tagPrefix = "tag=[";
    /**
     * The index is UNIQUE over three columns, so a second row with the same backend_name, priority
     * and extras triple is rejected.
     */
    public static String contextsIndexSql = "CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)";
    public static String minimumRetentionKey = "minimum_retention_duration";
    public static String mraidPath = "/mraid";
    public static String codeKey = "code";
    public static String latmtdCode = "LATMTD";
    public static String formatBannerName = "FORMAT_BANNER";
    public static String tdCode = "td";
    /**
     * One %s slot, filled with the header value that was actually found.
     */
    public static String connectionHeaderError = "Expected a connection header but was %s";
    /**
     * Spaces on both ends so it joins an expected and an actual thread name.
     */
    public static String threadMismatchSuffix = " thread, but got ";
    public static String csiFailedToShowFlag = "gads:csi:interstitial_failed_to_show:enabled";
    public static String htmlKey = "html";
    public static String mergeFromTypeError = "mergeFrom(MessageLite) can only merge messages of the same type.";
    /**
     * Selector list that matches a meta element with http-equiv=content-type, or one with any
     * charset attribute.
     */
    public static String metaCharsetSelector = "meta[http-equiv=content-type], meta[charset]";
    public static String riscv64Arch = "riscv64";
}
