/*
 * Holds the detail of a reply thread: an item type, an add time, an author and a title, the user's
 * own comment in my, and the other comments in others. OthersBean extends MyBean and adds only a
 * comment id. So every field and accessor of MyBean is also on each entry in others, and code that
 * takes a MyBean accepts an OthersBean too. All classes are plain holders with no logic.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class ReplyDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int i_type;
        /**
         * An int, unlike the commentTime Strings in the nested beans, so it reads as 0 when never
         * set.
         */
        private int addtime;
        private String author;
        private String title;
        /**
         * Null until setMy is called, so check it before reading its fields.
         */
        private MyBean my;
        private List<OthersBean> others;

        public int getI_type() {
            return i_type;
        }

        public void setI_type(int i_type) {
            this.i_type = i_type;
        }

        public int getAddtime() {
            return addtime;
        }

        public void setAddtime(int addtime) {
            this.addtime = addtime;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public MyBean getMy() {
            return my;
        }

        public void setMy(MyBean my) {
            this.my = my;
        }

        public List<OthersBean> getOthers() {
            return others;
        }

        public void setOthers(List<OthersBean> others) {
            this.others = others;
        }

        public static class MyBean {

            private String content;
            private String headPortrait;
            private String alias;
            private String commentTime;
            /**
             * Count kept as an int, so it reads as 0 both when the count is zero and when it was
             * never set.
             */
            private int thumbsUp;
            /**
             * Held as an int rather than a boolean, and nothing here limits it to 0 or 1, so
             * callers compare it against the values the data actually uses.
             */
            private int isThumbsUp;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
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
        }

        /**
         * Inherits the content, portrait, alias, time and thumbs fields from MyBean, so a list of
         * these can go through MyBean code wherever the comment id is not needed.
         */
        public static class OthersBean extends MyBean {

            private String commentId;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }
        }
    }
}
