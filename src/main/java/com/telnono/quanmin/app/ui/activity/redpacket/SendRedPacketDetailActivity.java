/*
 * Shows the detail of one red packet, meaning who sent it, its description, its number and who
 * received it. onCreate reads envelopeId and groupId from the launching intent and, only when both
 * are present, initData POSTs them to the member server's receive-list endpoint. The screen starts
 * with the loading view showing and the content scroll view hidden. The response callback then
 * shows either the filled content or the empty view. Clicks reach onCheckDoubleClick through
 * CheckDoubleClickListener. Tapping the empty layout returns to the loading state and sends the
 * same request again.
 */
package com.telnono.quanmin.app.ui.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.RedPacketDetailBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.SendRedPacketDetailGVAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.GlideRoundImage;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包详情界面
 */

public class SendRedPacketDetailActivity extends BaseActivity implements OnCheckDoubleClick {

    private LinearLayout mLlClose;
    private ImageView mIvUserPic;
    private TextView mTvUserName, mTvNumber, mTvDes;
    private MyListView mListView;
    private ScrollView mScrollView, mSrNoEmptyView;
    private LoadIngTextView mLoadTv;
    private SendRedPacketDetailGVAdapter adapter;
    /**
     * Holds the receiver list from the latest successful response, and is handed as-is to a new
     * adapter.
     */
    private List<RedPacketDetailBean.DataBean.ReceiveListBean> receiveList;
    /**
     * Both ids must be non-null before any request is sent, at start and on retry alike.
     */
    private String envelopeId, groupId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packet_detail);

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.color_d85940)
                .init();

        // Views are bound before the request is sent, because the response callback writes
        // straight into them.
        initFindView();
        Intent intent = getIntent();
        if (intent != null) {
            envelopeId = intent.getStringExtra("envelopeId");
            groupId = intent.getStringExtra("groupId");
        }
        // When either extra is missing, no request is made and the loading view stays on screen.
        if (envelopeId != null && groupId != null) {
            initData(groupId, envelopeId);
        }
    }

    private void initFindView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mLlClose = (LinearLayout) findViewById(R.id.ll_close);
        mIvUserPic = (ImageView) findViewById(R.id.iv_user_pic);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mListView = (MyListView) findViewById(R.id.listview);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        // Initial state: the animated loading text is visible and the content is hidden until the
        // server answers.
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);

        // The empty scroll view, its inner layout and the no-network text share one listener.
        // onCheckDoubleClick has no case for sr_no_emptyview, so a tap on the scroll view itself
        // does nothing.
        mSrNoEmptyView.setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        mLlClose.setOnClickListener(listener);
        mScrollView.smoothScrollTo(0, 0);
    }

    private void initData(String groupId, String envelopeId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("groupId", groupId);
        map.put("envelopeId", envelopeId);
        // 1 = POST
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/communication/envelopes/receiveList", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // isContinue marks a usable response. The content view is shown before
                    // parsing, so a null data object leaves it visible but empty.
                    if (sr.isContinue) {
                        mScrollView.setVisibility(View.VISIBLE);
                        mSrNoEmptyView.setVisibility(View.GONE);
                        mLoadTv.setVisibility(View.GONE);

                        RedPacketDetailBean redPacketDetailBean = JSON.parseObject(sr.bodyData.toString(), RedPacketDetailBean.class);
                        RedPacketDetailBean.DataBean data = redPacketDetailBean.getData();
                        if (data != null) {
                            Glide.with(mContext).load(data.getHeadPortrait())
                                    .transform(new CenterCrop(mContext), new GlideRoundImage(mContext))
                                    .placeholder(R.drawable.coupons_no_iv_title_bg)
                                    .crossFade().into(mIvUserPic);
                            // The alias gets a fixed suffix, so alias "A" is shown as "A的红包".
                            mTvUserName.setText(data.getAlias() + "的红包");
                            mTvDes.setText(data.getDesc());
                            mTvNumber.setText(data.getNumber());
                            receiveList = data.getReceiveList();
                            // A fresh adapter is built on every successful response, so a retry
                            // replaces the list rather than appending to it.
                            adapter = new SendRedPacketDetailGVAdapter(mContext, receiveList);
                            mListView.setAdapter(adapter);
                        }
                    } else {
                        mScrollView.setVisibility(View.GONE);
                        mSrNoEmptyView.setVisibility(View.VISIBLE);
                        mLoadTv.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    mScrollView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ll_close:
                    finish();
                    break;
                case R.id.ll_no_emptyview:
                    // On retry the empty view is swapped for the loading view before
                    // re-requesting. The content view stays hidden until the callback decides.
                    mSrNoEmptyView.setVisibility(View.GONE);
                    mLoadTv.setVisibility(View.VISIBLE);
                    if (envelopeId != null && groupId != null) {
                        initData(groupId, envelopeId);
                    }
                    break;
                case R.id.tv_no_net_work://设置网络
                    ToolsUtils.goSystemIntent(mContext);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
