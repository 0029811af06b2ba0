package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the values of one flag group of the measurement SDK's flag store.
 */
public final class C3_2 {
}
