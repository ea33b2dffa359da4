/*
 * Holds a list of reply-comment notices. Each notice ties a notice id to an article id and a
 * comment id, along with the commenter's alias, portrait, text and time. The wrapper keeps the
 * list as given, and the entry class is a plain getter/setter holder.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class ReplyCommentsBean {

    /**
     * Null until setData is called, and the stored list is the caller's own reference, so later
     * changes to it show through getData.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The only int field in the entry, so it reads as 0 when never set, while the String
         * fields read as null.
         */
        private int noticeId;
        private String articleId;
        private String commentId;
        private String alias;
        private String headPortrait;
        private String content;
        /**
         * Kept as a String, so sorting or formatting by time needs parsing by the caller.
         */
        private String commentTime;

        public int getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getCommentId() {
            return commentId;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public void setCommentTime(String commentTime) {
            this.commentTime = commentTime;
        }
    }
}
