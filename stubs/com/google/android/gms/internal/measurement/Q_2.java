package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the measurement SDK's remote event listener.
 */
public interface Q_2 {
    void e2(long timestamp, Bundle params, String origin, String name) throws RemoteException;
}
