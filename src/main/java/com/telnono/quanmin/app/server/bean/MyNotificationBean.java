/*
 * Nests four notification groups, system, chat, notice and remind, under one DataBeanXXX that also
 * carries an int total. Each group holds its own int unreadNum. The system, chat and remind groups
 * add one data entry of an int time and a content string, and ChatBean.DataBeanX and
 * RemindBean.DataBean both extend SystemBean.DataBeanXX to share that shape. NoticeBean keeps an
 * int commentTime and an alias string directly instead.
 */
package com.telnono.quanmin.app.server.bean;

public class MyNotificationBean {

    private DataBeanXXX data;

    public DataBeanXXX getData() {
        return data;
    }

    public void setData(DataBeanXXX data) {
        this.data = data;
    }

    public static class DataBeanXXX {

        /**
         * Stored on its own; no method here derives it from the groups, e.g. unreadNum values 2,
         * 1, 0 and 3 add to 6, yet total reads whatever was set, or 0 if nothing was.
         */
        private int total;
        private SystemBean system;
        private ChatBean chat;
        private NoticeBean notice;
        private RemindBean remind;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public SystemBean getSystem() {
            return system;
        }

        public void setSystem(SystemBean system) {
            this.system = system;
        }

        public ChatBean getChat() {
            return chat;
        }

        public void setChat(ChatBean chat) {
            this.chat = chat;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public void setNotice(NoticeBean notice) {
            this.notice = notice;
        }

        public RemindBean getRemind() {
            return remind;
        }

        public void setRemind(RemindBean remind) {
            this.remind = remind;
        }

        public static class SystemBean {

            private int unreadNum;
            private DataBeanXX data;

            public int getUnreadNum() {
                return unreadNum;
            }

            public void setUnreadNum(int unreadNum) {
                this.unreadNum = unreadNum;
            }

            public DataBeanXX getData() {
                return data;
            }

            public void setData(DataBeanXX data) {
                this.data = data;
            }

            /**
             * Shared entry shape: both ChatBean.DataBeanX and RemindBean.DataBean extend it, so a
             * change to its fields changes the entries of all three groups.
             */
            public static class DataBeanXX {

                /**
                 * A primitive int, so it reads 0 in any entry where it was never set.
                 */
                private int time;
                private String content;

                public int getTime() {
                    return time;
                }

                public void setTime(int time) {
                    this.time = time;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }

        public static class ChatBean {

            private int unreadNum;
            private DataBeanX data;

            public int getUnreadNum() {
                return unreadNum;
            }

            public void setUnreadNum(int unreadNum) {
                this.unreadNum = unreadNum;
            }

            public DataBeanX getData() {
                return data;
            }

            public void setData(DataBeanX data) {
                this.data = data;
            }

            /**
             * Adds nothing to DataBeanXX; a DataBeanX can be passed wherever a DataBeanXX is
             * expected, but not the other way round.
             */
            public static class DataBeanX extends SystemBean.DataBeanXX {
            }
        }

        public static class NoticeBean {

            private int unreadNum;
            /**
             * An int time kept on the group itself rather than in a nested entry, unlike the other
             * three groups.
             */
            private int commentTime;
            private String alias;

            public int getUnreadNum() {
                return unreadNum;
            }

            public void setUnreadNum(int unreadNum) {
                this.unreadNum = unreadNum;
            }

            public int getCommentTime() {
                return commentTime;
            }

            public void setCommentTime(int commentTime) {
                this.commentTime = commentTime;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }
        }

        public static class RemindBean {

            private int unreadNum;
            private DataBean data;

            public int getUnreadNum() {
                return unreadNum;
            }

            public void setUnreadNum(int unreadNum) {
                this.unreadNum = unreadNum;
            }

            public DataBean getData() {
                return data;
            }

            public void setData(DataBean data) {
                this.data = data;
            }

            /**
             * Same shape as DataBeanX in ChatBean, but the two are distinct subclasses, so one
             * can't be assigned to a field typed as the other.
             */
            public static class DataBean extends SystemBean.DataBeanXX {
            }
        }
    }
}
