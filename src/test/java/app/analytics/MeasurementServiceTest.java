/*
 * Robolectric tests send calls through MeasurementServiceProxy into a MeasurementServiceBinder,
 * then check both the answers that come back and the arguments the binder keeps, which held(code)
 * reads back as a list per call code. A second group round-trips UserAttribute through a Parcel
 * and checks its constructors. The last test checks how ServiceEventForwarder passes events on and
 * logs a listener failure. JUnit builds a new instance for each test, so the binder, proxy and
 * callback fields start fresh and no stored state crosses tests.
 */
package app.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.MeasurementServiceBinder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceTest {
    /**
     * The binder stores what reaches it, and the tests read it both through the proxy and directly
     * through held().
     */
    private final MeasurementServiceBinder service = new MeasurementServiceBinder();
    private final MeasurementService proxy = new MeasurementServiceProxy(service);
    /**
     * One callback is reused by every call, and its package name is what later shows up in the
     * binder's records.
     */
    private final ClientCallback callback = new ClientCallback("app.test", true);

    /**
     * Compares name, value, origin and timestamp but not version, so attributes built by different
     * constructors can still match; the cast fails if actual is not a UserAttribute.
     */
    private static void assertAttribute(UserAttribute expected, Object actual) {
        UserAttribute attribute = (UserAttribute) actual;
        assertEquals(expected.name, attribute.name);
        assertEquals(expected.getValue(), attribute.getValue());
        assertEquals(expected.origin, attribute.origin);
        assertEquals(expected.timestamp, attribute.timestamp);
    }

    @Test
    public void propertiesComeBackAsSent() throws RemoteException {
        // Arguments run timestamp, value, name, origin, as the later checks on the same fields
        // show.
        UserAttribute level = new UserAttribute(7L, 3L, "level", "app");
        proxy.addConditionalProperty(level, callback);
        // A second attribute with another name and origin, so the lookups below must filter rather
        // than return everything.
        proxy.addConditionalProperty(new UserAttribute(8L, "x", "other", "auto"), callback);
        assertAttribute(level, proxy.getUserPropertiesForApp("app", "level", false, callback).get(0));
        // The first argument matches nothing stored, yet one attribute comes back: the "app"
        // origin selects it, not that string.
        List found = proxy.getUserProperties("ignored", "app", null, true);
        assertEquals(1, found.size());
        assertAttribute(level, found.get(0));

        ConditionalUserProperty conditional = new ConditionalUserProperty("app", new UserAttribute(9L, 1.5, "score", "app"));
        // Properties sent by registerEvent are read back as conditional ones, while those from
        // addConditionalProperty above are not; the "auto" query below finds none.
        proxy.registerEvent(conditional, callback);
        ConditionalUserProperty back = (ConditionalUserProperty) proxy.getConditionalUserProperties("app", "score", callback).get(0);
        assertEquals("app", back.origin);
        assertAttribute(conditional.property, back.property);
        assertEquals(1, proxy.getConditionalProperties(null, "app", null).size());
        assertTrue(proxy.getConditionalProperties(null, "auto", null).isEmpty());
    }

    @Test
    public void appInstanceIdLastsUntilAReset() throws RemoteException {
        // Two reads with no reset in between must give the same id.
        String id = proxy.getAppInstanceId(callback);
        assertEquals(id, proxy.getAppInstanceId(callback));
        proxy.resetAnalyticsData(callback);
        String next = proxy.getAppInstanceId(callback);
        assertNotEquals(id, next);
        // resetData changes the id just as resetAnalyticsData did, so each reset is checked
        // against the id it replaced.
        proxy.resetData(callback);
        assertNotEquals(next, proxy.getAppInstanceId(callback));
        // The binder kept a callback under code 25, and its package name shows that the name given
        // at construction reaches the service.
        assertEquals("app.test", ((ClientCallback) service.held(25).get(0)).packageName);
    }

    @Test
    public void oneWayCallsAreKeptAndReadBack() throws RemoteException {
        // Any IBinder does here, since the checks below only compare identity.
        IBinder listener = new Binder();
        proxy.setUserProperty(new AppInfo("app.test", "1.0"), callback);
        proxy.logEvent(5L, "app", "open", "main");
        proxy.logEvent(6L, "app", "close", "main");
        Bundle defaults = new Bundle();
        defaults.putString("currency", "EUR");
        proxy.setDefaultEventParameters(defaults, callback);
        // The lambda supplies the listener binder, which the binder keeps together with the filter
        // as a two-element list that is read back below.
        proxy.initialize(callback, new EventFilter("open"), () -> listener);
        proxy.registerListener(callback, new ActionCallback("refresh"));
        proxy.performAction(callback, defaults, () -> listener);
        proxy.beginSession(callback);
        // beginSession is called twice, yet the session count checked further down is 1.
        proxy.beginSession(callback);
        proxy.endSession(callback);
        proxy.startCollection(callback);
        proxy.onSessionEnd(callback);
        proxy.disconnect(callback);

        assertEquals("1.0", ((AppInfo) service.held(1).get(0)).appVersion);
        // The four logEvent arguments are kept in call order as one list.
        assertEquals(Arrays.asList(5L, "app", "open", "main"), service.held(10).get(0));
        assertEquals("EUR", ((Bundle) service.held(19).get(0)).getString("currency"));
        assertEquals("open", ((EventFilter) ((List) service.held(29).get(0)).get(0)).name);
        assertEquals(listener, ((List) service.held(29).get(0)).get(1));
        assertEquals("refresh", ((ActionCallback) service.held(30).get(0)).action);
        assertEquals(listener, ((List) service.held(31).get(0)).get(1));
        // Each of these codes holds exactly one record.
        for (int code : new int[] {4, 6, 18}) {
            assertEquals(1, service.held(code).size());
        }
        // sessionCount reads 1 after two beginSession calls and one endSession, and the reported
        // id matches getAppInstanceId.
        AppInstanceInfo info = proxy.getSessionInfo(callback);
        assertEquals(1, info.sessionCount);
        assertEquals(proxy.getAppInstanceId(callback), info.appInstanceId);
        // The expected string contains both the package of the AppInfo and the event name passed
        // to fetchBytes, encoded as UTF-8.
        assertArrayEquals("app.test:open:2".getBytes(StandardCharsets.UTF_8),
                proxy.fetchBytes("open", new AppInfo("app.test", "1.0")));
    }

    /**
     * Writes the attribute into a real Parcel and reads it back.
     */
    private static UserAttribute roundTrip(UserAttribute attribute) {
        Parcel parcel = Parcel.obtain();
        attribute.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise the read would begin after the data just written.
        parcel.setDataPosition(0);
        UserAttribute back = UserAttribute.CREATOR.createFromParcel(parcel);
        // Returns the Parcel to the pool once the copy is read.
        parcel.recycle();
        return back;
    }

    @Test
    public void userAttributesCrossAParcel() {
        // A long, a double, a String and null must each survive the parcel.
        for (Object value : new Object[] {4L, 2.5, "text", null}) {
            UserAttribute attribute = new UserAttribute(11L, value, "name", "origin");
            UserAttribute back = roundTrip(attribute);
            assertAttribute(attribute, back);
            // Attributes from the four-argument constructor come back as version 2.
            assertEquals(2, back.version);
        }
        // The eight-argument form with version 1 carries both a float 1.5f and a double 9.0, and
        // getValue returns the float widened to 1.5, which is exact in both types.
        UserAttribute old = new UserAttribute(1, "name", 3L, null, 1.5f, null, "origin", 9.0);
        assertEquals(1.5, old.getValue());
        // The round trip keeps 1.5, so the parcel carries the value chosen for version 1, not the
        // double.
        assertEquals(1.5, roundTrip(old).getValue());
        // With version 2 and the same fields, getValue returns the double 9.0 instead.
        assertEquals(9.0, new UserAttribute(2, "name", 3L, null, 1.5f, null, "origin", 9.0).getValue());
    }

    @Test
    public void userAttributesRejectBadInput() {
        // An Integer value is refused even though a Long is accepted; a 3 without L boxes to
        // Integer.
        assertThrows(IllegalArgumentException.class, () -> new UserAttribute(1L, 3, "name", "origin"));
        // An empty name is refused.
        assertThrows(IllegalArgumentException.class, () -> new UserAttribute(1L, 3L, "", "origin"));
        // A copy made from a StoredAttribute must match one built directly from the same four
        // values.
        UserAttribute stored = new UserAttribute(new StoredAttribute(12L, "v", "name", "origin"));
        assertAttribute(new UserAttribute(12L, "v", "name", "origin"), stored);
    }

    @Test
    public void forwarderPassesEventsAndLogsFailures() {
        AppMeasurementDynamiteService host = new AppMeasurementDynamiteService();
        List<Object> received = new ArrayList<>();
        Bundle params = new Bundle();
        // The forwarder must pass the same four objects in the same order, and received records
        // them as one flat list.
        new ServiceEventForwarder(host, (timestamp, bundle, origin, name) ->
                received.addAll(Arrays.asList(timestamp, bundle, origin, name))).onEvent(3L, params, "app", "open");
        assertEquals(Arrays.asList(3L, params, "app", "open"), received);

        ServiceEventForwarder failing = new ServiceEventForwarder(host, (timestamp, bundle, origin, name) -> {
            throw new RemoteException("gone");
        });
        // While host.C is still null, the thrown RemoteException is swallowed and nothing is
        // logged under "Analytics".
        failing.onEvent(1L, params, "app", "open");
        assertTrue(ShadowLog.getLogsForTag("Analytics").isEmpty());
        // Once the host has a container, the same failure is written to the "Analytics" log.
        host.C = new ServiceContainer(RuntimeEnvironment.getApplication(), service, null);
        failing.onEvent(1L, params, "app", "open");
        assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.startsWith("Event listener threw exception"));
    }
}
