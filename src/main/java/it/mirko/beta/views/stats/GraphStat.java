package it.mirko.beta.views.stats;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import math.MathUtils;

import it.mirko.beta.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A custom view class that displays a graphical representation of a progress bar.
 */
public class GraphStat extends View {

    /**
     * Both values are fixed at 50, so endProgress in onDraw is always 100.
     */
    public final float startValue = 50;

    public final float endValue = 50;

    public final Paint bitmapPaint;

    public Bitmap maskBitmap;

    public Bitmap iconBitmap;

    public final int barWidth;

    /**
     * Constructs a new GraphStat with default values.
     *
     * @param context The context in which the view is constructed.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public GraphStat(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create a new paint object for drawing on the canvas
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Get the width of the bars from the resources
        Resources resources = context.getResources();
        // Bar thickness and the side of the square icon; it must be above zero or
        // createScaledBitmap throws.
        barWidth = resources.getDimensionPixelSize(2131099820);

        // The rectangular shape of the progress bar.
        firstRect = new Rect();
        thirdRect = new Rect();
        secondRect = new Rect();

        // Set the color and style of the paint object for the progress bar
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setColor(ContextCompat.getColor(context, R.color.stat_first));
        // Set the color and style of the paint object for the component bar
        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setColor(ContextCompat.getColor(context, R.color.stat_second));

        thirdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thirdPaint.setColor(ContextCompat.getColor(context, R.color.stat_third));

        Drawable drawable = resources.getDrawable(2131165503, null);
        DrawableCompat.setTint(drawable, resources.getColor(R.color.stat_icon));
        Bitmap bitmapCreated;
        // A bitmap-backed drawable is used as is; any other drawable is rendered into a new bitmap
        // of its intrinsic size.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmapCreated = ((BitmapDrawable) drawable).getBitmap();
        } else {
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmapCreated = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            } else {
                // Drawables without an intrinsic size, which report -1, get a 1x1 bitmap instead.
                bitmapCreated = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmapCreated);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        // Scaled below to barWidth by barWidth with filtering off, so the result is always square
        // and a non-square icon is stretched.
        iconBitmap = bitmapCreated;
        // Scale the icon bitmap to fit the size of the mask
        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, barWidth,
                barWidth, false);

        // Create a placeholder mask bitmap until the view is laid out
        maskBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // The 1x1 placeholder lets onDraw run before the first layout; onLayout replaces it.
        maskBitmap.eraseColor(Color.GREEN);
    }

    public final Rect secondRect;

    public final Rect firstRect;

    public final Rect thirdRect;

    public final Paint firstPaint;

    public final Paint secondPaint;

    public final Paint thirdPaint;


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY;

        // Draw the progress bar
        float endProgress = endValue + startValue;
        // getHeight() - getHeight() / 2f is just the centre, so the output range runs from
        // barWidth/2 below the centre to barWidth/2 above it. Height 200 and barWidth 20 give 110
        // and 90.
        float progressY = MathUtils.map(endProgress, 0, 100,
                getHeight() - getHeight() / 2f + (barWidth / 2f),
                getHeight() / 2f - (barWidth / 2f));
        // The cast truncates the float, so positive positions snap down to whole pixels.
        centerY = (int) progressY;
        // offsetTo moves only the top-left corner and keeps the width-by-barWidth size set in
        // onLayout; before layout the rect is empty and draws nothing.
        firstRect.offsetTo(0, centerY);
        canvas.drawRect(firstRect, firstPaint);

// Draw the component bar
        float componentProgressY = MathUtils.map(endValue, 0, 100,
                getHeight() - getHeight() / 2f + (barWidth / 2f),
                getHeight() / 2f - (barWidth / 2f));
        centerY = (int) componentProgressY;
        secondRect.offsetTo(0, centerY);
        canvas.drawRect(secondRect, secondPaint);

// Draw the auxiliary bar
        float auxiliaryProgressY = MathUtils.map(endValue, 0, 100,
                getHeight() - getHeight() / 2f + (barWidth / 2f),
                getHeight() / 2f - (barWidth / 2f));
        // Maps endValue like the second bar, so both land on the same row and this one is drawn
        // over it.
        centerY = (int) auxiliaryProgressY;
        thirdRect.offsetTo(0, centerY);
        canvas.drawRect(thirdRect, thirdPaint);

// Draw the icon bitmap and the remaining content
        canvas.drawBitmap(maskBitmap, getWidth() / 2f -
                        (maskBitmap.getWidth() / 2f),
                getHeight() / 2f - (maskBitmap.getHeight() / 2f), bitmapPaint);
    }


    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, even when changed is false, rebuilding both bitmaps at the
        // current size; a zero-sized pass keeps the current ones, as createBitmap rejects it.
        if (getWidth() == 0 || getHeight() == 0) return;
        maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        maskBitmap.eraseColor(ContextCompat.getColor(getContext(), R.color.stat_mask));
        Bitmap invertedBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(invertedBitmap);
        // White base, then the coloured mask on top; the icon is then cut out of this copy.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        canvas.drawBitmap(maskBitmap,
                0, 0, paint);
        // Anti-aliasing is turned on only after the mask is drawn, so it applies to the icon cut
        // alone.
        paint.setAntiAlias(true);
        // DST_OUT keeps the destination scaled by one minus the icon's alpha, so opaque icon
        // pixels become a transparent hole at the centre, through which the bars drawn earlier in
        // onDraw show.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        float centerX = maskBitmap.getWidth() / 2f;
        float centerY = maskBitmap.getHeight() / 2f;
        canvas.drawBitmap(iconBitmap,
                centerX - (iconBitmap.getWidth() / 2f),
                centerY - (iconBitmap.getHeight() / 2f), paint);
        // From here the mask is the cut copy; onDraw draws it last, centred, over the bars.
        maskBitmap = invertedBitmap;
        // Only the size is set here; onDraw sets each bar's vertical position.
        firstRect.set(0, 0, getWidth(), barWidth);
        secondRect.set(0, 0, getWidth(), barWidth);
        thirdRect.set(0, 0, getWidth(), barWidth);
    }
}
