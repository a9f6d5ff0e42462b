/*
 * Runs a follow-up step when an animation ends, chosen by kind; kind 13 is the only case, so every
 * other kind ends without effect. For 13 the target is a MultiWebViewClient whose own target is
 * cast to LoginActivity, which opens the consent screen and then finishes itself so the login page
 * leaves the back stack.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import ads.webview.MultiWebViewClient;
import it.mirko.beta.login.ConsentActivityImpl;
import it.mirko.beta.login.LoginActivity;

/**
 * Animator listener; `kind` picks what runs when the animation ends. 13: the login page's web view
 * has faded out after the cookie was stored (target is its MultiWebViewClient), so the start
 * carries on at the consent screen.
 */
public final class MultiAnimatorListener extends AnimatorListenerAdapter {

    public final int kind;
    public final Object target;

    public MultiAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 13:
                LoginActivity activity = (LoginActivity) ((MultiWebViewClient) target).target;
                activity.startActivity(new Intent(activity, ConsentActivityImpl.class));
                activity.finish();
                break;
        }
    }
}
