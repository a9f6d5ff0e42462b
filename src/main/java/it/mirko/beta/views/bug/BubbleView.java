/*
 * Animated background of 60 Bubble objects drawn behind a translucent surface-coloured wash and
 * redrawn every frame. onLayout sizes and resets every bubble to the view's dimensions. onDraw
 * then updates each bubble against the visible bottom edge and draws the plain bubbles with the
 * shared paint, then paints bgColor over them, then draws the bitmap bubbles on top so the wash
 * does not cover them. The rn field is rerolled whenever a bubble reports a restart, and it picks
 * which of two tinted bitmaps the bitmap bubbles use. onDraw ends with invalidate, so frames keep
 * coming while the view is drawn.
 */
package it.mirko.beta.views.bug;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import math.MathUtils;

import drawables.DrawableUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.elevation.SurfaceColors;

import java.util.Random;

import bubbles.Bubble;

import it.mirko.beta.R;

public class BubbleView extends View {

    public final Bubble[] bubbles;
    public final Paint bitmapPaint;
    public final int textColor;
    public final int bgColor;
    public final int accentColor;
    public final Paint paint;
    public final Bitmap bubbleBitmap;
    public final Bitmap bubbleAltBitmap;
    public final Random random;
    /**
     * Random value from 0 to 29, drawn when a bubble restarts; only the value 17 selects the
     * alternate bitmap, about a one in thirty chance per restart.
     */
    public int rn = 0;

    /**
     * Chosen during the first pass of onDraw and reused by every bitmap bubble in the second pass,
     * so all bitmap bubbles in one frame share one image.
     */
    public Bitmap originBitmap;

    public BubbleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        bubbles = new Bubble[60];
        new Rect();
        random = new Random();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setTextSize(60);
        textColor = resolveColor(context, R.attr.parallaxTextColor);
        resolveColor(context, R.attr.textColor);
        accentColor = resolveColor(context, R.attr.colorAccent);
        int accentAltColor = resolveColor(context, R.attr.colorFg3);
        // Blends the two surface levels 65% of the way toward the second, then sets alpha 230 of
        // 255, so the wash mostly, but not fully, hides the plain bubbles behind it.
        bgColor = ColorUtils.setAlphaComponent(ColorUtils.blendARGB(SurfaceColors.SURFACE_0.getColor(context), SurfaceColors.SURFACE_1.getColor(context), 0.65f), 230);
        paint.setColor(textColor);

        for (int i = 0; i < bubbles.length; i++) {
            bubbles[i] = new Bubble();
        }

        bubbleBitmap = toBitmap(DrawableUtils.getTinted(getResources(), R.drawable.avd_heart, textColor));
        bubbleAltBitmap = toBitmap(DrawableUtils.getTinted(getResources(), R.drawable.avd_kitty, accentAltColor));
    }

    /**
     * Returns a BitmapDrawable's own bitmap when it has one. Otherwise it renders the drawable
     * into a new ARGB bitmap at its intrinsic size, falling back to 1 by 1 when either intrinsic
     * dimension is not positive.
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
     * Reads resourceId rather than the resolved data, so the attribute must point to a colour
     * resource and not hold a literal colour.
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
            // With 60 bubbles, i % 60 is just i, so this branch picks out only the first bubble,
            // which is drawn as an accent outline.
            if (i % 60 == 0) {
                paint.setColor(accentColor);
                paint.setStyle(Paint.Style.STROKE);
            } else {
                paint.setStyle(Paint.Style.FILL);
                // Among the remaining bubbles, those at indices 4, 8, 12 and so on are filled with
                // the accent colour, and the rest with the text colour.
                paint.setColor(i % 4 == 0 ? accentColor : textColor);
            }

            // Bottom of the visible part in view coordinates. Example: with height 1000 and
            // translationY 200, bubbles are updated against 800.
            int minPos = (int) (getHeight() - getTranslationY());
            bubbles[i].update(minPos);

            // The second bubble is drawn as a bitmap that sways sideways on a sine path
            if (i % 60 - 1 == 0) {
                bubbles[i].isBitmap = true;
                // Maps y from the range -height to height onto -pi to pi. Example: y 0 gives
                // offset 0, and y at half the height gives angle pi/2 and an offset equal to the
                // full amplitude.
                float angle = MathUtils.map(bubbles[i].y, -bubbles[i].height, bubbles[i].height, -3.1415927f, 3.1415927f);
                bubbles[i].offset = (float) (Math.sin(angle) * bubbles[i].amplitude);
                // The sine stays within -1 to 1, so each frame moves x by at most one pixel, and
                // the moves add up across frames.
                bubbles[i].x += (float) Math.sin(MathUtils.map(bubbles[i].y, -bubbles[i].offset, bubbles[i].height - bubbles[i].offset, -15.707963f, 0f));
            }

            if (bubbles[i].isBitmap) {
                originBitmap = rn == 17 ? bubbleAltBitmap : bubbleBitmap;
            } else
                bubbles[i].draw(canvas, paint);
        }

        // Painted after the plain bubbles and before the bitmap ones, so the wash sits between the
        // two layers.
        canvas.drawColor(bgColor);

        for (int i = 0; i < bubbles.length; i++) {
            if (bubbles[i].isBitmap)
                bubbles[i].drawBitmap(canvas, originBitmap, bitmapPaint);
            // A restart draws a new rn, which takes effect on the next frame, because originBitmap
            // was already picked in the first pass.
            if (bubbles[i].restarted) {
                bubbles[i].restarted = false;
                rn = random.nextInt(30);
                Log.e("BUG", "new rn: " + rn);
            }
        }

        invalidate();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (int i = 0; i < bubbles.length; i++) {
            // Runs on every layout pass, so a size change restarts all bubbles from their reset
            // positions.
            bubbles[i].height = getHeight();
            bubbles[i].reset(getWidth(), getHeight());
        }
    }
}
