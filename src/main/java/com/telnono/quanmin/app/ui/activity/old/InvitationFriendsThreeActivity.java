/*
 * Shows the invite-friends page: onCreate binds views in a loading state, wires the scroll-driven
 * bottom bar, then requests the page content from the Invitationsec/searchApp endpoint. The
 * response fills three text sections, two lists, the invite code and the share link, or shows the
 * empty/no-network view on failure. Clicks go through a CheckDoubleClickListener to
 * onCheckDoubleClick, which copies the code or link, opens the share dialog, retries, or opens
 * system settings. Umeng page tracking is paired in onResume/onPause, share results are forwarded
 * to UMShareAPI, and a "refreshWebView" event is posted on RxBus when the activity is destroyed.
 */
package com.telnono.quanmin.app.ui.activity.old;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.InvitationFriendThreeBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.MyDiscipleActivity;
import com.telnono.quanmin.app.ui.adapter.InFriThreSecLvAdapter;
import com.telnono.quanmin.app.ui.adapter.InFriThreThirLvAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.InvitationScrollView;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.dialog.InvitationShareFragmentDialog;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class InvitationFriendsThreeActivity extends BaseActivity implements OnCheckDoubleClick {
    private InvitationScrollView mScrollView;
    private RelativeLayout mRlBottom;
    private TextView mFirstPartTvOne;
    private TextView mFirstPartTvTwo;
    private TextView mFirstPartTvThree;
    private Button mFirstPartBtGo;
    private TextView mFirstPartTvNumber;
    private TextView mFirstPartTvCopy;
    private TextView mSecondPartTvOne;
    private TextView mSecondPartTvTwo;
    private MyListView mSecondPartListView;
    private MyListView mThirdPartListView;
    private TextView mSecondPartTvThree;
    private Button mBtCodeCopy;
    private Button mBtUrlCopy;

    private TextView mTvCode;
    private TextView mTvUrl;
    private LoadIngTextView mLoadTv;
    private ScrollView mSrNoEmptyView;
    /**
     * Kept as a field and replaced with a new instance on each initData call, including retries
     * from the empty view.
     */
    private ServerControlNew sc;
    /**
     * Holds the last parsed response data; it stays null until a successful response arrives.
     */
    private InvitationFriendThreeBean.DataBean data;
    /**
     * Non-null only while the bottom bar is fading out; the scroll listener and the animation end
     * callback use it to tell a live fade-out from a cancelled one.
     */
    private ObjectAnimator mFadeOutAnimator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_friends_three);
        setTitle("邀请好友");
        mTitle.setRightText("我的好友");
        // Order matters: viewOperation and initData both use fields that initFindView assigns, so
        // it must run first.
        initFindView();
        viewOperation();
        initData();
        FunctionManage.statisticalPvUv(mContext, "InvitingFriends");
    }

    private void initData() {

        // Request without a parameter map; the listener below is assigned before startVolley so
        // the response has a handler.
        sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Invitationsec/searchApp");
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    mScrollView.setVisibility(View.VISIBLE);
                    mLoadTv.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.GONE);

                    InvitationFriendThreeBean invitationFriendBean = JSON.parseObject(sr.bodyData.toString(), InvitationFriendThreeBean.class);
                    data = invitationFriendBean.getData();
                    // With null data the content view is still shown, but every field keeps its
                    // layout text, so the copy buttons copy that text.
                    if (data != null) {
                        mFirstPartTvOne.setText(data.getExFirstPartOne());
                        // The second text is styled through ToolsUtils.textFountList with the
                        // color_fffa7e color and the server's ExFirstPartTwoRead value.
                        mFirstPartTvTwo.setText(ToolsUtils.textFountList(data.getExFirstPartTwo(), getResources().getColor(R.color.color_fffa7e), data.getExFirstPartTwoRead()));
                        mFirstPartTvOne.setText(data.getExFirstPartOne());
                        mFirstPartTvThree.setText(data.getExFirstPartThree());
                        // The invite code appears twice: here behind a "my invitation code" label,
                        // and bare in mTvCode, which the copy actions read.
                        mFirstPartTvNumber.setText("我的邀请码：" + data.getInviCode());

                        mSecondPartTvOne.setText(data.getExSecondPartOne());
                        mSecondPartTvTwo.setText(data.getExSecondPartTwo());
                        mSecondPartListView.setAdapter(new InFriThreSecLvAdapter(mContext, data.getExSecondPartThree()));
                        mThirdPartListView.setAdapter(new InFriThreThirLvAdapter(mContext, data.getSecretBookApprent()));

                        mTvCode.setText(data.getInviCode());
                        // The domain name shown here is what the URL copy button copies.
                        mTvUrl.setText(data.getDomaiName());

                        mSecondPartTvThree.setText(data.getExSecondPartFour());
                    }
                } else {
                    mLoadTv.setVisibility(View.GONE);
                    mScrollView.setVisibility(View.GONE);
                    mSrNoEmptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any parse or binding failure is logged, reported to Umeng, and replaced by the
                // empty/no-network view.
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
                mLoadTv.setVisibility(View.GONE);
                mScrollView.setVisibility(View.GONE);
                mSrNoEmptyView.setVisibility(View.VISIBLE);
            }
        };
        sc.startVolley();
    }

    private void initFindView() {
        // One shared wrapper routes the clicks of every view registered below to
        // onCheckDoubleClick instead of handling them directly.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mScrollView = (InvitationScrollView) findViewById(R.id.scroll_view);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mFirstPartTvOne = (TextView) findViewById(R.id.first_part_tv_one);
        mFirstPartTvTwo = (TextView) findViewById(R.id.first_part_tv_two);
        mFirstPartTvThree = (TextView) findViewById(R.id.first_part_tv_three);
        mFirstPartBtGo = (Button) findViewById(R.id.first_part_bt_go);
        mFirstPartTvNumber = (TextView) findViewById(R.id.first_part_tv_number);
        mFirstPartTvCopy = (TextView) findViewById(R.id.first_part_tv_copy);
        mSecondPartTvOne = (TextView) findViewById(R.id.second_part_tv_one);
        mSecondPartTvTwo = (TextView) findViewById(R.id.second_part_tv_two);
        mSecondPartListView = (MyListView) findViewById(R.id.second_part_listview);
        mThirdPartListView = (MyListView) findViewById(R.id.third_part_listview);
        mSecondPartTvThree = (TextView) findViewById(R.id.second_part_tv_three);

        mBtCodeCopy = (Button) findViewById(R.id.bt_code_copy);
        mBtUrlCopy = (Button) findViewById(R.id.bt_url_copy);
        mTvCode = (TextView) findViewById(R.id.tv_code);
        mTvUrl = (TextView) findViewById(R.id.tv_url);

        mRlBottom.setOnClickListener(listener);
        mBtCodeCopy.setOnClickListener(listener);
        mBtUrlCopy.setOnClickListener(listener);
        mTvUrl.setOnClickListener(listener);
        mFirstPartBtGo.setOnClickListener(listener);
        mFirstPartTvCopy.setOnClickListener(listener);

        //加载动画
        mLoadTv = (LoadIngTextView) findViewById(R.id.tv_load);
        //错误视图
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        // The empty-view retry and the network-settings button are registered on the same wrapper,
        // so onCheckDoubleClick handles them too.
        findViewById(R.id.tv_no_net_work).setOnClickListener(listener);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(listener);
        mLoadTv.setBitmap(R.drawable.iv_load);
        mLoadTv.start();
        mLoadTv.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
    }

    private void viewOperation() {
        // Shows the bottom share bar only when the scroll offset is past 1200 pixels, fading it in
        // or out over 750 ms; e.g. scrollY 1300 brings it in, scrollY 800 starts a fade-out.
        mScrollView.setOnScrollListener(scrollY -> {
            if (scrollY > 1200) {
                // A fade-out is in progress: the field is cleared before cancel so that
                // onAnimationEnd, which also runs after a cancel, no longer matches and does not
                // hide the bar; the bar then fades back from its current alpha, e.g. 0.4 to 1.0.
                if (mFadeOutAnimator != null) {
                    ObjectAnimator fadeOut = mFadeOutAnimator;
                    mFadeOutAnimator = null;
                    fadeOut.cancel();
                    ObjectAnimator.ofFloat(mRlBottom, "alpha", mRlBottom.getAlpha(), 1.0f).setDuration(750).start();
                } else if (mRlBottom.getVisibility() == View.GONE) {
                    mRlBottom.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mRlBottom, "alpha", 0.0f, 1.0f);
                    animator.setDuration(750);
                    animator.start();
                }
            } else {
                // The null check stops each further scroll event from starting another fade-out
                // while one is running.
                if (mRlBottom.getVisibility() == View.VISIBLE && mFadeOutAnimator == null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mRlBottom, "alpha", 1.0f, 0.0f);
                    mFadeOutAnimator = animator;
                    animator.setDuration(750);
                    animator.start();
                    // The listener is added right after start, before the animation can finish, so
                    // the end callback still fires.
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Hides the bar only if this animator is still the current fade-out; a
                            // fade-out cancelled by scrolling back down has already cleared the
                            // field and leaves the bar visible.
                            if (animation == mFadeOutAnimator) {
                                mRlBottom.setVisibility(View.GONE);
                                mFadeOutAnimator = null;
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void fClick(int id) {
        // The base class is called first, then tv_right (the "my friends" title action set in
        // onCreate) opens MyDiscipleActivity.
        super.fClick(id);
        switch (id) {
            case R.id.tv_right:
                startActivity(new Intent(mContext, MyDiscipleActivity.class));
                break;
        }
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.bt_code_copy:
                // Copies whatever mTvCode currently shows, so before a successful load it copies
                // the layout text, not a code.
                ToolsUtils.setCopy(mContext, mTvCode.getText().toString());
                break;
            case R.id.bt_url_copy:
                ToolsUtils.setCopy(mContext, mTvUrl.getText().toString());
                break;
            // The bottom bar and the first-section go button open the same share dialog.
            case R.id.rl_bottom:
                InvitationShareFragmentDialog.getInstance().show(getFragmentManager(), "");
                break;
            case R.id.first_part_bt_go:
                InvitationShareFragmentDialog.getInstance().show(getFragmentManager(), "");
                break;
            // This copy link in the first section copies the same value as bt_code_copy.
            case R.id.first_part_tv_copy:
                ToolsUtils.setCopy(mContext, mTvCode.getText().toString());
                break;
            // Retry sends a new request; the loading view is not shown again, so the empty view
            // stays until the response arrives.
            case R.id.ll_no_emptyview:
                initData();
                break;
            case R.id.tv_no_net_work:
                ToolsUtils.goSystemIntent(mContext);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page tracking under the page name; onPause ends it with the same name so
        // the two calls pair up.
        MobclickAgent.onPageStart("邀请好友");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请好友");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so share flows started from the share dialog
        // receive their outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a "refreshWebView" string on the default RxBus after the activity is torn down, so
        // any subscriber listening for that string can reload its web view.
        RxBus.getDefault().post("refreshWebView");
    }
}
