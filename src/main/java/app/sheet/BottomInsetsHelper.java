/*
 * Moves a host view vertically while a window insets animation runs. applyTranslation is handed
 * the running animations, picks the matching one, and sets hostView's translationY from that
 * animation's fraction and offsetY through Interpolation.interpolate. offsetY must be set before
 * the animation progresses, because each call reads it afresh.
 */
package app.sheet;

import android.view.View;
import android.view.WindowInsets;

import java.util.List;

import app.insets.InsetsAnimation;
import app.insets.InsetsSnapshot;
import app.motion.Interpolation;

public final class BottomInsetsHelper {
    public WindowInsets windowInsets;
    public int lastOffset;
    public final View hostView;
    /**
     * Read on every applyTranslation call together with the animation's current fraction.
     */
    public int offsetY;
    public final int[] consumedOffset = new int[2];

    public BottomInsetsHelper(View hostView) {
        this.hostView = hostView;
    }

    /**
     * If the list is empty or no animation matches the mask, translationY keeps its previous
     * value.
     */
    public final void applyTranslation(InsetsSnapshot controller, List list) {
        List runningAnimations = list;

        java.util.Iterator iterator = runningAnimations.iterator();
        while (iterator.hasNext()) {
            InsetsAnimation animation = (InsetsAnimation) iterator.next();
            
            // Only the first animation whose type mask has bit 8 moves the view
            if ((animation.impl.typeMask() & 8) != 0) {
                int wholeOffset = offsetY;
                
                float interpolatedFraction = Interpolation.interpolate(animation.impl.fraction(), wholeOffset, 0);
                float offset = interpolatedFraction;

                hostView.setTranslationY(offset);
                return;
            }
        }
    }
}
