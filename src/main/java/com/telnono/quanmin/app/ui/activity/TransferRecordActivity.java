/*
 * Shows the gold-coin transfer records in the same two-tab arrangement as the token records and
 * reuses the activity_transfer_record layout. IncomeVpAdapter holds the payment and collection
 * fragments, and the SlidingTabLayout follows the SwipeViewPager. initView runs before initEvent
 * so the pager and tab layout exist when they are wired.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.adapter.IncomeVpAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.TransferCollectionFragment;
import com.telnono.quanmin.app.ui.fragment.TransferPaymentFragment;
import com.telnono.quanmin.app.ui.widget.SwipeViewPager;

public class TransferRecordActivity extends BaseActivity implements View.OnClickListener {


    private SlidingTabLayout mIncomeTabLayout;
    private SwipeViewPager mIncomeVp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        setTitle("金币转账记录");
        initView();
        initEvent();
    }

    private void initEvent() {
        IncomeVpAdapter adapter = new IncomeVpAdapter(getSupportFragmentManager());
        // The first fragment added becomes the first tab, labelled with the string given beside
        // it.
        adapter.addFragment(new TransferPaymentFragment(), "付款");
        adapter.addFragment(new TransferCollectionFragment(), "收款");
        mIncomeVp.setAdapter(adapter);
        // Keeps both pages alive so switching tabs does not rebuild either list.
        mIncomeVp.setOffscreenPageLimit(2);

        mIncomeTabLayout.setTabSpaceEqual(true);
        mIncomeTabLayout.setIndicatorColor(getResources().getColor(R.color.tvRed));
        // Called once the adapter is set, because the tab titles come from it; the tabs share the
        // width equally and use the red indicator.
        mIncomeTabLayout.setViewPager(mIncomeVp);
    }

    @Override
    public void initView() {
        mIncomeTabLayout = (SlidingTabLayout) findViewById(R.id.income_tabLayout);
        mIncomeVp = (SwipeViewPager) findViewById(R.id.income_vp);

    }
}
