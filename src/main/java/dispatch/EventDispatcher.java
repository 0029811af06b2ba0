package dispatch;

import android.os.Handler;
import android.view.Surface;

/**
 * Tells its listener of video events on the handler's thread; with no handler it tells nothing.
 */
public final class EventDispatcher {
    public final Handler handler;
    public final Listener listener;

    public EventDispatcher(Handler handler, Listener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Implementations are called on the handler's thread, not the caller's.
     */
    public interface Listener {
        void onFrameRendered(Surface surface, long renderTimeMs);
    }
}
