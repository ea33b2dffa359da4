/*
 * Fills a sign-in grid with one cell per SignInBean day entry, inflated from item_sign. dayState
 * decides which of two layouts a cell shows and the colour of its explanation text. The smallIcon
 * flag passed at construction decides whether a gift icon appears on the seventh cell. Recycled
 * cells reuse a ViewHolder from their tag, and every visibility is set on each bind so a reused
 * cell carries none over.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.SignInBean;

import java.util.List;

public class MyGvSignAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Gift flag: only the value "1" can show the gift icon, and null hides it.
     */
    private String smallIcons;

    /**
     * Day entries in grid order; position indexes this list directly, so the seventh entry is the
     * cell at position 6.
     */
    private List<SignInBean.DataBean.ListBean> signList;

    public MyGvSignAdapter(Context context, List<SignInBean.DataBean.ListBean> list, String smallIcon) {
        mContext = context;
        signList = list;
        smallIcons = smallIcon;
    }

    @Override
    public int getCount() {
        return signList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // Child lookups happen once per inflated cell; later binds read them from the tag.
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.item_sign, null);
            viewHolder = new ViewHolder();

            viewHolder.mLlSignEd = (LinearLayout) convertView.findViewById(R.id.ll_signed);
            viewHolder.mLlSign = (LinearLayout) convertView.findViewById(R.id.ll_sign);
            viewHolder.mIvSignGift = (ImageView) convertView.findViewById(R.id.iv_sign_gift);
            viewHolder.mTvSignEdMoney = (TextView) convertView.findViewById(R.id.tv_singed_money);
            viewHolder.mTvSignMoney = (TextView) convertView.findViewById(R.id.tv_sing_money);
            viewHolder.mTvDayExplain = (TextView) convertView.findViewById(R.id.tv_day_explain);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // A dayState of "2" shows the signed layout with the coin amount prefixed by a plus sign,
        // so a dayCoin of "10" becomes "+10". Every other state shows the unsigned layout with the
        // bare amount.
        if (signList.get(position).getDayState().equals("2")) {
            viewHolder.mLlSignEd.setVisibility(View.VISIBLE);
            viewHolder.mLlSign.setVisibility(View.GONE);
            viewHolder.mTvSignEdMoney.setText("+" + signList.get(position).getDayCoin());
        } else {

            viewHolder.mLlSignEd.setVisibility(View.GONE);
            viewHolder.mLlSign.setVisibility(View.VISIBLE);
            viewHolder.mTvSignMoney.setText(signList.get(position).getDayCoin());

        }

        // The gift belongs to position 6, the seventh cell, and appears only when smallIcons is
        // "1". A list shorter than seven cells never shows it.
        if (smallIcons != null) {
            if (position == 6 && smallIcons.equals("1")) {
                viewHolder.mIvSignGift.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mIvSignGift.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mIvSignGift.setVisibility(View.GONE);
        }

        // Only a dayState of "1" colours the explanation red; "2" and all other values use grey.
        if (signList.get(position).getDayState().equals("1")) {
            viewHolder.mTvDayExplain.setTextColor(mContext.getResources().getColor(R.color.tvRedNoChange));
        } else {
            viewHolder.mTvDayExplain.setTextColor(mContext.getResources().getColor(R.color.Gray));
        }
        viewHolder.mTvDayExplain.setText(signList.get(position).getDayExplain());


        return convertView;
    }

    class ViewHolder {
        LinearLayout mLlSignEd;
        LinearLayout mLlSign;
        ImageView mIvSignGift;
        TextView mTvSignEdMoney;
        TextView mTvSignMoney;
        TextView mTvDayExplain;
    }
}
