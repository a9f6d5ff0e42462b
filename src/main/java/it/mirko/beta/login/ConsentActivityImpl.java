/*
 * Opens the home screen once the base activity reports that consent is settled. It then finishes
 * itself, so pressing back does not return to the consent prompt.
 */
package it.mirko.beta.login;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import app.consent.ConsentBaseActivity;
import it.mirko.beta.v3.HomeActivity;

/** The consent screen: once the consent is settled, the home screen opens. */
public class ConsentActivityImpl extends ConsentBaseActivity {

    public ViewGroup promptLayout;
    public ViewGroup mainLayout;
    public MaterialButton storeButton;

    @Override
    public void onConsentReady() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
