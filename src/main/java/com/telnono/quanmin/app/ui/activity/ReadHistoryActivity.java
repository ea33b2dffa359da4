/*
 * Shows the signed-in user's reading history as a list fetched from the server 10 items per
 * request, with pull-to-refresh, load-more, an edit mode for deleting several entries at once, and
 * a retry view when a request fails. The field mPage drives paging: 1 reloads from scratch,
 * positive values advance on load-more, and -1 blocks further loading. Each page is added both to
 * the adapter and to listHistoryNews, and the selection count and delete request both read isCheck
 * from listHistoryNews. Edit mode is the adapter's flage field, toggled from the title bar's right
 * text. An RxBus string event "edLogin" triggers a reload, and the subscription is removed in
 * onDestroy.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.ReadHistoryListAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadMoreListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.JsonMananger;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.Subscription;
import rx.functions.Func1;

public class ReadHistoryActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListViewListener, ReadHistoryListAdapter.OnClickCallBack {

    private LinearLayout mLlNoLogin;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvNoneHistory;
    private TextView mTvGoLogin;
    private LinearLayout mLlControlCb;
    private ImageView mIvSelect;
    private TextView mTvSelCb;
    private TextView mTvDelCb;
    /**
     * Holds the most recent list request; each call to initGetData replaces it with a new
     * ServerControl.
     */
    private ServerControl sc;
    private LoadMoreListView mLvReadHistory;
    private ScrollView mSrNoEmptyView;
    private ReadHistoryListAdapter readHistoryListAdapter;
    /**
     * The page most recently parsed by initGetData; resetRefresh checks its size to decide whether
     * the footer shows the end-of-list text. It stays null until a request succeeds with a data
     * array.
     */
    private List<TitleBean> readHistories;
    /**
     * Page number for the next list request: 1 means the next reply replaces the list, and -1
     * means paging has stopped, so onLoadMore does nothing.
     */
    private int  mPage=1;
    /**
     * Remembers which page failed so the retry tap can request that same page again.
     */
    private int mFailedPage=1;
    private Subscription subscription;
    /**
     * Every item loaded so far, kept in step with the adapter; selection counting and deletion
     * iterate over this list.
     */
    private List<TitleBean> listHistoryNews=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        setSensitivity(0.3f);
        setTitle("历史记录");
        initView();
        // The spinner is turned on before the first request; getHistory or the reply handler turns
        // it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        getHistory();
        initSubscription();
    }

    private void initSubscription() {
        // Any earlier subscription is removed first, so calling this again from onError does not
        // leave two live subscribers.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class).map(new Func1<String, String>() {
            @Override
            public String call(String string) {
                return  string;
            }
        }).subscribe(new RxBusSubscriber<String>() {
            @Override
            protected void onEvent(String myEvent) {
                Log.i("RxBus", "onNext--->" + myEvent);
                // Only the "edLogin" event triggers a reload, which requests the page currently
                // held in mPage.
                if(myEvent.equals("edLogin")){
                    getHistory();
                }

            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("RxBus", "onError");
                // Resubscribing after an error keeps login events arriving even after the stream
                // has errored once.
                initSubscription();

            }
        });
        RxSubscriptions.add(subscription);
    }
    private void getHistory(){
        // A null or empty user ID counts as not logged in: the login prompt is shown and no
        // request is sent.
        if(!TextUtils.isEmpty(SetData.getUserID())){
            mLlNoLogin.setVisibility(View.GONE);
            initGetData();
        }else{
            mLlNoLogin.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
    private void initGetData() {
        // Asks the server for page mPage with a page size of 10; the size-10 checks below depend
        // on this number.
        sc = new ServerControl(1, TopAction.getMemberUrl() + "Readhistory/getList/",new Object[]{"page",mPage,"pageSize",10});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try{
                    mSwipeRefreshLayout.setRefreshing(false);
                    // If isContinue is false, the retry view is shown and paging stops at -1.
                    // Tapping that view calls initGetData again with the page that failed.
                    if(sr.isContinue){
                        JSONArray jsonArray =sr.bodyData.optJSONArray("data");
                        if(jsonArray!=null){
                            readHistories = JSON.parseArray(jsonArray.toString(),TitleBean.class);
                            // A reply for page 1 clears both the adapter and listHistoryNews, so a
                            // refresh replaces the list instead of appending to it.
                            if(mPage==1){
                                readHistoryListAdapter.clear();
                                listHistoryNews.clear();
                            }
                            if(readHistories.size()>0){
                                readHistoryListAdapter.addAll(readHistories);
                                listHistoryNews.addAll(readHistories);
                            }else{
                                mPage=-1;
                            }
                            // A short page ends paging: for example, 10 items keep mPage at its
                            // value so load-more can ask for the next page, while 7 items (or 0)
                            // set it to -1.
                            if(readHistories.size()<10){
                                mPage=-1;
                            }
                            // The title's right text follows edit mode only when there is
                            // something to edit; with an empty list it is hidden and the
                            // empty-history text is shown.
                            if(readHistoryListAdapter.getCount()>0){
                                if(readHistoryListAdapter.flage){
                                    mTitle.setRightText("取消");
                                }else{
                                    mTitle.setRightText("编辑");
                                }
                                mTvNoneHistory.setVisibility(View.GONE);
                            }else{
                                mTitle.setRightTvVisible(View.GONE);
                                mTvNoneHistory.setVisibility(View.VISIBLE);
                            }

                        }else{
                            // A reply without a data array stops paging but leaves the items
                            // already shown in place.
                            mPage=-1;
                        }
                        resetRefresh();
                    }else{
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mFailedPage=mPage;
                        mPage=-1;
                    }
                    resetRefresh();
                }catch (Exception e){
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }

            }

        };
        sc.startVolley();
    }

    /**
     * 上拉加载重置状态
     */
    public void resetRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mPage < 0 && readHistories != null) {
            if (readHistories.size() < 10) {
                mLvReadHistory.noMoreData("暂无更多内容");
            }
            if (readHistoryListAdapter != null && readHistoryListAdapter.getCount() == 0) {
                //设置为空界面
                mLvReadHistory.noMoreData();
            }
        } else {
            mLvReadHistory.showLoadMore();
        }
    }
    @Override
    public void initView() {
        mLlNoLogin = (LinearLayout)findViewById(R.id.ll_no_login);
        mTvGoLogin = (TextView)findViewById(R.id.tv_go_login) ;
        mSrNoEmptyView = (ScrollView)findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        mTvGoLogin.setOnClickListener(this);
        mLvReadHistory = (LoadMoreListView) findViewById(R.id.lv_read_history);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mTvNoneHistory=(TextView) findViewById(R.id.tv_none_history) ;
        mLlControlCb=(LinearLayout) findViewById(R.id.ll_control_cb) ;
        mIvSelect=(ImageView) findViewById(R.id.iv_select) ;
        mTvSelCb=(TextView) findViewById(R.id.tv_sel_cb) ;
        mTvDelCb=(TextView) findViewById(R.id.tv_del_cb) ;
        mTvDelCb.setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
        mLvReadHistory.setOnLoadMoreListViewListener(this);
        readHistoryListAdapter = new ReadHistoryListAdapter(mContext, new ArrayList<>(),"gone");
        mLvReadHistory.setAdapter(readHistoryListAdapter);
        readHistoryListAdapter.setOnClickCallBack(this);

        //下拉刷新
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is attached inside post, so it is registered only after the view's
        // queued work has run.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting to page 1 makes the reply handler clear the old items before
                        // adding the new ones.
                        mPage = 1;
                        // In edit mode the delete button goes back to its plain grey label,
                        // because the reload replaces the items whose checks it counted.
                        if(readHistoryListAdapter!=null&&readHistoryListAdapter.flage){
                            mTvDelCb.setText("删除");
                            mTvDelCb.setTextColor(Color.parseColor("#676767"));
                        }
                        getHistory();
                    }
                });
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Only a positive page advances, for example from 2 to 3; -1 from a short or failed page
        // blocks the request.
        if (mPage > 0) {
            mPage++;
            getHistory();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click on this screen stops all playing videos before handling the view.
        JZVideoPlayer.releaseAllVideos();
        switch (v.getId()) {
            case R.id.tv_del_cb:
                final List<String> delList=new ArrayList<String>();
                // Deletion only works in edit mode, and it collects the getTime() value of each
                // checked item as a string; these times are what the server request sends.
                if(readHistoryListAdapter.flage){
                    for(int i=0;i<listHistoryNews.size();i++){
                        if(listHistoryNews.get(i).isCheck){
                            delList.add(""+listHistoryNews.get(i).getTime());
                        }
                    }

                    // Nothing happens when no item is checked; otherwise the dialog shows how many
                    // entries will be deleted.
                    if(delList.size()>0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage("确定要删除"+delList.size()+"条阅读历史吗?");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The login check is repeated when the dialog is confirmed, and
                                // the selected times are sent as a JSON array under
                                // "historyTimes".
                                if(!TextUtils.isEmpty(SetData.getUserID())){
                                    ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Readhistory/put",new Object[]{"historyTimes", JsonMananger.beanToJson(delList)});
                                    sc.serverListener = new ServerControl.ServerListener() {
                                        @Override
                                        public void serverFinish(ServerResult sr) {
                                            // On success, edit mode ends, the control bar is
                                            // hidden, the list reloads from page 1, and the delete
                                            // button is reset. A failed reply changes nothing.
                                            if(sr.isContinue){
                                                NToast.shortToast(mContext,"删除成功");
                                                readHistoryListAdapter.flage=false;
                                                mLlControlCb.setVisibility(View.GONE);
                                                mPage = 1;
                                                getHistory();
                                                mTvDelCb.setText("删除");
                                                mTvDelCb.setTextColor(Color.parseColor("#676767"));
                                            }
                                        }
                                    };
                                    sc.startVolley();
                                }
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                }
                break;
            case R.id.tv_go_login:
                startActivity(LoginWxActivity.class);
                break;
            case R.id.ll_no_emptyview://空界面布局
                mSrNoEmptyView.setVisibility(View.GONE);
                mPage=mFailedPage;
                initGetData();
                break;
            case R.id.tv_no_net_work:
                //跳转到无线网络设置界面
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
        }
    }
    @Override
    public void fClick(int id) {
        super.fClick(id);
        JZVideoPlayer.releaseAllVideos();
        switch (id) {
            case R.id.tv_right:
                // Toggling edit mode flips the adapter's flage field, which the adapter and the
                // delete handler both read.
                readHistoryListAdapter.flage=!readHistoryListAdapter.flage;
                if(readHistoryListAdapter.flage){
                    mTitle.setRightText("取消");
                    mLlControlCb.setVisibility(View.VISIBLE);
                    // Entering edit mode unchecks every loaded item, so each edit session starts
                    // with nothing selected.
                    for(int i=0;i<listHistoryNews.size();i++){
                        listHistoryNews.get(i).isCheck=false;
                    }
                    readHistoryListAdapter.notifyDataSetChanged();
                }else{
                    // Leaving edit mode hides the delete bar and resets the delete button to its
                    // plain grey label.
                    mTitle.setRightText("编辑");
                    mLlControlCb.setVisibility(View.GONE);
                    readHistoryListAdapter.notifyDataSetChanged();
                    mTvDelCb.setText("删除");
                    mTvDelCb.setTextColor(Color.parseColor("#676767"));
                }

                break;
        }
    }
    @Override
    public boolean OnClickCallBack(boolean isClick) {
        // Recounts the checked items across listHistoryNews after each tap: with 3 checked the
        // button reads "删除(3)" in red, and with 0 it goes back to the grey "删除". It always returns
        // false.
        if(isClick){
            int chose=0;
            for(int i=0;i<listHistoryNews.size();i++){
                if(listHistoryNews.get(i).isCheck){
                    chose++;
                }
            }
            if(chose==0){
                mTvDelCb.setText("删除");
                mTvDelCb.setTextColor(Color.parseColor("#676767"));
            }else{
                mTvDelCb.setText("删除("+chose+")");
                mTvDelCb.setTextColor(getResources().getColor(R.color.tvRed));
            }

        }
        return false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Removing the subscription stops RxBus events from reaching this activity after it is
        // destroyed.
        RxSubscriptions.remove(subscription);
    }
}
