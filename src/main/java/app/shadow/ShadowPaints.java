/*
 * Holds the drawing state for a shadow: three colours taken from one base colour, a shared Path,
 * and fill, shadow, blur and copy paints. It also holds fixed colour and stop-position arrays for
 * three-stop and four-stop gradients. The constructor makes black the default shadow colour and
 * the fill transparent before it builds the blur paint.
 */
package app.shadow;

import H.d_2;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {

    public int outerColor;
    public int middleColor;
    public int innerColor;

    public final Path path = new Path();
    public final Paint fillPaint = new Paint();
    public final Paint shadowPaint = new Paint();

    public final Paint blurPaint;
    public final Paint copyPaint;

    public static final int[] SHADOW_COLORS_3;
    public static final float[] SHADOW_POSITIONS_3;

    static {
        SHADOW_COLORS_3 = new int[3];
        SHADOW_POSITIONS_3 = new float[]{0.0f, 0.5f, 1.0f};

        SHADOW_COLORS_4 = new int[4];
        SHADOW_POSITIONS_4 = new float[]{0.0f, 0.0f, 0.5f, 1.0f};
    }

    public ShadowPaints() {
        // This runs before blurPaint is assigned, which is fine because it only touches
        // shadowPaint, and field initializers have already set that up.
        setShadowColor(Color.BLACK);
        fillPaint.setColor(Color.TRANSPARENT);
        blurPaint = new Paint(Paint.DITHER_FLAG);
        blurPaint.setStyle(Paint.Style.FILL);
        // The Paint copy constructor takes blurPaint's dither flag and fill style as they are at
        // this point, so later changes to blurPaint do not reach copyPaint.
        copyPaint = new Paint(blurPaint);
    }

    public static final int[] SHADOW_COLORS_4;
    public static final float[] SHADOW_POSITIONS_4;

    /**
     * The three colours come from passing the input to d_2.e with 68, 20 and 0, and shadowPaint
     * takes the first one, so calling this again recolours later shadow drawing.
     */
    public final void setShadowColor(int color) {
        this.outerColor = d_2.e(color, 68);
        this.middleColor = d_2.e(color, 20);
        this.innerColor = d_2.e(color, 0);
        this.shadowPaint.setColor(this.outerColor);
    }

}
