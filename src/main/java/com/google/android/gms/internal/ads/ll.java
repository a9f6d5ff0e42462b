/*
 * Handles an event callback in one of three modes chosen by constructor overload: mode 0 reports a
 * click only when the map's eventName is _ac, mode 1 reports a click for any event, and mode 2
 * calls zza on the host's g. The host is held through a weak reference, so once it has been
 * collected every mode does nothing.
 */
package com.google.android.gms.internal.ads;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class ll implements la {
    public final int E;
    public final WeakReference F;

    public ll(ml adEventHost) {
        this.E = 0;
        this.F = new WeakReference(adEventHost);
    }

    /**
     * The int argument is ignored; this overload only selects mode 1.
     */
    public ll(ml adEventHost, int wrapper) {
        this.E = 1;
        this.F = new WeakReference(adEventHost);
    }

    /**
     * The Object argument is ignored; this overload only selects mode 2.
     */
    public ll(ml adEventHost, Object obj) {
        this.E = 2;
        this.F = new WeakReference(adEventHost);
    }

    @Override
    public final void d(Object obj, Map map) {
        switch (this.E) {
            case 0:
                ml host = (ml) this.F.get();
                if (host != null && "_ac".equals((String) map.get("eventName"))) {
                    host.h.onAdClicked();
                    // When the flag read from k8.S9 is true, x runs on the helper after the click,
                    // and D also runs if the map holds a non-empty sccg value; the inner break
                    // leads to the same exit as the outer one.
                    if (((Boolean) s1.q_2.d.c.a(k8.S9)).booleanValue()) {
                        Fk adViewHelperInstance = host.i;
                        adViewHelperInstance.x();
                        if (!TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                            adViewHelperInstance.D();
                            break;
                        }
                    }
                }
                break;
            case 1:
                ml host2 = (ml) this.F.get();
                if (host2 != null) {
                    host2.h.onAdClicked();
                    if (((Boolean) s1.q_2.d.c.a(k8.S9)).booleanValue()) {
                        Fk adViewHelperInstance2 = host2.i;
                        adViewHelperInstance2.x();
                        if (!TextUtils.isEmpty((CharSequence) map.get("sccg"))) {
                            adViewHelperInstance2.D();
                            break;
                        }
                    }
                }
                break;
            // Any mode other than 0 or 1 lands here, and the constructors set only 2.
            default:
                ml host3 = (ml) this.F.get();
                if (host3 != null) {
                    host3.g.zza();
                }
                break;
        }
    }
}
