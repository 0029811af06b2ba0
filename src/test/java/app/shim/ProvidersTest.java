/*
 * Robolectric tests cover providers and small adapters built by ValueSupplier and
 * DelegatingAdapter. They check JSON writing from an EncoderConfig, scheduler settings per
 * priority, a SQLite open helper, the wrapping of named components and lazily built providers.
 * They also check messages sent through a Messenger and a few one-call forwards. Each test builds
 * what it needs, and none shares state except the application and its files.
 */
package app.shim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.analytics.ValueSupplier;

import callbacks.ErrorReporter;
import calls.CallError;
import configuration.OpenConfiguration;
import di.ComponentSpec;
import di.LazyProvider;
import helper.OpenHelper;
import json.EncoderConfig;
import json.JsonWriterContext;
import media.AppHolder;
import provider.ApplicationScope;
import provider.Binding;
import provider.StateMonitor;
import scheduling.DeviceStateFlag;
import scheduling.PriorityConfig;
import scheduling.SchedulerSettings;
import session.SessionRepository;
import store.PreferenceStore;
import tasks.PendingTask;
import transport.Priority;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * A value type with its own object encoder in json(); its note may be null, to test null
     * handling.
     */
    static final class Item {
        final int id;
        final String note;

        Item(int id, String note) {
            this.id = id;
            this.note = note;
        }
    }

    /**
     * Item is written as an object with id and note, Locale as its language tag string, and any
     * other unknown type goes to the fallback, which throws; ignoreNulls is passed through to the
     * config.
     */
    private static DelegatingAdapter json(boolean ignoreNulls) {
        return new DelegatingAdapter(new EncoderConfig(
                Collections.singletonMap(Item.class, (value, context) ->
                        context.add("id", ((Item) value).id).add("note", ((Item) value).note)),
                Collections.singletonMap(Locale.class, (value, context) -> context.add(((Locale) value).toLanguageTag())),
                (value, context) -> {
                    throw new IOException("No encoder for " + value.getClass());
                },
                ignoreNulls), 0);
    }

    @Test
    public void valuesAreWrittenAsJson() {
        // LinkedHashMap keeps insertion order, so the expected string is fixed.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("k", "v");
        map.put("none", null);
        // With nulls ignored, the map's null entry and the Item's null note are left out, but the
        // null list element is still written as null; the int array becomes a JSON array.
        assertEquals("[1,\"a\",true,null,[2,3],{\"k\":\"v\"},{\"id\":4},\"en-GB\"]", json(true).serialize(
                Arrays.asList(1, "a", true, null, new int[] {2, 3}, map, new Item(4, null), Locale.UK)));
        // Without ignoring nulls, the null note is written.
        assertEquals("{\"id\":4,\"note\":null}", json(false).serialize(new Item(4, null)));
        assertEquals("\"plain\"", json(false).serialize("plain"));
        // The fallback fails at the second element: what was written before it comes back.
        assertEquals("[1", json(false).serialize(Arrays.asList(1, new Object(), 2)));
    }

    @Test
    public void schedulerSettingsCoverEveryPriority() {
        // Kind 0's get builds the scheduler settings, with a wall-clock clock.
        SchedulerSettings settings = (SchedulerSettings) new ValueSupplier(0).get();
        assertTrue(Math.abs(settings.clock.currentTime() - System.currentTimeMillis()) < 1000);
        // DEFAULT waits 30000 ms, at most 86400000 ms, with no device-state flags.
        PriorityConfig normal = settings.configs.get(Priority.DEFAULT);
        assertEquals(30000L, normal.delay);
        assertEquals(86400000L, normal.maxDelay);
        assertTrue(normal.flags.isEmpty());
        assertEquals(1000L, settings.configs.get(Priority.HIGHEST).delay);
        // VERY_LOW waits the full 86400000 ms and needs the device to be idle.
        PriorityConfig veryLow = settings.configs.get(Priority.VERY_LOW);
        assertEquals(86400000L, veryLow.delay);
        assertEquals(Collections.singleton(DeviceStateFlag.DEVICE_IDLE), veryLow.flags);
    }

    @Test
    public void helperOpensTheNamedDatabase() {
        // The configuration supplies the file name, a callback that creates the table on first
        // open, and a flag.
        OpenHelper helper = new ValueSupplier(0).createInstance(new OpenConfiguration(application, "rows.db",
                database -> database.execSQL("CREATE TABLE rows (name TEXT, size INTEGER)"), true));
        SQLiteDatabase database = helper.getWritableDatabase();
        // The file lands in the no-backup files directory under the given name.
        assertEquals(new File(application.getNoBackupFilesDir(), "rows.db").getPath(), database.getPath());
        // The insert and the read-back show that the create callback ran.
        database.execSQL("INSERT INTO rows (name, size) VALUES (?, ?)", new Object[] {"first", 3});
        try (Cursor cursor = database.rawQuery("SELECT size FROM rows WHERE name = ?", new String[] {"first"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(3, cursor.getInt(0));
        }
        // Closes the database, so the file is not left open.
        database.close();
    }

    @Test
    public void namedComponentsAreWrapped() {
        // A spec without a name passes through as the same object.
        ComponentSpec unnamed = new ComponentSpec(null, null, null, 0, 0, () -> "plain", null);
        ComponentSpec named = new ComponentSpec("store", Collections.singleton(String.class),
                Collections.emptySet(), 1, 2, () -> "instance", Collections.emptySet());
        List built = new ValueSupplier(0).buildComponents(() -> Arrays.asList(unnamed, named));
        assertSame(unnamed, built.get(0));
        // A named spec is rebuilt with the same name, sets and numbers but with a WrappingFactory,
        // which still gives the original instance.
        ComponentSpec wrapped = (ComponentSpec) built.get(1);
        assertEquals("store", wrapped.name);
        assertSame(named.providedInterfaces, wrapped.providedInterfaces);
        assertSame(named.dependencies, wrapped.dependencies);
        assertSame(named.publishedEvents, wrapped.publishedEvents);
        assertEquals(1, wrapped.instantiation);
        assertEquals(2, wrapped.type);
        assertTrue(wrapped.factory instanceof di.WrappingFactory);
        assertEquals("instance", wrapped.factory.get());
    }

    @Test
    public void providersGiveTheirInstances() {
        // An array, so the lambda can count its calls.
        int[] made = {0};
        DelegatingAdapter sessions = new DelegatingAdapter(new LazyProvider(() -> {
            made[0]++;
            return new PreferenceStore(application.getSharedPreferences("sessions", Context.MODE_PRIVATE));
        }), 23);
        // Kind 23 wraps the lazy store in a SessionRepository; two gets share one store, which is
        // built only once.
        SessionRepository first = (SessionRepository) sessions.get();
        assertSame(first.store, ((SessionRepository) sessions.get()).store);
        assertEquals(1, made[0]);
        // A ContextHolder under kind 0 yields the package name.
        assertEquals(application.getPackageName(), new DelegatingAdapter(new ContextHolder(application), 0).get());
        // An AppHolder yields an ApplicationScope holding the application.
        ApplicationScope scope = (ApplicationScope) new DelegatingAdapter(new AppHolder(application), 0).createInstance();
        assertSame(application, scope.application);
    }

    @Test
    public void childrenChangesAreSentAsMessages() throws RemoteException {
        List<Message> sent = new ArrayList<>();
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Copies the message, since the looper recycles the original after handleMessage
                // returns.
                sent.add(Message.obtain(message));
            }
        });
        DelegatingAdapter browser = new DelegatingAdapter(messenger, 0);
        Bundle options = new Bundle();
        // One call with an item list and options, then one with neither.
        browser.notifyChildrenChanged("parent", Collections.singletonList(new Bundle()), options, null);
        browser.notifyChildrenChanged("other", null, null, null);
        // Delivers the queued messages.
        shadowOf(Looper.getMainLooper()).idle();
        Message message = sent.get(0);
        // The first message carries what 3 and arg1 2, plus the item id, a one-item list and the
        // options in its data.
        assertEquals(3, message.what);
        assertEquals(2, message.arg1);
        Bundle data = message.getData();
        assertEquals("parent", data.getString("data_media_item_id"));
        assertEquals(1, data.getParcelableArrayList("data_media_item_list").size());
        assertTrue(data.containsKey("data_options"));
        // A null list leaves the key out rather than storing null.
        assertFalse(sent.get(1).getData().containsKey("data_media_item_list"));
    }

    @Test
    public void smallRolesActOnTheirDelegates() {
        ErrorReporter reporter = new ErrorReporter();
        // The error code arrives as the string "3", after a null first entry.
        new DelegatingAdapter(reporter, 0).forwardEvent(new CallError(3, "No fill"));
        assertEquals(Arrays.asList(null, "3", "No fill"), Arrays.asList(reporter.reports.get(0)));

        PendingTask pending = new PendingTask();
        // An adapter over an adapter over the PendingTask: onComplete passes through both and
        // completes the task.
        new DelegatingAdapter(new DelegatingAdapter(pending, 0), 0).onComplete("done");
        assertTrue(pending.task.completed);

        StateMonitor monitor = new StateMonitor();
        // disable turns the monitor off.
        new DelegatingAdapter(monitor, 0).disable();
        assertFalse(monitor.active);

        AtomicReference<Binding> current = new AtomicReference<>();
        Binding binding = new Binding();
        // setListener stores the binding in the AtomicReference.
        new DelegatingAdapter(current, 0).setListener(binding);
        assertSame(binding, current.get());

        DelegatingAdapter consumer = new DelegatingAdapter(0, false);
        events.EventConsumer delegate = new events.EventConsumer() { };
        // setDelegate stores the delegate, and clearDelegate sets the field back to null.
        consumer.setDelegate(delegate);
        assertSame(delegate, consumer.delegate);
        consumer.clearDelegate();
        assertNull(consumer.delegate);
    }
}
