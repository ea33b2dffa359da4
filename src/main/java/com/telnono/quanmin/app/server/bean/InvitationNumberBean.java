/*
 * Wraps one DataBean holding two strings, explain and redWord; both start null, as does data, so
 * getData() must be null-checked before either is read.
 */
package com.telnono.quanmin.app.server.bean;

public class InvitationNumberBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String explain;
        private String redWord;

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getRedWord() {
            return redWord;
        }

        public void setRedWord(String redWord) {
            this.redWord = redWord;
        }
    }
}
