/*
 * Static pass-throughs to the platform Spatializer, to AudioAttributes.Builder spatialization
 * behaviour, and to three drag accessibility actions. A Spatializer is obtained from AudioManager
 * with getSpatializer and then passed into the other methods, and listeners are added and removed
 * in pairs with the same instance. Nothing is cached, so each query reads the current platform
 * state. These APIs are absent on older Android releases, so calling them there fails with a
 * linkage error.
 */
package app.compat;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.media.Spatializer.OnSpatializerStateChangedListener;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.gms.internal.ads.te;

public abstract class SpatializerCompat {

    public static void addStateChangedListener(Spatializer spatializer, te executor, OnSpatializerStateChangedListener listener) {
        // State change callbacks run on the given executor, not on the thread that registered
        // them.
        spatializer.addOnSpatializerStateChangedListener(executor, listener);
    }

    public static boolean canBeSpatialized(Spatializer spatializer, AudioAttributes attributes, AudioFormat format) {
        // The answer depends on both the attributes and the format, so the same format can be
        // accepted under one set of attributes and refused under another.
        return spatializer.canBeSpatialized(attributes, format);
    }

    public static int getImmersiveAudioLevel(Spatializer spatializer) {
        return spatializer.getImmersiveAudioLevel();
    }

    public static Spatializer getSpatializer(AudioManager audioManager) {
        return audioManager.getSpatializer();
    }

    public static boolean isAvailable(Spatializer spatializer) {
        // Available and enabled are separate platform states, so callers check both before relying
        // on spatial output.
        return spatializer.isAvailable();
    }

    public static boolean isEnabled(Spatializer spatializer) {
        return spatializer.isEnabled();
    }

    public static void removeStateChangedListener(Spatializer spatializer, OnSpatializerStateChangedListener listener) {
        // Only a listener instance that was added before is removed.
        spatializer.removeOnSpatializerStateChangedListener(listener);
    }

    public static void setSpatializationBehavior(AudioAttributes.Builder builder, int behavior) {
        // Mutates the builder in place and returns nothing.
        builder.setSpatializationBehavior(behavior);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getDragCancelAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_CANCEL;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getDragDropAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_DROP;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getDragStartAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_DRAG_START;
    }
}
