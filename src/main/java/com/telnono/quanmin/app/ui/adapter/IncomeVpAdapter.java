/*
 * addFragment appends a fragment and its title to two lists kept in step, so page n's title is
 * titles[n]. The pager reads both by the same position.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the record screens' tabs: fragments and their tab titles, in the order they were added.
 */
public class IncomeVpAdapter extends FragmentPagerAdapter {

    /**
     * Indexed together with titles; getCount reads only this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public IncomeVpAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Call before the pager reads the adapter, since nothing here notifies it of new pages.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
