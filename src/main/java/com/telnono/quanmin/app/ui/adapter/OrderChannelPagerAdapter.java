/*
 * Supplies a ViewPager with a fixed list of order-list fragments and takes each tab title from the
 * order type of the matching entry in a parallel title list. The page count follows only the
 * fragment list, so the title list is read at the same positions and must be at least as long.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telnono.quanmin.app.server.bean.OrderFormBean;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;

import java.util.List;

/**
 * 订单适配器
 *
 */
public class OrderChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<LazyLoadFragment> fragments;
    private Context mContext;
    private List<OrderFormBean> mTitleList;



    public OrderChannelPagerAdapter(Context context,FragmentManager fm, List<LazyLoadFragment> fragments, List<OrderFormBean> titleList) {

        super(fm);
        this.mContext = context;
        this.fragments = fragments;
        this.mTitleList = titleList;
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//notifyDataSetChanged()时所有页面都重新创建
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates unchanged to FragmentStatePagerAdapter.
        return super.instantiateItem(container, position);
    }
    @Override
    public LazyLoadFragment getItem(int position) {
        return fragments.get(position);
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    /**
     * ViewPager和TabLayout联动
     *
     */
    @Override
    public CharSequence getPageTitle(int position) {

        // A null title list gives every tab an empty title; otherwise position indexes the title
        // list directly.
        return mTitleList==null?"":mTitleList.get(position).getOrderType();

    }

}
