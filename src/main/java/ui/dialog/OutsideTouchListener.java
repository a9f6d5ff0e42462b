/*
 * Turns touches on a dialog's decor view that land outside the drawn content into events passed to
 * the dialog's onTouchEvent. A touch inside the content is left to the normal view handling.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(final Dialog dialog, final Rect insets) {
        this.dialog = dialog;
        this.left = insets.left;
        this.top = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        final View contentView = view.findViewById(android.R.id.content);
        // The content rectangle is shifted by the left and top insets. A content view at 0,0 sized
        // 300 by 200, with insets 16 and 24, spans x 16 to 316 and y 24 to 224.
        final int l = contentView.getLeft() + this.left;
        final int r = contentView.getWidth() + l;
        final int t = contentView.getTop() + this.top;
        final int b = contentView.getHeight() + t;
        final boolean isInsideContent = new RectF(l, t, r, b).contains(event.getX(), event.getY());
        if (isInsideContent) {
            // Touch is inside the content, no need to simulate the event
            return false;
        }

        // Only a copy is changed, so the event passed to the view stays untouched.
        MotionEvent simulatedEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            simulatedEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before API 28, report the touch as a down event just outside the window
            simulatedEvent.setAction(MotionEvent.ACTION_DOWN);
            // With a slop of 8, the event lands at -9,-9, one pixel beyond the slop.
            simulatedEvent.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
        }

        view.performClick();
        return this.dialog.onTouchEvent(simulatedEvent);
    }
}
