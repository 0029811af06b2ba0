/*
 * Owns the engagement timer and the ScheduledTask that ServiceContainer.lifecycle returns. The
 * field initialisers run after super, so container is already set when they use it.
 */
package app.analytics;

public final class SessionTracker extends InitializableComponent {
    public final engagement.EngagementTimer engagementTimer = new engagement.EngagementTimer(this);
    public final ScheduledTask sessionMonitor = new ScheduledTask(container);

    public SessionTracker(ServiceContainer container) {
        super(container);
    }

    @Override
    public boolean doInitialize() {
        return false;
    }
}
