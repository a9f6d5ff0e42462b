/*
 * Opens SubscribeActivity from the owning AdManager's activity when the view it is attached to is
 * clicked.
 */
package app.ads2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import it.mirko.beta.monetize.SubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    /**
     * Only selects a branch in onClick, and it has no further effect.
     */
    public final int variant;
    public final AdManager owner;

    public SubscribeClickListener(AdManager adManager, int i) {
        this.variant = i;
        this.owner = adManager;
    }

    @Override
    public final void onClick(View view) {
        // Variant 0, variant 1 and every other value start the same intent, so the choice of
        // variant does not change the screen that opens.
        switch (this.variant) {
            case 0:
                AdManager lRemoveAd = this.owner;
                lRemoveAd.activity.startActivity(new Intent(lRemoveAd.activity, SubscribeActivity.class));
                break;

            case 1:
                AdManager lRemoveToYearly = this.owner;
                lRemoveToYearly.activity.startActivity(new Intent(lRemoveToYearly.activity, SubscribeActivity.class));
                break;

            default:
                AdManager lRemoveToMonthly = this.owner;
                lRemoveToMonthly.activity.startActivity(new Intent(lRemoveToMonthly.activity, SubscribeActivity.class));
                break;
        }
    }
}
