/*
 * Handles a one time purchase result: it saves the premium flag, switches the detector to one shot
 * mode and schedules the detector's check in 300 ms.
 */
package app.premium;

import android.os.Handler;
import android.util.Log;

import e3.PurchaseResult;

import app.ads2.AppPreferences;

import t0.PremiumDetector;

public final class ForeverPurchaseCallback {
    public ForeverPurchaseCallback(PremiumDetector premium) {
        this.detector = premium;
    }

    public final void onForeverResult(PurchaseResult iabResult) {
        // setPremium receives false exactly when the sku is remove_ads.
        boolean hasAds = !"remove_ads".equals(iabResult.sku);

        Log.e("PremiumDetector", "forever JSON: " + iabResult.json);

        PremiumDetector premium = detector;

        ((AppPreferences) premium.prefs).setPremium(hasAds);
        premium.source = "one shot";
        premium.oneShot = true;
        Handler handler = (Handler) premium.handler;
        Runnable checkRunnable = (Runnable) premium.checkRunnable;
        // Removing first keeps a single pending check.
        handler.removeCallbacks(checkRunnable);
        handler.postDelayed(checkRunnable, 300);
    }

    public final PremiumDetector detector;

}
