/*
 * Declares the calls a client can make on a measurement service across a Binder boundary; because
 * it extends IInterface, every implementation must also return its IBinder from asBinder().
 * Eighteen of the twenty-two methods take a ClientCallback argument, and fifteen are void and
 * declare RemoteException, so callers of those must handle a failed or dead remote process.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface MeasurementService extends IInterface {
    void addConditionalProperty(UserAttribute paramAttribute, ClientCallback paramCallback)
            throws RemoteException;

    void beginSession(ClientCallback paramCallback)
            throws RemoteException;

    /**
     * This and the six other methods that return a value (fetchBytes, getAppInstanceId,
     * getConditionalUserProperties, getSessionInfo, getUserPropertiesForApp, getUserProperties)
     * declare no RemoteException, so callers get no checked signal of remote failure. The raw List
     * return means callers must cast its elements themselves.
     */
    List getConditionalProperties(String paramString1, String paramString2, String paramString3);

    void disconnect(ClientCallback paramCallback)
            throws RemoteException;

    void endSession(ClientCallback paramCallback)
            throws RemoteException;

    byte[] fetchBytes(String paramString, AppInfo paramAppInfo);

    String getAppInstanceId(ClientCallback paramCallback);

    List getConditionalUserProperties(String paramString1, String paramString2, ClientCallback paramCallback);

    AppInstanceInfo getSessionInfo(ClientCallback paramCallback);

    List getUserPropertiesForApp(String paramString1, String paramString2, boolean paramBoolean, ClientCallback paramCallback);

    List getUserProperties(String paramString1, String paramString2, String paramString3, boolean paramBoolean);

    /**
     * Of all the methods, only this one takes an EventFilter and an EventListener together with
     * the callback.
     */
    void initialize(ClientCallback paramCallback, EventFilter paramEventFilter, EventListener paramEventListener) throws RemoteException;

    /**
     * Unlike most of the methods here, this call takes no ClientCallback; it is keyed only by the
     * long and the three strings.
     */
    void logEvent(long paramLong, String paramString0, String paramString1, String paramString2) throws RemoteException;

    void onSessionEnd(ClientCallback paramCallback)
            throws RemoteException;

    void performAction(ClientCallback paramCallback, Bundle paramBundle, ListenerParams paramListenerParams) throws RemoteException;

    void registerEvent(ConditionalUserProperty paramProperty, ClientCallback paramCallback)
            throws RemoteException;

    void registerListener(ClientCallback paramCallback, ActionCallback paramActionCallback)
            throws RemoteException;

    void resetAnalyticsData(ClientCallback paramCallback) throws RemoteException;

    void setDefaultEventParameters(Bundle paramBundle, ClientCallback paramCallback)
            throws RemoteException;

    void setUserProperty(AppInfo paramAppInfo, ClientCallback paramCallback)
            throws RemoteException;

    void startCollection(ClientCallback paramCallback) throws RemoteException;

    void resetData(ClientCallback paramCallback) throws RemoteException;
}
