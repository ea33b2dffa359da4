/*
 * Wraps a single share URL inside a data object. getData returns null until setData is called, and
 * share_url stays null until it is set.
 */
package com.telnono.quanmin.app.server.bean;

public class ShareVideoUrlBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String share_url;

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
