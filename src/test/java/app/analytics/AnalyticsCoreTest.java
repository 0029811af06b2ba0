/*
 * Drives the analytics service container under Robolectric. Each test builds work such as an
 * AnalyticsRunnable or a DelegatingAdapter call and runs it on the container's worker looper. It
 * then checks the data store, persisted config, fake measurement service and log. start builds a
 * fresh container with null as its third argument, while tests that pass false see collection
 * disabled.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import app.shim.DelegatingAdapter;

import com.google.android.gms.measurement.internal.MeasurementServiceBinder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCoreTest {
    /**
     * componentsInitialiseOnceAndAreChecked expects FlagEnvironment.instance to be this context
     * once a container exists.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A fake service whose recorded calls the reset test counts through held(25) and held(11).
     */
    private final MeasurementServiceBinder service = new MeasurementServiceBinder();
    private ServiceContainer container;
    private AnalyticsFrontend frontend;

    @Before
    public void start() {
        container = new ServiceContainer(context, service, null);
        frontend = container.eventLogger;
    }

    /** Runs the task on the container's worker and rethrows what it threw. */
    private void onWorker(ServiceContainer on, Runnable task) {
        AtomicReference<RuntimeException> thrown = new AtomicReference<>();
        // The task's exception is caught and saved here, then rethrown after idle, so the caller
        // sees the worker's failure as its own.
        on.post(() -> {
            try {
                task.run();
            } catch (RuntimeException exception) {
                thrown.set(exception);
            }
        });
        // Runs the messages due on the worker's looper, this task among them, so the work is done
        // by the time onWorker returns.
        shadowOf(on.worker.getLooper()).idle();
        if (thrown.get() != null) {
            throw thrown.get();
        }
    }

    private void onWorker(Runnable task) {
        onWorker(container, task);
    }

    private boolean logged(String message) {
        // This is a prefix match on the Analytics tag only, so messages with extra trailing text
        // still count.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void sessionTimeoutIsStoredAndLogged() {
        // In these tests, a last argument of 0 stores the number as the session timeout. With 1,
        // as in the reset test, the number becomes the reset timestamp.
        onWorker(new AnalyticsRunnable(frontend, 60000L, 0));
        assertEquals(60000L, (long) container.persistedConfig.sessionTimeout.get());
        assertTrue(logged("Session timeout duration set: 60000"));
    }

    @Test
    public void deferredEventLandsInDataStore() {
        Bundle params = new Bundle();
        params.putString("item", "book");
        onWorker(new EventDispatchRunnable(frontend, "purchase", "app", 42L, params, false, false, false));
        // Index 0 relies on this being the first event stored in this container.
        StoredAttribute event = container.getDataStore().events.get(0);
        assertEquals("purchase", event.name);
        assertEquals("app", event.origin);
        assertEquals(42L, event.timestamp);
        assertEquals("book", ((Bundle) event.value).getString("item"));
    }

    @Test
    public void resetClearsStoredDataAndResetsTheService() {
        PersistedConfig config = container.persistedConfig;
        // Fetches an instance id before the reset so the test can later check that a different one
        // is handed out.
        String firstId = new MeasurementServiceProxy(service).getAppInstanceId(new ClientCallback("p", false));
        // Fills every store the reset should empty: an event in the data store, a row in storage
        // and each persisted config value, consent included.
        onWorker(new EventDispatchRunnable(frontend, "e", "app", 1L, new Bundle(), false, false, false));
        container.getStorage().events.add(new StoredAttribute(1L, null, "row", "app"));
        config.storedToken.set("token");
        config.lastVisitTime.set(5L);
        config.visitCount.set(3L);
        config.pendingPayload.set("payload");
        config.pendingTimestamp.set(9L);
        Bundle consent = new Bundle();
        consent.putString("ad_storage", "granted");
        config.consentBundle.store(consent);
        // Confirms the consent was stored, so the later null check shows the reset cleared it.
        assertTrue(config.consentBundle.get().contains("granted"));

        // A last argument of 1 makes the runnable reset, and 1234 becomes resetTimestamp.
        onWorker(new AnalyticsRunnable(frontend, 1234L, 1));

        assertTrue(container.getDataStore().events.isEmpty());
        assertTrue(container.getStorage().events.isEmpty());
        assertNull(config.storedToken.get());
        assertEquals(0L, (long) config.lastVisitTime.get());
        assertEquals(0L, (long) config.visitCount.get());
        assertNull(config.pendingPayload.get());
        assertEquals(0L, (long) config.pendingTimestamp.get());
        assertNull(config.consentBundle.get());
        assertEquals(1234L, (long) config.resetTimestamp.get());
        // With null given to the container, the stored disabled flag is false and disabledAtReset
        // stays false.
        assertFalse(config.disabled.get());
        assertFalse(frontend.disabledAtReset);
        // The reset must make exactly one call of the kind recorded under 25.
        assertEquals(1, service.held(25).size());
        // The id was asked for again after the reset dropped the first one.
        assertEquals(2, service.held(11).size());
        // The id handed out after the reset must differ from the one fetched before it.
        assertNotEquals(firstId, new MeasurementServiceProxy(service).getAppInstanceId(new ClientCallback("p", false)));
        assertTrue(logged("Resetting analytics data (FE)"));
    }

    @Test
    public void resetKeepsAnExplicitSettingOutOfStorage() {
        // A third argument of false disables collection for this container alone.
        ServiceContainer disabled = new ServiceContainer(context, service, false);
        onWorker(disabled, new AnalyticsRunnable(disabled.eventLogger, 1L, 1));
        // The explicit false is remembered on the frontend, while the persisted disabled flag is
        // cleared rather than set.
        assertTrue(disabled.eventLogger.disabledAtReset);
        assertFalse(disabled.persistedConfig.disabled.get());
        assertNull(disabled.persistedConfig.storedToken.get());
    }

    @Test
    public void workerOnlyCallsFailElsewhere() {
        // Both calls run directly on the test thread, not through onWorker, so each must throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new AnalyticsRunnable(frontend, 1L, 1).run());
        assertThrows(IllegalStateException.class,
                () -> new DelegatingAdapter(container.sessionTracker).updateSession(1L));
    }

    @Test
    public void componentsInitialiseOnceAndAreChecked() {
        assertSame(context, FlagEnvironment.instance);
        // Counts are read first because the container may already hold components, so only the
        // differences are checked.
        int created = container.componentCount;
        int initialized = container.initializedCount.get();
        InitializableComponent skipped = component(true);
        InitializableComponent marked = component(false);
        // Building a component registers it with the container, raising componentCount by one each
        // time.
        assertEquals(created + 2, container.componentCount);
        assertThrows(IllegalStateException.class, marked::checkInitialized);
        assertThrows(IllegalStateException.class, () -> ServiceContainer.ensureActive(marked));
        // verifyStorage rejects null with IllegalStateException, not NullPointerException.
        assertThrows(IllegalStateException.class, () -> ServiceContainer.verifyStorage(null));
        skipped.initialize();
        marked.initialize();
        // When doInitialize returns true, initialize leaves initialized false. When it returns
        // false, the component is marked, so only marked passes checkInitialized.
        assertFalse(skipped.initialized);
        marked.checkInitialized();
        ServiceContainer.ensureInitialized(marked);
        // Only the marked component adds to initializedCount.
        assertEquals(initialized + 1, container.initializedCount.get());
        IllegalStateException twice = assertThrows(IllegalStateException.class, marked::initialize);
        assertEquals("Can't initialize twice", twice.getMessage());
    }

    /**
     * Builds an anonymous component on this test's container whose doInitialize returns the given
     * flag.
     */
    private InitializableComponent component(boolean skip) {
        return new InitializableComponent(container) {
            @Override
            public boolean doInitialize() {
                return skip;
            }
        };
    }

    @Test
    public void sessionsStartWhenTimedOut() {
        DelegatingAdapter sessions = new DelegatingAdapter(container.sessionTracker);
        // Set before any session starts, so the first session's second event carries it as _ffr.
        container.sessionStore.firstOpenReferrer.set("campaign");
        // A 1000 ms timeout means updates further apart than that start a new session.
        onWorker(new AnalyticsRunnable(frontend, 1000L, 0));
        // The first update, at 10000 ms, starts session 10, the time in whole seconds. It stores
        // _s and one more event.
        onWorker(() -> sessions.updateSession(10_000L));
        // 10500 is within 1000 ms of the last activity, so no session or event is added.
        onWorker(() -> sessions.updateSession(10_500L));
        LocalStore store = container.getDataStore();
        assertEquals(10L, store.userProperties.get("_sid").value);
        assertEquals(2, store.events.size());
        assertEquals("_s", store.events.get(0).name);
        assertEquals(10L, ((Bundle) store.events.get(0).value).getLong("_sid"));
        assertEquals("campaign", ((Bundle) store.events.get(1).value).getString("_ffr"));

        // 12000 is 1500 ms after 10500, past the timeout, so session 12 starts and two more events
        // bring the count to four.
        onWorker(() -> sessions.updateSession(12_000L));
        assertEquals(12L, store.userProperties.get("_sid").value);
        assertEquals(12L, (long) container.sessionStore.sessionId.get());
        assertEquals(4, store.events.size());
    }

    @Test
    public void disabledCollectionStartsNoSession() {
        ServiceContainer disabled = new ServiceContainer(context, service, false);
        // The call runs on the worker, so a dropped start comes from the disabled setting rather
        // than the thread check.
        onWorker(disabled, () -> new DelegatingAdapter(disabled.sessionTracker).startSession(5000L));
        // lastActiveTime staying 0 shows the start was dropped before any state was written.
        assertEquals(0L, (long) disabled.sessionStore.lastActiveTime.get());
        assertTrue(disabled.getDataStore().events.isEmpty());
    }

    @Test
    public void timedOutSessionStartsOnlyInForeground() {
        DelegatingAdapter sessions = new DelegatingAdapter(container.sessionTracker);
        // 400 is a background importance, so the timeout check only marks that a new session is
        // needed.
        setImportance(400);
        onWorker(sessions::checkSessionTimeout);
        assertTrue(container.sessionStore.needsNewSession.get());
        assertTrue(container.getDataStore().events.isEmpty());

        // 100 is IMPORTANCE_FOREGROUND, so the pending session now starts and the flag clears.
        setImportance(100);
        onWorker(sessions::checkSessionTimeout);
        assertFalse(container.sessionStore.needsNewSession.get());
        assertEquals("_s", container.getDataStore().events.get(0).name);
    }

    private void setImportance(int importance) {
        // Fakes a process list holding only this process, so reading the app's importance gives
        // the value passed in.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.pid = Process.myPid();
        info.processName = context.getPackageName();
        info.importance = importance;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    @Test
    public void debugLoggingFollowsTheLoggerTag() {
        DelegatingAdapter logging = new DelegatingAdapter(new config.Options(null), container);
        assertFalse(logging.isLoggable());
        // ShadowLog answers Log.isLoggable; setting DEBUG on the Analytics tag switches debug
        // logging on.
        ShadowLog.setLoggable("Analytics", Log.DEBUG);
        assertTrue(logging.isLoggable());
    }
}
