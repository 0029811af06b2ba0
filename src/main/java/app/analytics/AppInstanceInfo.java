/*
 * Parcelable holding an app instance id and a session count. Its CREATOR, kind 5, reads the string
 * and then the int, the same order ParcelCreator.write puts them.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppInstanceInfo extends parcelables.ParcelableBase {
    public static final Parcelable.Creator<AppInstanceInfo> CREATOR = new creators.ParcelCreator(5);
    public final String appInstanceId;
    public final int sessionCount;

    public AppInstanceInfo(String appInstanceId, int sessionCount) {
        this.appInstanceId = appInstanceId;
        this.sessionCount = sessionCount;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        creators.ParcelCreator.write(this, out);
    }
}
