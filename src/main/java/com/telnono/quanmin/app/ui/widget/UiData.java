package com.telnono.quanmin.app.ui.widget;

import com.telnono.quanmin.app.server.bean.BaseSkuModel;
import com.telnono.quanmin.app.ui.adapter.SkuAdapter;
import com.telnono.quanmin.app.ui.widget.dialog.BabyPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of the SKU popup: the spec group names, one adapter per group, the chosen values,
 * the stock of every (partial) combination of value ids, the product's own prices and stock,
 * the combination chosen so far, and the popup itself.
 */
public class UiData {
    private final List<String> projecttype = new ArrayList<>();
    private final List<SkuAdapter> adapters = new ArrayList<>();
    private final List<ProductModel.AttributesEntity.AttributeMembersEntity> selectedEntities = new ArrayList<>();
    private Map<String, BaseSkuModel> result = new HashMap<>();
    private BaseSkuModel baseSkuModel;
    private BaseSkuModel currentskumodel;
    private BabyPopWindow mBottomSheetDialog;

    public List<String> getProjecttype() {
        return projecttype;
    }

    public List<SkuAdapter> getAdapters() {
        return adapters;
    }

    public List<ProductModel.AttributesEntity.AttributeMembersEntity> getSelectedEntities() {
        return selectedEntities;
    }

    public Map<String, BaseSkuModel> getResult() {
        return result;
    }

    public void setResult(Map<String, BaseSkuModel> result) {
        this.result = result;
    }

    public void setBaseSkuModel(BaseSkuModel baseSkuModel) {
        this.baseSkuModel = baseSkuModel;
    }

    /**
     * The stock entry of the values chosen so far, or the product's own one while nothing
     * matches.
     */
    public BaseSkuModel getCurrentskumodel() {
        return currentskumodel != null ? currentskumodel : baseSkuModel;
    }

    public void setCurrentskumodel(BaseSkuModel currentskumodel) {
        this.currentskumodel = currentskumodel;
    }

    public BabyPopWindow getmBottomSheetDialog() {
        return mBottomSheetDialog;
    }

    public void setmBottomSheetDialog(BabyPopWindow mBottomSheetDialog) {
        this.mBottomSheetDialog = mBottomSheetDialog;
    }
}
