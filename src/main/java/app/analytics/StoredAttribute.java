package app.analytics;

/**
 * A stored user property, or an event with its params as the value.
 */
public final class StoredAttribute {
    public final long timestamp;
    public final Object value;
    public final String name;
    public final String origin;

    /**
     * name comes before origin here, while EventLogger's callers pass origin first.
     */
    public StoredAttribute(long timestamp, Object value, String name, String origin) {
        this.timestamp = timestamp;
        this.value = value;
        this.name = name;
        this.origin = origin;
    }
}
