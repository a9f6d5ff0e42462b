package links;

import android.util.Patterns;

/**
 * Tells whether a word of a testing page's feedback text is a contact: an email address or a web
 * address.
 */
public final class LinkValidator {
    public static boolean isLink(String text) {
        return text != null && (Patterns.EMAIL_ADDRESS.matcher(text).matches() || Patterns.WEB_URL.matcher(text).matches());
    }
}
