package app.premium;

import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.web.listeners.ViewAnimationEndListener;

import b4.TaskQueue;

import c4.Closer;

import d4.Connection;

import e4.QueuedTask;

import app.ads2.AppPreferences;

import it.mirko.beta.settings.SettingsActivity;
import it.mirko.beta.v2.NavigationActivity;
import it.mirko.beta.v3.HomeActivity;
import it.mirko.beta.web.ViewActivity;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.logging.Logger;

import m4.Buffer;
import m4.ConnectionError;
import m4.Logs;

import p3.AnimationInterpolators;

import t0.PremiumDetector;

import app.home.RotationAnimatorListener;

public final class DelayedUiTask implements Runnable {

    public DelayedUiTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PremiumDetector premiumDetectorState = (PremiumDetector) target;
                boolean hasAds = ((AppPreferences) premiumDetectorState.prefs).hasAds();

                Log.e("PremiumDetector", "has ads " + hasAds + "; who = " + premiumDetectorState.source);
                ((PremiumListener) premiumDetectorState.listener).onPremiumChecked(hasAds, !premiumDetectorState.oneShot);
                return;

            case 1:
                SettingsActivity settingsActivity = (SettingsActivity) target;

                settingsActivity.rootView.removeCallbacks(settingsActivity.refreshRunnable);
                settingsActivity.rootView.postDelayed(settingsActivity.refreshRunnable, 4000);
                settingsActivity.loadingAnimation.start();
                return;

            case 2:
                NavigationActivity navigationActivity = (NavigationActivity) target;
                View view = navigationActivity.allChip;

                if (navigationActivity.sessionManager.getFilter() == 1) {
                    view = navigationActivity.firstChip;
                }

                if (navigationActivity.sessionManager.getFilter() == 2) {
                    view = navigationActivity.secondChip;
                }

                if (navigationActivity.sessionManager.getFilter() == 3) {
                    view = navigationActivity.thirdChip;
                }

                int left = view.getLeft();
                int top = view.getTop();

                navigationActivity.chipScroll.smoothScrollTo(left, top);

                if (navigationActivity.ignoreFocus) {

                    navigationActivity.pendingList.scrollToPosition(0);
                }
                return;

            case 3:
                HomeActivity homeActivity = (HomeActivity) target;
                float scaleX = homeActivity.profileImage.getScaleX();

                float scale = scaleX == 0 ? 1 : 0;
                PathInterpolator pathInterpolator = scaleX == 0 ? AnimationInterpolators.interpolatorIn : AnimationInterpolators.interpolatorOut;

                homeActivity.profileImage.animate().setDuration(210).scaleX(scale).alpha(scale).setInterpolator(pathInterpolator);
                homeActivity.avatarImage.animate().setDuration(210).scaleX(1 - scale).alpha(1 - scale).setInterpolator(pathInterpolator);
                homeActivity.logoImage.animate().setDuration(scale == 0 ? 800 : 1600).rotation(scale == 0 ? -15 : 15).setInterpolator(pathInterpolator).setListener(new RotationAnimatorListener(this, scale));

                homeActivity.refreshHandler.removeCallbacks(homeActivity.refreshRunnable);
                homeActivity.refreshHandler.postDelayed(homeActivity.refreshRunnable, scaleX == 0 ? 1000 : 30000);
                return;

        case 4:
            ViewActivity viewActivity = (ViewActivity) target;
            int width = viewActivity.contentCardView.getWidth();
            int height = viewActivity.contentCardView.getHeight();

            if (width != 0) {
                float x = width - viewActivity.random.nextInt(width * 2);
                float y = height - viewActivity.random.nextInt(height * 2);

                viewActivity.topIcon.animate().scaleX(x >= viewActivity.offsetX ? 1 : -1).setStartDelay(700).setDuration(300).setListener(new ViewAnimationEndListener(this, x, y, 0));

                x = width - viewActivity.random.nextInt(width * 2);
                y = height - viewActivity.random.nextInt(height * 2);

                viewActivity.bottomIcon.animate().scaleX(x >= viewActivity.offsetY ? 1 : -1).setStartDelay(300).setDuration(300).setListener(new ViewAnimationEndListener(this, x, y, 1));
            }

            viewActivity.handler.removeCallbacks(viewActivity.runnableCode);
            viewActivity.handler.postDelayed(viewActivity.runnableCode, 8000);
            return;

        case 5:
            TaskQueue taskQueue = (TaskQueue) target;
            while (true) {
                QueuedTask queuedTask;
                long waitNanos;
                boolean evict = false;
                long nanoTime = System.nanoTime();
                synchronized (taskQueue) {
                    queuedTask = null;
                    long longestIdle = Long.MIN_VALUE;
                    int idleCount = 0;
                    int inUseCount = 0;
                    for (QueuedTask task : (ArrayDeque<QueuedTask>) taskQueue.tasks) {
                        if (taskQueue.getInUseNanos(task, nanoTime) > 0) {
                            inUseCount++;
                        } else {
                            idleCount++;
                            long idleNanos = nanoTime - task.idleSince;
                            if (idleNanos > longestIdle) {
                                longestIdle = idleNanos;
                                queuedTask = task;
                            }
                        }
                    }
                    if (longestIdle < taskQueue.idleTimeoutNanos && idleCount <= taskQueue.maxIdleCount) {
                        if (idleCount > 0) {
                            waitNanos = taskQueue.idleTimeoutNanos - longestIdle;
                        } else if (inUseCount > 0) {
                            waitNanos = taskQueue.idleTimeoutNanos;
                        } else {
                            taskQueue.running = false;
                            waitNanos = -1;
                        }
                    } else {
                        // Evict the task that has been idle the longest
                        taskQueue.tasks.remove(queuedTask);
                        evict = true;
                        waitNanos = 0;
                    }
                }
                if (evict) {
                    Closer.closeQuietly(queuedTask.closeable);
                }
                if (waitNanos == -1) {
                    return;
                }
                if (waitNanos > 0) {
                    long waitMillis = waitNanos / 1000000;
                    long extraNanos = waitNanos - (1000000 * waitMillis);
                    synchronized (taskQueue) {
                        try {
                            taskQueue.wait(waitMillis, (int) extraNanos);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }

            default:
                Connection connection = (Connection) target;
                synchronized (connection) {

                    if (!((Connection) target).running || ((Connection) target).shutdown) {
                        return;
                    }

                    try {
                        // readFrames() may throw an IOException it does not declare
                        if (false) {
                            throw (IOException) null;
                        }
                        ((Connection) target).readFrames();

                    } catch (IOException e) {
                        ((Connection) target).pendingError = true;
                    }


                    try {

                        if (((Connection) target).hasPendingWrites()) {
                            ((Connection) target).flushWrites();
                            ((Connection) target).pingCount = 0;

                        }

                    } catch (IOException e) {

                        ((Connection) target).closedByError = true;
                        Logger logger = Logs.logger;
                        Buffer buffer = new Buffer();
                        ((Connection) target).error = new ConnectionError(buffer);

                    }
                }
                return;
        }
    }


    public final int kind;
    public final Object target;
}
