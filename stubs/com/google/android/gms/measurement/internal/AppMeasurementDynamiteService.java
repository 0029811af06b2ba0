package com.google.android.gms.measurement.internal;

import app.analytics.ServiceContainer;

/**
 * Stand-in for the measurement SDK's service; C is its analytics container, null until set up.
 */
public class AppMeasurementDynamiteService {
    public ServiceContainer C;
}
