/*
 * Carries one server reply as plain mutable fields: an outer envelope with a status code, an
 * action string and a message wrapper, plus a nested DataBean holding one goods record with its
 * help_, thumbsup_ and share_ counters. Nothing here validates, converts or derives a value, and
 * every getter returns exactly what its setter last stored. A field that was never set reads as
 * null for objects and 0 for ints. Callers read status and msg from the envelope and the goods
 * figures from getData(), which is null until setData runs.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

import java.util.List;

public class ShareCodBean extends Basebean {

    /**
     * msg is a wrapper object rather than the text itself, so reading the message takes
     * getMsg().getMsg(), and the outer call returns null when no wrapper was set.
     */
    private MsgBean msg;
    private DataBean data;
    private String action;
    /**
     * status is a primitive int, so an unset status reads as 0 and cannot be told apart from a
     * status that was explicitly 0.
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
     * MsgBean holds a single string and, unlike the outer class and DataBean, does not extend
     * Basebean.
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
     * DataBean extends Basebean like the outer class. Its prices and sales figure are kept as
     * String and its counters as int, so any arithmetic on a price needs the caller to parse it
     * first, and a null or non-numeric string fails at that parse rather than here.
     */
    public static class DataBean extends Basebean {
        /**
         * market_price : 价格信息
         * goods_id : 产品编号
         * goods_name : 产品名称
         * goods_thumb : 产品缩略图
         * help_now_num : 已助力
         * target_num : 目标助力
         * help_garget_num : 助力结果
         * coin_price : 产品爱心价
         * rmb_price : 产品市场价
         * sell_number：销量
         */

        private String market_price;
        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        /**
         * help_now_num and target_num are both ints, so a caller can compare them with plain
         * arithmetic: with help_now_num 3 and target_num 10, the gap is 10 - 3 = 7. help_progress
         * and help_status are separate strings, and nothing in this class computes them from these
         * counts.
         */
        private int help_now_num;
        private int thumpsup_num;
        private int share_group_target;
        private int share_group_num;
        private int share_friend_num;
        private int help_garget_num;
        private int target_num;
        private int thumbsup_time;
        /**
         * thumbsup_status is an int, so any state it encodes is compared as a number, and an unset
         * value reads as 0.
         */
        private int thumbsup_status;
        private String coin_price;
        private String rmb_price;
        /**
         * sell_number is a String here, while TestBean.DataBean holds its sell_number as an int,
         * so copying between the two beans needs an explicit conversion.
         */
        private String sell_number;
        private String help_progress;
        private String help_status;
        /**
         * The three share_ strings are stored independently, and setting one never fills or
         * changes the others.
         */
        private String share_url;
        private String share_wechat_group;
        private String share_friend_circle;
        private String collect_help;//集助力
        private int tuijian_num;
        private String cash_bonus_des;
        /**
         * goods_tagList is typed List<?>, so callers can only read its elements as Object and
         * cannot add anything but null. TestBean.DataBean types the same-named list as
         * List<GoodsTagListBean>.
         */
        private List<?> goods_tagList;
        private List<String> help_rule;

        public String getCash_bonus_des() {
            return cash_bonus_des;
        }

        public void setCash_bonus_des(String cash_bonus_des) {
            this.cash_bonus_des = cash_bonus_des;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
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

        public int getShare_group_num() {
            return share_group_num;
        }

        public void setShare_group_num(int share_group_num) {
            this.share_group_num = share_group_num;
        }

        public int getHelp_now_num() {
            return help_now_num;
        }

        public void setHelp_now_num(int help_now_num) {
            this.help_now_num = help_now_num;
        }

        public int getThumpsup_num() {
            return thumpsup_num;
        }

        public void setThumpsup_num(int thumpsup_num) {
            this.thumpsup_num = thumpsup_num;
        }

        public int getShare_group_target() {
            return share_group_target;
        }

        public void setShare_group_target(int share_group_target) {
            this.share_group_target = share_group_target;
        }

        public int getShare_friend_num() {
            return share_friend_num;
        }

        public void setShare_friend_num(int share_friend_num) {
            this.share_friend_num = share_friend_num;
        }

        public int getHelp_garget_num() {
            return help_garget_num;
        }

        public void setHelp_garget_num(int help_garget_num) {
            this.help_garget_num = help_garget_num;
        }

        public int getTarget_num() {
            return target_num;
        }

        public void setTarget_num(int target_num) {
            this.target_num = target_num;
        }

        public int getThumbsup_time() {
            return thumbsup_time;
        }

        public void setThumbsup_time(int thumbsup_time) {
            this.thumbsup_time = thumbsup_time;
        }

        public int getThumbsup_status() {
            return thumbsup_status;
        }

        public void setThumbsup_status(int thumbsup_status) {
            this.thumbsup_status = thumbsup_status;
        }

        public String getCoin_price() {
            return coin_price;
        }

        public void setCoin_price(String coin_price) {
            this.coin_price = coin_price;
        }

        public String getRmb_price() {
            return rmb_price;
        }

        public void setRmb_price(String rmb_price) {
            this.rmb_price = rmb_price;
        }

        public String getSell_number() {
            return sell_number;
        }

        public void setSell_number(String sell_number) {
            this.sell_number = sell_number;
        }

        public String getHelp_progress() {
            return help_progress;
        }

        public void setHelp_progress(String help_progress) {
            this.help_progress = help_progress;
        }

        public String getHelp_status() {
            return help_status;
        }

        public void setHelp_status(String help_status) {
            this.help_status = help_status;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_wechat_group() {
            return share_wechat_group;
        }

        public void setShare_wechat_group(String share_wechat_group) {
            this.share_wechat_group = share_wechat_group;
        }

        public String getShare_friend_circle() {
            return share_friend_circle;
        }

        public void setShare_friend_circle(String share_friend_circle) {
            this.share_friend_circle = share_friend_circle;
        }

        public String getCollect_help() {
            return collect_help;
        }

        public void setCollect_help(String collect_help) {
            this.collect_help = collect_help;
        }

        public int getTuijian_num() {
            return tuijian_num;
        }

        public void setTuijian_num(int tuijian_num) {
            this.tuijian_num = tuijian_num;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result show up
         * in this bean. The result is null if no list was set.
         */
        public List<?> getGoods_tagList() {
            return goods_tagList;
        }

        public void setGoods_tagList(List<?> goods_tagList) {
            this.goods_tagList = goods_tagList;
        }

        /**
         * As with goods_tagList, the returned list is the bean's own reference and is null until
         * setHelp_rule is called.
         */
        public List<String> getHelp_rule() {
            return help_rule;
        }

        public void setHelp_rule(List<String> help_rule) {
            this.help_rule = help_rule;
        }
    }
}
