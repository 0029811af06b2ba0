package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the flag store's entry to a flag group: D.C.C holds the group's values.
 */
public final class Z3 {
    public static final Q3_2 D = new Q3_2(new a4_2());
}
