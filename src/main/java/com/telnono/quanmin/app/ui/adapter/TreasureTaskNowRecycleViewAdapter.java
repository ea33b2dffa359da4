/*
 * Binds each treasure task to a row with an image, title, subtitle, coin reward and status label,
 * and registers the status label as a child-click target of the quick adapter. Subtitle and coin
 * colours come from the bean's status codes: "1" is grey, "2" is red, and other codes leave the
 * colour unchanged.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TreasureTaskListBean;

import java.util.List;

public class TreasureTaskNowRecycleViewAdapter extends BaseQuickAdapter<TreasureTaskListBean.DataBean, BaseViewHolder> {
	private final Context context;

	public TreasureTaskNowRecycleViewAdapter(int layoutResId, @Nullable List<TreasureTaskListBean.DataBean> data, Context context) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, TreasureTaskListBean.DataBean dataBean) {
		try {
			Glide.with(context).load(dataBean.getImage_url()).placeholder(R.drawable.ic_launcher).
					crossFade().error(R.drawable.ic_launcher).into((ImageView) baseViewHolder.getView(R.id.iv_now_pic));
			baseViewHolder.setText(R.id.tv_now_title, dataBean.getTitle())
					.setText(R.id.tv_now_explain, dataBean.getSub_head())
					.setText(R.id.tv_list_detail_coin, "+" + dataBean.getTip())
					.setText(R.id.tv_list_detail_status, dataBean.getJump_desc())
					.addOnClickListener(R.id.tv_list_detail_status);
			TextView mTvNowExplain = (TextView) baseViewHolder.getView(R.id.tv_now_explain);
			TextView mTvNowCoin = (TextView) baseViewHolder.getView(R.id.tv_list_detail_coin);

			// Switching on a null string throws NullPointerException, which the catch prints.
			// Because this happens after the texts are set, the row keeps its new texts and its
			// previous colours.
			switch (dataBean.getSub_head_status()) {
				case "1":
					mTvNowExplain.setTextColor(Color.parseColor("#acacac"));
					break;
				case "2":
					mTvNowExplain.setTextColor(Color.parseColor("#e31c19"));
					break;
				default:
					break;
			}

			switch (dataBean.getTip_status()) {
				case "1":
					mTvNowCoin.setTextColor(Color.parseColor("#acacac"));
					break;
				case "2":
					mTvNowCoin.setTextColor(Color.parseColor("#e31c19"));
					break;
				default:
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
