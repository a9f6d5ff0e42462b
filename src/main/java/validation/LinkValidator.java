package validation;

import android.util.Patterns;

/** Tells a feedback contact that is a web address from one that is an email address. */
public final class LinkValidator {
    public static boolean isValid(String link) {
        return link != null && Patterns.WEB_URL.matcher(link).matches();
    }
}
