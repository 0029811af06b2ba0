package app.analytics;

import android.os.IInterface;

/**
 * A remote object that the measurement service is handed with performAction.
 */
public interface ListenerParams extends IInterface {
}
