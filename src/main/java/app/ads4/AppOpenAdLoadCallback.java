package app.ads4;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Used to get notified when an app open ad has loaded or not.
 */
public abstract class AppOpenAdLoadCallback extends AdLoadCallback {
}
