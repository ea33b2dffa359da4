/*
 * Holds the top of the shop main page as three lists: banners, boxes and promotions. Banners and
 * promotions each carry an icon, a title, a type and a target, and promotions add a position and a
 * subtitle. A box holds a list of content entries, each with a title, an int spread_type and a
 * String spread_target. The classes are plain holders, so each list is null until set and the
 * getters hand back the stored references.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class ShopMainTopBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setBanner is called. The three lists are independent, so any one may be set
         * while the others stay null.
         */
        private List<BannerBean> banner;
        private List<BoxBean> box;
        private List<PromotionBean> promotion;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<BoxBean> getBox() {
            return box;
        }

        public void setBox(List<BoxBean> box) {
            this.box = box;
        }

        public List<PromotionBean> getPromotion() {
            return promotion;
        }

        public void setPromotion(List<PromotionBean> promotion) {
            this.promotion = promotion;
        }

        public static class BannerBean {

            private String icon;
            private String title;
            /**
             * type and target are separate Strings, and nothing here ties the format of a target
             * to its type.
             */
            private String type;
            private String target;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }
        }

        public static class BoxBean {

            /**
             * A box has no fields besides this list, so a box with a null or empty content list
             * has nothing to show.
             */
            private List<ContentBean> content;

            public List<ContentBean> getContent() {
                return content;
            }

            public void setContent(List<ContentBean> content) {
                this.content = content;
            }

            public static class ContentBean {

                private String title;
                /**
                 * An int, unlike the String type fields on banners and promotions. It reads as 0
                 * when never set, so a 0 cannot be told apart from an unset value.
                 */
                private int spread_type;
                private String spread_target;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getSpread_type() {
                    return spread_type;
                }

                public void setSpread_type(int spread_type) {
                    this.spread_type = spread_type;
                }

                public String getSpread_target() {
                    return spread_target;
                }

                public void setSpread_target(String spread_target) {
                    this.spread_target = spread_target;
                }
            }
        }

        public static class PromotionBean {

            /**
             * A String; nothing here sorts promotions by it, so the list order stays as stored.
             */
            private String position;
            private String title;
            private String subtitle;
            private String icon;
            /**
             * Promotions pair type with target as banners do, but the two classes share no base,
             * so code handling both must treat them separately.
             */
            private String type;
            private String target;

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTarget() {
                return target;
            }

            public void setTarget(String target) {
                this.target = target;
            }
        }
    }
}
