package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the flag store's holder of a group's flag values: C, also given by get().
 */
public final class a3_2 {
    public static final a3_2 D = new a3_2(new R3_2());
    public final Object C;

    public a3_2(Object values) {
        this.C = values;
    }

    public Object get() {
        return C;
    }
}
