/*
 * Reports canceled, failed and completed loads, each with its task id and elapsed realtime.
 * onLoadError also takes an error count and returns a Q2.
 */
package upstream;

import com.google.android.gms.internal.ads.Q2;

import java.io.IOException;

public interface LoadCallback {
    void onLoadCanceled(Loadable source, long loadTaskId, long elapsedRealtimeMs, boolean canceled);

    Q2 onLoadError(Loadable source, long loadTaskId, long elapsedRealtimeMs, IOException error, int errorCount);

    void onLoadCompleted(Loadable source, long loadTaskId, long elapsedRealtimeMs);
}
