/*
 * Builds a shareable product card for one coupon item and lets the user send it to WeChat chat or
 * Moments, or save it as an image. newInstance packs the item and four strings into the fragment
 * arguments. onCreateView reads them back, looks up the views and only then calls initDatas, which
 * fills in the title, prices, sales and coupon text and draws a QR code of the share link. Sharing
 * and saving both render the same card layout (mLlShareImg) to an image file, so what is sent
 * matches what is on screen.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TBKCouponsListBean;
import com.telnono.quanmin.app.ui.ShareCoupon;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.CenterAlignImageSpan;
import com.telnono.quanmin.app.utils.BitmapUtils;
import com.telnono.quanmin.app.utils.SystemShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.Objects;

/***
 * 描述 : 分享公共类
 */

public class ShareCommodityFragmentDialog extends BaseFragmentDialog implements View.OnClickListener {
    private ImageView mIvPictUrl;
    /**
     * Item read back from the arguments; it supplies every text on the card and the coupon click
     * link used when sharing.
     */
    private TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean dataBean;
    private TextView mTvCommodityTitle;
    private TextView mTvTmPrice;
    private TextView mTvTmSales;
    private TextView mTvComPrice;
    private TextView mTvCom;
    private ImageView mIvShareCode;
    private LinearLayout mLlShareImg;
    private Drawable drawable;
    private String taokeAppkey;
    private String pid;
    private String adzoneid;
    /**
     * Link encoded into the QR code; taokeAppkey, pid and adzoneid are only forwarded to
     * ShareCoupon.
     */
    private String shareTburl;

    /**
     * Values go into the argument bundle rather than into fields, so they are still there when the
     * framework recreates the fragment; the item type must be Serializable for putSerializable.
     */
    public static ShareCommodityFragmentDialog newInstance(TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean dataBean, String taokeAppkey, String pid, String adzoneid, String shareTburl) {
        ShareCommodityFragmentDialog hhRewardsFragmentDialog = new ShareCommodityFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        bundle.putString("taokeAppkey", taokeAppkey);
        bundle.putString("pid", pid);
        bundle.putString("adzoneid", adzoneid);
        bundle.putString("shareTburl", shareTburl);
        hhRewardsFragmentDialog.setArguments(bundle);
        return hhRewardsFragmentDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = View.inflate(getActivity(), R.layout.kh_share_commodity, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no arguments every field stays null, and initDatas then fails at its first read of
        // dataBean, leaving the card views with their layout defaults.
        if (getArguments() != null) {
            dataBean = (TBKCouponsListBean.DataBean.ResultsBean.UatmTbkItemBean) getArguments().getSerializable("dataBean");
            taokeAppkey = getArguments().getString("taokeAppkey");
            pid = getArguments().getString("pid");
            adzoneid = getArguments().getString("adzoneid");
            shareTburl = getArguments().getString("shareTburl");
        }
        mIvPictUrl =  v.findViewById(R.id.iv_pict_url);
        mTvCommodityTitle =  v.findViewById(R.id.tv_commodity_title);
        mTvTmPrice =  v.findViewById(R.id.tv_tm_price);
        mTvTmSales =  v.findViewById(R.id.tv_tm_sales);
        mTvComPrice =  v.findViewById(R.id.tv_com_price);
        mTvCom =  v.findViewById(R.id.tv_com);
        mIvShareCode = v.findViewById(R.id.iv_share_code);
        mLlShareImg = v.findViewById(R.id.ll_share_img);
        v.findViewById(R.id.tv_wx).setOnClickListener(this);
        v.findViewById(R.id.tv_wxf).setOnClickListener(this);
        v.findViewById(R.id.tv_save_img).setOnClickListener(this);
        v.findViewById(R.id.iv_dismiss).setOnClickListener(this);
        // Must run after the lookups above, since it writes into those views.
        initDatas();


        return v;
    }

    @SuppressLint("SetTextI18n")
    private void initDatas() {
        // One try covers every step: the first exception skips all later views including the QR
        // code.
        try {
            String isTm = dataBean.getIs_tmall();
            setComTitle(mTvCommodityTitle, dataBean.getTitle(), isTm);
            // Image loading is skipped while the host activity is finishing, so Glide is not
            // started for a screen that is going away.
            if (!mContext.isFinishing()) {
                if (!TextUtils.isEmpty(dataBean.getPict_url())) {
                    Glide.with(mContext).load(dataBean.getPict_url()).error(R.drawable.kh_img_default).into(mIvPictUrl);
                }
            }
            //商品原价
            String zk_final_price = dataBean.getZk_final_price();
            if (zk_final_price != null && !TextUtils.isEmpty(zk_final_price)) {
                // Only the exact string "1" selects the Tmall label; any other value, including
                // null, shows the Taobao label.
                if ("1".equals(isTm)) {
                    mTvTmPrice.setText("天猫价：" + zk_final_price);
                } else {
                    mTvTmPrice.setText("淘宝价：" + zk_final_price);
                }
            }
            //商品销量
            String volume = dataBean.getVolume();
            if (volume != null && !TextUtils.isEmpty(volume)) {
                mTvTmSales.setText("月销  " + volume);
            }
            //商品优惠券(原价 优惠券后价)
            String coupon_zk_final_price = dataBean.getCoupon_zk_final_price();
            // The coupon price falls back to the original price when it is null or empty.
            mTvComPrice.setText("￥" + (TextUtils.isEmpty(coupon_zk_final_price) ? zk_final_price : coupon_zk_final_price));

            String coupon_infosec = dataBean.getCoupon_infosec();
            if (coupon_infosec != null && !TextUtils.isEmpty(coupon_infosec)) {
                // For example "10" becomes "￥10  券"; when the value is empty the label keeps its
                // layout text.
                mTvCom.setText("￥" + coupon_infosec + "  券");
            }
            //根据分享链接生成二维码
            Bitmap mBitmap = CodeUtils.createImage(shareTburl, 400, 400, null);
            mIvShareCode.setImageBitmap(mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prefixes the title with two spaces and puts a Tmall or Taobao icon span over the first one,
     * leaving the second as a gap. For the title "Shoe" the text is "  Shoe", with the icon
     * covering index 0 only. Failures are logged and leave the title unset.
     */
    private void setComTitle(TextView mTvComTitle, String title, String isTm) {
        try {
            SpannableString sp = new SpannableString("  " + title);
            if ("1".equals(isTm)) {
                drawable = getResources().getDrawable(R.drawable.iv_tm_small);
            } else {
                drawable = getResources().getDrawable(R.drawable.iv_tb_small);
            }

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
            sp.setSpan(imageSpan, 0, 1, 1);
            mTvComTitle.setText(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dismiss closes the dialog at once; the two share buttons differ only in the target
        // platform.
        switch (v.getId()) {
            case R.id.iv_dismiss:
                dismiss();
                break;
            case R.id.tv_wx://微信
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.tv_wxf://微信朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.tv_save_img://保存图片
                try {
                    // Saving needs both storage permissions; otherwise this tap only asks for them
                    // with request code 1001 and saves nothing, so the user must tap again once
                    // they are granted.
                    if ((ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        // Renders the card to a file and gets its path, reloads that file as a
                        // bitmap through the content resolver, and hands the bitmap to BitmapUtils
                        // to write out.
                        String shareImg = SystemShareUtils.viewSaveToImageShare(mLlShareImg);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(new File(shareImg)));
                        BitmapUtils.bitMap2File(mContext, bitmap);
                        // Reached only if all three steps succeed; any exception is logged below
                        // and the dialog stays open.
                        dismiss();
                    } else {//请求权限
                        ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }

    }

    /***
     * 调用第三方分享
     * @param share_media 分享平台
     */
    private void share(SHARE_MEDIA share_media) {
        // Uses the same rendering as saving, then passes the image path, the coupon click link and
        // the three forwarded ids, and closes the dialog as soon as the call returns.
        String shareImg = SystemShareUtils.viewSaveToImageShare(mLlShareImg);
        ShareCoupon.shareImg(share_media, mContext, shareImg, dataBean.getCoupon_click_url(), taokeAppkey, pid, adzoneid);
        dismiss();

    }


}
