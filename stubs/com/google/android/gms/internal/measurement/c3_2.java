package com.google.android.gms.internal.measurement;

/**
 * Stand-in for flags of the measurement SDK's flag store.
 */
public final class c3_2 {
    public static final S3 n0 = new S3(0L);
    public static final S3 a = new S3(0L);
}
