/*
 * Shows a list of activities loaded from the task server in a RecyclerView. A loading indicator is
 * shown during the request, and an empty or no-network view with retry and settings actions
 * appears when it fails. onActivityCreated binds the views, sets the layout manager, starts the
 * request and subscribes to string events on RxBus. The request result comes back through
 * handleInitDataResult, which switches between the three views, and taps on the empty view start
 * the same request again. The RxBus subscription is kept in a field so that resubscribing and
 * onDestroy can remove it.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.HomeActionBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.ActionRvAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class ActionFragment extends BaseFragment implements
        OnCheckDoubleClick {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Inflated once and kept, so onCreateView returns the same view when the fragment's view is
     * recreated.
     */
    private View view;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;

    //监听通道
    private Subscription subscription;

    public static ActionFragment newInstance() {
        ActionFragment actionFragment = new ActionFragment();

        return actionFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_action, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initFindView binds the views that dataDeal and the request callback
        // use.
        initFindView();
        dataDeal();
        initData();
        initSubscription();

    }

    private void initSubscription() {
        // Removes any earlier subscription first, so a resubscribe after an error does not leave
        // two listeners.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {

                    @Override
                    protected void onEvent(String code) {

                        Log.i("RxBus", "onNext--->" + code);
                        // The only named case, "edLogin", does nothing; every event is only
                        // logged.
                        switch (code) {
                            case "edLogin":


                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("RxBus", "onError");
                        // Resubscribes after an error, since an Rx subscription ends after
                        // onError.
                        initSubscription();//出现错误后 再次订阅
                    }
                });
        RxSubscriptions.add(subscription);
    }

    public void initFindView() {
        OnCheckDoubleClick checkDoubleClick = this;
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(checkDoubleClick);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        mLoadTv = (LoadIngTextView) view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mSrNoEmptyView = (ScrollView) view.findViewById(R.id.sr_no_emptyview);
        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(checkDoubleClickListener);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(checkDoubleClickListener);
    }

    private void dataDeal() {
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }


    private void initData() {
        // Sends the request to the task server's NewActivity endpoint; the answer arrives in
        // handleInitDataResult through serverListener.
        ServerControlNew serverControlNew = new ServerControlNew(1, TopAction.getTaskUrl() + "Tasklistc/NewActivity");
        serverControlNew.serverListener = (result)->handleInitDataResult(result);
        serverControlNew.startVolley();
    }

    /**
     * If the request succeeded, the list is shown and the body is parsed as a HomeActionBean whose
     * data list feeds a new adapter. Otherwise, the empty view is shown.
     */
    final void handleInitDataResult(ServerResult result)
    {

        try{

            if (result.isContinue)
            {
                mLoadTv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mSrNoEmptyView.setVisibility(View.GONE);
                // The list is made visible before parsing, so a parse or adapter error lands in
                // the catch block, which switches back to the empty view.
                HomeActionBean homeActionBean = JSON.parseObject(result.bodyData.toString(), HomeActionBean.class);

                List<HomeActionBean.DataBean>  data =homeActionBean.getData();

                mRecyclerView.setAdapter(new ActionRvAdapter(R.layout.item_home_action,mContext,data));


            } else
            {
                mLoadTv.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
            }

            }catch (Exception e){

            mLoadTv.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mSrNoEmptyView.setVisibility(View.VISIBLE);
            e.printStackTrace();
            // Besides showing the empty view, the failure is reported to Umeng analytics.
            MobclickAgent.reportError(mContext, e);

        }






    }

    @Override
    public void onCheckDoubleClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_no_emptyview:
                    // Puts the loading state back before retrying, so handleInitDataResult can
                    // again switch to the list or the empty view.
                    mLoadTv.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.GONE);

                    initData();

                    break;
                case R.id.tv_no_net_work:
                    // Opens the system screen given by ToolsUtils.goSystemIntent so the user can
                    // fix the network.
                    ToolsUtils.goSystemIntent(mContext);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions from either action are only printed; the view state stays as it was.
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        // Removes the subscription so RxBus stops delivering events to a destroyed fragment.
        super.onDestroy();
        //取消rxBus订阅
        RxSubscriptions.remove(subscription);
    }


}
