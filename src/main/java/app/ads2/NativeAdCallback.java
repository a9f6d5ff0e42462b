/*
 * Takes one native ad to show; NativeAdListener passes null when loading fails.
 */
package app.ads2;

import com.google.android.gms.ads.nativead.NativeAd;

public interface NativeAdCallback {
    void onNativeAdLoaded(NativeAd adSlot);
}
