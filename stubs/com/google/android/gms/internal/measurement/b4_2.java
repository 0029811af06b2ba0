package com.google.android.gms.internal.measurement;

/**
 * Stand-in for flags of the measurement SDK's flag store.
 */
public final class b4_2 {
    public static final S3 a = new S3(false);
}
