package com.telnono.quanmin.app.ui.widget;

import com.telnono.quanmin.app.server.bean.BaseSkuModel;
import com.telnono.quanmin.app.ui.adapter.SkuAdapter;
import com.telnono.quanmin.app.utils.SkuUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap on a value of one spec group in the SKU popup. A value without stock (status 2) does
 * nothing; a chosen one is let go; any other is chosen in place of its group's earlier choice.
 * Then every value of every group is marked choosable (0) when some stock has it together with
 * the choices of the other groups, else out of stock (2), and the popup shows the matching price.
 */
public class ItemClickListener {
    private final UiData uiData;
    private final SkuAdapter adapter;

    public ItemClickListener(UiData uiData, SkuAdapter adapter) {
        this.uiData = uiData;
        this.adapter = adapter;
    }

    public void onItemClick(ProductModel.AttributesEntity.AttributeMembersEntity entity) {
        if (entity.getStatus() == 2) {
            return;
        }
        List<ProductModel.AttributesEntity.AttributeMembersEntity> selected = uiData.getSelectedEntities();
        if (entity.getStatus() == 1) {
            entity.setStatus(0);
            selected.remove(entity);
        } else {
            for (ProductModel.AttributesEntity.AttributeMembersEntity other : adapter.getAttributeMembersEntities()) {
                if (other.getStatus() == 1) {
                    other.setStatus(0);
                    selected.remove(other);
                }
            }
            entity.setStatus(1);
            selected.add(entity);
        }

        for (SkuAdapter groupAdapter : uiData.getAdapters()) {
            for (ProductModel.AttributesEntity.AttributeMembersEntity member : groupAdapter.getAttributeMembersEntities()) {
                if (member.getStatus() == 1) {
                    continue;
                }
                List<Integer> ids = new ArrayList<>();
                for (ProductModel.AttributesEntity.AttributeMembersEntity chosen : selected) {
                    if (chosen.getPosition() != member.getPosition()) {
                        ids.add(chosen.getAttributeMemberId());
                    }
                }
                ids.add(member.getAttributeMemberId());
                BaseSkuModel stock = uiData.getResult().get(SkuUtil.key(ids));
                member.setStatus(stock != null && stock.getGoodsNumber() > 0 ? 0 : 2);
            }
            groupAdapter.notifyDataSetChanged();
        }

        List<Integer> chosenIds = new ArrayList<>();
        for (ProductModel.AttributesEntity.AttributeMembersEntity chosen : selected) {
            chosenIds.add(chosen.getAttributeMemberId());
        }
        uiData.setCurrentskumodel(chosenIds.isEmpty() ? null : uiData.getResult().get(SkuUtil.key(chosenIds)));
        SkuUtil.setBabyShowData(uiData);
    }
}
