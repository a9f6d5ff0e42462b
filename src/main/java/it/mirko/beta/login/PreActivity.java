/*
 * Routes the app at launch. The intent's action may first wipe the login keys or all stored data.
 * Then the stored cookie picks the next screen, and the activity finishes so Back does not return
 * to it. The resets run before getCookie is read, so the choice of screen sees the cleared
 * preferences.
 */
package it.mirko.beta.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.ads2.AppPreferences;
import app.beta.AppBetaDao;
import app.beta.AppBetaRepository;

/**
 * The launcher. It clears what the intent's action asks, then opens the login page when no cookie
 * is stored, else the consent screen.
 */
public class PreActivity extends Activity {

    public static final String ACTION_RESET_COOKIE = "it.mirko.beta.ACTION_RESET_COOKIE";
    public static final String ACTION_RESET_DATA = "it.mirko.beta.ACTION_RESET_DATA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences prefs = new AppPreferences(this, 1);
        String action = getIntent().getAction();
        if (ACTION_RESET_COOKIE.equals(action)) {
            // Drops only these three keys; every other preference, such as the scan time, stays.
            prefs.preferences.edit().remove("key_cookie_new").remove("prof_pic").remove("user_name").apply();
        } else if (ACTION_RESET_DATA.equals(action)) {
            prefs.preferences.edit().clear().apply();
            AppBetaDao dao = new AppBetaRepository(getApplication()).dao;
            // acquire and release bracket the single use of the prepared delete. The delete runs
            // inside a transaction on this thread, and it finishes before the next screen starts.
            SupportSQLiteStatement clear = dao.deleteAllStatement.acquire();
            dao.database.runInTransaction(() -> {
                clear.executeUpdateDelete();
            });
            dao.deleteAllStatement.release(clear);
        }
        // A null cookie sends the user to LoginActivity; any stored cookie, whatever its value,
        // leads to the consent screen.
        Class<?> next = prefs.getCookie() == null ? LoginActivity.class : ConsentActivityImpl.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
