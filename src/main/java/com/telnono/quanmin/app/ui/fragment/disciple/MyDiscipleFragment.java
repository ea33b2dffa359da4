/*
 * Shows the user's apprentice list: it fetches pages of apprentices from the task server, renders
 * the master card and tribute totals, and lets the user wake an apprentice through WeChat, QQ or
 * SMS. onCreateView binds the views and subscribes to RxBus. LazyLoadFragment's loadData hook then
 * issues the first request. Later pages come from the adapter's load-more callback and are
 * appended to apprenticeAll, the list the adapter draws. A successful awaken posts a
 * DiscipleUidBean, and this fragment's own subscriber uses it to mark the matching rows.
 * FLAG_judge (selected column), discipleUid and the static pd/handler pair are shared across these
 * paths.
 */
package com.telnono.quanmin.app.ui.fragment.disciple;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.DiscipleUidBean;
import com.telnono.quanmin.app.server.bean.MyDiscipleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.task.TributeRulesActivity;
import com.telnono.quanmin.app.ui.adapter.MyDiscipleRecyclerAdapter;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.base.MyApplication;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.telnono.quanmin.app.utils.img.CropCircleTransformation;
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
 * Acts as its own click listener for the three column headers, the tribute text, the retry views
 * and the network-settings link; onClick dispatches on the view id.
 */
public class MyDiscipleFragment extends LazyLoadFragment implements Constant, View.OnClickListener {

    private View view;
    private RecyclerView listView;
    private TextView tv_task_view;
    /**
     * Holds only the page from the latest initData response; the running list is apprenticeAll.
     */
    private List<MyDiscipleBean.DataBean.ApprenticeBean> apprentice;
    private TextView my_disciple_num, tv_allMoney, tv_user_title;
    private ImageView iv_user_photo;
    private LinearLayout ll_my_master;
    /**
     * Created on the first non-null page and reused afterwards; the null checks elsewhere cover
     * clicks and events that arrive before that first page.
     */
    private MyDiscipleRecyclerAdapter myDiscipleRecyclerAdapter;
    private LinearLayoutManager manager;
    private TextView tv_today_money, tv_yesterday_money, tv_all_money;
    private MyDiscipleBean.DataBean.TributeBean tribute;
    private LinearLayout mLlDailyPay, mLlYesterDayPay, mLlTotolPay, mWxShare, mQqShare, mDxShare;
    private TextView mTvDailyPay, mTvYesterDayPay, mTvTotolPay, mTvDes;
    private CoordinatorLayout mCoordinator;
    private ScrollView mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    private LinearLayout mLlNoDisciple;
    /**
     * Accumulates every page in request order and is the same list instance passed to the adapter,
     * so appending here or changing an item's awake value alters what the adapter holds. It is set
     * once here and never reassigned in this class.
     */
    private List<MyDiscipleBean.DataBean.ApprenticeBean> apprenticeAll = new ArrayList<>();
    /**
     * Static so the static handler can reach it. It holds the spinner shown when a share starts
     * and is dismissed by the handler's timeout, by the share callbacks or in onDestroy.
     */
    private static ProgressDialog pd;
    /**
     * Uid of the apprentice whose wake dialog was opened last; the SMS branch and the share
     * onResult callback read it to know whom to awaken.
     */
    private String discipleUid;
    private AlertDialog alertDialog;
    private Subscription subscription;

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    pd.dismiss();
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Column ids 1 to 3 match the cases in modifyTvColor and are passed to the adapter through
     * setFlat.
     */
    int FLAG_dailyPay = 1;
    int FLAG_yesterdayPay = 2;
    int FLAG_totolPay = 3;
    /**
     * Currently selected column; it is handed to the adapter again whenever the item data changes,
     * so the list keeps the chosen column.
     */
    int FLAG_judge = 1;

    /**
     * Paging window: from is the offset sent to the server and grows by fromSize on each
     * load-more, so requests go out with 0, then 15, then 30.
     */
    private int from = 0, fromSize = 15;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.fragment__my_disciple, null);
        // The views must be bound before the layout manager is set and before loadData runs,
        // because the response callback writes straight into these fields.
        initFindView();
        manager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        listView.setLayoutManager(manager);
        // Subscribing here registers the awaken listener once per created view; initSubscription
        // drops any earlier subscription first.
        initSubscription();
        return view;
    }

    /**
     * rxbus 获取数据
     */
    private void initSubscription() {
        // Removing the previous subscription before creating a new one keeps a single live
        // listener, which matters because onError calls back into this method.
        RxSubscriptions.remove(subscription);
        // Listens for DiscipleUidBean events; the map step passes each event through unchanged.
        subscription = RxBus.getDefault().toObservable(DiscipleUidBean.class)
                .map(new Func1<DiscipleUidBean, DiscipleUidBean>() {
                    @Override
                    public DiscipleUidBean call(DiscipleUidBean s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<DiscipleUidBean>() {
                    @Override
                    protected void onEvent(DiscipleUidBean dataBean) {
                        Log.i("RxBus", "onNext--->" + dataBean);
                        // Only events flagged "disciple" are handled. Every entry whose uid
                        // matches gets awake value 2, so duplicate entries of the same apprentice
                        // are all updated. The current column flag is then re-applied to the
                        // adapter through setFlat.
                        if (dataBean.getFlag().equals("disciple") && apprenticeAll != null) {
                            for (int i = 0; i < apprenticeAll.size(); i++) {
                                if (apprenticeAll.get(i).getUid().equals(dataBean.getUid())) {
                                    apprenticeAll.get(i).setAwake(2);
                                }
                            }
                            if (myDiscipleRecyclerAdapter != null) {
                                myDiscipleRecyclerAdapter.setFlat(FLAG_judge);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Resubscribes after an error so later awaken events are still received.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * Binds every view field and wires click handling. The content area starts hidden while the
     * loading text animates, and initData's response decides which panel becomes visible.
     */
    private void initFindView() {
        listView = view.findViewById(R.id.listview);
        iv_user_photo = (ImageView) view.findViewById(R.id.iv_user_photo);
        tv_user_title = (TextView) view.findViewById(R.id.tv_user_title);
        tv_allMoney = view.findViewById(R.id.tv_allMoney);
        my_disciple_num = (TextView) view.findViewById(R.id.my_disciple_num);

        ll_my_master = (LinearLayout) view.findViewById(R.id.ll_my_master);
        tv_task_view = (TextView) view.findViewById(R.id.tv_task_view);
        tv_today_money = view.findViewById(R.id.tv_today_money);
        tv_yesterday_money = view.findViewById(R.id.tv_yesterday_money);
        tv_all_money = view.findViewById(R.id.tv_all_money);
        mSrNoEmptyView = view.findViewById(R.id.sr_no_emptyview);
        mLlDailyPay = view.findViewById(R.id.ll_dailyPay);
        mLlYesterDayPay = view.findViewById(R.id.ll_yesterdayPay);
        mLlTotolPay = view.findViewById(R.id.ll_totolPay);
        mTvDailyPay = view.findViewById(R.id.tv_dailyPay);
        mTvYesterDayPay = view.findViewById(R.id.tv_yesterdayPay);
        mTvTotolPay = view.findViewById(R.id.tv_totolPay);
        mCoordinator = view.findViewById(R.id.coordinator);
        mLoadTv = view.findViewById(R.id.tv_load);
        mLlNoDisciple = view.findViewById(R.id.ll_no_disciple);

        view.findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
        mCoordinator.setVisibility(View.GONE);
        mSrNoEmptyView.setOnClickListener(this);
        view.findViewById(R.id.tv_no_net_work).setOnClickListener(this);
        tv_task_view.setOnClickListener(this);
        mLlDailyPay.setOnClickListener(this);
        mLlYesterDayPay.setOnClickListener(this);
        mLlTotolPay.setOnClickListener(this);

        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides any keyboard left open, then starts the analytics page timer that onPause ends.
        hideSoftInputFromWindow();
        MobclickAgent.onPageStart("我的徒弟");
    }


    /**
     * Requests one page of apprentices at the current from offset and renders the whole response
     * in the callback. Each response is appended to apprenticeAll rather than replacing it.
     */
    private void initData() {
        // Request parameters are given as alternating name and value entries: tid, from and size.
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Apprenticeup/ApprenticeUp/", new Object[]{"tid", "15", "from", from, "size", fromSize});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // isContinue picks the panel. A true result shows the content and hides the
                    // loader. A false result, or any exception while parsing or binding, shows the
                    // error panel and hides the loader and the no-apprentice view.
                    if (sr.isContinue) {
                        mCoordinator.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);
                        MyDiscipleBean myDiscipleBean = JSON.parseObject(sr.bodyData.toString(), MyDiscipleBean.class);
                        if (myDiscipleBean != null) {
                            final MyDiscipleBean.DataBean data = myDiscipleBean.getData();
                            if (data != null) {
                                my_disciple_num.setText("我的徒儿（" + data.getApprenticeTotal() + "）");
                                MyDiscipleBean.DataBean.OwnBean own = data.getOwn();
                                // The master row is shown only when the response carries an own
                                // object; otherwise it is hidden.
                                if (own != null) {
                                    ll_my_master.setVisibility(View.VISIBLE);
                                    Glide.with(getActivity())
                                            .load(own.getHeadPortraitress3())
                                            .bitmapTransform(new CropCircleTransformation(getActivity()))
                                            .placeholder(R.drawable.ic_launcher)
                                            .into(iv_user_photo);
                                    tv_user_title.setText(own.getAliasress3());
                                    // The total is formatted by ToolsUtils.numberSeparatedLong and
                                    // prefixed with a plus sign.
                                    tv_allMoney.setText("+" + ToolsUtils.numberSeparatedLong(own.getMoneyTotal()));
                                } else {
                                    ll_my_master.setVisibility(View.GONE);
                                }

                                apprentice = data.getApprentice();
                                if (apprentice != null) {
                                    // Pages are appended, so with size 15 the first response fills
                                    // positions 0 to 14 and the next load-more adds 15 to 29.
                                    apprenticeAll.addAll(apprentice);
                                    // The adapter is built once with the shared list and the
                                    // current flag; later pages only re-apply the flag.
                                    if (myDiscipleRecyclerAdapter == null) {
                                        myDiscipleRecyclerAdapter = new MyDiscipleRecyclerAdapter(R.layout.item_my_disciple, apprenticeAll, getActivity(), FLAG_judge);
                                        listView.setAdapter(myDiscipleRecyclerAdapter);
                                    } else {
                                        myDiscipleRecyclerAdapter.setFlat(FLAG_judge);
                                    }
                                    // 点击唤醒，将信息回调
                                    myDiscipleRecyclerAdapter.setAwakeGoButton(new MyDiscipleRecyclerAdapter.AwakeGo() {
                                        @Override
                                        public void setAwakeGo(MyDiscipleBean.DataBean.ApprenticeBean dataBean) {
                                            showAddressDialog(getContext(), data, dataBean);
                                        }
                                    });

                                    // 设置加载更多的recyclerview的监听，每加载15条数据就向服务器请求，以此循环
                                    myDiscipleRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                        @Override
                                        public void onLoadMoreRequested() {
                                            from = from + fromSize;
                                            initData();
                                        }
                                    });

                                    // Ends the current load-more cycle so the adapter can ask
                                    // again; an empty page instead marks the end, so no further
                                    // offsets are requested.
                                    myDiscipleRecyclerAdapter.loadMoreComplete();

                                    if (apprentice.size() == 0) {
                                        myDiscipleRecyclerAdapter.loadMoreEnd();
                                    }
                                } else {
                                    // A missing apprentice list also ends paging, if an adapter
                                    // already exists.
                                    if (myDiscipleRecyclerAdapter != null) {
                                        myDiscipleRecyclerAdapter.loadMoreEnd();
                                    }
                                }

                                // The tribute block is read without a null check, so the three
                                // amounts and the news text depend on the server sending it with
                                // every data object.
                                tribute = data.getTribute();
                                tv_today_money.setText(tribute.getTributeToday() + "");
                                tv_yesterday_money.setText(tribute.getTributeYesterday() + "");
                                tv_all_money.setText(tribute.getTributeAccumulative() + "");
                                // Colours the first occurrence of the red fragment inside the news
                                // text. For example, news "abcXYZ" with red part "XYZ" gives
                                // startIndex 3 and a red span over 3 to 6; if the fragment is
                                // absent, the plain text is shown.
                                SpannableStringBuilder spannable = new SpannableStringBuilder(tribute.getTributeNews());
                                int startIndex = tribute.getTributeNews().indexOf(tribute.getTributeRedNews());
                                if (startIndex!=-1){
                                    spannable.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + tribute.getTributeRedNews().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tv_task_view.setText(spannable);
                                }else {
                                    tv_task_view.setText(tribute.getTributeNews());
                                }
                            } else {
                                my_disciple_num.setText("我的徒儿（0）");
                            }
                        }
                        // Decided on the accumulated list, so an empty later page does not bring
                        // back the no-apprentice view once any apprentice was loaded.
                        if (apprenticeAll.size() > 0) {
                            mLlNoDisciple.setVisibility(View.GONE);
                        } else {
                            mLlNoDisciple.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mCoordinator.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                        mLlNoDisciple.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(getContext(), e);
                    mCoordinator.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mLlNoDisciple.setVisibility(View.GONE);
                }
            }
        };
        // Sends the request; all rendering above happens in serverFinish when the result comes
        // back.
        sc.startVolley();
    }


    /**
     * 唤醒请求
     */
    private void awakenData(final String uid) {
        // Asks the server to awaken one apprentice by uid. On success, the posted DiscipleUidBean
        // reaches this fragment's own subscriber, which marks that apprentice's rows, and the
        // column colours are re-applied for the current flag.
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Apprentice/Awaken/", new Object[]{"tid", "15", "uidApprentice", uid});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        RxBus.getDefault().post(new DiscipleUidBean("disciple", uid));
                        NToast.shortToast(getContext(), "唤醒成功");

                        // After a successful awaken, the highlight stays on the selected column.
                        modifyTvColor(FLAG_judge);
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
        // Starts on the daily column. The flag is set before the request because the adapter is
        // constructed with FLAG_judge on the first page.
        FLAG_judge = FLAG_dailyPay;
        initData();
        modifyTvColor(FLAG_dailyPay);
    }

    @Override
    public void onClick(View view) {
        // The three column headers store the new column only when the adapter exists, which keeps
        // FLAG_judge and the adapter in step; the header colours change in every case.
        switch (view.getId()) {
            case R.id.ll_dailyPay:
                if (myDiscipleRecyclerAdapter != null) {
                    FLAG_judge = FLAG_dailyPay;
                    myDiscipleRecyclerAdapter.setFlat(FLAG_dailyPay);
                }
                modifyTvColor(FLAG_dailyPay);
                break;
            case R.id.ll_yesterdayPay:
                if (myDiscipleRecyclerAdapter != null) {
                    FLAG_judge = FLAG_yesterdayPay;
                    myDiscipleRecyclerAdapter.setFlat(FLAG_yesterdayPay);
                }
                modifyTvColor(FLAG_yesterdayPay);
                break;
            case R.id.ll_totolPay:
                if (myDiscipleRecyclerAdapter != null) {
                    FLAG_judge = FLAG_totolPay;
                    myDiscipleRecyclerAdapter.setFlat(FLAG_totolPay);
                }
                modifyTvColor(FLAG_totolPay);
                break;
            case R.id.tv_task_view:
                // Opens the rules page with the link and title of the tribute stored by the last
                // initData response, so it depends on a successful response having arrived.
                Intent intent = new Intent(MyApplication.mApplication, TributeRulesActivity.class);
                intent.putExtra("url", tribute.getTributeUrl());
                intent.putExtra("title", tribute.getTributeTitle());
                startActivity(intent);
                break;
            case R.id.ll_no_emptyview:
                // Retry runs the same sequence as loadData: reset to the daily column, request,
                // recolour.
                FLAG_judge = FLAG_dailyPay;
                initData();
                modifyTvColor(FLAG_dailyPay);
                break;
            case R.id.tv_no_net_work:
                // Opens the system wireless settings so the user can restore the connection.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                break;
            default:
                break;
        }
    }

    /**
     * 显示唤醒页面
     *
     * @param context        上下文
     * @param dataBean       dataBean
     * @param apprenticeBean 徒儿的信息
     */
    private void showAddressDialog(final Context context, final MyDiscipleBean.DataBean dataBean, final MyDiscipleBean.DataBean.ApprenticeBean apprenticeBean) {
        // Saved in a field because the share listener's onResult runs after this method returns
        // and needs the target uid to call awakenData.
        discipleUid = apprenticeBean.getUid();
        final String s = dataBean.getWakeCoin() + "";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The dialog is created from the builder and then given the inflated content view before
        // show is called.
        alertDialog = builder.create();
        // 引入布局
        View view = View.inflate(context, R.layout.disciple_invitation_dialog, null);
        // 微信
        mWxShare = view.findViewById(R.id.wx_share);
        // qq
        mQqShare = view.findViewById(R.id.qq_share);
        // 短信
        mDxShare = view.findViewById(R.id.dx_share);
        // 奖励了金币
        mTvDes = view.findViewById(R.id.tv_des);
        // The description is coloured by ToolsUtils.textFountList, using the red fragment from the
        // response.
        mTvDes.setText(ToolsUtils.textFountList(dataBean.getWakeDescribePop(), getResources().getColor(R.color.tvRedNoChange), dataBean.getWakeDescribePopRed()));
        // 加入alertdialog
        alertDialog.setView(view);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.wx_share: // 微信
                        alertDialog.dismiss();
                        // Closes the dialog, then shares the wake link. The awakening is sent only
                        // when umShareListener.onResult reports success.
                        ShareFragmentDialog.shareWeb(SHARE_MEDIA.WEIXIN, getActivity(), dataBean.getWakeTitle(),
                                dataBean.getWakeDescribe(), "", dataBean.getWakeUrl(), umShareListener);
                        statistical("微信唤醒");
                        break;
                    case R.id.qq_share://QQ
                        // QQ sharing is preceded by a check for external-storage read permission.
                        // Without it, the permission is requested with code 1 and nothing is
                        // shared on this tap. The dialog closes and the event is counted in both
                        // branches.
                        if (ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()),
                                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        } else {
                            ShareFragmentDialog.shareWeb(SHARE_MEDIA.QQ, getActivity(), dataBean.getWakeTitle(), dataBean.getWakeDescribe(), "", dataBean.getWakeUrl(), umShareListener);
                        }
                        alertDialog.dismiss();
                        statistical("QQ唤醒");
                        break;
                    case R.id.dx_share://短信
                        // A wake phone of 0 is treated as no bound number: only a hint toast is
                        // shown and the dialog stays open.
                        if (apprenticeBean.getWakePhone()==0L){// 当电话号码为空时，提示tip
                            NToast.shortToast(context,"TA还未绑定手机号呦！");
                        }else {
                            // Opens the SMS app with the wake title and link as the body. This
                            // path has no share callback, so awakenData is called right away.
                            Uri smsToUri = Uri.parse("smsto:"+apprenticeBean.getWakePhone());
                            Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                            mIntent.putExtra("sms_body", dataBean.getWakeTitle()+dataBean.getWakeUrl());
                            startActivity(mIntent);
                            if (discipleUid!=null){
                                awakenData(discipleUid);
                            }
                            alertDialog.dismiss();
                        }
                        // Counted on every SMS tap, including the case with no bound number.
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
     * Shared by the WeChat and QQ shares. Every outcome except onStart dismisses the spinner that
     * onStart opened.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            pd = new ProgressDialog(getContext());
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.setCancelable(true);
            pd.setCanceledOnTouchOutside(false);
            pd.setMessage("准备唤醒");
            pd.show();
            // Clearing earlier code-100 messages leaves one pending timeout, so a message left
            // from a previous share cannot close this spinner early.
            handler.removeMessages(100);
            handler.sendEmptyMessageDelayed(100, 3000);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (pd != null) {
                pd.dismiss();
            }
            // Only a completed share leads to the server awaken call, for the uid saved by
            // showAddressDialog.
            if (discipleUid!=null){
                awakenData(discipleUid);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (pd != null) {
                pd.dismiss();
            }
            // Only WeChat and QQ failures produce a toast; errors from other platforms just close
            // the spinner.
            if (platform.equals(SHARE_MEDIA.WEIXIN) || platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                NToast.shortToast(getActivity(), "打开微信失败，请检查网络并确定已安装微信最新版");
            } else if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
                NToast.shortToast(getActivity(), "打开QQ失败，请检查网络并确定已安装QQ最新版");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (pd != null) {
                pd.dismiss();
            }
            NToast.shortToast(getContext(), "取消唤醒");
        }
    };

    /**
     * Reports an "awaken" analytics event with the channel label and the current user id; each
     * wake-channel tap calls it once.
     */
    public void statistical(String plat) {
        Map<String, String> map = new HashMap<>();
        map.put("plat", plat);
        map.put("uid", SetData.getUserID());
        MobclickAgent.onEvent(getActivity(), "awaken", map);
    }

    /**
     * 修改文本颜色
     *
     * @param flag flag
     */
    public void modifyTvColor(int flag) {
        // Highlights one column: the header and amount for the chosen flag use disciple_tv_color,
        // and the other two pairs turn white. A flag outside 1 to 3 leaves every colour unchanged.
        switch (flag) {
            case 1:
                mTvDailyPay.setTextColor(getResources().getColor(R.color.disciple_tv_color));
                mTvYesterDayPay.setTextColor(Color.WHITE);
                mTvTotolPay.setTextColor(Color.WHITE);
                tv_today_money.setTextColor(getResources().getColor(R.color.disciple_tv_color));
                tv_yesterday_money.setTextColor(Color.WHITE);
                tv_all_money.setTextColor(Color.WHITE);
                break;
            case 2:
                mTvDailyPay.setTextColor(Color.WHITE);
                mTvYesterDayPay.setTextColor(getResources().getColor(R.color.disciple_tv_color));
                mTvTotolPay.setTextColor(Color.WHITE);
                tv_today_money.setTextColor(Color.WHITE);
                tv_yesterday_money.setTextColor(getResources().getColor(R.color.disciple_tv_color));
                tv_all_money.setTextColor(Color.WHITE);
                break;
            case 3:
                mTvDailyPay.setTextColor(Color.WHITE);
                mTvYesterDayPay.setTextColor(Color.WHITE);
                mTvTotolPay.setTextColor(getResources().getColor(R.color.disciple_tv_color));
                tv_today_money.setTextColor(Color.WHITE);
                tv_yesterday_money.setTextColor(Color.WHITE);
                tv_all_money.setTextColor(getResources().getColor(R.color.disciple_tv_color));
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInputFromWindow() {
        // Does nothing when no view has focus or the input manager is unavailable; otherwise it
        // hides the keyboard through the focused view's window token.
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View curentView = getActivity().getCurrentFocus();
        if (im != null && curentView != null) {
            IBinder iBinder = getActivity().getCurrentFocus().getApplicationWindowToken();
            im.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the RxBus subscription and any pending timeout, then dismisses and drops the
        // static spinner, so none of them outlives this fragment.
        RxSubscriptions.remove(subscription);
        handler.removeMessages(100);
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timer started in onResume.
        MobclickAgent.onPageEnd("我的徒弟");
    }
}
