/*
 * Handles a subscription purchase result: it saves the premium flag, labels the detector's source
 * and schedules the detector's check in 300 ms.
 */
package app.premium;

import android.os.Handler;
import android.util.Log;

import e3.PurchaseResult;

import app.ads2.AppPreferences;

import t0.PremiumDetector;

public final class SubscriptionCallback {

    public final PremiumDetector detector;

    public SubscriptionCallback(final PremiumDetector premium) {
        super();
        this.detector = premium;
    }

    public final void onSubscriptionResult( final PurchaseResult iabResult) {
        // setPremium receives false exactly when the sku is beta_maniac_subscription.
        final boolean hasAds = !"beta_maniac_subscription".equals(iabResult.sku);

        Log.e("PremiumDetector", "is sub JSON: " + iabResult.json);

        final PremiumDetector detector = this.detector;
        ((AppPreferences) detector.prefs).setPremium(hasAds);
        // The one shot label is kept once one shot mode is set, since this never clears the flag.
        detector.source = detector.oneShot ? "one shot" : "subscription";

        final Handler handler = (Handler) detector.handler;
        final Runnable checkRunnable = (Runnable) detector.checkRunnable;
        // Removing first keeps a single pending check.
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, 300);
    }
}
