/*
 * Rebuilds a navigation bar presenter's saved state from a Parcel by reading the selected item ID
 * and then the badge state array, in that order. It also creates typed arrays for that state.
 */
package com.google.android.material.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.ParcelableSparseArray;

public final class a_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        NavigationBarPresenter$SavedState savedState = new NavigationBarPresenter$SavedState();
        savedState.E  = parcel.readInt();
        savedState.F = (ParcelableSparseArray) parcel.readParcelable(NavigationBarPresenter$SavedState.class.getClassLoader());
        return savedState;
    }
    @Override
    public final Object[] newArray(int size) {
        return new NavigationBarPresenter$SavedState[size];
    }
}
