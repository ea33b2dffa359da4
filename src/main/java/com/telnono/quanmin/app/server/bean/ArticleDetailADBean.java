/*
 * Splits an article-page ad response into ad_info, holding the lpg_url link, and flow_info,
 * holding a title.
 */
package com.telnono.quanmin.app.server.bean;

public class ArticleDetailADBean {

    private AdInfoBean ad_info;
    private FlowInfoBean flow_info;

    public AdInfoBean getAd_info() {
        return ad_info;
    }

    public void setAd_info(AdInfoBean ad_info) {
        this.ad_info = ad_info;
    }

    public FlowInfoBean getFlow_info() {
        return flow_info;
    }

    public void setFlow_info(FlowInfoBean flow_info) {
        this.flow_info = flow_info;
    }

    /**
     * Keeps only lpg_url from the ad object; other keys are ignored.
     */
    public static class AdInfoBean {

        private String lpg_url;

        public String getLpg_url() {
            return lpg_url;
        }

        public void setLpg_url(String lpg_url) {
            this.lpg_url = lpg_url;
        }
    }

    /**
     * Keeps only the title string from the flow object.
     */
    public static class FlowInfoBean {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
