/*
 * Models one order's details as four parts (goods, delivery address, order record and courier),
 * each a nested bean under DataBean. All values are Strings, including counts, prices and times,
 * so callers parse them before doing math or formatting dates. Any part or field that was never
 * set stays null.
 */
package com.telnono.quanmin.app.server.bean;

public class OrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each getter returns null until its setter has run, so a reader must check that a part is
     * present before reading its fields.
     */
    public static class DataBean {

        private GoodsBean goods;
        private AddressBean address;
        private OrderBean order;
        private ExpressBean express;

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public ExpressBean getExpress() {
            return express;
        }

        public void setExpress(ExpressBean express) {
            this.express = express;
        }

        /**
         * Field names keep their underscores and the accessors copy them, e.g.
         * getGoods_coin_price, so a rename must change the field, getter and setter together to
         * keep the pattern.
         */
        public static class GoodsBean {

            private String goods_thumb;
            private String goods_name;
            /**
             * goods_number is a String, so a count like "3" must be parsed before use.
             */
            private String goods_number;
            /**
             * coin_or_pec is a String with no fixed set of values in this code; goods_coin_price
             * and goods_check_price are separate price strings, and neither is derived from the
             * other here.
             */
            private String coin_or_pec;
            private String goods_coin_price;
            private String goods_check_price;
            private String goods_id;

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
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

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }
        }

        /**
         * Holds the delivery contact as three Strings; the address is one string, not split into
         * parts.
         */
        public static class AddressBean {

            private String consignee;
            private String mobile;
            private String address;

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
        }

        /**
         * Times and the shipping status are Strings, and nothing here converts them, so a time
         * given as seconds or as formatted text is kept as it is.
         */
        public static class OrderBean {

            /**
             * OrderListBean.ListBean and OrderNoPayDetailBean carry a field with this same name.
             */
            private String order_sn;
            private String order_time;
            private String pay_time;
            private String send_time;
            private String shipping_status;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getOrder_time() {
                return order_time;
            }

            public void setOrder_time(String order_time) {
                this.order_time = order_time;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public String getSend_time() {
                return send_time;
            }

            public void setSend_time(String send_time) {
                this.send_time = send_time;
            }

            public String getShipping_status() {
                return shipping_status;
            }

            public void setShipping_status(String shipping_status) {
                this.shipping_status = shipping_status;
            }
        }

        /**
         * Courier details: an image reference, a name, a phone and a card number, all Strings and
         * all null until set.
         */
        public static class ExpressBean {

            private String expressHeadImg;
            private String expressName;
            private String expressPhone;
            private String expressCardNum;

            public String getExpressHeadImg() {
                return expressHeadImg;
            }

            public void setExpressHeadImg(String expressHeadImg) {
                this.expressHeadImg = expressHeadImg;
            }

            public String getExpressName() {
                return expressName;
            }

            public void setExpressName(String expressName) {
                this.expressName = expressName;
            }

            public String getExpressPhone() {
                return expressPhone;
            }

            public void setExpressPhone(String expressPhone) {
                this.expressPhone = expressPhone;
            }

            public String getExpressCardNum() {
                return expressCardNum;
            }

            public void setExpressCardNum(String expressCardNum) {
                this.expressCardNum = expressCardNum;
            }
        }
    }
}
