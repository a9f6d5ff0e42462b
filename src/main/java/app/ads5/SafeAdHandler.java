/*
 * Wraps a handler base class so failures during message dispatch get reported. a() reports any
 * Throwable when a flag allows it and then rethrows it. handleMessage reports any Exception and
 * swallows it.
 */
package app.ads5;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import ads.webview.AppContainer;
import app.crash.CrashReporter;

import com.google.android.gms.internal.ads.V8;
import com.google.android.gms.internal.ads.lx;

public final class SafeAdHandler extends lx {
    @Override
    public final void a(Message message) {
        try {
            super.a(message);
        } catch (Throwable ex) {
            AdsUtil util = AppContainer.INSTANCE.util;
            Context context = AppContainer.INSTANCE.reporter.context;
            // Nothing is reported while the reporter has no context.
            if (context != null) {
                boolean reportEnabled;
                try {
                    // A flag read that throws IllegalStateException counts as off, so the original
                    // error still propagates.
                    reportEnabled = (Boolean) V8.b.k();
                } catch (IllegalStateException ignored) {
                    reportEnabled = false;
                }
                if (reportEnabled) {
                    CrashReporter.report(context, ex);
                }
            }
            // The error is rethrown after reporting, so the caller still sees the failure.
            throw ex;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception ex) {
            AppContainer.INSTANCE.reporter.report("AdMobHandler.handleMessage", ex);
        }
    }

    public SafeAdHandler(Looper looper, int version) {
        super(looper, version);
    }
}
