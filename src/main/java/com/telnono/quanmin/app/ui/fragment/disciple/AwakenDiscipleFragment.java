/*
 * Shows the list of disciples waiting to be awakened, loaded page by page from a POST endpoint,
 * and lets the user awaken one by WeChat, QQ or SMS. The lazy-load hook calls initData, and the
 * adapter's load-more callback moves the offset forward and calls it again, so each page is
 * appended to the list the adapter shows. A row's awaken button opens showAddressDialog, which
 * stores the chosen uid. A finished share or a launched SMS calls awakenData. On success,
 * awakenData posts a DiscipleUidBean on RxBus, and the subscription made in onCreateView removes
 * that row and lowers the waiting count.
 */
package com.telnono.quanmin.app.ui.fragment.disciple;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.DiscipleUidBean;
import com.telnono.quanmin.app.server.bean.MyAwakenDiscipleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.MyAwakenDiscipleRecyclerAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Three views take turns: the loading animation, the content layout and the empty/no-network view;
 * each server reply picks exactly one of them.
 */
public class AwakenDiscipleFragment extends LazyLoadFragment implements Constant, View.OnClickListener {
    private View view;
    private TextView tv_task_view;
    private RecyclerView listView;
    private LinearLayoutManager manager;
    private MyAwakenDiscipleRecyclerAdapter myAwakenDiscipleAdapter;
    /**
     * The adapter is given this same list instance, so pages added with addAll and rows removed by
     * the RxBus handler become the adapter's data once setFlat is called.
     */
    List<MyAwakenDiscipleBean.DataBean.ApprenticeBean> awakenDisciple = new ArrayList<>();
    private TextView tv_awaken_number;
    private List<MyAwakenDiscipleBean.DataBean.ApprenticeBean> apprentice;
    private MyAwakenDiscipleBean.DataBean data;
    /**
     * Waiting count shown in the header; each page reply sets it from the server, and each awaken
     * event lowers it by one, never below zero.
     */
    private int apprenticeTotal;
    private Subscription subscription;
    private String discipleUid;
    /**
     * Paging offset and page size sent as "from" and "size"; the second request uses from=15 and
     * the third from=30.
     */
    private int from = 0;
    private int fromSize = 15;
    /**
     * Static so the static handler can dismiss it; it is replaced on each share start and cleared
     * in onDestroy.
     */
    private static ProgressDialog pd;
    private LinearLayout mLlView;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    //popUp
    private AlertDialog alertDialog;
    private LinearLayout mWxShare;
    private LinearLayout mQqShare;
    private LinearLayout mDxShare;
    private TextView mTvDes;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment_awaken_disciple, null);
        initFindView();
        initSubscription();
        return view;
    }

    private void initSubscription() {
        // Drops any earlier subscription first, so a re-created view or an error retry does not
        // leave two subscribers removing rows and lowering the count twice.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(DiscipleUidBean.class)
                .map(new Func1<DiscipleUidBean, DiscipleUidBean>() {
                    @Override
                    public DiscipleUidBean call(DiscipleUidBean bean) {
                        return bean;
                    }
                })
                .subscribe(new RxBusSubscriber<DiscipleUidBean>() {
                    @Override
                    protected void onEvent(DiscipleUidBean dataBean) {
                        Log.i("RxBus", "onNext--->" + dataBean);
                        // Only events flagged "disciple" are handled, which is the flag awakenData
                        // posts; a null flag would throw here.
                        if (dataBean.getFlag().equals("disciple")) {
                            if (awakenDisciple != null) {
                                for (int i = 0; i < awakenDisciple.size(); i++) {
                                    // Compares by uid, so any row belonging to the awakened
                                    // disciple is removed from the shared list before the adapter
                                    // is refreshed.
                                    if (awakenDisciple.get(i).getUid().equals(dataBean.getUid())) {
                                        awakenDisciple.remove(i);
                                    }
                                }
                                if (myAwakenDiscipleAdapter != null) {
                                    myAwakenDiscipleAdapter.setFlat();
                                }
                                //减少待唤醒徒弟数量
                                if (apprenticeTotal > 0) {
                                    apprenticeTotal = apprenticeTotal - 1;
                                }
                                tv_awaken_number.setText("待唤醒徒儿（" + apprenticeTotal + "）");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry calls initSubscription, which removes the failed subscription
                        // before subscribing again.
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        //when onError,close and reopen
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);

    }

    /**
     * Binds the views and starts with the loading animation shown and the content hidden until
     * initData gets its first reply; tapping the empty view retries and tapping the no-network
     * text opens wireless settings.
     */
    private void initFindView() {
        tv_task_view = view.findViewById(R.id.tv_task_view);
        listView = view.findViewById(R.id.listview);
        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(manager);
        tv_awaken_number = view.findViewById(R.id.tv_awaken_number);
        mLlView = view.findViewById(R.id.ll_view);
        mSrNoEmptyView = view.findViewById(R.id.sr_no_emptyview);
        mLoadTv = view.findViewById(R.id.tv_load);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();

        mLlView.setVisibility(View.GONE);
        mLoadTv.setVisibility(View.VISIBLE);

        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        mSrNoEmptyView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //关闭软件盘
        hideSoftInputFromWindow();
        // Paired with onPageEnd in onPause, so the analytics page time covers the period the
        // fragment is resumed.
        MobclickAgent.onPageStart("唤醒徒弟");
    }

    /**
     * Requests one page at the current offset, for example tid 15, from 0, size 15, and handles
     * the reply asynchronously in serverFinish; any failed reply or exception shows the
     * empty/retry view instead of the list.
     */
    private void initData() {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl()
                + "Apprenticeup/ApprenticeAwaken/", new Object[]{"tid", "15", "from", from, "size", fromSize});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        mLlView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        MyAwakenDiscipleBean myAwakenDiscipleBean = JSON.parseObject(sr.bodyData.toString(), MyAwakenDiscipleBean.class);

                        if (myAwakenDiscipleBean != null) {
                            data = myAwakenDiscipleBean.getData();
                            if (data != null) {
                                String explainAwaken = data.getExplainAwaken();
                                apprentice = data.getApprentice();

                                tv_task_view.setText(explainAwaken);
                                // The server's total replaces the local count on every page, which
                                // undoes any local decrements made since the last request.
                                apprenticeTotal = data.getApprenticeTotal();
                                tv_awaken_number.setText("待唤醒徒儿（" + data.getApprenticeTotal() + "）");
                                if (apprentice != null) {
                                    awakenDisciple.addAll(apprentice);

                                    // The adapter is created once, on the first page that has a
                                    // list; later pages only refresh it because they were appended
                                    // to the same list.
                                    if (myAwakenDiscipleAdapter == null) {
                                        myAwakenDiscipleAdapter = new MyAwakenDiscipleRecyclerAdapter(R.layout.item_my_awaken_disciple, awakenDisciple, getContext());
                                        listView.setAdapter(myAwakenDiscipleAdapter);
                                    } else {
                                        myAwakenDiscipleAdapter.setFlat();
                                    }

                                    //设置上拉加载
                                    myAwakenDiscipleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            from = from + fromSize;
                                            initData();
                                        }
                                    });
                                    myAwakenDiscipleAdapter.loadMoreComplete();
                                    // A page with no rows ends paging, so load-more stops calling
                                    // initData; a null list below has the same effect.
                                    if (apprentice.size() == 0) {
                                        myAwakenDiscipleAdapter.loadMoreEnd();
                                    }

                                    myAwakenDiscipleAdapter.setAwakeGoButton(new MyAwakenDiscipleRecyclerAdapter.AwakeGo() {
                                        @Override
                                        public void setAwakeGo(MyAwakenDiscipleBean.DataBean.ApprenticeBean dataBean) {
                                            // The data field is read when the button is tapped, so
                                            // the dialog uses the share texts and the coin value
                                            // from the most recent page reply.
                                            showAddressDialog(getContext(), data, dataBean);
                                        }
                                    });
                                } else {
                                    if (myAwakenDiscipleAdapter != null) {
                                        myAwakenDiscipleAdapter.loadMoreEnd();
                                    }
                                }
                            } else {
                                tv_awaken_number.setText("待唤醒徒儿（" + 0 + "）");
                            }
                        }
                    } else {
                        mLlView.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                    mLlView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Records the awaken of one disciple on the server. Only a successful reply has an effect: it
     * posts the RxBus event that this fragment's own subscriber uses to remove the row, and shows
     * a toast. Failed replies are ignored without any message.
     */
    private void awakenData(final String uid) {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Apprentice/Awaken/",
                new Object[]{"tid", "15", "uidApprentice", uid});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        RxBus.getDefault().post(new DiscipleUidBean("disciple", uid));
                        NToast.shortToast(getContext(), "唤醒成功");
                        // Relies on the adapter existing, which holds because the dialog that
                        // leads here opens only from an adapter row.
                        myAwakenDiscipleAdapter.setFlat();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        sc.startVolley();
    }

    @Override
    protected void loadData() {
        initData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_no_emptyview:
                // A retry uses the current offset, so after a failed load-more it asks for the
                // same page again.
                initData();
                break;
            case R.id.tv_no_net_work:
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    pd.dismiss();
                    break;
            }
        }
    };

    /**
     * Stores the tapped disciple's uid in discipleUid, which umShareListener.onResult and the SMS
     * branch later pass to awakenData, then shows a dialog with three share options that all share
     * one click listener.
     */
    private void showAddressDialog(final Context context, final MyAwakenDiscipleBean.DataBean dataBean, final MyAwakenDiscipleBean.DataBean.ApprenticeBean apprenticeBean) {
        discipleUid = apprenticeBean.getUid();
        final String s = dataBean.getWakeCoin() + "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        alertDialog = builder.create();
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.disciple_invitation_dialog, null);
        mWxShare = view.findViewById(R.id.wx_share);
        mQqShare = view.findViewById(R.id.qq_share);
        mDxShare = view.findViewById(R.id.dx_share);
        mTvDes = view.findViewById(R.id.tv_des);
        mTvDes.setText(ToolsUtils.textFountList(dataBean.getWakeDescribePop(), getResources().getColor(R.color.tvRedNoChange), dataBean.getWakeDescribePopRed()));
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.wx_share://微信
                        alertDialog.dismiss();
                        // The WeChat path does not call awakenData itself; the awaken is recorded
                        // only when umShareListener.onResult fires.
                        ShareFragmentDialog.shareWeb(SHARE_MEDIA.WEIXIN, getActivity(), dataBean.getWakeTitle(), dataBean.getWakeDescribe(), "", dataBean.getWakeUrl(), umShareListener);
                        statistical("微信唤醒");
                        break;
                    case R.id.qq_share://qq
                        // QQ sharing here needs READ_EXTERNAL_STORAGE; if it has not been granted,
                        // this tap only asks for it (request code 1), and the dialog still closes
                        // without sharing.
                        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        } else {
                            //邀请分享
                            ShareFragmentDialog.shareWeb(SHARE_MEDIA.QQ, getActivity(), dataBean.getWakeTitle(), dataBean.getWakeDescribe(), "", dataBean.getWakeUrl(), umShareListener);
                        }
                        alertDialog.dismiss();
                        statistical("QQ唤醒");
                        break;
                    case R.id.dx_share://短信
                        // A phone value of 0 means no phone number is bound; the toast appears and
                        // the dialog stays open.
                        if (apprenticeBean.getWakePhone() == 0) {
                            NToast.shortToast(context, "TA还未绑定手机号呦！");
                        } else {
                            // The awaken request is sent right after the SMS app is opened,
                            // without knowing whether the message is actually sent.
                            Uri smsToUri = Uri.parse("smsto:" + apprenticeBean.getWakePhone());
                            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                            intent.putExtra("sms_body", dataBean.getWakeTitle() + dataBean.getWakeUrl());
                            startActivity(intent);
                            if (discipleUid != null) {
                                awakenData(discipleUid);
                            }
                            alertDialog.dismiss();
                        }
                        statistical("短信唤醒");
                        break;
                    default:
                        break;
                }
            }
        };

        mWxShare.setOnClickListener(onClickListener);
        mQqShare.setOnClickListener(onClickListener);
        mDxShare.setOnClickListener(onClickListener);
    }

    /**
     * Sends an "awaken" analytics event tagged with the chosen channel and the current user's id.
     */
    public void statistical(String plat) {
        Map<String, String> map = new HashMap<>();
        //分享的平台
        map.put("plat", plat);
        //当前用户的id
        map.put("uid", SetData.getUserID());
        MobclickAgent.onEvent(getActivity(), "awaken", map);
    }

    //隐藏软键盘
    protected void hideSoftInputFromWindow() {
        // Needs the fragment to be attached, since getActivity is dereferenced without a check.
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View curentView = getActivity().getCurrentFocus();
        if (im != null && curentView != null) {
            IBinder iBinder = getActivity().getCurrentFocus().getApplicationWindowToken();
            im.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //umeng
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("准备唤醒");
            pd.show();
            // Clears any timer left from an earlier share before scheduling a new one; otherwise
            // the old timer could close this new spinner early, because pd now points to it.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 3 * 1000);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (pd != null) {
                pd.dismiss();
            }
            //刷新
            if (discipleUid != null) {
                awakenData(discipleUid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (pd != null) {
                pd.dismiss();
            }
            // Only WeChat and QQ errors get a message; failures on other platforms only close the
            // spinner.
            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                NToast.shortToast(getActivity(), "打开微信失败，请检查网络并确定已安装微信最新版");
            } else if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
                NToast.shortToast(getActivity(), "打开QQ失败，请检查网络并确定已安装QQ最新版");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (pd != null) {
                pd.dismiss();
            }
            NToast.shortToast(getContext(), "取消唤醒");
        }
    };

    //umeng
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("唤醒徒弟");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes from RxBus, drops any pending dismiss message, and closes and clears the
        // static dialog so it no longer refers to this fragment's context.
        RxSubscriptions.remove(subscription);
        handler.removeMessages(100);
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }
}
