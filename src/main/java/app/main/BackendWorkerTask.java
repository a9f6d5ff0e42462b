/*
 * Runs one of three callbacks against the object held in data: a premium-check result for a
 * consent screen, a background worker start, or a loaded native ad for an ad manager. Each
 * callback casts data to the type it expects, so the object given to the constructor must match
 * the callback that is actually invoked. The premium path either finishes consent at once or
 * builds a message helper and starts an asynchronous consent info update. The worker path either
 * completes its future with success directly or hands the completer on to an app scan.
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;

import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import it.mirko.beta.app.App;
import java.util.HashMap;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import android.content.Intent;

import app.lister.AppLister;
import it.mirko.beta.worker.BetaWorker;
import support.WorkCallback;

import ads.ConsentUpdateListener;
import app.ads2.AdManager;
import app.ads2.AppPreferences;
import app.ads2.NativeAdCallback;
import app.consent.ConsentBaseActivity;
import app.premium.PremiumListener;
import appset.CallbackDispatcher;
import usermessages.UserMessageUtils;

// Shared implementation of several callbacks; kind selects which one runs
public final class BackendWorkerTask implements PremiumListener, CallbackToFutureAdapter.Resolver, NativeAd.OnNativeAdLoadedListener {
  /**
   * Cast per callback to a ConsentBaseActivity, a BetaWorker or an AdManager; a mismatch fails
   * with ClassCastException when the callback runs.
   */
  public final Object data;
  public final int kind;

  public BackendWorkerTask(int i, Object obj) {
    this.kind = i;
    this.data = obj;
  }

  @Override
  public void onPremiumChecked(boolean needsCheck, boolean cached) {
    ConsentBaseActivity consentForm = (ConsentBaseActivity) this.data;
    int mode = ConsentBaseActivity.DEFAULT_MODE;
    // When a check is needed, this branch returns after starting the request; otherwise control
    // reaches onConsentReady at the end.
    if (needsCheck) {
      consentForm.getClass();
      Log.e("ConsentActivity", "checkGDPR: ");
      UserMessageUtils messageUtils = new UserMessageUtils();
      messageUtils.checking = false;
      messageUtils.activity = consentForm;
      messageUtils.preferences = new AppPreferences(consentForm, 0);
      Log.e("UserMessageUtils", "UserMessageUtils: init");
      // The helper is stored on the activity so it stays reachable after this callback returns.
      consentForm.consentForm = messageUtils;
      messageUtils.dispatcher = new CallbackDispatcher(21, consentForm);
      if (messageUtils.checking) {
        Log.e("UserMessageUtils", "check: already checking, return");
        return;
      }
      Log.e("UserMessageUtils", "checking ");
      // Marked busy before the asynchronous request; nothing in this method clears the flag again.
      messageUtils.checking = true;
      Activity activity = (Activity) messageUtils.activity;
      ArrayList arrayList = new ArrayList();
      Context applicationContext = activity.getApplicationContext();
      arrayList.add("AACE3C87917A3DFFC7715E22106BA825");
      // Only the under-age tag is set, and it is set to false.
      ConsentRequestParameters consentRequest = new ConsentRequestParameters.Builder()
          .setTagForUnderAgeOfConsent(false)
          .build();
      // Consent information is taken from the activity and kept on the helper, and its current
      // status is logged before the update is requested.
      messageUtils.consentState = UserMessagingPlatform.getConsentInformation((Activity) messageUtils.activity);
      String info = UserMessageUtils.describe(((ConsentInformation) messageUtils.consentState).getConsentStatus());
      Log.e("UserMessageUtils", "check: info = ".concat(info));
      ConsentInformation state = (ConsentInformation) messageUtils.consentState;
      Activity activity2 = (Activity) messageUtils.activity;
      // Success and failure are handled by two separate listener instances bound to the same
      // helper.
      ConsentUpdateListener successListener = new ConsentUpdateListener(messageUtils);
      ConsentUpdateListener failureListener = new ConsentUpdateListener(messageUtils);
      // The request runs asynchronously; this method does not wait for it.
      state.requestConsentInfoUpdate(activity2, consentRequest, successListener, failureListener);
      return;
    }
    // No check is needed, so the screen proceeds directly.
    consentForm.onConsentReady();
  }

  /**
   * Each branch returns a label string, which the adapter uses only as a description; the worker
   * result itself goes through sink.
   */
  @Override
  public Object attachCompleter(CallbackToFutureAdapter.Completer sink) {
    BetaWorker worker = (BetaWorker) this.data;
    worker.getClass();
    Log.e("BetaWorker", "startWork: ");
    AppPreferences preferences = worker.preferences;
    // A stored key_time of 0, which is also the default when the key is absent, means no scan has
    // run yet, so the work ends as success without doing anything.
    if (preferences.preferences.getLong("key_time", 0L) == 0) {
      sink.set(ListenableWorker.Result.success());
      return "scan once before";
    } else if (!preferences.isAutoScanEnabled()) {
      Log.e("BetaWorker", "startWork: abort, no auto scan");
      sink.set(ListenableWorker.Result.success());
      return "user don t want auto scan";
    } else if (!preferences.isScanDue()) {
      Log.e("BetaWorker", "startWork: abort, too early");
      sink.set(ListenableWorker.Result.success());
      return "need time, try later";
    } else {
      HashMap map = preferences.getCookies();
      Context context = worker.context;
      // With no cookies, a login broadcast is sent, the worker is told login is required, and the
      // result is still success.
      if (map == null) {
        Intent intent = new Intent("it.mirko.beta.ACTION_LOGIN");
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        worker.onLoginRequired();
        sink.set(ListenableWorker.Result.success());
      } else {
        // Here sink is not set in this method; it is passed into the WorkCallback so the scan can
        // complete the future.
        AppLister appLister =
            new AppLister(
                context, new WorkCallback(worker, sink, 0));
        appLister.checkApps(preferences.getCookies(), worker.repository, context, preferences.getUserName());
      }
      Log.e("BetaWorker", "DONE: ");
      return "BetaWorker done";
    }
  }

  @Override
  public void onNativeAdLoaded(NativeAd adSlot) {
    AdManager adManager = (AdManager) this.data;
    adManager.getClass();
    StringBuilder builder = new StringBuilder("loadNative: native loaded = ");
    builder.append(adSlot.getHeadline());
    builder.append(" HASH= ");
    builder.append(adSlot.hashCode());
    builder.append(" from ");
    // The log line is still built when the ad carries no response details.
    ResponseInfo details = adSlot.getResponseInfo();
    Log.e("AdMobHelper", builder.append(details == null ? null : details.getMediationAdapterClassName()).toString());

    // An ad that arrives after the activity is destroyed is released instead of queued.
    if (adManager.activity.isDestroyed()) {
      Log.e("AdMobHelper", "loadNative: destroyed");
      adSlot.destroy();
    } else {
      // The queue is the static list on App, so it is shared by every AdManager.
      ArrayList nativeLoadedQueue = App.nativeAds;
      nativeLoadedQueue.add(adSlot);
      NativeAdCallback callback;
      // The callback fires only when this ad is the only queued item; for example, an empty queue
      // becomes size 1 after the add, while an ad arriving behind others just waits in the list.
      if (nativeLoadedQueue.size() == 1 && (callback = adManager.nativeCallback) != null) {
        callback.onNativeAdLoaded(adSlot);
      }
    }
  }
}
