/*
 * Edits one saved shipping address. onCreate reads the address bean from the intent extra
 * "dataBean", copies its province, city, district and default flag into fields, binds the views
 * and prefills them. Tapping the region row runs an AddressPickTask, and its callback overwrites
 * mProvince, mCity, mCounty and the region label, so the request sends either the picked region
 * or, if none was picked, the original one. The confirm button checks the four inputs in order and
 * posts every field, with the default flag as "1" or "0". On success the screen shows a toast,
 * posts "updateAddress" on RxBus and finishes.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShopAddressListBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.AddressPickTask;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ShopUpdateAddressActivity extends BaseActivity implements OnCheckDoubleClick {
    private EditText mEdName;
    private EditText mEdPhone;
    private TextView mTvRegion;
    private EditText mEdAddress;
    private Button mBtSure;
    private LinearLayout mLlRegion;
    /**
     * The region parts sent to the server are seeded from the bean and replaced together by
     * onAddressPicked; updateAddress sends these fields, never the text of mTvRegion.
     */
    private String mProvince;
    private String mCity;
    private String mCounty;
    private CheckBox mCbSelect;
    /**
     * This is the raw default flag from the bean: initData treats "0" as not default and any other
     * value as default.
     */
    private String mDefaultStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_update_address);
        // Pan mode shifts the window instead of resizing the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle("修改收货地址");
        mTitle.setRightTextColor(getResources().getColor(R.color.tvRedNoChange));
        Intent intent = getIntent();
        if (intent != null) {
            // The cast requires the extra to be a ListBean, and the lines below read from it
            // directly, so the activity needs to be started with this extra.
            dataBean = (ShopAddressListBean.DataBean.ListBean) intent.getSerializableExtra("dataBean");
            mProvince = dataBean.getProvince();
            mCity = dataBean.getCity();
            mCounty = dataBean.getDistrict();
            mDefaultStatus = dataBean.getDefault_status();
        }
        // Views must be bound before initData writes into them.
        initFindView();
        initData();
    }

    /**
     * This is the address being edited; its address_id identifies the record in the update
     * request.
     */
    private ShopAddressListBean.DataBean.ListBean dataBean;

    private void initFindView() {
        // The activity passes itself as the OnCheckDoubleClick target, so one listener instance
        // serves both the confirm button and the region row.
        CheckDoubleClickListener clickListener = new CheckDoubleClickListener(this);
        mEdName = (EditText) findViewById(R.id.ed_name);
        mEdPhone = (EditText) findViewById(R.id.ed_phone);
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        mEdAddress = (EditText) findViewById(R.id.ed_address);
        mBtSure = (Button) findViewById(R.id.bt_sure);
        mLlRegion = (LinearLayout) findViewById(R.id.ll_region);
        mCbSelect = (CheckBox) findViewById(R.id.cb_select);
        mBtSure.setOnClickListener(clickListener);
        mLlRegion.setOnClickListener(clickListener);
    }

    private void initData() {
        if (dataBean != null) {
            mEdName.setText(dataBean.getConsignee());
            mEdPhone.setText(dataBean.getMobile());
            // The label joins the three parts with single spaces, e.g. "A B C"; on submit only
            // whether it is empty is checked.
            mTvRegion.setText(dataBean.getProvince() + " " + dataBean.getCity() + " " + dataBean.getDistrict());
            mEdAddress.setText(dataBean.getAddress());
            // For example, default_status "0" leaves the box unchecked, while "1" or any other
            // value checks it.
            if (mDefaultStatus.equals("0")) {
                mCbSelect.setChecked(false);
            } else {
                mCbSelect.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckDoubleClick(View v) {
        AddressPickTask task;
        switch (v.getId()) {
            case R.id.bt_sure:
                hideSoftInputFromWindow();
                // The checks run in order and stop at the first empty field, so each tap shows at
                // most one toast.
                if (TextUtils.isEmpty(mEdName.getText().toString())) {
                    NToast.shortToast(mContext, "收货人不能为空");
                } else if (TextUtils.isEmpty(mEdPhone.getText().toString())) {
                    NToast.shortToast(mContext, "手机号不能为空");
                } else if (TextUtils.isEmpty(mTvRegion.getText().toString())) {
                    NToast.shortToast(mContext, "地区不能为空");
                } else if (TextUtils.isEmpty(mEdAddress.getText().toString())) {
                    NToast.shortToast(mContext, "详细地址不能为空");
                } else {
                    // If any region part or the bean is null, nothing is sent and no message is
                    // shown.
                    if (mProvince != null && mCounty != null && mCity != null && dataBean != null) {
                        // A checked box maps to default_status "1" and an unchecked box to "0";
                        // every other argument is the same in both calls.
                        if (mCbSelect.isChecked()) {
                            updateAddress(dataBean.getAddress_id(), mEdName.getText().toString(), mEdPhone.getText().toString(), mProvince, mCity, mCounty, mEdAddress.getText().toString(), "1");
                        } else {
                            updateAddress(dataBean.getAddress_id(), mEdName.getText().toString(), mEdPhone.getText().toString(), mProvince, mCity, mCounty, mEdAddress.getText().toString(), "0");
                        }
                    }
                }
                break;
            case R.id.ll_region:
                //选择地区
                try {
                    // Each tap creates a new picker task, and the surrounding try catches and
                    // prints any exception raised while building or starting it.
                    task = new AddressPickTask(this);
                    task.setCallback(new AddressPickTask.Callback() {
                        @Override
                        public void onAddressInitFailed() {
                            NToast.shortToast(mContext, "数据初始化失败");
                        }

                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            // All three parts are replaced together, so the values sent always
                            // match the label set below.
                            mProvince = province.getAreaName();
                            mCity = city.getAreaName();
                            mCounty = county.getAreaName();
                            mTvRegion.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                        }
                    });
                    // The empty string is the only argument given to execute; the picked region
                    // comes back through the callback above.
                    task.execute("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 更改收货地址
     */
    private void updateAddress(String orderId, String consignee, String mobile, String province, String city, String district, String address, String is_default) {
        // orderId carries the address id and is sent under the key address_id, together with the
        // seven other form fields.
        Map<String, Object> params = new HashMap<>();
        params.put("address_id", orderId);
        params.put("consignee", consignee);
        params.put("mobile", mobile);
        params.put("province", province);
        params.put("city", city);
        params.put("district", district);
        params.put("address", address);
        params.put("default_status", is_default);
        // The map is POSTed to goods/address/updateAddress under the base URL returned by
        // TopAction.getNewContentUrl().
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getNewContentUrl() + "goods/address/updateAddress", params);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // isContinue marks success: the "updateAddress" event goes to any RxBus
                    // subscriber for that string before the screen closes.
                    if (result.isContinue) {
                        NToast.shortToast(mContext, "修改成功");
                        RxBus.getDefault().post("updateAddress");
                        finish();
                    } else {
                        // On failure the error text is read from the nested msg.msg of the body,
                        // and an empty string produces no toast.
                        JSONObject jsonObject = result.bodyData.optJSONObject("msg");
                        String msg = jsonObject.optString("msg");
                        if (msg != null && !TextUtils.isEmpty(msg)) {
                            NToast.shortToast(mContext, msg);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while handling the response is printed and reported through
                    // the analytics agent instead of escaping the callback.
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

}
