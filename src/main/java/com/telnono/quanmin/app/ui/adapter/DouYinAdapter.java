package com.telnono.quanmin.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the full-screen short videos: one ready-made page view per video. When the screen
 * hands over rebuilt views, every page is made again from them.
 */
public class DouYinAdapter extends PagerAdapter {

    private List<View> mViews;

    public DouYinAdapter(List<View> mViews) {
        this.mViews = mViews;
    }

    public void setmViews(List<View> mViews) {
        this.mViews = mViews;
    }

    @Override
    public int getCount() {
        return mViews != null ? mViews.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Page views are replaced, never kept, so every page is made again on a change. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
