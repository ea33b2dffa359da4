/*
 * Shows the token transfer records as two swipeable tabs, with each page a fragment supplied to
 * IncomeVpAdapter and a SlidingTabLayout kept in step with the pager. onCreate calls initView
 * before initEvent because initEvent uses the views that initView looks up.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.adapter.IncomeVpAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.TokensCollectionFragment;
import com.telnono.quanmin.app.ui.fragment.TokensPaymentFragment;
import com.telnono.quanmin.app.ui.widget.SwipeViewPager;

public class TokensTransferRecordActivity extends BaseActivity implements View.OnClickListener {


    private SlidingTabLayout mIncomeTabLayout;
    private SwipeViewPager mIncomeVp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        setTitle("元宝转账记录");
        initView();
        initEvent();
    }

    private void initEvent() {
        IncomeVpAdapter adapter = new IncomeVpAdapter(getSupportFragmentManager());
        // Tabs appear in the order the fragments are added, and each tab is paired with the title
        // passed alongside its fragment.
        adapter.addFragment(new TokensCollectionFragment(), "付款");
        adapter.addFragment(new TokensPaymentFragment(), "收款");
        mIncomeVp.setAdapter(adapter);
        // With only two pages, this limit keeps both fragments alive while the user switches tabs.
        mIncomeVp.setOffscreenPageLimit(2);

        mIncomeTabLayout.setTabSpaceEqual(true);
        mIncomeTabLayout.setIndicatorColor(getResources().getColor(R.color.tvRed));
        // Linked after setAdapter because the tab layout builds its tabs from the pager's adapter.
        mIncomeTabLayout.setViewPager(mIncomeVp);
    }

    @Override
    public void initView() {
        mIncomeTabLayout = (SlidingTabLayout) findViewById(R.id.income_tabLayout);
        mIncomeVp = (SwipeViewPager) findViewById(R.id.income_vp);
    }
}
