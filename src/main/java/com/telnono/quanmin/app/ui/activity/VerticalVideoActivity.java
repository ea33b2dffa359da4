/*
 * Plays a vertically paged feed of short looping videos, starting from the list held in
 * VideoDataList and a page index passed by intent. A single IjkVideoView with a DouYinController
 * is created once and moved into the container of whichever page the pager settles on. One page
 * view is inflated per item in mListAll, and selecting the last item requests the next server page
 * and rebuilds every page view. Like and share taps need a user id and update both the page's text
 * and the counts stored in mListAll.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.LittleVideoListBean;
import com.telnono.quanmin.app.server.bean.VideoDataList;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.adapter.DouYinAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.DouYinController;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;
import com.telnono.quanmin.app.ui.widget.view.VerticalViewPager;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.NumberUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * des:抖音视频效果页面
 **/
public class VerticalVideoActivity extends BaseActivity implements OnCheckDoubleClick {

    private IjkVideoView mIjkVideoView;
    private DouYinController mDouYinController;
    VerticalViewPager mVerticalViewpager;
    /**
     * Items backing the pages, kept in the same order as mViews, so index i in both refers to the
     * same video.
     */
    private List<LittleVideoListBean.DataBean> mListAll = new ArrayList<>();
    private List<View> mViews = new ArrayList<>();
    private ImageView mIvBack;
    private DouYinAdapter mDouYinAdapter;
    /**
     * Start index from the intent; -1 means no explicit page, which leaves the pager on its first
     * item and mCurrentItem at 0.
     */
    private int position;
    private CheckDoubleClickListener listener;
    /**
     * Server page number; it starts from the intent value (default 1) and is incremented before
     * each further load.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Page the pager has selected, while mPlayingPosition is the page whose container holds the
     * player; comparing the two lets the scroll handler skip a restart.
     */
    private int mCurrentItem;
    private int mPlayingPosition;
    /**
     * These four are reassigned for every view inflated in addListDataView, so afterwards they
     * point at the last page; handlers look views up again by index instead.
     */
    private ImageView mCover;
    private TextView mTvVideoTitle;
    private TextView mTvShareCount;
    private TextView mTvZanCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vertical_video);
        position =getIntent().getIntExtra("position", 0);
        page =getIntent().getIntExtra("page", 1);
        // Copies the shared list's contents at creation; items loaded later are added only to
        // mListAll.
        mListAll.addAll(VideoDataList.getListAll());
        mCurrentItem=position==-1?0:position;
        initFindView();
    }

    private void initFindView() {
        // The listener must exist before getImageData runs, because addListDataView attaches it to
        // each page's like and share views.
        listener = new CheckDoubleClickListener(this);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mVerticalViewpager = (VerticalViewPager) findViewById(R.id.verticalviewpager);
        mIvBack.setOnClickListener(listener);
        mIjkVideoView = new IjkVideoView(this);
        // Looping makes each video repeat until the user swipes away.
        PlayerConfig config = new PlayerConfig.Builder()
                .setLooping()
                .build();
        mIjkVideoView.setPlayerConfig(config);
        mDouYinController = new DouYinController(this);
        mIjkVideoView.setVideoController(mDouYinController);
        getImageData();
    }

    /**
     * Moves the shared player into the selected page's container and starts that page's URL. An
     * out-of-range index, for example with an empty list, is caught below and nothing plays.
     */
    private void startPlay() {
        try {
            View itemView = mViews.get(mCurrentItem);
            FrameLayout mPlayerContainer = itemView.findViewById(R.id.container);
            mCover = itemView.findViewById(R.id.cover_img);
            mDouYinController.setSelect(false);
            if (mCover!=null){
                if (mCover.getDrawable()!=null){
                    // Puts the page's cover drawable into the controller's thumb image, but only
                    // once Glide has loaded it into the cover view.
                    mDouYinController.getThumb().setImageDrawable(mCover.getDrawable());
                }
            }
            // A view can have only one parent and addView fails otherwise, so the player is first
            // detached by clearing its current container.
            ViewParent parent = mIjkVideoView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            mPlayerContainer.addView(mIjkVideoView);
            mIjkVideoView.setUrl(mListAll.get(mCurrentItem).getVideoUrl());
            // Uses scale mode 0 before start so the scale applies to the new video.
            mIjkVideoView.setScreenScale(0);
            mIjkVideoView.start();
            mPlayingPosition = mCurrentItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also hides the controller's play icon so it doesn't show over a paused video.
        mIjkVideoView.pause();
        if (mDouYinController != null) {
            mDouYinController.getIvPlay().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIjkVideoView.resume();
        if (mDouYinController != null) {
            mDouYinController.setSelect(false);
        }
    }

    public void getImageData() {
        try {
            addListDataView();
            mDouYinAdapter = new DouYinAdapter(mViews);
            mVerticalViewpager.setAdapter(mDouYinAdapter);
            // For -1 the pager stays on item 0, matching mCurrentItem set in onCreate.
            if (position!=-1){
                mVerticalViewpager.setCurrentItem(position);
            }
            mVerticalViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mCurrentItem = position;
                    // The old video is paused on selection, but the next one starts only when
                    // scrolling settles, in onPageScrollStateChanged.
                    mIjkVideoView.pause();
                    // Reaching the last item loads the next page
                    if (mCurrentItem==mListAll.size()-1){
                        // Example: with 20 items, selecting index 19 increments page and appends
                        // the next batch.
                        page++;
                        getDouyinListData();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // When the settled page already holds the player, nothing is released or
                    // restarted.
                    if (mPlayingPosition == mCurrentItem){
                        return;
                    }
                    if (state== ViewPager.SCROLL_STATE_IDLE){
                        // Releases the old player state before the view is moved, then startPlay
                        // attaches it to the new page.
                        mIjkVideoView.release();
                        ViewParent parent = mIjkVideoView.getParent();
                        if (parent!=null && parent instanceof FrameLayout){
                            ((FrameLayout) parent).removeView(mIjkVideoView);
                        }
                        startPlay();
                    }
                }
            });

            // Deferred until the pager has run its layout, so the selected page's view is attached
            // before the player is added to it.
            mVerticalViewpager.post(new Runnable() {
                @Override
                public void run() {
                    startPlay();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLikeData(String videoId){
        Map<String,Object> map = new WeakHashMap<>();
        map.put("videoId",videoId);
        // Captured now so the response updates the page that was tapped even if the user has
        // swiped since.
        final int index = mCurrentItem;

        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl()+"api/Video/clickVideo",map);
        sc.serverListener = sr ->{
            try {
                if (sr.isContinue) {
                    TextView mTvZanCount= mViews.get(index).findViewById(R.id.tv_zan_count);
                    // The count is the stored string plus one; for example "15" becomes 16 and is
                    // shown through NumberUtil.formatNumber.
                    long listACount=Long.parseLong(mListAll.get(index).getVideoFabulous())+1;
                    mTvZanCount.setText(NumberUtil.formatNumber(listACount));
                    // The shared list is updated only for indices below its last one; other items
                    // change only in mListAll.
                    if (index<VideoDataList.getListAll().size()-1){
                        ((LittleVideoListBean.DataBean) VideoDataList.getListAll().get(index)).setVideoFabulous(listACount+"");
                        ((LittleVideoListBean.DataBean) VideoDataList.getListAll().get(index)).setIsClick("1");
                    }
                    mListAll.get(index).setVideoFabulous(listACount+"");
                    mListAll.get(index).setIsClick("1");// 点赞完成
                    // Switches this page to the filled like icon, as addListDataView does for
                    // items whose isClick is "1".
                    mTvZanCount.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.iv_video_play_zan_yes),null,null);
                }else {
                    NetWorkUtils.showToastTips(mContext, sr.bodyData);
                }
            }catch (Exception e){
                e.printStackTrace();
                MobclickAgent.reportError(mContext,e);
            }
        };
        sc.startVolley();
    }

    public void getDouyinListData() {
        try {
            Map<String,Object> map = new WeakHashMap<>();
            map.put("page",page);
            map.put("pageSize",pageSize);
            map.put("uid", SetData.getUserID());
            // upVideoId is the id of the last item in the shared VideoDataList, or an empty string
            // when that list is empty.
            if (VideoDataList.getListAll().size()>0){
                map.put("upVideoId",((LittleVideoListBean.DataBean) VideoDataList.getListAll().get(VideoDataList.getListAll().size()-1)).getId());
            }else {
                map.put("upVideoId","");
            }

            ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl()+"api/Video/videoList",map);
            sc.serverListener = sr ->{
                try {
                    if (sr.isContinue) {
                        LittleVideoListBean data = JSON.parseObject(sr.bodyData.toString(), LittleVideoListBean.class);
                        List<LittleVideoListBean.DataBean> dList = data.getData();
                        mListAll.addAll(dList);
                        // Every page view, old and new, is re-inflated from the full mListAll and
                        // handed to the adapter. When the request fails, the list and views stay
                        // as they are.
                        mViews.clear();
                        addListDataView();
                        mDouYinAdapter.setmViews(mViews);
                        mDouYinAdapter.notifyDataSetChanged();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }

            };
            sc.startVolley();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates one page per item, in list order, appending to mViews. Counts are parsed with
     * Long.parseLong, so a non-numeric count throws and the loop stops, leaving views only for the
     * items before it.
     */
    private void addListDataView() {
        try {
            for (LittleVideoListBean.DataBean dataBean:mListAll) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_video_item, null);
                mCover = view.findViewById(R.id.cover_img);
                mTvShareCount = view.findViewById(R.id.tv_share_count);
                mTvVideoTitle = view.findViewById(R.id.tv_video_title);
                mTvZanCount = view.findViewById(R.id.tv_zan_count);
                mTvShareCount.setOnClickListener(listener);
                mTvZanCount.setOnClickListener(listener);
                Glide.with(mContext).load(dataBean.getVidelImg()).dontAnimate().into(mCover);
                mTvVideoTitle.setText(dataBean.getVideoTitle());
                mTvShareCount.setText(NumberUtil.formatNumber(Long.parseLong(dataBean.getVideoShare())));
                mTvZanCount.setText(NumberUtil.formatNumber(Long.parseLong(dataBean.getVideoFabulous())));
                // isClick "1" marks a video the user has liked, which selects the filled icon; any
                // other value gets the empty one.
                if (dataBean.getIsClick().equals("1")){
                    mTvZanCount.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.iv_video_play_zan_yes),null,null);
                }else {
                    mTvZanCount.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.iv_video_play_zan),null,null);
                }
                mViews.add(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player, which is never released elsewhere except when switching pages.
        mIjkVideoView.release();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_zan_count:
                if (TextUtils.isEmpty(SetData.getUserID())){
                    StartIntentUtils.startLoginWx(mContext,"");
                }else {
                    // Uses videoId for the request, while getDouyinListData reads getId for
                    // upVideoId.
                    getLikeData(mListAll.get(mCurrentItem).getVideoId());
                }
                break;
            case R.id.tv_share_count:
                if (TextUtils.isEmpty(SetData.getUserID())){
                    StartIntentUtils.startLoginWx(mContext,"");
                    return;
                }
                try {
                    ShareFragmentDialog dialogs = ShareFragmentDialog.newInstance(mListAll.get(mCurrentItem).getVideoId(),
                            mListAll.get(mCurrentItem).getVideoTitle(),
                            mListAll.get(mCurrentItem).getVideoTitle(),
                            mListAll.get(mCurrentItem).getVidelImg(),
                            "h5","video");
                    dialogs.show(getFragmentManager(),"video");
                    // The share count rises only after a share type is chosen, and the callback
                    // reads mCurrentItem when it fires, not when the dialog opened.
                    dialogs.setShareClickListen(shareType -> {
                        long shareCount=Long.parseLong(mListAll.get(mCurrentItem).getVideoShare())+1;
                        TextView mTvShareCount= mViews.get(mCurrentItem).findViewById(R.id.tv_share_count);
                        // Unlike the like count, the new share count is shown as a plain number
                        // without NumberUtil formatting.
                        mTvShareCount.setText(shareCount+"");
                        if (mCurrentItem<VideoDataList.getListAll().size()-1){
                            ((LittleVideoListBean.DataBean) VideoDataList.getListAll().get(mCurrentItem)).setVideoShare(shareCount+"");
                        }
                        mListAll.get(mCurrentItem).setVideoShare(shareCount+"");
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

}
