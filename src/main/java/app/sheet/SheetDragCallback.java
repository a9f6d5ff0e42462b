/*
 * Connects drag events on a bottom sheet's view to its BottomSheetBehavior. tryCapture decides
 * whether a touch may start a drag. The clamp methods keep the view's left fixed and its top
 * within the sheet's limits, and each new top is passed to the sheet. onReleased then picks a
 * target state from the release velocity and position and gives it to the sheet to settle into.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

import app.drag.DragCallback;
import app.numbers.Ranges;

public final class SheetDragCallback extends DragCallback {
    public final BottomSheetBehavior bottomSheet;

    public SheetDragCallback(BottomSheetBehavior sheet) {
        this.bottomSheet = sheet;
    }

    @Override
    public int clampHorizontal(View view, int left) {
        // Returning the current left pins the sheet horizontally, whatever left the drag proposes.
        return view.getLeft();
    }

    @Override
    public int clampVertical(View view, int top) {
        // The proposed top is limited by Ranges.clamp, with the sheet's h() and verticalRange() as
        // the bounds.
        return Ranges.clamp(top, bottomSheet.h(), verticalRange());
    }

    @Override
    public int verticalRange() {
        BottomSheetBehavior sheet = bottomSheet;
        if (sheet.m0) {
            return sheet.x0;
        }
        return sheet.k0;
    }

    @Override
    public void onDragStateChanged(int newState) {
        // Only the dragging state is forwarded, and only when the sheet's o0 flag is set. Other
        // states are ignored here.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            BottomSheetBehavior sheet = bottomSheet;
            if (sheet.o0) {
                sheet.m(BottomSheetBehavior.STATE_DRAGGING);
            }
        }
    }

    @Override
    public void onPositionChanged(View view, int left, int top) {
        bottomSheet.e(top);
    }

    @Override
    public void onReleased(View view, float xVelocity, float yVelocity) {
        // An upward fling keeps this default unless F is clear and the top lies below i0.
        int targetState = BottomSheetBehavior.STATE_EXPANDED;

        BottomSheetBehavior sheet = bottomSheet;
        
        // Pick the state to settle into from the release velocity and the current top.
        if (yVelocity < 0.0f) {
            if (!sheet.F) {
                int top = view.getTop();
                System.currentTimeMillis();
                if (top > sheet.i0) {
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                }
            }
        } else if (sheet.m0 && sheet.n(view, yVelocity)) {
            if (!(Math.abs(xVelocity) < Math.abs(yVelocity)) || !(yVelocity > sheet.H)) {
                int top2 = view.getTop();
                int expandedOffset = sheet.x0;
                // For example, with h() at 0 and x0 at 1000, a release at top 400 is at or above
                // the midpoint 500 and stays open, while top 600 hides.
                if (top2 <= (sheet.h() + expandedOffset) / 2) {
                    if (sheet.F || Math.abs(view.getTop() - sheet.h()) < Math.abs(view.getTop() - sheet.i0)) {
                        targetState = BottomSheetBehavior.STATE_EXPANDED;
                    } else {
                        targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                    }
                } else {
                    targetState = BottomSheetBehavior.STATE_HIDDEN;
                }
            } else {
                targetState = BottomSheetBehavior.STATE_HIDDEN;
            }
        } else if (yVelocity == 0.0f || Math.abs(xVelocity) > Math.abs(yVelocity)) {
            int top3 = view.getTop();
            if (sheet.F) {
                if (Math.abs(top3 - sheet.h0) < Math.abs(top3 - sheet.k0)) {
                    targetState = BottomSheetBehavior.STATE_EXPANDED;
                } else {
                    targetState = BottomSheetBehavior.STATE_COLLAPSED;
                }
            } else {
                int nextState = sheet.i0;
                if (top3 < nextState) {
                    // top3 itself is compared as the distance from 0. For example, top3 200 and k0
                    // 1000 give 200 < 800 and STATE_EXPANDED.
                    if (top3 < Math.abs(top3 - sheet.k0)) {
                        targetState = BottomSheetBehavior.STATE_EXPANDED;
                    } else {
                        targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                    }
                } else if (Math.abs(top3 - nextState) < Math.abs(top3 - sheet.k0)) {
                    targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
                } else {
                    targetState = BottomSheetBehavior.STATE_COLLAPSED;
                }
            }
        } else if (!sheet.F && Math.abs(view.getTop() - sheet.i0) < Math.abs(view.getTop() - sheet.k0)) {
            targetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
        } else {
            targetState = BottomSheetBehavior.STATE_COLLAPSED;
        }
        
        // Every branch ends here, so each release hands the sheet a state to settle into.
        sheet.o(targetState, view, true);
    }

    @Override
    public boolean tryCapture(View view, int pointerId) {
        BottomSheetBehavior sheet = bottomSheet;
        int state = sheet.p0;
        
        boolean pass = false;
        
        if (state == BottomSheetBehavior.STATE_DRAGGING) {
            pass = false;
        } else if (sheet.F0) {
            pass = false;
        } else if (state == BottomSheetBehavior.STATE_EXPANDED && sheet.D0 == pointerId) {
            Reference scrollingChildRef = sheet.z0;
            View scrollingChild = null;
            if (scrollingChildRef != null) {
                scrollingChild = (View) scrollingChildRef.get();
            }
            // Let the scrolling child scroll up before the sheet is dragged
            if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                pass = false;
            } else {
                pass = true;
            }
        } else {
            pass = true;
        }

        if (!pass) {
            return false;
        }

        System.currentTimeMillis();

        Reference draggableRef = sheet.y0;
        // A null or cleared reference, or a different view, refuses capture, so only the view that
        // y0 points to can be dragged.
        return draggableRef != null && draggableRef.get() == view;
    }
}
