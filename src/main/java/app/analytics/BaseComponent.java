package app.analytics;

/**
 * A part of the analytics container; its work runs on the container's worker thread.
 */
public class BaseComponent {
    public final ServiceContainer container;

    public BaseComponent(ServiceContainer container) {
        this.container = container;
    }

    public final void assertOnWorkerThread() {
        // Compares with the HandlerThread itself, so only work running on the container's worker
        // passes.
        if (Thread.currentThread() != container.worker) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
