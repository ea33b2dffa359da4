/*
 * List item with a name, phone, sort letters, a description and two boolean flags that implements
 * Parcelable so Android can pass it between components. writeToParcel and the Parcel constructor
 * must write and read the same six fields in the same order, or values shift into the wrong
 * fields. CREATOR is what Android calls to rebuild instances and arrays.
 */
package com.telnono.quanmin.app.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SortModel implements Parcelable {

    private String name;
    private String phone;
    private String sortLetters;
    private String des;
    private boolean flag;
    private boolean click;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public SortModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, then flag and click as bytes,
     * where any non-zero byte means true.
     */
    protected SortModel(Parcel in) {
        name = in.readString();
        phone = in.readString();
        sortLetters = in.readString();
        des = in.readString();
        flag = in.readByte() != 0;
        click = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(sortLetters);
        dest.writeString(des);
        // Each boolean is written as a single byte, 1 or 0, which the constructor turns back into
        // true or false.
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeByte((byte) (click ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a public static field with exactly the name CREATOR, because Android
     * looks it up by that name when unparceling.
     */
    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel in) {
            return new SortModel(in);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };
}
