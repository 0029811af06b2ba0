/*
 * Bundles a callback record, an L1_2 source and a raw sessions map into one holder. Each field is
 * final and set only by the constructor.
 */
package drm;

import com.google.android.gms.internal.measurement.L1_2;

import java.util.Map;

import callbacks.CallbackRecord;

public final class SessionManager {
    public final CallbackRecord callbacks;
    public final L1_2 source;
    /**
     * This is a raw Map, so its key and value types are not checked.
     */
    public final Map sessions;

    public SessionManager(CallbackRecord callbacks, L1_2 source, Map sessions) {
        this.callbacks = callbacks;
        this.source = source;
        this.sessions = sessions;
    }
}
