package app.analytics;

/**
 * Work that waits on the container's worker, posted with this task as its token.
 */
public final class ScheduledTask {
    private final ServiceContainer container;

    public ScheduledTask(ServiceContainer container) {
        this.container = container;
    }

    public void cancel() {
        // Only work posted with this task as its token is removed. Other posts on the same handler
        // stay.
        container.handler.removeCallbacksAndMessages(this);
    }

    // The session monitor and lifecycle start over by dropping what waits.
    public void reset() {
        cancel();
    }
}
