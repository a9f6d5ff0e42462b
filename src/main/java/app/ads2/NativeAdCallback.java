package app.ads2;

import nativeads.AdSlot;

/**
 * Receives a cached or newly loaded slot, or null when a native load fails.
 */
public interface NativeAdCallback {
    void onNativeAdLoaded(AdSlot adSlot);
}
