/*
 * Models a list of orders: DataBean wraps one list, and each ListBean describes one order with its
 * goods, prices and statuses, all as Strings. The list and each field stay null until set.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class OrderListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, and an empty list is not the same as null, so code that shows orders has
         * two no-order cases to handle.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Carries the goods fields of OrderDetailBean.GoodsBean except goods_id, plus the pay,
         * shipping and order statuses and order_sn, all in one flat object, so reading a row needs
         * no nested lookups.
         */
        public static class ListBean {

            private String goods_thumb;
            private String goods_number;
            private String goods_name;
            private String coin_or_pec;
            /**
             * Prices are Strings, as in OrderDetailBean, so a value such as "10.50" keeps its text
             * and must be parsed before any sum.
             */
            private String goods_coin_price;
            private String goods_check_price;
            /**
             * The three status fields are separate Strings with no fixed values in this code, and
             * none is derived from the others.
             */
            private String pay_status;
            private String shipping_status;
            /**
             * order_sn is the only identifier in a row, since this type has no goods_id.
             */
            private String order_sn;
            private String order_status;

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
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

            public String getGoods_coin_price() {
                return goods_coin_price;
            }

            public void setGoods_coin_price(String goods_coin_price) {
                this.goods_coin_price = goods_coin_price;
            }

            public String getGoods_check_price() {
                return goods_check_price;
            }

            public void setGoods_check_price(String goods_check_price) {
                this.goods_check_price = goods_check_price;
            }

            public String getPay_status() {
                return pay_status;
            }

            public void setPay_status(String pay_status) {
                this.pay_status = pay_status;
            }

            public String getShipping_status() {
                return shipping_status;
            }

            public void setShipping_status(String shipping_status) {
                this.shipping_status = shipping_status;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }
        }
    }
}
