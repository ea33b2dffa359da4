/*
 * Shows one news channel as a paged, pull-to-refresh list, mixes native ads from several ad SDKs
 * into it, and adds a weather header for the local channel. The lazy first load, swipe refresh,
 * event-bus messages, the retry view, city changes and load-more all end in getNewsData. That
 * method picks an endpoint and parameters by mode and channel, and its callback parses items,
 * marks read ones against browsing history, splices ads in with putNewsAd and feeds the adapter
 * that initView chose. The shared mPage field controls paging: while it is positive more pages may
 * be requested, and -1 stops load-more and makes resetRefresh show the end-of-list footer. Ads
 * arrive on their own callbacks into fields that putNewsAd reads, so they appear if they came
 * before the news response, or later when onADLoaded splices them into the list on screen.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.flowinfo.PCNativeFlowInfo;
import com.android.volley.Request;
import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.BrowsingHistory;
import com.telnono.quanmin.app.db.CityLocation;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.others.rxbus.TabRefreshEvent;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.MainMsgBean;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.bean.WeathersBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.ImgAdapter;
import com.telnono.quanmin.app.ui.adapter.NewsListAdapter;
import com.telnono.quanmin.app.ui.adapter.VideoAdapter;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.LoadMoreListView;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.telnono.quanmin.app.ui.widget.TipView;
import com.telnono.quanmin.app.ui.widget.city.CityPicker;
import com.telnono.quanmin.app.ui.widget.city.adapter.OnPickListener;
import com.telnono.quanmin.app.ui.widget.city.model.LocatedCity;
import com.telnono.quanmin.app.utils.AdConstant;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.MapsApiUtils;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.NumberUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 文章列表
 */
public class ArticleListFragment extends LazyLoadFragment implements LoadMoreListView.OnLoadMoreListViewListener, SdkDirector.pcAdListener, View.OnClickListener, NewsListAdapter.OnDeleteCallBack, ImgAdapter.OnDeleteImgCallBack, VideoAdapter.OnDeleteVideoCallBack, NativeAD.NativeAdListener {

    /**
     * Loading overlay child fragment, shown while the first request runs and hidden by every
     * response path of getNewsData.
     */
    private ListLoadFragment mLoadLayout;
    private SdkDirector sdkDirector;
    private PCAdSlotBean pcAdSlotBean;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreListView mLoadMoreListView;
    /**
     * Page counter: 1 after any reset, raised by onLoadMore, and set to -1 once the server has
     * nothing more, which blocks onLoadMore and changes the footer in resetRefresh.
     */
    private int mPage;
    /**
     * Channel code that drives every switch here: "33" video, "6" images, "888" local, "1001"
     * third-party tasks, anything else articles; replaced by the fragment arguments in
     * onCreateView.
     */
    private String mTagType = "1";
    private NewsListAdapter mAdapter;
    private VideoAdapter mAdapter1;
    private ImgAdapter mAdapter2;
    /**
     * Items parsed from the most recent response, even when that response was empty.
     */
    private List<TitleBean> listNews = new ArrayList<>();
    /**
     * Copy of the last non-empty page; an empty response leaves it as it was, so the load-more
     * cursor survives it.
     */
    private List<TitleBean> lisRefreshNews = new ArrayList<>();
    private TipView mTipView;
    private String mTagName = "热点";
    private List<BrowsingHistory> browsingHistories;
    /**
     * After getReadList this is the same list object as lisRefreshNews, since getReadList returns
     * its argument, and putNewsAd inserts ads into it in place.
     */
    private List<TitleBean> readList;
    private List<NativeResponse> bdList;
    private List<NativeAdModel> dkBigList;
    private List<NativeAdModel> dkThreeList;
    private List<NativeAdModel> dkBigImgList;
    private List<NativeADDataRef> adList;
    /**
     * Timestamp string sent as "time" on refresh requests and then moved to now; the "refreshTime"
     * bus message compares it with the current time.
     */
    private String refreshTime;
    /**
     * Cursor sent as "time" on list requests: now for a first load, and the addtime of the last
     * item of the previous page for load-more.
     */
    private String loadTime;
    /**
     * Last "data" array received; it stays null until one successful response has data, and the
     * failure branch shows the no-network view only in that case.
     */
    private JSONArray strNews;
    /**
     * Shared by news requests and delete reports, so each new request replaces the reference held
     * here.
     */
    private ServerControl sc;
    private ServerControl scCount;
    private ScrollView mSrNoEmptyView;
    private TextView mTvTemperature;
    private TextView mTvWeatherWind;
    private TextView mTvWeatherType;
    private TextView mTvWeathersSries;
    private TextView mTvTemperChanger;
    private TextView mTvChangeCity;
    private Subscription subscription1;
    private Subscription subscription2;
    /**
     * Offset for the "1001" channel; it stays 0 for first and refresh requests and grows by 10 per
     * successful load-more.
     */
    private int from = 0;
    private List<TitleBean> titleBeanAd;
    private List<TitleBean> titleBeanLikeAd;
    /**
     * Header items for the "热点" channel, built from two independent requests in getTopAd and
     * placed at the top of the list by putNewsAd.
     */
    private List<TitleBean> titleAd;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Analytics channel name, read in getNewsAd and used by putNewsAd to choose how GDT ads are
     * laid out.
     */
    private String channel;
    /**
     * Copies of getNewsData's mode flags, kept so putNewsAd (also run later from onADLoaded) knows
     * whether to prepend the header items; both are cleared after one insertion.
     */
    private boolean adRefresh;
    private boolean adFirst;
    /**
     * Third-party native ads gathered by onADSuccess; a fresh list is made on every getNewsAd
     * call, and putNewsAd uses index 0 and 1 at most.
     */
    private List<PCNativeAd> pcNativeAd = new ArrayList<PCNativeAd>();
    private List<String> listPcAd;

    /**
     * @param tabType 文章类别
     * @param name    类别名字
     */
    public static ArticleListFragment newInstance(String tabType, String name) {
        // The two values are stored under the keys that onCreateView reads back.
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putSerializable("channelType", tabType);
        args.putSerializable("channelName", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every new view starts paging from the first page.
        mPage = 1;
        View v = inflater.inflate(R.layout.home_fragment, container, false);
        Bundle args = getArguments();
        if (null != args) {
            mTagType = args.getString("channelType");
            mTagName = args.getString("channelName");
        }
        // Ad requests are started before the view is built so they have time to return before the
        // first news response; mTagType must already be set because it picks the ad slot.
        getNewsAd();
        initView(v);
        initSubscription();
        // The overlay stays visible until the first getNewsData callback hides it.
        mLoadLayout.setVisibility(View.VISIBLE);
        return v;
    }

    private void initSubscription() {
        // Existing subscriptions are dropped first, because this method runs again from onError
        // and would otherwise register duplicate listeners.
        RxSubscriptions.remove(subscription1);
        RxSubscriptions.remove(subscription2);
        // Identity map; events pass through unchanged.
        Observable<TabRefreshEvent> observable2 = RxBus.getDefault().toObservable(TabRefreshEvent.class).map(new Func1<TabRefreshEvent, TabRefreshEvent>() {
            @Override
            public TabRefreshEvent call(TabRefreshEvent tabRefreshEvent) {
                return tabRefreshEvent;
            }
        });
        subscription2 = observable2.subscribe(new RxBusSubscriber<TabRefreshEvent>() {
            @Override
            protected void onEvent(TabRefreshEvent tabRefreshEvent) {
                Log.i("RxBus", "onNext--->" + tabRefreshEvent);
                // Reacts only to refresh events for this channel on the article tab, and not while
                // a refresh is already running, so one tap does not fire two requests.
                if (tabRefreshEvent.getChannelCode().equals(mTagType) && tabRefreshEvent.getIsHomeTab().equals("article") && !mSwipeRefreshLayout.isRefreshing()) {
                    if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                        mTipView.show(mLoadMoreListView, "网络不可用");
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPage = 1;
                        // A plain refresh: isFirst is false, so the article adapter keeps its
                        // items and only loses old recommended ones.
                        getNewsData(true, false);
                        // Scrolls back to the first item below any header so the new items can be
                        // seen.
                        mLoadMoreListView.setSelectionAfterHeaderView();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("RxBus", "onError");
                // An RxJava subscription ends after onError, so the bus is subscribed again to
                // keep getting events.
                initSubscription();
            }
        });

        Observable<String> observable1 = RxBus.getDefault().toObservable(String.class).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        });
        subscription1 = observable1.subscribe(new RxBusSubscriber<String>() {
            @Override
            protected void onEvent(String s) {
                Log.i("RxBus", "onNext--->" + s);
                // Only the channel currently selected in the stored settings reacts to these
                // string messages.
                if (s.equals("BackTaskRefreshArticle") && SetData.getNewsChannelId().equals(mTagType)) {
                    if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                        mTipView.show(mLoadMoreListView, "网络不可用");
                        mSwipeRefreshLayout.setRefreshing(false);
                    } else {
                        mSwipeRefreshLayout.setRefreshing(true);
                        mPage = 1;
                        // isFirst is true here, so on the article adapter the refresh branch
                        // clears all old items before adding the new page.
                        getNewsData(true, true);
                        mLoadMoreListView.setSelectionAfterHeaderView();
                    }
                } else if (s.equals("refreshTime") && SetData.getNewsChannelId().equals(mTagType)) {
                    if (refreshTime != null) {
                        // Time since the last refresh, taken from the two timestamp strings as
                        // longs; for example now "1070" and refreshTime "1000" give 70, which is
                        // over 60 and triggers a refresh.
                        long time = Long.parseLong(DateUtil.getNowTime()) - Long.parseLong(refreshTime);
                        if (time > 60) {
                            if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                                mTipView.show(mLoadMoreListView, "网络不可用");
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                mSwipeRefreshLayout.setRefreshing(true);
                                mPage = 1;
                                getNewsData(true, false);
                                mLoadMoreListView.setSelectionAfterHeaderView();
                            }
                        }
                    }
                } else if (s.equals("hideTipView") && mTipView.isShowing) {
                    mTipView.clearAnimation();
                    // The tip view is hidden only after a 500 ms delay, once its animation has
                    // been cleared.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTipView.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("RxBus", "onError");
                initSubscription();
            }
        });
        // Registered centrally so that onDestroy can remove both again.
        RxSubscriptions.add(subscription1);
        RxSubscriptions.add(subscription2);
    }

    public void initView(View v) {
        // The loading overlay is a child fragment declared in the layout, looked up by id rather
        // than created here.
        mLoadLayout = (ListLoadFragment) getChildFragmentManager().findFragmentById(R.id.fra_list_load);
        mTipView = v.findViewById(R.id.tip_view);
        LinearLayout mLlHomeList = v.findViewById(R.id.ll_home_list);
        mSrNoEmptyView = v.findViewById(R.id.sr_no_emptyview);
        v.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        v.findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        // The weather header is inflated detached; only the local channel adds it to the list, and
        // getWeather fills its text views.
        View view = View.inflate(getActivity(), R.layout.weather_chart_layout, null);
        LinearLayout mLlWeather = view.findViewById(R.id.ll_weather);
        mTvTemperature = view.findViewById(R.id.tv_temperature);
        mTvWeatherType = view.findViewById(R.id.tv_weather_type);
        mTvTemperChanger = view.findViewById(R.id.tv_temperature_change);
        mTvChangeCity = view.findViewById(R.id.tv_change_city);
        mTvWeatherWind = view.findViewById(R.id.tv_weather_wind);
        mTvWeathersSries = view.findViewById(R.id.tv_weather_series);
        view.findViewById(R.id.tv_change_city).setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        mLlWeather.setEnabled(false);
        mLlWeather.setClickable(false);
        mLlWeather.setEnabled(false);
        mSwipeRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is installed 500 ms after the view is built, so a pull in that
        // window starts no request.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Without a network connection the spinner is stopped at once and a tip is
                        // shown instead of sending a request.
                        if (!NetWorkUtils.isNetworkConnected(getActivity())) {
                            mTipView.show(mLoadMoreListView, "网络不可用");
                            mSwipeRefreshLayout.setRefreshing(false);
                        } else {
                            mPage = 1;
                            getNewsData(true, false);
                            //埋点
                            FunctionManage.foundBuriedPoint(getActivity(), "plat", "新闻列表上拉加载", "NewsRefreshType");
                        }
                    }
                });
            }
        }, 500);

        mLoadMoreListView = v.findViewById(R.id.listView);
        mLoadMoreListView.setOnLoadMoreListViewListener(this);

        // Exactly one of mAdapter, mAdapter1 and mAdapter2 is created here; later code switches on
        // the same mTagType to reach the one that exists.
        switch (mTagType) {
            case "33"://视频
                mAdapter1 = new VideoAdapter(getActivity(), Objects.requireNonNull(getActivity()).getFragmentManager(), new ArrayList<TitleBean>(), R.layout.kh_video_listtab_item);
                mAdapter1.setOnDeleteCallBack(this);
                mLoadMoreListView.setAdapter(mAdapter1);
                break;
            case "6"://图片列表
                mAdapter2 = new ImgAdapter(getActivity(), Objects.requireNonNull(getActivity()).getFragmentManager(), new ArrayList<TitleBean>(), R.layout.kh_img_item);
                mAdapter2.setOnDeleteCallBack(this);
                mLoadMoreListView.setAdapter(mAdapter2);
                break;
            // With no break this case falls into default: the local channel gets the weather
            // header and then the article adapter; the header is added before setAdapter, which
            // older ListView versions require.
            case "888"://本地
                mLoadMoreListView.addHeaderView(view);
            default://文章列表
                mAdapter = new NewsListAdapter(getActivity(), new ArrayList<TitleBean>(), "");
                mAdapter.setOnDeleteCallBack(this);
                mLoadMoreListView.setAdapter(mAdapter);
                break;
        }
    }

    private void getWeather() {
        // The city code from stored settings is part of the URL path, so changing the city changes
        // the request.
        scCount = new ServerControl(Request.Method.GET, TopAction.getNewContentUrl() + "basis/getWeatherInfo/" + SetData.getLocationCityCode());
        scCount.serverListener = new ServerControl.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // isContinue marks a usable server response; otherwise the header keeps its
                    // old text.
                    if (result.isContinue) {
                        WeathersBean weatherBean = JSON.parseObject(result.bodyData.toString(), WeathersBean.class);
                        WeathersBean.DataBean.WeatherBean weatherBeanData = weatherBean.getData().getWeather();
                        if (weatherBeanData != null) {
                            mTvTemperature.setText(weatherBeanData.getWendu());
                            mTvWeatherType.setText(weatherBeanData.getType());
                            // Digits are pulled from the low and high strings and shown as
                            // "low/high°".
                            mTvTemperChanger.setText(NumberUtil.getNumbers(weatherBeanData.getLow()) + "/" + NumberUtil.getNumbers(weatherBeanData.getHigh()) + "°");
                            mTvChangeCity.setText(weatherBeanData.getCity());
                            mTvWeatherWind.setText(weatherBeanData.getFengxiang());
                            mTvWeathersSries.setText(weatherBeanData.getFengli());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getActivity(), e);
                }
            }
        };
        scCount.startVolley();
    }


    @Override
    protected void loadData() {
        // Only the local channel shows weather, so only it fetches it.
        if (mTagType.equals("888")) {
            getWeather();
        }
        // The first-load cursor is now; getNewsData's first branch copies it into refreshTime so a
        // later refresh continues from this point.
        loadTime = DateUtil.getNowTime();
        // First load: isRefresh false and isFirst true.
        getNewsData(false, true);
        //埋点
        FunctionManage.foundBuriedPoint(getActivity(), "plat", "新闻列表上拉加载", "NewsRefreshType");
    }

    @Override
    public void onLoadMore() {
        // mPage of 0 or below means the list is finished, so the scroll-end callback is ignored.
        if (mPage > 0) {//加载更多
            mPage++;
            // The cursor is the addtime of the last item of the previous page; with no page stored
            // yet the page number still rises but no request is sent.
            int num = lisRefreshNews.size();
            if (num > 0) {
                loadTime = lisRefreshNews.get(num - 1).getAddtime();
                getNewsData(false, false);
            }
            //埋点
            FunctionManage.foundBuriedPoint(getActivity(), "plat", "新闻列表上拉加载", "NewsRefreshType");
        }
    }

    public void getNewsData(final boolean isRefresh, final boolean isFirst) {
        // Kept in fields because putNewsAd reads them, also when it runs later from onADLoaded.
        this.adRefresh = isRefresh;
        this.adFirst = isFirst;
        // Every fetch asks for new ads; they may arrive before or after this news response, and
        // onADLoaded covers the later case.
        getNewsAd();
        // Page size used only by the "1001" channel.
        int size = 10;
        // Three modes: refresh posts to "Newest" with refreshTime, a first load posts to "list"
        // with loadTime and first=1, and load-more posts to "list" with loadTime.
        if (isRefresh) {
            switch (mTagType) {
                case "888"://本地
                    sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "news/Newest/", new Object[]{
                            "local", SetData.getLocationCityCode(),
                            "time", refreshTime});
                    // refreshTime is moved to now as the request goes out, so the next refresh
                    // asks from this moment even if this one fails.
                    refreshTime = DateUtil.getNowTime();
                    break;
                case "1001"://第三方任务
                    sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Highshare/listChannelThird/", new Object[]{
                            "from", 0,
                            "size", size});
                    break;
                default://列表
                    // Only the channel named "热点" fetches the header items.
                    if (mTagName.equals("热点")) {
                        getTopAd();
                    }
                    sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "news/Newest/", new Object[]{
                            "class", mTagType,
                            "time", refreshTime});
                    refreshTime = DateUtil.getNowTime();
                    break;
            }
        } else {
            if (isFirst) {//第一次进入立即刷新
                switch (mTagType) {
                    case "888"://本地
                        sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "news/list/", new Object[]{
                                "local", SetData.getLocationCityCode(),
                                "time", loadTime,
                                "first", "1"});
                        // After a first load the next refresh starts from the same moment the
                        // first load used.
                        refreshTime = loadTime;
                        break;
                    case "1001"://第三方任务
                        sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Highshare/listChannelThird/", new Object[]{
                                "from", 0,
                                "size", size,
                                "first", "1"});
                        break;
                    default://列表
                        if (mTagName.equals("热点")) {
                            getTopAd();
                        }
                        sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "news/list/", new Object[]{
                                "class", mTagType,
                                "time", loadTime,
                                "first", "1"});
                        refreshTime = loadTime;
                        break;
                }
            } else {//加载更多
                switch (mTagType) {
                    case "888"://本地
                        sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "news/list/", new Object[]{
                                "local", SetData.getLocationCityCode(),
                                "time", loadTime});
                        break;
                    case "1001"://第三方任务
                        // The first load-more jumps from 0 to 10; each success then adds 10, so
                        // requests go 0, 10, 20 and so on.
                        if (from == 0) {
                            from = size;
                        }
                        sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Highshare/listChannelThird/", new Object[]{
                                "from", from,
                                "size", size});
                        break;
                    default://列表
                        sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "news/list/", new Object[]{
                                "class", mTagType,
                                "time", loadTime});
                        break;
                }
            }
        }
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                if (result.isContinue) {
                    // Every usable response, even one without data, asks other screens to refresh
                    // a counter.
                    RxBus.getDefault().post("refreshRedBagNum");
                    try {
                        // optJSONArray gives null when "data" is missing or not an array, which
                        // leads to the branch that ends paging.
                        strNews = result.bodyData.optJSONArray("data");
                        if (strNews != null) {
                            listNews = JSON.parseArray(strNews.toString(), TitleBean.class);
                            //新用户操作日志
                            FunctionManage.newUserMoreOperLog(listNews);
                            // Only a non-empty page replaces lisRefreshNews, so the load-more
                            // cursor survives an empty reply.
                            if (listNews.size() > 0) {
                                lisRefreshNews.clear();
                                lisRefreshNews.addAll(listNews);
                            }
                            // The empty/not-empty handling below applies to refreshes and to page
                            // 1 only.
                            if (isRefresh || mPage == 1) {
                                // This is empty only if no non-empty page has been received yet,
                                // since lisRefreshNews is never cleared by an empty reply.
                                if (lisRefreshNews.size() == 0) {
                                    // An empty first load or an empty page-1 refresh ends paging;
                                    // resetRefresh then shows the end footer.
                                    if (!isRefresh && isFirst) {//第一次进入无数据
                                        mPage = -1;
                                        resetRefresh();
                                        return;
                                    } else if (isRefresh && mPage == 1) {//刷新无数据
                                        mPage = -1;
                                        resetRefresh();
                                        return;
                                    }
                                    // In the remaining empty cases the server's message is shown
                                    // and paging stays open at page 1.
                                    mLoadLayout.setVisibility(View.GONE);
                                    mTipView.show(mLoadMoreListView, result.bodyData.optString("msg"));
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    mPage = 1;
                                    resetRefresh();
                                    return;
                                } else {
                                    // The server's message is shown as a tip when new items have
                                    // arrived.
                                    mTipView.show(mLoadMoreListView, result.bodyData.optString("msg"));
                                    RxBus.getDefault().post("swing_red_picket");
                                }
                            }
                            if (listNews != null && listNews.size() > 0) {
                                // Only load-more on the "1001" channel moves the offset forward,
                                // and only after a non-empty page.
                                if (!isRefresh && !isFirst && mTagType.equals("1001")) {
                                    from += 10;
                                }
                                // Up to 20 browsing-history rows are read to mark items as read.
                                browsingHistories = DBManager.getInstance(getActivity()).getDaoSession().getBrowsingHistoryDao().queryBuilder().limit(20).list();
                                readList = getReadList(lisRefreshNews, browsingHistories);
                                switch (mTagType) {
                                    case "33"://视频
                                        // For video and images a page-1 refresh goes through the
                                        // adapter's add and other cases through addAll.
                                        if (isRefresh && mPage == 1) {//刷新
                                            mAdapter1.add(putNewsAd(mAdapter1, readList));
                                        } else {//加载更多
                                            mAdapter1.addAll(putNewsAd(mAdapter1, readList));
                                        }
                                        break;
                                    case "6"://图片
                                        if (isRefresh && mPage == 1) {//刷新
                                            mAdapter2.add(putNewsAd(mAdapter2, readList));
                                        } else {//加载更多
                                            mAdapter2.addAll(putNewsAd(mAdapter2, readList));
                                        }
                                        break;
                                    default://文章
                                        if (isRefresh && mPage == 1) {//刷新
                                            // A refresh that also asks for a first load, from the
                                            // background-task bus message, replaces the whole
                                            // list.
                                            if (isFirst) {
                                                mAdapter.clear();
                                                mAdapter.addAll(putNewsAd(mAdapter, readList));
                                            } else {
                                                //清除旧的推荐数据
                                                List<TitleBean> subscript = new ArrayList<>();
                                                List<TitleBean> data = mAdapter.getData();
                                                for (int i = 0; i < data.size(); i++) {
                                                    if (!data.get(i).getI_type().equals("4") && !data.get(i).getI_type().equals("5")) {
                                                        if (data.get(i).getTuijian() != null) {
                                                            if (data.get(i).getTuijian().equals("1") || data.get(i).getTuijian().equals("2") || data.get(i).getTuijian().equals("3")) {
                                                                subscript.add(data.get(i));
                                                            }
                                                        }
                                                    }
                                                }
                                                // Items are removed in a second loop so the list
                                                // being scanned is not changed while it is scanned.
                                                for (int i = 0; i < subscript.size(); i++) {
                                                    mAdapter.remove(subscript.get(i));
                                                }
                                                mAdapter.add(putNewsAd(mAdapter, readList));
                                            }
                                        } else {
                                            mAdapter.addAll(putNewsAd(mAdapter, readList));
                                        }
                                        break;
                                }
                                // readList already holds the inserted ads here, so for example 3
                                // news items plus one ad still count as 4 and end paging.
                                if (!isRefresh && isFirst && readList.size() < 5) {//首次加载不足5条则不再加载更多
                                    mPage = -1;
                                }
                            } else {
                                // An empty page outside a refresh ends paging, because the server
                                // has nothing after the cursor.
                                if (!isRefresh && listNews.size() == 0) {
                                    mPage = -1;
                                }
                            }
                        } else {
                            // No "data" array: the overlay is hidden, paging stops and a tip is
                            // shown.
                            mLoadLayout.setVisibility(View.GONE);
                            mPage = -1;
                            mTipView.show(mLoadMoreListView, "暂无更多内容");
                        }
                        // Stops the spinner and sets the footer from the final mPage.
                        resetRefresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(getActivity(), e);
                        // A parse or adapter error still resets the spinner and footer so the list
                        // does not stay in a loading state.
                        resetRefresh();
                    }
                } else {//请求失败
                    // A failed request stops paging; a later refresh sets mPage back to 1 and
                    // opens it again.
                    mLoadLayout.setVisibility(View.GONE);
                    mTipView.show(mLoadMoreListView, "网络不可用");
                    mPage = -1;
                    resetRefresh();
                    //无网络
                    if (strNews == null) {
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                // The overlay is hidden after every response, success or failure.
                mLoadLayout.setVisibility(View.GONE);
            }
        };
        sc.startVolley();
    }

    private void getTopAd() {//热点
        // A new list each time; it is filled by two requests whose replies may come in either
        // order.
        titleAd = new ArrayList<>();
        ServerControl sc;
        // While the stored login flag is non-empty, the last top article id is sent with the
        // request.
        if (!TextUtils.isEmpty(SetData.getIsLogin())) {
            sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Topadvert/searchsec", new Object[]{"news_id", SetData.getTopAc()});
        } else {
            sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Topadvert/searchsec", new Object[]{});
        }
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        JSONArray jsonArray = result.bodyData.optJSONArray("data");
                        titleBeanAd = JSON.parseArray(jsonArray.toString(), TitleBean.class);
                        // The top items go in front of anything already added.
                        titleAd.addAll(0, titleBeanAd);
                        // The flag is cleared after a usable reply, so later requests are sent
                        // without news_id.
                        SetData.setIsLogin("");
                        // An empty data array makes get(0) throw, which the catch below reports.
                        String acId = titleAd.get(0).getArticleId();
                        if (acId != null) {
                            SetData.setTopAc(acId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getActivity(), e);
                }
            }
        };
        sc.startVolley();
        ServerControl sc1 = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Messcenter/list");
        sc1.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        MainMsgBean mainMsgBean = JSON.parseObject(result.bodyData.toString(), MainMsgBean.class);
                        List<MainMsgBean.DataBean> mainMsgBeanData = mainMsgBean.getData();
                        // The message-center item goes in at index 1 only if the top items arrived
                        // first; if this reply comes first, it is dropped.
                        if (titleAd != null && titleAd.size() > 0) {
                            titleAd.add(1, new TitleBean("3", "10", "msg_tpl", mainMsgBeanData));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getActivity(), e);
                }
            }
        };
        sc1.startVolley();
    }

    private void getLikeAd() {//猜你喜欢
        ServerControl sc1 = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Highshare/listRecommend");
        sc1.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        JSONArray jsonArray = result.bodyData.optJSONArray("data");
                        titleBeanLikeAd = JSON.parseArray(jsonArray.toString(), TitleBean.class);
                        titleAd.addAll(titleBeanLikeAd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getActivity(), e);
                }
            }
        };
        sc1.startVolley();
    }


    //检测已读新闻
    private List getReadList(List<TitleBean> lisStr, List<BrowsingHistory> lisStr1) {
        // For each news item the history is scanned: a match marks it read and stops the scan, and
        // each mismatch before that marks it unread, so an item ends read if any history row has
        // its id.
        try {
            int numStr = lisStr.size();
            // With no history rows the inner loop never runs and the read flags are left as they
            // were.
            int numHis = lisStr1.size();
            for (int i = 0; i < numStr; i++) {
                for (int j = 0; j < numHis; j++) {
                    if (lisStr1.get(j).getArticleId().equals(lisStr.get(i).getArticleId())) {
                        lisStr.get(i).setRead(true);
                        break;
                    } else {
                        lisStr.get(i).setRead(false);
                    }
                }

            }
        } catch (Exception e) {
            // If an exception stops the scan, the list comes back only partly marked.
            e.printStackTrace();
            MobclickAgent.reportError(getActivity(), e);
        }

        // The same list object that was passed in is returned, with its items changed in place.
        return lisStr;
    }

    /**
     * 页面是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A statistics event carrying the channel name is recorded each time the page becomes
        // visible.
        if (isVisibleToUser) {
            //埋点
            FunctionManage.foundBuriedPoint(getActivity(), "statistic_data", mTagName, "Headline");
        }
    }


    /**
     * Stops the spinner and hides the overlay, then shows either the end footer (mPage negative)
     * or the load-more footer.
     */
    public void resetRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoadLayout.setVisibility(View.GONE);
        if (mPage < 0) {
            mLoadMoreListView.noMoreData("暂无更多内容");
        } else {
            mLoadMoreListView.showLoadMore();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the empty view hides it, shows the overlay and runs a new first load.
            case R.id.ll_no_emptyview:
                mLoadLayout.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                mPage = 1;
                getNewsData(false, true);
                break;
            case R.id.tv_no_net_work:
                // Opens the system wireless settings.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            case R.id.tv_change_city:
                // The picker is shown with no located city; locating is started on request through
                // onLocate.
                CityPicker.getInstance().setFragmentManager(Objects.requireNonNull(getActivity()).getSupportFragmentManager()).enableAnimation(true).setLocatedCity(null).setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, CityLocation data) {
                        try {
                            if (data != null && !TextUtils.isEmpty(data.getName()) && !TextUtils.isEmpty(data.getCode())) {
                                // Picking the city already stored, by name or by code, does
                                // nothing.
                                if (data.getName().equals(SetData.getLocationCity()) || data.getCode().equals(SetData.getLocationCityCode())) {
                                    return;
                                }
                                SetData.setLocationCity(data.getName());
                                SetData.setLocationCityCode(data.getCode());
                                // Tells other screens that the city changed.
                                RxBus.getDefault().post("refreshCity");
                                // Only the article adapter is cleared, which is the one the local
                                // channel uses.
                                if (mAdapter != null) {//更换城市清空数据
                                    mAdapter.clear();
                                }
                                // A new cursor and page 1 make the next request a fresh first load
                                // for the new city.
                                loadTime = DateUtil.getNowTime();
                                mPage = 1;
                                getNewsData(false, true);
                                getWeather();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(getActivity(), e);
                        }
                    }

                    @Override
                    public void onLocate() {
                        // After a 600 ms delay, a location client is started only if a position
                        // string could be read.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String myLocation = MapsApiUtils.getInstance().getLatlng(getActivity());
                                if (!TextUtils.isEmpty(myLocation)) {
                                    initLocations();
                                }
                            }
                        }, 600);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTipView.setVisibility(View.GONE);
        mTipView.clearAnimation();
        // Removing the subscriptions stops bus events from reaching this fragment's views after it
        // is destroyed.
        RxSubscriptions.remove(subscription1);
        RxSubscriptions.remove(subscription2);
        if (locationClient != null) {
            // Releases the location client and drops the reference.
            locationClient.onDestroy();
            locationClient = null;
        }
    }


    /**
     * Bound to the looper of the thread that builds the fragment; it runs the delayed tip-hiding
     * and locate tasks.
     */
    Handler handler = new Handler();

    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                String result;
                // Error code 0 with a non-empty city means the fix worked; other results are only
                // logged.
                if (loc.getErrorCode() == 0 && !TextUtils.isEmpty(loc.getCity())) {
                    // The last character of the returned city name is dropped before comparing it
                    // with the stored city names.
                    String locationStr = loc.getCity().substring(0, loc.getCity().length() - 1);
                    List<CityLocation> listCity = DBManager.getInstance(BaseApplication.mApplication).getDaoSession().getCityLocationDao().loadAll();
                    for (int i = 0; i < listCity.size(); i++) {
                        // Every stored city whose name matches is reported to the picker as the
                        // located city.
                        if (listCity.get(i).getName().equals(locationStr)) {
                            CityPicker.getInstance().locateComplete(new LocatedCity(locationStr, listCity.get(i).getCode()), 132);
                        }
                    }
                }
                result = loc.toStr();
                Log.e("location", result);
            } else {
                Log.e("location", "定位失败，loc is null");
            }
        }
    };


    /**
     * 初始化定位
     */
    private void initLocations() {
        //初始化client
        if (locationClient != null) {
            // Any earlier client is destroyed so that only one location client runs.
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getActivity());
        //设置定位参数
        locationOption = FunctionManage.getDefaultOption();
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the tip animation and hides the tip after 500 ms, so it does not stay visible on
        // return.
        mTipView.clearAnimation();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTipView.setVisibility(View.GONE);
            }
        }, 500);
        // Ends the page-view event that onResume starts, so each visit is timed from resume to
        // pause.
        MobclickAgent.onPageEnd("文章列表");
    }

    @Override
    public boolean OnDeleteImgCallBack(boolean isDelete, TitleBean TitleBean, List<String> sourceName) {
        // The return value is always false; a delete only removes the item from the image adapter
        // and shows a tip.
        if (isDelete) {
            mTipView.show(mLoadMoreListView, "将为你减少此类内容");
            mAdapter2.remoeObj(TitleBean);
            mAdapter2.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean OnDeleteVideoCallBack(boolean isDelete, TitleBean TitleBean, List<String> sourceName) {
        if (isDelete) {
            mTipView.show(mLoadMoreListView, "将为你减少此类内容");
            mAdapter1.remoeObj(TitleBean);
            mAdapter1.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public boolean OnDeleteCallBack(final boolean isDelete, TitleBean titleBean, List<String> sourceName) {
        if (isDelete) {
            // The server is told about a removed item only when it is not a GDT ad (i_type "4")
            // and a user id is stored; the reply is ignored.
            if (!titleBean.getI_type().equals("4") && !TextUtils.isEmpty(SetData.getUserID())) {
                sc = new ServerControl(Request.Method.POST, TopAction.getContentUrl() + "news/closenews/", new Object[]{"newsid", titleBean.getArticleId()});
                sc.serverListener = new ServerControl.ServerListener() {
                    @Override
                    public void serverFinish(ServerResult result) {

                    }
                };
                sc.startVolley();
            }
            mTipView.show(mLoadMoreListView, "将为你减少此类内容");
            // Removed from the article adapter whether or not a server request was sent.
            mAdapter.remove(titleBean);
            mAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("文章列表");
    }

    /**
     * 获取广告
     */
    private void getNewsAd() {
        //第三方广告
        if (!mTagType.equals("6")) {
            // A new list each call, so third-party ads from earlier batches are dropped.
            pcNativeAd = new ArrayList<>();
            // Two requests for the same slot; putNewsAd uses at most the first two ads that come
            // back.
            for (int i = 0; i < 2; i++) {
                List<Integer> posID = new ArrayList<>();
                posID.add(13);
                pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "FA40C566217632EE3353", posID,
                        1, 3, 4, 600, 400, 1);
                SdkBuilder sdkBuilder = new PCNativeFlowInfo();
                sdkDirector = SdkDirector.getInstance(getActivity(), sdkBuilder);
                sdkDirector.getAd(getActivity(), pcAdSlotBean, this);
            }
        }
        //广点通广告
        NativeAD nativeAd;
        // The GDT placement id depends on the channel: image list, video list, or articles for all
        // others.
        switch (mTagType) {
            case "6"://图片列表
                nativeAd = new NativeAD(getActivity(), AdConstant.getAPPADID(), AdConstant.getImgListADID(), this);
                AdConstant.getBDImgListADID();
                break;
            case "33"://视频列表
                nativeAd = new NativeAD(getActivity(), AdConstant.getAPPADID(), AdConstant.getVideoListADID(), this);
                AdConstant.getBDVideoListADID();
                break;
            default://图文列表
                nativeAd = new NativeAD(getActivity(), AdConstant.getAPPADID(), AdConstant.getArticleListADID(), this);
                AdConstant.getBDArticleListADID();
                break;
        }

        channel = AnalyticsConfig.getChannel(BaseApplication.mApplication);
        // One analytics channel asks for 15 GDT ads and lays them out differently in putNewsAd;
        // all others ask for 5.
        if (channel != null && channel.equals("sunxuemeng")) {
            nativeAd.loadAD(15);
        } else {
            nativeAd.loadAD(5);
        }
        nativeAd.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeAd.setBrowserType(BrowserType.Inner);
    }

    /**
     * 将广告插入列表数据
     */
    public List<TitleBean> putNewsAd(BaseAdapter mAdapter, List<TitleBean> readList) {
        // Each block below runs only when its ad list and readList are non-empty and an adapter
        // was passed; the ads are inserted into readList in place.
        if (dkBigList != null && dkBigList.size() > 0 && readList != null && readList.size() > 0 && mAdapter != null) {
            // At most two small ads, aimed at positions 3 and 8; each insert shifts later items,
            // and a position past the end is skipped.
            for (int i = 0; i < dkBigList.size(); i++) {
                if (i == 2) {
                    break;
                }
                int position = i * 5 + 3;
                if (position >= 0 && position <= readList.size()) {
                    // nextInt(9) gives 0 to 8, so about three times in nine the small ad is used,
                    // and otherwise, for the first slot, a third-party three-image ad is used when
                    // one has arrived.
                    int nextInt = new Random().nextInt(9);
                    if (nextInt > 5) {
                        readList.add(position, new TitleBean("11", "DK_small_tpl", dkBigList.get(i)));
                    } else {
                        if (i == 0 && pcNativeAd != null && pcNativeAd.size() > 0) {
                            listPcAd = new ArrayList<>();
                            // The third-party ad's image URLs come as one comma-separated string
                            // and are split into a list for the three-image layout.
                            String[] strAd = pcNativeAd.get(0).getImgUrl().split(",");
                            for (String str : strAd) {
                                listPcAd.add(str);
                            }
                            readList.add(position, new TitleBean("12", "three_tpl", listPcAd, pcNativeAd.get(0)));
                        } else {
                            readList.add(position, new TitleBean("11", "DK_small_tpl", dkBigList.get(i)));
                        }
                    }
                }
            }
        }
        if (dkThreeList != null && dkThreeList.size() > 0 && readList != null && readList.size() > 0 && mAdapter != null) {
            for (int i = 0; i < dkThreeList.size(); i++) {
                if (i == 2) {
                    break;
                }
                // The second group aims at positions 12 and 17; for example with 15 items only
                // position 12 fits until the first insert makes 16, and 17 still does not fit.
                int position = i * 5 + 12;
                if (position >= 0 && position <= readList.size()) {
                    // The first slot here prefers the second third-party ad, so the two requested
                    // ads are shown at different places.
                    if (i == 0 && pcNativeAd != null && pcNativeAd != null && pcNativeAd.size() > 1) {
                        listPcAd = new ArrayList<>();
                        String[] strAd = pcNativeAd.get(1).getImgUrl().split(",");
                        for (String str : strAd) {
                            listPcAd.add(str);
                        }
                        readList.add(position, new TitleBean("12", "three_tpl", listPcAd, pcNativeAd.get(1)));
                    } else {
                        // More than two pictures give the three-image layout; otherwise the ad is
                        // shown as a large image.
                        if (dkThreeList.get(i).getMultiPicUrls() != null && dkThreeList.get(i).getMultiPicUrls().size() > 2) {
                            readList.add(position, new TitleBean("11", "three_tpl", dkThreeList.get(i)));
                        } else {
                            readList.add(position, new TitleBean("11", "datu_tpl", dkThreeList.get(i)));
                        }
                    }
                }
            }
        }
        if (dkBigImgList != null && dkBigImgList.size() > 0 && readList != null && readList.size() > 0 && mAdapter != null) {
            for (int i = 0; i < dkBigImgList.size(); i++) {
                // Large-image ads go at 3, 8, 13 and so on, with no count limit, as long as the
                // position fits.
                int position = i * 5 + 3;
                if (position >= 0 && position <= readList.size()) {
                    readList.add(position, new TitleBean("11", "datu_tpl", dkBigImgList.get(i)));
                }
            }
        }
        if (adList != null && adList.size() > 0 && readList != null && readList.size() > 0 && mAdapter != null) {
            if (channel != null && channel.equals("sunxuemeng")) {
                // For that one channel the news items are cleared and the list holds only GDT ads.
                readList.clear();
            }
            for (int i = 0; i < adList.size(); i++) {
                if (channel != null && channel.equals("sunxuemeng")) {
                    // Position 0 each time, so the last ad ends up first.
                    setAdData(readList, i, 0);
                } else {
                    int position = i * 5 + 3;
                    // The check is strict (< size), so a GDT ad is never appended at the very end.
                    if (position >= 0 && position < readList.size()) {
                        setAdData(readList, i, position);
                    }
                }
            }
        }
        //首页头部
        if ((adFirst || adRefresh && mPage == 1) && readList != null && readList.size() > 0 && titleAd != null && titleAd.size() > 0) {
            for (int i = 0; i < titleAd.size(); i++) {
                readList.add(i, titleAd.get(i));
            }
            // Clearing both flags keeps later runs from onADLoaded from adding the header a second
            // time.
            adFirst = false;
            adRefresh = false;
        }
        return readList;
    }

    private void setAdData(List<TitleBean> readList, int i, int position) {
        NativeADDataRef ad = adList.get(i);
        // Only the first GDT ad can be swapped, about three times in nine, for the first
        // third-party ad.
        if (i == 0 && pcNativeAd != null && pcNativeAd.size() > 0) {
            int nextInt = new Random().nextInt(9);
            if (nextInt > 5) {
                listPcAd = new ArrayList<>();
                String[] strAd = pcNativeAd.get(0).getImgUrl().split(",");
                for (String str : strAd) {
                    listPcAd.add(str);
                }
                readList.add(position, new TitleBean("12", "three_tpl", listPcAd, pcNativeAd.get(0)));
            } else {
                addGdt(ad, position);
            }
        } else {
            addGdt(ad, position);
        }
    }

    /**
     * Inserts into the readList field; every call of putNewsAd in this class passes that same
     * field, so it is the list being filled.
     */
    private void addGdt(NativeADDataRef ad, int position) {
        switch (ad.getAdPatternType()) {
            case 1:
                // Position 13 comes from the third GDT ad (2 * 5 + 3); pattern 1 there uses the
                // large-image layout instead of the small one.
                if (position == 13) {
                    readList.add(position, new TitleBean("4", "datu_tpl", ad));
                } else {
                    readList.add(position, new TitleBean("4", "GDT_small_tpl", ad));
                }
                break;
            case 3:
                readList.add(position, new TitleBean("4", "three_tpl", ad));
                break;
            case 4:
                readList.add(position, new TitleBean("4", "datu_tpl", ad));
                break;
            // Other ad pattern types are not inserted.
            default:
                break;
        }
    }

    /**
     * 广点通
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        // An empty result leaves adList unchanged.
        if (list.size() > 0) {
            adList = list;
            // If news is already on screen, the new ads are spliced into it at once and the
            // matching adapter is notified; otherwise the next news response inserts them.
            if (readList != null && readList.size() > 0) {
                switch (mTagType) {
                    case "33"://视频
                        putNewsAd(mAdapter1, readList);
                        mAdapter1.notifyDataSetChanged();
                        break;
                    case "6"://图片
                        putNewsAd(mAdapter2, readList);
                        mAdapter2.notifyDataSetChanged();
                        break;
                    default:
                        putNewsAd(mAdapter, readList);
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", String.format("onADError, error code: %d, error msg: %s", adError.getErrorCode(),
                adError.getErrorMsg()));
    }

    @Override
    public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
    }

    @Override
    public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
    }

    @Override
    public void onADSuccess(PCNativeAd response) {
        // Each third-party ad is added to the current list for putNewsAd to use.
        pcNativeAd.add(response);
    }

    @Override
    public void onNoAD(PCNativeAdError error) {
        System.out.println("onNoAD---------" + error.toString());
    }

    @Override
    public void onADFailure(PCNativeAdError error) {
        System.out.println("onADFailure---------" + error.toString());
    }
}
