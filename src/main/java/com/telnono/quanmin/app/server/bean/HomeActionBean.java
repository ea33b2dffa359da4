/*
 * Holds a list of DataBean entries, each pairing an img string with a url string; the list and
 * every field start null, and setData keeps the given list by reference, so later changes to it
 * show through getData.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class HomeActionBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
