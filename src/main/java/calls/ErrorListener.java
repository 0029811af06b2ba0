/*
 * Callback that receives a CallError through forwardEvent.
 */
package calls;

public interface ErrorListener {
    void forwardEvent(CallError error);
}
