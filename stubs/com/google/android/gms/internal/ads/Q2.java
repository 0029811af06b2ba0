package com.google.android.gms.internal.ads;

/**
 * Stand-in for the media library's load retry action: a duration in milliseconds and a type.
 */
public final class Q2 {
    public final long duration;
    public final int type;

    public Q2(long duration, int type) {
        this.duration = duration;
        this.type = type;
    }
}
