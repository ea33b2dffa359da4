/*
 * Hosts the cash withdrawal screen as a container of tab fragments, with a record button whose
 * target depends on the selected tab. onCreate builds the fragment array, reuses any fragments the
 * FragmentManager already holds under the tags "tab0" and "tab1", and then shows tab 0 through
 * initEvent. Tab clicks set the index field, call initEvent and restyle the tab labels. A RxBus
 * subscription closes the screen when "finishActivity" is posted.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.CashRecordFragment;
import com.telnono.quanmin.app.ui.fragment.PecChangeCoinFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.functions.Func1;

/**
 * 零钱提现与兑换页面
 */
public class CashWithdrawalFiveActivity extends BaseActivity implements OnCheckDoubleClick {
    private TextView mTvWithdrawal, mTvChange, mTvTitleLeft, mTvRecord;
    /**
     * The selected tab: 0 is withdrawal, 1 is exchange. initEvent hides every fragment except this
     * one, and tv_record chooses its target page from it.
     */
    private int index;
    private Fragment[] fragments;
    /**
     * Records which tabs initEvent has added in this instance, so a fragment is added at most once
     * even before isAdded reports true. It is sized for two tabs whatever length fragments has.
     */
    private boolean[] isAdd;

    private Subscription subscription;

    /**
     * 启动页面
     */
    public static void startCashWithActivity(Context mContext, String type) {
        // The "type" extra is put into the Intent, but onCreate does not read it.
        Intent intent = new Intent(mContext, CashWithdrawalFiveActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_record_five);
        initFindView();
        //兑换入口关闭，只显示提现
        if ("2".equals("1")) {
            mTvChange.setVisibility(View.VISIBLE);
            fragments = new Fragment[]{new CashRecordFragment(), new PecChangeCoinFragment()};
            mTvWithdrawal.setTextColor(getResources().getColor(R.color.tvRedNoChange));
        } else {
            mTvChange.setVisibility(View.GONE);
            fragments = new Fragment[]{new CashRecordFragment()};
            mTvWithdrawal.setTextColor(getResources().getColor(R.color.tvBlack));
        }
        isAdd = new boolean[]{false, false};
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the FragmentManager restores fragments under their tags. Reusing
            // them instead of the new instances keeps a second copy from being added on top.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        initSubscription();
        index = 0;
        initEvent(index);
    }

    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        //订阅
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        switch (myEvent) {
                            case "finishActivity":
                                // Other screens can close this one by posting "finishActivity" on
                                // RxBus.
                                finish();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Resubscribes after an error; initSubscription removes the dead
                        // subscription first.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * 初始化控件
     */
    public void initFindView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mTvWithdrawal = (TextView) findViewById(R.id.tv_withdrawal);
        mTvChange = (TextView) findViewById(R.id.tv_change);
        mTvTitleLeft = (TextView) findViewById(R.id.title_left);
        mTvRecord = (TextView) findViewById(R.id.tv_record);

        mTvChange.setOnClickListener(listener);
        mTvWithdrawal.setOnClickListener(listener);
        mTvTitleLeft.setOnClickListener(listener);
        mTvRecord.setOnClickListener(listener);
    }


    private void initEvent(int index) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Both checks guard against adding a fragment twice, which the FragmentManager rejects
            // with an exception.
            if (!fragments[index].isAdded() && !isAdd[index]) {
                ft.add(R.id.contentFra, fragments[index], "tab" + index);
                isAdd[index] = true;
            }
            ft.show(fragments[index]);
            fragments[index].setUserVisibleHint(true);
            for (int i = 0; i < fragments.length; i++) {
                // Compares against the field rather than the parameter; every caller sets the
                // field to the same value just before the call.
                if (this.index != i) {
                    ft.hide(fragments[i]);
                }
            }
            // commitAllowingStateLoss avoids the exception a normal commit throws once state has
            // been saved. The cost is that this transaction can be lost if the activity is later
            // restored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
    }


    @Override
    public void onCheckDoubleClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.title_left:
                    finish();
                    break;
                case R.id.tv_change:
                    //兑换
                    index = 1;
                    initEvent(index);
                    mTvWithdrawal.setTextColor(getResources().getColor(R.color.tvBlack));
                    mTvChange.setTextColor(getResources().getColor(R.color.tvRedNoChange));
                    mTvRecord.setText("兑换记录");
                    break;
                case R.id.tv_withdrawal:
                    //提现
                    index = 0;
                    initEvent(index);
                    mTvWithdrawal.setTextColor(getResources().getColor(R.color.tvRedNoChange));
                    mTvChange.setTextColor(getResources().getColor(R.color.tvBlack));
                    mTvRecord.setText("提现记录");
                    break;
                case R.id.tv_record:
                    // The record page follows the current tab: withdrawal records for 0, exchange
                    // records for 1.
                    if (index == 0) {
                        startActivity(WithDrawalDetailActivity.class);
                    } else if (index == 1) {
                        startActivity(PecChangeDetailActivity.class);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Unsubscribing keeps "finishActivity" events from reaching a destroyed activity.
            RxSubscriptions.remove(subscription);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
