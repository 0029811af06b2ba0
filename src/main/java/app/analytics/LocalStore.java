package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory rows: the events in logging order and the latest value of each user property.
 */
public final class LocalStore {
    public final List<StoredAttribute> events = new ArrayList<>();
    /**
     * Unlike events, properties keep no order.
     */
    public final Map<String, StoredAttribute> userProperties = new HashMap<>();

    public void resetData() {
        events.clear();
        userProperties.clear();
    }

    /**
     * Same as resetData. It clears only this store, not the container's other one.
     */
    public void clearAll() {
        resetData();
    }
}
