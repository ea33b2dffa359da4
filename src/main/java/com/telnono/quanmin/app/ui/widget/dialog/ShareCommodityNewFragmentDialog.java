/*
 * Shows the share-for-help dialog for one product, built from a ShareCodBean.DataBean and a string
 * passed in through the fragment arguments. When the view is created, initData fills the visible
 * card with the product image, the user's avatar, the three task steps (marked done or not from
 * the counts), the rule texts and a QR code of the share URL, and keeps that QR bitmap in a field.
 * Tapping a WeChat button has share fill a second, detached layout with the same data and lay it
 * out at screen size. After a delay it saves that layout as an image and hands it to the sharing
 * code. It then closes the dialog and reports the channel to the server, which on success posts
 * "refreshShareExplain" on RxBus.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShareCodBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.ShareShopCoupon;
import com.telnono.quanmin.app.ui.adapter.CodInsRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.CenterAlignImageSpan;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.utils.ImageUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.SystemShareUtils;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 分享助力弹窗
 */

public class ShareCommodityNewFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {
    private ImageView mIvPictUrl;
    private TextView mTvTmPrice;
    private ImageView mIvShareCode;
    private RelativeLayout mRlShareImg;
    private CircleImageView mIvUserPic;
    private RecyclerView mRvCodRulers;
    private ImageView mIvWx;
    private LinearLayout mLlCodWx;
    private ImageView mIvWxFriend;
    /**
     * Read back from the arguments in onCreateView; every text, image and count in both layouts
     * comes from it.
     */
    private ShareCodBean.DataBean shareCodBean;
    private TextView mTvHelpNumber;
    private TextView mTvShopMoney;
    private TextView mTvRuleTag1;
    private TextView mTvRuleTag2;
    private TextView mTvRuleTag3;
    private TextView mTvHelpNum;
    private TextView mTvAppName;
    private ImageView mIvWaterMark;
    private View mViewCod1;
    private View mViewCod2;
    private View mViewCod3;
    //海量分享
    private View mViewShareImgh;
    private ImageView mIvPicUrlh;
    private RelativeLayout mRlShareImgh;
    private ImageView mIvShareCodeh;
    private TextView mTvAppNameh;
    private TextView mTvHelpNumberh;
    private CircleImageView mIvUserPich;
    private TextView mTvShopMoneyh;
    /**
     * The QR code built once in initData; share puts the same bitmap on the detached card, so both
     * cards carry one code.
     */
    private Bitmap mBitmap;
    private TextView mTvHailiangDes;
    private String coin_or_pec;
    private TextView mTvHailiangDesh;
    /**
     * Bound to the looper of the thread that constructs the dialog; it holds the delayed capture
     * posted by share, which share and onDestroy both clear.
     */
    private Handler handler = new Handler();

    /**
     * The bean and string travel in the argument Bundle, so putSerializable needs the bean to be
     * Serializable and the framework hands the values back if the fragment is recreated.
     */
    public static ShareCommodityNewFragmentDialog newInstance(ShareCodBean.DataBean shareCodBean, String coin_or_pec) {
        ShareCommodityNewFragmentDialog f = new ShareCommodityNewFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareCodBean", shareCodBean);
        bundle.putString("coin_or_pec", coin_or_pec);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.kh_share_new_commodity, null);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the card.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        //去掉window上的title
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Without arguments shareCodBean stays null and the fields of both cards are not filled
        // from it.
        if (getArguments() != null) {
            shareCodBean = (ShareCodBean.DataBean) getArguments().getSerializable("shareCodBean");
            coin_or_pec = getArguments().getString("coin_or_pec");
        }
        mIvPictUrl = (ImageView) v.findViewById(R.id.iv_pict_url);
        mTvTmPrice = (TextView) v.findViewById(R.id.tv_tm_price);
        mIvShareCode = (ImageView) v.findViewById(R.id.iv_share_code);
        mRlShareImg = (RelativeLayout) v.findViewById(R.id.rl_share_img);
        mRvCodRulers = (RecyclerView) v.findViewById(R.id.rv_cod_rulers);
        mIvWx = (ImageView) v.findViewById(R.id.iv_wx);
        mLlCodWx = (LinearLayout) v.findViewById(R.id.ll_cod_wx);
        mIvWxFriend = (ImageView) v.findViewById(R.id.iv_wx_friend);
        mTvHelpNumber = (TextView) v.findViewById(R.id.tv_help_number);
        mTvShopMoney = (TextView) v.findViewById(R.id.tv_shop_money);
        mTvRuleTag1 = (TextView) v.findViewById(R.id.tv_rule_tag1);
        mTvRuleTag2 = (TextView) v.findViewById(R.id.tv_rule_tag2);
        mTvRuleTag3 = (TextView) v.findViewById(R.id.tv_rule_tag3);
        mTvHelpNum = (TextView) v.findViewById(R.id.tv_help_num);
        mTvAppName = (TextView) v.findViewById(R.id.tv_app_name);
        mIvWaterMark = (ImageView) v.findViewById(R.id.iv_water_mark);
        mIvUserPic = (CircleImageView) v.findViewById(R.id.iv_user_pic);
        mViewCod1 = v.findViewById(R.id.view_cod_1);
        mViewCod2 = v.findViewById(R.id.view_cod_2);
        mViewCod3 = v.findViewById(R.id.view_cod_3);
        mTvHailiangDes = (TextView) v.findViewById(R.id.tv_hailiang_des);
        //海量分享
        mViewShareImgh = View.inflate(getActivity(), R.layout.kh_share_new_commodity1, null);
        mRlShareImgh = (RelativeLayout) mViewShareImgh.findViewById(R.id.rl_share_imgh);
        mIvPicUrlh = (ImageView) mViewShareImgh.findViewById(R.id.iv_pic_urlh);
        mIvShareCodeh = (ImageView) mViewShareImgh.findViewById(R.id.iv_share_codeh);
        mTvAppNameh = (TextView) mViewShareImgh.findViewById(R.id.tv_app_nameh);
        mTvHelpNumberh = (TextView) mViewShareImgh.findViewById(R.id.tv_help_numberh);
        mIvUserPich = (CircleImageView) mViewShareImgh.findViewById(R.id.iv_user_pich);
        mTvShopMoneyh = (TextView) mViewShareImgh.findViewById(R.id.tv_shop_moneyh);
        mTvHailiangDesh = (TextView) mViewShareImgh.findViewById(R.id.tv_hailiang_desh);
        // The rule list scrolls vertically in normal order; an adapter is set only later, in
        // initData.
        mRvCodRulers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayout.VERTICAL, false));
        mIvWxFriend.setOnClickListener(this);
        mIvWx.setOnClickListener(this);
        v.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        // Must run before any share, because it creates mBitmap, which share places on the
        // detached card.
        initData();
        return v;
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        try {
            setAppName(mTvAppName);
            // The adapter is set only for a non-empty rule list; with none, the list has no
            // adapter and shows nothing.
            if (shareCodBean.getHelp_rule() != null && shareCodBean.getHelp_rule().size() > 0) {
                mRvCodRulers.setAdapter(new CodInsRecycleViewAdapter(R.layout.item_cod_ins, shareCodBean.getHelp_rule(),mContext));
            }
            // Loading is skipped while the activity is finishing or when there is no thumbnail,
            // leaving the image the layout defines.
            if (!mContext.isFinishing() && !TextUtils.isEmpty(shareCodBean.getGoods_thumb())) {
                Glide.with(mContext).load(shareCodBean.getGoods_thumb()).error(R.drawable.iv_cod_pich).into(mIvPictUrl);
            }
            if (!mContext.isFinishing()) {
                Glide.with(mContext).load(SetData.getHeadImg()).error(R.drawable.ic_launcher).into(mIvUserPic);
            }
            // Each step turns to the done image at its own threshold: the group step at 2 or more
            // shares (1 shows iv_cod_1), the friend circle step at 1, and the help step once the
            // current count reaches the target (3 of 5 shows iv_cod_3, 5 of 5 shows done).
            if (shareCodBean.getShare_group_num() >= 2) {
                mViewCod1.setBackgroundResource(R.drawable.iv_cod_share_yes);
            } else {
                mViewCod1.setBackgroundResource(R.drawable.iv_cod_1);
            }
            if (shareCodBean.getShare_friend_num() >= 1) {
                mViewCod2.setBackgroundResource(R.drawable.iv_cod_share_yes);
            } else {
                mViewCod2.setBackgroundResource(R.drawable.iv_cod_2);
            }
            if (shareCodBean.getHelp_now_num() >= shareCodBean.getHelp_garget_num()) {
                mViewCod3.setBackgroundResource(R.drawable.iv_cod_share_yes);
            } else {
                mViewCod3.setBackgroundResource(R.drawable.iv_cod_3);
            }
            if ("2".equals("1")) {
                mTvHailiangDes.setText("海量商品低价购");
            } else if ("2".equals("2")) {
                mTvHailiangDes.setText(ToolsUtils.textFount("海量商品免费领取","免费领取",getResources().getColor(R.color.tvRedNoChange)));
            }

            mTvRuleTag1.setText(shareCodBean.getShare_wechat_group());
            mTvRuleTag2.setText(shareCodBean.getShare_friend_circle());
            mTvRuleTag3.setText(shareCodBean.getCollect_help());
            mTvHelpNum.setText("助力人数：" + shareCodBean.getHelp_progress());
            mTvHelpNumber.setText("获得" + shareCodBean.getHelp_garget_num() + "名好友助力");
            mTvShopMoney.setText("领取最高" + shareCodBean.getCash_bonus_des() + "元现金红包");
            // Encodes the share URL as a 400 by 400 QR code with no logo. An exception anywhere in
            // this try stops the steps after it and is only printed, so views already set keep
            // their values.
            mBitmap = CodeUtils.createImage(shareCodBean.getShare_url(), 400, 400, null);
            mIvShareCode.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The switch key is the literal "2", so the label comes out as "#阅看阅赚# 并肩助力！".
     */
    private void setAppName(TextView textView) {
        String appName = "全民头条";
        switch ("2") {
            case "1":
                appName = "全民头条";
                break;
            case "2":
                appName = "阅看阅赚";
                break;
            case "3":
                appName = "抖转";
                break;
            case "4":
                appName = "抖转丽人";
                break;
            case "5":
                appName = "抖转养生";
                break;
            default:
                break;
        }
        textView.setText("#" + appName + "# 并肩助力！");
    }

    /**
     * Two spaces go before the title so the image span over index 0 to 1 replaces the first, and
     * the second leaves a gap before the text; a failure is only printed and leaves the view
     * unchanged.
     */
    private void setComTitle(TextView mTvComTitle, String title) {
        try {
            SpannableString sp = new SpannableString("  " + title);
            Drawable drawable = getResources().getDrawable(R.drawable.iv_tm_free);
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
        // Each WeChat button starts the share first and then logs which channel was picked; the
        // share itself finishes later, in the posted runnable.
        switch (v.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.iv_wx:
                share(SHARE_MEDIA.WEIXIN);
                FunctionManage.foundBuriedPoint(mContext, "plat", "微信好友", "BoostShareType");
                break;
            case R.id.iv_wx_friend:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                FunctionManage.foundBuriedPoint(mContext, "plat", "微信朋友圈", "BoostShareType");
                break;
        }
    }

    /**
     * Logs the launch with the product id and shows a loading dialog, then fills the detached card
     * before posting the delayed capture.
     */
    private void share(final SHARE_MEDIA share_media) {
        FunctionManage.foundBuriedPoint(mContext, "plat", shareCodBean.getGoods_id(), "SuccessfulLaunches");
        LoadDialog.show(mContext, "正在生成图片...");
        setAppName(mTvAppNameh);
        // The placeholder keeps the product slot from being empty if the load is slow, and
        // dontAnimate sets the bitmap without a fade, so a capture taken mid-load shows no
        // half-faded image.
        if (!mContext.isFinishing() && !TextUtils.isEmpty(shareCodBean.getGoods_thumb())) {
            Glide.with(mContext)
                    .load(shareCodBean.getGoods_thumb())
                    .asBitmap()
                    .placeholder(R.drawable.iv_cod_pich)
                    .error(R.drawable.iv_cod_pich)
                    .dontAnimate()
                    .into(mIvPicUrlh);
        }
        if (!mContext.isFinishing()) {
            Glide.with(mContext).load(SetData.getHeadImg()).error(R.drawable.ic_launcher).into(mIvUserPich);
        }
        if ("2".equals("1")) {
            mTvHailiangDesh.setText("海量商品低价购");
        } else if ("2".equals("2")) {
            mTvHailiangDesh.setText(ToolsUtils.textFount("海量商品免费领取","免费领取",getResources().getColor(R.color.tvRedNoChange)));
        }
        mTvShopMoneyh.setText("领取最高" + shareCodBean.getCash_bonus_des() + "元现金红包");
        mTvHelpNumberh.setText("获得" + shareCodBean.getHelp_garget_num() + "名好友助力");
        mIvShareCodeh.setImageBitmap(mBitmap);
        // The detached card is laid out at the full screen size in pixels, because it has no
        // parent to give it a size before it is drawn.
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        ImageUtils.layoutView(mViewShareImgh, width, height);
        // The capture runs 1500 ms later whether or not the two Glide loads above have finished,
        // so a slow image is captured as its placeholder or as blank. The dialog and the loading
        // dialog are closed only inside this runnable. A second tap replaces the share still waiting.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Draws the inner layout, not the whole inflated view, and passes the string it
                // returns to the sharing call together with the product id.
                String shareImg = SystemShareUtils.viewSaveToImageShare(mRlShareImgh);
                ShareShopCoupon.shareImg(share_media, mContext, shareImg, shareCodBean.getGoods_id());
                // dismissAllowingStateLoss does not throw if the activity has already saved its
                // state by the time the delayed runnable runs.
                dismissAllowingStateLoss();
                LoadDialog.dismiss(mContext);
                // Sends help_status "1" for WeChat friends and "2" for WeChat Moments; any other
                // channel sends no report.
                if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    shareData(shareCodBean.getGoods_id(), "1");
                } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    shareData(shareCodBean.getGoods_id(), "2");
                }
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        // A share still waiting goes with the dialog, and so does its loading dialog.
        handler.removeCallbacksAndMessages(null);
        LoadDialog.dismiss(mContext);
        super.onDestroy();
    }

    /**
     * Static, so the request holds no reference to the dialog, which has already been dismissed
     * when the reply comes back.
     */
    private static void shareData(String shopId, String shareState) {
        Map<String, Object> map = new HashMap<>();
        map.put("goods_id", shopId);
        map.put("help_status", shareState);
        ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "goods/help/share", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // The refresh event is posted only when the server result says to continue; an
                    // exception in handling is printed and ignored.
                    if (sr.isContinue) {
                        RxBus.getDefault().post("refreshShareExplain");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sc.startVolley();
    }
}
