/*
 * Runs on ProgressFab's animation frames. Kind 0 re-enables clicks. Kind 1 moves sweepAngle toward
 * progress × 360 by at most 36 degrees and reposts itself until the two match: progress 0.5 from
 * zero takes five frames, and the last step is only the gap that remains.
 */
package callbacks;

import it.mirko.beta.views.ProgressFab;

/**
 * ProgressFab's posted work. Kind 0 accepts clicks again; kind 1 steps the arc toward the
 * progress, a tenth of a turn at most per frame, until it is reached.
 */
public class ProgressTask implements Runnable {
    public final ProgressFab fab;
    public final int kind;

    public ProgressTask(ProgressFab fab, int kind) {
        this.fab = fab;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            fab.clickable = true;
            return;
        }
        float target = fab.progress * 360f;
        float step = Math.max(-36f, Math.min(36f, target - fab.sweepAngle));
        fab.sweepAngle += step;
        fab.invalidate();
        if (fab.sweepAngle != target) {
            fab.postOnAnimation(this);
        }
    }
}
