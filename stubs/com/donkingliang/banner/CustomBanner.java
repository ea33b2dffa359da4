package com.donkingliang.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * REPLACEMENT for donkingliang's CustomBanner (not served): a FrameLayout holding a support
 * ViewPager with one page per data item; the ViewCreator makes each page's view and fills it,
 * a click reports the page's index and item, and startTurning turns the pages on a timer, from the
 * last back to the first, until stopTurning. The scroll duration is not kept; the ViewPager's own
 * slide animation is used. Called members only.
 */
public class CustomBanner<T> extends FrameLayout {

    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T t);
    }

    public interface OnPageClickListener<T> {
        void onPageClick(int position, T t);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> data = new ArrayList<>();
    private OnPageClickListener<T> onPageClickListener;
    private long intervalTime;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (data.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size(), true);
            }
            handler.postDelayed(this, intervalTime);
        }
    };

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CustomBanner<T> setPages(final ViewCreator<T> creator, List<T> pages) {
        data.clear();
        if (pages != null) {
            data.addAll(pages);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = creator.createView(getContext(), position);
                creator.updateUI(getContext(), view, position, data.get(position));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPageClickListener != null) {
                            onPageClickListener.onPageClick(position, data.get(position));
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }

    public CustomBanner<T> startTurning(long intervalTime) {
        this.intervalTime = intervalTime;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, intervalTime);
        return this;
    }

    public CustomBanner<T> stopTurning() {
        handler.removeCallbacks(turn);
        return this;
    }

    /**
     * The duration is dropped here, so page changes keep the ViewPager's default slide speed,
     * unlike the library's CustomBanner, which makes each page slide take the given number of
     * milliseconds.
     */
    public CustomBanner<T> setScrollDuration(int duration) {
        return this;
    }

    public CustomBanner<T> setOnPageClickListener(OnPageClickListener<T> listener) {
        this.onPageClickListener = listener;
        return this;
    }
}
