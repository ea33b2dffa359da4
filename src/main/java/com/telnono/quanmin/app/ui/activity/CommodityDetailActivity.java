/*
 * Shows one Taobao item, passed as a serializable "dataBean" extra, with a list of related items
 * fetched by its "favorites_id", plus share and get-coupon buttons. onCreate binds the views, then
 * getComDetail fills the header from the bean and starts initGetData. Both buttons call share.
 * share requires a stored user ID, asks the server for taoke parameters, then either opens the
 * share dialog (flag 0) or opens the coupon link through AlibcTrade (flag 1). onActivityResult
 * forwards results to UMShareAPI.
 */
package com.telnono.quanmin.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TBKCouponsListBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.TaoBaoCouponsRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CenterAlignImageSpan;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.ShareCommodityFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvPictUrl;
    private TextView mTvComTitle;
    private TextView mTvTmPrice;
    private TextView mTvTmSales;
    private TextView mTvComPrice;
    private TextView mTvCom;
    private RecyclerView mRvCom;
    private TaoBaoCouponsRecycleViewAdapter adapter;
    private Drawable drawable;
    /**
     * Set in getComDetail and read later by share; if it stays null, share sends no request.
     */
    private TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean dataBean;
    /**
     * Taken from the launching Intent and placed in the related-items URL path.
     */
    private String favorites_id;
    private TextView mTvGetCom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);
        ImmersionBar.with(this)
                .statusBarView(R.id.com_telnono_view).statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();

        // Views must be bound before getComDetail writes into them.
        initView();

        getComDetail();
    }

    @SuppressLint("SetTextI18n")
    private void getComDetail() {

        // Everything below, including initGetData, shares this try; an exception such as a missing
        // dataBean stops the header fill and also skips the related-items request.
        try {
            if (getIntent() != null) {
                Intent intent = getIntent();
                favorites_id = intent.getStringExtra("favorites_id");
                dataBean = (TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean) intent.getSerializableExtra("dataBean");

                // A value of "1" selects the Tmall icon and price label; any other value,
                // including null, selects the Taobao ones.
                String isTm = dataBean.getIs_tmall();

                setComTitle(mTvComTitle, dataBean.getTitle(), isTm);


                // Skips the image load once the activity is finishing; a failed load shows the
                // default image.
                if (!isFinishing() && !TextUtils.isEmpty(dataBean.getPict_url())) {
                    Glide.with(mContext).load(dataBean.getPict_url()).error(R.drawable.kh_img_default).into(mIvPictUrl);

                }

                String zk_final_price = dataBean.getZk_final_price();
                if (zk_final_price != null && !TextUtils.isEmpty(zk_final_price)) {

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

                // The coupon price is used whenever it is non-empty. A null or empty
                // coupon price falls back to zk_final_price, for example "￥" + "59.9".
                mTvComPrice.setText("￥" + (TextUtils.isEmpty(coupon_zk_final_price) ? zk_final_price : coupon_zk_final_price));

                // The coupon texts are set only when a coupon amount is present; otherwise the
                // views keep their layout text.
                String coupon_infosec = dataBean.getCoupon_infosec();
                if (coupon_infosec != null && !TextUtils.isEmpty(coupon_infosec)) {
                    mTvCom.setText("￥" + coupon_infosec + "  券");
                    mTvGetCom.setText("立即领取" + coupon_infosec + "元券");
                }
            }


            initGetData();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initGetData() {
        // Loads only the first page, 10 items, for favorites_id, with the parameters encoded as
        // path segments.
        ServerControl sc = new ServerControl(0, TopAction.getTaskCdnUrl() + "Taobaoke/list/" + "page_no/1/" +
                "page_size/10/" +
                "favorites_id/" + favorites_id + "/" +
                "platformtbk/2/");
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    TBKCouponsListBean tbkCouponsListBean = JSON.parseObject(sr.bodyData.toString(), TBKCouponsListBean.class);
                    TBKCouponsListBean.DataBean data = tbkCouponsListBean.getData();
                    if (data != null) {

                        TBKCouponsListBean.DataBean.ResultsBean results = data.getResults();
                        // A missing results object throws here, and the catch below swallows it,
                        // so the list stays empty.
                        List<TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean> list = results.getUatm_tbk_item();

                        // The adapter is created once, from the first response's list; later
                        // responses only call notifyDataSetChanged on it.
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
        };
        sc.startVolley();

    }

    @Override
    public void initView() {
        mIvPictUrl = findViewById(R.id.iv_pict_url);
        mTvComTitle = findViewById(R.id.tv_com_title);
        mTvTmPrice = findViewById(R.id.tv_tm_price);
        mTvTmSales = findViewById(R.id.tv_tm_sales);
        mTvComPrice = findViewById(R.id.tv_com_price);
        mTvCom = findViewById(R.id.tv_com);
        mRvCom = findViewById(R.id.rv_com);
        mTvGetCom = findViewById(R.id.tv_get_com);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvCom.setLayoutManager(manager);
        mRvCom.setNestedScrollingEnabled(false);
        findViewById(R.id.iv_com_back).setOnClickListener(this);
        findViewById(R.id.iv_com_share).setOnClickListener(this);
        mTvGetCom.setOnClickListener(this);

    }

    /**
     * Prefixes two spaces to the title and puts an image span over the first one, so the store
     * icon sits before the title and the second space separates them.
     */
    private void setComTitle(TextView mTvComTitle, String title, String isTm) {
        try {
            SpannableString sp = new SpannableString("  " + title);
            if ("1".equals(isTm)) {
                drawable = getResources().getDrawable(R.drawable.iv_tm_id);
            } else {
                drawable = getResources().getDrawable(R.drawable.iv_tb_id);
            }
            // The span draws the drawable within its bounds, so they are set to its minimum size
            // first.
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
        // The share icon passes 0 and the get-coupon button passes 1; share uses this flag to
        // choose the dialog or the coupon link.
        switch (v.getId()) {
            case R.id.iv_com_back:
                finish();
                break;
            case R.id.iv_com_share://分享
                share(0);
                break;
            case R.id.tv_get_com:
                share(1);
                break;
        }
    }

    private void share(int flag) {
        // Without a stored user ID, the login screen opens and no request is sent.
        if (TextUtils.isEmpty(SetData.getUserID())) {
            startActivity(LoginWxActivity.class);
        } else {
            if (dataBean != null) {

                // Sends the item id, prices and coupon amount; the response returns the taoke
                // appkey, pid, adzoneid and share URL used below.
                ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Taobaoke/share/",
                        "tid", 24, "num_iid", dataBean.getNum_iid(),
                        "zk_final_price_wap", dataBean.getZk_final_price_wap(), "coupon_zk_final_price_wap", dataBean.getCoupon_zk_final_price_wap(),
                        "coupon_infosec", dataBean.getCoupon_infosec());
                sc.serverListener = sr -> {
                    try {
                        if (sr.isContinue) {

                            // A missing "data" object throws on the next line, and the exception
                            // is swallowed by the catch, so nothing opens.
                            JSONObject jsonObject = sr.bodyData.optJSONObject("data");

                            String taokeAppkey = jsonObject.optString("taokeAppkey");
                            String pid = jsonObject.optString("pid");
                            String adzoneid = jsonObject.optString("adzoneid");
                            String shareTburl = jsonObject.optString("shareTburl");

                            if (flag == 0) {
                                ShareCommodityFragmentDialog.newInstance(dataBean, taokeAppkey, pid, adzoneid, shareTburl).show(getFragmentManager(), "NewRedDialog");
                            } else if (flag == 1) {
                                // The coupon link must be non-empty; otherwise only a toast is
                                // shown.
                                if (dataBean.getCoupon_click_url() != null && !TextUtils.isEmpty(dataBean.getCoupon_click_url())) {
                                    NToast.longToast(mContext, "正在打开淘宝...");
                                    goTbCoupon(this, dataBean.getCoupon_click_url(), adzoneid, pid, taokeAppkey);
                                    MobclickAgent.onEvent(mContext, "Sharing_coupon_returns", SetData.getUserID());
                                } else {
                                    NToast.shortToast(mContext, "未获取到优惠券链接");
                                }
                            }
                        } else {
                            NToast.shortToast(mContext, "获取分享链接失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                };
                sc.startVolley();


            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the sharing SDK can finish flows it started from this activity.
        UMShareAPI.get(Objects.requireNonNull(mContext)).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens jumpTbUrl through AlibcTrade in native mode, using tbpid as both pid and subPid, and
     * passes the appkey in the taoke extra parameters. Both callbacks are empty, so success or
     * failure is not reported back to the caller.
     */
    public static void goTbCoupon(Activity mShareContext, String jumpTbUrl, String tbadzoneid,
                                  String tbpid, String tbappkey) {
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");


        /**
         * 配置taoke参数
         */
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams();

        alibcTaokeParams.adzoneid = tbadzoneid;
        alibcTaokeParams.pid = tbpid;
        alibcTaokeParams.subPid = tbpid;

        //淘客扩展参数
        alibcTaokeParams.extraParams = new HashMap<>();
        alibcTaokeParams.extraParams.put("taokeAppkey", tbappkey);
        // 设置页面打开方式
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        AlibcTrade.show(mShareContext, new AlibcPage(jumpTbUrl), showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {

            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

            }

            @Override
            public void onFailure(int code, String msg) {

                //第一个参数表示错误码,第二个参数表示错误信息。
            }
        });
    }


}
