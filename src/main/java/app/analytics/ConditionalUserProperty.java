/*
 * Parcelable pairing an origin string with a UserAttribute. Its CREATOR, kind 4, reads the string
 * first, then the attribute as a typed object that may be null.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConditionalUserProperty extends parcelables.ParcelableBase {
    public static final Parcelable.Creator<ConditionalUserProperty> CREATOR = new creators.ParcelCreator(4);
    public final String origin;
    public final UserAttribute property;

    public ConditionalUserProperty(String origin, UserAttribute property) {
        this.origin = origin;
        this.property = property;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        creators.ParcelCreator.write(this, out);
    }
}
