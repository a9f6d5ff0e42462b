/*
 * Keeps a ChipGroup's selection tracker (group.L) in step with its direct Chip children. When a
 * chip is added, it gets an id if it has none and is stored by that id. If it is already checked,
 * it is checked in the tracker, and it receives an internal checked-change listener. Removal
 * undoes all three steps. Each add and remove event, for chips or any other child, is then passed
 * on to previousListener when one is set.
 */
package app.chip;

import views.ViewCompat2;

import app.ads.AdsDelegate;
import app.ads5.ChipSelectionTracker;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final ChipGroup group;
    public ViewGroup.OnHierarchyChangeListener previousListener;


    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        group = chipGroup;
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
        ChipGroup group = this.group;
        // Only Chip children of this exact group are tracked; other views and nested descendants
        // are only forwarded.
        if (parent == group && (child instanceof Chip)) {
            // The id is the key in the tracker's store, so chips without one get a generated id
            // before being stored.
            if (child.getId() == View.NO_ID) {
                WeakHashMap viewMap = ViewCompat2.viewMap;
                child.setId(View.generateViewId());
            }
            ChipSelectionTracker chipSelectionTracker = group.L;
            Chip chip = (Chip) child;
            ((Map) chipSelectionTracker.store).put(Integer.valueOf(chip.getId()), chip);
            // A chip added in the checked state goes through checkChip so the tracker's state
            // includes it from the start.
            if (chip.isChecked()) {
                chipSelectionTracker.checkChip(chip);
            }
            chip.setInternalOnCheckedChangeListener(new AdsDelegate(14, chipSelectionTracker));
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.previousListener;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        ChipGroup group = this.group;
        if (parent == group && (child instanceof Chip)) {
            ChipSelectionTracker chipSelectionTracker = group.L;
            Chip chip = (Chip) child;
            chipSelectionTracker.getClass();
            // The listener is cleared first so the removed chip no longer reports check changes to
            // the tracker, and its id is dropped from both store and state.
            chip.setInternalOnCheckedChangeListener(null);
            ((Map) chipSelectionTracker.store).remove(Integer.valueOf(chip.getId()));
            ((Set) chipSelectionTracker.state).remove(chip.getId());
        }
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.previousListener;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
