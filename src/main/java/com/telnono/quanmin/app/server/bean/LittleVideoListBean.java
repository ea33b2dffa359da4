/*
 * Holds a list of DataBean entries, each a flat record of nine string fields for one video. They
 * are an image, title, share, fabulous, look and click values, a video URL, and two identifiers,
 * id and videoId. Every field is a String that starts null, so callers must null-check and parse
 * before doing any arithmetic.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class LittleVideoListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String videlImg;
        private String videoTitle;
        private String videoShare;
        private String videoFabulous;
        /**
         * isClick is held as a String, not a boolean, so a yes/no test on it has to compare text,
         * and a null value matches no text at all.
         */
        private String isClick;
        private String videoLook;
        private String videoUrl;
        /**
         * Two separate identifiers, id and videoId, are stored; nothing here ties one to the
         * other, so code that looks up an entry must choose which one to match.
         */
        private String id;
        private String videoId;

        public String getVidelImg() {
            return videlImg;
        }

        public void setVidelImg(String videlImg) {
            this.videlImg = videlImg;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public String getVideoShare() {
            return videoShare;
        }

        public void setVideoShare(String videoShare) {
            this.videoShare = videoShare;
        }

        public String getVideoFabulous() {
            return videoFabulous;
        }

        public void setVideoFabulous(String videoFabulous) {
            this.videoFabulous = videoFabulous;
        }

        public String getIsClick() {
            return isClick;
        }

        public void setIsClick(String isClick) {
            this.isClick = isClick;
        }

        public String getVideoLook() {
            return videoLook;
        }

        public void setVideoLook(String videoLook) {
            this.videoLook = videoLook;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
