/*
 * Gathers unrelated string literals as public static fields that any code reads by name: messages,
 * keys, type names and labels, in no particular order. None of the fields is final, so an
 * assignment anywhere changes the value that every later reader sees. Because none is a
 * compile-time constant, readers fetch the current value at run time instead of a copy fixed when
 * they were compiled.
 */
package data.strings;

public class StringTable {
    public static String letterA = "a";
    /**
     * Ends with an open bracket and contains no closing one.
     */
    public static String unknownCausePrefix = "UNKNOWN, cause=[";
    public static String uiThreadRequired = "#008 Must be called on the main UI thread.";
    public static String encodedText = "FLgp79R6LGLnWDio6G1XBjsjORgKSjLkdakyn5bigQludVyQtVZMhDAlppvakfKf";
    public static String journalSuffix = "-journal";
    public static String thisLabel = "<this>";
    public static String rsCode = "RS";
    public static String referrerName = "referrer_name";
    /**
     * Begins with a period and a space, so it reads as the end of a sentence when appended to
     * another message.
     */
    public static String firebaseInitHint = ". Make sure to call FirebaseApp.initializeApp(Context) first.";
    public static String anyValue = "any";
    public static String allowPubOwnedAdView = "allow_pub_owned_ad_view";
    public static String reflectionUnavailable = " (Kotlin reflection is not available)";
    public static String cacheQueueTake = "cache-queue-take";
    public static String ciphertextNull = "ciphertext is null";
    public static String backoffPolicy = "backoff_policy";
    public static String topRight = "top-right";
    public static String ranchu = "ranchu";
    public static String queue = "queue";
    public static String tableHead = "thead";
    public static String nextScheduleTimeOverride = "next_schedule_time_override";
    public static String conscryptFipsUnavailable = "Conscrypt is not available or does not support checking for FIPS build.";
    public static String utf8 = "UTF-8";
    public static String hasPrefix = "has";
    /**
     * Ends with a colon and a space, so an appended value follows it directly.
     */
    public static String invalidChildDirectedTag = "Invalid value passed to setTagForChildDirectedTreatment: ";
    /**
     * Holds the same text as thisLabel, but the two are separate fields: reassigning one leaves
     * the other unchanged.
     */
    public static String receiverLabel = "<this>";
    public static String adInspectorError = "Ad inspector had an internal error.";
    public static String previousInstallCount = "previous_install_count";
    public static String missingFilterParam = "Missing param for filter. event, param";
    public static String chunked = "chunked";
    public static String indieRock = "Indie-Rock";
    public static String actionPageLeft = "ACTION_PAGE_LEFT";
    public static String enumFalse = "ENUM_FALSE";
    public static String chartreuse = "chartreuse";
    /**
     * Has a space at both ends, so it can sit between two other strings without extra padding.
     */
    public static String serializationTypeLabel = " with serialization type: ";
    public static String adaptiveIconError = "Cannot load adaptive icon from uri: ";
    public static String circularDependencyHint = ". This is likely due to a circular dependency.";
    public static String rewardedAdSkuListener = "com.google.android.gms.ads.internal.reward.client.IRewardedAdSkuListener";
    public static String remoteFallbackMessage = "Cannot connect to remote service, fallback to local instance.";
    public static String integerType = "INTEGER";
    public static String display = "display";
    public static String selected = "selected";
    public static String aesCtrHmacKeyType = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    public static String chipTextAlignment = "Chip text must be vertically center and start aligned";
    public static String noPrefix = "NO_PREFIX";
    public static String ignore = "ignore";
    public static String networkStatePermission = "android.permission.ACCESS_NETWORK_STATE";
    public static String getObjectMethod = "getObject";
    public static String iconPackageError = "Unable to get icon package";
    public static String shortCode = "zzh";
    public static String instantiationTypeSet = "Instantiation type has already been set.";
}
