/*
 * Checks how FlagCache reads flag values, with fake stores whose static fields the tests set
 * directly. With no environment set, a given value comes back as is. Once the environment is set,
 * a read off the main thread refreshes and caches the registered flags, while main-thread reads
 * see only the cache or the default. reset restores the stores and caches after each test, since
 * they are static and shared.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.google.android.gms.internal.measurement.D3_2;
import com.google.android.gms.internal.measurement.P1_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.c3_2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
    /**
     * The first registered flag, which these tests drive through P3_2.d.
     */
    private final FlagCache first = FlagRegistry.flags.get(0);

    @After
    public void reset() {
        // These are statics that outlive a test, so each store and cache goes back to its empty
        // state here.
        P3_2.d.value = false;
        D3_2.a.value = false;
        c3_2.n0.value = 0L;
        c3_2.a.value = 0L;
        for (FlagCache flag : FlagRegistry.flags) {
            flag.cachedValue = null;
        }
    }

    private static Object offMainThread(Callable<Object> call) throws Exception {
        // A new single-thread executor gives FlagCache a non-main thread, and get waits for the
        // result.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void flagsReadTheirSourcesOffTheMainThread() throws Exception {
        FlagEnvironment.instance = null;
        P3_2.d.value = true;
        // With no environment, a given value comes back unchanged and null gives the default
        // false.
        assertEquals("given", first.getFlagValue("given"));
        assertEquals(false, first.getFlagValue(null));

        FlagEnvironment.instance = RuntimeEnvironment.getApplication();
        c3_2.a.value = 5L;
        // On the main thread the stores are not read, so the default holds even though P3_2.d is
        // true.
        assertEquals(false, first.getFlagValue(null));
        assertEquals(true, offMainThread(() -> first.getFlagValue(null)));
        // Every registered flag was refreshed; the main thread now reads the cache.
        assertEquals(5L, FlagRegistry.flags.get(3).cachedValue);
        P3_2.d.value = false;
        // The store is false again, yet the main thread returns the cached true.
        assertEquals(true, first.getFlagValue(null));
    }

    @Test
    public void failingSourceGivesTheDefault() throws Exception {
        FlagEnvironment.instance = RuntimeEnvironment.getApplication();
        FlagCache failing = new FlagCache("failing", "default", () -> {
            throw new IllegalStateException();
        });
        // A throwing source yields the flag's default and leaves nothing cached.
        assertEquals("default", offMainThread(() -> failing.getFlagValue(null)));
        assertNull(failing.cachedValue);
    }

    @Test
    public void suppliersReadTheStoreAsWritten() {
        // 4294967297 is 2^32 + 1. KIND_TWO gives 1, its low 32 bits as an int, while KIND_THREE
        // keeps the full long.
        c3_2.n0.value = 4294967297L;
        assertEquals(1, ValueSupplier.KIND_TWO.getValue());
        c3_2.a.value = 4294967297L;
        assertEquals(4294967297L, ValueSupplier.KIND_THREE.getValue());
        D3_2.a.value = true;
        // KIND_FOUR returns an equal but distinct Boolean, so comparing it needs equals.
        assertNotSame(Boolean.TRUE, ValueSupplier.KIND_FOUR.getValue());
        assertEquals(Boolean.TRUE, ValueSupplier.KIND_FOUR.getValue());
        assertEquals(false, ValueSupplier.KIND_SIX.getValue());
    }

    @Test
    public void counterGoesUpByOne() {
        // Measured against the current value, since the static counter may have moved in earlier
        // tests.
        int before = P1_2.i.get();
        CounterIncrementer.INSTANCE.run();
        assertEquals(before + 1, P1_2.i.get());
    }
}
