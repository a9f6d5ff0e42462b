/*
 * Keeps the app's data folder path in a static field that getPreferences sets as a side effect,
 * and saveLargeIcon writes PNG files into a large_icons folder under that path. getPreferences
 * therefore has to run before any save, or dataDir is still null.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The scan's storage: the app's preferences and the icon files under the app's own data folder
 * ("icons" for launcher icons, "large_icons" for the store images), named after the package.
 */
public final class IconStore {
    public static String dataDir;

    public static SharedPreferences getPreferences(Context context) {
        dataDir = context.getApplicationInfo().dataDir;
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void saveLargeIcon(String packageName, Bitmap bitmap) {
        File dir = new File(dataDir, "large_icons");
        // The folder is created on first use, and if it cannot be created the bitmap is dropped
        // without a log.
        if (dir.exists() || dir.mkdirs()) {
            saveBitmap(dir, packageName + ".png", bitmap);
        }
    }

    public static void saveBitmap(File dir, String name, Bitmap bitmap) {
        // Each save overwrites the file named after the package, and the stream is closed even
        // when compress fails; quality 100 has no effect on lossless PNG.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write errors are only logged, and the caller is not told.
            Log.e("IconStore", "save " + name + ": " + e);
        }
    }
}
