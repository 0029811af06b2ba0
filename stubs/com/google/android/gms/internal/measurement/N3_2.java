package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the flag store's entry to a flag group: D.get() gives the group's values.
 */
public final class N3_2 {
    public static final a3_2 D = new a3_2(new R3_2());
}
