/*
 * Static pass-throughs for SDK extension version lookups, window metrics, surface frame rate,
 * app-op activity watching, outline paths, install-source details, process exit history and
 * telephony display info. Nothing is stored; each method forwards its arguments unchanged and
 * returns the platform result. These platform classes and methods are absent on older Android
 * releases, so calling them there fails with a linkage error and callers gate them on the SDK
 * level. Exit history is read in two steps: fetch the raw list, then cast each element with
 * toApplicationExitInfo before reading its reason or timestamp.
 */
package app.compat;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.ApplicationExitInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.ext.SdkExtensions;
import android.telephony.TelephonyDisplayInfo;
import android.view.Surface;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.gms.internal.ads.u5;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class SdkExtensionsCompat {

    public static int getSdkExtensionVersionDev() {
            // Same lookup as the next two methods, but with 1000000 as the SDK level argument.
            return SdkExtensions.getExtensionVersion(1000000);
    }

    public static int getSdkExtensionVersionR() {
        // Asks for the extension version for SDK level 30; getSdkExtensionVersionS asks for level
        // 31.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getSdkExtensionVersionS() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static Rect getBounds(WindowMetrics windowMetrics) {
        return windowMetrics.getBounds();
    }

    public static WindowMetrics getCurrentWindowMetrics(WindowManager windowManager) {
        // Gives the current metrics at call time; getBounds then turns them into a Rect, so
        // results change when the window does.
        return windowManager.getCurrentWindowMetrics();
    }

    public static void setFrameRate(Surface surface, float frameRate, int fs) {
        // frameRate is the requested rate and fs the compatibility argument of
        // Surface.setFrameRate, passed on unchanged.
        surface.setFrameRate(frameRate, fs);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getImeEnterAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER;
    }

    public static void startActiveWatching(AppOpsManager appOpsManager, String[] strArr, ExecutorService executorService, u5 onActiveChangedListener) {
        // The listener is called on executorService whenever any op named in strArr turns active
        // or inactive.
        appOpsManager.startWatchingActive(strArr, executorService, onActiveChangedListener);
    }

    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }

    public static InstallSourceInfo fetchInstallSourceInfo(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package with this name is installed; the exception
        // is passed on to the caller.
        return packageManager.getInstallSourceInfo(packageName);
    }

    public static String getInitiatingPackageName(InstallSourceInfo installSourceInfo) {
        return installSourceInfo.getInitiatingPackageName();
    }

    public static String getInstallingPackageName(InstallSourceInfo installSourceInfo) {
        // Either package name getter may return null when the platform does not know that
        // installer.
        return installSourceInfo.getInstallingPackageName();
    }

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // null selects the caller's own package, pid 0 matches every process, and a limit of 0
        // returns all records kept.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static ApplicationExitInfo toApplicationExitInfo(Object exitInfo) {
        // A plain cast; other types throw ClassCastException.
        return (ApplicationExitInfo)exitInfo;
    }

    public static int getExitReason(ApplicationExitInfo applicationExitInfo) {
        return applicationExitInfo.getReason();
    }

    public static long getExitTimestamp(ApplicationExitInfo applicationExitInfo) {
        // Wall-clock time of the exit in milliseconds, as the platform records it.
        return applicationExitInfo.getTimestamp();
    }

    public static int getOverrideNetworkType(TelephonyDisplayInfo telephonyDisplayInfo) {
        return telephonyDisplayInfo.getOverrideNetworkType();
    }
}
