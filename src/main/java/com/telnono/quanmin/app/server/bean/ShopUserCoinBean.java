/*
 * Holds one DataBean with five string values: coin_or_pec, coin and pec counts, and two URL
 * strings. Access goes through getData(), which returns null until setData is called.
 */
package com.telnono.quanmin.app.server.bean;

public class ShopUserCoinBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String coin_or_pec;
        /**
         * The counts are kept as strings, so any arithmetic needs a parse first, and the caller
         * must handle a null or non-numeric value.
         */
        private String coin_num;
        private String pec_num;
        private String explain_url;
        private String service_url;

        public String getCoin_or_pec() {
            return coin_or_pec;
        }

        public void setCoin_or_pec(String coin_or_pec) {
            this.coin_or_pec = coin_or_pec;
        }

        public String getCoin_num() {
            return coin_num;
        }

        public void setCoin_num(String coin_num) {
            this.coin_num = coin_num;
        }

        public String getPec_num() {
            return pec_num;
        }

        public void setPec_num(String pec_num) {
            this.pec_num = pec_num;
        }

        public String getExplain_url() {
            return explain_url;
        }

        public void setExplain_url(String explain_url) {
            this.explain_url = explain_url;
        }

        public String getService_url() {
            return service_url;
        }

        public void setService_url(String service_url) {
            this.service_url = service_url;
        }
    }
}
