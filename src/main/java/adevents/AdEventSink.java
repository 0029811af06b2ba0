package adevents;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the response info of each loaded ad by its id, for the caller to read.
 */
public final class AdEventSink {
    /**
     * A second load of the same id replaces its info but keeps the id's first position in
     * iteration.
     */
    public final Map<Integer, Object> loaded = new LinkedHashMap<>();

    public void onAdLoaded(int adId, Object responseInfo) {
        loaded.put(adId, responseInfo);
    }
}
