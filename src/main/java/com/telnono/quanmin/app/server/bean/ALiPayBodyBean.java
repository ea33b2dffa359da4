/*
 * Wraps a pay-result body whose only nested object, alipay_trade_app_pay_response, carries an
 * out_trade_no string.
 */
package com.telnono.quanmin.app.server.bean;

public class ALiPayBodyBean {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(AlipayTradeAppPayResponseBean alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    /**
     * Only out_trade_no is kept from this object; any other keys it carries have no field here.
     */
    public static class AlipayTradeAppPayResponseBean {

        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
