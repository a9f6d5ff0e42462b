/*
 * Tests PreActivity's routing and LoginActivity's page handling against the default preferences.
 * Without a cookie PreActivity opens login, and with one it opens consent. Its two reset actions
 * clear either the session keys only or all preferences and the table, then go to login.
 * LoginActivity's WebView client stores the page's cookie when the page finishes, or shows its
 * error container when there is no network.
 */
package it.mirko.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.beta.AppBetaRepository;
import it.mirko.beta.login.ConsentActivityImpl;
import it.mirko.beta.login.LoginActivity;
import it.mirko.beta.login.PreActivity;
import model.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set on every test instance; the default shared preferences are the ones the activities read
     * and write.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * A null action gives the ordinary start. Returns the class name of the first activity
     * started, and throws if none was started.
     */
    private String start(String action) {
        Intent intent = new Intent(context, PreActivity.class).setAction(action);
        PreActivity activity = Robolectric.buildActivity(PreActivity.class, intent).setup().get();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartOpensTheLoginPage() {
        assertEquals(LoginActivity.class.getName(), start(null));
    }

    @Test
    public void aStoredCookieOpensTheConsentScreen() {
        prefs.edit().putString("key_cookie_new", "SID=1").commit();
        assertEquals(ConsentActivityImpl.class.getName(), start(null));
    }

    @Test
    public void resetCookieClearsTheSessionOnly() {
        prefs.edit().putString("key_cookie_new", "SID=1").putString("prof_pic", "p").putString("user_name", "u")
                .putString("key_theme", "1").commit();
        assertEquals(LoginActivity.class.getName(), start(PreActivity.ACTION_RESET_COOKIE));
        // Only the session keys go; key_theme survives the cookie reset.
        assertFalse(prefs.contains("key_cookie_new") || prefs.contains("prof_pic") || prefs.contains("user_name"));
        assertEquals("1", prefs.getString("key_theme", null));
    }

    @Test
    public void resetDataClearsThePreferencesAndTheTable() {
        prefs.edit().putString("key_cookie_new", "SID=1").putString("key_theme", "1").commit();
        AppBetaRepository repository = new AppBetaRepository(RuntimeEnvironment.getApplication());
        // One row is written so the reset can be seen emptying the table.
        repository.update(new AppInfo("App", "com.example.app"));
        assertEquals(LoginActivity.class.getName(), start(PreActivity.ACTION_RESET_DATA));
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(repository.getAll().isEmpty());
    }

    @Test
    public void finishedLoginPageStoresTheCookieAndOpensConsent() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(LoginActivity.loginUrl, shadowOf(activity.webView).getLastLoadedUrl());
        // The cookie is set for the login URL; onPageFinished copies it into key_cookie_new and
        // opens consent.
        CookieManager.getInstance().setCookie(LoginActivity.loginUrl, "SID=42");
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, LoginActivity.loginUrl, null);
        client.onPageFinished(activity.webView, LoginActivity.loginUrl);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("SID=42", prefs.getString("key_cookie_new", null));
        assertEquals(ConsentActivityImpl.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginPageWithNoConnectionShowsTheError() {
        // With no active network, finishing the page shows the error container and stores no
        // cookie.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageStarted(activity.webView, LoginActivity.loginUrl, null);
        client.onPageFinished(activity.webView, LoginActivity.loginUrl);
        assertEquals(View.VISIBLE, activity.container.getVisibility());
        assertNull(prefs.getString("key_cookie_new", null));
    }
}
