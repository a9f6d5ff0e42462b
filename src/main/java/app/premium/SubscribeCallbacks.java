package app.premium;

import O.OnApplyWindowInsetsListener;
import O.WindowInsetsCompat;
import O.WindowInsetsImpl;

import android.transition.TransitionManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import e3.SkuDetails;

import it.mirko.beta.monetize.SubscribeActivity;

import java.util.ArrayList;
import java.util.Locale;

public final class SubscribeCallbacks implements OnApplyWindowInsetsListener, SkuDetailsListener, PremiumListener {

    public final SubscribeActivity activity;

    public SubscribeCallbacks(SubscribeActivity subscribeActivity) {

        activity = subscribeActivity;
    }

    @Override
    public final void onPremiumChecked(boolean hasAds, boolean oneShot) {

        SubscribeActivity subscribeActivity = activity;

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

        if (price != null) {

            String priceText = String.format(Locale.getDefault(), subscribeActivity.getString(2131886368), price);
            subscribeActivity.subscribeButton.setText(priceText);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View rootView, WindowInsetsCompat windowInsets) {

        SubscribeActivity subscribeActivity = activity;
        WindowInsetsImpl insetsImpl = windowInsets.impl;

        int top = insetsImpl.getInsets(7).top;
        int bottom = insetsImpl.getInsets(2).bottom;
        int left = insetsImpl.getInsets(7).left;
        int right = insetsImpl.getInsets(7).right;

        View contentLayout = subscribeActivity.contentLayout;
        contentLayout.setPadding(contentLayout.getPaddingLeft() + left, subscribeActivity.contentLayout.getPaddingTop(), subscribeActivity.contentLayout.getPaddingRight() + right, subscribeActivity.contentLayout.getPaddingBottom() + bottom);
        View rootLayout = subscribeActivity.rootLayout;
        rootLayout.setPadding(left, rootLayout.getPaddingTop(), right, subscribeActivity.rootLayout.getPaddingBottom());

        ViewGroup viewGroup = (ViewGroup) subscribeActivity.findViewById(2131296950);
        viewGroup.setPadding(viewGroup.getPaddingLeft(), top, viewGroup.getPaddingRight(), viewGroup.getPaddingBottom());

        return windowInsets;
    }
}
