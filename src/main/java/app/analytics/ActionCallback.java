/*
 * Parcelable holding one action string. Its CREATOR uses kind 3, and writeToParcel delegates to
 * ParcelCreator, which writes only that string.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ActionCallback extends parcelables.ParcelableBase {
    public static final Parcelable.Creator<ActionCallback> CREATOR = new creators.ParcelCreator(3);
    public final String action;

    public ActionCallback(String action) {
        this.action = action;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        creators.ParcelCreator.write(this, out);
    }
}
