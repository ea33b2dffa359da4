/*
 * Holds a list of DataBean reminder entries, each with int type, status and time fields plus
 * title, content and urlDes strings.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class MsgRemindingBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * type, status and time are primitive ints, so each reads 0 until set, and an unset value
         * can't be told from an explicit 0; the three strings start null instead.
         */
        private int type;
        private int status;
        private String title;
        private String content;
        /**
         * An int, so it holds values only up to 2147483647; a larger number can't fit this field.
         */
        private int time;
        private String urlDes;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getUrlDes() {
            return urlDes;
        }

        public void setUrlDes(String urlDes) {
            this.urlDes = urlDes;
        }
    }
}
