/*
 * Starts an ad click for a stored context and placement id, handing the click off with an
 * AdHandler built for that ad and, when callbacks are given, a MarketListener that relays the
 * outcome to them. The listener holds the caller's callbacks only weakly, so an outcome that
 * arrives after the callbacks object has been collected is dropped without notice.
 */
package com.appnext.appnextsdk.API;

import android.content.Context;

import com.appnext.core.Ad;
import com.appnext.core.e_2;
import com.appnext.core.o;
import com.appnext.core.q;

import java.lang.ref.WeakReference;

public class AdsActionsController {
    private Context context;
    private String placementId;

    public AdsActionsController(Context context, String placementId){
        this.context = context;
        this.placementId = placementId;
    }


    /**
     * A new q and AdHandler are built for every click; a null clb means no listener is passed on,
     * so the caller hears nothing about the store opening or failing.
     */
    public void adClicked(com.appnext.core.AppnextAd ad, final IMarketCallbacks clb){
        q qVar = new q(context, new AdHandler(ad));
        MarketListener marketListener = null;
        if ( clb != null ) {
            marketListener = new MarketListener(clb);
        }

        qVar.a(ad, ad.getAppURL(), placementId, marketListener);
    }


    public static final class MarketListener implements e_2.a {

        /**
         * A weak reference means this listener does not keep the caller's callbacks object alive.
         */
        private WeakReference<IMarketCallbacks> callbacksRef;

        public MarketListener(IMarketCallbacks clb) {
            callbacksRef = new WeakReference<>(clb);
        }

        @Override
        public final void onMarket(String url) {
            if (callbacksRef!=null){
                // get() returns null once the callbacks object has been collected, in which case
                // the event is skipped.
                IMarketCallbacks reference = callbacksRef.get();
                if ( reference!=null ){
                    reference.storeOpened();
                }
            }
        }

        @Override
        public final void error(String errorMessage) {
            if (callbacksRef!=null){
                IMarketCallbacks reference = callbacksRef.get();
                if ( reference!=null ){
                    reference.onError();
                }
            }
        }
    };

    public final class AdHandler implements q.a {
        /**
         * Built when the handler is constructed, using the enclosing controller's context and
         * placement id through the static accessors below, so each click gets its own
         * NativeAdObject.
         */
        private NativeAdObject adObject = new NativeAdObject(getContext(AdsActionsController.this), getPlacementId(AdsActionsController.this));
        private com.appnext.core.AppnextAd ad;

        public AdHandler(com.appnext.core.AppnextAd ad){
            this.ad = ad;
        }


        @Override
        public final o h() {
            return c_2.T();
        }

        @Override
        public final void report(String s) {

        }

        @Override
        public final Ad f() {
            return adObject;
        }

        @Override
        public final com.appnext.core.AppnextAd g() {
            return ad;
        }
    }

    public interface IMarketCallbacks {
        void storeOpened();
        void onError();
    }

    /**
     * Static accessors read the controller's private fields for the AdHandler field initializer.
     */
    public static Context getContext(AdsActionsController adsActionsController){
        return adsActionsController.context;
    }

    public static String getPlacementId(AdsActionsController adsActionsController){
        return adsActionsController.placementId;
    }

}
