/*
 * Holds one capacity value, fixed when the object is built.
 */
package collection;

public final class SizedStore {
    public final int capacity;

    public SizedStore(int capacity) {
        this.capacity = capacity;
    }
}
