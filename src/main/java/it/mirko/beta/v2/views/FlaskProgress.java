/*
 * Draws a flask-shaped progress indicator by layering three things. The constructor turns a tinted
 * flask drawable into a square bitmap. onLayout cuts that shape out of an opaque mask the size of
 * the view. onDraw paints a translucent background, then a filled rectangle whose top comes from
 * progress, then the mask, so the fill shows only through the flask cutout. Until onLayout runs
 * with a non-zero size, onDraw uses a 1x1 placeholder mask.
 */
package it.mirko.beta.v2.views;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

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

public class FlaskProgress extends View {

  public Bitmap flask;
  public Bitmap mask;

  public final float progress = 100;

  public final int flaskSize;

  public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Rect fillRect;
  public final Paint fillPaint;

  public FlaskProgress(Context context, AttributeSet attrs) {
    super(context, attrs, 0);

    flaskSize = context.getResources().getDimensionPixelSize(R.dimen.flask_width);
    fillRect = new Rect();
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    fillPaint.setColor(ContextCompat.getColor(context, R.color.teal_800));

    Resources res = getResources();

    Drawable flaskDrawable = res.getDrawable(R.drawable.ic_flask, null);
    DrawableCompat.setTint(flaskDrawable,
        res.getColor(R.color.teal_800));

    // A BitmapDrawable's bitmap is used directly; any other drawable, such as a vector, is
    // rendered at its intrinsic size, or into 1x1 when it reports none.
    if (flaskDrawable instanceof BitmapDrawable
        && ((BitmapDrawable) flaskDrawable).getBitmap() != null) {
      flask = ((BitmapDrawable) flaskDrawable).getBitmap();
    } else {
      if (flaskDrawable.getIntrinsicWidth() > 0 && flaskDrawable.getIntrinsicHeight() > 0) {
        flask = Bitmap.createBitmap(flaskDrawable.getIntrinsicWidth(),
            flaskDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      } else {
        flask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
      }

      Canvas canvas = new Canvas(flask);
      flaskDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      flaskDrawable.draw(canvas);
    }

    // The icon is scaled without filtering into a flaskSize square, so its own aspect ratio is not
    // kept.
    flask = Bitmap.createScaledBitmap(flask, flaskSize, flaskSize, false);

    // Placeholder so onDraw has a bitmap before the first non-empty layout.
    mask = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    mask.eraseColor(Color.GREEN);
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // A zero-sized pass keeps the current mask: createBitmap rejects a zero size.
    if (getWidth() == 0 || getHeight() == 0) return;

    mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    int maskingColor = ContextCompat.getColor(getContext(),
        2131034964);
    mask.eraseColor(maskingColor);

    // The local flask names the new mask, while this.flask below is still the scaled icon.
    Bitmap flask = mask;

    Bitmap result = Bitmap.createBitmap(flask.getWidth(), flask.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas resultCanvas = new Canvas(result);

    resultCanvas.drawColor(Color.GREEN);

    Paint paint = new Paint();
    resultCanvas.drawBitmap(flask, 0, 0, paint);

    paint.setAntiAlias(true);
    // DST_OUT clears result pixels wherever the icon is opaque, cutting the flask shape out of the
    // mask.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

    float centerX = flask.getWidth() / 2.f;
    float centerY = flask.getHeight() / 2.f;

    // Centred: in a 400x400 view a 100-pixel icon is drawn at (150, 150).
    resultCanvas.drawBitmap(this.flask, centerX - this.flask.getWidth() / 2.f,
        centerY - this.flask.getHeight() / 2.f,
        paint);

    mask = result;

    // The fill spans the full width and one flask height; onDraw only moves it vertically.
    fillRect.set(0, 0, getWidth(), flaskSize);
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.drawColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(
        getContext(), R.color.teal_800), 100));

    // For a centred flask, start reduces to the flask's bottom edge and end to its top edge: with
    // height 400 and flaskSize 100, start is 250 and end is 150.
    float start = (flaskSize / 2.F) + (getHeight() - getHeight() / 2.F);
    float end = (getHeight() / 2.F) - (flaskSize / 2.F);

    int p = (int) MathUtils.map(progress, 0, 100, start, end);
    fillRect.offsetTo(0, p);
    canvas.drawRect(fillRect, fillPaint);

    // After layout the mask is the size of the view, so this offset is zero; it only centres the
    // 1x1 placeholder.
    canvas.drawBitmap(mask, (getWidth() / 2.F) - (mask.getWidth() / 2.F),
        (getHeight() / 2.F) - (mask.getHeight() / 2.F), maskPaint);
  }
}
