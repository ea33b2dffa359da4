/*
 * Holds the details of one goods item inside a single DataBean. These include banner image
 * strings, a name, several prices, a sale count, delivery and fee text, links, and two lists of
 * small nested beans for tags and for SKU name-value pairs. Every scalar value, prices and counts
 * included, is a String, so any comparison or arithmetic needs a parse in the caller. The
 * accessors only store and return references, with no checks or conversions.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class CodDetailBean {

    /**
     * Null until setData is called, so a caller reading prices must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each entry is a plain string, and the list is returned as stored. It is null until set,
         * so an empty banner list and a missing one are different cases.
         */
        private List<String> banner_image;
        private String goods_name;
        /**
         * Nothing in this class reads this field or ties it to coin_price or pec_price, so any
         * link between them is up to callers.
         */
        private String coin_or_pec;
        /**
         * Prices such as this one, shop_price, rmb_price, market_price, pec_price and coin_price
         * are text, so comparing "9.9" with "10" as strings puts "10" first; parse them before
         * ordering by price.
         */
        private String check_price;
        private String shop_price;
        /**
         * A count kept as text, so adding to it means parsing first, and a non-numeric value would
         * make Integer.parseInt throw.
         */
        private String sell_number;
        private String rmb_price;
        private String delivery_address;
        /**
         * Also text, so a fee of "0" and one of "0.00" are different strings even though they are
         * equal as numbers.
         */
        private String express_fee;
        private String market_price;
        private String pec_target_num;
        private String pec_price;
        private String coin_price;
        /**
         * Tags here use Goods_tagBean, which is not the same type as CommodityLikeBean's
         * GoodsTagListBean even though both hold only tag_name, so the two lists are not
         * interchangeable.
         */
        private List<Goods_tagBean> goods_tag;
        /**
         * The link fields, jd_price_url, tm_price_url, desc_url and pec_rule_url, are unchecked
         * strings that may be null.
         */
        private String jd_price_url;
        private String tm_price_url;
        /**
         * Each GoodsSkuBean pairs a sku_name with a sku_value, and the list keeps whatever order
         * it was given and allows duplicate names.
         */
        private List<GoodsSkuBean> goods_sku;
        private String desc_url;
        private String exchange_explain;
        private String pec_rule_url;

        public List<String> getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(List<String> banner_image) {
            this.banner_image = banner_image;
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

        public String getCheck_price() {
            return check_price;
        }

        public void setCheck_price(String check_price) {
            this.check_price = check_price;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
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

        public String getDelivery_address() {
            return delivery_address;
        }

        public void setDelivery_address(String delivery_address) {
            this.delivery_address = delivery_address;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public void setExpress_fee(String express_fee) {
            this.express_fee = express_fee;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getPec_target_num() {
            return pec_target_num;
        }

        public void setPec_target_num(String pec_target_num) {
            this.pec_target_num = pec_target_num;
        }

        public String getPec_price() {
            return pec_price;
        }

        public void setPec_price(String pec_price) {
            this.pec_price = pec_price;
        }

        public String getCoin_price() {
            return coin_price;
        }

        public void setCoin_price(String coin_price) {
            this.coin_price = coin_price;
        }

        public List<Goods_tagBean> getGoods_tag() {
            return goods_tag;
        }

        public void setGoods_tag(List<Goods_tagBean> goods_tag) {
            this.goods_tag = goods_tag;
        }

        public String getJd_price_url() {
            return jd_price_url;
        }

        public void setJd_price_url(String jd_price_url) {
            this.jd_price_url = jd_price_url;
        }

        public String getTm_price_url() {
            return tm_price_url;
        }

        public void setTm_price_url(String tm_price_url) {
            this.tm_price_url = tm_price_url;
        }

        public List<GoodsSkuBean> getGoods_sku() {
            return goods_sku;
        }

        public void setGoods_sku(List<GoodsSkuBean> goods_sku) {
            this.goods_sku = goods_sku;
        }

        public String getDesc_url() {
            return desc_url;
        }

        public void setDesc_url(String desc_url) {
            this.desc_url = desc_url;
        }

        public String getExchange_explain() {
            return exchange_explain;
        }

        public void setExchange_explain(String exchange_explain) {
            this.exchange_explain = exchange_explain;
        }

        public String getPec_rule_url() {
            return pec_rule_url;
        }

        public void setPec_rule_url(String pec_rule_url) {
            this.pec_rule_url = pec_rule_url;
        }

        public static class GoodsSkuBean {

            private String sku_name;
            private String sku_value;

            public String getSku_name() {
                return sku_name;
            }

            public void setSku_name(String sku_name) {
                this.sku_name = sku_name;
            }

            public String getSku_value() {
                return sku_value;
            }

            public void setSku_value(String sku_value) {
                this.sku_value = sku_value;
            }
        }

        public static class Goods_tagBean {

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
