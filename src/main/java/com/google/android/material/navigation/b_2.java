/*
 * Acts as the menu presenter for a navigation bar view held in E, binding it to a menu and keeping
 * the view in step with it. i packs the selected item ID and each badge's state into a saved state
 * object. c restores them: it reselects the matching item, recreates badges for keys the view
 * lacks and attaches them to item views. e refreshes the view when the menu changes, either by a
 * full rebuild or by syncing the selection, label mode and each item view. E must be set, and g
 * called, before these methods run.
 */
package com.google.android.material.navigation;

import F0.TransitionManagerCompat;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;

import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.internal.ParcelableSparseArray;

import m.A_2;
import m.G_2;
import m.o_2;
import m.q_2;

import w2.ItemViewBase;
import w2.f_2;

public final class b_2 implements A_2 {
    public f_2 E;
    /**
     * While true, e returns at once, so menu updates are ignored.
     */
    public boolean F = false;
    public int G;

    @Override
    public final boolean f(q_2 item) {
        return false;
    }

    @Override
    public final void g(final Context context, o_2 menu) {
        E.l0 = menu;
    }

    @Override
    public final int getId() {
        return G;
    }

    @Override
    public final boolean h() {
        return false;
    }

    @Override
    public final Parcelable i() {
        NavigationBarPresenter$SavedState newSavedState = new NavigationBarPresenter$SavedState();
        newSavedState.E = this.E.getSelectedItemId();
        final SparseArray<g2.a_2> badgeDrawables = this.E.getBadgeDrawables();
        ParcelableSparseArray badgeSavedStates = new ParcelableSparseArray();
        for (int i = 0; i < badgeDrawables.size(); ++i) {
            int key = badgeDrawables.keyAt(i);
            g2.a_2 value = (g2.a_2) badgeDrawables.valueAt(i);
            g2.a_2 badge = value;
            BadgeState$State badgeState = null;
            if (value != null) {
                badgeState = badge.I.a;
            }
            badgeSavedStates.put(key, badgeState);
        }
        newSavedState.F = badgeSavedStates;
        return newSavedState;
    }

    @Override
    public final boolean j(G_2 subMenu) {
        return false;
    }

    @Override
    public final boolean l(q_2 item) {
        return false;
    }

    @Override
    public final void c(Parcelable parcelable) {
        if (parcelable instanceof NavigationBarPresenter$SavedState) {
            NavigationBarPresenter$SavedState saved = (NavigationBarPresenter$SavedState) parcelable;
            f_2 navigationBar = E;
            int savedSelectedId = saved.E;
            // Assumes a menu has been bound through g. The first item whose ID equals the saved
            // one becomes checked and its index is stored; if none matches, the selection is left
            // unchanged.
            int itemSize = navigationBar.l0.f.size();
            for (int i = 0; i < itemSize; i++) {
                MenuItem item = navigationBar.l0.getItem(i);
                if (savedSelectedId == item.getItemId()) {
                    navigationBar.K = savedSelectedId;
                    navigationBar.L = i;
                    item.setChecked(true);
                    break;
                }
            }
            SparseArray badgeState = saved.F;
            Context context = E.getContext();
            SparseArray<g2.a_2> badges = new SparseArray<>(badgeState.size());
            for (int i = 0; i < badgeState.size(); i++) {
                int key = badgeState.keyAt(i);
                BadgeState$State state = (BadgeState$State) badgeState.valueAt(i);
                badges.put(key, state != null ? new g2.a_2(context, state) : null);
            }
            f_2 navigationBarView = this.E;
            navigationBarView.getClass();
            for (int i = 0; i < badges.size(); i++) {
                int key = badges.keyAt(i);
                // Badges already in the view's map win. A restored badge only fills a key that is
                // absent.
                if (navigationBarView.W.indexOfKey(key) < 0) {
                    navigationBarView.W.append(key, badges.get(key));
                }
            }
            ItemViewBase[] itemViews = navigationBarView.J;
            if (itemViews != null) {
                for (ItemViewBase itemView : itemViews) {
                    g2.a_2 badge = navigationBarView.W.get(itemView.getId());
                    if (badge != null) {
                        itemView.setBadge(badge);
                    }
                }
            }
        }
    }

    @Override
    public final void a(o_2 menu, boolean allClosing) {
    }

    @Override
    public final void e(boolean rebuild) {
        if (this.F) {
            return;
        }
        if (rebuild) {
            this.E.a();
            return;
        }
        f_2 navigationBarView = this.E;
        o_2 menu = navigationBarView.l0;
        // Nothing is synced until both a menu and item views exist.
        if (menu == null || navigationBarView.J == null) {
            return;
        }
        final int size = menu.f.size();
        // A changed item count means the item views no longer line up with the menu, so the view
        // is rebuilt instead of updated.
        if (size != navigationBarView.J.length) {
            navigationBarView.a();
            return;
        }
        final int previousSelectedId = navigationBarView.K;
        // There is no break, so if several items are checked, the last one found becomes the
        // selection.
        for (int i = 0; i < size; i++) {
            MenuItem item = navigationBarView.l0.getItem(i);
            if (item.isChecked()) {
                navigationBarView.K = item.getItemId();
                navigationBarView.L = i;
            }
        }
        if (previousSelectedId != navigationBarView.K) {
            final F0.a_2 transition = navigationBarView.E;
            if (transition != null) {
                TransitionManagerCompat.a(navigationBarView, transition);
            }
        }
        final int labelVisibilityMode = navigationBarView.I;
        final int visibleItemCount = navigationBarView.l0.l().size();
        boolean shifting;
        // A mode of -1 lets the item count decide: 4 visible items give shifting and 3 do not.
        // Otherwise only mode 0 shifts, and any other mode never does, whatever the item count.
        if (labelVisibilityMode == -1) {
            shifting = visibleItemCount > 3;
        } else {
            shifting = labelVisibilityMode == 0;
        }
        for (int j = 0; j < size; ++j) {
            // k0.F is set true only around each item's update and cleared after it, so it is true
            // exactly while that item view is being changed.
            navigationBarView.k0.F = true;
            navigationBarView.J[j].setLabelVisibilityMode(navigationBarView.I);
            navigationBarView.J[j].setShifting(shifting);
            navigationBarView.J[j].b((q_2) navigationBarView.l0.getItem(j));
            navigationBarView.k0.F = false;
        }
    }
}
