package engagement;

import android.os.SystemClock;

import app.analytics.ScheduledTask;
import app.analytics.SessionTracker;

/**
 * Times user engagement from startTime; lastTime is the last instant counted.
 */
public final class EngagementTimer {
    public final SessionTracker tracker;
    public final ScheduledTask task;
    /**
     * Both times come from the elapsed-realtime clock, which keeps counting through deep sleep and
     * ignores wall-clock changes, so lastTime minus startTime is a true interval.
     */
    public long startTime = SystemClock.elapsedRealtime();
    public long lastTime = startTime;

    public EngagementTimer(SessionTracker tracker) {
        this.tracker = tracker;
        // Reads tracker.container, so the tracker must already have its container when this timer
        // is built.
        this.task = new ScheduledTask(tracker.container);
    }
}
