/*
 * Runs when the list's exit animation ends, so the detail screen opens only after the slide. The
 * detail screen is launched through the activity's result launcher, whose result ResultCallback
 * handles.
 */
package it.mirko.beta.v2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import it.mirko.beta.web.ViewActivity;

import model.AppInfo;

/** Kind 3: when the list has slid away, opens the app's detail screen for a result. */
public final class OpenDetailAnimListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;
    public final AppInfo item;

    public OpenDetailAnimListener(Object target, int kind, AppInfo item) {
        this.target = target;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // target must be a NavigationActivity. kind is not checked, so any other target throws
        // ClassCastException when the animation ends.
        NavigationActivity activity = (NavigationActivity) target;
        activity.resultLauncher.launch(new Intent(activity, ViewActivity.class).putExtra("package_name", item.packageName));
    }
}
