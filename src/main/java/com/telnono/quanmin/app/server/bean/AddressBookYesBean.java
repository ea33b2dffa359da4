/*
 * Has no fields of its own and only groups the Parcelable DataBean, a contact entry of name, moble
 * and explain strings. DataBean can be passed between Android components through a Parcel.
 */
package com.telnono.quanmin.app.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBookYesBean {

    public static class DataBean implements Parcelable {

        private String name;
        private String moble;
        private String explain;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoble() {
            return moble;
        }

        public void setMoble(String moble) {
            this.moble = moble;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public DataBean() {
        }

        /**
         * Must read the strings in the order writeToParcel writes them (name, moble, explain), or
         * the values land in the wrong fields.
         */
        protected DataBean(Parcel in) {
            name = in.readString();
            moble = in.readString();
            explain = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(moble);
            dest.writeString(explain);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries only strings and no file descriptors.
            return 0;
        }

        /**
         * Parcelable requires this static CREATOR to rebuild DataBean objects and arrays from a
         * Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
