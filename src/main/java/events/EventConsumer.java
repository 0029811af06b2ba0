/*
 * A marker interface with no methods, used as EventSource's delegate type.
 */
package events;

public interface EventConsumer {
}
