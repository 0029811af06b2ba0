/*
 * Holds a video renderer's dispatcher, output surface, first-frame flag and running frame totals.
 * updateCounters adds each batch to the totals, so adding 2 and 30 to 1 and 10 gives 3 and 40.
 */
package video;

import android.view.Surface;

import dispatch.EventDispatcher;

public final class VideoRenderer {
    public final EventDispatcher eventDispatcher;
    public Surface outputSurface;
    public boolean firstFrameRendered;
    public int droppedCount;
    public int renderedCount;

    public VideoRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    public void updateCounters(int dropped, int rendered) {
        droppedCount += dropped;
        renderedCount += rendered;
    }
}
