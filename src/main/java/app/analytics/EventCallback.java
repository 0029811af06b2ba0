/*
 * Callback given each event's timestamp, params, origin and name.
 */
package app.analytics;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(long timestamp, Bundle params, String origin, String name);
}
