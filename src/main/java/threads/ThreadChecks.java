/*
 * Reports whether the caller runs on the main Looper's thread.
 */
package threads;

import android.os.Looper;

public final class ThreadChecks {
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
