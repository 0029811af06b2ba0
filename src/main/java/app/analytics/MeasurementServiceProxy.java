/*
 * Client-side proxy that turns each MeasurementService call into a parcel sent over Android Binder
 * to the remote measurement service. Each method writes its arguments into the parcel that P
 * returns, in a fixed order. It then hands that parcel, with a number unique to that method, to N
 * when a result is wanted or to B1 otherwise. Result calls read a byte array, string, object or
 * typed list from the reply parcel N returns and recycle it before returning. No state is kept
 * here between calls, so the write order in each method is the only contract with the reader on
 * the other side.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.k5_2;
import com.google.android.gms.internal.measurement.y_2;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends k5_2 implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 1);
    }

    @Override // app.analytics.MeasurementService
    public final byte[] fetchBytes(String str, AppInfo appInfo) {
        Parcel data = P();
        // The AppInfo is written before the string; a parcel is read back in write order, so
        // swapping these two writes would garble the call.
        y_2.b(data, appInfo);
        data.writeString(str);
        Parcel reply = N(data, 9);
        // The array is copied out before recycle, because a recycled parcel goes back to the pool
        // and must not be read afterwards.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override // app.analytics.MeasurementService
    public final List getUserProperties(String str, String str2, String str3, boolean z) {
        Parcel data = P();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        // A boolean travels as an int, 1 for true and 0 for false, so z = false puts 0 in this
        // slot.
        data.writeInt(z ? 1 : 0);
        Parcel reply = N(data, 15);
        // Each element is rebuilt with UserAttribute.CREATOR; a null list in the reply yields null
        // rather than an empty list, so callers should allow for both.
        ArrayList<UserAttribute> createTypedArrayList = reply.createTypedArrayList(UserAttribute.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.analytics.MeasurementService
    public final void registerEvent(ConditionalUserProperty conditionalUserProperty, ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, conditionalUserProperty);
        y_2.b(data, clientCallback);
        // Nothing is read back here; unlike the getters, the calls routed through B1 hand no
        // result to the caller.
        B1(data, 12);
    }

    @Override // app.analytics.MeasurementService
    public final void resetData(ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        B1(data, 25);
    }

    @Override // app.analytics.MeasurementService
    public final void setDefaultEventParameters(Bundle bundle, ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, bundle);
        y_2.b(data, clientCallback);
        B1(data, 19);
    }

    @Override // app.analytics.MeasurementService
    public final void performAction(ClientCallback clientCallback, Bundle bundle, ListenerParams listenerParams) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        y_2.b(data, bundle);
        // ListenerParams goes through y_2.c while the other arguments use y_2.b; keep that pairing
        // when changing this call.
        y_2.c(data, listenerParams);
        B1(data, 31);
    }

    @Override // app.analytics.MeasurementService
    public final List getConditionalUserProperties(String str, String str2, ClientCallback clientCallback) {
        Parcel data = P();
        data.writeString(str);
        data.writeString(str2);
        y_2.b(data, clientCallback);
        Parcel reply = N(data, 16);
        // Same null-or-list rule as the user-property readers, with elements built by
        // ConditionalUserProperty.CREATOR.
        ArrayList<ConditionalUserProperty> createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.analytics.MeasurementService
    public final void registerListener(ClientCallback clientCallback, ActionCallback actionCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        y_2.b(data, actionCallback);
        B1(data, 30);
    }

    @Override // app.analytics.MeasurementService
    public final void disconnect(ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        B1(data, 4);
    }

    @Override // app.analytics.MeasurementService
    public final List getUserPropertiesForApp(String str, String str2, boolean z, ClientCallback clientCallback) {
        Parcel data = P();
        data.writeString(str);
        data.writeString(str2);
        // Here the flag sits between the strings and the callback, unlike getUserProperties where
        // it comes last, so the order of these writes must stay as it is.
        data.writeInt(z ? 1 : 0);
        y_2.b(data, clientCallback);
        Parcel reply = N(data, 14);
        ArrayList<UserAttribute> createTypedArrayList = reply.createTypedArrayList(UserAttribute.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.analytics.MeasurementService
    public final List getConditionalProperties(String str, String str2, String str3) {
        Parcel data = P();
        data.writeString(null);
        data.writeString(str2);
        data.writeString(str3);
        Parcel reply = N(data, 17);
        ArrayList<ConditionalUserProperty> createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // app.analytics.MeasurementService
    public final void logEvent(long j, String str, String str2, String str3) throws RemoteException {
        Parcel data = P();
        // The long leads, then the three strings in argument order; a reader taking the strings
        // first would get the wrong values.
        data.writeLong(j);
        data.writeString(str);
        data.writeString(str2);
        data.writeString(str3);
        B1(data, 10);
    }

    @Override // app.analytics.MeasurementService
    public final void beginSession(ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        B1(data, 26);
    }

    @Override // app.analytics.MeasurementService
    public final AppInstanceInfo getSessionInfo(ClientCallback clientCallback) {
        Parcel data = P();
        y_2.b(data, clientCallback);
        Parcel reply = N(data, 21);
        AppInstanceInfo appInstanceInfo = y_2.a(reply, AppInstanceInfo.CREATOR);
        // The AppInstanceInfo is fully read before recycle, as in the other result-returning
        // calls.
        reply.recycle();
        return appInstanceInfo;
    }

    @Override // app.analytics.MeasurementService
    public final void setUserProperty(AppInfo appInfo, ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, appInfo);
        y_2.b(data, clientCallback);
        B1(data, 1);
    }

    @Override // app.analytics.MeasurementService
    public final String getAppInstanceId(ClientCallback clientCallback) {
        Parcel data = P();
        y_2.b(data, clientCallback);
        Parcel reply = N(data, 11);
        // readString gives null when the remote side wrote a null string, so the returned id may
        // be null.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // app.analytics.MeasurementService
    public final void addConditionalProperty(UserAttribute userAttribute, ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, userAttribute);
        y_2.b(data, clientCallback);
        B1(data, 2);
    }

    @Override // app.analytics.MeasurementService
    public final void endSession(ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        B1(data, 27);
    }

    @Override // app.analytics.MeasurementService
    public final void initialize(ClientCallback clientCallback, EventFilter eventFilter, EventListener eventListener) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        y_2.b(data, eventFilter);
        // As in performAction, the last argument goes through y_2.c and the rest through y_2.b.
        y_2.c(data, eventListener);
        B1(data, 29);
    }

    @Override // app.analytics.MeasurementService
    public final void startCollection(ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        B1(data, 18);
    }

    @Override // app.analytics.MeasurementService
    public final void resetAnalyticsData(ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        B1(data, 20);
    }

    @Override // app.analytics.MeasurementService
    public final void onSessionEnd(ClientCallback clientCallback) throws RemoteException {
        Parcel data = P();
        y_2.b(data, clientCallback);
        // Only the callback is written, as in the other single-callback calls, so the number sent
        // with the parcel is all that tells these calls apart.
        B1(data, 6);
    }
}
