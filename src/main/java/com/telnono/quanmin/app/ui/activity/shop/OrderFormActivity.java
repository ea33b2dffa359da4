/*
 * Shows the user's orders as swipeable tabs. initData builds a list of tab entries and creates one
 * fragment per entry, putting that entry's id in the fragment's "order_id" argument. It hands both
 * lists to a pager adapter and then binds the tab strip to that pager. The two lists share index
 * order, so tab i shows fragment i. Clicks on the empty-state views go through
 * CheckDoubleClickListener to onCheckDoubleClick.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.OrderFormBean;
import com.telnono.quanmin.app.ui.adapter.OrderChannelPagerAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.fragment.OrderListFragment;
import com.telnono.quanmin.app.ui.fragment.OrderSendListFragment;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadIngTextView;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.ui.widget.SwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class OrderFormActivity extends BaseActivity implements OnCheckDoubleClick {

    private SlidingTabLayout mOrderTab;
    private SwipeViewPager mVpOrder;
    /**
     * These are parallel lists: index i of channelOrder is the tab for fragment i of
     * orderFragment. Both are filled only in initData, so calling it twice would duplicate every
     * tab.
     */
    private List<LazyLoadFragment> orderFragment = new ArrayList<>();
    private List<OrderFormBean> channelOrder = new ArrayList<>();


    private LinearLayout mLlOrder;
    private TextView mShowTvLoad;
    private LoadIngTextView mTvLoad;
    private ScrollView mSrNoEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_form);
        setTitle("我的订单");
        initFindView();
        initData();
    }

    private void initData() {

        // The first tab carries an empty id, which is passed unchanged as its order_id argument.
        channelOrder.add(new OrderFormBean("全部", ""));
        // The condition compares two equal literals, so it is false and this tab is never added.
        // As a result there are four tabs in total.
        if (!"2".equals("2")) {
            channelOrder.add(new OrderFormBean("待付款", "3"));
        }
        channelOrder.add(new OrderFormBean("待发货", "0"));
        channelOrder.add(new OrderFormBean("待收货", "1"));
        channelOrder.add(new OrderFormBean("已收货", "2"));
        // Each entry gets its own fragment and Bundle. The entry whose getOrderType() equals 待发货
        // gets an OrderSendListFragment, and every other entry gets an OrderListFragment.
        // Fragments are appended in the same order as channelOrder.
        for (int i = 0; i < channelOrder.size(); i++) {
            if (channelOrder.get(i).getOrderType().equals("待发货")) {
                OrderSendListFragment orderSendListFragment = new OrderSendListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("order_id", channelOrder.get(i).getOrderId());
                orderSendListFragment.setArguments(bundle);
                orderFragment.add(orderSendListFragment);
            } else {
                OrderListFragment orderListFragment = new OrderListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("order_id", channelOrder.get(i).getOrderId());
                orderListFragment.setArguments(bundle);
                orderFragment.add(orderListFragment);
            }


        }
        OrderChannelPagerAdapter orderChannelPagerAdapter = new OrderChannelPagerAdapter(mContext, getSupportFragmentManager(), orderFragment, channelOrder);
        mVpOrder.setAdapter(orderChannelPagerAdapter);
        // Keeping as many off-screen pages as there are tabs (4 here) means fragments are not torn
        // down when the user swipes between tabs.
        mVpOrder.setOffscreenPageLimit(channelOrder.size());
        // This must come after setAdapter, since SlidingTabLayout.setViewPager needs the pager's
        // adapter to be set already.
        mOrderTab.setViewPager(mVpOrder);
    }

    public void initFindView() {
        mOrderTab = (SlidingTabLayout) findViewById(R.id.order_tab);
        mVpOrder = (SwipeViewPager) findViewById(R.id.vp_order);
        mLlOrder = (LinearLayout) findViewById(R.id.ll_order);
        mShowTvLoad = (TextView) findViewById(R.id.show_tv_load);
        mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
        mTvLoad = (LoadIngTextView) findViewById(R.id.tv_load);
        CheckDoubleClickListener checkDoubleClickListener = new CheckDoubleClickListener(this);
        findViewById(R.id.ll_no_emptyview).setOnClickListener(checkDoubleClickListener);
        findViewById(R.id.tv_no_net_work).setOnClickListener(checkDoubleClickListener);
        mTvLoad.setVisibility(View.GONE);
        mTvLoad.setBitmap(R.drawable.iv_load);
        mTvLoad.start();

    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Tapping the empty view only hides it. tv_no_net_work opens the system wireless settings
        // screen.
        switch (v.getId()) {
            case R.id.ll_no_emptyview:
                mSrNoEmptyView.setVisibility(View.GONE);
                break;
            case R.id.tv_no_net_work:
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
                break;
        }
    }
}
