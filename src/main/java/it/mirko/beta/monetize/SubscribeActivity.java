/*
 * Hosts the subscription purchase. onCreate builds a PremiumDetector, sets this activity as its
 * purchase-update listener and a SubscribeCallbacks as both its offer listener and its check
 * listener, then starts the check. A button click launches the store flow for the offer found. A
 * successful update acknowledges the purchases, which makes the detector check again. The store
 * connection lives as long as the activity.
 */
package it.mirko.beta.monetize;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import app.premium.SubscribeCallbacks;
import it.mirko.beta.R;
import t0.PremiumDetector;

/**
 * The purchase screen: runs the purchase check (paid: "Subscribed" and finish; unpaid: the
 * subscribe button shows, with the subscription's price) and buys the subscription on a click.
 */
public class SubscribeActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {

    public View rootLayout;
    public View contentLayout;
    public MaterialButton subscribeButton;
    public PremiumDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.content_layout);
        subscribeButton = findViewById(R.id.subscribe_button);
        subscribeButton.setOnClickListener(this);
        SubscribeCallbacks callbacks = new SubscribeCallbacks(this);
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, callbacks);
        detector = new PremiumDetector(this);
        // Must be set before a() runs, because a() reads j when it builds the billing client. Set
        // later, purchase updates would go to a do-nothing listener.
        detector.j = this;
        // A non-null skuListener makes the check also query the subscription's offer, which
        // subscribe() needs.
        detector.skuListener = callbacks;
        detector.a(callbacks);
    }

    @Override
    protected void onDestroy() {
        // b() ends the store connection that a() opened.
        detector.b();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Does nothing until the offer query has returned a subscription.
        detector.subscribe();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed flows, and an OK result with a null list, are ignored.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            detector.acknowledge(purchases);
        }
    }
}
