package com.google.android.gms.measurement.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.y_2;

import app.analytics.ActionCallback;
import app.analytics.AppInfo;
import app.analytics.AppInstanceInfo;
import app.analytics.ClientCallback;
import app.analytics.ConditionalUserProperty;
import app.analytics.EventFilter;
import app.analytics.UserAttribute;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the remote measurement service: reads each transaction in the order that
 * MeasurementServiceProxy writes it, keeps what the one-way calls send under their codes, and
 * answers the reading calls from that.
 */
public final class MeasurementServiceBinder extends Binder {
    public final Map<Integer, List<Object>> sent = new HashMap<>();
    private String appInstanceId;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        switch (code) {
            case 1:
                keep(code, y_2.a(data, AppInfo.CREATOR));
                break;
            case 2:
                keep(code, y_2.a(data, UserAttribute.CREATOR));
                break;
            case 12:
                keep(code, y_2.a(data, ConditionalUserProperty.CREATOR));
                break;
            case 19:
                keep(code, y_2.a(data, Bundle.CREATOR));
                break;
            case 10:
                keep(code, Arrays.asList(data.readLong(), data.readString(), data.readString(), data.readString()));
                break;
            case 20:
            case 25:
                appInstanceId = null;
                keep(code, y_2.a(data, ClientCallback.CREATOR));
                break;
            case 29:
                y_2.a(data, ClientCallback.CREATOR);
                keep(code, Arrays.asList(y_2.a(data, EventFilter.CREATOR), data.readStrongBinder()));
                break;
            case 30:
                y_2.a(data, ClientCallback.CREATOR);
                keep(code, y_2.a(data, ActionCallback.CREATOR));
                break;
            case 31:
                y_2.a(data, ClientCallback.CREATOR);
                keep(code, Arrays.asList(y_2.a(data, Bundle.CREATOR), data.readStrongBinder()));
                break;
            case 4:
            case 6:
            case 18:
            case 26:
            case 27:
                keep(code, y_2.a(data, ClientCallback.CREATOR));
                break;
            case 9: {
                AppInfo app = y_2.a(data, AppInfo.CREATOR);
                String name = data.readString();
                reply.writeNoException();
                // This stub answers with the UTF-8 text of the package name, the event name and
                // the count of code 10 calls kept so far, joined by colons, for example
                // "app:purchase:2". The real measurement service does not build its reply from the
                // calls this stub keeps.
                reply.writeByteArray((app.packageName + ":" + name + ":" + held(10).size())
                        .getBytes(StandardCharsets.UTF_8));
                return true;
            }
            case 11:
                keep(code, y_2.a(data, ClientCallback.CREATOR));
                reply.writeNoException();
                reply.writeString(appInstanceId());
                return true;
            case 14:
            case 15: {
                if (code == 15) {
                    data.readString();
                }
                String origin = data.readString();
                String name = data.readString();
                data.readInt();
                List<UserAttribute> found = new ArrayList<>();
                for (Object attribute : held(2)) {
                    if (matches((UserAttribute) attribute, origin, name)) {
                        found.add((UserAttribute) attribute);
                    }
                }
                reply.writeNoException();
                reply.writeTypedList(found);
                return true;
            }
            case 16:
            case 17: {
                if (code == 17) {
                    data.readString();
                }
                String origin = data.readString();
                String name = data.readString();
                List<ConditionalUserProperty> found = new ArrayList<>();
                for (Object property : held(12)) {
                    ConditionalUserProperty conditional = (ConditionalUserProperty) property;
                    if ((origin == null || origin.equals(conditional.origin))
                            && matches(conditional.property, null, name)) {
                        found.add(conditional);
                    }
                }
                reply.writeNoException();
                reply.writeTypedList(found);
                return true;
            }
            case 21:
                reply.writeNoException();
                y_2.b(reply, new AppInstanceInfo(appInstanceId(), held(26).size() - held(27).size()));
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    public List<Object> held(int code) {
        List<Object> values = sent.get(code);
        return values == null ? new ArrayList<>() : values;
    }

    private void keep(int code, Object value) {
        sent.computeIfAbsent(code, key -> new ArrayList<>()).add(value);
    }

    private String appInstanceId() {
        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString();
        }
        return appInstanceId;
    }

    private static boolean matches(UserAttribute attribute, String origin, String name) {
        return (origin == null || origin.equals(attribute.origin)) && (name == null || name.equals(attribute.name));
    }
}
