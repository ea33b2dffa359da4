/*
 * Supplies a ViewPager with a prebuilt list of LazyLoadFragment pages, each titled by the name of
 * the Channel at the same index, so the title list must have at least as many entries as the
 * fragment list.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.draralio.sdk.entity.Channel;

import java.util.List;

public class VideoDraraLioPagerAdapter extends FragmentStatePagerAdapter {
    private List<LazyLoadFragment> fragments;
    private List<Channel> mTitleList;
    private Context mContext;

    public VideoDraraLioPagerAdapter(Context mContext, FragmentManager fm, List<LazyLoadFragment> fragments,
                                  List<Channel> titleList) {
        super(fm);
        this.mContext = mContext;
        this.fragments = fragments;
        this.mTitleList = titleList;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED tells the pager that every existing page stays in place, so
        // notifyDataSetChanged does not remove or recreate pages already shown.
        return POSITION_UNCHANGED;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public LazyLoadFragment getItem(int position) {
        // Returns the prebuilt instance instead of creating a new fragment.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position).getName();
    }
}
