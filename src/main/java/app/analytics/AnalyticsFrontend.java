/*
 * Adds a worker-thread-only entry point for logging events on top of EventLogger.
 */
package app.analytics;

import android.os.Bundle;

/**
 * The analytics front end; the container's event logger.
 */
public final class AnalyticsFrontend extends analytics.EventLogger {
    public boolean disabledAtReset;

    public AnalyticsFrontend(ServiceContainer container) {
        super(container);
    }

    public void logEvent(String name, String origin, long timestamp, Bundle params,
                         boolean flagA, boolean flagB, boolean flagC) {
        // Throws IllegalStateException when called from any thread other than the container's
        // worker. The event row is appended only after this check passes.
        assertOnWorkerThread();
        logEvent(timestamp, params, origin, name);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }
}
