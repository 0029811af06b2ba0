package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the flag store's entry to a flag group: D.C.C holds the group's values.
 */
public final class Q3_2 {
    public static final Q3_2 D = new Q3_2(new R3_2());
    public final a3_2 C;

    public Q3_2(Object values) {
        this.C = new a3_2(values);
    }
}
