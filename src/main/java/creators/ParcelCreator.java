/*
 * Reads and writes the fields of the analytics Parcelable types. Each type's CREATOR is a
 * ParcelCreator built with its own kind, and each writeToParcel calls the matching static write
 * overload here. createFromParcel must read fields in exactly the order write puts them, because a
 * Parcel holds no field names. A mismatch would shift every later read.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import app.analytics.ActionCallback;
import app.analytics.AppInfo;
import app.analytics.AppInstanceInfo;
import app.analytics.ClientCallback;
import app.analytics.ConditionalUserProperty;
import app.analytics.EventFilter;
import app.analytics.UserAttribute;

/**
 * The Parcel format of the analytics Parcelables; the kind picks the type that it rebuilds.
 */
public final class ParcelCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Kinds 0 to 5 match the CREATOR fields of the six types, and any other kind rebuilds a
        // UserAttribute.
        switch (kind) {
            case 0:
                // The flag was written as 1 or 0, and any nonzero int reads back as true.
                return new ClientCallback(in.readString(), in.readInt() != 0);
            case 1:
                return new AppInfo(in.readString(), in.readString());
            case 2:
                return new EventFilter(in.readString());
            case 3:
                return new ActionCallback(in.readString());
            case 4:
                // readTypedObject gives null where writeTypedObject wrote null; otherwise it
                // rebuilds the attribute through the CREATOR.
                return new ConditionalUserProperty(in.readString(), in.readTypedObject(UserAttribute.CREATOR));
            case 5:
                return new AppInstanceInfo(in.readString(), in.readInt());
            default:
                // Eight reads follow in write order. readValue gives null where null was written,
                // so the Long, Float and Double casts accept absent values.
                return new UserAttribute(in.readInt(), in.readString(), in.readLong(), (Long) in.readValue(null),
                        (Float) in.readValue(null), in.readString(), in.readString(), (Double) in.readValue(null));
        }
    }

    @Override
    public Object[] newArray(int size) {
        return new Parcelable[size];
    }

    /**
     * The float slot carries the double narrowed, which version 1 reads back.
     */
    public static void write(UserAttribute attribute, Parcel out) {
        out.writeInt(attribute.version);
        out.writeString(attribute.name);
        out.writeLong(attribute.timestamp);
        out.writeValue(attribute.longValue);
        // For example, a doubleValue of 0.1 puts 0.1f here and the exact 0.1 in the last slot. A
        // null doubleValue writes null to both slots.
        out.writeValue(attribute.doubleValue == null ? null : attribute.doubleValue.floatValue());
        out.writeString(attribute.stringValue);
        out.writeString(attribute.origin);
        out.writeValue(attribute.doubleValue);
    }

    public static void write(ClientCallback callback, Parcel out) {
        out.writeString(callback.packageName);
        // Written as an int because createFromParcel reads an int and compares it with zero.
        out.writeInt(callback.flag ? 1 : 0);
    }

    public static void write(AppInfo info, Parcel out) {
        out.writeString(info.packageName);
        out.writeString(info.appVersion);
    }

    public static void write(EventFilter filter, Parcel out) {
        out.writeString(filter.name);
    }

    public static void write(ActionCallback callback, Parcel out) {
        out.writeString(callback.action);
    }

    public static void write(ConditionalUserProperty property, Parcel out) {
        out.writeString(property.origin);
        out.writeTypedObject(property.property, 0);
    }

    public static void write(AppInstanceInfo info, Parcel out) {
        out.writeString(info.appInstanceId);
        out.writeInt(info.sessionCount);
    }
}
