/*
 * Wires a colour group and a size group into shared UiData with a stock map and a popup. It then
 * taps spec values and checks each value's status, the combined stock and the price the popup
 * shows. Each adapter's ItemClickListener holds the same UiData, so a tap in one group recomputes
 * the other group through the lookup built by SkuUtil.skuCollection. In these checks status 1 is
 * chosen, 0 is selectable and 2 cannot be chosen.
 */
package com.telnono.quanmin.app.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.BaseSkuModel;
import com.telnono.quanmin.app.ui.widget.ItemClickListener;
import com.telnono.quanmin.app.ui.widget.ProductModel;
import com.telnono.quanmin.app.ui.widget.UiData;
import com.telnono.quanmin.app.ui.widget.dialog.BabyPopWindow;
import com.telnono.quanmin.app.utils.SkuUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import server.AppTestRunner;

/** Choosing specs in the goods' popup, as CommodityDetailNewActivity joins it. */
@RunWith(AppTestRunner.class)
public class SkuAdapterTest {

    /**
     * Sets a coin price and a goods count; used both for the goods as a whole and for each spec
     * combination.
     */
    private static BaseSkuModel stock(String price, int number) {
        BaseSkuModel model = new BaseSkuModel();
        model.setCoinPrice(price);
        model.setGoodsNumber(number);
        return model;
    }

    /**
     * A spec value holds its group index, an id and the name shown; stock keys join a colour id
     * and a size id with ';'.
     */
    private static ProductModel.AttributesEntity.AttributeMembersEntity member(int group, int id, String name) {
        return new ProductModel.AttributesEntity.AttributeMembersEntity(group, id, name);
    }

    @Test
    public void aChosenValueLeavesOnlyValuesInStockWithItAndShowsItsPrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UiData uiData = new UiData();
        // The goods as a whole: price 9 and five in stock.
        uiData.setBaseSkuModel(stock("9", 5));
        // The group titles follow the group indexes 0 and 1 given to the members below.
        uiData.getProjecttype().addAll(Arrays.asList("颜色", "尺码"));
        SkuAdapter colours = new SkuAdapter(Arrays.asList(member(0, 1, "红"), member(0, 2, "蓝")));
        SkuAdapter sizes = new SkuAdapter(Arrays.asList(member(1, 11, "S"), member(1, 12, "M")));
        uiData.getAdapters().addAll(Arrays.asList(colours, sizes));
        Map<String, BaseSkuModel> stocks = new HashMap<>();
        // Blue (id 2) appears only with M, at a count of zero, so it ends up unavailable. Red (id
        // 1) has S with 3 and M with 1.
        stocks.put("1;11", stock("10", 3));
        stocks.put("2;12", stock("20", 0));
        stocks.put("1;12", stock("30", 1));
        // skuCollection turns the per-combination map into the lookup that the click listeners
        // consult.
        uiData.setResult(SkuUtil.skuCollection(stocks));
        for (SkuAdapter adapter : uiData.getAdapters()) {
            adapter.setOnClickListener(new ItemClickListener(uiData, adapter));
        }
        // The popup is stored in UiData so that a tap can write the chosen price into its tv_price
        // view.
        BabyPopWindow popup = new BabyPopWindow(activity, uiData);
        uiData.setmBottomSheetDialog(popup);

        FrameLayout parent = new FrameLayout(activity);
        View red = colours.getView(0, null, parent);
        red.findViewById(R.id.tv_sku_name).performClick();
        assertEquals(1, colours.getAttributeMembersEntities().get(0).getStatus());
        // 蓝 has no stock at all; with 红 chosen both sizes are in stock.
        assertEquals(2, colours.getAttributeMembersEntities().get(1).getStatus());
        assertEquals(0, sizes.getAttributeMembersEntities().get(0).getStatus());
        // With only red chosen, the stock is the sum over red's combinations: 3 for S plus 1 for M
        // gives 4.
        assertEquals(4, uiData.getCurrentskumodel().getGoodsNumber());

        View m = sizes.getView(1, null, parent);
        m.findViewById(R.id.tv_sku_name).performClick();
        // With red and M both chosen, only the key 1;12 matches, so its price 30 replaces the base
        // 9 in the model and on the popup.
        assertEquals("30", uiData.getCurrentskumodel().getCoinPrice());
        assertEquals("30", ((TextView) popup.getContentView().findViewById(R.id.tv_price)).getText().toString());

        // A value without stock can't be chosen; tapping the chosen one lets it go.
        colours.getView(1, null, parent).findViewById(R.id.tv_sku_name).performClick();
        // Blue still has status 2 after the tap, so the tap was ignored.
        assertEquals(2, colours.getAttributeMembersEntities().get(1).getStatus());
        // A second tap on M unselects it, setting it back to 0 and the stock back to red's total
        // of 4.
        m.findViewById(R.id.tv_sku_name).performClick();
        assertEquals(0, sizes.getAttributeMembersEntities().get(1).getStatus());
        assertEquals(4, uiData.getCurrentskumodel().getGoodsNumber());
    }
}
