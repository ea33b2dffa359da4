/*
 * Models an unpaid order as one flat DataBean that mixes delivery address, goods, buyer alias and
 * payment fields, rather than splitting them into nested parts as OrderDetailBean does.
 */
package com.telnono.quanmin.app.server.bean;

public class OrderNoPayDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The first three fields hold the same kind of content as OrderDetailBean.AddressBean,
         * placed directly on this bean.
         */
        private String consignee;
        private String mobile;
        private String address;
        /**
         * goods_id is kept here, unlike in OrderListBean.ListBean, so the goods can be referred to
         * from an unpaid order.
         */
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        /**
         * alias is a String, as in NewUserBean.InfoBean, and nothing here links the two.
         */
        private String alias;
        private String order_sn;
        /**
         * order_time is the one int field, so it reads 0 rather than null when unset, and it can
         * hold at most 2147483647.
         */
        private int order_time;
        /**
         * pay_fee and pay_goods_number are Strings, so a fee and a count must be parsed before
         * computing anything from them, such as a total.
         */
        private String pay_fee;
        private String pay_goods_number;

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_time() {
            return order_time;
        }

        public void setOrder_time(int order_time) {
            this.order_time = order_time;
        }

        public String getPay_fee() {
            return pay_fee;
        }

        public void setPay_fee(String pay_fee) {
            this.pay_fee = pay_fee;
        }

        public String getPay_goods_number() {
            return pay_goods_number;
        }

        public void setPay_goods_number(String pay_goods_number) {
            this.pay_goods_number = pay_goods_number;
        }
    }
}
