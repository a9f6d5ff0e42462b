/*
 * A click listener whose onClick has an empty body, so the stored kind has no effect on clicks.
 */
package app.widget;

import android.view.View;

/** A click listener that consumes the click and does nothing. */
public final class NoOpClickListener implements View.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
    }
}
