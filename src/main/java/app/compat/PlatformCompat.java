/*
 * Static pass-throughs to platform APIs for window insets, text view state, accessibility actions
 * and timeouts, audio offload and stream events, activity lifecycle callbacks, running-task info
 * and MediaCodec capability queries. Each call is forwarded unchanged and nothing is cached, so
 * results always reflect the platform object at call time. Every method reaches a class or method
 * that older Android releases lack, and calling one there fails with a linkage error, so callers
 * gate these calls on the SDK level. Performance points flow in a fixed shape: fetch the raw list,
 * cast each element with toPerformancePoint, then compare with covers.
 */
package app.compat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.graphics.Insets;
import android.graphics.drawable.ColorStateListDrawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.text.TextDirectionHeuristic;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.lifecycle.N_2;

import com.google.android.gms.internal.ads.te;
import com.google.android.gms.internal.ads.wL;

import java.util.List;

public abstract class PlatformCompat {

    public static void noOp() {}

    /**
     * The four inset getters read the public int fields of Insets directly and do no conversion.
     */
    public static int getBottomInset(Insets insets) {
        return insets.bottom;
    }

    public static int getLeftInset(Insets insets) {
        return insets.left;
    }

    /**
     * Returns the mandatory system gesture area as one Insets value, which the getters above then
     * split into its sides.
     */
    public static Insets getMandatorySystemGestureInsets(WindowInsets windowInsets) {
        return windowInsets.getMandatorySystemGestureInsets();
    }

    public static int getRightInset(Insets insets) {
        return insets.right;
    }

    public static int getTopInset(Insets insets) {
        return insets.top;
    }

    public static boolean isHorizontallyScrollable(TextView textView) {
        return textView.isHorizontallyScrollable();
    }

    public static AccessibilityNodeInfo.AccessibilityAction getPageLeftAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getPageRightAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT;
    }

    /**
     * Mutates the builder in place and returns nothing, unlike setOffloadedPlayback, which hands
     * the builder back for chaining.
     */
    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int i) {
        builder.setAllowedCapturePolicy(i);
    }

    /**
     * Returns the builder the platform gives back, so a caller can keep chaining setters.
     */
    public static AudioTrack.Builder setOffloadedPlayback(AudioTrack.Builder builder, boolean z) {
        return builder.setOffloadedPlayback(z);
    }

    public static boolean isOffloadedPlayback(AudioTrack audioTrack) {
        return audioTrack.isOffloadedPlayback();
    }

    /**
     * Static platform check that needs no AudioTrack instance; it answers for the given format and
     * attributes pair.
     */
    public static boolean isDirectPlaybackSupported(AudioFormat audioFormat, AudioAttributes audioAttributes){
        return AudioTrack.isDirectPlaybackSupported(audioFormat, audioAttributes);
    }

    /**
     * A separate static check on AudioManager for offload support. A format can pass
     * isDirectPlaybackSupported and still fail this one, so callers test each case they need.
     */
    public static boolean isOffloadedPlaybackSupported(AudioFormat audioFormat, AudioAttributes audioAttributes) {
        return AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes);
    }

    /**
     * i is the caller's original timeout and i2 the UI content flags, following the platform
     * signature; the platform returns the timeout it recommends for those inputs.
     */
    public static int getRecommendedTimeoutMillis(AccessibilityManager accessibilityManager, int i, int i2) {
        return accessibilityManager.getRecommendedTimeoutMillis(i, i2);
    }

    public static void registerStreamEventCallback(AudioTrack audioTrack, te executor, wL streamEventCallback) {
        audioTrack.registerStreamEventCallback(executor, streamEventCallback);
    }

    /**
     * Removal only succeeds when given the same callback instance that was passed to
     * registerStreamEventCallback.
     */
    public static void unregisterStreamEventCallback(AudioTrack audioTrack, wL streamEventCallback) {
        audioTrack.unregisterStreamEventCallback(streamEventCallback);
    }

    public static void registerLifecycleCallbacks(Activity activity, N_2 lifecycleCallbacks) {
        activity.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Reads the public topActivity field as it stands; nothing is filled in here.
     */
    public static ComponentName getTopActivity(ActivityManager.RunningTaskInfo runningTaskInfo){
        return runningTaskInfo.topActivity;
    }

    public static boolean isColorStateListDrawable(Object drawable) {
        // instanceof yields false for null, so a null drawable gives false rather than throwing.
        return drawable instanceof ColorStateListDrawable;
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(
            int width, int h, int frameRate) {
        // Arguments go in the constructor's order: width, height, then frame rate.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, h, frameRate);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createDefaultPerformancePoint() {
        // A fixed 1280 by 720 point at 60 frames per second, built the same way as
        // createPerformancePoint(1280, 720, 60).
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static boolean covers(MediaCodecInfo.VideoCapabilities.PerformancePoint performancePoint, MediaCodecInfo.VideoCapabilities.PerformancePoint other) {
        // True when performancePoint can handle other's size at other's frame rate, so the
        // argument order matters: a 1280x720 at 60 point covers 1280x720 at 30, not the reverse.
        return performancePoint.covers(other);
    }

    public static boolean isHardwareAccelerated(MediaCodecInfo mediaCodecInfo) {
        return mediaCodecInfo.isHardwareAccelerated();
    }

    public static boolean isSoftwareOnly(MediaCodecInfo mediaCodecInfo) {
        // isHardwareAccelerated, isSoftwareOnly, isVendor and isAlias are separate platform flags,
        // and each answers only for its own attribute.
        return mediaCodecInfo.isSoftwareOnly();
    }

    public static boolean isVendor(MediaCodecInfo mediaCodecInfo) {
        return mediaCodecInfo.isVendor();
    }

    public static boolean isAlias(MediaCodecInfo mediaCodecInfo) {
        return mediaCodecInfo.isAlias();
    }

    public static List getSupportedPerformancePoints(MediaCodecInfo.VideoCapabilities videoCapabilities) {
        // The list comes back raw, so its elements are typed Object; toPerformancePoint casts them
        // back.
        return videoCapabilities.getSupportedPerformancePoints();
    }

    public static TextDirectionHeuristic getTextDirectionHeuristic(TextView textView) {
        return textView.getTextDirectionHeuristic();
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint toPerformancePoint(Object pp) {
        // A plain cast: an element of another type throws ClassCastException, and null passes
        // through.
        return (MediaCodecInfo.VideoCapabilities.PerformancePoint) pp;
    }


}
