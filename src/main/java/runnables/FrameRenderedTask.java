/*
 * Packs a frame-rendered report into a Runnable so it can run later. When run, it passes the
 * surface and render time to the dispatcher's listener.
 */
package runnables;

import android.view.Surface;

import dispatch.EventDispatcher;

public final class FrameRenderedTask implements Runnable {
    private final EventDispatcher dispatcher;
    private final Surface surface;
    private final long renderTimeMs;

    public FrameRenderedTask(EventDispatcher dispatcher, Surface surface, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        // The listener is read from the dispatcher when the task runs, not when it is built.
        dispatcher.listener.onFrameRendered(surface, renderTimeMs);
    }
}
