/*
 * An error code paired with its message, both fixed at construction.
 */
package calls;

public final class CallError {
    public final int code;
    public final String message;

    public CallError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
