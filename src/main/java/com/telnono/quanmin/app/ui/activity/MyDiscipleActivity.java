package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;

import com.flyco.tablayout.SlidingTabLayout;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.adapter.IncomeVpAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.disciple.AwakenDiscipleFragment;
import com.telnono.quanmin.app.ui.fragment.disciple.MyDiscipleFragment;
import com.telnono.quanmin.app.ui.widget.SwipeViewPager;

/**
 * 我的徒弟: the user's disciples (MyDiscipleFragment) and the ones to awaken
 * (AwakenDiscipleFragment) as two pages under tabs. Each page loads when first shown.
 */
public class MyDiscipleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transfer record screens' layout: title bar, tabs and pages.
        setContentView(R.layout.activity_transfer_record);
        setTitle("我的徒弟");
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.income_tabLayout);
        SwipeViewPager viewPager = (SwipeViewPager) findViewById(R.id.income_vp);
        IncomeVpAdapter adapter = new IncomeVpAdapter(getSupportFragmentManager());
        adapter.addFragment(new MyDiscipleFragment(), "我的徒弟");
        adapter.addFragment(new AwakenDiscipleFragment(), "唤醒徒弟");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setIndicatorColor(getResources().getColor(R.color.tvRed));
        tabLayout.setViewPager(viewPager);
    }
}
