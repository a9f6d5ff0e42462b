/*
 * Posts the form synchronously with jsoup, so callers must be off the main thread. Network
 * failures are logged and become false.
 */
package testing;

import android.util.Log;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;

/**
 * Posts a testing page's join form: the form's token and the account email. True when the page
 * accepts it.
 */
public final class BetaJoiner {
    public static boolean join(String token, String email, String url) {
        try {
            // String.valueOf sends "null" for a missing email. Error statuses make execute throw,
            // and the catch turns that into false.
            Connection.Response response = Jsoup.connect(url).data("xsrf", token).data("email", String.valueOf(email)).method(Connection.Method.POST).execute();
            return response.statusCode() == 200;
        } catch (IOException e) {
            Log.e("BetaJoiner", "join " + url + ": " + e);
            return false;
        }
    }
}
