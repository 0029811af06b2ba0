/*
 * Holds one shared, stateless instance; each run atomically adds one to the static counter P1_2.i.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.P1_2;

public final class CounterIncrementer implements Runnable {
    public static final CounterIncrementer INSTANCE = new CounterIncrementer();

    @Override
    public final void run() {
        P1_2.i.incrementAndGet();
    }
}
