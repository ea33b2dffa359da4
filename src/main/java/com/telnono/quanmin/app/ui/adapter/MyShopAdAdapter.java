/*
 * Binds shipping-address entries into rows showing the consignee, the mobile number and a
 * space-joined province, city, district and address line, and marks the default address. Taps on
 * the delete and edit areas go to one AddressClickListen, set through setAddressClickListen, with
 * code 0 for delete or 1 for edit and the row's entry.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShopAddressListBean;

import java.util.List;

public class MyShopAdAdapter extends BaseQuickAdapter<ShopAddressListBean.DataBean.ListBean, BaseViewHolder> {

    public MyShopAdAdapter(int layoutResId, @Nullable List<ShopAddressListBean.DataBean.ListBean> data,Context context) {
        super(layoutResId, data);
        // mContext is the base adapter's field; it is overwritten with the context passed in.
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ShopAddressListBean.DataBean.ListBean dataBean) {
        baseViewHolder.setText(R.id.tv_name,dataBean.getConsignee())
                      .setText(R.id.tv_phone,dataBean.getMobile())
                      .setText(R.id.tv_address,dataBean.getProvince()+" "+dataBean.getCity()+" "+dataBean.getDistrict()+" "+dataBean.getAddress());
        // Only the exact string "1" shows the default marker; every other value takes the else
        // branch.
        if (dataBean.getDefault_status().equals("1")){
            baseViewHolder.setVisible(R.id.iv_address_defau,true);
        }else {
            baseViewHolder.setGone(R.id.iv_address_defau,false);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets the click; with none set, taps do nothing.
        baseViewHolder.setOnClickListener(R.id.rl_address_del, v -> {
            if (addressClickListen != null) {
                addressClickListen.setAdListen(0, dataBean);
            }
        });
        baseViewHolder.setOnClickListener(R.id.rl_address_write, v -> {
            if (addressClickListen != null) {
                addressClickListen.setAdListen(1, dataBean);
            }
        });
    }
    public interface AddressClickListen {
        /**
         * abb is 0 for delete and 1 for edit, as passed by convert.
         */
        void setAdListen(int abb, ShopAddressListBean.DataBean.ListBean dataBean);
    }

    public void setAddressClickListen(AddressClickListen addressClickListen) {
        this.addressClickListen = addressClickListen;
    }
    private MyShopAdAdapter.AddressClickListen addressClickListen;
}
