package com.google.android.material.behavior;

import android.view.View;

/**
 * Reposts itself while the drag helper is still settling the view, then reports the
 * dismissal if one was requested.
 */
public final class d_2 implements Runnable {
    public final View E;
    public final boolean F;
    public final SwipeDismissBehavior G;

    public d_2(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.G = behavior;
        this.E = view;
        this.F = dismiss;
    }

    @Override
    public final void run() {
        // Reposts on each animation frame while f() reports settling. A null helper stops the
        // loop.
        if (G.viewDragHelper != null && G.viewDragHelper.f()) {
            E.postOnAnimation(this);
        } else if (F && G.listener != null) {
            G.listener.onDismiss(E);
        }
    }
}
