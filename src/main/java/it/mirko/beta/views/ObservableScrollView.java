package it.mirko.beta.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import callbacks.OnScrollChangedListener;

public class ObservableScrollView extends ScrollView {

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards to ScrollView; the old values are the pixel offsets from before this scroll.
     */
    @Override
    public final void onScrollChanged(int horizontal, int vertical, int oldHorizontal, int oldVertical) {
        super.onScrollChanged(horizontal, vertical, oldHorizontal, oldVertical);
    }

    public void setMaxElevation(int maxElevation) {
    }
}
