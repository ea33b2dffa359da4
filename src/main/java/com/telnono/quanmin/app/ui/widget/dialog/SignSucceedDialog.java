/*
 * Shows the sign-in reward from the "coin" argument above a native ad card, and reports the ad's
 * exposure and clicks. onCreateView reads the argument, binds the views, registers the dialog as
 * click listener and then calls getDKAD, whose callback fills the bound views and stores
 * nativeAdModel. clickAd later forwards clicks to that stored model. getAd picks one of two other
 * ad sources at random, and their callbacks fill the same views. Any click on a registered view
 * dismisses the dialog, and setCancelable(false) means back presses and outside taps do not.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alldk.juhe_sdk.interfaces.AdViewNativeListener;
import com.alldk.juhe_sdk.manager.AdViewNativeManager;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.banner.PCNativeBannerInfo;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.bumptech.glide.Glide;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.utils.AdConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class SignSucceedDialog extends BaseFragmentDialog implements NativeAD.NativeAdListener {
    /**
     * Reward text read from the arguments and shown with a leading "+".
     */
    private String coin;
    private ImageView mIvSignImg;
    private TextView mTvSignAdTitle;
    private TextView mTvSignDesc;
    private LinearLayout mRlSignDialog;
    private ImageView mIvAdMark;
    /**
     * Set only when the banner source in getAd succeeds.
     */
    private PCNativeAd pcNativeAd;
    /**
     * Holds the list from onADLoaded, of which only the first entry is shown and reported.
     */
    private List<NativeADDataRef> adList;
    /**
     * Ad delivered by getDKAD and the only ad that clickAd forwards clicks to.
     */
    private NativeAdModel nativeAdModel;


    /**
     * Stores coin under the "coin" key that onCreateView reads, so the value survives fragment
     * recreation through the arguments Bundle.
     */
    public static SignSucceedDialog newInstance(String coin) {
        SignSucceedDialog signSucceedDialog = new SignSucceedDialog();
        Bundle args = new Bundle();
        args.putString("coin", coin);
        signSucceedDialog.setArguments(args);
        return signSucceedDialog;

    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.kh_sign_succeed, null);
        // The transparent background lets the layout's own shape show. requireNonNull throws if
        // the dialog has no window yet.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must run before the dialog's content is set, which DialogFragment does after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getArguments() != null) {
            coin = getArguments().getString("coin");
        }
        TextView mTvSignCoin = (TextView) v.findViewById(R.id.tv_sign_coin);//签到
        mTvSignAdTitle = (TextView) v.findViewById(R.id.tv_sign_adtitle);//广告标题
        mIvSignImg = (ImageView) v.findViewById(R.id.iv_sign_img);//广告图片
        mTvSignDesc = (TextView) v.findViewById(R.id.tv_sign_desc);//广告详情
        mRlSignDialog = (LinearLayout) v.findViewById(R.id.rl_sign_dialog);//整个广告布局点击
        mIvAdMark = (ImageView) v.findViewById(R.id.iv_ad_mark);//广告标
        v.findViewById(R.id.rl_sign_ad).setOnClickListener(this);
        v.findViewById(R.id.tv_detail).setOnClickListener(this);
        v.findViewById(R.id.iv_close_read_award).setOnClickListener(this);
        // With a null coin the text keeps the layout's default.
        if (coin != null) {
            mTvSignCoin.setText("+" + coin);
        }
        // The ad callback writes into the views bound above, so the request must follow the
        // binding.
        getDKAD();
        setCancelable(false);

        return v;
    }


    /**
     * 调用DKAPI
     */
    private void getDKAD() {
        // Requests one ad for the sign-dialog id. The result arrives in onAdRecieved, and a
        // failure is only logged.
        AdViewNativeManager.getInstance(getActivity()).requestAd(getActivity(), AdConstant.getSignDialogAdid(), 1, new AdViewNativeListener() {
            @Override
            public void onAdFailed(String s) {
                Log.i("NativeTempL", "onAdFailed=====" + s);
            }

            @Override
            public void onAdRecieved(String adid, ArrayList arrayList) {
                try {
                    // Only the first element is used. An empty list throws here and the catch
                    // below leaves the card unfilled.
                    nativeAdModel = (NativeAdModel) arrayList.get(0);
                    mTvSignAdTitle.setText(nativeAdModel.getTitle());
                    // The description view is given the title as well.
                    mTvSignDesc.setText(nativeAdModel.getTitle());//设置标题变详情
                    mTvSignDesc.setVisibility(View.VISIBLE);
                    mIvAdMark.setVisibility(View.GONE);
                    // mContext is cast to BaseActivity, and the image load is skipped while it
                    // finishes, because Glide refuses to load for a destroyed activity.
                    if(!((BaseActivity)mContext).isFinishing())
                        {Glide.with((Activity) mContext).load(nativeAdModel.getImageUrl()).asBitmap().placeholder(R.drawable.kh_img_default).into(mIvSignImg);}
                    // Registers the display of the ad on the whole ad container.
                    nativeAdModel.onDisplay(mRlSignDialog);//记录广告展示数据
                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "SignInAdDialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdStatusChanged(String s, int i) {
                Log.i("NativeTempL", "onAdStatusChanged=====" + s);
            }
        });
    }


    /**
     * 调用广告接口
     */
    private void getAd() {
        // nextInt(2) yields 0 or 1, so each source is chosen with about equal chance.
        int adInt = new Random().nextInt(2);
        if (adInt == 0) {
            SdkBuilder pcNativeSlBanner = new PCNativeBannerInfo();
            SdkDirector sdk = SdkDirector.getInstance(mContext, pcNativeSlBanner);
            List<Integer> list = new ArrayList<>();
            list.add(13);
            // The slot bean carries the fixed ad id, key and sizing values that this banner source
            // expects.
            PCAdSlotBean pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "DFB6007866DC4DE125C8", list, 1, 1, 4, 532, 134, 1);
            sdk.getAd(mContext, pcAdSlotBean, new SdkDirector.pcAdListener() {
                @Override
                public void onADSuccess(PCNativeAd response) {
                    if (response != null) {
                        try {
                            pcNativeAd = response;
                            // For this source the description is hidden and the ad mark is shown,
                            // the opposite of the other two sources.
                            mTvSignDesc.setVisibility(View.GONE);
                            mIvAdMark.setVisibility(View.VISIBLE);
                            if (!mContext.isFinishing()) {
                                Glide.with((Activity) mContext).load(response.getImgUrl()).placeholder(R.drawable.kh_img_default).into(mIvSignImg);
                            }
                            // Reports the exposure to the ad's own pv URL.
                            response.onAdExposure(response.getPvUrl());
                            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "SignInAdDialog");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onNoAD(PCNativeAdError adViewError) {
                    noAd();
                }

                @Override
                public void onADFailure(PCNativeAdError adViewError) {
                    noAd();
                }
            });
        } else {
            // The dialog itself is the listener, so results arrive in onADLoaded, onNoAD and
            // onADError.
            NativeAD mAdManager = new NativeAD(getActivity(), AdConstant.getAPPADID(), AdConstant.getSignInID(), this);
            // Five ads are requested, but onADLoaded shows only the first.
            mAdManager.loadAD(5);//请求5条
            mAdManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
            mAdManager.setBrowserType(BrowserType.Inner);
        }

    }

    @Override
    public void onClick(View v) {
        // Dismisses before dispatching, so the close view, which has no case below, only
        // dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.rl_sign_ad:
                clickAd(v);
                break;
            case R.id.tv_detail:
                clickAd(v);
                break;
        }
    }

    /**
     * 广告点击
     */
    private void clickAd(View v) {
        // Clicks go only to nativeAdModel. If getDKAD delivered nothing, the call throws and the
        // catch prints it, so no click event is logged.
        try {
            nativeAdModel.onClick(v);
            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "SignInAdDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 优量汇
     *
     * @param nativeADDataRefs 广告数据
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
        try {
            // A null or empty result leaves the card as inflated.
            if (nativeADDataRefs != null && nativeADDataRefs.size() > 0) {
                adList = nativeADDataRefs;
                mTvSignAdTitle.setText(adList.get(0).getTitle());
                mTvSignDesc.setText(adList.get(0).getDesc());
                mTvSignDesc.setVisibility(View.VISIBLE);
                mIvAdMark.setVisibility(View.GONE);
                if (!mContext.isFinishing()) {
                    Glide.with(mContext).load(adList.get(0).getImgUrl()).placeholder(R.drawable.kh_img_default).into(mIvSignImg);
                }
                // Reports the exposure of the first ad against the ad container.
                adList.get(0).onExposured(mRlSignDialog);
                FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "SignInAdDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNoAD(AdError adError) {
    noAd();
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
        noAd();

    }

    /**
     * Called by the failure callbacks of getAd's two sources. Its empty body leaves the views as
     * inflated.
     */
    private void noAd() {
    }

}
