package app.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The container's link to the measurement service. Submitted tasks wait until the next flush,
 * which submit posts to the worker.
 */
public final class ServiceClient extends InitializableComponent {
    public final MeasurementService service;
    private final List<ServiceTask> pending = new ArrayList<>();

    public ServiceClient(ServiceContainer container, MeasurementService service) {
        super(container);
        this.service = service;
    }

    public ClientCallback buildCallback(boolean flag) {
        return new ClientCallback(container.context.getPackageName(), flag);
    }

    public void submit(ServiceTask task) {
        pending.add(task);
        // Each submit posts its own flush. A later flush finds the list empty and does nothing.
        container.post(this::flush);
    }

    public void flush() {
        while (!pending.isEmpty()) {
            // Each task is removed before it runs. A task that throws leaves the rest for the next
            // flush, and a task that submits runs in this same loop.
            pending.remove(0).run();
        }
    }

    /**
     * Asks the service for the app instance id once the tasks already submitted have run.
     */
    public void requestValue(AtomicReference value) {
        // The handler keeps posting order, so this runs after the flushes already posted. value
        // stays unset until then.
        container.post(() -> value.set(service.getAppInstanceId(buildCallback(false))));
    }

    @Override
    public boolean doInitialize() {
        return false;
    }
}
