/*
 * Bridges event callbacks to a remote delegate: each onEvent call passes its timestamp, bundle,
 * origin and name unchanged, in the same order, to the delegate's e2. A RemoteException from that
 * call never escapes; it is logged through the hosting service's container when one exists, and
 * otherwise dropped.
 */
package app.analytics;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceEventForwarder implements EventCallback {
    public final AppMeasurementDynamiteService service;
    public final com.google.android.gms.internal.measurement.Q_2 delegate;

    public ServiceEventForwarder(AppMeasurementDynamiteService service, com.google.android.gms.internal.measurement.Q_2 delegate) {
        // Calling getClass() makes a null service fail here with a NullPointerException; delegate
        // gets no such check.
        service.getClass();
        this.service = service;
        this.delegate = delegate;
    }

    @Override
    public final void onEvent(long timestamp, Bundle params, String origin, String name) {
        try {
            delegate.e2(timestamp, params, origin, name);
        } catch (RemoteException exception) {
            // The service may not be set up yet; only log when it is
            ServiceContainer serviceContainer = service.C;
            if (serviceContainer != null) {
                ServiceComponents components = serviceContainer.logger;
                ServiceContainer.ensureStarted(components);
                components.logger.error(exception, "Event listener threw exception");
            }
        }
    }
}
