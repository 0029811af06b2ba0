/*
 * Immutable parcelable record of one user attribute: name, timestamp, origin and a value held in a
 * long, double or string slot. Writing to a Parcel is delegated to ParcelCreator. The value
 * constructor always produces version 2 and fills at most one slot. getValue reads the slots back
 * in a fixed priority order.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAttribute extends parcelables.ParcelableBase {
    public static final Parcelable.Creator<UserAttribute> CREATOR = new creators.ParcelCreator(15);
    public final int version;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    /**
     * For version 1, the doubleValue argument is discarded and replaced by floatValue widened to
     * double, or by null. For any other version, floatValue is ignored.
     */
    public UserAttribute(int version, String name, long timestamp, Long longValue,
                         Float floatValue, String stringValue, String origin,
                         Double doubleValue) {
        this.version = version;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        if (version == 1) {
            doubleValue = floatValue != null ? floatValue.doubleValue() : null;
        }
        this.doubleValue = doubleValue;
        this.stringValue = stringValue;
        this.origin = origin;
    }

    /**
     * Delegates to the value constructor, so the stored value's type is checked the same way.
     */
    public UserAttribute(StoredAttribute field) {
        this(field.timestamp, field.value, field.name, field.origin);
    }

    /**
     * An empty name is rejected by checkNotEmpty. Only null, Long, String and Double are accepted,
     * so an Integer or a Float throws IllegalArgumentException.
     */
    public UserAttribute(long timestamp, Object value, String name, String origin) {
        validation.Checks.checkNotEmpty(name);
        this.version = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        if (value == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof Long) {
            this.longValue = (Long) value;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (value instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) value;
        } else if (!(value instanceof Double)) {
            throw new IllegalArgumentException(
                    "User attribute given of un-supported type");
        } else {
            this.longValue = null;
            this.doubleValue = (Double) value;
            this.stringValue = null;
        }
    }

    /**
     * The full constructor can fill several slots. The first non-null slot wins, in the order
     * long, double, string; for example, longValue 5 with stringValue "x" returns 5.
     */
    public final Object getValue() {
        Long l = this.longValue;
        if (l != null) {
            return l;
        }
        Double d = this.doubleValue;
        if (d != null) {
            return d;
        }
        String str = this.stringValue;
        if (str != null) {
            return str;
        }
        return null;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        creators.ParcelCreator.write(this, out);
    }
}
