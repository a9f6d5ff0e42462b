/*
 * Builds one intent from the app's feedback contact and starts it from the given context; nothing
 * is caught.
 */
package app.feedback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import model.AppInfo;

import links.LinkValidator;

/** Opens an app's feedback contact: a web address in the browser, else an email to it. */
public final class FeedbackContact {
    public static void open(Context activity, AppInfo appInfo) {
        String contact = appInfo.feedbackContact;
        Intent intent;
        if (LinkValidator.isValid(contact)) {
            // guessUrl fills in a scheme for a contact that has none before it is parsed.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLUtil.guessUrl(contact)));
        } else {
            // String concatenation turns a null contact into the text "null" after mailto:, and
            // the app name becomes the subject.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + contact));
            intent.putExtra(Intent.EXTRA_SUBJECT, appInfo.name);
        }
        activity.startActivity(intent);
    }
}
