/*
 * Floating action button that draws a progress arc around its icon and ignores repeated clicks for
 * a short time. The arc's opacity comes from the alpha field, which setProgressVisible animates
 * through a ProgressUpdater, and its extent comes from sweepAngle; onDraw reads both on every
 * frame. setProgress schedules progressTask on the view's own handler, so it needs the view to be
 * attached to a window. performClick schedules resetTask on the handler made in the constructor.
 */
package it.mirko.beta.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import animation.ProgressUpdater;

import callbacks.ProgressTask;

import it.mirko.beta.R;

public class ProgressFab extends FloatingActionButton {

    public final Paint arcPaint;

    public final float arcDiameter;
    public float sweepAngle;
    public int alpha;

    public final RectF arcBounds;

    public float progress;
    public boolean clickable;
    public final Handler handler;
    public final ProgressTask progressTask;
    public final ProgressTask resetTask;


    public ProgressFab(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        arcBounds = new RectF();
        sweepAngle = 0;
        alpha = 0;
        progress = 0;
        resetTask = new ProgressTask(this, 0);
        progressTask = new ProgressTask(this, 1);
        clickable = true;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.fab_stroke_width));
        arcPaint.setColor(context.getResources().getColor(R.color.accent));
        arcPaint.setAlpha(alpha);

        arcDiameter = context.getResources().getDimension(R.dimen.fab_action_size);
        handler = new Handler();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The square is centred on the view and then inset by half the stroke, so the whole stroke
        // stays inside it. Example: diameter 56 and stroke 4 in a 64 by 64 view give bounds from 6
        // to 58 on both axes.
        arcBounds.set(0, 0, arcDiameter, arcDiameter);
        arcBounds.offset(getWidth() / 2f - arcDiameter / 2, getHeight() / 2f - arcDiameter / 2);
        arcBounds.inset(arcPaint.getStrokeWidth() / 2, arcPaint.getStrokeWidth() / 2);

        arcPaint.setAlpha(alpha);

        // Rotating 90 degrees about the centre makes angle 0 point down instead of right, so the
        // arc starts at the bottom and sweeps clockwise from there.
        canvas.rotate(90f, arcBounds.centerX(), arcBounds.centerY());
        canvas.drawArc(arcBounds, 0, sweepAngle, false, arcPaint);
    }

    @Override
    public final boolean performClick() {
        if (!clickable) {
            return false;
        }

        // Ignore further clicks until the reset task runs a second later
        clickable = false;
        // Dropping any queued reset before posting keeps at most one reset task waiting.
        handler.removeCallbacks(resetTask);
        handler.postDelayed(resetTask, 1000L);

        return super.performClick();
    }

    public void setProgress(float progress) {
        // Uses exact float equality: an unchanged value skips rescheduling, and any other value
        // reposts progressTask after removing a queued copy. When called on the UI thread, the
        // posted task runs after this method returns, so it sees the new progress value.
        if (this.progress == progress)
            return;

        getHandler().removeCallbacks(progressTask);
        getHandler().post(progressTask);
        this.progress = progress;
    }

    public void setProgressVisible(boolean shown) {
        // Animates from the current alpha, so reversing during a fade continues from where the arc
        // is instead of jumping. Example: hiding while alpha is 120 animates from 120 to 0 over
        // 300 ms.
        ValueAnimator va = ValueAnimator.ofInt(alpha, shown ? 255 : 0);
        va.addUpdateListener(new ProgressUpdater(4, this));
        va.setDuration(300);
        va.start();

        invalidate();

        // Hiding also resets progress to 0, which posts progressTask unless progress was already
        // 0.
        if (!shown) {
            setProgress(0);
        }
    }
}
