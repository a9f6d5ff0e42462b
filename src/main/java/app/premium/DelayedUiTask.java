/*
 * Runs one delayed UI job on a target object. The kind chooses both the job and the type that
 * target must have: a premium check report, a settings refresh, a chip scroll, a home header
 * toggle or a random icon move. Cases 1, 3 and 4 remove and then re-post a runnable of the target,
 * so only one future run is pending.
 */
package app.premium;

import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.web.listeners.ViewAnimationEndListener;

import app.ads2.AppPreferences;

import it.mirko.beta.settings.SettingsActivity;
import it.mirko.beta.v2.NavigationActivity;
import it.mirko.beta.v3.HomeActivity;
import it.mirko.beta.web.ViewActivity;

import app.anim.AnimationInterpolators;

import t0.PremiumDetector;

import app.home.RotationAnimatorListener;

public final class DelayedUiTask implements Runnable {

    /**
     * If kind and target don't match a case in run, the cast there throws ClassCastException. A
     * kind with no case does nothing.
     */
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

                // Removing first keeps a single refresh pending, 4000 ms from now, however often
                // this runs.
                settingsActivity.rootView.removeCallbacks(settingsActivity.refreshRunnable);
                settingsActivity.rootView.postDelayed(settingsActivity.refreshRunnable, 4000);
                settingsActivity.loadingAnimation.start();
                return;

            case 2:
                NavigationActivity navigationActivity = (NavigationActivity) target;
                View view = navigationActivity.allChip;

                // Filter 1, 2 or 3 picks the matching chip. Any other value keeps the all chip.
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

                    // With ignoreFocus set, the list is also reset to its first item.
                    navigationActivity.pendingList.scrollToPosition(0);
                }
                return;

            case 3:
                HomeActivity homeActivity = (HomeActivity) target;
                float scaleX = homeActivity.profileImage.getScaleX();

                // Toggles between two states. From a hidden profile image (scaleX 0), scale
                // becomes 1: the profile shows, the avatar hides and the logo turns to 15 degrees
                // over 1600 ms. Otherwise scale is 0: the avatar shows and the logo turns to -15
                // degrees over 800 ms.
                float scale = scaleX == 0 ? 1 : 0;
                PathInterpolator pathInterpolator = scaleX == 0 ? AnimationInterpolators.interpolatorIn : AnimationInterpolators.interpolatorOut;

                homeActivity.profileImage.animate().setDuration(210).scaleX(scale).alpha(scale).setInterpolator(pathInterpolator);
                homeActivity.avatarImage.animate().setDuration(210).scaleX(1 - scale).alpha(1 - scale).setInterpolator(pathInterpolator);
                homeActivity.logoImage.animate().setDuration(scale == 0 ? 800 : 1600).rotation(scale == 0 ? -15 : 15).setInterpolator(pathInterpolator).setListener(new RotationAnimatorListener(this, scale));

                homeActivity.refreshHandler.removeCallbacks(homeActivity.refreshRunnable);
                // The next toggle comes after 1000 ms when the profile was just shown, and after
                // 30000 ms otherwise.
                homeActivity.refreshHandler.postDelayed(homeActivity.refreshRunnable, scaleX == 0 ? 1000 : 30000);
                return;

        case 4:
            ViewActivity viewActivity = (ViewActivity) target;
            int width = viewActivity.contentCardView.getWidth();
            int height = viewActivity.contentCardView.getHeight();

            // Before layout the width is 0, and Random.nextInt needs a positive bound. The moves
            // are skipped, but the loop is still re-posted.
            if (width != 0) {
                // For width 100, nextInt(200) gives 0 to 199, so x runs from -99 to 100. The sign
                // of scaleX then mirrors the icon by which side of offsetX the target lies on.
                float x = width - viewActivity.random.nextInt(width * 2);
                float y = height - viewActivity.random.nextInt(height * 2);

                viewActivity.topIcon.animate().scaleX(x >= viewActivity.offsetX ? 1 : -1).setStartDelay(700).setDuration(300).setListener(new ViewAnimationEndListener(this, x, y, 0));

                x = width - viewActivity.random.nextInt(width * 2);
                y = height - viewActivity.random.nextInt(height * 2);

                viewActivity.bottomIcon.animate().scaleX(x >= viewActivity.offsetY ? 1 : -1).setStartDelay(300).setDuration(300).setListener(new ViewAnimationEndListener(this, x, y, 1));
            }

            viewActivity.handler.removeCallbacks(viewActivity.iconsLoop);
            viewActivity.handler.postDelayed(viewActivity.iconsLoop, 8000);
            return;

        }
    }


    public final int kind;
    public final Object target;
}
