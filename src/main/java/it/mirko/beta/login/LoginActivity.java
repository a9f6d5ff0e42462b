package it.mirko.beta.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AppPreferences;
import it.mirko.beta.R;

/** The login page: a web view on the Play sign-in page, whose client stores the session cookie. */
public class LoginActivity extends AppCompatActivity {

    public static String loginUrl;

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
    }
}
