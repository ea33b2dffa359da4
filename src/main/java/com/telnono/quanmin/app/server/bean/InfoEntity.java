package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class InfoEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<LikeBean> like;
        private List<NolikeBean> nolike;

        public List<LikeBean> getLike() {
            return like;
        }

        public void setLike(List<LikeBean> like) {
            this.like = like;
        }

        public List<NolikeBean> getNolike() {
            return nolike;
        }

        public void setNolike(List<NolikeBean> nolike) {
            this.nolike = nolike;
        }

        /** A channel the user keeps: the fields of a ChannelBean. */
        public static class LikeBean extends ChannelBean {
        }

        /** A channel the user left out: the fields of a ChannelBean. */
        public static class NolikeBean extends ChannelBean {
        }
    }
}
