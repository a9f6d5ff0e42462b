/*
 * Gives every grid item the same inset on all four sides, whatever its position; kind and context
 * are stored but not read.
 */
package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.mirko.beta.v2.NavigationActivity;

/** Half the card spacing around each result, so neighbouring results sit a full spacing apart. */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int kind;
    public final Context context;

    public GridSpacingDecoration(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division rounds down: a spacing of 9 gives 4 per side, so neighbours end up 8
        // apart.
        int half = NavigationActivity.cardSpacing / 2;
        outRect.set(half, half, half, half);
    }
}
