package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the measurement SDK's shared counter.
 */
public final class P1_2 {
    public static final AtomicInteger i = new AtomicInteger();
}
