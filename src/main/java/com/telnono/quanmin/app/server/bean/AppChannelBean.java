/*
 * Holds the per-channel settings the server returns under data. These are int switches, strings,
 * and two nested objects: a BjTimeVideo key and one int per login type. Unset int fields stay 0
 * and unset object fields stay null, so callers must check for null before reaching into
 * bjTimeVideo or showLoginType.
 */
package com.telnono.quanmin.app.server.bean;

public class AppChannelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * isShow, isShowTask, shareType, shareShowForm and baiduContent are ints as the server
         * sends them; an absent key leaves 0, which cannot be told apart from a sent 0.
         */
        private int isShow;
        private int isShowTask;
        /**
         * newsStyle arrives as text even though the other switches are ints.
         */
        private String newsStyle;
        private BjTimeVideoBean bjTimeVideo;
        private ShowLoginTypeBean showLoginType;
        private int shareType;
        private int shareShowForm;
        private int baiduContent;
        /**
         * againOpenTime is kept as a string, so any use as a number or time needs parsing first.
         */
        private String againOpenTime;

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsShowTask() {
            return isShowTask;
        }

        public void setIsShowTask(int isShowTask) {
            this.isShowTask = isShowTask;
        }

        public String getNewsStyle() {
            return newsStyle;
        }

        public void setNewsStyle(String newsStyle) {
            this.newsStyle = newsStyle;
        }

        public BjTimeVideoBean getBjTimeVideo() {
            return bjTimeVideo;
        }

        public void setBjTimeVideo(BjTimeVideoBean bjTimeVideo) {
            this.bjTimeVideo = bjTimeVideo;
        }

        public ShowLoginTypeBean getShowLoginType() {
            return showLoginType;
        }

        public void setShowLoginType(ShowLoginTypeBean showLoginType) {
            this.showLoginType = showLoginType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareShowForm() {
            return shareShowForm;
        }

        public void setShareShowForm(int shareShowForm) {
            this.shareShowForm = shareShowForm;
        }

        public int getBaiduContent() {
            return baiduContent;
        }

        public void setBaiduContent(int baiduContent) {
            this.baiduContent = baiduContent;
        }

        public String getAgainOpenTime() {
            return againOpenTime;
        }

        public void setAgainOpenTime(String againOpenTime) {
            this.againOpenTime = againOpenTime;
        }

        /**
         * Holds one key string for the BjTimeVideo setting.
         */
        public static class BjTimeVideoBean {

            private String key;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }
        }

        /**
         * One int per login method (phone, WeChat, QQ), each read independently of the others.
         */
        public static class ShowLoginTypeBean {

            private int phone;
            private int wechat;
            private int qq;

            public int getPhone() {
                return phone;
            }

            public void setPhone(int phone) {
                this.phone = phone;
            }

            public int getWechat() {
                return wechat;
            }

            public void setWechat(int wechat) {
                this.wechat = wechat;
            }

            public int getQq() {
                return qq;
            }

            public void setQq(int qq) {
                this.qq = qq;
            }
        }
    }
}
