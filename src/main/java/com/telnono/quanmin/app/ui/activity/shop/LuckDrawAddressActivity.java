/*
 * Collects a shipping address for a lottery prize and submits it as a prize order. The static
 * starter puts the goods id and prize log id into the intent, and onCreate reads them back. Taps
 * on the region row and the confirm button both go through one CheckDoubleClickListener to
 * onCheckDoubleClick. The region row opens AddressPickTask, whose callback stores the province,
 * city and county names and shows them. The confirm button checks the fields and then calls
 * addAddress, which posts all eight values; on success it posts "luckDrawWebView" on RxBus and
 * closes the activity.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.AddressPickTask;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增地址
 */
public class LuckDrawAddressActivity extends BaseActivity implements OnCheckDoubleClick {

    private Button mBtSure;
    private EditText mEdName;
    private EditText mEdPhone;
    private EditText mEdAddress;
    /**
     * These three names are set together, and only by the region picker callback. They stay null
     * until a region is picked, and confirm will not submit while they are null.
     */
    private String mProvince;
    private String mCounty;
    private String mCity;
    private TextView mTvRegion;
    private LinearLayout mLlRegion;
    private String goodsId;//商品id
    private String prize_log_id;//中奖记录id


    /**
     * The extra keys must match the ones onCreate reads. A null id passed here ends up unchanged
     * in the request map.
     */
    public static void startAddressActivity(Context context, String goods_id,String prize_log_id) {
        Intent in = new Intent(context, LuckDrawAddressActivity.class);
        in.putExtra("goods_id", goods_id);
        in.putExtra("prize_log_id",prize_log_id);
        context.startActivity(in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_address);
        //输入法弹出时平移窗口,不重新调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitle("填写地址");
        Intent intent = getIntent();
        // If there is no intent, goodsId and prize_log_id stay null.
        if (intent != null) {
            goodsId = intent.getStringExtra("goods_id");
            prize_log_id = intent.getStringExtra("prize_log_id");
        }
        initFindView();
    }

    private void initFindView() {
        // One listener instance is shared by both clickable views and is built with this activity
        // as its OnCheckDoubleClick target, so the switch below dispatches on the view id.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mEdName = (EditText) findViewById(R.id.ed_name);
        mEdPhone = (EditText) findViewById(R.id.ed_phone);
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        mEdAddress = (EditText) findViewById(R.id.ed_address);
        mBtSure = (Button) findViewById(R.id.bt_sure);
        mLlRegion = (LinearLayout) findViewById(R.id.ll_region);

        mBtSure.setOnClickListener(listener);
        mLlRegion.setOnClickListener(listener);
    }


    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            //保存地址
            case R.id.bt_sure:
                // The keyboard is hidden first, so it closes even when a check below stops early.
                hideSoftInputFromWindow();
                // The checks run in field order and stop at the first failure, so each tap shows
                // at most one toast. An empty phone field reports "empty" before the length check
                // runs.
                if (TextUtils.isEmpty(mEdName.getText().toString())) {
                    NToast.shortToast(mContext, "收货人不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEdPhone.getText().toString())) {
                    NToast.shortToast(mContext, "手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mTvRegion.getText().toString())) {
                    NToast.shortToast(mContext, "地区不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mEdAddress.getText().toString())) {
                    NToast.shortToast(mContext, "详细地址不能为空");
                    return;
                }

                // This is only a lower bound: "1381234" (7 characters) is rejected, while any text
                // of 11 or more characters passes, with no upper limit or format check here.
                if (mEdPhone.getText().toString().length() < 11) {
                    NToast.shortToast(mContext, "请输入合法的手机号");
                    return;
                }

                // The region text is filled only by the picker, which sets all three names at
                // once. If they are still null, the tap ends here with no toast and no request.
                if (mProvince != null && mCounty != null && mCity != null) {
                    // The dialog opened here is dismissed at the start of the addAddress callback.
                    LoadDialog.show(mContext,"请稍后");
                    addAddress(
                            mEdName.getText().toString(),
                            mEdPhone.getText().toString(),
                            mProvince,
                            mCity,
                            mCounty,
                            mEdAddress.getText().toString());
                }

                break;
            //选择地区
            case R.id.ll_region:
                // The catch covers exceptions thrown while building or starting the task; failures
                // after the task has started come back through onAddressInitFailed.
                try {
                    AddressPickTask task = new AddressPickTask(this);
                    task.setCallback(new AddressPickTask.Callback() {
                        @Override
                        public void onAddressInitFailed() {
                            NToast.shortToast(mContext, "数据初始化失败");
                        }

                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            // The stored names feed the request. The space-joined text is only for
                            // display, and it is what the region check on confirm reads.
                            mProvince = province.getAreaName();
                            mCity = city.getAreaName();
                            mCounty = county.getAreaName();
                            mTvRegion.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                        }
                    });
                    task.execute("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the POST body from the two stored ids and the given values. The map keys are the
     * field names the endpoint receives, and the county name goes under "district".
     */
    private void addAddress(String consignee, String mobile, String province, String city, String district, String address) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("prize_log_id", prize_log_id);
        map.put("consignee", consignee);
        map.put("mobile", mobile);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("address", address);

        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getNewContentUrl() + "shoptask/addPrizeOrder", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // The dialog is dismissed before the branch, so it closes on both success and
                    // error.
                    LoadDialog.dismiss(mContext);
                    // On failure the body data goes to NetWorkUtils for the toast, and the page
                    // stays open so the user can try again.
                    if (sr.isContinue) {
                        NToast.shortToast(mContext, "保存成功");
                        //保存成功后发送 luckDrawWebView 事件
                        RxBus.getDefault().post("luckDrawWebView");
                        finish();
                    } else {
                        NetWorkUtils.showToastTips(mContext, sr.bodyData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions thrown while handling the result are reported to analytics as
                    // well as printed.
                    MobclickAgent.reportError(mContext, e);
                }

            }
        };
        sc.startVolley();
    }

}
