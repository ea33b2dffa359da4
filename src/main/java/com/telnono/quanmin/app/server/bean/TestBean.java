/*
 * Carries one server reply whose data part is a detailed goods record. The outer envelope has the
 * same shape as ShareCodBean (msg wrapper, data, action, int status) but declares its own nested
 * MsgBean and DataBean, so the two classes' nested types are distinct and cannot be assigned to
 * each other. DataBean holds scalar goods fields, a string list and four lists whose element types
 * are the nested beans further down. All members are plain fields behind trivial getters and
 * setters, so unset objects read as null and unset ints as 0. Unlike ShareCodBean, TestBean does
 * not extend Basebean.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

/**
 * <p>商品详情</p>
 */
public class TestBean {


    private MsgBean msg;
    private DataBean data;
    private String action;
    /**
     * status is a primitive int, so a missing status reads as 0, the same as an explicit 0.
     */
    private int status;

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * This MsgBean only wraps one string. It is a separate type from ShareCodBean.MsgBean even
     * though both have the same single field.
     */
    public static class MsgBean {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Ids here are Strings while counts and flags are ints. Comparing goods_id with the int
     * goodsId of SpecListsBean or SpecMatchDataBean therefore needs a conversion; for example,
     * "42" must be parsed to 42.
     */
    public static class DataBean {

        private String goods_id;
        private String cat_id;
        private String goods_sn;
        private String goods_name;
        private String seller_id;
        private String seller_name;
        /**
         * is_show is an int, not a boolean, so callers test it against integer values, and an
         * unset field reads as 0.
         */
        private int is_show;
        private String goods_thumb;
        /**
         * Every price field is held as text, so any sum or comparison needs the caller to parse
         * it, and a null or non-numeric string fails at that parse rather than here.
         */
        private String coin_price;
        private String cost_price;
        private String rmb_price;
        private String market_price;
        /**
         * market_price_info is a separate String from market_price, and setting one leaves the
         * other unchanged.
         */
        private String market_price_info;
        private String check_price;
        /**
         * sell_number and show_sell_number are two independent ints, and nothing here makes one
         * follow the other.
         */
        private int sell_number;
        private int show_sell_number;
        private String desc_url;
        private String exchange_explain;
        private int goods_number;
        /**
         * The setters accept any int, and nothing here checks buy_min_num against buy_max_num. An
         * unset limit reads as 0.
         */
        private int buy_min_num;
        private int buy_max_num;
        /**
         * is_real is an int flag like is_show, so any check on it is an integer comparison, and an
         * unset value reads as 0.
         */
        private int is_real;
        /**
         * tag_ids is one String, while the tag records themselves arrive separately in
         * goods_tagList. Nothing here keeps the two consistent.
         */
        private String tag_ids;
        /**
         * express_fee is a String like the prices, so it too needs parsing before any sum.
         */
        private String express_fee;
        private String delivery_address;
        /**
         * The field is named order and is reached through getOrder and setOrder. It holds a plain
         * int that nothing in this class uses for sorting.
         */
        private int order;
        /**
         * 拼爱心
         */
        private int pec_now_num;//拼爱心已支持正数
        private String pec_target_num;//拼爱心目标爱心数
        private String pec_price; //金额
        /**
         * total_target_num is an int kept apart from pec_target_num, and nothing here computes
         * either from the other.
         */
        private int total_target_num;//商品的总爱心数
        private String pec_rule_url;//拼爱心规则图
        /**
         * coin_or_pec is a String, so it must be compared with equals against "1" or "2", not with
         * an int. An unset value is null, which matches neither.
         */
        private String coin_or_pec;//1-ADB 2-PEC
        private int goods_proportion;//增加比例
        /**
         * Each outside price link is paired with its price string, but the pairs are independent
         * fields, so either half may be set without the other.
         */
        private String jd_price_url; //京东商城链接
        private String jd_price; //京东商城价格
        private String tm_price_url; //淘宝商城链接
        private String tm_price; //淘宝商城价格


        /**
         * Each list getter below returns the stored list itself, not a copy, so edits through the
         * result change this bean. Each list is null until its setter runs.
         */
        private List<String> banner_image;
        private List<GoodsTagListBean> goods_tagList;
        private List<GoodsSkuBean> goods_sku;
        /**
         * specLists and specMatchData are separate lists, and nothing in this class links an entry
         * of one to an entry of the other.
         */
        private List<SpecListsBean> specLists;
        private List<SpecMatchDataBean> specMatchData;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getSeller_name() {
            return seller_name;
        }

        public void setSeller_name(String seller_name) {
            this.seller_name = seller_name;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getGoods_thumb() {
            return goods_thumb;
        }

        public void setGoods_thumb(String goods_thumb) {
            this.goods_thumb = goods_thumb;
        }

        public String getCoin_price() {
            return coin_price;
        }

        public void setCoin_price(String coin_price) {
            this.coin_price = coin_price;
        }

        public String getCost_price() {
            return cost_price;
        }

        public void setCost_price(String cost_price) {
            this.cost_price = cost_price;
        }

        public String getRmb_price() {
            return rmb_price;
        }

        public void setRmb_price(String rmb_price) {
            this.rmb_price = rmb_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getMarket_price_info() {
            return market_price_info;
        }

        public void setMarket_price_info(String market_price_info) {
            this.market_price_info = market_price_info;
        }

        public String getCheck_price() {
            return check_price;
        }

        public void setCheck_price(String check_price) {
            this.check_price = check_price;
        }

        public int getSell_number() {
            return sell_number;
        }

        public void setSell_number(int sell_number) {
            this.sell_number = sell_number;
        }

        public int getShow_sell_number() {
            return show_sell_number;
        }

        public void setShow_sell_number(int show_sell_number) {
            this.show_sell_number = show_sell_number;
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

        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        public int getBuy_min_num() {
            return buy_min_num;
        }

        public void setBuy_min_num(int buy_min_num) {
            this.buy_min_num = buy_min_num;
        }

        public int getBuy_max_num() {
            return buy_max_num;
        }

        public void setBuy_max_num(int buy_max_num) {
            this.buy_max_num = buy_max_num;
        }

        public int getIs_real() {
            return is_real;
        }

        public void setIs_real(int is_real) {
            this.is_real = is_real;
        }

        public String getTag_ids() {
            return tag_ids;
        }

        public void setTag_ids(String tag_ids) {
            this.tag_ids = tag_ids;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public void setExpress_fee(String express_fee) {
            this.express_fee = express_fee;
        }

        public String getDelivery_address() {
            return delivery_address;
        }

        public void setDelivery_address(String delivery_address) {
            this.delivery_address = delivery_address;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getPec_now_num() {
            return pec_now_num;
        }

        public void setPec_now_num(int pec_now_num) {
            this.pec_now_num = pec_now_num;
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

        public int getTotal_target_num() {
            return total_target_num;
        }

        public void setTotal_target_num(int total_target_num) {
            this.total_target_num = total_target_num;
        }

        public String getPec_rule_url() {
            return pec_rule_url;
        }

        public void setPec_rule_url(String pec_rule_url) {
            this.pec_rule_url = pec_rule_url;
        }

        public String getCoin_or_pec() {
            return coin_or_pec;
        }

        public void setCoin_or_pec(String coin_or_pec) {
            this.coin_or_pec = coin_or_pec;
        }

        public int getGoods_proportion() {
            return goods_proportion;
        }

        public void setGoods_proportion(int goods_proportion) {
            this.goods_proportion = goods_proportion;
        }

        public String getJd_price_url() {
            return jd_price_url;
        }

        public void setJd_price_url(String jd_price_url) {
            this.jd_price_url = jd_price_url;
        }

        public String getJd_price() {
            return jd_price;
        }

        public void setJd_price(String jd_price) {
            this.jd_price = jd_price;
        }

        public String getTm_price_url() {
            return tm_price_url;
        }

        public void setTm_price_url(String tm_price_url) {
            this.tm_price_url = tm_price_url;
        }

        public String getTm_price() {
            return tm_price;
        }

        public void setTm_price(String tm_price) {
            this.tm_price = tm_price;
        }

        public List<String> getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(List<String> banner_image) {
            this.banner_image = banner_image;
        }

        public List<GoodsTagListBean> getGoods_tagList() {
            return goods_tagList;
        }

        public void setGoods_tagList(List<GoodsTagListBean> goods_tagList) {
            this.goods_tagList = goods_tagList;
        }

        public List<GoodsSkuBean> getGoods_sku() {
            return goods_sku;
        }

        public void setGoods_sku(List<GoodsSkuBean> goods_sku) {
            this.goods_sku = goods_sku;
        }

        public List<SpecListsBean> getSpecLists() {
            return specLists;
        }

        public void setSpecLists(List<SpecListsBean> specLists) {
            this.specLists = specLists;
        }

        public List<SpecMatchDataBean> getSpecMatchData() {
            return specMatchData;
        }

        public void setSpecMatchData(List<SpecMatchDataBean> specMatchData) {
            this.specMatchData = specMatchData;
        }

        /**
         * GoodsTagListBean pairs a tag id with a tag name, both held as Strings.
         */
        public static class GoodsTagListBean {

            private String tag_id;
            private String tag_name;

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
        }

        /**
         * GoodsSkuBean is a bare name/value pair of Strings, with no type or unit attached to
         * sku_value.
         */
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

        /**
         * SpecListsBean uses camelCase names, unlike the snake_case fields of DataBean. Its
         * goodsId is an int, where DataBean's goods_id is a String.
         */
        public static class SpecListsBean {

            /**
             * sid is an int, as is goodsId, and neither is checked against anything here.
             */
            private int sid;
            private String specShowName;
            /**
             * specShowValue is one String and specShowValues is a list. They are separate fields,
             * and nothing here derives either from the other.
             */
            private String specShowValue;
            private int goodsId;
            /**
             * addtime is an int, so whatever it holds must fit in 32 signed bits, up to
             * 2147483647.
             */
            private int addtime;
            private List<String> specShowValues;

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public String getSpecShowName() {
                return specShowName;
            }

            public void setSpecShowName(String specShowName) {
                this.specShowName = specShowName;
            }

            public String getSpecShowValue() {
                return specShowValue;
            }

            public void setSpecShowValue(String specShowValue) {
                this.specShowValue = specShowValue;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public int getAddtime() {
                return addtime;
            }

            public void setAddtime(int addtime) {
                this.addtime = addtime;
            }

            public List<String> getSpecShowValues() {
                return specShowValues;
            }

            public void setSpecShowValues(List<String> specShowValues) {
                this.specShowValues = specShowValues;
            }
        }

        /**
         * SpecMatchDataBean repeats goods_thumb, coin_price, check_price, pec_price and
         * pec_target_num from DataBean with the same names and types, and adds its own mid,
         * showMatchDatas, goodsNumber and goodsId. Its values are stored separately, so one
         * entry's prices need not equal the outer record's.
         */
        public static class SpecMatchDataBean {

            private String goods_thumb;
            private String coin_price;
            private String check_price;
            /**
             * mid is an int kept alongside goodsId, and nothing here checks the two against each
             * other.
             */
            private int mid;
            /**
             * showMatchDatas is held as one String, not a list, so any splitting into parts is up
             * to the caller.
             */
            private String showMatchDatas;
            /**
             * goodsNumber has the same int type as DataBean's goods_number, but the two are
             * separate fields.
             */
            private int goodsNumber;
            private int goodsId;
            /**
             * pec_price and pec_target_num are Strings here as in DataBean, so the same parsing
             * applies before comparing them with an int count.
             */
            private String pec_price;
            private String pec_target_num;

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

            public int getMid() {
                return mid;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public String getShowMatchDatas() {
                return showMatchDatas;
            }

            public void setShowMatchDatas(String showMatchDatas) {
                this.showMatchDatas = showMatchDatas;
            }

            public int getGoodsNumber() {
                return goodsNumber;
            }

            public void setGoodsNumber(int goodsNumber) {
                this.goodsNumber = goodsNumber;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoods_thumb() {
                return goods_thumb;
            }

            public void setGoods_thumb(String goods_thumb) {
                this.goods_thumb = goods_thumb;
            }

            public String getCheck_price() {
                return check_price;
            }

            public void setCheck_price(String check_price) {
                this.check_price = check_price;
            }

            public String getCoin_price() {
                return coin_price;
            }

            public void setCoin_price(String coin_price) {
                this.coin_price = coin_price;
            }
        }
    }
}
