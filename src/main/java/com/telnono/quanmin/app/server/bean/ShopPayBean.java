/*
 * Holds the payment page data for one goods item: id, name, thumbnail, quantity and pay mode. It
 * also has a check price, a coin price with its explanation, and a pec price with mode and account
 * explanations and a rule URL. Then come the pec progress counts, an express fee, a task-finished
 * flag and a default address. Prices and fees are Strings, while the pec progress pair is kept as
 * ints. Everything is plain getters and setters with no checks between fields.
 */
package com.telnono.quanmin.app.server.bean;

public class ShopPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String goods_id;
        private String goods_name;
        private String goods_thumb;
        private String goods_number;
        /**
         * A String, and nothing here checks that the coin or pec fields matching it are filled in.
         */
        private String pay_mode;
        private String check_price;
        private String coin_price;
        private String coin_mode_explain;
        private String pec_price;
        private String pec_mode_explain;
        private String pec_account_explain;
        private String pec_rule_url;
        /**
         * pec_now_num and pec_target_num are ints that read as 0 when unset. A caller turning them
         * into a percentage must guard against pec_target_num being 0 and avoid plain int
         * division. For example, with now 3 and target 10, 3 / 10 gives 0, while 3 * 100 / 10
         * gives 30.
         */
        private int pec_now_num;
        private int pec_target_num;
        private String express_fee;
        /**
         * A String flag, not a boolean, and nothing here limits its values.
         */
        private String is_finish_task;
        /**
         * Null until setDefault_address is called, so check it before reading fields. Its type
         * extends ShopAddressListBean.DataBean.ListBean, so it offers the same address getters as
         * an entry of the address list.
         */
        private DefaultAddressBean default_address;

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

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getPay_mode() {
            return pay_mode;
        }

        public void setPay_mode(String pay_mode) {
            this.pay_mode = pay_mode;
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

        public String getCoin_mode_explain() {
            return coin_mode_explain;
        }

        public void setCoin_mode_explain(String coin_mode_explain) {
            this.coin_mode_explain = coin_mode_explain;
        }

        public String getPec_price() {
            return pec_price;
        }

        public void setPec_price(String pec_price) {
            this.pec_price = pec_price;
        }

        public String getPec_mode_explain() {
            return pec_mode_explain;
        }

        public void setPec_mode_explain(String pec_mode_explain) {
            this.pec_mode_explain = pec_mode_explain;
        }

        public String getPec_account_explain() {
            return pec_account_explain;
        }

        public void setPec_account_explain(String pec_account_explain) {
            this.pec_account_explain = pec_account_explain;
        }

        public String getPec_rule_url() {
            return pec_rule_url;
        }

        public void setPec_rule_url(String pec_rule_url) {
            this.pec_rule_url = pec_rule_url;
        }

        public int getPec_now_num() {
            return pec_now_num;
        }

        public void setPec_now_num(int pec_now_num) {
            this.pec_now_num = pec_now_num;
        }

        public int getPec_target_num() {
            return pec_target_num;
        }

        public void setPec_target_num(int pec_target_num) {
            this.pec_target_num = pec_target_num;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public void setExpress_fee(String express_fee) {
            this.express_fee = express_fee;
        }

        public String getIs_finish_task() {
            return is_finish_task;
        }

        public void setIs_finish_task(String is_finish_task) {
            this.is_finish_task = is_finish_task;
        }

        public DefaultAddressBean getDefault_address() {
            return default_address;
        }

        public void setDefault_address(DefaultAddressBean default_address) {
            this.default_address = default_address;
        }

        /** The default address: the fields of an address-list entry. */
        public static class DefaultAddressBean extends ShopAddressListBean.DataBean.ListBean {
        }
    }
}
