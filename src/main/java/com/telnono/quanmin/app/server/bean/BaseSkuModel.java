/*
 * Holds one product spec's prices, thumbnail and stock count, either filled through setters or
 * copied from a spec match. All prices are strings, while goodsNumber is an int.
 */
package com.telnono.quanmin.app.server.bean;

public class BaseSkuModel {

    private String coinPrice;
    private String checkPrice;
    private String goods_thumb;
    private String pec_target_num;
    private String pec_price;
    /**
     * The only numeric field; every price stays a string, so arithmetic needs parsing first.
     */
    private int goodsNumber;

    public BaseSkuModel() {
    }

    public String getCoinPrice() {
        return coinPrice;
    }

    public void setCoinPrice(String coinPrice) {
        this.coinPrice = coinPrice;
    }

    public String getCheckPrice() {
        return checkPrice;
    }

    public void setCheckPrice(String checkPrice) {
        this.checkPrice = checkPrice;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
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

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    /**
     * Copies the six values one to one from the spec match, renaming snake_case getters to
     * camelCase fields, for example getCoin_price into coinPrice. A null match throws
     * NullPointerException.
     */
    public BaseSkuModel(TestBean.DataBean.SpecMatchDataBean match) {
        this.coinPrice = match.getCoin_price();
        this.checkPrice = match.getCheck_price();
        this.goods_thumb = match.getGoods_thumb();
        this.pec_target_num = match.getPec_target_num();
        this.pec_price = match.getPec_price();
        this.goodsNumber = match.getGoodsNumber();
    }
}
