/*
 * Receives the untyped result value when the work completes.
 */
package tasks;

public interface SuccessListener {
    void onComplete(Object value);
}
