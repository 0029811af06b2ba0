/*
 * Runs one queued measurement-service call; any kind other than 0 runs as a no-op.
 */
package app.analytics;

import android.os.RemoteException;

/**
 * One call to the measurement service; kind 0 resets the service's data.
 */
public final class ServiceTask implements Runnable {
    private final ServiceClient client;
    private final ClientCallback callback;
    private final int kind;

    public ServiceTask(ServiceClient client, ClientCallback callback, int kind) {
        this.client = client;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                client.service.resetData(callback);
            }
        } catch (RemoteException exception) {
            ServiceComponents logger = client.container.logger;
            // Throws IllegalStateException if the logger is null or fails its check. Otherwise the
            // RemoteException is logged on the error channel with its stack trace and is not
            // rethrown.
            ServiceContainer.ensureLogger(logger);
            logger.logger.error(exception, "Failed to reach the measurement service");
        }
    }
}
