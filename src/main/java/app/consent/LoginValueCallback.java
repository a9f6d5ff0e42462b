/*
 * Logs the Boolean handed to a WebView ValueCallback at error level; a non-Boolean value throws
 * ClassCastException.
 */
package app.consent;

import android.util.Log;
import android.webkit.ValueCallback;


/* Callback for Boolean-valued WebView operations. */
public final class LoginValueCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        Boolean bool = (Boolean) value;
        Log.e("LoginActivity", "onReceiveValue: " + bool);

    }
}
