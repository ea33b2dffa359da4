/*
 * Pages a caller-owned list of LazyLoadFragment instances in a ViewPager, with a parallel list of
 * tab titles. Page i shows fragments.get(i) under mTitleList.get(i), so a non-null title list must
 * be at least as long as the fragment list.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telnono.quanmin.app.ui.base.LazyLoadFragment;

import java.util.List;

public class CouponsPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private List<LazyLoadFragment> fragments;//要展示的Fragment
    private List<String> mTitleList;


    public CouponsPagerAdapter(Context context, FragmentManager fm, List<LazyLoadFragment> fragments, List<String> titleList) {
        super(fm);
        mContext = context;
        this.fragments = fragments;
        mTitleList = titleList;

    }

    //1.在每次更新后，回调此方法
    @Override
    public int getItemPosition(Object object) {

        // Reporting every page as unchanged means notifyDataSetChanged does not destroy or
        // re-create the pages already shown.
        return POSITION_UNCHANGED;
    }

    //2.当前需要显示的frgment
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }


    @Override
    public LazyLoadFragment getItem(int position) {
        // Returns the list's own fragment instance; the base class calls this only when it has no
        // fragment for the position.
        return fragments.get(position);
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list gives an empty title for every page.
        return null == mTitleList ? "" : mTitleList.get(position);
    }
}
