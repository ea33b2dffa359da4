/*
 * getView reuses a row view when the list offers one, otherwise inflates item_sku, then writes the
 * value's name and picks text and background colours from its status. Every bind replaces the name
 * view's click listener with one holding this row's entity, which goes to the ItemClickListener
 * when one is set. The adapter reads the very list it was given, so a caller that changes statuses
 * in it and redraws the list sees the new colours.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.widget.ItemClickListener;
import com.telnono.quanmin.app.ui.widget.ProductModel;

import java.util.List;

/**
 * The values of one spec group in the goods' spec popup. A value is choosable (status 0), chosen
 * (1, red) or out of stock (2, grey, not tappable); a tap goes to the group's ItemClickListener.
 */
public class SkuAdapter extends BaseAdapter {

    private final List<ProductModel.AttributesEntity.AttributeMembersEntity> attributeMembersEntities;
    private ItemClickListener onClickListener;

    public SkuAdapter(List<ProductModel.AttributesEntity.AttributeMembersEntity> attributeMembersEntities) {
        this.attributeMembersEntities = attributeMembersEntities;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<ProductModel.AttributesEntity.AttributeMembersEntity> getAttributeMembersEntities() {
        return attributeMembersEntities;
    }

    public void setOnClickListener(ItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return attributeMembersEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return attributeMembersEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_sku, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_sku_name);
        final ProductModel.AttributesEntity.AttributeMembersEntity entity = attributeMembersEntities.get(position);
        tvName.setText(entity.getName());
        // Status 0, or any value besides 1 and 2, falls to default: dark text on the grey
        // background. Both colours are set in each case, so a recycled cell does not keep another
        // state's look.
        switch (entity.getStatus()) {
            case 1:
                tvName.setTextColor(Color.WHITE);
                tvName.setBackgroundColor(parent.getResources().getColor(R.color.tvRed));
                break;
            case 2:
                tvName.setTextColor(Color.parseColor("#acacac"));
                tvName.setBackgroundColor(Color.parseColor("#f2f2f2"));
                break;
            default:
                tvName.setTextColor(parent.getResources().getColor(R.color.tvBlack));
                tvName.setBackgroundColor(Color.parseColor("#f2f2f2"));
                break;
        }
        // Set whatever the status, so the listener also receives out-of-stock values.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onItemClick(entity);
                }
            }
        });
        return convertView;
    }
}
