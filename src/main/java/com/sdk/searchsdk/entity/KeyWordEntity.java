/*
 * Carries one keyword between components as a Parcelable, writing and reading its three strings
 * and five ints in one fixed order.
 */
package com.sdk.searchsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关键词：搜索框词、应用热词或应用搜索关键词
 */
public class KeyWordEntity implements Parcelable {
    public String text;
    public String url;
    public String icon;
    public int pr;
    public int cl;
    public int isFixedPosition;
    public int attribute;
    public int type;

    public KeyWordEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected KeyWordEntity(Parcel in) {
        text = in.readString();
        url = in.readString();
        icon = in.readString();
        pr = in.readInt();
        cl = in.readInt();
        isFixedPosition = in.readInt();
        attribute = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeInt(pr);
        dest.writeInt(cl);
        dest.writeInt(isFixedPosition);
        dest.writeInt(attribute);
        dest.writeInt(type);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds parcelled KeyWordEntity objects and arrays of them through this static
     * field; the Parcelable contract requires it to be named CREATOR.
     */
    public static final Creator<KeyWordEntity> CREATOR = new Creator<KeyWordEntity>() {
        @Override
        public KeyWordEntity createFromParcel(Parcel in) {
            return new KeyWordEntity(in);
        }

        @Override
        public KeyWordEntity[] newArray(int size) {
            return new KeyWordEntity[size];
        }
    };
}
