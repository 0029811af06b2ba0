/*
 * Stores user properties and events as StoredAttribute rows in the container's data store. Setting
 * a property replaces any earlier row with the same name. Each logged event is appended, so events
 * stay in logging order.
 */
package analytics;

import android.os.Bundle;

import app.analytics.InitializableComponent;
import app.analytics.ServiceContainer;
import app.analytics.StoredAttribute;

/**
 * Records events and user properties in the container's data store.
 */
public abstract class EventLogger extends InitializableComponent {
    public EventLogger(ServiceContainer container) {
        super(container);
    }

    public void setUserProperty(long timestamp, Object value, String origin, String name) {
        container.getDataStore().userProperties.put(name, new StoredAttribute(timestamp, value, name, origin));
    }

    public void logEvent(long timestamp, Bundle params, String origin, String name) {
        container.getDataStore().events.add(new StoredAttribute(timestamp, params, name, origin));
    }
}
