/*
 * Builds the analytics components, each taking this container, then calls initialize() on five of
 * them in a fixed order. It starts one HandlerThread with a Handler on its looper, and post()
 * queues work there, so posted tasks run one at a time in posting order. Components reach shared
 * state through the container: the two LocalStores, the persisted config, the service client and
 * the logger. The static verify and ensure methods all run the same check.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start of the analytics part: creates and initialises every component with itself as their
 * container, and owns the single worker thread that they run on.
 */
public final class ServiceContainer {
    public int componentCount;
    public final AtomicInteger initializedCount = new AtomicInteger();
    public final Context context;
    public final config.Options settings;
    public final timing.ClockSource clock = new timing.ClockSource();
    public final HandlerThread worker = new HandlerThread("analytics");
    final Handler handler;
    final LocalStore dataStore = new LocalStore();
    final LocalStore storage = new LocalStore();
    public final ServiceComponents logger;
    public final PersistedConfig persistedConfig;
    public final analytics.SessionStore sessionStore;
    public final SessionTracker sessionTracker;
    public final ServiceClient serviceClient;
    public final AnalyticsFrontend eventLogger;

    /**
     * The binder is the measurement service as bindService hands it; enabled is null when the
     * caller sets nothing, and then the stored state decides.
     */
    public ServiceContainer(Context context, IBinder service, Boolean enabled) {
        this.context = context;
        this.settings = new config.Options(enabled);
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not running, and the Handler needs that looper.
        worker.start();
        handler = new Handler(worker.getLooper());
        logger = new ServiceComponents(this);
        persistedConfig = new PersistedConfig(this);
        // This is the same object as persistedConfig, seen through its session-store type, so both
        // fields read and write the same preferences.
        sessionStore = persistedConfig;
        sessionTracker = new SessionTracker(this);
        serviceClient = new ServiceClient(this, new MeasurementServiceProxy(service));
        eventLogger = new AnalyticsFrontend(this);
        // Every component is built before any initialize() runs. They are then initialised in this
        // order, with the logger first.
        for (InitializableComponent component : new InitializableComponent[] {
                logger, persistedConfig, sessionTracker, serviceClient, eventLogger}) {
            component.initialize();
        }
        // This is assigned only after every initialize() call above has returned.
        FlagEnvironment.instance = context;
    }

    /**
     * Runs the task on the worker thread, after everything posted before it.
     */
    public void post(Runnable task) {
        handler.post(task);
    }

    public LocalStore getDataStore() {
        return dataStore;
    }

    public LocalStore getStorage() {
        return storage;
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    public ScheduledTask lifecycle() {
        return sessionTracker.sessionMonitor;
    }

    public boolean isEnabled() {
        // An explicit setting wins; otherwise the stored disabled flag is negated. For example,
        // enabled null with nothing stored reads disabled as false, giving true. Enabled FALSE
        // gives false whatever is stored.
        return settings.hasOverride() ? settings.enabled : !persistedConfig.disabled.get();
    }

    public static void verifyStorage(InitializableComponent component) {
        check(component);
    }

    public static void verifyLogger(InitializableComponent component) {
        check(component);
    }

    public static void verifyComponent(InitializableComponent component) {
        check(component);
    }

    public static void ensureStarted(InitializableComponent component) {
        check(component);
    }

    public static void ensureInitialized(InitializableComponent component) {
        check(component);
    }

    public static void ensureLogger(InitializableComponent component) {
        check(component);
    }

    public static void ensureActive(InitializableComponent component) {
        check(component);
    }

    /**
     * Shared by every verify and ensure method. A null component throws IllegalStateException;
     * otherwise the component's own checkInitialized() decides.
     */
    private static void check(InitializableComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        component.checkInitialized();
    }
}
