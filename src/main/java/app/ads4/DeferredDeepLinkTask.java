/*
 * Runs one of two deferred jobs chosen by kind. Kind 0 starts an app open ad load. Kind 1 handles
 * the HTTP response of the deferred deep link request: it checks status and exception, marks the
 * link as checked, parses the JSON body, confirms that some activity can open the link, logs a
 * campaign event, saves the link and broadcasts an intent. The fields are untyped slots whose
 * meaning depends on kind, so each constructor must fill them to match the casts in run.
 */
package app.ads4;

import U1.CallbackDispatcher;

import Z1.AnalyticsService;
import Z1.DeepLinkState;
import Z1.DiagnosticLogger;
import Z1.ServiceHolder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.D6;
import com.google.android.gms.internal.ads.Nc;
import com.google.android.gms.internal.ads.jo;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import m.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeferredDeepLinkTask
        implements Runnable {

    /**
     * Builds the ad load job. The code is fixed at 1 and is passed to the load together with the
     * request's zza() value.
     */
    public DeferredDeepLinkTask(final Context context, final String adUnitId, final AdRequest request, final jo loadCallback) {
        this.kind = 0;
        this.source = context;
        this.data = adUnitId;
        this.payload = request;
        this.code = 1;
        this.extras = loadCallback;
    }


    /**
     * Builds the response job from the request's HttpResponse, the HTTP status, any IOException
     * (kept in data), the body bytes and the headers.
     */
    public DeferredDeepLinkTask(final HttpResponse httpResponse, final int statusCode, final IOException exception, final byte[] body, final Map headers) {
        this.kind = 1;
        this.source = httpResponse;
        this.code = statusCode;
        this.data = exception;
        this.payload = body;
        this.extras = headers;
    }


    @Override
    public final void run() {
        // Any kind other than 0 takes the response path.
        switch (this.kind) {
            case 0:
                try {
                    new D6((Context) this.source, (String) this.data, ((AdRequest) this.payload).zza(), this.code, (AppOpenAdLoadCallback) this.extras).d();
                } catch (IllegalStateException e) {
                    Nc.c((Context) this.source).a("AppOpenAd.load", e);
                }
                return;
            default:
                // The handler is reached through the response payload, which must be a
                // CallbackDispatcher whose target is the AnalyticsService; otherwise the casts
                // throw ClassCastException.
                final CallbackDispatcher callback = (CallbackDispatcher) ((HttpResponse) this.source).payload;
                final AnalyticsService analyticsService = (AnalyticsService) callback.target;
                final ServiceHolder serviceHolder = analyticsService.serviceHolder;
                final int code = this.code;
                final DiagnosticLogger logger = analyticsService.logger;
                final Exception exception = (Exception) this.data;
                final byte[] payload = (byte[]) this.payload;
                // 304 is handled like a successful response
                if (code != 200 && code != 204 && code != 304) {
                    AnalyticsService.checkLoggerInitialized(logger);
                    logger.warnings.warn(code, exception, "Network Request for Deferred Deep Link failed. response, exception");
                    return;
                }
                // A success status that still carries an exception stops here in the same way.
                if (exception != null) {
                    AnalyticsService.checkLoggerInitialized(logger);
                    logger.warnings.warn(code, exception, "Network Request for Deferred Deep Link failed. response, exception");
                    return;
                }
                DeepLinkState deepLinkState = analyticsService.deepLinkState;
                AnalyticsService.checkInitialized(deepLinkState);
                // From here on the link counts as checked, so an empty body or bad JSON below
                // still leaves it processed.
                deepLinkState.deepLinkChecked.setProcessed(true);
                if (payload == null || payload.length == 0) {
                    AnalyticsService.checkLoggerInitialized(logger);
                    logger.verbose.info("Deferred Deep Link response empty.");
                    return;
                }
                // The body is decoded with the platform default charset.
                final String str = new String(payload);
                try {
                    final JSONObject jsonObject = new JSONObject(str);
                    // Missing keys fall back to an empty string and 0.0, so a body without
                    // deeplink ends at the empty check.
                    final String string = jsonObject.optString("deeplink", "");
                    final String string2 = jsonObject.optString("gclid", "");
                    final double timestamp = jsonObject.optDouble("timestamp", 0.0d);
                    if (TextUtils.isEmpty(string)) {
                        AnalyticsService.checkLoggerInitialized(logger);
                        logger.verbose.info("Deferred Deep Link is empty.");
                        return;
                    }
                    AnalyticsService.checkInitialized(serviceHolder);
                    final Object service = serviceHolder.service;
                    if (!TextUtils.isEmpty(string)) {
                        // The link is accepted only when at least one activity resolves a VIEW
                        // intent for its URI; otherwise control falls through to the validation
                        // warning.
                        List<ResolveInfo> result = ((AnalyticsService) service).context.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(string)), 0);
                        if (result != null && !result.isEmpty()) {
                            Bundle bundle = new Bundle();
                            // The campaign event is logged before the link is saved, so it is sent
                            // even if saving fails.
                            bundle.putString("gclid", string2);
                            bundle.putString("_cis", "ddp");
                            analyticsService.events.logEvent("auto", "_cmp", bundle);
                            if (TextUtils.isEmpty(string)) {
                                return;
                            }
                            try {
                                SharedPreferences.Editor editor = ((AnalyticsService) service).context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                                editor.putString("deeplink", string);
                                // SharedPreferences has no double type, so the timestamp is stored
                                // as the raw long bits of the double and must be read back with
                                // Double.longBitsToDouble.
                                editor.putLong("timestamp", Double.doubleToRawLongBits(timestamp));
                                // commit writes synchronously, and a false result ends here
                                // without the broadcast.
                                if (!editor.commit()) {
                                    return;
                                }
                            } catch (RuntimeException e) {
                                // A runtime failure while saving is logged on the service's
                                // logger, and no broadcast is sent.
                                DiagnosticLogger serviceLogger = ((AnalyticsService) service).logger;
                                AnalyticsService.checkLoggerInitialized(serviceLogger);
                                serviceLogger.errors.error(e, "Failed to persist Deferred Deep Link. exception");
                                return;
                            }
                            // The broadcast is sent only after the link is committed, so a
                            // receiver can read it from the preferences.
                            Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                            ((AnalyticsService) service).context.sendBroadcast(intent);
                            return;
                        }
                    }
                    // Reached when no activity can open the link.
                    AnalyticsService.checkLoggerInitialized(logger);
                    logger.warnings.warn(string2, string, "Deferred Deep Link validation failed. gclid, deep link");
                } catch (JSONException e) {
                    AnalyticsService.checkLoggerInitialized(logger);
                    logger.errors.error(e, "Failed to parse the Deferred Deep Link response. exception");
                }
                return;
        }
    }

    /**
     * 0 runs the ad load; any other value runs the response handling.
     */
    public final int kind;
    /**
     * Always 1 for the ad load, and the HTTP status for the response.
     */
    public final int code;
    /**
     * A Context for the ad load, or the HttpResponse for the response.
     */
    public final Object source;
    public final Object extras;
    public final Object payload;
    /**
     * The ad unit id or the IOException. Both are Serializable, so the slot uses that type.
     */
    public final Serializable data;
}
