/*
 * Places a banner ad from the AdViewBannerManager SDK into a LinearLayout of the user-center
 * screen. onCreateView inflates the layout and finds the container, then setAdBanner fetches the
 * ad layout for the user-center key, moves it into the container and requests an ad. The listener
 * logs each ad event and records click and display statistics. On close it removes the view tagged
 * with the ad key.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alldk.juhe_sdk.interfaces.AdViewBannerListener;
import com.alldk.juhe_sdk.manager.AdViewBannerManager;
import com.alldk.juhe_sdk.view.AdViewLayout;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.utils.AdConstant;

/**
 * 个人中心-广告
 */
public class OrderAdFragment extends BaseFragment {

    private LinearLayout mLlOrderBanner;

    public static OrderAdFragment newInstance(){
        return new OrderAdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.orderlist_ad_banner, container, false);
        mLlOrderBanner = v.findViewById(R.id.ll_order_banner);
        setAdBanner();
        return v;
    }

    /**
     * 个人中心Banner广告
     */
    private void setAdBanner() {
        try {

            AdViewLayout view = AdViewBannerManager.getInstance(getActivity())
                    .getAdViewLayout(getActivity(), AdConstant.getUsercenterBanner());

            view.setCloceBtn(false);
            // The manager may return a layout still attached to an earlier parent, such as a
            // previous instance of this fragment. addView throws if the view already has a parent,
            // so it is detached first.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            mLlOrderBanner.removeView(view);
            // The key is used as the tag so onAdClose can find this view with
            // findViewWithTag(key).
            view.setTag(AdConstant.getUsercenterBanner());
            mLlOrderBanner.addView(view);
            mLlOrderBanner.invalidate();
            AdViewBannerManager.getInstance(getActivity()).requestAd(getActivity(), AdConstant.getUsercenterBanner(), new AdViewBannerListener() {

                @Override
                public void onAdClick(String key) {
                    Log.e("adUser", "点击" + key);
                    // Clicks and displays are recorded under the same "plat" key, with distinct
                    // values and the user-center id.
                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "CenterOfIndividualCenter");
                }

                @Override
                public void onAdDisplay(String key) {
                    Log.e("adUser", "展示" + key);
                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "CenterOfIndividualCenter");
                }

                @Override
                public void onAdClose(String key) {
                    // Guards against the container not being set. findViewWithTag returns null
                    // when no view carries the key.
                    if (mLlOrderBanner != null) {
                        mLlOrderBanner.removeView(mLlOrderBanner.findViewWithTag(key));
                    }
                    Log.e("adUser", "关闭" + key);
                }

                @Override
                public void onAdFailed(String key) {
                    Log.e("adUser", "加载失败" + key);
                }

                @Override
                public void onAdReady(String key) {
                    Log.e("adUser", "广告加载完毕，还没有显示" + key);
                }
            });

        } catch (Exception e) {
            // Any failure while setting up the ad is only printed, which leaves the container
            // empty.
            e.printStackTrace();
        }
    }
}
