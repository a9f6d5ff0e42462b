/*
 * Packs several small deferred jobs into one Runnable, choosing the job by the kind code given at
 * construction. In each branch target is cast to the type that kind expects and value is passed to
 * it, so a mismatched kind and target fails with a ClassCastException. Kind 2 re-submits itself to
 * the target's executor, forming a bounded retry loop.
 */
package app.foreground;

import util.UrlBuilder;

import handlers.ValueReceiver;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.internal.ads.Ee;
import com.google.android.gms.internal.ads.Fe;
import com.google.android.gms.internal.ads.Je;
import com.google.android.gms.internal.ads.Uu;
import com.google.android.gms.internal.ads.Xe;
import com.google.android.gms.internal.ads.gJ;
import com.google.android.gms.internal.ads.iJ;
import com.google.android.gms.internal.ads.p5;
import com.google.android.gms.internal.ads.y4;

import java.util.concurrent.Future;

import widget.ItemViewBase;

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run: 0 through 5 are handled explicitly and every other value,
     * including negatives, falls to the default branch.
     */
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Always creates a kind 2 job; the retry loop uses this constructor to queue the next attempt.
     */
    public TaskRunner(p5 client, int value) {
        this.kind = 2;
        this.value = value;
        this.target = client;
    }

    public TaskRunner(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        y4 appSignal;
        switch (this.kind) {
            case 0:
                int i = this.value;
                SystemForegroundService systemForegroundService = (SystemForegroundService) this.target;
                systemForegroundService.I.cancel(i);
                return;
            case 1:
                ((ValueReceiver) this.target).receive(this.value);
                return;
            case 2:
                // Value serves both as the attempt number and as the delay in seconds, so later
                // attempts wait longer.
                int delaySeconds = this.value;
                p5 client = (p5) this.target;
                if (delaySeconds > 0) {
                    try {
                        Thread.sleep(delaySeconds * 1000);
                    } catch (InterruptedException ignored) {
                    }
                }
                try {
                    PackageInfo packageInfo = client.a.getPackageManager().getPackageInfo(client.a.getPackageName(), 0);
                    Context context = client.a;
                    appSignal = Uu.q(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
                } catch (Throwable ignored) {
                    appSignal = null;
                }
                ((p5) this.target).j = appSignal;
                int attempt = this.value;
                // Retry up to four times while the collected signal is missing or incomplete
                if (attempt < 4 && (appSignal == null || !appSignal.r0() || appSignal.y0().equals("0000000000000000000000000000000000000000000000000000000000000000") || !appSignal.s0() || !appSignal.w0().C() || appSignal.w0().z() == -2)) {
                    p5 retryClient = (p5) this.target;
                    int nextAttempt = attempt + 1;
                    // Retries are queued only while the target's n flag is set; otherwise the loop
                    // stops after this attempt.
                    if (retryClient.n) {
                        Future future = retryClient.b.submit(new TaskRunner(retryClient, nextAttempt));
                        if (nextAttempt == 0) {
                            retryClient.k = future;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Visibility changes are forwarded only when a callback is attached; with none,
                // the change is dropped.
                Fe callback = ((Ee) this.target).T;
                if (callback != null) {
                    Je view = (Je) callback;
                    view.onWindowVisibilityChanged(this.value);
                    return;
                }
                return;
            case 4:
                Fe callback2 = ((Xe) this.target).J;
                if (callback2 != null) {
                    Je view2 = (Je) callback2;
                    view2.onWindowVisibilityChanged(this.value);
                    return;
                }
                return;
            case 5:
                iJ focusManager = ((gJ) this.target).b;
                int focusChange = this.value;
                // The codes match AudioManager focus changes: -3 calls c(3); -2 calls b(0) and
                // then c(2).
                if (focusChange == -3 || focusChange == -2) {
                    if (focusChange != -2) {
                        focusManager.c(3);
                        return;
                    }
                    focusManager.b(0);
                    focusManager.c(2);
                    return;
                } else if (focusChange != -1) {
                    if (focusChange != 1) {
                        UrlBuilder.logValue("Unknown focus change type: ", focusChange, "AudioFocusManager");
                        return;
                    }
                    focusManager.c(1);
                    focusManager.b(1);
                    return;
                } else {
                    // -1 calls b(-1) and then a(); 1 calls c(1) and then b(1).
                    focusManager.b(-1);
                    focusManager.a();
                    return;
                }
            default:
                int[] attrs = ItemViewBase.ATTRS;
                ((ItemViewBase) this.target).applyState(this.value);
                return;
        }
    }
}
