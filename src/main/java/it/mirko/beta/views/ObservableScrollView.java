/*
 * Scroll view that raises its own elevation with the vertical scroll offset, capped at
 * maxElevation, and forwards each scroll change to a single listener. A listener must be set
 * before any scroll happens, because onScrollChanged calls it directly.
 */
package it.mirko.beta.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    public OnScrollChangedListener onScrollChangedListener;
    public int maxElevation;

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onScrollChanged(int horizontal, int vertical, int oldHorizontal, int oldVertical) {
        super.onScrollChanged(horizontal, vertical, oldHorizontal, oldVertical);
        // Example: with maxElevation 12, offset 5 gives elevation 5 and offset 40 gives 12.
        // maxElevation starts at 0, so elevation stays 0 until setMaxElevation is called.
        setElevation(Math.min(vertical, maxElevation));
        onScrollChangedListener.onScrollChanged(this, horizontal, vertical, oldHorizontal, oldVertical);
    }

    public void setMaxElevation(int maxElevation) {
        this.maxElevation = maxElevation;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableScrollView view, int x, int y, int oldX, int oldY);
    }
}
