package ui.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import shape.ShapeModelDrawable;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    public final ShapeableImageView imageView;
    public final Rect outlineRect = new Rect();

    public ShapeOutlineProvider(ShapeableImageView imageView) {
        this.imageView = imageView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.imageView;
        // With P null the Outline is not touched. O is built only on the first call that finds it
        // null, and later calls reuse it.
        if (shapeableImageView.P != null) {
            if (shapeableImageView.O == null) {
                shapeableImageView.O = new ShapeModelDrawable(shapeableImageView.P);
            }
            RectF destination = shapeableImageView.I;
            // round takes the nearest whole pixel on each edge; for example, 0.4, 0.6, 99.5, 50.2
            // becomes 0, 1, 100, 50.
            destination.round(this.outlineRect);
            shapeableImageView.O.setBounds(this.outlineRect);
            shapeableImageView.O.getOutline(outline);
        }
    }
}
