/*
 * Returns the value unchanged, or throws NullPointerException, with no message, when it is null.
 */
package util;

public final class Checks {
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
