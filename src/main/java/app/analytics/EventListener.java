package app.analytics;

import android.os.IInterface;

/**
 * A remote listener that the measurement service is handed at initialize.
 */
public interface EventListener extends IInterface {
}
