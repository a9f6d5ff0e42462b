/*
 * Exposes a Chip to accessibility services as virtual nodes: id 0 is always listed, and id 1
 * stands for the close icon when the chip allows it. populateVirtualIds builds the id list, and
 * onPopulateNodeForVirtualView then fills each listed id's node. Node 1 gets a description,
 * bounds, a click action and the chip's enabled state. Every other id gets an empty description.
 */
package app.chip;

import accessibility.VirtualViewHelper;

import app.compat.AccessibilityActionWrapper;
import app.compat.AccessibilityNodeInfoWrapper;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

/**
 * Helper class for generating per virtual node content descriptions and tree structures for
 * accessibility support for this {@link Chip}.
 */
public final class ChipAccessibilityHelper extends VirtualViewHelper {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip hostView) {
        super(hostView);
        this.chip = chip;
    }

    @Override
    public final void populateVirtualIds(ArrayList virtualViewIds) {
        virtualViewIds.add(0);
        Rect emptyBounds = Chip.e0;
        // Node 1 is added only when c() is true, the content drawable exists with closeIconVisible
        // set, and L is non-null; otherwise only node 0 is listed.
        if (this.chip.c()) {
            ChipContentDrawable background = this.chip.I_3;
            boolean hasCloseIcon = false;
            if (background != null && background.closeIconVisible) {
                hasCloseIcon = true;
            }
            if (hasCloseIcon && this.chip.L != null) {
                virtualViewIds.add(1);
            }
        }
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoWrapper node) {
        AccessibilityNodeInfo nodeInfo = node.info;
        // Only id 1 is treated as the close icon; id 0 and any other id take the else branch.
        if (virtualViewId == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                nodeInfo.setContentDescription(closeIconContentDescription);
            } else {
                // Fallback description formatted with the chip's text
                CharSequence chipText = chip.getText();
                Context context = chip.getContext();
                // The fallback string resource is formatted with the chip text, or with an empty
                // string when the text is null or empty, and the result is trimmed.
                nodeInfo.setContentDescription(context.getString(2131886283, (TextUtils.isEmpty(chipText) ? "" : chipText)).trim());
            }
            nodeInfo.setBoundsInParent(Chip.a(chip));
            node.addAction(AccessibilityActionWrapper.ACTION_CLICK);
            nodeInfo.setEnabled(this.chip.isEnabled());
        } else {
            // Non-icon nodes get no description and take their bounds from Chip.e0.
            nodeInfo.setContentDescription("");
            nodeInfo.setBoundsInParent(Chip.e0);
        }
    }
}
