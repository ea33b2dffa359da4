/*
 * Supplies a fixed list of lazily loading fragments to a ViewPager and titles each page from the
 * channel at the same index. It also builds custom tab views that show a red-packet counter and
 * icon. The fragment and channel lists must line up index for index, because getCount looks only
 * at the fragment list. Because getItemPosition always reports POSITION_UNCHANGED,
 * notifyDataSetChanged does not rebuild pages, so changing the fragment list after attachment
 * leaves the existing pages in place.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ChannelBean;
import com.telnono.quanmin.app.ui.base.LazyLoadFragment;
import com.telnono.quanmin.app.ui.widget.dialog.RpRuleFragmentDialog;

import java.util.List;

public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<LazyLoadFragment> fragments;
    private List<ChannelBean> mChannels;


    public SectionsPagerAdapter(Context mContext, FragmentManager fm, List<LazyLoadFragment> fragments, List<ChannelBean> mChannels) {
        super(fm);
        this.mContext = mContext;
        this.fragments = fragments;
        this.mChannels = mChannels;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps the existing fragment instances across notifyDataSetChanged.
        return POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates to FragmentStatePagerAdapter, which restores a saved fragment state or calls
        // getItem for a new page.
        return super.instantiateItem(container, position);
    }

    @Override
    public LazyLoadFragment getItem(int position) {
        // Returns the stored instance, so each position always maps to the same fragment object.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null channel list gives an empty title, but a channel list shorter than the fragment
        // list throws IndexOutOfBoundsException.
        return mChannels == null ? "" : mChannels.get(position).name;
    }


    @SuppressLint("SetTextI18n")
    public View setTabItemView(int position, String rpNum, boolean isVisible, final android.app.FragmentManager fragmentManager) {
        View view = null;
        try {
            view = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_item, null);
            TextView mTvTabTitle = (TextView) view.findViewById(R.id.tv_tab_title);
            mTvTabTitle.setText(mChannels.get(position).name);
            final TextView mTvRpNum = (TextView) view.findViewById(R.id.tv_rp_num);
            ImageView mIvTabIcon = (ImageView) view.findViewById(R.id.iv_tab_icon);
            final RelativeLayout mLlTabIcon = (RelativeLayout) view.findViewById(R.id.ll_tab_icon);

            // equals is called on the channel name, so a null name throws here, and the catch
            // below handles it.
            if (mChannels.get(position).name.equals("热点") && isVisible) {
                mLlTabIcon.setVisibility(View.VISIBLE);
            } else {
                mLlTabIcon.setVisibility(View.GONE);
            }

            mTvRpNum.setText(rpNum);
            if (rpNum.equals("0")) {
                mTvRpNum.setVisibility(View.GONE);
                mIvTabIcon.setBackgroundResource(R.drawable.iv_rp_no);
            } else {
                mTvRpNum.setVisibility(View.VISIBLE);
                mIvTabIcon.setBackgroundResource(R.drawable.iv_rp_yes);
            }

            // Tapping the icon block shows the rule dialog through the platform FragmentManager
            // passed in, not the support manager held by the pager.
            mLlTabIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RpRuleFragmentDialog newInstance = RpRuleFragmentDialog.newInstance();
                    newInstance.show(fragmentManager, "NewRedDialog");

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
