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

        public static class LikeBean {

            private String id;
            private String name;
            private String weight;
            private String url;
            private String script;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getScript() {
                return script;
            }

            public void setScript(String script) {
                this.script = script;
            }
        }

        public static class NolikeBean {

            private String id;
            private String name;
            private String weight;
            private String url;
            private String script;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getScript() {
                return script;
            }

            public void setScript(String script) {
                this.script = script;
            }
        }
    }
}
