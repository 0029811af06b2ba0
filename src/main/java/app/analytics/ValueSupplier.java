/*
 * Implements several unrelated callback interfaces in one class, with kind selecting the behavior
 * of some methods. getValue reads one boolean or numeric flag per kind from 0 to 6. currentTime
 * picks a monotonic or a wall clock. refresh loads an SNTP time offset at most once. get builds
 * scheduler settings per priority, createInstance builds a framework open helper, and
 * buildComponents wraps component factories. Static helpers turn a load error into a fallback
 * choice or a retry delay.
 */
package app.analytics;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.Q2;
import com.google.android.gms.internal.measurement.B3_2;
import com.google.android.gms.internal.measurement.C3_2;
import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.E3_2;
import com.google.android.gms.internal.measurement.F3_2;
import com.google.android.gms.internal.measurement.G3_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.R3_2;
import com.google.android.gms.internal.measurement.S3;
import com.google.android.gms.internal.measurement.Z3;
import com.google.android.gms.internal.measurement.a3_2;
import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.c3_2;
import com.google.firebase.components.ComponentRegistrar;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import scheduling.DeviceStateFlag;
import transport.Priority;

public final class ValueSupplier implements FlagValueSource, inject.InstanceProvider, storage.LoadableTask, time.TimeSource, loading.SegmentIterator, policy.RetryPolicy, helper.HelperFactory {
    /**
     * The shared instances cover kinds 0 to 6, matching the getValue cases.
     */
    public static final ValueSupplier KIND_ZERO = new ValueSupplier(0);
    public static final ValueSupplier KIND_ONE = new ValueSupplier(1);
    public static final ValueSupplier KIND_TWO = new ValueSupplier(2);
    public static final ValueSupplier KIND_THREE = new ValueSupplier(3);
    public static final ValueSupplier KIND_FOUR = new ValueSupplier(4);
    public static final ValueSupplier KIND_FIVE = new ValueSupplier(5);
    public static final ValueSupplier KIND_SIX = new ValueSupplier(6);

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Only HTTP status 403, 404, 410, 416, 500 or 503 qualify. Option 1 is preferred with 300000,
     * then option 2 with 60000. Any other error, or no available option, returns null.
     */
    public static Q2 getFallback(selection.FallbackOptions options, errors.LoadErrorInfo info) {
        // info.exception must be an IOException; any other throwable fails here with
        // ClassCastException.
        IOException exception = (IOException) info.exception;
        if (exception instanceof datasource.HttpStatusException) {
            int responseCode = ((datasource.HttpStatusException) exception).responseCode;
            if (responseCode == 403 || responseCode == 404 || responseCode == 410 || responseCode == 416
                    || responseCode == 500 || responseCode == 503) {
                if (options.isAvailable(1)) {
                    return new Q2(300000L, 1);
                }
                if (options.isAvailable(2)) {
                    return new Q2(60000L, 2);
                }
            }
        }
        return null;
    }

    /**
     * Returns -9223372036854775807 for the four listed exception types, or when any cause in the
     * chain is a ReasonedException with reason 2008. Otherwise the delay grows by 1000 per error,
     * capped at 5000. Examples: errorCount 1 gives 0, errorCount 3 gives 2000, and errorCount 7
     * gives 6000, capped to 5000.
     */
    public static long getRetryDelay(errors.LoadErrorInfo info) {
        Throwable exception = (IOException) info.exception;
        if (!(exception instanceof media.MalformedDataException) && !(exception instanceof FileNotFoundException)
                && !(exception instanceof datasource.BlockedRequestException)
                && !(exception instanceof loading.UnexpectedLoadException)) {
            // Walk the cause chain looking for reason 2008.
            for (; exception != null; exception = exception.getCause()) {
                if (exception instanceof datasource.ReasonedException
                        && ((datasource.ReasonedException) exception).reason == 2008) {
                    return -9223372036854775807L;
                }
            }
            return Math.min((info.errorCount - 1) * 1000, 5000);
        }
        return -9223372036854775807L;
    }

    @Override
    public Object getValue() {
        // Kind 2 narrows a Long to int, so values outside the int range wrap. Kinds 4, 5 and 6
        // wrap the result in a new Boolean, and any kind above 5 takes the default branch.
        switch (kind) {
            case 0: {
                N3_2.D.get();
                return ((Boolean) P3_2.d.b()).booleanValue();
            }
            case 1: {
                R3_2 flagValues = (R3_2) Q3_2.D.C.C;
                return ((Boolean) S3.a.b()).booleanValue();
            }
            case 2: {
                a3_2.D.get();
                return (int) ((Long) c3_2.n0.b()).longValue();
            }
            case 3: {
                a3_2.D.get();
                return ((Long) c3_2.a.b()).longValue();
            }
            case 4: {
                C3_2 flagValues = (C3_2) B3_2.D.C.C;
                return new Boolean(((Boolean) D3_2.a.b()).booleanValue());
            }
            case 5: {
                F3_2 flagValues = (F3_2) E3_2.D.C.C;
                return new Boolean(((Boolean) G3_2.a.b()).booleanValue());
            }
            default: {
                a4_2 flagValues = (a4_2) Z3.D.C.C;
                return new Boolean(((Boolean) b4_2.a.b()).booleanValue());
            }
        }
    }

    @Override
    public long currentTime() {
        // Kind 21 uses elapsedRealtime, which does not jump with wall-clock changes. Every other
        // kind, for example the 22 used in get(), returns System.currentTimeMillis().
        switch (kind) {
            case 21:
                return SystemClock.elapsedRealtime();
            default:
                return System.currentTimeMillis();
        }
    }

    @Override
    public void refresh() throws IOException {
        // loadLock lets only one caller query at a time, while valueLock guards the initialized
        // check and publishes the offset and flag together. If queryTimeOffset throws IOException,
        // initialized stays false and the next call retries.
        synchronized (sntp.TimeSync.loadLock) {
            Object valueLock = sntp.TimeSync.valueLock;
            synchronized (valueLock) {
                if (sntp.TimeSync.initialized) {
                    return;
                }
            }
            long offset = sntp.TimeSync.queryTimeOffset();
            synchronized (valueLock) {
                sntp.TimeSync.timeOffset = offset;
                sntp.TimeSync.initialized = true;
            }
        }
    }

    @Override
    public long getDelay() {
        // Together with next() returning false, this makes the iterator empty: its accessors
        // always throw.
        throw new NoSuchElementException();
    }

    @Override
    public long getElapsedTime() {
        throw new NoSuchElementException();
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public ValueSupplier() {
        // Kind 14 matches no case in getValue or currentTime, so those take their default
        // branches.
        this.kind = 14;
        new collection.SizedStore(0);
        new collection.BasicStore();
    }

    public ValueSupplier(Object obj, int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public Object get() {
        // The returned settings use a kind-22 clock, which reads wall-clock time.
        ValueSupplier clock = new ValueSupplier(22);
        HashMap map = new HashMap<>();
        Priority defaultPriority = Priority.DEFAULT;
        Set flags = Collections.EMPTY_SET;
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        // DEFAULT gets 30000 and 86400000 with no device-state flags. HIGHEST gets 1000 and
        // 86400000, also without flags.
        map.put(defaultPriority, new scheduling.PriorityConfig(30000L, 86400000L, flags));
        Priority highestPriority = Priority.HIGHEST;
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        map.put(highestPriority, new scheduling.PriorityConfig(1000L, 86400000L, flags));
        Priority veryLowPriority = Priority.VERY_LOW;
        if (flags == null) {
            throw new NullPointerException("Null flags");
        }
        DeviceStateFlag[] idleFlags = {DeviceStateFlag.DEVICE_IDLE};
        Set idleFlagSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(idleFlags)));
        if (idleFlagSet == null) {
            throw new NullPointerException("Null flags");
        }
        // VERY_LOW gets 86400000 for both values and requires the DEVICE_IDLE state.
        map.put(veryLowPriority, new scheduling.PriorityConfig(86400000L, 86400000L, idleFlagSet));
        // Exactly three priorities are configured, so any further Priority constant without an
        // entry makes this throw.
        if (map.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        return new scheduling.SchedulerSettings(clock, map);
    }

    @Override
    public helper.OpenHelper createInstance(configuration.OpenConfiguration coi) {
        // The configuration fields are passed through in the same order, without checks.
        return new framework.FrameworkOpenHelper(
                coi.context,
                coi.name,
                coi.callback, coi.noBackupDirectory);
    }

    public int mapPriority(int dsType) {
        // Type 7 maps to 6, and every other type maps to 3.
        if (dsType == 7) {
            return 6;
        }
        return 3;
    }

    /**
     * Keeps the registrar's order and count. Unnamed components are added as they are. Each named
     * component is rebuilt with the same fields, but its factory is replaced by a WrappingFactory
     * holding the name and the original component.
     */
    public List buildComponents(ComponentRegistrar registrar) {
        ArrayList components = new ArrayList();
        for (di.ComponentSpec component : (List<di.ComponentSpec>) registrar.getComponents()) {
            String name = component.name;
            if (name != null) {
                di.WrappingFactory factory = new di.WrappingFactory(17, name, component);
                int type = component.type;
                Set publishedEvents = component.publishedEvents;
                Set providedInterfaces = component.providedInterfaces;
                Set dependencies = component.dependencies;
                int instantiation = component.instantiation;
                component = new di.ComponentSpec(name, providedInterfaces, dependencies, instantiation, type, factory, publishedEvents);
            }
            components.add(component);
        }
        return components;
    }

    @Override
    public boolean next() {
        return false;
    }
}
