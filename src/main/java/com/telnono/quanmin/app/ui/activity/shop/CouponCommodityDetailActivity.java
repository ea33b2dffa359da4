/*
 * Shows one Taobao or Tmall coupon item that arrives in the intent as a serialized bean, lists
 * related items from the same favorites_id, and lets the user request a share link. onCreate binds
 * views in initView before getComDetail fills the header from the bean. getComDetail then calls
 * initGetData, which GETs the first ten items from the task CDN into the RecyclerView. The share
 * icon and the get-coupon button both call share(). With no stored user id, share() opens
 * LoginWxActivity. Otherwise it POSTs the item's prices and coupon and opens
 * ShareCommodityFragmentDialog with the returned fields. onActivityResult forwards results to
 * UMShareAPI so Umeng's share flow receives them.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TBKCouponsListBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.adapter.TaoBaoCouponsRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CenterAlignImageSpan;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.ShareCommodityFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class CouponCommodityDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvPictUrl;
    private TextView mTvComTitle;
    private TextView mTvTmPrice;
    private TextView mTvTmSales;
    private TextView mTvComPrice;
    private TextView mTvCom;
    private RecyclerView mRvCom;
    private TextView mTvGetCom;
    /**
     * Read from the intent and placed verbatim into the related-items URL path.
     */
    private String favorites_id;
    /**
     * The item on display. share() reads it too and sends nothing while it is null.
     */
    private TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean dataBean;
    /**
     * Overwritten on each setComTitle call with the Tmall or Taobao badge.
     */
    private Drawable drawable;
    /**
     * Built on the first successful list response. Later responses only call notifyDataSetChanged
     * on it.
     */
    private TaoBaoCouponsRecycleViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ImmersionBar.with(this)
                .statusBarView(R.id.com_telnono_view)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();
        initView();
        getComDetail();
    }

    @SuppressLint("SetTextI18n")
    private void getComDetail() {
        try {
            if (getIntent() != null) {
                Intent intent = getIntent();
                favorites_id = intent.getStringExtra("favorites_id");
                // Without a "dataBean" extra this is null and the next line throws. The catch
                // below then swallows it, and initGetData is skipped as well.
                dataBean = (TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean) intent.getSerializableExtra("dataBean");
                String isTm = dataBean.getIs_tmall();
                setComTitle(mTvComTitle, dataBean.getTitle(), isTm);
                // Keeps Glide from starting a load for an activity that is already finishing.
                if (!isFinishing()) {
                    if (!TextUtils.isEmpty(dataBean.getPict_url())) {
                        Glide.with(mContext).load(dataBean.getPict_url()).error(R.drawable.kh_img_default).into(mIvPictUrl);
                    }
                }
                String zk_final_price = dataBean.getZk_final_price();
                if (zk_final_price != null && !TextUtils.isEmpty(zk_final_price)) {
                    // Only is_tmall "1" gets the Tmall label. Any other value, null included, gets
                    // the Taobao label.
                    if ("1".equals(isTm)) {
                        mTvTmPrice.setText("天猫价：" + zk_final_price);
                    } else {
                        mTvTmPrice.setText("淘宝价：" + zk_final_price);
                    }
                }
                String volume = dataBean.getVolume();
                if (volume != null && !TextUtils.isEmpty(volume)) {
                    mTvTmSales.setText("月销  " + volume);
                }
                String coupon_zk_final_price = dataBean.getCoupon_zk_final_price();
                // Shows the coupon price when non-empty and falls back to the plain final price
                // otherwise.
                mTvComPrice.setText("￥" + (!TextUtils.isEmpty(coupon_zk_final_price) ? coupon_zk_final_price : zk_final_price));
                String coupon_infosec = dataBean.getCoupon_infosec();
                // With coupon "5" the views read "￥5  券" and "立即领取5元券". An empty coupon leaves
                // both views with their layout text.
                if (coupon_infosec != null && !TextUtils.isEmpty(coupon_infosec)) {
                    mTvCom.setText("￥" + coupon_infosec + "  券");
                    mTvGetCom.setText("立即领取" + coupon_infosec + "元券");
                }
            }
            // Runs after the header is filled, so the related list loads only once the passed item
            // has been bound without error.
            initGetData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGetData() {
        // 0 = GET
        ServerControl sc = new ServerControl(0, TopAction.getTaskCdnUrl() + "Taobaoke/list/page_no/1/page_size/10/favorites_id/" + favorites_id + "/platformtbk/2/", new Object[0]);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        TBKCouponsListBean tbkCouponsListBean = JSON.parseObject(sr.bodyData.toString(), TBKCouponsListBean.class);
                        TBKCouponsListBean.DataBean data = tbkCouponsListBean.getData();
                        if (data != null) {
                            TBKCouponsListBean.DataBean.ResultsBean results = data.getResults();
                            // A null results object throws here, and the catch leaves the list
                            // empty.
                            List<TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean> list = results.getUatm_tbk_item();
                            // getComDetail runs once per activity instance, so this first branch
                            // is the one normally taken.
                            if (adapter == null) {
                                adapter = new TaoBaoCouponsRecycleViewAdapter(R.layout.item_taobao_coupons_item, list, favorites_id, mContext);
                                mRvCom.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void initView() {
        mIvPictUrl = (ImageView) findViewById(R.id.iv_pict_url);
        mTvComTitle = (TextView) findViewById(R.id.tv_com_title);
        mTvTmPrice = (TextView) findViewById(R.id.tv_tm_price);
        mTvTmSales = (TextView) findViewById(R.id.tv_tm_sales);
        mTvComPrice = (TextView) findViewById(R.id.tv_com_price);
        mTvCom = (TextView) findViewById(R.id.tv_com);
        mRvCom = (RecyclerView) findViewById(R.id.rv_com);
        mTvGetCom = (TextView) findViewById(R.id.tv_get_com);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvCom.setLayoutManager(linearLayoutManager);
        // Disables the RecyclerView's own nested scrolling.
        mRvCom.setNestedScrollingEnabled(false);
        findViewById(R.id.iv_com_back).setOnClickListener(this);
        findViewById(R.id.iv_com_share).setOnClickListener(this);
        mTvGetCom.setOnClickListener(this);
    }

    private void setComTitle(TextView mTvComTitle, String title, String isTm) {
        try {
            // The string gets two leading spaces. The badge span replaces the first character, and
            // the second separates the badge from the title, so "X" becomes badge, space, "X".
            SpannableString sp = new SpannableString("  " + title);
            if ("1".equals(isTm)) {
                drawable = getResources().getDrawable(R.drawable.iv_tm_id);
            } else {
                drawable = getResources().getDrawable(R.drawable.iv_tb_id);
            }
            // An ImageSpan needs drawable bounds to size itself; the drawable's minimum width and
            // height are used here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            sp.setSpan(imageSpan, 0, 1, 1);
            mTvComTitle.setText(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_com_back:
                finish();
                break;
            case R.id.iv_com_share:
                share();
                break;
            // The get-coupon button goes through the same share request as the share icon.
            case R.id.tv_get_com:
                share();
                break;
            default:
                break;
        }
    }

    private void share() {
        // An empty stored user id sends the user to LoginWxActivity and no request is made.
        if (TextUtils.isEmpty(SetData.getUserID())) {
            startActivity(LoginWxActivity.class);
        } else if (dataBean != null) {
            // 1 = POST
            ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Taobaoke/share/",
                    new Object[]{"tid", 24, "num_iid", dataBean.getNum_iid(),
                            "zk_final_price_wap", dataBean.getZk_final_price_wap(),
                            "coupon_zk_final_price_wap", dataBean.getCoupon_zk_final_price_wap(),
                            "coupon_infosec", dataBean.getCoupon_infosec()});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    try {
                        if (sr.isContinue) {
                            // optJSONObject returns null when "data" is absent. The following
                            // optString call then throws, is caught, and neither the dialog nor
                            // the toast appears.
                            JSONObject jsonObject = sr.bodyData.optJSONObject("data");
                            String taokeAppkey = jsonObject.optString("taokeAppkey");
                            String pid = jsonObject.optString("pid");
                            String adzoneid = jsonObject.optString("adzoneid");
                            String shareTburl = jsonObject.optString("shareTburl");
                            // Each of the four fields falls back to an empty string when the
                            // response omits it, since optString returns "" for missing keys.
                            ShareCommodityFragmentDialog dialog = ShareCommodityFragmentDialog.newInstance(dataBean, taokeAppkey, pid, adzoneid, shareTburl);
                            dialog.show(getFragmentManager(), "NewRedDialog");
                        } else {
                            NToast.shortToast(mContext, "获取分享链接失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            sc.startVolley();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requireNonNull makes a null mContext fail here rather than inside UMShareAPI.
        UMShareAPI.get(Objects.requireNonNull(mContext)).onActivityResult(requestCode, resultCode, data);
    }
}
