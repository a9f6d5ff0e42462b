/*
 * Animated background of 22 Bubble items, most drawn with a shared paint under a translucent
 * surface wash and a few drawn from a tinted bitmap above it. onLayout sizes and resets every
 * item. onDraw sets the paint style and colour by index, advances each item against the visible
 * bottom edge and draws the non-bitmap items, then paints the wash, then draws the bitmap items
 * with the bitmap chosen in the first pass. The closing invalidate schedules the next frame.
 */
package it.mirko.beta.views.bug;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import drawables.DrawableUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.elevation.SurfaceColors;

import bubbles.Bubble;

import it.mirko.beta.R;

public class TipUsView extends View {

    public final Bubble[] items;
    public final Paint bitmapPaint;
    public final Paint paint;
    public final Bitmap bitmap;
    public final int textColor;
    public final int bgColor;
    public final int colorA;
    public final int colorB;
    /**
     * Set in the first pass of onDraw whenever an item has isBitmap set, so it is assigned before
     * any item that uses it is drawn in the second pass.
     */
    public Bitmap currentBitmap;

    public TipUsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        items = new Bubble[22];
        Rect dest = new Rect();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setTextSize(60);
        textColor = resolveColor(context, R.attr.parallaxTextColor);
        colorA = resolveColor(context, R.attr.textColor);
        colorB = resolveColor(context, R.attr.colorAccent);
        int accentAltColor = resolveColor(context, R.attr.colorFg3);
        // SURFACE_1 with alpha 190 out of 255, roughly three quarters opaque.
        bgColor = ColorUtils.setAlphaComponent(SurfaceColors.SURFACE_1.getColor(context), 190);
        paint.setColor(textColor);

        for (int i = 0; i < items.length; i++) {
            items[i] = new Bubble();
        }

        bitmap = toBitmap(DrawableUtils.getTinted(getResources(), R.drawable.avd_instagram_full, colorA));
        Bitmap bitmapAccent = toBitmap(DrawableUtils.getTinted(getResources(), 2131165447, colorB));
    }

    /**
     * Returns a BitmapDrawable's existing bitmap; otherwise it renders the drawable at its
     * intrinsic size, using a 1 by 1 bitmap when either dimension is not positive.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Reads the resource the theme attribute points to, so the attribute must reference a colour
     * resource rather than hold a literal colour.
     */
    public static int resolveColor(Context context, int resId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(resId, typedValue, true);
        return ContextCompat.getColor(context, typedValue.resourceId);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < items.length; i++) {
            // Items 0, 3 and 8 are accent outlines. Items 5, 10, 15 and 20 take the markAsBitmap
            // branch and leave the paint untouched.
            if (i == 0 || i == 3 || i == 8) {
                paint.setColor(colorB);
                paint.setStyle(Paint.Style.STROKE);
            } else if (i % 5 == 0)
                items[i].markAsBitmap();
            else {
                paint.setStyle(Paint.Style.FILL);
                // The remaining items divisible by 4, which are 4, 12 and 16, are filled with the
                // accent colour, and the rest with the text colour.
                paint.setColor(i % 4 == 0 ? colorB : textColor);
            }

            // Height minus translationY, the bottom of the visible part; it is the same for every
            // item in a frame.
            int minPos = (int) (getHeight() - getTranslationY());
            items[i].update(minPos);

            if (items[i].isBitmap) {
                currentBitmap = bitmap;
            } else
                items[i].draw(canvas, paint);
        }

        // Painted after the plain items and before the bitmap ones, so the wash sits between the
        // two layers.
        canvas.drawColor(bgColor);

        for (int i = 0; i < items.length; i++) {
            if (items[i].isBitmap)
                items[i].drawBitmap(canvas, currentBitmap, bitmapPaint);
            // Restarts are only acknowledged here; clearing the flag has no other effect in this
            // view.
            if (items[i].restarted) {
                items[i].restarted = false;
            }
        }

        invalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (int i = 0; i < items.length; i++) {
            // Each layout pass resets every item to the current size, so a resize restarts the
            // animation.
            items[i].height = getHeight();
            items[i].reset(getWidth(), getHeight());
        }
    }
}
