/*
 * Parcels a package name and a boolean, and its CREATOR, kind 0, rebuilds them. The boolean
 * travels as an int, 1 for true and 0 for false. ServiceClient.buildCallback fills the package
 * name from the container's context.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names the calling app in each call to the measurement service.
 */
public final class ClientCallback extends parcelables.ParcelableBase {
    public static final Parcelable.Creator<ClientCallback> CREATOR = new creators.ParcelCreator(0);
    public final String packageName;
    public final boolean flag;

    public ClientCallback(String packageName, boolean flag) {
        this.packageName = packageName;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        creators.ParcelCreator.write(this, out);
    }
}
