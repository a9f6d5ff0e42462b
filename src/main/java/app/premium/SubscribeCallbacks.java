/*
 * Drives the subscription screen from three callbacks on one SubscribeActivity. A premium check
 * either closes the screen or reveals the subscribe button. The store product details set the
 * button's price text. The window insets are applied as padding.
 */
package app.premium;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import it.mirko.beta.R;

import e3.SkuDetails;

import it.mirko.beta.monetize.SubscribeActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class SubscribeCallbacks implements OnApplyWindowInsetsListener, SkuDetailsListener, PremiumListener {

    public final SubscribeActivity activity;

    // The content's own padding: each insets pass adds the insets to it, not to the padding of the
    // pass before.
    public final int paddingLeft, paddingRight, paddingBottom;

    /**
     * The base padding is read only here, so this must run before any insets pass changes the
     * content padding.
     */
    public SubscribeCallbacks(SubscribeActivity subscribeActivity) {

        activity = subscribeActivity;
        paddingLeft = subscribeActivity.contentLayout.getPaddingLeft();
        paddingRight = subscribeActivity.contentLayout.getPaddingRight();
        paddingBottom = subscribeActivity.contentLayout.getPaddingBottom();
    }

    @Override
    public final void onPremiumChecked(boolean hasAds, boolean oneShot) {

        SubscribeActivity subscribeActivity = activity;

        // No ads ends the screen with a Subscribed toast. Otherwise the subscribe button is shown
        // under a transition on the whole decor view.
        if (!hasAds) {

            Toast.makeText(subscribeActivity, "Subscribed", Toast.LENGTH_SHORT).show();
            subscribeActivity.finish();
        } else {
            subscribeActivity.subscribeButton.setVisibility(View.VISIBLE);
            TransitionManager.beginDelayedTransition((ViewGroup) subscribeActivity.getWindow().getDecorView());
        }
    }

    @Override
    public final void onSkuDetails(ArrayList details) {

        SubscribeActivity subscribeActivity = activity;
        String price = null;
        boolean hasTrial = false;

        // Only entries with an offer count. The first such entry that isn't type 2 sets price and
        // ends the loop. After a type 2 entry, hasTrial stays true and the loop never breaks: for
        // [A type 2, B], price ends as B's.
        for (Object o : details) {

            SkuDetails details2 = (SkuDetails) o;

            if (details2.offer != null) {
                Integer type = details2.type;

                if (type != null && type == 2) {
                    hasTrial = true;
                }

                price = details2.price;

                if (!hasTrial) {
                    break;
                }
            }
        }

        Log.e("SubscribeActivity", "wall price: " + price);
        Log.e("SubscribeActivity", "wall trial: " + hasTrial);

        // When no offer is found, the button keeps its current text.
        if (price != null) {

            String priceText = String.format(Locale.getDefault(), subscribeActivity.getString(2131886368), price);
            subscribeActivity.subscribeButton.setText(priceText);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View rootView, WindowInsetsCompat windowInsets) {

        SubscribeActivity subscribeActivity = activity;
        WindowInsetsCompat insetsImpl = windowInsets;

        // Top, left and right come from one insets type mask, and bottom comes from another.
        int top = insetsImpl.getInsets(7).top;
        int bottom = insetsImpl.getInsets(2).bottom;
        int left = insetsImpl.getInsets(7).left;
        int right = insetsImpl.getInsets(7).right;

        View contentLayout = subscribeActivity.contentLayout;
        // The content padding is the base padding plus the insets, so repeated passes don't grow
        // it. The root and header padding are replaced, and their other sides are kept.
        contentLayout.setPadding(paddingLeft + left, subscribeActivity.contentLayout.getPaddingTop(), paddingRight + right, paddingBottom + bottom);
        View rootLayout = subscribeActivity.rootLayout;
        rootLayout.setPadding(left, rootLayout.getPaddingTop(), right, subscribeActivity.rootLayout.getPaddingBottom());

        ViewGroup viewGroup = (ViewGroup) subscribeActivity.findViewById(R.id.settings_header);
        viewGroup.setPadding(viewGroup.getPaddingLeft(), top, viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());

        // The insets are returned unchanged, so they are not consumed here.
        return windowInsets;
    }
}
