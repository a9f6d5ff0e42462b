/*
 * Subclass of w2.d_2 that fixes the item layout and default margin to specific Android resource
 * ids.
 */
package i2;

import android.content.Context;

import w2.d_2;

public final class a_2 extends d_2 {
    // Dimension resource id
    @Override
    public int getItemDefaultMarginResId() {
        return 2131099774;
    }

    // Layout resource id
    @Override
    public int getItemLayoutResId() {
        return 2131492935;
    }

    public a_2(Context context) {
        // The context is passed straight to the superclass, and no other state is kept.
        super(context);
    }
}
