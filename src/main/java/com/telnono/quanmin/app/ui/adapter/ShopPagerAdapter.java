/*
 * Supplies shop category fragments to a ViewPager, titling each page from the category at the same
 * index. The page count comes from the fragment list alone, so the title list must be at least as
 * long. getItemPosition always returns POSITION_UNCHANGED, so notifyDataSetChanged keeps the
 * existing fragments.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telnono.quanmin.app.server.bean.ShopBean;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;

import java.util.List;

public class ShopPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<LazyLoadFragment> fragments;
    private List<ShopBean.DataBean> mTitleList;

    public ShopPagerAdapter(Context mContext, FragmentManager fm, List<LazyLoadFragment> fragments,List<ShopBean.DataBean> mTitleList) {
        super(fm);
        this.mContext = mContext;
        this.fragments = fragments;
        this.mTitleList=mTitleList;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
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

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no null check here, so a null title list or a missing index throws instead of
        // giving an empty title.
        return mTitleList.get(position).getCat_name();
    }


}
