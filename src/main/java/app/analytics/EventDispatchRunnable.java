/*
 * Captures the arguments of one event-logging call and replays them unchanged on
 * AnalyticsFrontend.logEvent when run. All fields are final. A null owner fails in the constructor
 * with NullPointerException, while the other arguments, a null params bundle included, pass
 * through unchecked.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Objects;

public final class EventDispatchRunnable implements Runnable {
    public final AnalyticsFrontend owner;
    public final String eventName;
    public final String origin;
    public final long timestamp;
    public final Bundle params;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;

    public EventDispatchRunnable(AnalyticsFrontend analytics, String eventName,
                                 String origin, long timestamp, Bundle params,
                                 boolean flagA, boolean flagB,
                                 boolean flagC) {
        this.eventName = eventName;
        this.origin = origin;
        this.timestamp = timestamp;
        this.params = params;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        Objects.requireNonNull(analytics);
        this.owner = analytics;
    }

    @Override
    public final void run() {
        // The three flags keep the order they were given in; their meaning belongs to logEvent.
        owner.logEvent(eventName, origin, timestamp, params, flagA, flagB, flagC);
    }
}
