/*
 * Drives the login screen's embedded web view from page-load callbacks. For each load,
 * onPageStarted runs first: it sets the activity's redirected flag when no active network is
 * found, and it hides the web view while the login URL loads. onPageFinished then reads that flag.
 * For the login URL it either shows the error container, or saves the site's cookie to preferences
 * and fades the web view out. Any other page has its background, header and footer stripped by
 * script before the web view is shown again.
 */
package ads.webview;

import app.ads.constants.MiscStrings;
import app.ads2.AppPreferences;
import app.ads2.PreferenceUtils;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import it.mirko.beta.R;
import it.mirko.beta.login.LoginActivity;

/**
 * The login page's WebViewClient: kind 3, whose target must be the LoginActivity (the branch casts
 * it without a check). Any other kind falls through to the default WebViewClient behaviour.
 */
public final class MultiWebViewClient extends WebViewClient {

    // 3: login page
    public final int kind;
    /**
     * Every kind-3 branch casts this to LoginActivity and uses its redirected flag, its views and
     * its session.
     */
    public final Object target;

    public MultiWebViewClient(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * For the login page, a finished load of the login URL either shows the error container or
     * stores the cookie and fades the web view out. Any other page is restyled and revealed.
     */
    @Override
    public final void onPageFinished(WebView webView, String str) {
            switch(kind) {
                case 3: {
                        super.onPageFinished(webView, str);
                        // This is an exact string match, so the login URL with an extra query or
                        // fragment takes the else branch.
                        if (str.equals(LoginActivity.loginUrl)) {
                            LoginActivity activity = (LoginActivity)target;
                            // onPageStarted sets this when it finds no active network.
                            if (activity.redirected) {
                                Log.e("LoginActivity", "onPageFinished: show error");
                                // 0 is View.VISIBLE.
                                activity.container.setVisibility(0);
                            } else {
                                Log.e("LoginActivity", "onPageFinished: cookie saved");
                                String cookie = CookieManager.getInstance().getCookie(str);
                                AppPreferences appPreferences = activity.session;
                                // With no cookie, the stored picture and user name are cleared.
                                // The null cookie is still written below, so key_cookie_new also
                                // becomes null.
                                if (cookie == null) {
                                    PreferenceUtils.putString(appPreferences.preferences, "prof_pic", null);
                                    PreferenceUtils.putString(appPreferences.preferences, "user_name", null);
                                }
                                PreferenceUtils.putString(appPreferences.preferences, "key_cookie_new", cookie);
                                // Fades the web view to fully transparent. What happens once the
                                // fade ends is left to the kind-13 listener.
                                activity.webView.animate().alpha(0.0f).setListener(new anim.MultiAnimatorListener(13, this));
                            }
                        } else {
                            // Each script is evaluated separately. On a page with no header or
                            // footer, indexing [0] fails only in that script, and the other calls
                            // still run.
                            webView.evaluateJavascript("javascript:document.body.style.background=0;", null);
                            webView.evaluateJavascript("javascript:document.getElementsByTagName('header')[0].style.display = 'none';", null);
                            webView.evaluateJavascript("javascript:document.getElementsByTagName('footer')[0].style.display = 'none';", null);
                            LoginActivity activity = (LoginActivity)target;
                            // 0 is View.VISIBLE, which reverses the hiding done when the login URL
                            // started loading.
                            activity.webView.setVisibility(0);
                            activity.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
                            activity.webView.animate().alpha(1.0f);
                            TransitionManager.beginDelayedTransition((ViewGroup)activity.getWindow().getDecorView().getRootView());
                        }
                    }
                        break;
                default: {
                            super.onPageFinished(webView, str);
                        }
            }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        switch(kind) {
            case 3: {
                        super.onPageStarted(webView, str, bitmap);
                        Log.e("LoginActivity", new StringBuilder(MiscStrings.onPageStartedPrefix).append(str).toString());
                        LoginActivity activity = (LoginActivity)target;
                        // getSystemService may return null, so a missing manager and a missing
                        // active network both count as offline.
                        ConnectivityManager connectivityManager = (ConnectivityManager)activity.getApplicationContext().getSystemService("connectivity");
                        if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
                            Log.e("LoginActivity", "onPageStarted: no connection");
                            // This class only sets the flag and never clears it. After one offline
                            // start, the next finished login-URL load shows the error.
                            activity.redirected = true;
                        }
                        if (str.equals(LoginActivity.loginUrl)) {
                            // 8 is View.GONE. The web view stays hidden until onPageFinished fades
                            // it or another page is shown.
                            activity.webView.setVisibility(8);
                        }
                        }
                    break;
            default: {
                        super.onPageStarted(webView, str, bitmap);
                     }
        }
    }
}
