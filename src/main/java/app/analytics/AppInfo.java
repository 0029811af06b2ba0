/*
 * Parcelable holding a package name and an app version. Its CREATOR, kind 1, reads the two strings
 * back in the order ParcelCreator writes them.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public final class AppInfo extends parcelables.ParcelableBase {
    public static final Parcelable.Creator<AppInfo> CREATOR = new creators.ParcelCreator(1);
    public final String packageName;
    public final String appVersion;

    public AppInfo(String packageName, String appVersion) {
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        creators.ParcelCreator.write(this, out);
    }
}
