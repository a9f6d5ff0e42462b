/*
 * Horizontal strip of three coloured bars laid over a faint tint of the first colour, one bar for
 * each of three colour resources. Each bar is created with zero width and match-parent height, so
 * none of them shows until its layout params are changed to give it width. Until then the strip's
 * own tinted background fills the whole width.
 */
package it.mirko.beta.views;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import it.mirko.beta.R;

public class ProgressApp extends LinearLayout {

    public final View firstBar;
    public final View secondBar;
    public final View thirdBar;
    public final int primaryColor;
    public final int secondaryColor;
    public final int tertiaryColor;

    public ProgressApp(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        primaryColor = ContextCompat.getColor(context, R.color.bgDefaultColor);
        secondaryColor = ContextCompat.getColor(context, R.color.bgGreenColor);
        tertiaryColor = ContextCompat.getColor(context, R.color.bgOrangeColor);

        int margin = context.getResources().getDimensionPixelOffset(R.dimen.bar_progress_margin);

        // Alpha 20 out of 255 leaves the tint at about 8% opacity, so the empty track is only a
        // faint version of the first bar's colour.
        setBackgroundColor(ColorUtils.setAlphaComponent(primaryColor, 20));

        firstBar = new View(getContext());
        firstBar.setBackgroundColor(primaryColor);
        firstBar.setAlpha(1f);
        // Width 0 with no weight means the bar takes no space as added; the order of these addView
        // calls fixes the left-to-right order of the three bars.
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(firstBar, lp);

        secondBar = new View(getContext());
        secondBar.setBackgroundColor(secondaryColor);
        secondBar.setAlpha(1f);
        lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(secondBar, lp);

        thirdBar = new View(getContext());
        thirdBar.setBackgroundColor(tertiaryColor);
        thirdBar.setAlpha(1f);
        lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(thirdBar, lp);
    }
}
