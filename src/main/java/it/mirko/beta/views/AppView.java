package it.mirko.beta.views;

import content.ColorResolver;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import it.mirko.beta.R;

/**
 * Reads the big icon size and the animation time from resources when inflated.
 */
public class AppView extends View {
    public final Context context;

    public AppView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PackageManager packageManager = context.getPackageManager();

        // getDimensionPixelOffset truncates the dimension to whole pixels.
        int iconSize = context.getResources().getDimensionPixelOffset(R.dimen.big_icon_size);
        int animTime = context.getResources().getInteger(R.integer.animTime);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Type 0, 1 and 2 select the default, green and orange background colors; any other value
     * matches no case.
     */
    public void setType(int type) {
        switch (type) {
            case 0:
                int bgColor = ColorResolver.getColor(context, R.color.bgDefaultColor);
                break;
            case 1:
                bgColor = ColorResolver.getColor(context, R.color.bgGreenColor);
                break;
            case 2:
                bgColor = ColorResolver.getColor(context, R.color.bgOrangeColor);
                break;
        }
    }
}
