/*
 * Builds a tabbed video-channel screen. The layout is inflated once and kept, and a loading
 * indicator shows while the channel list is fetched after the activity is created. On success, one
 * list fragment is built per channel, with the channel id as its argument, and bound to a
 * ViewPager and tab layout. On failure an empty view appears; tapping it restarts the fetch.
 * getCurrentChannelCode maps the visible page back to its channel id.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.adapter.VideoDraraLioPagerAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.draralio.sdk.entity.Channel;
import com.draralio.sdk.entity.ChannelList;
import com.draralio.sdk.net.request.NSubscriber;
import com.draralio.sdk.net.request.YLFeedRequest;

import java.util.ArrayList;
import java.util.List;

import me.weyye.library.colortrackview.ColorTrackTabLayout;

public class VideoDraraLioFragment extends BaseFragment implements View.OnClickListener {


    public View rootView;
    private ColorTrackTabLayout tabLayout;
    private ViewPager mViewPager;
    private List<LazyLoadFragment> mFragments;
    private VideoDraraLioPagerAdapter adapter;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;

    List<Channel> mCategoryList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in rootView and reused when the view is recreated, but
        // initView still runs each time, so views are looked up again and the loader restarts.
        if (rootView == null) rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_draralio_video, null);
        initView();
        return rootView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The channel fetch starts here rather than in onCreateView, so it runs each time the
        // activity is created.
        requestChannel();
    }

    private void initView() {
        tabLayout = (ColorTrackTabLayout) rootView.findViewById(R.id.video_tab);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_video);
        mLoadTv = (LoadIngTextView) rootView.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
        mSrNoEmptyView = (ScrollView) rootView.findViewById(R.id.sr_no_emptyview);
        // Clicks on these three views all go to onClick, which only acts on the ll_no_emptyview
        // and tv_no_net_work ids.
        rootView.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_no_net_work).setOnClickListener(this);
    }

    private void requestChannel() {
        YLFeedRequest.instance().getChannels(new NSubscriber<ChannelList>() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                // Failure state: the loader is hidden, the empty/retry view is shown and the pager
                // stays hidden.
                mLoadTv.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
                Log.e("一览频道：", "onError: "+throwable.getMessage());
            }

            @Override
            public void onNext(ChannelList categoryList) {
                super.onNext(categoryList);
                mLoadTv.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                mCategoryList = categoryList.getData();
                mFragments = new ArrayList<>();
                // Fragments are added in the same order as mCategoryList, so page index i is
                // channel i. getCurrentChannelCode relies on this match.
                for (int i = 0; i < mCategoryList.size(); i++) {
                    VideoDraraLioListFragment articleListFragment = new VideoDraraLioListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("videoId", mCategoryList.get(i).getId());
                    articleListFragment.setArguments(bundle);
                    mFragments.add(articleListFragment);
                }
                adapter = new VideoDraraLioPagerAdapter(mContext, getChildFragmentManager(), mFragments, mCategoryList);
                mViewPager.setAdapter(adapter);
                // The offscreen limit equals the channel count, so every page stays alive. For
                // example, with 8 channels all 8 fragments are kept, and switching tabs does not
                // reload them. A count of 0 is raised to the ViewPager minimum of 1.
                mViewPager.setOffscreenPageLimit(mCategoryList.size());
                // The tabs are linked after the adapter is set, so they are built from the
                // adapter's pages.
                tabLayout.setupWithViewPager(mViewPager);
            }
        });

    }
    /**
     * Returns an empty string until channels have loaded or when the list is empty. Otherwise it
     * returns the id of the channel at the pager's current position.
     */
    public String getCurrentChannelCode() {
        String id = "";
        if (mCategoryList != null && mCategoryList.size() > 0) {
            int currentItem = mViewPager.getCurrentItem();
            id = mCategoryList.get(currentItem).getId();
        }
        return id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_emptyview:

                // A retry resets the screen to its loading state before fetching again, matching
                // what initView sets up.
                mLoadTv.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
                requestChannel();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
        }
    }
}
