/*
 * Holds only a maximum size, fixed when the object is built.
 */
package cache;

public final class SizedCache {
    public final int maxSize;

    public SizedCache(int maxSize) {
        this.maxSize = maxSize;
    }
}
