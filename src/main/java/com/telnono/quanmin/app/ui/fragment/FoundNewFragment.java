/*
 * Builds a discovery page whose content depends on the app channel. Channel "0" shows a single
 * hot-news entry that opens an article page. Any other channel shows a loading animation, fetches
 * grouped items from Findsec/listThree and, after a successful fetch, requests one native ad to
 * show beneath the list. An RxBus subscription reruns initIsShow when "refreshFoundFragment" or
 * "edLogin" is posted, and is removed in onDestroy. onCreateView must find all views before
 * initIsShow and the request callbacks touch them, and onClick handles retry, opening network
 * settings, the ad click and hiding the ad.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.interfaces.AdViewNativeListener;
import com.alldk.juhe_sdk.manager.AdViewNativeManager;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.FoundNewBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.ArticleDetailActivity;
import com.telnono.quanmin.app.ui.adapter.MyFoundListViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

/**
 * @describe 发现
 */
public class FoundNewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Hot-news entry, visible only for channel "0".
     */
    private RelativeLayout mRlHotNews;
    /**
     * Error view shown when the list request fails or its handling throws.
     */
    private ScrollView mSrNoEmptyView;
    /**
     * Loading animation, started as soon as the views are found and shown while a request is
     * pending.
     */
    private LoadIngTextView mTvLoad;
    private View view;
    private ListView listView;
    /**
     * The current RxBus subscription, replaced each time initSubscription runs.
     */
    private Subscription subscription;
    /**
     * Ad container, hidden until an ad is received.
     */
    private LinearLayout mLlDkAd;//dk广告
    private ImageView mIvHomeListImg;
    private TextView mTvHomeListTitle;
    /**
     * Null until an ad arrives; ad clicks and the hide action check it first.
     */
    private NativeAdModel nativeAdModel;//dk广告对象

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_found_new_layout, null);
        // The order matters: initIsShow and initSubscription use the fields that initFindView
        // fills in.
        initFindView();
        initIsShow();
        initSubscription();
        return view;
    }

    /**
     * 监听RxBus是否有刷新发现页面的命令
     */
    private void initSubscription() {
//发现页面刷新
        RxSubscriptions.remove(subscription);
        //返回指定类型的Observable实例
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    // An identity mapping, so each String posted on the bus reaches onEvent
                    // unchanged.
                    @Override
                    public String call(String result) {
                        return result;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String aBoolean) {
                        Log.i("RxBus", "onNext--->" + aBoolean);
                        // Both strings rerun the channel check, which for channels other than "0"
                        // refetches the list. Any other string is ignored.
                        switch (aBoolean) {
                            case "refreshFoundFragment":
                                initIsShow();
                                break;
                            case "edLogin":
                                initIsShow();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After onError this subscriber receives nothing more, so a fresh
                        // subscription is made to keep later events reaching this page.
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        //防止rxBus断掉
                        initSubscription();
                    }
                });
        // Registering it lets onDestroy, and the next initSubscription call, remove it.
        RxSubscriptions.add(subscription);
    }

    /**
     * 根据渠道切换显示内容，非"0"渠道时加载数据
     */
    private void initIsShow() {

        // For channel "0" only the hot-news entry is shown. For other channels only the loader is
        // shown, until the fetch callback swaps in the list or the error view.
        if (SetData.getAppChannel().equals("0")) {
            mRlHotNews.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            mTvLoad.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            mRlHotNews.setVisibility(View.GONE);
            mTvLoad.setVisibility(View.VISIBLE);
        }
        // The ad is hidden before refetching; getSignNativeData shows it again only after the list
        // loads.
        if (!SetData.getAppChannel().equals("0")) {
            mLlDkAd.setVisibility(View.GONE);
            initGetData();
        }
    }

    private void initFindView() {
        // The ad container is hidden here and stays hidden until onAdRecieved makes it visible.
        mLlDkAd = view.findViewById(R.id.ll_dk_ad);
        mIvHomeListImg = view.findViewById(R.id.iv_home_list_img);
        mTvHomeListTitle = view.findViewById(R.id.tv_home_list_title);
        // Tapping this control hides the ad.
        view.findViewById(R.id.rl_lost_interest).setOnClickListener(this);
        mLlDkAd.setOnClickListener(this);
        mLlDkAd.setVisibility(View.GONE);

        listView = view.findViewById(R.id.listview);
        mRlHotNews = view.findViewById(R.id.hot_news);
        mSrNoEmptyView = view.findViewById(R.id.sr_no_emptyview);
        mTvLoad = view.findViewById(R.id.tv_load);
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        mRlHotNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleDetailActivity.startWebActivity(mContext, "", "30","rand", "");

            }
        });
        // The loader starts animating at once; later steps only change its visibility.
        mTvLoad.setBitmap(R.drawable.iv_load);
        mTvLoad.start();
    }

    //发现页面
    private void initGetData() {
        // Posted with no parameter map.
        ServerControl sc = new ServerControl(
                Request.Method.POST, TopAction.getTaskUrl()+"Findsec/listThree/");
        sc.serverListener = new ServerControl.
                ServerListener() {
            @Override
            public void serverFinish(final ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // On success the list is shown and the loader and error view are hidden. A
                        // new adapter is built over the nested groups of items each time.
                        listView.setVisibility(View.VISIBLE);
                        mTvLoad.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        FoundNewBean foundNewBean = JSON.parseObject(sr.bodyData.toString(), FoundNewBean.class);
                        List<List<FoundNewBean.DataBean>> data = foundNewBean.getData();
                        MyFoundListViewAdapter adapter = new MyFoundListViewAdapter(mContext, data);
                        listView.setAdapter(adapter);
                        // The ad is requested only after the list has loaded.
                        getSignNativeData();
                    } else {
                        // A failed response replaces the loader with the error view.
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mTvLoad.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A parse or other error is reported and handled the same way as a failed
                    // response.
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mTvLoad.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onClick(View arg0) {
        // The base click handling runs first, then the switch on the view id.
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.ll_no_emptyview:
                // Retry: the loader is shown, the error view and ad are hidden, and the list is
                // fetched again.
                mTvLoad.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                mLlDkAd.setVisibility(View.GONE);
                initGetData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
            case R.id.ll_dk_ad:
                // The click goes to the ad model only when an ad has loaded, but the tracking
                // event below is logged either way.
                if (nativeAdModel != null) {
                    nativeAdModel.onClick(arg0);
                }
                //埋点
                FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "FindTheBottom");
                break;
            case R.id.rl_lost_interest:
                // The ad is hidden only if one was loaded.
                if (nativeAdModel != null) {
                    mLlDkAd.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void getSignNativeData() {
        // Asks for one ad at the placement id from AdConstant.
        AdViewNativeManager.getInstance(mContext).
                requestAd(mContext,
                        AdConstant.getFoundBottomNativeAdid(), 1, new AdViewNativeListener() {
                            @Override
                            public void onAdFailed(String failMessage) {
                                Log.i("NativeTempL", "onAdFailed=====" + failMessage);
                            }

                            @Override
                            public void onAdRecieved(String placementId, ArrayList adList) {
                                try {
                                    mLlDkAd.setVisibility(View.VISIBLE);
                                    // Only the first ad in the list is used, and it becomes the
                                    // model that clicks go to.
                                    nativeAdModel = (NativeAdModel) adList.get(0);
                                    // mContext is cast to BaseActivity. The image is loaded only
                                    // while that activity is not finishing, but the title and
                                    // display callback still run.
                                    if (!((BaseActivity) mContext).isFinishing())
                                        Glide.with(((Activity) mContext)).load(nativeAdModel.getImageUrl()).asBitmap()
                                                .placeholder(R.drawable.kh_img_default)
                                                .into(mIvHomeListImg);
                                    mTvHomeListTitle.setText(nativeAdModel.getTitle());
                                    // Reports the ad as shown in its container, then logs the
                                    // exposure event.
                                    nativeAdModel.onDisplay(mLlDkAd);
                                    //埋点
                                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "FindTheBottom");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onAdStatusChanged(String placementId, int status) {
                                Log.i("NativeTempL", "onAdStatusChanged=====" + placementId);

                            }
                        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause to time this page in analytics.
        MobclickAgent.onPageStart("发现");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发现");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the subscription stops RxBus events from calling initIsShow after the fragment
        // is destroyed.
        RxSubscriptions.remove(subscription);
    }

}
