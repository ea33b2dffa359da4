/*
 * Holds data, which holds list, a list of ListBean rows. Each row mixes strings with two object
 * references, a com.draralio.sdk MediaInfo and a com.android.adsdk PCNativeAd, kept by reference
 * as given. Each getter returns the stored value itself, and each setter overwrites it without
 * checks.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class VideoChannelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setList is called; getList returns the same list object, so edits made
         * through it change this bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One row; as a static nested class it holds no reference to the DataBean that lists it.
         */
        public static class ListBean {

            private String image;
            private String avatar;
            private String avatarName;
            private String h5_url;

            public void setH5_url(String h5_url) {
                this.h5_url = h5_url;
            }
            /**
             * Unlike the string fields, this and response hold live objects of other libraries'
             * types, stored by reference, so a row keeps them reachable for as long as the row
             * itself is.
             */
            private com.draralio.sdk.entity.MediaInfo mediaInfo;
            private com.android.adsdk.flowinfo.PCNativeAd response;
            private String movieTitle;
            /**
             * show_pv and show_shareTimes are strings, so displaying them needs no conversion, but
             * comparing them as numbers needs parsing and a null check.
             */
            private String show_pv;
            private String show_shareTimes;
            private String movieId;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAvatarName() {
                return avatarName;
            }

            public void setAvatarName(String avatarName) {
                this.avatarName = avatarName;
            }

            public com.draralio.sdk.entity.MediaInfo getMediaInfo() {
                return mediaInfo;
            }

            public void setMediaInfo(com.draralio.sdk.entity.MediaInfo mediaInfo) {
                this.mediaInfo = mediaInfo;
            }

            public com.android.adsdk.flowinfo.PCNativeAd getResponse() {
                return response;
            }

            public void setResponse(com.android.adsdk.flowinfo.PCNativeAd response) {
                this.response = response;
            }

            public String getMovieTitle() {
                return movieTitle;
            }

            public void setMovieTitle(String movieTitle) {
                this.movieTitle = movieTitle;
            }

            public String getShow_pv() {
                return show_pv;
            }

            public void setShow_pv(String show_pv) {
                this.show_pv = show_pv;
            }

            public String getShow_shareTimes() {
                return show_shareTimes;
            }

            public void setShow_shareTimes(String show_shareTimes) {
                this.show_shareTimes = show_shareTimes;
            }

            public String getMovieId() {
                return movieId;
            }

            public void setMovieId(String movieId) {
                this.movieId = movieId;
            }
        }
    }
}
