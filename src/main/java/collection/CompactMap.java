/*
 * A HashMap whose only addition is a constructor taking the initial capacity.
 */
package collection;

import java.util.HashMap;

public final class CompactMap<K, V> extends HashMap<K, V> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
