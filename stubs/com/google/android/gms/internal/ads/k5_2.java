package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the ad SDK's Binder proxy base: starts each request with the interface token and
 * sends it under its transaction code.
 */
public class k5_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    public k5_2(IBinder remote, String descriptor, int version) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel P() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /**
     * Returns the reply for the caller to read and recycle; a transport failure comes back
     * unchecked.
     */
    public final Parcel N(Parcel data, int code) {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException exception) {
            reply.recycle();
            throw new RuntimeException(exception);
        } finally {
            data.recycle();
        }
    }

    public final void B1(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
