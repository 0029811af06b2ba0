/*
 * A LinkedHashMap whose constructor exposes the capacity, the load factor and the choice of
 * access-order iteration.
 */
package cachemap;

import java.util.LinkedHashMap;

public final class LinkedCache<K, V> extends LinkedHashMap<K, V> {
    public LinkedCache(int capacity, float loadFactor, boolean accessOrder) {
        super(capacity, loadFactor, accessOrder);
    }
}
