/*
 * Wraps one DataBean of four strings: title, describet, domaiName and titleLetter. It carries the
 * same domaiName field as InvitationFriendBean.DataBean plus three text fields, but the two
 * classes share no type, so one can't be used in place of the other.
 */
package com.telnono.quanmin.app.server.bean;

public class InvitationFriendDataBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String describet;
        private String domaiName;
        private String titleLetter;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribet() {
            return describet;
        }

        public void setDescribet(String describet) {
            this.describet = describet;
        }

        public String getDomaiName() {
            return domaiName;
        }

        public void setDomaiName(String domaiName) {
            this.domaiName = domaiName;
        }

        /**
         * Stored and returned as given; nothing here derives it from title.
         */
        public String getTitleLetter() {
            return titleLetter;
        }

        public void setTitleLetter(String titleLetter) {
            this.titleLetter = titleLetter;
        }
    }
}
