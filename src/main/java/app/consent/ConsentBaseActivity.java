/*
 * Activity base that gates the app on stored consent. onCreate sets the layout, builds
 * preferences, binds the prompt, main and store views, and wires the button to
 * ConsentClickListener action 0. Each onResume checks the key_consent flag. When it is set,
 * onConsentReady runs; otherwise a consent request starts through PremiumDetector with a
 * BackendWorkerTask. This repeats on every resume until the flag is stored.
 */
package app.consent;

import usermessages.UserMessageUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import app.ads2.AppPreferences;

import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

import t0.PremiumDetector;

import it.mirko.beta.R;
import it.mirko.beta.login.ConsentActivityImpl;

import app.main.BackendWorkerTask;

public abstract class ConsentBaseActivity extends AppCompatActivity {

    public UserMessageUtils consentForm;

    public AppPreferences prefs;
    public static final int DEFAULT_MODE = Context.MODE_PRIVATE;

    public abstract void onConsentReady();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent);
        prefs = new AppPreferences(this, 1);

        // The cast requires every concrete subclass to be ConsentActivityImpl; any other subclass
        // throws ClassCastException here in onCreate.
        ConsentActivityImpl consentActivity = (ConsentActivityImpl) this;
        consentActivity.promptLayout = (ViewGroup) consentActivity.findViewById(R.id.prompt);
        consentActivity.mainLayout = (ViewGroup) consentActivity.findViewById(R.id.main_layout);
        consentActivity.storeButton = (MaterialButton) consentActivity.findViewById(R.id.store_btn);
        ((MaterialButton) this.findViewById(R.id.btn)).setOnClickListener(new ConsentClickListener(consentActivity, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.e("ConsentActivity", "onResume: ");
        // A missing key reads as false, so the request path runs until consent has been saved.
        if (prefs.preferences.getBoolean("key_consent", false)) {
            onConsentReady();
        } else {
            PremiumDetector consentRequestParameters = new PremiumDetector(this);
            consentRequestParameters.a(new BackendWorkerTask(12, this));
        }
    }
}
