/*
 * Gson target for the bid response. The snake_case field names match the JSON keys, so each field
 * is filled from the key of the same name and stays null, or 0 for ints, when that key is absent.
 * The top level holds req_id and a single ad, which groups four sections: ad_info, text_info,
 * flow_info and deep_link. PCNativeBannerInfo builds this object from a 200 reply. PCNativeAdData
 * reads title and description from flow_info, and the image, landing page and tracking URLs from
 * ad_info.
 */
package com.android.adsdk.flowinfo;

import java.util.List;

public class PCNativeADResponseBean {

    /**
     * Null when the JSON has no ad key.
     */
    private AdBean ad;
    /**
     * The underscore lets Gson match the req_id key with no naming policy, so renaming the field
     * stops it from being filled.
     */
    private String req_id;

    public AdBean getAd() {
        return this.ad;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public String getReq_id() {
        return this.req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    /**
     * Each of the four sections stays null when its key is missing from the ad object.
     */
    public static class AdBean {
        private AdInfoBean ad_info;
        private DeepLinkBean deep_link;
        private FlowInfoBean flow_info;
        private TextInfoBean text_info;

        public AdInfoBean getAd_info() {
            return this.ad_info;
        }

        public void setAd_info(AdInfoBean ad_info) {
            this.ad_info = ad_info;
        }

        public DeepLinkBean getDeep_link() {
            return this.deep_link;
        }

        public void setDeep_link(DeepLinkBean deep_link) {
            this.deep_link = deep_link;
        }

        public FlowInfoBean getFlow_info() {
            return this.flow_info;
        }

        public void setFlow_info(FlowInfoBean flow_info) {
            this.flow_info = flow_info;
        }

        public TextInfoBean getText_info() {
            return this.text_info;
        }

        public void setText_info(TextInfoBean text_info) {
            this.text_info = text_info;
        }

        /**
         * Text and rating values exactly as the server sends them. star and comment_count read 0
         * when absent, which looks the same as a 0 the server actually sent.
         */
        public static class TextInfoBean {
            private String app_icon;
            private int comment_count;
            private String desc1;
            private String desc2;
            private int star;

            public String getApp_icon() {
                return this.app_icon;
            }

            public void setApp_icon(String app_icon) {
                this.app_icon = app_icon;
            }

            public int getComment_count() {
                return this.comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public String getDesc1() {
                return this.desc1;
            }

            public void setDesc1(String desc1) {
                this.desc1 = desc1;
            }

            public String getDesc2() {
                return this.desc2;
            }

            public void setDesc2(String desc2) {
                this.desc2 = desc2;
            }

            public int getStar() {
                return this.star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            /**
             * Declared after the accessors but mapped like the other fields, because Gson matches
             * by name, not by position.
             */
            private String title;

            public String getTitle() {
                return this.title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * PCNativeAdData.getTitle and getDesc read title and desc from this section. package_size
         * and package_version stay strings, so any units or format come straight from the server.
         */
        public static class FlowInfoBean {
            private String click_button_text;
            private int comment_count;
            private String desc;
            /**
             * An int, so a missing download_count and a sent 0 both read as 0.
             */
            private int download_count;
            private String package_name;
            private String package_size;
            private String package_version;
            private int play_count;
            private int star;

            public String getClick_button_text() {
                return this.click_button_text;
            }

            public void setClick_button_text(String click_button_text) {
                this.click_button_text = click_button_text;
            }

            public int getComment_count() {
                return this.comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public String getDesc() {
                return this.desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getDownload_count() {
                return this.download_count;
            }

            public void setDownload_count(int download_count) {
                this.download_count = download_count;
            }

            public String getPackage_name() {
                return this.package_name;
            }

            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }

            public String getPackage_size() {
                return this.package_size;
            }

            public void setPackage_size(String package_size) {
                this.package_size = package_size;
            }

            public String getPackage_version() {
                return this.package_version;
            }

            public void setPackage_version(String package_version) {
                this.package_version = package_version;
            }

            public int getPlay_count() {
                return this.play_count;
            }

            public void setPlay_count(int play_count) {
                this.play_count = play_count;
            }

            public int getStar() {
                return this.star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            private String title;

            public String getTitle() {
                return this.title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * All three values are kept as raw strings. min_version is not parsed into a comparable
         * number here.
         */
        public static class DeepLinkBean {
            private String app_link;
            private String min_version;
            private String no_installed_type;

            public String getApp_link() {
                return this.app_link;
            }

            public void setApp_link(String app_link) {
                this.app_link = app_link;
            }

            public String getMin_version() {
                return this.min_version;
            }

            public void setMin_version(String min_version) {
                this.min_version = min_version;
            }

            public String getNo_installed_type() {
                return this.no_installed_type;
            }

            public void setNo_installed_type(String no_installed_type) {
                this.no_installed_type = no_installed_type;
            }
        }

        /**
         * Supplies img_url, lpg_url (used as the jump URL) and the pv and click URL lists to
         * PCNativeAdData.
         */
        public static class AdInfoBean {
            private int acttype;
            private String admtype;
            private String apak_name;
            private int h;
            private String img_url;
            private String lpg_url;
            private String res_id;
            /**
             * A single int here, while the request sends trctype as a list.
             */
            private int trctype;
            private int w;
            /**
             * onAdClicked requests each entry once with a GET, after the landing page is opened.
             */
            private List<String> cli_url;
            /**
             * With no element type given, Gson fills these three lists with generic objects such
             * as strings, doubles or maps, so readers must cast each element.
             */
            private List<?> dwe_url;
            private List<?> dws_url;
            private List<?> inst_url;
            /**
             * onAdExposure requests each entry once with a GET.
             */
            private List<String> pv_url;

            public int getActtype() {
                return this.acttype;
            }

            public void setActtype(int acttype) {
                this.acttype = acttype;
            }

            public String getAdmtype() {
                return this.admtype;
            }

            public void setAdmtype(String admtype) {
                this.admtype = admtype;
            }

            public String getApak_name() {
                return this.apak_name;
            }

            public void setApak_name(String apak_name) {
                this.apak_name = apak_name;
            }

            public int getH() {
                return this.h;
            }

            public void setH(int h) {
                this.h = h;
            }

            public String getImg_url() {
                return this.img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getLpg_url() {
                return this.lpg_url;
            }

            public void setLpg_url(String lpg_url) {
                this.lpg_url = lpg_url;
            }

            public String getRes_id() {
                return this.res_id;
            }

            public void setRes_id(String res_id) {
                this.res_id = res_id;
            }

            public int getTrctype() {
                return this.trctype;
            }

            public void setTrctype(int trctype) {
                this.trctype = trctype;
            }

            public int getW() {
                return this.w;
            }

            public void setW(int w) {
                this.w = w;
            }

            public List<String> getCli_url() {
                return this.cli_url;
            }

            public void setCli_url(List<String> cli_url) {
                this.cli_url = cli_url;
            }

            public List<?> getDwe_url() {
                return this.dwe_url;
            }

            public void setDwe_url(List<?> dwe_url) {
                this.dwe_url = dwe_url;
            }

            public List<?> getDws_url() {
                return this.dws_url;
            }

            public void setDws_url(List<?> dws_url) {
                this.dws_url = dws_url;
            }

            public List<?> getInst_url() {
                return this.inst_url;
            }

            public void setInst_url(List<?> inst_url) {
                this.inst_url = inst_url;
            }

            public List<String> getPv_url() {
                return this.pv_url;
            }

            public void setPv_url(List<String> pv_url) {
                this.pv_url = pv_url;
            }
        }
    }


}
