/*
 * Parcelable with a single name string. Its CREATOR, kind 2, rebuilds it from the one string that
 * ParcelCreator writes.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The event name that a listener is registered for.
 */
public final class EventFilter extends parcelables.ParcelableBase {
    public static final Parcelable.Creator<EventFilter> CREATOR = new creators.ParcelCreator(2);
    public final String name;

    public EventFilter(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        creators.ParcelCreator.write(this, out);
    }
}
