/*
 * Holds a list of DataBean message entries. Each extends Basebean and adds seven strings: type,
 * title, content, alias, headPortrait, c_time and ac_url. All start null, and setData keeps the
 * given list itself, so later changes to it show through getData.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;
import java.util.List;

public class MainMsgBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends Basebean {

        /**
         * type is a String, so branching on it compares text, e.g. with equals, and a null type
         * matches no value.
         */
        private String type;
        private String title;
        private String content;
        private String alias;
        private String headPortrait;
        /**
         * c_time is stored as text; ordering entries by time needs parsing, since text order and
         * time order can differ.
         */
        private String c_time;
        private String ac_url;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getAc_url() {
            return ac_url;
        }

        public void setAc_url(String ac_url) {
            this.ac_url = ac_url;
        }
    }
}
