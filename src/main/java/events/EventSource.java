/*
 * Lets a caller set one delegate consumer and later clear it again.
 */
package events;

public interface EventSource {
    void setDelegate(EventConsumer delegate);

    void clearDelegate();
}
