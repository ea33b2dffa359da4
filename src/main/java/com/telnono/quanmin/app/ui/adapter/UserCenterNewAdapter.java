/*
 * Shows the user centre as a list of groups, where each group row holds a nested list of entries
 * built by a fresh UserItemTaskAdapter on every bind. An entry is laid out horizontally, or
 * vertically with an arrow when its type is 1. Its icon comes from a URL when one is given, and
 * otherwise from a drawable picked by its icon code. Code 99 marks an ad entry: each bind reports
 * an exposure to the ad object and logs a statistics point, and a tap reports an ad click instead
 * of calling the listener. Taps on other entries pass the icon code to UserItemOnClick.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.NewUserBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.widget.MyListView;

import java.util.List;

public class UserCenterNewAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Each element is one group row; a null or empty group binds to an empty nested list.
	 */
	List<List<NewUserBean.DataBean.SubClassListBean>> userListData;
	UserItemOnClick userItemOnClick;
	/**
	 * Holds the ad data of the most recently bound icon-99 entry. Both the exposure call and the
	 * click listener read this field.
	 */
	private NativeADDataRef nativeADDataRef;

	public UserCenterNewAdapter(Context context, List<List<NewUserBean.DataBean.SubClassListBean>> userListData) {
		this.mContext = context;
		this.userListData = userListData;
	}

	public void setUserItemOnClick(UserItemOnClick userItemOnClick) {
		this.userItemOnClick = userItemOnClick;
	}

	@Override
	public int getCount() {
		return userListData.size();
	}

	/**
	 * getItem and getItemId return fixed values, so looking up items through the adapter gives
	 * nothing useful; data is read from userListData.
	 */
	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// Recycles the row and its holder; the holder caches only the nested list view.
		if (view == null) {
			view = View.inflate(mContext, R.layout.item_user_new, null);
			viewHolder = new ViewHolder();
			viewHolder.mItemUserLv = (MyListView) view.findViewById(R.id.item_user_lv);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// A null or empty group clears the nested list's adapter.
		final List<NewUserBean.DataBean.SubClassListBean> userItemBean = userListData.get(i);
		//设置适配器
		if (userItemBean != null && userItemBean.size() > 0) {
			// A new nested adapter on every bind ties the row to this group, even when the row
			// view was recycled from another group.
			viewHolder.mItemUserLv.setAdapter(new UserItemTaskAdapter(userItemBean));
		} else {
			viewHolder.mItemUserLv.setAdapter(null);
		}
		return view;
	}

	/**
	 * Codes "0", "1" and "2" pick dark, red and grey. Any other code, or a null code, keeps the
	 * current colour.
	 */
	private void setStrTextColor(String color, TextView tv) {
		if (color == null) {
			return;
		}
		switch (color) {
			//黑色
			case "0":
				tv.setTextColor(Color.parseColor("#212121"));
				break;
			//红色
			case "1":
				tv.setTextColor(Color.RED);
				break;
			//灰色
			case "2":
				tv.setTextColor(Color.GRAY);
				break;
		}
	}


	/**
	 * Binds one group's entries. position indexes listItem directly, and the last position hides
	 * its divider.
	 */
	class UserItemTaskAdapter extends BaseAdapter {
		List<NewUserBean.DataBean.SubClassListBean> listItem;

		UserItemTaskAdapter(List<NewUserBean.DataBean.SubClassListBean> listItem) {
			this.listItem = listItem;
		}

		@Override
		public int getCount() {
			return listItem.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ItemViewHolder viewHolder;
			if (null == view) {
				view = View.inflate(mContext, R.layout.item_user_center, null);
				viewHolder = new ItemViewHolder();
				viewHolder.ll_item_user = (LinearLayout) view.findViewById(R.id.ll_item_user);
				viewHolder.iv_item_icon_url = (ImageView) view.findViewById(R.id.iv_item_icon_url);
				viewHolder.iv_item_icon = (ImageView) view.findViewById(R.id.iv_item_icon);
				viewHolder.tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
				viewHolder.tv_item_desc = (TextView) view.findViewById(R.id.tv_item_desc);
				viewHolder.ll_item_vertical = (LinearLayout) view.findViewById(R.id.ll_item_vertical);
				viewHolder.tv_item_title_vertical = (TextView) view.findViewById(R.id.tv_item_title_vertical);
				viewHolder.tv_item_desc_vertical = (TextView) view.findViewById(R.id.tv_item_desc_vertical);
				viewHolder.iv_item_arrows = (ImageView) view.findViewById(R.id.iv_item_arrows);
				viewHolder.view_line = view.findViewById(R.id.view_line);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ItemViewHolder) view.getTag();
			}
			// Exceptions are printed and skip the rest of this item's binding, including its
			// divider and click listener.
			try {
				// Type 1 uses the vertical title and description block with an arrow; any other
				// type uses the horizontal pair. Both blocks get the same texts below, so only
				// visibility decides which one shows.
				if (listItem.get(position).getType() == 1) {
					//竖直显示
					//标题隐藏
					viewHolder.tv_item_title.setVisibility(View.GONE);
					//文本隐藏
					viewHolder.tv_item_desc.setVisibility(View.GONE);
					//竖直显示
					viewHolder.ll_item_vertical.setVisibility(View.VISIBLE);
					//箭头显示
					viewHolder.iv_item_arrows.setVisibility(View.VISIBLE);
				} else {
					//竖直隐藏
					//显示标题
					viewHolder.tv_item_title.setVisibility(View.VISIBLE);
					//文本显示
					viewHolder.tv_item_desc.setVisibility(View.VISIBLE);
					//竖直隐藏
					viewHolder.ll_item_vertical.setVisibility(View.GONE);
					//箭头隐藏
					viewHolder.iv_item_arrows.setVisibility(View.GONE);
				}
				//横向标题
				viewHolder.tv_item_title.setText(listItem.get(position).getName());
				//显示描述
				viewHolder.tv_item_desc.setText(listItem.get(position).getDesc());
				// The same colour code is applied to both description views, so the colour stays
				// the same whichever layout is visible.
				setStrTextColor(listItem.get(position).getDescColor(), viewHolder.tv_item_desc);
				//竖直显示标题
				viewHolder.tv_item_title_vertical.setText(listItem.get(position).getName());
				//竖直显示描述
				viewHolder.tv_item_desc_vertical.setText(listItem.get(position).getDesc());
				setStrTextColor(listItem.get(position).getDescColor(), viewHolder.tv_item_desc_vertical);

				//显示图片
				String iconUrl = listItem.get(position).getIconUrl();
				// A non-empty URL takes priority over the icon code, but the code is still read
				// below for ad handling and clicks.
				if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
					viewHolder.iv_item_icon_url.setVisibility(View.VISIBLE);
					viewHolder.iv_item_icon.setVisibility(View.GONE);
					Glide.with(mContext).load(iconUrl).into(viewHolder.iv_item_icon_url);
				} else {
					viewHolder.iv_item_icon_url.setVisibility(View.GONE);
					viewHolder.iv_item_icon.setVisibility(View.VISIBLE);

					// Codes not listed here leave whatever background the recycled icon view
					// already had.
					switch (listItem.get(position).getIcon()) {
						case 1://红包
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_uc_red_packet);
							break;
						case 2://邀请码
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_invition_code);
							break;
						case 3://分享收益
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.user_center_tv_share_income);
							break;
						case 4://绑定手机
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_binding_phone);
							break;
						case 5://收藏夹
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_collet);
							break;
						case 6://阅读记录
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_read_history);
							break;
						case 7://关注
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_attention);
							break;
						case 8://反馈
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_feed_back);
							break;
						//广点通广告
						case 99:
							viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_ad_user);
							break;
					}
				}


				//广点通广告
				if (listItem.get(position).getIcon() == 99) {
					// Exposure is reported on every getView call for this entry, so one entry can
					// be reported many times as the list scrolls or refreshes.
					nativeADDataRef = listItem.get(position).getNativeADDataRef();
					if (nativeADDataRef != null) {
						nativeADDataRef.onExposured(view);
					}
					FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
				}
				//设置最后一个元素不显示分割线
				if (position == listItem.size() - 1) {
					viewHolder.view_line.setVisibility(View.GONE);
				} else {
					viewHolder.view_line.setVisibility(View.VISIBLE);
				}

				//点击事件
				viewHolder.ll_item_user.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listItem.get(position).getIcon() == 99) {
							if (nativeADDataRef != null) {
								nativeADDataRef.onClicked(v);
							}
							FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "GDT_AD");
						} else {
							if (userItemOnClick != null) {
								userItemOnClick.userItemOnClick(listItem.get(position).getIcon());
							}
						}
					}
				});


			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;
		}
	}

	/**
	 * Holder that caches only the nested list of a group row.
	 */
	class ViewHolder {
		MyListView mItemUserLv;
	}

	class ItemViewHolder {
		//整个布局
		LinearLayout ll_item_user;
		//图标
		ImageView iv_item_icon_url;
		ImageView iv_item_icon;
		//横向标题
		TextView tv_item_title;
		//横向文本
		TextView tv_item_desc;
		//竖直布局
		LinearLayout ll_item_vertical;
		//竖直标题
		TextView tv_item_title_vertical;
		//竖直描述
		TextView tv_item_desc_vertical;
		//箭头
		ImageView iv_item_arrows;
		//分割线
		View view_line;

	}

	/**
	 * Receives the icon code of the tapped non-ad entry, for example 4 for the entry with the
	 * binding-phone icon.
	 */
	public interface UserItemOnClick {
		void userItemOnClick(int local);
	}
}
