/*
 * Lets one class serve both the activity-result launchers and the billing client's purchases
 * listener; each registration gets its own kind number, so the logged line shows which callback
 * fired.
 */
package O;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * The home screen's callbacks by kind: 27 is the purchase check's purchases listener (the home
 * screen starts no purchase), 28 and 29 the results of the notification-permission launchers. The
 * card is checked again in onResume, so each only logs.
 */
public final class h_2 implements ActivityResultCallback, PurchasesUpdatedListener {
    public final int kind;

    public h_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Object result) {
        Log.e("POST_NOTIFICATION", "result " + kind + ": " + result);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        // Only the response code is logged; the purchases list is never read, so nothing is
        // acknowledged or granted here.
        Log.e("PremiumDetector", "purchases updated " + kind + ": " + result.getResponseCode());
    }
}
