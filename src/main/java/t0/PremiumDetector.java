/*
 * A detector can be reused. Each call to a first closes any earlier connection and builds a fresh
 * client, which is how acknowledge re-runs the check. The two purchase queries are chained, so the
 * one-time purchase is asked for only after the subscription answer has been handed on. State
 * shared across callbacks is held in fields typed Object and cast where used, so a value of the
 * wrong type fails only when the callback runs.
 */
package t0;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ads2.AppPreferences;
import app.premium.DelayedUiTask;
import app.premium.ForeverPurchaseCallback;
import app.premium.PremiumListener;
import app.premium.SkuDetailsListener;
import app.premium.SubscriptionCallback;
import e3.PurchaseResult;

/**
 * The purchase check, over Play Billing. `a` connects to the store and asks for the subscription
 * "beta_maniac_subscription" (SubscriptionCallback), then for the one-time "remove_ads"
 * (ForeverPurchaseCallback, when one was bought). Each stores hasAds and posts checkRunnable, which
 * tells the listener on the main thread. With no store to connect to, the answer is unpaid.
 * When `skuListener` is set, the subscription's offer is asked for too, and `subscribe` buys it.
 */
public final class PremiumDetector implements BillingClientStateListener {

    public final Activity activity;
    /** Purchase updates from a billing flow; callers may set it before `a`. */
    public PurchasesUpdatedListener j;
    /**
     * Cast at use: prefs must be an AppPreferences, listener a PremiumListener and handler a
     * Handler.
     */
    public Object prefs;
    public Object listener;
    public Object handler;
    public Object checkRunnable;
    /**
     * Records why the answer was reached; only the failed-setup path sets it here.
     */
    public String source;
    public boolean oneShot;
    public BillingClient billingClient;
    /**
     * Must be a SkuDetailsListener when set; null skips the offer query.
     */
    public Object skuListener;
    /**
     * The last offer the query returned; subscribe() does nothing until it is set.
     */
    public SkuDetails subscription;

    public PremiumDetector(Activity activity) {
        this.activity = activity;
        this.prefs = new AppPreferences(activity, 0);
        // A main-looper handler, so checkRunnable runs on the UI thread whatever thread the
        // billing callback used.
        this.handler = new Handler(Looper.getMainLooper());
        this.checkRunnable = new DelayedUiTask(0, this);
    }

    /** Starts the check; the answer goes to `premiumListener`. */
    public final void a(PremiumListener premiumListener) {
        this.listener = premiumListener;
        // Ends the previous connection first, so a repeated check does not leave the old client
        // connected.
        b();
        // Without j, a do-nothing listener is used, because the billing builder needs a listener
        // to build.
        PurchasesUpdatedListener updates = j != null ? j : (result, purchases) -> { };
        billingClient = BillingClient.newBuilder(activity).setListener(updates).enablePendingPurchases().build();
        // The connection result arrives in onBillingSetupFinished.
        billingClient.startConnection(this);
    }

    /** Ends the store connection. */
    public final void b() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Any setup result other than OK, for example billing unavailable, takes this path, and no
        // purchase query is made.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            ((AppPreferences) prefs).setPremium(true);
            source = "no store";
            ((Handler) handler).removeCallbacks((Runnable) checkRunnable);
            ((Handler) handler).postDelayed((Runnable) checkRunnable, 300);
            return;
        }
        if (skuListener != null) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.SUBS)
                    .setSkusList(Collections.singletonList("beta_maniac_subscription")).build();
            // On failure the list may be null; the listener then still receives an empty list.
            billingClient.querySkuDetailsAsync(params, (detailsResult, list) -> {
                ArrayList details = new ArrayList();
                for (SkuDetails sku : list == null ? Collections.<SkuDetails>emptyList() : list) {
                    // With several offers the last one wins, though only one sku is asked for.
                    subscription = sku;
                    // The middle value is 1 without a free trial and 2 with one; an empty trial
                    // period gives 1.
                    details.add(new e3.SkuDetails(sku.getSku(), sku.getFreeTrialPeriod().isEmpty() ? 1 : 2, sku.getPrice()));
                }
                ((SkuDetailsListener) skuListener).onSkuDetails(details);
            });
        }
        // The in-app query is nested inside the subscription callback, so it starts only after the
        // subscription result has been passed on.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) -> {
            new SubscriptionCallback(this).onSubscriptionResult(bought(subs, "beta_maniac_subscription"));
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inappResult, inapp) -> {
                PurchaseResult forever = bought(inapp, "remove_ads");
                // When remove_ads was not bought, nothing more is called, so the subscription
                // callback's result is the only one given.
                if (forever.sku != null) {
                    new ForeverPurchaseCallback(this).onForeverResult(forever);
                }
            });
        });
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    /** Starts the store's purchase flow for the subscription offered. */
    public final void subscribe() {
        if (subscription != null) {
            // launchBillingFlow needs an Activity, and the flow's outcome arrives in the listener
            // given to the client.
            billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(subscription).build());
        }
    }

    /** Acknowledges the purchases just bought, then checks again. */
    public final void acknowledge(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Pending purchases and ones already acknowledged are skipped; each remaining purchase
            // is acknowledged on its own.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Whatever the acknowledgement's result, the whole check restarts through a with
                // the stored listener, so two purchases trigger two checks.
                billingClient.acknowledgePurchase(params, result -> a((PremiumListener) listener));
            }
        }
    }

    private static PurchaseResult bought(List<Purchase> purchases, String sku) {
        // Returns the first purchased entry holding the sku and ignores pending ones. With no
        // match the result has a null sku and null json, and callers test sku.
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(sku)) {
                return new PurchaseResult(sku, purchase.getOriginalJson());
            }
        }
        return new PurchaseResult(null, null);
    }
}
