package com.telnono.quanmin.app.utils;

import com.telnono.quanmin.app.server.bean.BaseSkuModel;
import com.telnono.quanmin.app.ui.widget.UiData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules of the SKU popup: reading a stock entry's values, the stock of every partial
 * combination of value ids, and showing the chosen entry's price.
 */
public class SkuUtil {

    /**
     * The values of a match text "规格值{业务编码}-规格值{业务编码}", e.g. "1.5 L{001}-千克{007}"
     * gives "1.5 L" and "千克".
     */
    public static String[] convertStrToArray(String str) {
        return str.split("\\{[^}]*\\}-?");
    }

    /**
     * For each stock key ("1;12;21") every non-empty part of it ("1", "12", "1;12", ...) with the
     * summed stock of all entries that contain it; a part's prices are those of its first entry.
     */
    public static Map<String, BaseSkuModel> skuCollection(Map<String, BaseSkuModel> stocks) {
        Map<String, BaseSkuModel> result = new HashMap<>();
        for (Map.Entry<String, BaseSkuModel> stock : stocks.entrySet()) {
            String[] ids = stock.getKey().split(";");
            for (int mask = 1; mask < (1 << ids.length); mask++) {
                List<Integer> part = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    if ((mask & (1 << i)) != 0) {
                        part.add(Integer.parseInt(ids[i]));
                    }
                }
                String key = key(part);
                BaseSkuModel sum = result.get(key);
                if (sum == null) {
                    sum = copy(stock.getValue());
                    result.put(key, sum);
                } else {
                    sum.setGoodsNumber(sum.getGoodsNumber() + stock.getValue().getGoodsNumber());
                }
            }
        }
        return result;
    }

    /**
     * The key of a set of value ids: ascending, joined by ";". Ids are group * 10 + value, so
     * ascending is the groups' order.
     */
    public static String key(List<Integer> ids) {
        List<Integer> sorted = new ArrayList<>(ids);
        Collections.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (Integer id : sorted) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(id);
        }
        return sb.toString();
    }

    /**
     * Shows the price and stock of the entry chosen so far in the popup.
     */
    public static void setBabyShowData(UiData uiData) {
        BaseSkuModel current = uiData.getCurrentskumodel();
        if (uiData.getmBottomSheetDialog() != null && current != null) {
            uiData.getmBottomSheetDialog().showPriceAndSku(current, current.getCoinPrice());
        }
    }

    private static BaseSkuModel copy(BaseSkuModel model) {
        BaseSkuModel copy = new BaseSkuModel();
        copy.setCoinPrice(model.getCoinPrice());
        copy.setCheckPrice(model.getCheckPrice());
        copy.setGoods_thumb(model.getGoods_thumb());
        copy.setPec_target_num(model.getPec_target_num());
        copy.setPec_price(model.getPec_price());
        copy.setGoodsNumber(model.getGoodsNumber());
        return copy;
    }
}
