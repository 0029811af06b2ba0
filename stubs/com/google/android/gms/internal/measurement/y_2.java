package com.google.android.gms.internal.measurement;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the measurement SDK's Parcel helpers: a Parcelable goes behind a 1 (0 for null),
 * a remote interface as its binder.
 */
public final class y_2 {

    public static void b(Parcel out, Parcelable value) {
        if (value == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        value.writeToParcel(out, 0);
    }

    public static void c(Parcel out, IInterface value) {
        out.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static <T> T a(Parcel in, Parcelable.Creator<T> creator) {
        return in.readInt() == 0 ? null : creator.createFromParcel(in);
    }
}
