/*
 * Signs the user into Play inside a web view. It clears old cookies, enables JavaScript for the
 * sign-in pages, and attaches MultiWebViewClient with kind 3 and this activity. It then loads
 * loginUrl, and the client carries the flow on from the pages it sees.
 */
package it.mirko.beta.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import ads.webview.MultiWebViewClient;
import app.ads2.AppPreferences;
import app.consent.LoginValueCallback;
import it.mirko.beta.app.PlayPages;
import it.mirko.beta.R;

/**
 * The login page: a web view on a Play page that needs the account. Play sends a signed-out user
 * through the sign-in pages and back; when the login URL itself finishes, the client stores the
 * session cookie and the start carries on.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Built from PlayPages.base when this class loads, so base must already be set for another
     * server to be used.
     */
    public static String loginUrl = PlayPages.base + "/apps/testing";

    public boolean redirected;
    public View container;
    public AppPreferences session;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new AppPreferences(this, 1);
        container = findViewById(R.id.container);
        webView = findViewById(R.id.web_view);
        // A new sign-in: the web view's old session cookies go first.
        CookieManager.getInstance().removeAllCookies(new LoginValueCallback());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MultiWebViewClient(3, this));
        webView.loadUrl(loginUrl);
    }
}
