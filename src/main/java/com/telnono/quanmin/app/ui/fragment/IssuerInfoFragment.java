/*
 * Shows a list of items related to a TitleBean passed in as a fragment argument, with ad rows from
 * two ad networks mixed in. onCreateView starts both ad requests through getNewsAd, then initEvent
 * wires item clicks and, when the bean's i_type is "2", fetches the list from the server. Fetched
 * items and loaded ads meet in putNewsAd, which inserts ad rows into the list in place. Ads that
 * arrive before the list are placed when it loads, and ads from the NativeAD network that arrive
 * later are placed by onADLoaded. The fields lists, adList and bdList carry this shared state
 * between the callbacks.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.VideoPlayerActivity;
import com.telnono.quanmin.app.ui.adapter.CorrelationAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

/**
 * 创作者的内容信息
 */

public class IssuerInfoFragment extends BaseFragment implements View.OnClickListener, NativeAD.NativeAdListener, CorrelationAdapter.OnDeleteLikeCallBack {

    /**
     * Created only inside the successful list response, so it stays null until that response has
     * been handled.
     */
    private CorrelationAdapter correlationAdapter;
    /**
     * Server items with ad rows inserted; putNewsAd returns its argument, so this is the same list
     * object the adapter was built with.
     */
    private List<TitleBean> lists;
    private TitleBean mBean;
    /**
     * Kept across onCreateView calls so the layout is inflated once per fragment instance, with no
     * parent.
     */
    public View v;
    private MyListView mLv;
    /**
     * Both ad lists are null until their load callback stores a result, and putNewsAd skips a
     * network whose list is null.
     */
    private List<NativeADDataRef> adList;//广点通广告数据
    private List<NativeResponse> bdList;//百度广告数据


    /**
     * Stores the bean in the arguments under the same key that onCreate reads back, so both places
     * must use the same key.
     */
    public static IssuerInfoFragment getInstance(TitleBean bean) {
        IssuerInfoFragment newsInfoFragment = new IssuerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("WXPayBean", bean);
        newsInfoFragment.setArguments(bundle);
        return newsInfoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBean = (TitleBean) bundle.getSerializable("WXPayBean");
        } else {
            // With no arguments there is no bean to show, so the host activity is closed instead.
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.find_noation_include, null);
        }
        // Looked up again on every call, even when the inflated view is reused.
        mLv = v.findViewById(R.id.listView_video);
        getNewsAd();
        initEvent();
        return v;
    }


    private void initEvent() {

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // i_type chooses the handler: "4" rows hold a NativeAD ad and "5" rows a Baidu
                // NativeResponse, as putNewsAd builds them, and any other value is a content item.
                switch (lists.get(position).getI_type()) {
                    case "4":
                        lists.get(position).getAd().onClicked(view);
                        FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "GDT_AD");
                        break;
                    case "5":
                        lists.get(position).getNativeResponse().handleClick(view);
                        break;
                    default:
                        // Opening a content item also adds it to history, sends a news_click
                        // analytics event and closes the host activity.
                        VideoPlayerActivity.startVideoActivity(mContext, lists.get(position).getQuota(), lists.get(position).getArticleId(), lists.get(position).getRequest_id());
                        FunctionManage.addHistory(lists.get(position).getArticleId(), DateUtil.getNowTime(), lists.get(position).getRequest_id());
                        Map<String, String> newsMap = new HashMap<>();
                        newsMap.put("type", "视频");
                        newsMap.put("newsId", lists.get(position).getArticleId());
                        MobclickAgent.onEvent(mContext, "news_click", newsMap);
                        Objects.requireNonNull(getActivity()).finish();
                        break;
                }
            }
        });

        //喜欢的视频(点赞)
        if (mBean.getI_type().equals("2")) {
            // Only an i_type of "2" sends this request; for any other bean the list and adapter
            // are never created.
            ServerControl sc = new ServerControl(1, TopAction.getContentUrl() + "view/like/", new Object[]{"id", mBean.getArticleId()});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        try {
                            JSONArray jsList = sr.bodyData.optJSONArray("data");
                            // If the response has no data array, toString throws and the catch
                            // reports the error instead of letting it crash.
                            lists = JSON.parseArray(jsList.toString(), TitleBean.class);
                            if (lists != null) {
                                // Ads already loaded are inserted now; ads from the NativeAD
                                // network that load later are added through onADLoaded.
                                List<TitleBean> newsAd = putNewsAd(lists);
                                correlationAdapter = new CorrelationAdapter(mContext, newsAd, R.layout.kh_video_list_detail_small);
                                correlationAdapter.setOnDeleteCallBack(IssuerInfoFragment.this);
                                mLv.setAdapter(correlationAdapter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(getContext(),e);
                        }
                    }
                }
            };
            sc.startVolley();
        }
    }

    //展示信息流广告
    private void getNewsAd() {

        // Results come back through this fragment's NativeAdListener methods: onADLoaded on
        // success and onNoAD on failure.
        NativeAD ad = new NativeAD(mContext, AdConstant.getAPPADID(), AdConstant.getRecommendLikeADID(), this);
        ad.loadAD(5);
        ad.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        ad.setBrowserType(BrowserType.Inner);//内部浏览器


        //bd广告
        BaiduNative baidu = new BaiduNative(mContext, AdConstant.getBDRecommendLikeADID(), new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> resourceResponses) {

                // Baidu results are only stored here and reach the list the next time putNewsAd
                // runs.
                if (resourceResponses != null && resourceResponses.size() > 0) {
                    bdList = resourceResponses;

                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.i("AD_DEMO", "BD  " + errorCode.toString());
            }
        });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(2)
                .build();
        baidu.makeRequest(requestParameters);
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> nativeADDataRefs) {
        // Existing "5" rows are removed first, because putNewsAd then inserts rows from both
        // networks again and refreshes the adapter.
        if (nativeADDataRefs.size() > 0) {
            adList = nativeADDataRefs;
            if (lists != null && lists.size() > 0) {
                for (int i = lists.size() - 1; i >= 0; i--) {
                    if ("5".equals(lists.get(i).getI_type())) {
                        lists.remove(i);
                    }
                }
                putNewsAd(lists);
                correlationAdapter.notifyDataSetChanged();
            }
        }
    }

    //加入广告
    public List<TitleBean> putNewsAd(List<TitleBean> readList) {
        // 插入广点通广告数据
        if (adList != null && readList != null && readList.size() > 0) {
            // Positions are i*5+2, checked against the list as it grows: with 10 items, ad 0 goes
            // to index 2 (size 11), ad 1 to index 7 (size 12), and ad 2's index 12 is not below
            // 12, so it and later ads are skipped.
            if (adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    int position = i * 5 + 2;
                    if (position >= 0 && position < readList.size()) {
                        NativeADDataRef nativeADDataRef = adList.get(i);
                        // Only pattern types 1 and 4 become rows; other ads are dropped but still
                        // use up their slot index.
                        switch (nativeADDataRef.getAdPatternType()) {
                            case 1:
                                readList.add(position, new TitleBean("4", "kuaixun_tpl", nativeADDataRef));

                                break;
                            case 4:
                                readList.add(position, new TitleBean("4", "kuaixun_tpl", nativeADDataRef));

                                break;
                            default:
                                break;
                        }
                    }
                }

            }
        }

        // 插入百度广告数据
        if (bdList != null && bdList.size() > 0) {
            if (readList != null && readList.size() > 0) {
                for (int i = 0; i < bdList.size(); i++) {
                    // Baidu rows go at indexes 5, 11, 17 and so on, counted in the list that
                    // already holds the NativeAD rows, with the same bound check.
                    int position = i * 6 + 5;
                    if (position >= 0 && position < readList.size()) {
                        NativeResponse nativeResponse = bdList.get(i);
                        readList.add(position, new TitleBean("5", "kuaixun_tpl", nativeResponse));
                    }
                }
            }
        }
        return readList;
    }

    @Override
    public void onNoAD(AdError adError) {

        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
    }

    @Override
    public boolean OnDeleteLikeCallBack(boolean isDelete, TitleBean titleBean, List<String> list) {
        // The item leaves the adapter only when the delete succeeded, and the method always
        // returns false.
        if (isDelete) {
            correlationAdapter.remoeObj(titleBean);
            correlationAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
