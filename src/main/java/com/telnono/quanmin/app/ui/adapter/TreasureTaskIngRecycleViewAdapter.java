/*
 * Binds each treasure task group to a row with an image, title, subtitle, coin reward and status
 * label, plus a collapsible nested list of its subtasks. Each bind builds a fresh inner adapter
 * over the group's content list. It counts subtasks whose status is "4" into a "(done/total)"
 * label and colours the texts from status codes. Tapping the detail bar flips the group's
 * description_state between "0" and "1", so the expanded state lives in the bean and survives
 * rebinding. Tapping a subtask's status label sends the group position, subtask position and the
 * subtask's jump fields to the registered TaskItemOnClick; tapping the row body opens the detail
 * activity.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TreasureTaskListBean;
import com.telnono.quanmin.app.ui.activity.TreasureTaskDetailActivity;

import java.util.List;

public class TreasureTaskIngRecycleViewAdapter extends BaseQuickAdapter<TreasureTaskListBean.DataBean, BaseViewHolder> {
	private final Context context;
	/**
	 * Optional listener for subtask status taps. Inner adapters read this field when a tap
	 * happens, so a listener set after binding still takes effect; while it is null, taps do
	 * nothing.
	 */
	TaskItemOnClick taskItemOnClick;
	/**
	 * Scratch counter shared by all rows. It is reset before each group is counted, so between
	 * binds it only holds the result for the last bound group.
	 */
	private int finishedCount = 0;

	/**
	 * The context is used for Glide loads, for the nested layout managers and to start the detail
	 * activity.
	 */
	public TreasureTaskIngRecycleViewAdapter(int layoutResId, @Nullable List<TreasureTaskListBean.DataBean> data, Context context) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, TreasureTaskListBean.DataBean dataBean) {

		// Any exception while binding is printed and skips the rest of this row's binding. A null
		// status string counts as an unknown value.
		try {
			// The launcher icon shows while the image loads and again if loading fails.
			Glide.with(context).load(dataBean.getImage_url()).placeholder(R.drawable.ic_launcher).
					crossFade().error(R.drawable.ic_launcher).into((ImageView) baseViewHolder.getView(R.id.iv_ing_pic));
			baseViewHolder.setText(R.id.tv_ing_title, dataBean.getTitle())
					.setText(R.id.tv_ing_explain, dataBean.getSub_head())
					.setText(R.id.tv_ing_coin, "+" + dataBean.getTip())
					.setText(R.id.tv_ing_status, dataBean.getJump_desc());
			TextView mTvIngExplain = (TextView) baseViewHolder.getView(R.id.tv_ing_explain);
			TextView mTvIngCoin = (TextView) baseViewHolder.getView(R.id.tv_ing_coin);
			LinearLayout mLlIngDetail = (LinearLayout) baseViewHolder.getView(R.id.ll_ing_detail);
			RecyclerView mRvTreasureIng = (RecyclerView) baseViewHolder.getView(R.id.rv_treasure_ing);
			ImageView mIvIngDetail = (ImageView) baseViewHolder.getView(R.id.iv_ing_detail);
			LinearLayout mLlTreasureIng = (LinearLayout) baseViewHolder.getView(R.id.ll_treasure_ing);
			LinearLayout mLlTreasureIngItem = (LinearLayout) baseViewHolder.getView(R.id.ll_treasure_ing_item);
			TextView mTvIngNum = (TextView) baseViewHolder.getView(R.id.tv_ing_num);
			TextView mTvIngStatus = (TextView) baseViewHolder.getView(R.id.tv_ing_status);

			// Null or "0" means collapsed: the description block is hidden and the arrow uses
			// task_top. Any other value shows the block expanded with task_down. This test must
			// match the toggle in the click listener below.
			if (dataBean.getDescription_state() == null || dataBean.getDescription_state().equals("0")) {
				mLlTreasureIng.setVisibility(View.GONE);
				mIvIngDetail.setBackgroundResource(R.drawable.task_top);
			} else {
				mLlTreasureIng.setVisibility(View.VISIBLE);
				mIvIngDetail.setBackgroundResource(R.drawable.task_down);
			}

			// Captured at bind time and given to the inner adapter, which reports it back with
			// each subtask tap.
			final int fatherPosition = baseViewHolder.getLayoutPosition();
			if (dataBean.getContent() != null && dataBean.getContent().size() > 0) {
				// Example: subtask statuses "4", "1", "4" give finishedCount 2 and the label
				// "(2/3)".
				finishedCount = 0;
				mRvTreasureIng.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
				// The content size is passed so the inner adapter can hide the divider under its
				// last row.
				mRvTreasureIng.setAdapter(new TreasureTaskDetailIngRecycleViewAdapter(R.layout.item_task_detail, fatherPosition,
						dataBean.getContent(), dataBean.getContent().size(), context));
				for (int i = 0; i < dataBean.getContent().size(); i++) {
					if ("4".equals(dataBean.getContent().get(i).getStatus())) {
						finishedCount++;
					}
				}
				mTvIngNum.setText("(" + finishedCount + "/" + dataBean.getContent().size() + ")");
				mTvIngNum.setVisibility(View.VISIBLE);
			} else {
				// Clearing the adapter keeps a recycled row from showing another group's subtasks.
				mRvTreasureIng.setAdapter(null);
				mTvIngNum.setVisibility(View.GONE);
			}

			// A null status is switched as "" and falls to default, which leaves coin and status
			// visibility as the view already had it, possibly from a recycled row. Code "0" hides
			// both, "1" to "3" show both in red, and "4" hides the coin and greys the status.
			switch (dataBean.getStatus() == null ? "" : dataBean.getStatus()) {
				case "0":
					mTvIngCoin.setVisibility(View.GONE);
					mTvIngStatus.setVisibility(View.GONE);
					mTvIngStatus.setTextColor(Color.parseColor("#e31c19"));
					break;
				case "1":
				case "2":
				case "3":
					mTvIngCoin.setVisibility(View.VISIBLE);
					mTvIngStatus.setVisibility(View.VISIBLE);
					mTvIngStatus.setTextColor(Color.parseColor("#e31c19"));
					break;
				case "4"://已完成
					mTvIngCoin.setVisibility(View.GONE);
					mTvIngStatus.setVisibility(View.VISIBLE);
					mTvIngStatus.setTextColor(Color.parseColor("#acacac"));
					break;
				default:
					break;
			}

			// Subtitle colour: "1" is grey, "2" is red, and any other or null code keeps the
			// current colour.
			switch (dataBean.getSub_head_status() == null ? "" : dataBean.getSub_head_status()) {
				case "1":
					mTvIngExplain.setTextColor(Color.parseColor("#acacac"));
					break;
				case "2":
					mTvIngExplain.setTextColor(Color.parseColor("#e31c19"));
					break;
				default:
					break;
			}
			// The same code scheme sets the coin text colour.
			switch (dataBean.getTip_status() == null ? "" : dataBean.getTip_status()) {
				case "1":
					mTvIngCoin.setTextColor(Color.parseColor("#acacac"));
					break;
				case "2":
					mTvIngCoin.setTextColor(Color.parseColor("#e31c19"));
					break;
				default:
					break;
			}
			// Toggles the expanded state and writes it back into the bean, so the next bind of
			// this row shows the same state.
			mLlIngDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (dataBean.getDescription_state() == null || dataBean.getDescription_state().equals("0")) {
						mLlTreasureIng.setVisibility(View.VISIBLE);
						dataBean.setDescription_state("1");
						mIvIngDetail.setBackgroundResource(R.drawable.task_down);
					} else {
						mLlTreasureIng.setVisibility(View.GONE);
						dataBean.setDescription_state("0");
						mIvIngDetail.setBackgroundResource(R.drawable.task_top);
					}
				}
			});

			//点击进入详情
			mLlTreasureIngItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent mToDetail = new Intent(context, TreasureTaskDetailActivity.class);
					// The whole group bean is passed as the extra keyed "treasureTaskDetail".
					mToDetail.putExtra("treasureTaskDetail", dataBean);
					context.startActivity(mToDetail);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lists one group's subtasks and reports taps on a subtask's status label through the outer
	 * adapter's taskItemOnClick, together with the group and subtask positions.
	 */
	class TreasureTaskDetailIngRecycleViewAdapter extends BaseQuickAdapter<TreasureTaskListBean.DataBean.ContentBean, BaseViewHolder> {
		private final int fatherPosition;
		private final Context context;
		private final int size;

		TreasureTaskDetailIngRecycleViewAdapter(int layoutResId, int fatherPosition, @Nullable List<TreasureTaskListBean.DataBean.ContentBean> data, int size, Context context) {
			super(layoutResId, data);
			this.fatherPosition = fatherPosition;
			this.context = context;
			this.size = size;
		}

		@Override
		protected void convert(BaseViewHolder baseViewHolder, final TreasureTaskListBean.DataBean.ContentBean contentBean) {
			try {
				baseViewHolder.setText(R.id.tv_list_detail_info, contentBean.getTitle())
						.setText(R.id.tv_list_detail_status, contentBean.getJump_desc())
						.setText(R.id.tv_list_detail_status_over, contentBean.getJump_desc())
						.setText(R.id.tv_list_detail_coin, "+" + contentBean.getTip());
				View mViewLineBottom = baseViewHolder.getView(R.id.view_line_bottom);

				TextView mTvListDetailCoin = (TextView) baseViewHolder.getView(R.id.tv_list_detail_coin);
				TextView mTvListDetailStatus = (TextView) baseViewHolder.getView(R.id.tv_list_detail_status);
				TextView mTvListDetailStatusOver = (TextView) baseViewHolder.getView(R.id.tv_list_detail_status_over);

				// With size 3, position 2 gets an INVISIBLE divider, which keeps its space in the
				// layout; positions 0 and 1 show theirs.
				int layoutPosition = baseViewHolder.getLayoutPosition();
				//判断是否是最后一个   最后一个隐藏
				if (layoutPosition == size - 1) {
					mViewLineBottom.setVisibility(View.INVISIBLE);
				} else {
					mViewLineBottom.setVisibility(View.VISIBLE);
				}
				// At most one of the two status labels shows. Codes "1" to "3" show the actionable
				// label and the coin, "4" shows the over label without a coin, and "0" hides all
				// three. Any other code, null included, leaves visibility unchanged.
				switch (contentBean.getStatus() == null ? "" : contentBean.getStatus()) {
					case "0":
						mTvListDetailStatus.setVisibility(View.GONE);
						mTvListDetailStatusOver.setVisibility(View.GONE);
						mTvListDetailCoin.setVisibility(View.GONE);
						break;
					case "1":
					case "2":
					case "3":
						mTvListDetailStatus.setVisibility(View.VISIBLE);
						mTvListDetailStatusOver.setVisibility(View.GONE);
						mTvListDetailCoin.setVisibility(View.VISIBLE);
						break;
					case "4"://已完成
						//显示已完成
						mTvListDetailStatusOver.setVisibility(View.VISIBLE);
						mTvListDetailStatus.setVisibility(View.GONE);
						mTvListDetailCoin.setVisibility(View.GONE);
						break;
				}
				switch (contentBean.getTip_status() == null ? "" : contentBean.getTip_status()) {
					case "1":
						mTvListDetailCoin.setTextColor(Color.parseColor("#acacac"));
						break;
					case "2":
						mTvListDetailCoin.setTextColor(Color.parseColor("#e31c19"));
						break;
					default:
						break;
				}

				// Captured so the listener reports the position this row had when it was bound.
				final int sonPosition = baseViewHolder.getLayoutPosition();
				mTvListDetailStatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A null listener makes the tap a no-op. The call passes the subtask id
						// and its jump fields.
						if (taskItemOnClick != null) {
							taskItemOnClick.taskItemOnClick(fatherPosition, sonPosition, contentBean.getTid(), contentBean.getJump_type(),
									contentBean.getJump_clip_board(), contentBean.getJump_pack_name_an(), contentBean.getJump_url());
						}
					}
				});


			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Can be set at any time. Existing rows pick it up on their next tap because the inner
	 * adapters read the field when clicked.
	 */
	public void setTaskItemOnClick(TaskItemOnClick taskItemOnClick) {
		this.taskItemOnClick = taskItemOnClick;
	}

	/**
	 * Callback for subtask status taps. fatherPosition is the group row and sonPosition is the
	 * subtask row, both layout positions taken at bind time.
	 */
	public interface TaskItemOnClick {
		void taskItemOnClick(int fatherPosition, int sonPosition, String tid, String jump_type, String jump_clip_board,
		                     String jump_pack_name_an, String jumpUrl);
	}

}
