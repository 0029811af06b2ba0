/*
 * Queues codec input buffers, either plain or with crypto info, and can set parameters, flush and
 * shut down.
 */
package codecqueue;

import android.os.Bundle;

import com.google.android.gms.internal.ads.MC;

public interface BufferEnqueuer {
    void queueBuffer(int index, int size, long timeUs, int flags);

    void queueSecureBuffer(int index, MC cryptoInfo, long timeUs, int flags);

    void setParameters(Bundle parameters);

    void flush();

    void shutdown();
}
