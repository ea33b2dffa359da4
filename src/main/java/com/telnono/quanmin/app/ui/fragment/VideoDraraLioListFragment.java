/*
 * Shows a pull-to-refresh, load-more list of videos for one channel, whose id comes from the
 * fragment arguments. Each page is fetched from a feed SDK. The video ids and titles are then
 * posted to the app server, and its returned rows are merged by index with the feed items and
 * interleaved with native ads gathered beforehand. Rows pile up in listAll, which backs the
 * adapter; a pull-to-refresh sets isRefresh so the next successful response replaces the list
 * instead of appending. Two RxBus subscriptions let other screens trigger a refresh for this
 * channel or update one row's view count, and becoming visible reports the on-screen videos as
 * shown.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.flowinfo.PCNativeFlowInfo;
import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.others.rxbus.TabRefreshEvent;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.VideoChannelBean;
import com.telnono.quanmin.app.server.bean.VideoReportChannel;
import com.telnono.quanmin.app.server.bean.VideoShowPvBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.DraraLioVideoPlayerActivity;
import com.telnono.quanmin.app.ui.adapter.VideoDraraLioRvAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.management.VideoManage;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MySwipeRefreshLayout;
import com.telnono.quanmin.app.utils.AdConstant;
import com.umeng.analytics.MobclickAgent;
import com.draralio.sdk.entity.MediaInfo;
import com.draralio.sdk.entity.MediaList;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;
import com.draralio.sdk.report.YLReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

public class VideoDraraLioListFragment extends LazyLoadFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SdkDirector.pcAdListener , VideoDraraLioRvAdapter.ShareClickListen, VideoDraraLioRvAdapter.ItemClickListen {
    /**
     * Root view inflated in onCreateView; initView looks up every child view through it, so it
     * must be set first.
     */
    private View inflate;


    private LinearLayout mLlHomeList;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    private MySwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;//视频列表
    private LinearLayoutManager manager;
    private VideoDraraLioRvAdapter adapter;
    private String videoId;// 频道ID
    private boolean isRefresh;// 是否刷新，默认不刷新，下拉刷新时是不同的，根据这个判断其它选项
    /**
     * Backing list handed to the adapter on first creation, holding both video rows and ad rows.
     * It is only cleared and appended in place after that, so the adapter keeps seeing the same
     * list object.
     */
    private List<VideoChannelBean.DataBean.ListBean> listAll;
    private SdkDirector sdkDirector;
    private PCAdSlotBean pcAdSlotBean;
    /**
     * Ads collected by onADSuccess. The shown code only appends to it, so ads from earlier
     * requests stay available for later pages.
     */
    private List<PCNativeAd> pcNativeAd = new ArrayList<>();
    /**
     * Insertion index for the next ad; reset to 4 for each page and advanced by 5 after each
     * insert.
     */
    private int advertisingPosition = 4;//广告在列表中的位置
    /**
     * RxBus handles for the refresh event and the view-count event; both are removed before
     * resubscribing and in onDestroy.
     */
    private Subscription subscription;
    private Subscription subscription1;
    /**
     * Last value passed to setUserVisibleHint.
     */
    private boolean mIsVisible = false;

    public VideoDraraLioListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If there are no arguments, videoId stays null and requestFeedList does nothing, so the
        // loading animation started in initView keeps showing.
        inflate = inflater.inflate(R.layout.home_video_draralio_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getString("videoId");
        }
        initView();
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the pull-to-refresh listener and then the bus subscriptions; both need the
        // views set up in onCreateView.
        dataWith();
        initSubscription();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        mLlHomeList = (LinearLayout) inflate.findViewById(R.id.ll_home_list);

        mLoadTv = (LoadIngTextView) inflate.findViewById(R.id.tv_load);
        // The loading animation is shown and the list hidden until the first response arrives or
        // fails.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mLlHomeList.setVisibility(View.GONE);

        mSrNoEmptyView = (ScrollView) inflate.findViewById(R.id.sr_no_emptyview);
        inflate.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        inflate.findViewById(R.id.tv_no_net_work).setOnClickListener(this);

        mSwipeRefreshLayout = (MySwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
    }

    private void initSubscription() {
        // Removing the old handles first keeps a resubscribe after onError from leaving duplicate
        // subscriptions that would handle each event twice.
        RxSubscriptions.remove(subscription);
        RxSubscriptions.remove(subscription1);
        subscription = RxBus.getDefault().toObservable(TabRefreshEvent.class)
                .map(new Func1<TabRefreshEvent, TabRefreshEvent>() {
                    @Override
                    public TabRefreshEvent call(TabRefreshEvent tabRefreshEvent) {
                        return tabRefreshEvent;
                    }
                })
                .subscribe(new RxBusSubscriber<TabRefreshEvent>() {
                    @Override
                    protected void onEvent(TabRefreshEvent tabRefreshEvent) {
                        Log.i("RxBus", "onNext--->" + tabRefreshEvent);
                        // Only refresh events for this channel code from the "videoDraraLio" tab
                        // apply here. While a pull-to-refresh is already running the event is
                        // ignored, so no second request is started.
                        if (tabRefreshEvent.getChannelCode().equals(videoId)) {
                            if (tabRefreshEvent.getIsHomeTab().equals("videoDraraLio")) {
                                if(!mSwipeRefreshLayout.isRefreshing()){
                                    mSwipeRefreshLayout.setRefreshing(true);
                                    refreshVideo();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Calls the whole setup again, which drops and recreates both
                        // subscriptions, not only the failed one.
                        initSubscription();//出错后重新订阅
                    }
                });
        RxSubscriptions.add(subscription);


        subscription1 = RxBus.getDefault().toObservable(VideoShowPvBean.class)
                .map(new Func1<VideoShowPvBean, VideoShowPvBean>() {
                    @Override
                    public VideoShowPvBean call(VideoShowPvBean videoShowPvBean) {
                        return videoShowPvBean;
                    }
                })
                .subscribe(new RxBusSubscriber<VideoShowPvBean>() {
                    @Override
                    protected void onEvent(VideoShowPvBean videoShowPvBean) {
                        Log.i("RxBus", "onNext--->" + videoShowPvBean);
                        // The count is written only when the position is inside listAll and the
                        // row there still has the same movie id. An event that refers to a shifted
                        // or replaced list is dropped.
                        if (listAll != null && listAll.size() > videoShowPvBean.getPosition()) {
                            if (videoShowPvBean != null) {
                                if (videoShowPvBean.getShowPv() != null) {
                                    if (videoShowPvBean.getVideoId() != null) {
                                        if (videoShowPvBean.getVideoId().equals(listAll.get(videoShowPvBean.getPosition()).getMovieId()) && adapter != null) {
                                            // Updates the stored count and redraws just that row
                                            // instead of the whole list.
                                            listAll.get(videoShowPvBean.getPosition()).setShow_pv(videoShowPvBean.getShowPv());
                                            adapter.notifyItemChanged(videoShowPvBean.getPosition());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();//出错后重新订阅
                    }
                });
        RxSubscriptions.add(subscription1);
    }

    private void dataWith() {
        if (mSwipeRefreshLayout != null) {
            // View.post defers registration to the view's message queue; each swipe then runs
            // refreshVideo.
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setOnRefreshListener(this::refreshVideo));
        }
    }

    private void refreshVideo() {
        // Marks the next successful server response as a replacement. If the request fails, the
        // flag stays set, so the next successful load of any type clears the list.
        isRefresh = true;
        requestFeedList(1);//下拉刷新
    }

    @Override
    protected void loadData() {
        // A fresh list and layout manager are created, then the first page is requested with load
        // type 2.
        listAll = new ArrayList<>();
        //设置recyclerView基本信息
        manager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        requestFeedList(2);

    }

    /*请求视频列表*/
    public void requestFeedList(int load_type) {
        // Without a channel id, neither ads nor feed are requested.
        if (videoId != null) {
            // Ads are requested before the feed. Ad replies that arrive after the server response
            // are only used in later pages, because insertion looks at pcNativeAd when that
            // response is handled.
            getNewsAd();
            //频道ID  上拉:0 下拉:1  自动:2 ,回调 , 获取列表
            YLFeedRequest.instance().feedList(videoId, load_type, new NSubscriber<MediaList>() {
                @Override
                public void onError(Throwable throwable) {
                    // A feed failure stops the spinner and swaps the list for the empty/no-network
                    // view.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLlHomeList.setVisibility(View.GONE);
                    Log.e("一览频道列表：", "onError: " + throwable.getMessage());
                }

                @Override
                public void onNext(MediaList mediaList) {
                    super.onNext(mediaList);
                    // Only the feed data is passed on; the displayed rows come from the server
                    // response built in reportData.
                    reportData(mediaList.getData());
                }
            });
        }
    }

    /**
     * Sends each feed item's video id and title to the server under "movielist", then fills the
     * server's rows with the feed's image, provider avatar and name, H5 url and the MediaInfo
     * itself.
     */
    private void reportData(List<MediaInfo> mCategoryList) {
        List<VideoReportChannel> reportList = new ArrayList<>();
        for (int i = 0; i < mCategoryList.size(); i++) {
            reportList.add(new VideoReportChannel(mCategoryList.get(i).getVideo_id(), mCategoryList.get(i).getTitle()));
        }
        //封装参数
        Map<String, Object> map = new HashMap<>();
        map.put("movielist", reportList);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getNewContentUrl() + "movie/getlistData", map);
        //让所有的东西通过一个接口回调到这里
        sc.serverListener = (ServerResult sr) -> {
            try {
                // The spinner stops on every server reply, whether it succeeds or not.
                mSwipeRefreshLayout.setRefreshing(false);
                if (sr.isContinue) {
                    if (isRefresh) {
                        listAll.clear();
                        isRefresh = false;
                    }
                    mLoadTv.setVisibility(View.GONE);
                    mLlHomeList.setVisibility(View.VISIBLE);
                    // bodyData is parsed as JSON into VideoChannelBean. A parse error, or any
                    // other exception in this block, ends in the catch below, which shows the
                    // empty view.
                    VideoChannelBean videoChannelBean = JSON.parseObject(sr.bodyData.toString(), VideoChannelBean.class);
                    VideoChannelBean.DataBean data = videoChannelBean.getData();
                    if (data != null) {
                        List<VideoChannelBean.DataBean.ListBean> list = data.getList();
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                // Row i is matched to feed item i purely by index. The server rows
                                // must come in the same order as the feed, and there must be no
                                // more of them than feed items, or get(i) throws and the empty
                                // view is shown.
                                list.get(i).setImage(mCategoryList.get(i).getImage());
                                list.get(i).setAvatar(mCategoryList.get(i).getProvider().getAvatar());
                                list.get(i).setAvatarName(mCategoryList.get(i).getProvider().getName());
                                list.get(i).setH5_url(mCategoryList.get(i).getH5_url());
                                list.get(i).setMediaInfo(mCategoryList.get(i));
                            }
                            // Ads are inserted only after the index-matched merge above, because
                            // each insert shifts later indices. The ad count is list.size() / 4.
                            // Example: 10 items give 2 ads. The positions go 4, then 4+4+1 = 9,
                            // then 14. With 10 items, one ad goes at 4 (size becomes 11), then
                            // another at 9 (size 12).
                            if (pcNativeAd.size() > 0) {//有广告才添加
                                advertisingPosition = 4;
                                //列表长度除以广告间隔，得到要添加的广告个数
                                int advertisingFlag = list.size() / advertisingPosition;
                                int i = 0;
                                while (i < advertisingFlag) {
                                    //广告的位置大于当前列表长度时不再添加广告数据
                                    if (advertisingPosition <= list.size()) {
                                        //随机选取一条广告
                                        int random = (int) (Math.random() * pcNativeAd.size());
                                        //创建一个条目实体
                                        VideoChannelBean.DataBean.ListBean adBean = new VideoChannelBean.DataBean.ListBean();
                                        adBean.setResponse(pcNativeAd.get(random));
                                        list.add(advertisingPosition, adBean);
                                        //广告下标
                                        advertisingPosition += 4 + 1;
                                    }
                                    i++;
                                }
                            }
                            listAll.addAll(list);//因需要刷新动画，所以只能每次吧获取到的数据集合add进去。
                        }

                        // The first successful page creates the adapter over listAll; later pages
                        // only notify it, because listAll was changed in place.
                        if (adapter == null) {
                            adapter = new VideoDraraLioRvAdapter(R.layout.item_video_list_item, listAll, getActivity());
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        adapter.setShareClickListen(this);
                        adapter.setItemClickListen(this);
                        adapter.setOnLoadMoreListener(this);//加载加时记得吧listen注册了
                        // Ends the adapter's load-more state so that reaching the bottom again can
                        // call onLoadMoreRequested.
                        adapter.loadMoreComplete();//结束加载更多状态
                    }
                } else {
                    // A response with isContinue false hides the loading view and shows the empty
                    // view in place of the list.
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLlHomeList.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(getActivity(), e);
                mLoadTv.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                mLlHomeList.setVisibility(View.GONE);
            }
        };
        sc.startVolley();
    }

    private void getNewsAd() {
        // Issues two ad requests per feed request, each with a new slot and builder; this fragment
        // is the listener, so each success adds to pcNativeAd.
        for (int i = 0; i < 2; i++) {
            List<Integer> list = new ArrayList<>();
            list.add(13);
            pcAdSlotBean = new PCAdSlotBean(AdConstant.AIDE_ADID, "FA40C566217632EE3353", list, 1, 3, 4, 600, 400, 1);
            SdkBuilder sdkBuilder = new PCNativeFlowInfo();
            //下面通过director接管builder
            sdkDirector = SdkDirector.getInstance(getActivity(), sdkBuilder);
            sdkDirector.getAd(getActivity(), pcAdSlotBean, this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retrying from the empty view brings back the loading animation and requests with
            // load type 0, the same type as load-more.
            case R.id.ll_no_emptyview:
                mSrNoEmptyView.setVisibility(View.GONE);
                mLoadTv.setVisibility(View.VISIBLE);
                requestFeedList(0);
                break;
            case R.id.tv_no_net_work:
                //隐藏按钮点击跳转设置界面
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
        }
    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        // Appends the next page; because isRefresh is false here unless an earlier refresh failed,
        // the new rows go after the existing ones.
        requestFeedList(0);
    }

    @Override
    public void onADSuccess(PCNativeAd response) {
        // Stored for the next page's insertion; no row is added for it right now.
        pcNativeAd.add(response);
    }

    @Override
    public void onNoAD(PCNativeAdError error) {
    }

    @Override
    public void onADFailure(PCNativeAdError error) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both bus streams from reaching this fragment after it is destroyed.
        RxSubscriptions.remove(subscription);
        RxSubscriptions.remove(subscription1);
    }

    @Override
    public void setShareClick(VideoChannelBean.DataBean.ListBean bean) {
        //选择平台弹窗
        VideoManage.getShareVideo(getActivity().getFragmentManager(), getActivity(), bean.getMovieId(),bean.getMovieTitle(),bean.getMovieTitle(), bean.getImage(), "h5","video");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            this.mIsVisible = isVisibleToUser;
            // Only the change to visible reports views; becoming hidden only records the flag.
            if (mIsVisible) {
                //true--》viewPage切换到当前Fragment回调

                if (manager != null) {
                    // 当viewpager左右滑动时，会先回调itemA的setUserVisibleHint(false)，再回调itemB的setUserVisibleHint(true)
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition(); //第一个可见位置
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();    //最后一个可见位置
                    // findFirstVisibleItemPosition returns -1 when no row is laid out, and this
                    // check then skips reporting.
                    if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0 && firstVisibleItemPosition <= lastVisibleItemPosition) {
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            // Ad rows carry no MediaInfo and are skipped. Any exception in the
                            // loop is caught below and only printed.
                            if(listAll.get(i).getMediaInfo() != null && listAll.get(i).getMediaInfo() instanceof MediaInfo){
                                MediaInfo info = listAll.get(i).getMediaInfo();
                                if (info != null && videoId != null) {
                                    YLReport.instance().reportVideoShow(info);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setItemClick(VideoChannelBean.DataBean.ListBean bean,int position) {
        // Opens the player with the row's MediaInfo under "data" and its adapter position under
        // "rlPosition".
        Intent intent = new Intent(getActivity(), DraraLioVideoPlayerActivity.class);
        intent.putExtra("data",bean.getMediaInfo());
        intent.putExtra("rlPosition",position);
        startActivity(intent);
    }
}
