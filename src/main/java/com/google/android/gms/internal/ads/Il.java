/*
 * Immutable snapshot of a builder: a, b, c, d and e take the builder's references directly, while
 * f and g are new t.k_2 objects built from the builder's J and K values.
 */
package com.google.android.gms.internal.ads;

public final class Il {
    public static final Il h;
    public final G9 a;
    public final E9 b;
    public final S9 c;
    public final t.k_2 f;
    public final t.k_2 g;
    public final P9 d;
    public final La e;

    static {
        n.s1_2 builder = new n.s1_2(5);
        // Shared default instance made from a fresh builder created with argument 5.
        h = new Il(builder);
    }

    public Il(n.s1_2 builder) {
        a = (G9) builder.E;
        b = (E9) builder.F;
        c = (S9) builder.G;
        f = new t.k_2((t.k_2) builder.J);
        g = new t.k_2((t.k_2) builder.K);
        d = (P9) builder.H;
        e = (La) builder.I;
    }
}
