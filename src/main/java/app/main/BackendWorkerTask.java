package app.main;

import android.util.Log;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import it.mirko.beta.app.App;

import java.util.ArrayList;

import app.ads2.AdManager;
import app.ads2.NativeAdCallback;

// Shared implementation of several callbacks; kind selects which one runs
public final class BackendWorkerTask implements NativeAd.OnNativeAdLoadedListener {
  /**
   * Its type depends on kind and on which callback runs; a mismatched pair fails with
   * ClassCastException.
   */
  public final Object data;
  public final int kind;

  public BackendWorkerTask(int i, Object obj) {
    this.kind = i;
    this.data = obj;
  }

  @Override
  public void onNativeAdLoaded(NativeAd adSlot) {
    AdManager adMobHelper = (AdManager) this.data;
    adMobHelper.getClass();
    StringBuilder builder = new StringBuilder("loadNative: native loaded = ");
    builder.append(adSlot.getHeadline());
    builder.append(" HASH= ");
    builder.append(adSlot.hashCode());
    builder.append(" from ");
    // The log line is still built when the ad carries no response details.
    ResponseInfo details = adSlot.getResponseInfo();
    Log.e("AdMobHelper", builder.append(details == null ? null : details.getMediationAdapterClassName()).toString());

    // An ad that arrives after the activity is destroyed is not queued.
    if (adMobHelper.activity.isDestroyed()) {
      Log.e("AdMobHelper", "loadNative: destroyed");
      adSlot.destroy();
    } else {
      ArrayList nativeLoadedQueue = App.items;
      nativeLoadedQueue.add(adSlot);
      NativeAdCallback callback;
      // The callback fires only when the queue has just gone from empty to one ad.
      if (nativeLoadedQueue.size() == 1 && (callback = adMobHelper.nativeCallback) != null) {
        callback.onNativeAdLoaded(adSlot);
      }
    }
  }
}
