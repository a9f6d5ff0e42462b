/*
 * Maps each scan action to one ScanListener call. Because register passes no handler, that call
 * runs on the main thread. The owning screen must pair register with an unregister. The open and
 * closed beta actions are not in the filter and never arrive here.
 */
package it.mirko.beta.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Receives the scan service's broadcasts while a screen is resumed and hands each one to the
 * screen's ScanListener. register() listens for the app's own broadcasts only.
 */
public final class ScanReceiver extends BroadcastReceiver {
    public final ScanListener listener;
    public final int kind;
    public final int flags;

    public ScanReceiver(ScanListener listener, int kind, int flags) {
        this.listener = listener;
        this.kind = kind;
        this.flags = flags;
    }

    public final void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ScanIntentService.ACTION_START);
        filter.addAction(ScanIntentService.ACTION_PROGRESS);
        filter.addAction(ScanIntentService.ACTION_FINISHED);
        filter.addAction(ScanIntentService.ACTION_CANCELLED);
        filter.addAction(ScanIntentService.ACTION_LOGIN);
        filter.addAction(ScanIntentService.ACTION_CONNECTION_LOST);
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the screen.
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // String.valueOf turns a null action into the text "null", which matches no case. The
        // switch therefore never gets null, and such an intent is ignored.
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case ScanIntentService.ACTION_START:
                listener.onStartList();
                break;
            case ScanIntentService.ACTION_PROGRESS:
                // A missing extra gives 0.
                listener.onProgressList(intent.getIntExtra(ScanIntentService.EXTRA_PROGRESS, 0));
                break;
            case ScanIntentService.ACTION_FINISHED:
                listener.onFinishedList();
                break;
            case ScanIntentService.ACTION_CANCELLED:
                listener.onCancelledList();
                break;
            case ScanIntentService.ACTION_LOGIN:
                listener.redirectToLogin();
                break;
            case ScanIntentService.ACTION_CONNECTION_LOST:
                listener.onConnectionLost();
                break;
        }
    }
}
