/*
 * Steps through segments: next advances, and the getters report delay and elapsed time.
 */
package loading;

public interface SegmentIterator {
    boolean next();

    long getDelay();

    long getElapsedTime();
}
