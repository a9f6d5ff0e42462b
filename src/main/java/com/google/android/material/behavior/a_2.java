/*
 * Drag callback for a swipe-to-dismiss behavior: it decides which pointer may grab a view, records
 * the view's left edge on capture, fades the view by horizontal distance while dragging, and on
 * release picks a target either back at the start or one view width off to a side. Capture in e
 * must come before dragging and release, because g, h and a all measure from the stored left edge.
 * After release, d_2 is posted to follow up on later animation frames.
 */
package com.google.android.material.behavior;

import Y.e_2;

import android.view.View;
import android.view.ViewParent;

/**
 * A subclass of {@link e_2} to handle swipe-to-dismiss gestures. It tracks the pointer that
 * captured the view and ignores other ones.
 */
public final class a_2 extends e_2 {

    // Pointer id of the current drag, -1 when no pointer holds the view
    public int b = -1;
    // Left position of the view when it was captured
    public int a;
    public final SwipeDismissBehavior c;

    public a_2(SwipeDismissBehavior behavior) {
        this.c = behavior;
    }

    @Override
    public final boolean i(View child, int pointerId) {
        // Capture is allowed when no drag is active or the same pointer asks again, and the
        // behavior still permits dismissing the view.
        return (this.b == -1 || this.b == pointerId) && c.canSwipeDismissView(child);
    }

    @Override
    public final void e(View capturedChild, int activePointerId) {
        this.b = activePointerId;
        this.a = capturedChild.getLeft();

        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // The flag is true only for the span of the parent call and is reset right after it.
            this.c.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            this.c.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override
    public final void f(int state) {
        if (c.listener != null) {
            c.listener.onDragStateChanged(state);
        }
    }

    @Override
    public final void g(View child, int changedX, int changedY) {
        // Example: width 200 with fractions 0.1 and 0.6 gives 20 and 120, so the view stays fully
        // opaque up to 20 px of travel and is fully transparent from 120 px on.
        float startAlphaSwipeDistance = child.getWidth() * c.alphaStartSwipeDistance;
        float endAlphaSwipeDistance = child.getWidth() * c.alphaEndSwipeDistance;
        float distance = Math.abs(changedX - this.a);
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1f);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0f);
        } else {
            float alpha = 1f - SwipeDismissBehavior.fraction(startAlphaSwipeDistance, endAlphaSwipeDistance, distance);
            // Clamped to the 0 to 1 range so the alpha stays valid whatever fraction returns.
            child.setAlpha(SwipeDismissBehavior.clamp(0f, alpha, 1f));
        }
    }

    @Override
    public final void h(View child, float xvel, float yvel) {
        // Pointer released, so any pointer may capture the view next.
        this.b = -1;
        int childWidth = child.getWidth();
        boolean dismiss = false;
        int targetLeft;
        // A fling decides the outcome by its direction; with zero velocity the distance dragged
        // decides instead.
        if (xvel != 0f) {
            boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // Swipe direction: 0 start to end, 1 end to start, 2 either way
            if (c.swipeDirection == 2) {
                dismiss = true;
            } else if (c.swipeDirection == 0) {
                dismiss = isRtl ? xvel < 0f : xvel > 0f;
            } else if (c.swipeDirection == 1) {
                dismiss = isRtl ? xvel > 0f : xvel < 0f;
            }
            if (dismiss) {
                // The off-screen side follows a leftward fling or the current offset: with start
                // 0, width 300, left -40 and xvel 500, the target is still -300.
                targetLeft = xvel < 0f || child.getLeft() < this.a ? this.a - childWidth : this.a + childWidth;
            } else {
                targetLeft = this.a;
            }
        } else {
            int accumulatedDeltaX = child.getLeft() - this.a;
            // Example: width 300 and threshold 0.5 give 150, so a drag to left 160 from 0
            // dismisses toward 300, while a drag to 100 snaps back to 0.
            int dismissThreshold = Math.round(childWidth * c.dragDismissThreshold);
            if (Math.abs(accumulatedDeltaX) >= dismissThreshold) {
                dismiss = true;
                targetLeft = child.getLeft() < this.a ? this.a - childWidth : this.a + childWidth;
            } else {
                targetLeft = this.a;
            }
        }

        // When o returns true, d_2 is posted to follow up on the next animation frame with the
        // dismiss flag; when it returns false, a dismissal is reported at once.
        if (c.viewDragHelper.o(targetLeft, child.getTop())) {
            child.postOnAnimation(new d_2(c, child, dismiss));
        } else if (dismiss && c.listener != null) {
            c.listener.onDismiss(child);
        }
    }

    @Override
    public final int a(View child, int left) {
        boolean isRtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int min;
        int max;
        // Limits movement to the allowed side: left-to-right with direction 0 permits a to a +
        // width, right-to-left mirrors that, and direction 2 allows one width either way.
        if (c.swipeDirection == 0) {
            if (isRtl) {
                min = this.a - child.getWidth();
                max = this.a;
            } else {
                min = this.a;
                max = this.a + child.getWidth();
            }
        } else if (c.swipeDirection == 1) {
            if (isRtl) {
                min = this.a;
                max = this.a + child.getWidth();
            } else {
                min = this.a - child.getWidth();
                max = this.a;
            }
        } else {
            min = this.a - child.getWidth();
            max = this.a + child.getWidth();
        }

        return SwipeDismissBehavior.clamp(min, left, max);
    }

    @Override
    public final int b(View child, int top) {
        // The top never changes, so dragging is horizontal only.
        return child.getTop();
    }

    @Override
    public final int c(View child) {
        // Horizontal drag range is the view's own width.
        return child.getWidth();
    }
}
