/* MultiWebViewClient's library (SDK) kinds 0, 1 and 2; its app kind 3, the login page, is in that
 * class. Kept out of the build (see README). */
package ads.webview;

import consent.AdError2;
import consent.ConsentCallback;
import consent.ConsentForm;
import consent.ConsentFormLoader;

import adclient.ClientSingletons;
import adutil.AdLogger;
import adutil.DisplayUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.Fw;
import com.google.android.gms.internal.ads.Uu;
import com.google.android.gms.internal.ads.Z4;
import com.google.android.gms.internal.ads.d5;
import com.google.android.gms.internal.ads.vw;
import com.google.android.gms.internal.ads.xw;
import com.google.android.material.textfield.fHza.BvQtEpM;

import java.util.Locale;

/**
 * One WebViewClient serves several screens. `kind` picks the behaviour, and `target` must hold the
 * matching object because each branch casts it without a check: 0 AdWebViewHolder, 1 xw, 2
 * ConsentForm, 3 LoginActivity. Any other kind falls through to the default WebViewClient
 * behaviour.
 */
public final class MultiWebViewClientSdkKinds extends WebViewClient {

    // 0: ad web view, 1: native bridge, 2: consent form, 3: login page
    public final int kind;
    /**
     * Each kind casts this object on every callback, so a target of the wrong type for its kind
     * fails with ClassCastException at the first callback that casts it.
     */
    public final Object target;

    /**
     * Stores kind and target as given; nothing checks that they match.
     */
    public MultiWebViewClientSdkKinds(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Same as calling the two-argument constructor with kind 2.
     */
    public MultiWebViewClientSdkKinds(ConsentForm consentForm) {
        // Keeps the consent form as target, so every kind 2 cast in this class succeeds.
        this.kind = 2;
        this.target = consentForm;
    }

    /**
     * For the login page, a finished load of the login URL either shows the error container or
     * stores the cookie and fades the web view out. Any other page is restyled and revealed. For
     * the consent form, only the first finish is logged.
     */
    @Override
    public final void onPageFinished(WebView webView, String str) {
            // Only kind 2 has a case here; kinds 0 and 1 reach the platform default like any other
            // kind.
            switch(kind) {
                case 2: {
                            ConsentForm form = (ConsentForm)target;
                            // The flag makes the log happen once, so later reloads stay silent.
                            if (!form.wallLoaded) {
                                Log.d("UserMessagingPlatform", "Wall html loaded.");
                                form.wallLoaded = true;
                            }
                        }
                        break;
                default: {
                            super.onPageFinished(webView, str);
                        }
            }
    }

    @Override
    public final void onLoadResource(WebView webView, String str) {
        switch(kind) {
            case 2: {
                        ConsentForm form = (ConsentForm)target;
                        int i = ConsentForm.counter;
                        ConsentFormLoader loader = form.loader;
                        // Null and non-consent URLs are ignored here and load normally.
                        if (str != null && str.startsWith("consent://")) {
                            // onLoadResource only observes, so the resource still loads after
                            // handleUrl has seen its URL.
                            loader.handleUrl(str);
                        }
                    }
                    break;
            default: {
                         super.onLoadResource(webView, str);
                     }
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The switch has only a default, so every kind gets the platform behaviour when a page
        // starts.
        switch(kind) {
            default: {
                        super.onPageStarted(webView, str, bitmap);
                     }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (kind) {
            case 2: {
                        String uri = webResourceRequest.getUrl().toString();
                        ConsentForm form = (ConsentForm)target;
                        int i = ConsentForm.counter;
                        ConsentFormLoader loader = form.loader;
                        if (uri != null && uri.startsWith("consent://")) {
                            loader.handleUrl(uri);
                            return true;
                        } else {
                            return false;
                        }
                    }
        }
        // Reached only for kinds other than 2.
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        boolean z = false;
        // This is the deprecated String overload; kinds 0 and 2 have cases here, and the rest go
        // to the platform default.
        switch (kind) {
            case 0: {
                        AdWebViewHolder adWebViewHolder = (AdWebViewHolder)target;
                        // URLs under the holder's base URL fall through to return false and load
                        // in the view; every other URL is consumed below, and true is returned.
                        if (!str.startsWith(adWebViewHolder.getBaseUrl())) {
                            // noAdLoaded passes 3 to both failure callbacks and collapses the view
                            // to height 0.
                            if (str.startsWith("gmsg://noAdLoaded")) {
                                // Each callback has its own try, so a RemoteException from the
                                // first does not skip the second.
                                if (adWebViewHolder.adListener != null) {
                                    try {
                                        adWebViewHolder.adListener.onAdFailedToLoadWithError(Uu.C1(3, null, null));
                                    } catch (RemoteException e) {
                                        AdLogger.warn("#007 Could not call remote method.", e);
                                    }
                                }
                                if (adWebViewHolder.adListener != null) {
                                    try {
                                        adWebViewHolder.adListener.onAdFailedToLoad(3);
                                    } catch (RemoteException e2) {
                                        AdLogger.warn("#007 Could not call remote method.", e2);
                                    }
                                }
                                adWebViewHolder.setAdHeight(0);
                            } else if (str.startsWith("gmsg://scriptLoadFailed")) {
                                if (adWebViewHolder.adListener != null) {
                                    try {
                                        adWebViewHolder.adListener.onAdFailedToLoadWithError(Uu.C1(1, null, null));
                                    } catch (RemoteException e3) {
                                            AdLogger.warn("#007 Could not call remote method.", e3);
                                    }
                                }
                                if (adWebViewHolder.adListener != null) {
                                        try {
                                            adWebViewHolder.adListener.onAdFailedToLoad(0);
                                        } catch (RemoteException e4) {
                                            AdLogger.warn("#007 Could not call remote method.", e4);
                                        }
                                }
                                adWebViewHolder.setAdHeight(0);
                            } else {
                                // adResized first tells the listener, then sets the height from
                                // the URL's query.
                                if (str.startsWith("gmsg://adResized")) {
                                    if (adWebViewHolder.adListener != null) {
                                        try {
                                            adWebViewHolder.adListener.onAdResized();
                                        } catch (RemoteException e5) {
                                            AdLogger.warn("#007 Could not call remote method.", e5);
                                        }
                                    }
                                    // height is in dp. For example, height=50 on a density-2.0
                                    // screen gives 100 px. A missing, empty or non-numeric height
                                    // gives 0, which hides the ad.
                                    String queryParameter = Uri.parse(str).getQueryParameter("height");
                                    int i2 = 0;
                                    if (!TextUtils.isEmpty(queryParameter)) {
                                        try {
                                            DisplayUtils displayUtils = ClientSingletons.instance.displayUtils;
                                            // A number outside int range also throws
                                            // NumberFormatException and so gives height 0.
                                            i2 = DisplayUtils.dpToPx(adWebViewHolder.context, Integer.parseInt(queryParameter));
                                        } catch (NumberFormatException unused) {
                                            i2 = 0;
                                        }
                                    }
                                    // setAdHeight receives pixels, not dp.
                                    adWebViewHolder.setAdHeight(i2);
                                } else if (!str.startsWith("gmsg://")) {
                                    if (adWebViewHolder.adListener != null) {
                                        try {
                                            // Both calls share one try, so if onAdClicked throws,
                                            // onAdOpened is not called.
                                            adWebViewHolder.adListener.onAdClicked();
                                            ((AdWebViewHolder)target).adListener.onAdOpened();
                                        } catch (RemoteException e6) {
                                            AdLogger.warn("#007 Could not call remote method.", e6);
                                        }
                                    }
                                    if (adWebViewHolder.urlProcessor != null) {
                                        Z4 webViewRequest2 = adWebViewHolder.urlProcessor;
                                        Context context = adWebViewHolder.context;
                                        Uri parse = Uri.parse(str);
                                        // If processing throws d5, the unprocessed URL is kept and
                                        // opened.
                                        try {
                                            parse = webViewRequest2.a(parse, context, null, null);
                                        } catch (d5 e7) {
                                                AdLogger.error("Unable to process ad data", e7);
                                        }
                                        // str now holds the processed URL, or the original one if
                                        // processing threw.
                                        str = parse.toString();
                                    }
                                    // ACTION_VIEW lets the system pick the app that opens the URL.
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.parse(str));
                                    adWebViewHolder.context.startActivity(intent);
                                }
                            }
                            // Reached for every URL outside the base URL, whatever branch ran
                            // above.
                            z = true;
                        }
                        return z;
                    }
            case 2: {
                        ConsentForm form = (ConsentForm)target;
                        int i3 = ConsentForm.counter;
                        ConsentFormLoader loader = form.loader;
                        if (str != null && str.startsWith("consent://")) {
                            loader.handleUrl(str);
                            return true;
                        } else {
                            return false;
                        }
                    }
            // Kind 1 and any unknown kind take the platform default.
            default: {
                     return super.shouldOverrideUrlLoading(webView, str);
            }
        }
    }

    /**
     * For the consent form, the error becomes "WebResourceError(code, url): description". For
     * example, -2, "a.html" and "timeout" give "WebResourceError(-2, a.html): timeout".
     */
    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
            // Only this deprecated overload reports to the consent loader; the request-based
            // overload below has no kind 2 case, so consent-form errors arriving there take the
            // default.
            switch(kind) {
                case 2: {
                            ConsentFormLoader loader = ((ConsentForm)target).loader;
                            Locale locale = Locale.US;
                            // The code is i, the failing URL str2 and the description str, in that
                            // order in the message.
                            String str3 = "WebResourceError(" + i + ", " + str2 + "): " + str;
                            AdError2 error = new AdError2(str3, 2);
                            // getAndSet(null) lets only the first error reach the callback; any
                            // later error finds null and is dropped.
                            ConsentCallback callback = (ConsentCallback) loader.request.failureCallback.getAndSet(null);
                            if (callback != null) {
                                callback.onError(error.toFormError());
                            }
                        }
                        break;
                default: {
                            super.onReceivedError(webView, i, str, str2);
                         }
            }
    }

    /**
     * For kind 1, returning true reports the renderer crash as handled so the app keeps running.
     * The dead WebView is then destroyed and must not be used again.
     */
    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Only kind 1 handles a renderer crash; every other kind returns the platform default,
        // false, which lets the crash end the app process.
        switch (kind) {
            case 1: {
                          // The detail and the view are joined with the text held in BvQtEpM.LAa.
                          Log.w("NativeBridge", "WebView renderer gone: " + renderProcessGoneDetail.toString() + BvQtEpM.LAa + String.valueOf(webView));
                          vw bridge = (xw)target;
                          // b is replaced only when bridge.a() returns this same view; any other
                          // view is just destroyed.
                          if (bridge.a() == webView) {
                              Log.w("NativeBridge", "Deallocating the Native bridge as it is unusable. No further events will be generated for this session.");
                              bridge.b = new Fw(null);
                          }
                          webView.destroy();
                          // Returns true even when the view was not the bridge's, since the view
                          // is destroyed either way.
                          return true;
                    }
            default: {
                         return super.onRenderProcessGone(webView, renderProcessGoneDetail);
            }
        }
    }

    /**
     * For the ad view, every resource error, including errors for subresources, passes 1 to the
     * error-object callback and 0 to the int callback. The ad height is left unchanged here.
     */
    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        switch (kind) {
            case 0: {
                        AdWebViewHolder adWebViewHolder = (AdWebViewHolder)target;
                        if (adWebViewHolder.adListener != null) {
                            try {
                                adWebViewHolder.adListener.onAdFailedToLoadWithError(Uu.C1(1, null, null));
                            } catch (RemoteException e) {
                                AdLogger.warn("#007 Could not call remote method.", e);
                            }
                        }
                        if (adWebViewHolder.adListener != null) {
                            try {
                                adWebViewHolder.adListener.onAdFailedToLoad(0);
                            } catch (RemoteException e2) {
                                AdLogger.warn("#007 Could not call remote method.", e2);
                            }
                        }
                    }
                    break;
            default: {
                         // Other kinds, including 2, take the platform default for request-based
                         // errors.
                         super.onReceivedError(webView, webResourceRequest, webResourceError);
                     }
        }
    }
}
