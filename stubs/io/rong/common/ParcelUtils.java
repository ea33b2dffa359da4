package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/** STAND-IN for the RongCloud IM SDK (an IM service that can't be had here): writes and reads the fields of a message content to and from a Parcel, nulls included. */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readParcelable(cls.getClassLoader());
    }
}
