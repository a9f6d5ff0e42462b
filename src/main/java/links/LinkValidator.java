/*
 * Matches whole strings against Android's built-in email and web-URL patterns, so text with other
 * words around a link does not match.
 */
package links;

import android.util.Patterns;

/** Tells feedback contacts apart: web addresses and email addresses. */
public final class LinkValidator {

    /** Whether a word of a testing page's feedback text is a contact: an email or a web address. */
    public static boolean isLink(String text) {
        // Either pattern is enough, and null gives false instead of throwing.
        return text != null && (Patterns.EMAIL_ADDRESS.matcher(text).matches() || Patterns.WEB_URL.matcher(text).matches());
    }

    /** Tells a feedback contact that is a web address from one that is an email address. */
    public static boolean isValid(String link) {
        return link != null && Patterns.WEB_URL.matcher(link).matches();
    }
}
