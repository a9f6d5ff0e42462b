/*
 * Sends a form token as the xsrf field to the action URL through jsoup, with the given cookie
 * header, and reports whether the server answered 200. call returns a Boolean, and any IOException
 * is logged and becomes false.
 */
package app.request;

import android.util.Log;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Posts a testing page's join or leave form: the form's token to its action address, with
 * the session cookie. True when the page accepts it.
 */
public final class FormPostTask implements Callable {
    public final String token;
    public final String action;
    public final String cookie;
    public final int kind;

    public FormPostTask(String token, String action, String cookie, int kind) {
        this.token = token;
        this.action = action;
        this.cookie = cookie;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        try {
            Connection.Response response = Jsoup.connect(action).header("Cookie", cookie).data("xsrf", token).method(Connection.Method.POST).execute();
            // Only an exact 200 counts; by default jsoup's execute throws an IOException for error
            // statuses, so those reach the catch and also give false.
            return response.statusCode() == 200;
        } catch (IOException e) {
            Log.e("FormPostTask", "post " + action + ": " + e);
            return false;
        }
    }
}
