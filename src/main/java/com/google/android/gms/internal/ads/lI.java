/*
 * Singleton check that accepts an int exactly when mI.a returns a non-null result for it.
 */
package com.google.android.gms.internal.ads;

public final class lI implements NF {
    public static final lI a = new lI();

    @Override
    public final boolean c(int checkInt) {
        return mI.a(checkInt) != null;
    }
}
