/*
 * Three-level wrapper whose innermost list, getData().getResults().getUatm_tbk_item(), holds item
 * entries. Each item extends Basebean and carries an id, title, picture URL, an is_tmall value,
 * volume, four final-price strings (plain and coupon, each with a _wap variant), coupon info,
 * remaining count and a click URL. Every value is a String, so numbers and flags must be parsed by
 * the caller, and each level is null until its setter runs.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;
import java.util.List;

public class TBKCouponsListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ResultsBean results;

        public ResultsBean getResults() {
            return results;
        }

        public void setResults(ResultsBean results) {
            this.results = results;
        }

        public static class ResultsBean {

            private List<UatmTbkItemBean> uatm_tbk_item;

            public List<UatmTbkItemBean> getUatm_tbk_item() {
                return uatm_tbk_item;
            }

            public void setUatm_tbk_item(List<UatmTbkItemBean> uatm_tbk_item) {
                this.uatm_tbk_item = uatm_tbk_item;
            }

            /**
             * Extending Basebean lets each item go wherever a Basebean is expected, such as a list
             * typed on that base.
             */
            public static class UatmTbkItemBean extends Basebean {

                private String num_iid;
                private String title;
                private String pict_url;
                /**
                 * Kept as a string rather than a boolean, so checks compare text, and null means
                 * it was never set.
                 */
                private String is_tmall;
                /**
                 * A count held as text, so parse it before sorting or summing; as strings, "9"
                 * sorts after "10".
                 */
                private String volume;
                /**
                 * Price held as text, so convert it before comparing; as strings, "9.9" sorts
                 * after "10.0".
                 */
                private String zk_final_price;
                /**
                 * Each _wap variant is its own field with its own setter, so setting one price
                 * leaves the other unchanged.
                 */
                private String zk_final_price_wap;
                /**
                 * The coupon price is separate from zk_final_price, and no code here derives one
                 * from the other.
                 */
                private String coupon_zk_final_price;
                private String coupon_zk_final_price_wap;
                private String coupon_infosec;
                /**
                 * Remaining count as text; a null or non-numeric value needs handling before any
                 * parse.
                 */
                private String coupon_remain_count;
                /**
                 * Stored exactly as set, with no check that it is a well-formed URL.
                 */
                private String coupon_click_url;

                public String getNum_iid() {
                    return num_iid;
                }

                public void setNum_iid(String num_iid) {
                    this.num_iid = num_iid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPict_url() {
                    return pict_url;
                }

                public void setPict_url(String pict_url) {
                    this.pict_url = pict_url;
                }

                public String getIs_tmall() {
                    return is_tmall;
                }

                public void setIs_tmall(String is_tmall) {
                    this.is_tmall = is_tmall;
                }

                public String getVolume() {
                    return volume;
                }

                public void setVolume(String volume) {
                    this.volume = volume;
                }

                public String getZk_final_price() {
                    return zk_final_price;
                }

                public void setZk_final_price(String zk_final_price) {
                    this.zk_final_price = zk_final_price;
                }

                public String getZk_final_price_wap() {
                    return zk_final_price_wap;
                }

                public void setZk_final_price_wap(String zk_final_price_wap) {
                    this.zk_final_price_wap = zk_final_price_wap;
                }

                public String getCoupon_zk_final_price() {
                    return coupon_zk_final_price;
                }

                public void setCoupon_zk_final_price(String coupon_zk_final_price) {
                    this.coupon_zk_final_price = coupon_zk_final_price;
                }

                public String getCoupon_zk_final_price_wap() {
                    return coupon_zk_final_price_wap;
                }

                public void setCoupon_zk_final_price_wap(String coupon_zk_final_price_wap) {
                    this.coupon_zk_final_price_wap = coupon_zk_final_price_wap;
                }

                public String getCoupon_infosec() {
                    return coupon_infosec;
                }

                public void setCoupon_infosec(String coupon_infosec) {
                    this.coupon_infosec = coupon_infosec;
                }

                public String getCoupon_remain_count() {
                    return coupon_remain_count;
                }

                public void setCoupon_remain_count(String coupon_remain_count) {
                    this.coupon_remain_count = coupon_remain_count;
                }

                public String getCoupon_click_url() {
                    return coupon_click_url;
                }

                public void setCoupon_click_url(String coupon_click_url) {
                    this.coupon_click_url = coupon_click_url;
                }
            }
        }
    }
}
