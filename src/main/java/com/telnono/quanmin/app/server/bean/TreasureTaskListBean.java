/*
 * Holds a list of group entries: each DataBean carries display strings, state strings and a
 * content list of ContentBean items. Each ContentBean repeats the group's title, tip, status,
 * tip_status, tid and jump_desc names and adds the other jump_ fields, which only items have. Both
 * nested types extend Basebean, so they carry whatever that parent adds. Every value, including
 * the status fields, is a String.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;
import java.util.List;

public class TreasureTaskListBean {

    /**
     * Stays null until setData is called; the getter hands back the stored list itself, so changes
     * made to it show through this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A group entry; tid, status, tip, tip_status and jump_desc exist both here and on each
     * ContentBean, so code must pick which level it reads.
     */
    public static class DataBean extends Basebean {

        /**
         * description_state, tip_status, status and sub_head_status are strings, not numbers or
         * booleans, so tests on them compare text and must allow null when never set.
         */
        private String description_state;
        private String details_image;
        private String image_url;
        private String title;
        private String sub_head;
        private String details;
        /**
         * Null until set; a null list and an empty list are different states, and the getter
         * passes either through unchanged.
         */
        private List<ContentBean> content;
        private String tip;
        private String jump_desc;
        private String tip_status;
        private String status;
        /**
         * tid is text as well; entries with the same tid are neither merged nor checked here.
         */
        private String tid;
        private String sub_head_status;

        public String getDescription_state() {
            return description_state;
        }

        public void setDescription_state(String description_state) {
            this.description_state = description_state;
        }

        public String getDetails_image() {
            return details_image;
        }

        public void setDetails_image(String details_image) {
            this.details_image = details_image;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_head() {
            return sub_head;
        }

        public void setSub_head(String sub_head) {
            this.sub_head = sub_head;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getJump_desc() {
            return jump_desc;
        }

        public void setJump_desc(String jump_desc) {
            this.jump_desc = jump_desc;
        }

        public String getTip_status() {
            return tip_status;
        }

        public void setTip_status(String tip_status) {
            this.tip_status = tip_status;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getSub_head_status() {
            return sub_head_status;
        }

        public void setSub_head_status(String sub_head_status) {
            this.sub_head_status = sub_head_status;
        }

        /**
         * One item of a group's content list; as a static nested class it holds no link back to
         * the DataBean that lists it.
         */
        public static class ContentBean extends Basebean {

            /**
             * Shares its name with the group's tip, as title does, but is a separate field, so
             * setting one never changes the other.
             */
            private String tip;
            private String title;
            private String jump_desc;
            private String status;
            private String tip_status;
            private String tid;
            /**
             * jump_type, jump_clip_board, jump_pack_name_an and jump_url are free strings with no
             * validation; only items carry them, while the group has just jump_desc.
             */
            private String jump_type;
            private String jump_clip_board;
            private String jump_pack_name_an;
            private String jump_url;

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getJump_desc() {
                return jump_desc;
            }

            public void setJump_desc(String jump_desc) {
                this.jump_desc = jump_desc;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTip_status() {
                return tip_status;
            }

            public void setTip_status(String tip_status) {
                this.tip_status = tip_status;
            }

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getJump_type() {
                return jump_type;
            }

            public void setJump_type(String jump_type) {
                this.jump_type = jump_type;
            }

            public String getJump_clip_board() {
                return jump_clip_board;
            }

            public void setJump_clip_board(String jump_clip_board) {
                this.jump_clip_board = jump_clip_board;
            }

            public String getJump_pack_name_an() {
                return jump_pack_name_an;
            }

            public void setJump_pack_name_an(String jump_pack_name_an) {
                this.jump_pack_name_an = jump_pack_name_an;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }
        }
    }
}
