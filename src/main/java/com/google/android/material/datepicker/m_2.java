package com.google.android.material.datepicker;

import android.view.View;

import it.mirko.beta.FeedbackActivity;

/** Click listeners by kind. Kind 4: the feedback screen's toolbar back. */
public final class m_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public m_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            ((FeedbackActivity) target).onBackPressed();
        }
    }
}
