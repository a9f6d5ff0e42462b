/*
 * Supplies a view's outline from the target, chosen by kind. Kind 0 uses a Chip's content
 * drawable. Any kind other than 0 or 1 needs a PathShapeDelegate target, whose path becomes the
 * outline.
 */
package app.chip;

import shape.BasicShapeDelegate;
import shape.PathShapeDelegate;
import shape.ShapeDelegate;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.compat.SdkExtensionsCompat;

import com.google.android.material.chip.Chip;

/* Provides the outline from a Chip's background drawable or from a shape delegate, depending on kind. */
public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public ChipOutlineProvider(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch(this.kind) {
            case 0:
                ChipContentDrawable background = ((Chip) this.target).I_3;
                if (background != null) {
                    background.getOutline(outline);
                } else {
                    // With no drawable, alpha 0 makes the outline cast no visible shadow.
                    outline.setAlpha(0.0F);
                }
                break;
            case 1:
                BasicShapeDelegate delegate = (BasicShapeDelegate) this.target;
                delegate.getClass();
                break;
            default:
                // This cast throws ClassCastException if the target for such a kind is not a
                // PathShapeDelegate.
                ShapeDelegate bitmap = (PathShapeDelegate) this.target;
                // An empty path is skipped, leaving the outline as it was passed in.
                if (!bitmap.path.isEmpty()) {
                    SdkExtensionsCompat.setOutlinePath(outline, bitmap.path);
                }
        }
    }
}
