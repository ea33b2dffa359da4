package com.telnono.quanmin.app.ui.widget;

import com.telnono.quanmin.app.server.bean.BaseSkuModel;

/**
 * Single-method callback. The price arrives as a preformatted String, not a number.
 */
public interface onViewChange {
    /**
     * 显示价格与规格
     * @param baseSpecs
     * @param price
     */
    void showPriceAndSku(BaseSkuModel baseSpecs, String price);
}
