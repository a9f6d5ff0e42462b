package app.main;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;

import ads.ConsentUpdateListener;
import app.ads2.AppPreferences;
import app.consent.ConsentBaseActivity;
import app.premium.PremiumListener;
import appset.CallbackDispatcher;
import usermessages.UserMessageUtils;

// Shared implementation of several callbacks; kind selects which one runs
public final class BackendWorkerTask implements PremiumListener {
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
  public void onPremiumChecked(boolean needsCheck, boolean cached) {
    ConsentBaseActivity consentForm = (ConsentBaseActivity) this.data;
    int mode = ConsentBaseActivity.DEFAULT_MODE;
    if (needsCheck) {
      consentForm.getClass();
      Log.e("ConsentActivity", "checkGDPR: ");
      UserMessageUtils messageUtils = new UserMessageUtils();
      messageUtils.checking = false;
      messageUtils.activity = consentForm;
      messageUtils.preferences = new AppPreferences(consentForm, 0);
      Log.e("UserMessageUtils", "UserMessageUtils: init");
      consentForm.consentForm = messageUtils;
      messageUtils.dispatcher = new CallbackDispatcher(21, consentForm);
      if (messageUtils.checking) {
        Log.e("UserMessageUtils", "check: already checking, return");
        return;
      }
      Log.e("UserMessageUtils", "checking ");
      messageUtils.checking = true;
      Activity activity = (Activity) messageUtils.activity;
      ArrayList arrayList = new ArrayList();
      Context applicationContext = activity.getApplicationContext();
      arrayList.add("AACE3C87917A3DFFC7715E22106BA825");
      ConsentRequestParameters consentRequest = new ConsentRequestParameters.Builder()
          .setTagForUnderAgeOfConsent(false)
          .build();
      messageUtils.consentState = UserMessagingPlatform.getConsentInformation((Activity) messageUtils.activity);
      String info = UserMessageUtils.describe(((ConsentInformation) messageUtils.consentState).getConsentStatus());
      Log.e("UserMessageUtils", "check: info = ".concat(info));
      ConsentInformation state = (ConsentInformation) messageUtils.consentState;
      Activity activity2 = (Activity) messageUtils.activity;
      ConsentUpdateListener successListener = new ConsentUpdateListener(messageUtils);
      ConsentUpdateListener failureListener = new ConsentUpdateListener(messageUtils);
      // The request runs asynchronously; this method does not wait for it.
      state.requestConsentInfoUpdate(activity2, consentRequest, successListener, failureListener);
      return;
    }
    consentForm.onConsentReady();
  }
}
