/*
 * Loads a drawable resource without a theme and applies a tint colour through DrawableCompat,
 * which also handles older platform versions.
 */
package drawables;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/** Loads a drawable and tints it. */
public final class DrawableUtils {

    public static Drawable getTinted(Resources resources, int id, int color) {
        Drawable drawable = resources.getDrawable(id, null);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
