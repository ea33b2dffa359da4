/*
 * Shows a two-level list: the outer adapter makes one row per group, and each row holds a nested
 * MyListView. That nested list is filled by a new inner adapter holding that group's items and the
 * shared user code. For each item, the inner adapter picks a layout from its icon code: a vertical
 * text block, a friend line, a native ad banner, or a title and description beside a drawable. The
 * inner adapter uses the outer context, the click callback and the adList field, which is written
 * when an ad row is bound and read later by banner click listeners. The click callback is checked
 * for null only when a click happens, so setUserItemOnClick may be called before or after the list
 * is shown.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.NewUserBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Each element of userListData is one group, and each group fills the nested list of one outer
 * row.
 */
public class UserCenterNewTopAdapter extends BaseAdapter {

    Context mContext;
    List<List<NewUserBean.DataBean.SubClassListBean>> userListData;
    private final String userCode;
    /**
     * Holds the ad list of the item with icon code 99 that was bound most recently, and stays null
     * until such an item is bound. Banner click listeners on every inner row read this field when
     * the click happens, not when the row is bound.
     */
    private  List<NativeADDataRef> adList;

    UserItemOnClick userItemOnClick;

    public void setUserItemOnClick(UserItemOnClick userItemOnClick) {
        this.userItemOnClick = userItemOnClick;
    }

    /**
     * The first argument receives the item's icon code, not its row position, because the row
     * click listener passes getIcon(), and the second receives the item's url.
     */
    public interface UserItemOnClick {
        void userItemOnClick(int position, String s);
    }


    public UserCenterNewTopAdapter(Context mContext, List<List<NewUserBean.DataBean.SubClassListBean>> userListData, String userCode) {
        this.mContext = mContext;
        this.userListData = userListData;
        this.userCode = userCode;
    }

    @Override
    public int getCount() {
        // Gives one outer row per group, so an empty outer list shows no rows.
        return userListData.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The view is inflated with no parent, so the holder is created only here and then
            // reused through the tag when the view is recycled.
            convertView = View.inflate(mContext, R.layout.item_user_new, null);
            viewHolder = new ViewHolder();
            viewHolder.mItemUserLv = (MyListView) convertView.findViewById(R.id.item_user_lv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // When a group is null or empty, no adapter is set, so a recycled row keeps the nested
        // adapter and items of whatever group it showed before.
        List<NewUserBean.DataBean.SubClassListBean> userItemBean = userListData.get(position);
        if (userItemBean != null && userItemBean.size() > 0) {
            // A new inner adapter is built on every bind, so the nested list is rebuilt each time
            // the outer row scrolls into view.
            viewHolder.mItemUserLv.setAdapter(new UserItemTaskAdapter(userItemBean,userCode));
        }
        return convertView;
    }

    /**
     * Caches the views of one inner item row, looked up once when the row is inflated and reused
     * through the view tag after that.
     */
    class ItemViewHolder {
        LinearLayout ll_item_style;
        TextView tv_item_title;
        TextView tv_item_desc;
        TextView tv_item_desc_vertical;
        ImageView iv_item_icon;
        ImageView iv_item_arrows;
        LinearLayout ll_item_vertical;
        TextView tv_item_title_vertical;
        LinearLayout ll_item_user;
        private View view_line;
        LinearLayout rl_friend;
        private TextView tv_friend_des;
        LinearLayout ll_user_code;
        private Button bt_user_code_copy;
        TextView tv_user_code;
        private View view_code_line;
        private LinearLayout ll_ad_banner;
        private CustomBanner user_center_banner;

    }

    /**
     * Only "0", "1" and "2" change the color. Any other value, null included, leaves it as it was.
     */
    private void setStrTextColor(String color, TextView tv) {
        if (color == null) {
            return;
        }
        switch (color) {
            case "0":
                tv.setTextColor(mContext.getResources().getColor(R.color.black_text));
                break;
            case "1":
                tv.setTextColor(Color.RED);

                break;

            case "2":
                tv.setTextColor(Color.GRAY);

                break;


        }
    }

    /**
     * Caches the nested list of one outer row.
     */
    class ViewHolder {
        MyListView mItemUserLv;
    }


    /**
     * Renders the items of one group. As an inner class it shares mContext, userItemOnClick and
     * adList with the enclosing adapter.
     */
    class UserItemTaskAdapter extends BaseAdapter {
        List<NewUserBean.DataBean.SubClassListBean> listItem;
        /**
         * Holds the same user code the outer adapter was given, and every item in the group shows
         * it.
         */
        private final String userCode;

        UserItemTaskAdapter(List<NewUserBean.DataBean.SubClassListBean> listItem,String userCode) {
            this.listItem = listItem;
            this.userCode = userCode;
        }

        @Override
        public int getCount() {
            // The outer adapter creates this adapter only for a non-empty group, so the count is
            // at least one.
            return listItem.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ItemViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_user_center_top, null);
                viewHolder = new ItemViewHolder();
                viewHolder.ll_item_user = (LinearLayout) convertView.findViewById(R.id.ll_item_user);
                viewHolder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
                viewHolder.tv_item_desc = (TextView) convertView.findViewById(R.id.tv_item_desc);
                viewHolder.iv_item_icon = (ImageView) convertView.findViewById(R.id.iv_item_icon);
                viewHolder.ll_item_vertical = (LinearLayout) convertView.findViewById(R.id.ll_item_vertical);

                viewHolder.tv_item_title_vertical = (TextView) convertView.findViewById(R.id.tv_item_title_vertical);
                viewHolder.tv_item_desc_vertical = (TextView) convertView.findViewById(R.id.tv_item_desc_vertical);
                viewHolder.iv_item_arrows = (ImageView) convertView.findViewById(R.id.iv_item_arrows);

                viewHolder.rl_friend = (LinearLayout) convertView.findViewById(R.id.rl_friend);
                viewHolder.tv_friend_des = (TextView) convertView.findViewById(R.id.tv_friend_des);
                viewHolder.ll_user_code = (LinearLayout) convertView.findViewById(R.id.ll_user_code);
                viewHolder.tv_user_code = (TextView) convertView.findViewById(R.id.tv_user_code);
                viewHolder.bt_user_code_copy = (Button) convertView.findViewById(R.id.bt_user_code_copy);
                viewHolder.view_code_line = (View) convertView.findViewById(R.id.view_code_line);
                viewHolder.view_line = (View) convertView.findViewById(R.id.view_line);
                viewHolder.ll_ad_banner = (LinearLayout)convertView.findViewById(R.id.ll_ad_banner);
                viewHolder.user_center_banner = (CustomBanner)convertView.findViewById(R.id.user_center_banner);
                viewHolder.ll_item_style = (LinearLayout) convertView.findViewById(R.id.ll_item_style);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }


            // Every binding step runs inside this try block, so an exception is only printed and
            // the view is returned with whatever parts were already bound.
            try {
                // Each of the four branches sets all seven toggled views, so a recycled row never
                // keeps the layout of its earlier item. For example, code 99 shows only
                // ll_ad_banner and hides ll_item_style along with the rest, and codes such as 3
                // through 12 fall to the standard layout.
                if (listItem.get(position).getIcon() == 1) {
                    viewHolder.tv_item_title.setVisibility(View.GONE);
                    viewHolder.tv_item_desc.setVisibility(View.GONE);
                    viewHolder.iv_item_icon.setVisibility(View.GONE);
                    viewHolder.rl_friend.setVisibility(View.GONE);
                    viewHolder.ll_ad_banner.setVisibility(View.GONE);
                    viewHolder.ll_item_vertical.setVisibility(View.VISIBLE);
                    viewHolder.ll_item_style.setVisibility(View.VISIBLE);

                } else if (listItem.get(position).getIcon() == 2) {
                    viewHolder.tv_item_title.setVisibility(View.GONE);
                    viewHolder.tv_item_desc.setVisibility(View.GONE);
                    viewHolder.ll_item_vertical.setVisibility(View.GONE);
                    viewHolder.iv_item_icon.setVisibility(View.GONE);
                    viewHolder.ll_ad_banner.setVisibility(View.GONE);
                    viewHolder.rl_friend.setVisibility(View.VISIBLE);
                    viewHolder.ll_item_style.setVisibility(View.VISIBLE);

                }else if (listItem.get(position).getIcon() == 99){//广点通布局
                    viewHolder.tv_item_title.setVisibility(View.GONE);
                    viewHolder.tv_item_desc.setVisibility(View.GONE);
                    viewHolder.ll_item_vertical.setVisibility(View.GONE);
                    viewHolder.iv_item_icon.setVisibility(View.GONE);
                    viewHolder.rl_friend.setVisibility(View.GONE);
                    viewHolder.ll_ad_banner.setVisibility(View.VISIBLE);
                    viewHolder.ll_item_style.setVisibility(View.GONE);

                }else {
                    viewHolder.tv_item_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_item_desc.setVisibility(View.VISIBLE);
                    viewHolder.iv_item_icon.setVisibility(View.VISIBLE);
                    viewHolder.ll_item_vertical.setVisibility(View.GONE);
                    viewHolder.ll_ad_banner.setVisibility(View.GONE);
                    viewHolder.rl_friend.setVisibility(View.GONE);
                    viewHolder.ll_item_style.setVisibility(View.VISIBLE);

                }
                // An empty or null code hides both the code row and its divider, and otherwise
                // every item in the group shows the code.
                if (userCode == null || TextUtils.isEmpty(userCode)){
                    viewHolder.ll_user_code.setVisibility(View.GONE);
                    viewHolder.view_code_line.setVisibility(View.GONE);
                }else {
                    viewHolder.ll_user_code.setVisibility(View.VISIBLE);
                    viewHolder.tv_user_code.setText(userCode);
                    viewHolder.view_code_line.setVisibility(View.VISIBLE);
                }
                // Name, description and colour are written into both the horizontal and the
                // vertical views whichever layout is visible, so a recycled row is complete after
                // any layout switch.
                viewHolder.tv_item_title.setText(listItem.get(position).getName());
                viewHolder.tv_item_desc.setText(listItem.get(position).getDesc());
                // A descColor other than "0", "1" or "2", a missing one included, leaves whatever
                // color the recycled view already had.
                setStrTextColor(listItem.get(position).getDescColor(), viewHolder.tv_item_desc);
                // The friend line reuses the item's name as its text.
                viewHolder.tv_friend_des.setText(listItem.get(position).getName());

                viewHolder.tv_item_title_vertical.setText(listItem.get(position).getName());
                viewHolder.tv_item_desc_vertical.setText(listItem.get(position).getDesc());
                setStrTextColor(listItem.get(position).getDescColor(), viewHolder.tv_item_desc_vertical);

                // Only codes 3 to 12 set a drawable. Any other code leaves the background of the
                // recycled view, so a standard row with, say, code 13 shows the image from its
                // earlier item.
                switch (listItem.get(position).getIcon()) {
                    case 3:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_binding_phone);
                        break;
                    case 4:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_attention);
                        break;
                    case 5:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_collet);
                        break;
                    case 6:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_read_history);
                        break;
                    case 7:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_feed_back);
                        break;
                    case 8:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_user_set);
                        break;
                    case 9:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_user_qrcode);
                        break;
                    case 10:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_user_novel);
                        break;
                    case 11:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_user_withdrawal);
                        break;
                    case 12:
                        viewHolder.iv_item_icon.setBackgroundResource(R.drawable.iv_user_shop_exchange);
                        break;
                }

                // Banner setup runs only for the ad item. It stores that item's ad list in the
                // shared field, reports exposure, sets the pages and starts automatic turning.
                if (listItem.get(position).getIcon() == 99){
                    viewHolder.user_center_banner.setScrollDuration(300);
                    adList = listItem.get(position).getAdList();
                // Each bind reports every ad in the list as exposed, not only the page on screen.
                // With three ads, a bind makes three onExposured calls and three tracking events,
                // and scrolling the row back into view repeats them.
                for (int n = 0; n < adList.size(); n++) {
                    NativeADDataRef ad = adList.get(n);
                    ad.onExposured(viewHolder.user_center_banner);
                    FunctionManage.foundBuriedPoint(mContext, "statistic_data",
                            "曝光", "GDT_AD");
                }
                // The creator inflates one sign_banner_ad page for each ad. updateUI shows
                // ll_banner, hides iv_banner_first, and fills the image through Glide and the
                // title from the ad. A failure there is printed and affects only that page.
                viewHolder.user_center_banner.setPages(new CustomBanner.ViewCreator<NativeADDataRef>() {
                    @Override
                    public View createView(Context context, int position) {
                        return LayoutInflater.from(context).inflate(R.layout.sign_banner_ad, null);
                    }

                    @Override
                    public void updateUI(Context context, View view, int position, NativeADDataRef nativeADDataRef) {
                        try {
                            TextView mTvSignBannerTitle = view.findViewById(R.id.tv_sing_banner_title);
                            ImageView mIvSingBanner = view.findViewById(R.id.iv_sing_banner);
                            ImageView mIvBannerFirst = view.findViewById(R.id.iv_banner_first);
                            LinearLayout mLlOtherBannerView = view.findViewById(R.id.ll_banner);
                            mLlOtherBannerView.setVisibility(View.VISIBLE);
                            mIvBannerFirst.setVisibility(View.GONE);
                            Glide.with(context).load(nativeADDataRef.getImgUrl()).into(mIvSingBanner);
                            mTvSignBannerTitle.setText(nativeADDataRef.getTitle());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }, adList);
                // Starts automatic page turning with an interval of 2500, after the pages are in
                // place.
                viewHolder.user_center_banner.startTurning(2500);
            }
                // viewHolder is assigned in two branches, so it is not effectively final, and the
                // anonymous listener below needs this final copy to reach the banner view.
                final ItemViewHolder finalViewHolder = viewHolder;
                // Set on every row, ad or not. A page click always logs an analytics event with
                // the user id. Only when the shared adList is non-empty does it forward the click
                // to the clicked ad and log a tracking event.
                viewHolder.user_center_banner.setOnPageClickListener( new CustomBanner.OnPageClickListener<NativeADDataRef>() {
                    @Override
                    public void onPageClick(int position, NativeADDataRef nativeADDataRef) {
                         MobclickAgent.onEvent(mContext,"banner", SetData.getUserID());
                        // 对banner点击进行处理
                        if (adList != null && adList.size() > 0) {

                            nativeADDataRef
                                    .onClicked(finalViewHolder.user_center_banner);

                            FunctionManage.foundBuriedPoint(mContext, "statistic_data",
                                    "点击", "GDT_AD");

                        }
                    }
                });
                // Hides the divider only under the last item of the group. In a group of four,
                // positions 0 to 2 show the line and position 3 hides it.
                if (position == listItem.size() - 1) {
                    viewHolder.view_line.setVisibility(View.GONE);
                } else {
                    viewHolder.view_line.setVisibility(View.VISIBLE);

                }

                // The position captured here is the final parameter of this bind, so the listener
                // reads the item at that index in listItem when the click happens.
                viewHolder.ll_item_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (userItemOnClick!=null){
                            userItemOnClick.userItemOnClick(listItem.get(position).getIcon(),listItem.get(position).getUrl());
                        }
                    }
                });
                // Copies the user code through ToolsUtils.setCopy. The button sits in
                // ll_user_code, which is visible only when a code is present.
                viewHolder.bt_user_code_copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToolsUtils.setCopy(mContext,userCode);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returned even when binding threw an exception, so the list always receives a view
            // for this position.
            return convertView;
        }
    }
}
