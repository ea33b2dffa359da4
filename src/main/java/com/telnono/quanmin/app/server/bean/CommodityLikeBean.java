/*
 * Holds a list of goods summaries inside one DataBean, each with a thumbnail, name, prices, sale
 * count, coin_or_pec, id and a list of tag beans. All values are strings or lists, and the classes
 * only store and return references, so any numeric use of prices or counts needs parsing by the
 * caller.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class CommodityLikeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, and the getter returns the stored list, so edits made through it reach
         * this DataBean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String goods_thumb;
            /**
             * sell_number is text as well, so comparing "900" and "1000" as strings puts "1000"
             * first.
             */
            private String sell_number;
            private String rmb_price;
            private String goods_name;
            private String coin_or_pec;
            private String coin_price;
            /**
             * Named goods_check_price here but check_price in CodDetailBean's DataBean, so code
             * copying between the two must map the names by hand.
             */
            private String goods_check_price;
            /**
             * Its element type, GoodsTagListBean, has the same single tag_name field as
             * CodDetailBean's Goods_tagBean, yet the two are unrelated types. Neither list can be
             * assigned to the other without building new objects.
             */
            private List<GoodsTagListBean> goods_tagList;
            /**
             * The id is text, so "07" and "7" are different ids under equals.
             */
            private String goods_id;

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getSell_number() {
                return sell_number;
            }

            public void setSell_number(String sell_number) {
                this.sell_number = sell_number;
            }

            public String getRmb_price() {
                return rmb_price;
            }

            public void setRmb_price(String rmb_price) {
                this.rmb_price = rmb_price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getCoin_or_pec() {
                return coin_or_pec;
            }

            public void setCoin_or_pec(String coin_or_pec) {
                this.coin_or_pec = coin_or_pec;
            }

            public String getCoin_price() {
                return coin_price;
            }

            public void setCoin_price(String coin_price) {
                this.coin_price = coin_price;
            }

            public String getGoods_check_price() {
                return goods_check_price;
            }

            public void setGoods_check_price(String goods_check_price) {
                this.goods_check_price = goods_check_price;
            }

            public List<GoodsTagListBean> getGoods_tagList() {
                return goods_tagList;
            }

            public void setGoods_tagList(List<GoodsTagListBean> goods_tagList) {
                this.goods_tagList = goods_tagList;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public static class GoodsTagListBean {

                private String tag_name;

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }
            }
        }
    }
}
