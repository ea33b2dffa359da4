/*
 * Holds data, which carries an orderId string and a nested wechat object whose only value is
 * appId.
 */
package com.telnono.quanmin.app.server.bean;

public class WXPayBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Reading appId goes through data, then wechat, then appId; either object may be null if
         * never set, so each step needs a check.
         */
        private WechatBean wechat;
        private String orderId;

        public WechatBean getWechat() {
            return wechat;
        }

        public void setWechat(WechatBean wechat) {
            this.wechat = wechat;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public static class WechatBean {

            private String appId;

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }
        }
    }
}
