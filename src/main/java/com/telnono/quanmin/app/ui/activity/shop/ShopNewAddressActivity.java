/*
 * Collects a consignee, phone, region and street address, checks them, and posts them as a new
 * address to the goods/address/addAddress endpoint. Taps on the confirm button and the region row
 * both go through one CheckDoubleClickListener into onCheckDoubleClick. The region row opens an
 * AddressPickTask whose callback fills the three area-name fields and the region label. The
 * confirm path reads those fields, so a region must be picked before a save can be sent. On a
 * successful response the screen posts an "addAddress" event on RxBus and closes itself.
 */
package com.telnono.quanmin.app.ui.activity.shop;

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

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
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

public class ShopNewAddressActivity extends BaseActivity implements OnCheckDoubleClick {

    private EditText mEdName;
    private EditText mEdPhone;
    private TextView mTvRegion;
    private EditText mEdAddress;
    private Button mBtSure;
    private LinearLayout mLlRegion;
    private CheckBox mCbSelect;

    /**
     * Area names set only by the picker callback. They stay null until a region is picked, and the
     * save path sends nothing while any of them is null.
     */
    private String mProvince;
    private String mCounty;
    private String mCity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_new_address);
        // ADJUST_PAN pans the window instead of resizing it, so the focused field stays visible
        // above the soft keyboard.
        getWindow ().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle ("新建收货地址");
        initFindView ();

    }

    /**
     * Binds the form views and routes both clickable views through one CheckDoubleClickListener,
     * which calls back onCheckDoubleClick with the tapped view.
     */
    private void initFindView() {
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener (this);
        mEdName = (EditText) findViewById (R.id.ed_name);
        mEdPhone = (EditText) findViewById (R.id.ed_phone);
        mTvRegion = (TextView) findViewById (R.id.tv_region);
        mEdAddress = (EditText) findViewById (R.id.ed_address);
        mBtSure = (Button) findViewById (R.id.bt_sure);
        mLlRegion = (LinearLayout) findViewById (R.id.ll_region);
        mCbSelect = (CheckBox) findViewById (R.id.cb_select);

        mBtSure.setOnClickListener (checkDoubleClickListener);
        mLlRegion.setOnClickListener (checkDoubleClickListener);

    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId ()) {
            case R.id.bt_sure:
                hideSoftInputFromWindow ();
                // Checks run in form order and stop at the first empty field, so each tap shows at
                // most one toast. A value of only spaces counts as filled, because
                // TextUtils.isEmpty tests only for null or zero length.
                if (TextUtils.isEmpty (mEdName.getText ().toString ())) {
                    NToast.shortToast (mContext, "收货人不能为空");
                } else if (TextUtils.isEmpty (mEdPhone.getText ().toString ())) {
                    NToast.shortToast (mContext, "手机号不能为空");
                } else if (TextUtils.isEmpty (mTvRegion.getText ().toString ())) {
                    NToast.shortToast (mContext, "地区不能为空");
                } else if (TextUtils.isEmpty (mEdAddress.getText ().toString ())) {
                    NToast.shortToast (mContext, "详细地址不能为空");
                } else if (mProvince != null && mCounty != null && mCity != null) {
                    // The checkbox maps to default_status: checked sends "1" and unchecked sends
                    // "0". All other arguments are the same in both calls.
                    if (mCbSelect.isChecked ()) {
                        addAddress (mEdName.getText ().toString (), mEdPhone.getText ().toString (), mProvince, mCity, mCounty, mEdAddress.getText ().toString (), "1");
                    } else {
                        addAddress (mEdName.getText ().toString (), mEdPhone.getText ().toString (), mProvince, mCity, mCounty, mEdAddress.getText ().toString (), "0");
                    }

                }
                break;
            case R.id.ll_region:
                // Any exception while building or starting the picker task is only printed, so the
                // tap then has no visible effect.
                try {
                    AddressPickTask task = new AddressPickTask (ShopNewAddressActivity.this);
                    task.setCallback (new AddressPickTask.Callback () {
                        @Override
                        public void onAddressInitFailed() {
                            NToast.shortToast (mContext, "数据初始化失败");
                        }

                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            // Names are stored apart from the label because addAddress sends
                            // province, city and county as separate fields. For example, picking
                            // A, B and C stores those three names and shows "A B C".
                            mProvince = province.getAreaName ();
                            mCity = city.getAreaName ();
                            mCounty = county.getAreaName ();

                            mTvRegion.setText (province.getAreaName () + " " + city.getAreaName () + " " + county.getAreaName ());
                        }
                    });
                    task.execute ("");
                } catch (Exception e) {
                    e.printStackTrace ();
                }

                break;
            default:
                break;
        }

    }

    /**
     * Packs the form values into the request map under the server's field names, where district
     * carries the county name. The request is sent with ServerControlNew, and the response arrives
     * in serverFinish.
     */
    private void addAddress(String consignee, String mobile, String province, String city, String district,
                            String address, String default_status) {
        Map<String, Object> map = new HashMap<> ();
        map.put ("consignee", consignee);
        map.put ("mobile", mobile);
        map.put ("province", province);
        map.put ("city", city);
        map.put ("district", district);
        map.put ("address", address);
        map.put ("default_status", default_status);

        ServerControlNew sc = new ServerControlNew (1, TopAction.getNewContentUrl () + "goods/address/addAddress", map);
        sc.serverListener = new ServerControlNew.ServerListener () {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // On success a toast is shown, the string event addAddress goes out on the
                    // default RxBus and the screen finishes. On failure the error text is read
                    // from the nested msg object's msg field and shown only when non-empty.
                    if (result.isContinue) {
                        NToast.shortToast (mContext, "保存成功");
                        RxBus.getDefault ().post ("addAddress");
                        finish ();
                    } else {
                        JSONObject msg = result.bodyData.optJSONObject ("msg");
                        String s = msg.optString ("msg");
                        if (s != null && !TextUtils.isEmpty (s)) {
                            NToast.shortToast (mContext, s);
                        }
                    }
                } catch (Exception e) {
                    // Errors raised while handling the response are printed and also reported
                    // through MobclickAgent.
                    e.printStackTrace ();
                    MobclickAgent.reportError (mContext, e);
                }
            }
        };
        sc.startVolley ();
    }
}
