package com.google.android.material.behavior;

import P.w_2;

import android.view.View;

/**
 * Dismisses a view that may be swiped away by moving it out by its own width and hiding it.
 */
public final class b_2 implements w_2 {

    public final SwipeDismissBehavior E;

    public b_2(SwipeDismissBehavior behavior) {
        this.E = behavior;
    }

    @Override
    public final boolean e(View view) {
        // Returns false and leaves the view unchanged when the behaviour refuses to dismiss it.
        if (E.canSwipeDismissView(view)) {
            boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // Swipe direction: 0 start to end, 1 end to start
            boolean reverseOrder =
                    (E.swipeDirection == 0 && isRtl)
                            || (E.swipeDirection == 1 && !isRtl);
            // Direction 2 falls through to a positive offset, so the view moves right.
            int dx = reverseOrder ? -view.getWidth() : view.getWidth();
            view.offsetLeftAndRight(dx);
            view.setAlpha(0);
            if (E.listener != null) {
                E.listener.onDismiss(view);
            }
            return true;
        }
        return false;
    }
}
