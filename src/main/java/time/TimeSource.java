/*
 * Supplies the current time as a long through one method.
 */
package time;

public interface TimeSource {
    long currentTime();
}
