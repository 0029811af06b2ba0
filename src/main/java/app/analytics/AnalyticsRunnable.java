/*
 * Runs one of two analytics jobs against the frontend's service container, chosen by kind. Kind 0
 * saves timestamp in persisted config as the session timeout duration and logs it. Every other
 * kind does a full reset on the worker thread. The reset restarts the engagement timer, wipes the
 * data store and the persisted visit, token, payload and consent values, and flushes and clears
 * the service client's storage. It then resets the session monitor and records whether analytics
 * was disabled at that moment.
 */
package app.analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class AnalyticsRunnable implements Runnable {
    public final int kind;
    public final AnalyticsFrontend owner;
    public final long timestamp;

    /**
     * Both switch branches assign the same fields, so kind only matters in run(). A null analytics
     * throws NullPointerException before owner is set.
     */
    public AnalyticsRunnable(AnalyticsFrontend analytics, long timestamp, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.timestamp = timestamp;
                Objects.requireNonNull(analytics);
                this.owner = analytics;
                return;
            default:
                this.timestamp = timestamp;
                Objects.requireNonNull(analytics);
                this.owner = analytics;
                return;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            // Here timestamp is a duration, not a point in time.
            case 0: {
                AnalyticsFrontend analytics = this.owner;
                ServiceContainer container = analytics.container;
                ServiceContainer.verifyStorage(container.persistedConfig);
                container.persistedConfig.sessionTimeout.set(timestamp);
                ServiceContainer.verifyLogger(container.logger);
                container.logger.verbose.logValue(timestamp, "Session timeout duration set");
                return;
            }
            // Any kind other than 0, including 1, lands here, and timestamp becomes the stored
            // reset time.
            default: {
                // Thread and initialization checks come before any state is touched, so a failed
                // check leaves everything unchanged.
                this.owner.assertOnWorkerThread();
                this.owner.checkInitialized();
                ServiceContainer container = this.owner.container;
                ServiceContainer.verifyLogger(container.logger);
                container.logger.verbose.log("Resetting analytics data (FE)");
                SessionTracker tracker = container.sessionTracker;
                ServiceContainer.verifyComponent(tracker);
                tracker.assertOnWorkerThread();
                engagement.EngagementTimer timer = tracker.engagementTimer;
                // Cancelling the pending task and then setting lastTime and startTime to the same
                // elapsed-realtime value restarts engagement timing from zero.
                timer.task.cancel();
                timer.tracker.container.clock.getClass();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                timer.lastTime = elapsedRealtime;
                timer.startTime = elapsedRealtime;
                container.getDataStore().resetData();
                // The enabled state is read before the persisted values are cleared. It is then
                // written back by storeDisabled and kept in disabledAtReset.
                boolean disabled = !container.isEnabled();

                PersistedConfig config = container.persistedConfig;
                ServiceContainer.verifyStorage(config);
                config.resetTimestamp.set(timestamp);

                ServiceContainer owningContainer = config.container;
                PersistedConfig storedConfig = owningContainer.persistedConfig;
                ServiceContainer.verifyStorage(storedConfig);
                // The token is read through config.container's persisted config and only
                // overwritten with null when it is non-empty.
                if (!TextUtils.isEmpty(storedConfig.storedToken.get())) {
                    config.storedToken.set(null);
                }

                config.lastVisitTime.set(0L);
                config.visitCount.set(0L);
                // When settings report an override, the disabled flag is not rewritten.
                if (!owningContainer.settings.hasOverride()) {
                    config.storeDisabled(disabled);
                }
                config.pendingPayload.set(null);
                config.pendingTimestamp.set(0L);
                config.consentBundle.store(null);
                ServiceClient client = container.getServiceClient();
                client.assertOnWorkerThread();
                client.checkInitialized();
                // The callback is built before the flush and clear, then handed to the ServiceTask
                // that is submitted once storage is empty.
                ClientCallback callback = client.buildCallback(false);
                client.flush();
                client.container.getStorage().clearAll();
                client.submit(new ServiceTask(client, callback, 0));
                ServiceContainer.verifyComponent(tracker);
                tracker.sessionMonitor.reset();
                this.owner.disabledAtReset = disabled;
                container.getServiceClient().requestValue(new AtomicReference<>());
                return;
            }
        }
    }
}
