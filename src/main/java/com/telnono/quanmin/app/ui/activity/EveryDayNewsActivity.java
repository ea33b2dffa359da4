/*
 * Shows a daily news digest screen. onCreate binds the views, starts a loading animation and
 * requests the daily selection from the task server. The response callback hides the loader. It
 * then either fills the date and list and reveals the body and share button, or shows the empty
 * view when the server declines or parsing throws. Tapping a row opens the article detail page.
 * Sharing opens a dialog with the digest text, and a chosen share posts a share task and then
 * broadcasts a refresh event.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.EveryDayNewsBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.adapter.EveryDayNewsLvAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 每日简报
 */

public class EveryDayNewsActivity extends BaseActivity implements OnCheckDoubleClick {


    private TextView mTvTime;
    private ListView myListView;

    /**
     * Set only from a parsed response with non-null data, and it is the same list given to the
     * adapter, so a row position indexes it directly.
     */
    private List<EveryDayNewsBean.DataBean.DatalistBean> datalist;
    private Button mBtShare;
    private TextView mTitleLeft;

    /**
     * Keeps the last parsed data. The share button checks it for null, so sharing does nothing
     * until a load has succeeded.
     */
    private EveryDayNewsBean.DataBean dataBean;
    private RelativeLayout mRlBody;//内容主体
    private LoadIngTextView mLoadTv;//加载动画
    private ScrollView mSrNoEmptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_day_news);
        ImmersionBar.with(this)
                .statusBarView(R.id.task_top_view)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.color_fb5c47)
                .init();
        // Views must be bound before initData, because its callback writes to these fields.
        initFindView();
        initData();
        dataDealWith();
    }


    /**
     * 数据的处理
     */
    private void dataDealWith() {

        // Each row passes its own id, title and jump URL to the detail screen.
        myListView.setOnItemClickListener((parent, view, position, id) ->
                ArticleDetailActivity.startWebActivity(mContext, datalist.get(position).getNews_id(),
                        datalist.get(position).getTitle(),
                        datalist.get(position).getJump_url()));


    }


    public void initFindView() {

        // One listener, built with this activity as its OnCheckDoubleClick target, is shared by
        // every clickable view here.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mTvTime = findViewById(R.id.tv_time);
        myListView = findViewById(R.id.listview);
        mTitleLeft = findViewById(R.id.title_left);
        mBtShare = findViewById(R.id.bt_share);
        mRlBody = findViewById(R.id.rl_body);
        mLoadTv = findViewById(R.id.tv_load);
        mSrNoEmptyView = findViewById(R.id.sr_no_emptyview);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);

        mBtShare.setOnClickListener(listener);
        mTitleLeft.setOnClickListener(listener);

        // The body and share button stay hidden until a successful response reveals them.
        mRlBody.setVisibility(View.GONE);
        mBtShare.setVisibility(View.GONE);

        //加载动画的初始化
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);

    }

    private void initData() {

        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl()
                + "Highshare/DailySelection");
        sc.serverListener = sr -> {
            // Hidden before the try, so the loader disappears on success, on server failure and on
            // a parse exception alike.
            mLoadTv.setVisibility(View.GONE);
            try {
                if (sr.isContinue) {
                    mRlBody.setVisibility(View.VISIBLE);
                    mBtShare.setVisibility(View.VISIBLE);
                    mSrNoEmptyView.setVisibility(View.GONE);
                    // A malformed body throws here and lands in the catch, which shows the same
                    // empty view as a server failure.
                    EveryDayNewsBean everyDayNewsBean = JSON.parseObject(sr.bodyData.toString(), EveryDayNewsBean.class);
                    dataBean = everyDayNewsBean.getData();
                    // With null data the body is still shown, but the date and list are left
                    // unchanged.
                    if (dataBean != null) {
                        mTvTime.setText(dataBean.getTodaytime());
                        datalist = dataBean.getDatalist();
                        myListView.setAdapter(new EveryDayNewsLvAdapter(
                                mContext, datalist));
                    }

                } else {
                    mRlBody.setVisibility(View.GONE);
                    mBtShare.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                mRlBody.setVisibility(View.GONE);
                mBtShare.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
                e.printStackTrace();
                // Besides printing the trace, the exception is sent to the analytics error report.
                MobclickAgent.reportError(mContext,e);
            }

        };
        sc.startVolley();

    }

    @Override
    public void onCheckDoubleClick(View view) {

        switch (view.getId()) {

            case R.id.title_left:
                finish();
                break;
            case R.id.bt_share:
                // The digest text in getZong is the share content, so the dialog opens only when
                // it exists.
                if (dataBean != null && dataBean.getZong() != null) {
                    ShareFragmentDialog shareDialog = ShareFragmentDialog.newInstance(dataBean.getZong(),
                            "text");
                    shareDialog.show(getFragmentManager(), "shareDialogText");
                    // Any share type picked in the dialog triggers the coin request.
                    shareDialog.setShareClickListen(shareType -> addCoin());
                }
                break;
            case R.id.ll_no_emptyview://重新再次请求
                // Retrying reissues the request. The loader's visibility is set only in
                // initFindView, so the animation is not shown again.
                initData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
            default:
                break;
        }

    }

    private void addCoin() {
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl()
                + "Share/shareTask",
                new Object[]{"tid", "41"});
        sc.serverListener = sr -> {
            if (sr.isContinue) {
            }
            // The refresh event is posted for every response, whatever the value of isContinue.
            RxBus.getDefault().post("refreshTaskFragment");
        };
        sc.startVolley();
    }


}
