/*
 * Collects flag and preference keys, JSON-style keys, class names, user-facing messages and small
 * text fragments as public static fields for other code to read. Some values repeat text held in
 * other classes of this package set, such as the empty string, a single space and the no-OG-tags
 * message. Equal string literals are interned by the JVM, so those fields start out pointing at
 * one shared String object, until one of them is reassigned.
 */
package androidx.core.graphics.drawable.labels;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and an instance carries
 * no state because every field is static.
 */
public class AdsFragmentStrings {

    public static String urlsKey = "urls";
    public static String zzfKey = "zzf";
    public static String pdidTypeKey = "pdidtype";
    public static String keyAutoKey = "key_auto";
    public static String grCode = "GR";
    public static String leftKey = "left";
    public static String closeParenthesis = ")";
    /**
     * Has length 0; because literals are interned, emptyString == "" is true until the field is
     * reassigned.
     */
    public static String emptyString = "";
    public static String invalidEventNameMessage = "Invalid event name. Event will not be logged (FE)";
    public static String notAttachedMessage = " not attached to an activity.";
    public static String h5AdsEnabledKey = "gads:h5ads:enabled";
    public static String inspectorInfoKey = "inspector_info";
    public static String failedToLoadAdsMessage = "Failed to load ads.";
    /**
     * Closes one quoted value and opens the next, e.g. "id='7" + nameQuoteLabel + "x" + "'" gives
     * "id='7', name='x'".
     */
    public static String nameQuoteLabel = "', name='";
    public static String styleKey = "style";
    /**
     * With String.format this writes upper-case hex, zero-padded to 32 digits, e.g. formatting 255
     * gives thirty zeros followed by "FF".
     */
    public static String hexFormat32 = "%032X";
    public static String eac3MimeType = "audio/eac3";
    public static String setCookieHeader = "Set-Cookie";
    public static String debugMenuContextNullMessage = "Context is null. Failed to open debug menu.";
    public static String plusSign = "+";
    public static String appSwitchedKey = "app_switched";
    public static String space = " ";
    public static String backOnlineMessage = "Open ad when you're back online.";
    public static String textSizesMessage = "No available text sizes to choose from.";
    public static String aibSuffix = "_aib";
    public static String policyValidatorFlagKey = "gads:policy_validator_for_all_pubs:enabled";
    public static String unableToResolveMessage = "Unable to resolve";
    public static String fullKey = "full";
    public static String inAppPurchaseListenerClassName = "com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener";
    public static String autoRenewingKey = "autoRenewing";
    public static String iaVarKey = "ia_var";
    public static String gmpAppIdKey = "gmp_app_id";

    public static String stateChangeDispatchMessage = "Error occurred while dispatching state change.";
    public static String consentSettingsKey = "consent_settings";
    /**
     * Same text as the no-OG-tags message kept in AdsLogStrings, so both fields begin as the same
     * interned String.
     */
    public static String noOgTagsMessage2 = "doInBackground: no OG tags";
    /**
     * Ends with '=' so the rejected value is appended right after it, e.g. a timeout of -1 gives
     * "...Timeout=-1".
     */
    public static String clickSignalsTimeoutMessage = "Invalid timeout for getting click signals. Timeout=";
    public static String pactPollingDurationKey = "gads:pact_polling_duration_ms";
    /**
     * Closes a single-quoted value and adds the comma that separates it from the next field.
     */
    public static String quoteCommaSuffix = "',";
    public static String serverSideNpaPrefKeyListKey = "gads:sai:server_side_npa:shared_preference_key_list";
    public static String scanIntentServiceName = "ScanIntentService";
    public static String undefinedFunctionMessage = "Undefined has no function ";
    public static String observerKey = "observer";
    public static String zzlKey = "zzl";
    public static String conditionalUserPropertiesMessage = "Failed to get conditional user properties";
    public static String strictModeViolationPrefix = "StrictMode violation in ";
    public static String networkExtrasKey = "networkExtras";
    /**
     * Closes one brace group and opens another, so the fragment value appears inside its own
     * braces after the prior text.
     */
    public static String fragmentFieldLabel = "} {mFragment = ";
    public static String postfixKey = "postfix";
    public static String identityKey = "identity";
    public static String queryGKey = "query_g";
    public static String remoteCallFailedMessage = "#007 Could not call remote method.";
    /**
     * The leading newline puts this label at the start of a fresh line when appended to earlier
     * text.
     */
    public static String maxConsecutiveDroppedBuffersLabel = "\n maxConsecutiveDroppedBuffers=";
    public static String fragmentManagerName = "FragmentManager";
    public static String publicSuffixResourceMessage = "Unable to load publicsuffixes.gz resource from the classpath.";
    public static String nameRequiredMessage = "Name is required and can't be null. Type";


}
