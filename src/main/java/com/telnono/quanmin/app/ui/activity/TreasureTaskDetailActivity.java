/*
 * Shows the detail of one treasure-box task, which the caller passes as a serialized
 * TreasureTaskListBean.DataBean under the "treasureTaskDetail" extra. onCreate reads the bean,
 * initView looks up the views and sets up the step list, and initData fills them. initData derives
 * a finished-step counter and chooses colours and visibility from the task's status strings. The
 * whole fill runs inside one try block, so the first exception leaves the remaining views
 * untouched and is only printed. The button, shown only for status "1", hands the task id to
 * FunctionManage.goTreasureTask and closes this screen.
 */
package com.telnono.quanmin.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TreasureTaskListBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.TreasureTaskDetailRecycleViewAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;

/**
 * 宝箱任务详情页
 */
public class TreasureTaskDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvTrDetailImg;
    private ImageView mIvTrDetailPic;
    private TextView mTvTrDetailTitle;
    private TextView mTvTrDetailSub;
    private TextView mTvTrDetailExplain;
    private TextView mTvTrDetailTitle2;
    private TextView mTvTrDetailNum;
    private TextView mTvTrDetailExplain2;
    private LinearLayout mLlTrDetailItem;
    private RecyclerView mRvTrDetail;
    private Button mBtTrDetail;
    /**
     * The task being shown; it stays null when the extra is absent, in which case initData fills
     * nothing and the button does nothing.
     */
    private TreasureTaskListBean.DataBean dataBean;

    private LinearLayout mLlTreasureTrDetail;
    private TextView mTvTrDetailStatus;
    private TextView mTvTrDetailCoin;

    /**
     * Number of content items whose status is "4", shown as the numerator of the progress counter.
     */
    private int finishedCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasure_task_detail);
        setTitle("任务详情");
        if (getIntent() != null)
            dataBean = (TreasureTaskListBean.DataBean) getIntent().getSerializableExtra("treasureTaskDetail");
        initView();
        initData();
    }


    @Override
    public void initView() {

        mIvTrDetailImg = findViewById(R.id.iv_trDetail_img);
        mIvTrDetailPic = findViewById(R.id.iv_trDetail_pic);
        mTvTrDetailTitle = findViewById(R.id.tv_trDetail_title);
        mTvTrDetailSub = findViewById(R.id.tv_trDetail_sub);
        mTvTrDetailExplain = findViewById(R.id.tv_trDetail_explain);
        mTvTrDetailTitle2 = findViewById(R.id.tv_trDetail_title2);
        mTvTrDetailNum = findViewById(R.id.tv_trDetail_num);
        mTvTrDetailExplain2 = findViewById(R.id.tv_trDetail_explain2);
        mTvTrDetailCoin = findViewById(R.id.tv_trDetail_coin);
        mTvTrDetailStatus = findViewById(R.id.tv_trDetail_status);
        mLlTrDetailItem = findViewById(R.id.ll_trDetail_item);
        mRvTrDetail = findViewById(R.id.rv_trDetail);
        mLlTreasureTrDetail = findViewById(R.id.ll_treasure_trDetail);
        mBtTrDetail = findViewById(R.id.bt_trDetail);

        mBtTrDetail.setOnClickListener(this);

        mRvTrDetail.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvTrDetail.setNestedScrollingEnabled(false);
    }

    public void initData() {
        try {
            if (dataBean != null) {
                // The same drawable serves as placeholder and error image, so a failed load keeps
                // the placeholder in place.
                Glide.with(mContext).load(dataBean.getDetails_image()).placeholder(R.drawable.iv_cod_picw).crossFade().error(R.drawable.iv_cod_picw).into(mIvTrDetailImg);
                Glide.with(mContext).load(dataBean.getImage_url()).placeholder(R.drawable.ic_launcher).crossFade().error(R.drawable.ic_launcher).into(mIvTrDetailPic);
                mTvTrDetailTitle.setText(dataBean.getTitle());
                mTvTrDetailSub.setText(dataBean.getSub_head());
                mTvTrDetailExplain.setText(dataBean.getDetails());
                mTvTrDetailTitle2.setText(dataBean.getTitle());

                // Reset before counting so a repeated initData call does not add onto an earlier
                // count.
                finishedCount = 0;
                //统计集合中status为"4"的条目数
                for (int i = 0; dataBean.getContent() != null && i < dataBean.getContent().size(); i++) {
                    // Each item's status must be non-null here. Otherwise the
                    // exception skips every later view update.
                    if (dataBean.getContent().get(i).getStatus().equals("4"))
                        finishedCount++;
                }
                // For example, three items with statuses "4", "1" and "4" give "(2/3)", and a null
                // content list gives "(0/0)".
                mTvTrDetailNum.setText("(" + finishedCount + "/" + (dataBean.getContent() == null ? 0 : dataBean.getContent().size()) + ")");
                mTvTrDetailExplain2.setText(dataBean.getSub_head());
                // The reward is prefixed with a plus sign, so a tip of 50 shows as "+50".
                mTvTrDetailCoin.setText("+" + dataBean.getTip());
                mTvTrDetailStatus.setText(dataBean.getJump_desc());

                // A tip_status of "1" greys the reward text and "2" makes it red; any other value
                // keeps the layout's colour. A null value throws here and skips the rest of the
                // fill.
                switch (dataBean.getTip_status()) {
                    case "1":
                        mTvTrDetailCoin.setTextColor(Color.parseColor("#acacac"));
                        break;
                    case "2":
                        mTvTrDetailCoin.setTextColor(Color.parseColor("#e31c19"));
                        break;
                }
                // Status decides what is visible. "0" hides both the reward and the status text,
                // "1" to "3" show both with red status text, and "4" hides the reward and greys
                // the status text. Other values leave the layout's defaults.
                switch (dataBean.getStatus()) {
                    case "0":
                        mTvTrDetailCoin.setVisibility(View.GONE);
                        mTvTrDetailStatus.setVisibility(View.GONE);
                        mTvTrDetailStatus.setTextColor(Color.parseColor("#e31c19"));
                        break;
                    case "1":
                        mTvTrDetailCoin.setVisibility(View.VISIBLE);
                        mTvTrDetailStatus.setVisibility(View.VISIBLE);
                        mTvTrDetailStatus.setTextColor(Color.parseColor("#e31c19"));
                        break;
                    case "2":
                        mTvTrDetailCoin.setVisibility(View.VISIBLE);
                        mTvTrDetailStatus.setVisibility(View.VISIBLE);
                        mTvTrDetailStatus.setTextColor(Color.parseColor("#e31c19"));
                        break;
                    case "3":
                        mTvTrDetailCoin.setVisibility(View.VISIBLE);
                        mTvTrDetailStatus.setVisibility(View.VISIBLE);
                        mTvTrDetailStatus.setTextColor(Color.parseColor("#e31c19"));
                        break;
                    case "4":
                        mTvTrDetailCoin.setVisibility(View.GONE);
                        mTvTrDetailStatus.setVisibility(View.VISIBLE);
                        mTvTrDetailStatus.setTextColor(Color.parseColor("#acacac"));
                        break;
                }

                // Only status "1" shows the action button; every other status hides it, including
                // statuses that still show the reward.
                if (dataBean.getStatus().equals("1")) {
                    mBtTrDetail.setVisibility(View.VISIBLE);
                } else {
                    mBtTrDetail.setVisibility(View.GONE);
                }

                // The adapter is set only for a non-empty content list, so an empty or null list
                // leaves the RecyclerView without an adapter and with no rows.
                if (dataBean.getContent() != null && dataBean.getContent().size() > 0) {
                    mRvTrDetail.setAdapter(new TreasureTaskDetailRecycleViewAdapter(R.layout.item_task_detail1, dataBean.getContent(), dataBean.getContent().size(), mContext));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_trDetail:
                // Acts only when both the bean and its tid are present; finish() then removes this
                // screen, so going back does not return to the detail.
                if (dataBean != null && dataBean.getTid() != null) {
                    FunctionManage.goTreasureTask(dataBean.getTid());
                    finish();
                }
                break;
        }
    }
}
