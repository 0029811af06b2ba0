package com.google.android.gms.internal.measurement;

/**
 * Stand-in for one flag of the measurement SDK's flag store: b() gives its value, which a test
 * may set.
 */
public final class S3 {
    public static final S3 a = new S3(false);
    public volatile Object value;

    public S3(Object value) {
        this.value = value;
    }

    public Object b() {
        return value;
    }
}
