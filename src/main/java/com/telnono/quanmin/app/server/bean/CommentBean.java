/*
 * Holds a comment count and a list of comment entries inside one DataBean. Each entry has an id,
 * author fields, content, a time, and like and reply figures. Entries can be built empty and
 * filled through setters, or made in one step with the ten-argument constructor. Nothing in these
 * classes computes or checks any value.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class CommentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stored separately from commentList, so nothing keeps it equal to the list's size; it
         * could read 12 while the list holds 3 entries.
         */
        private int commentNum;
        /**
         * Null until set, and getCommentList returns the stored list, so adding or removing
         * through it changes this DataBean.
         */
        private List<CommentListBean> commentList;

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CommentListBean {

            private String listOrDetail;
            private String commentId;
            private String alias;
            private String uid;
            private String headPortrait;
            private String content;
            /**
             * Kept as text, so ordering comments by time means parsing it; string order matches
             * time order only for a fixed-width format.
             */
            private String commentTime;
            /**
             * thumbsUp, isThumbsUp and replyNum are ints, and isThumbsUp is not a boolean, so
             * callers must test it against a number. Nothing here updates thumbsUp when isThumbsUp
             * changes.
             */
            private int thumbsUp;
            private int isThumbsUp;
            private int replyNum;

            /**
             * Leaves every String null and every int 0.
             */
            public CommentListBean() {
            }

            /**
             * Arguments go in field order, and the last three are adjacent ints, so swapping two
             * of them still compiles. For example, passing 5, 1, 0 at the end sets thumbsUp to 5,
             * isThumbsUp to 1 and replyNum to 0.
             */
            public CommentListBean(String listOrDetail, String commentId, String alias, String uid, String headPortrait, String content, String commentTime, int thumbsUp, int isThumbsUp, int replyNum) {
                this.listOrDetail = listOrDetail;
                this.commentId = commentId;
                this.alias = alias;
                this.uid = uid;
                this.headPortrait = headPortrait;
                this.content = content;
                this.commentTime = commentTime;
                this.thumbsUp = thumbsUp;
                this.isThumbsUp = isThumbsUp;
                this.replyNum = replyNum;
            }

            public String getListOrDetail() {
                return listOrDetail;
            }

            public void setListOrDetail(String listOrDetail) {
                this.listOrDetail = listOrDetail;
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

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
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

            public int getThumbsUp() {
                return thumbsUp;
            }

            public void setThumbsUp(int thumbsUp) {
                this.thumbsUp = thumbsUp;
            }

            public int getIsThumbsUp() {
                return isThumbsUp;
            }

            public void setIsThumbsUp(int isThumbsUp) {
                this.isThumbsUp = isThumbsUp;
            }

            public int getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(int replyNum) {
                this.replyNum = replyNum;
            }
        }
    }
}
