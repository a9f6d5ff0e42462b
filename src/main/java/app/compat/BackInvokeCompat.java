/*
 * Static one-line wrappers that reach the platform back-gesture dispatcher, two AudioManager
 * device and profile queries, and one accessibility action constant, so callers get at these APIs
 * through plain static methods. Each method calls a platform API that older Android releases lack,
 * so calling it there fails with a linkage error and callers need to check the SDK level first. No
 * state is kept. A callback registered through registerBackCallback is later removed by passing
 * the same instance to unregisterBackCallback.
 */
package app.compat;

import app.activity.BackCallback;
import app.activity.BackDispatcherOwner;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.List;

public abstract class BackInvokeCompat {

    public static List getAudioDevicesForAttributes(AudioManager audioManager, AudioAttributes aa) {
        return audioManager.getAudioDevicesForAttributes(aa);
    }

    public static List getDirectProfilesForAttributes(AudioManager audioManager, AudioAttributes aa) {
        return audioManager.getDirectProfilesForAttributes(aa);
    }

    public static OnBackInvokedDispatcher getOwnerBackDispatcher(BackDispatcherOwner owner) {
        return owner.getOnBackInvokedDispatcher();
    }

    /**
     * A plain cast: an object of another type throws ClassCastException, and null passes through
     * as null.
     */
    public static OnBackInvokedCallback getSystemBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static OnBackInvokedDispatcher getSystemDispatcher(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    public static OnBackInvokedDispatcher getDispatcherForActivity(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static void registerBackCallback(OnBackInvokedDispatcher invokedDispatcher, BackCallback callback) {
        // 1000000 is passed as the priority argument. BackCallback must implement
        // OnBackInvokedCallback for this call to compile. Removal later needs this exact instance.
        invokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void unregisterBackCallback(OnBackInvokedDispatcher invokedDispatcher, OnBackInvokedCallback callback) {
        invokedDispatcher.unregisterOnBackInvokedCallback(callback);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getShowTextSuggestionsAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TEXT_SUGGESTIONS;
    }
}
