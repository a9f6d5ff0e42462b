/*
 * Animated background of 11 Bubble objects drawn from two tinted bitmaps over a translucent
 * surface wash. onLayout gives every bubble the view's size and resets it. Each onDraw calls
 * markAsBitmap on every bubble and advances it against the visible bottom edge, then paints the
 * wash, then draws the bubbles whose isBitmap is set, alternating the two bitmaps by index. None
 * of the bubbles is drawn before the wash, so the wash tints only what lies behind the view. The
 * closing invalidate keeps frames coming.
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

public class SocialView extends View {

    public final Bubble[] bubbles;
    public final int textColor;
    /**
     * SURFACE_1 with alpha 190 out of 255, roughly three quarters opaque.
     */
    public final int bgColor;
    public final int colorA;
    public final int colorB;
    public final Paint paint;
    public final Bitmap bitmapB;
    public final Bitmap bitmapA;

    public final Paint bitmapPaint;

    public SocialView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        bubbles = new Bubble[11];
        Rect dest = new Rect();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setTextSize(60);
        textColor = resolveColor(context, R.attr.parallaxTextColor);
        colorA = resolveColor(context, R.attr.textColor);
        colorB = resolveColor(context, R.attr.colorAccent);
        int accentAltColor = resolveColor(context, R.attr.colorFg3);
        bgColor = ColorUtils.setAlphaComponent(SurfaceColors.SURFACE_1.getColor(context), 190);
        paint.setColor(textColor);

        for (int i = 0; i < bubbles.length; i++) {
            bubbles[i] = new Bubble();
        }

        bitmapA = toBitmap(DrawableUtils.getTinted(getResources(), R.drawable.avd_instagram_full, colorA));
        bitmapB = toBitmap(DrawableUtils.getTinted(getResources(), R.drawable.avd_reddit, colorB));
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

        for (int i = 0; i < bubbles.length; i++) {
            // Called on every frame before update, whatever state reset left in the bubble.
            bubbles[i].markAsBitmap();
            // Height minus translationY, the bottom of the visible part; it is the same for every
            // bubble in a frame.
            int minPos = (int) (getHeight() - getTranslationY());
            bubbles[i].update(minPos);
        }

        canvas.drawColor(bgColor);

        for (int i = 0; i < bubbles.length; i++) {
            if (bubbles[i].isBitmap) {
                // The first and last bubbles are opaque, the others faint.
                bitmapPaint.setAlpha(i == 0 || i == bubbles.length - 1 ? 255 : 20);
                // Even indices use bitmapA and odd ones bitmapB; with 11 bubbles, the opaque ones
                // at indices 0 and 10 both get bitmapA.
                bubbles[i].drawBitmap(canvas, i % 2 == 0 ? bitmapA : bitmapB, bitmapPaint);
            }
            // Restarts are only acknowledged here; clearing the flag has no other effect in this
            // view.
            if (bubbles[i].restarted) {
                bubbles[i].restarted = false;
            }
        }

        invalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (int i = 0; i < bubbles.length; i++) {
            // Each layout pass resets every bubble to the current size.
            bubbles[i].height = getHeight();
            bubbles[i].reset(getWidth(), getHeight());
        }
    }
}
