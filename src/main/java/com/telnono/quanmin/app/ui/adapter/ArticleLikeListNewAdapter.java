/*
 * Fills a ListView of related-reading rows from a list of TitleBean and chooses an ad layout or an
 * article layout for each row by its i_type string. Ad rows (types "4", "5", "11" and "12") take
 * their title and image from an ad object held on the bean, report an exposure through it, and
 * show a not-interested control. Article rows show title, source, view count, reward text and a
 * formatted time. Tapping not-interested opens a FitPopupUtil popup, and any reasons chosen there
 * go to the registered OnDeleteLikeCallBack. Views are recycled through a ViewHolder stored as
 * each row's tag.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.fitpop.FitPopupUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ArticleLikeListNewAdapter extends BaseAdapter{
    /**
     * The list is held by reference, so getCount and getView always read the owner's current
     * contents.
     */
    private List<TitleBean> dataLikeBean;
    private Context mContext;
    /**
     * This must be set before any popup submits a non-empty reason list, because the submission
     * calls it without a check.
     */
    private OnDeleteLikeCallBack onDeleteCallBack;

    public ArticleLikeListNewAdapter(Context mContext, List<TitleBean> dataLikeBean) {
        this.mContext = mContext;
        this.dataLikeBean = dataLikeBean;
    }

    public void setOnDeleteCallBack(OnDeleteLikeCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }

    @Override
    public int getCount() {
        return dataLikeBean.size();
    }

    /**
     * Rows expose no item object or id; getView indexes dataLikeBean by position directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new view is inflated only when there is no recycled one. The holder saves repeating
        // the findViewById calls on later binds.
        if (convertView==null) {
            convertView=View.inflate(mContext, R.layout.kh_home_list_item_small, null);
            viewHolder=new ViewHolder();
            viewHolder.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
            viewHolder.text_source = (TextView) convertView.findViewById(R.id.text_source);
            viewHolder.text_pageview = (TextView) convertView.findViewById(R.id.text_pageview);
            viewHolder.text_add_money = (TextView) convertView.findViewById(R.id.text_add_money);
            viewHolder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.tv_home_list_img = (ImageView) convertView.findViewById(R.id.tv_home_list_img);
            viewHolder.iv_ad_type = (ImageView) convertView.findViewById(R.id.iv_ad_type);
            viewHolder.layout_album_list = (LinearLayout) convertView.findViewById(R.id.layout_album_list);
            viewHolder.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
            convertView.setTag(viewHolder);
        }else {
            // A recycled view keeps the previous row's text and visibility, so each branch below
            // resets every field it relies on.
            viewHolder=(ViewHolder)convertView.getTag();
        }
        try {
            // Any i_type other than these four values takes the article path. A null i_type throws
            // here and is handled by the catch block.
            if(dataLikeBean.get(position).getI_type().equals("4") || dataLikeBean.get(position).getI_type().equals("5")
                    || dataLikeBean.get(position).getI_type().equals("11") || dataLikeBean.get(position).getI_type().equals("12")){
                switch (dataLikeBean.get(position).getI_type()){
                    // The exposure is reported on every getView call, so a row that scrolls back
                    // into view reports again.
                    case "11"://相关阅读
                        FunctionManage.foundBuriedPoint(mContext,"plat","曝光","RelatedReading");
                        dataLikeBean.get(position).getNativeAdModel().onDisplay(viewHolder.layout_album_list);
                        viewHolder.tv_home_list_title.setText(dataLikeBean.get(position).getNativeAdModel().getTitle());
                        viewHolder.text_source.setText("");
                        // The cast requires a BaseActivity context. Image loading is skipped once
                        // that activity is finishing.
                        if (!((BaseActivity) mContext).isFinishing()){
                            Glide.with(mContext).load(dataLikeBean.get(position).getNativeAdModel().getImageUrl()).asBitmap().placeholder(R.drawable.kh_img_default).into(viewHolder.tv_home_list_img);
                        }
                        break;
                    case "4"://广点通相关阅读
                        dataLikeBean.get(position).getAd().onExposured(viewHolder.layout_album_list);
                        FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
                        viewHolder.tv_home_list_title.setText(dataLikeBean.get(position).getAd().getTitle());
                        viewHolder.text_source.setText("");
                        if (!((BaseActivity) mContext).isFinishing()){
                            Glide.with(mContext).load(dataLikeBean.get(position).getAd().getImgUrl()).asBitmap().placeholder(R.drawable.kh_img_default).into(viewHolder.tv_home_list_img);
                        }
                        break;
                    case "5":
                        dataLikeBean.get(position).getNativeResponse().recordImpression(viewHolder.layout_album_list);
                        viewHolder.tv_home_list_title.setText(dataLikeBean.get(position).getNativeResponse().getTitle());
                        viewHolder.text_source.setText("");
                        if (!((BaseActivity) mContext).isFinishing()){
                            Glide.with(mContext).load(dataLikeBean.get(position).getNativeResponse().getImageUrl()).asBitmap().placeholder(R.drawable.kh_img_default).into(viewHolder.tv_home_list_img);
                        }
                        break;
                    case "12"://pc广告
                        // This type reports exposure with the ad's own pvUrl. Its image comes from
                        // the bean's first imgsrc entry, not from the ad object.
                        dataLikeBean.get(position).getPcNativeAd().onAdExposure(dataLikeBean.get(position).getPcNativeAd().getPvUrl());
                        viewHolder.tv_home_list_title.setText(dataLikeBean.get(position).getPcNativeAd().getTitle());
                        viewHolder.text_source.setText("");
                        if (!((BaseActivity) mContext).isFinishing()){
                            Glide.with(mContext).load(dataLikeBean.get(position).getImgsrc().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(viewHolder.tv_home_list_img);
                        }
                        break;
                }
                // The view count is removed with GONE, while the reward text is only hidden with
                // INVISIBLE, so it still takes up its space in the layout.
                viewHolder.text_pageview.setVisibility(View.GONE);
                viewHolder.text_add_money.setVisibility(View.INVISIBLE);
                viewHolder.rl_lost_interest.setVisibility(View.VISIBLE);
                viewHolder.iv_ad_type.setVisibility(View.VISIBLE);
                viewHolder.text_time.setText("");
            }else{
                viewHolder.text_pageview.setVisibility(View.VISIBLE);
                viewHolder.text_add_money.setVisibility(View.VISIBLE);
                viewHolder.rl_lost_interest.setVisibility(View.GONE);
                viewHolder.iv_ad_type.setVisibility(View.GONE);

                viewHolder.text_add_money.setText(dataLikeBean.get(position).getQuota_des());
                viewHolder.tv_home_list_title.setText(dataLikeBean.get(position).getTitle());
                viewHolder.text_source.setText(dataLikeBean.get(position).getAlias());
                viewHolder.text_pageview.setText(dataLikeBean.get(position).getClick());
                viewHolder.text_time.setText(DateUtil.DatetimeDisplay(dataLikeBean.get(position).getAddtime()));

                if (!((BaseActivity) mContext).isFinishing()){
                    // Only the first imgsrc entry is shown; an empty list clears the picture.
                    if (dataLikeBean.get(position).getImgsrc() != null && dataLikeBean.get(position).getImgsrc().size() > 0){
                        Glide.with(mContext).load(dataLikeBean.get(position).getImgsrc().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(viewHolder.tv_home_list_img);
                    }else{
                        // Clearing cancels any pending Glide load on the recycled ImageView, so an
                        // earlier row's picture cannot arrive after the rebind.
                        Glide.clear(viewHolder.tv_home_list_img);
                        viewHolder.tv_home_list_img.setImageDrawable(null);
                    }
                }
            }

            // The listener is replaced on every bind so that it captures this row's position
            // rather than the position of the view's previous use.
            viewHolder.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new popup is built on every tap, and the cast requires mContext to be an
                    // Activity.
                    final FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext, dataLikeBean.get(position).getI_type());
                    fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                        @Override
                        public void onClick(List<String> data) {
                            // An empty selection only dismisses the popup. A non-empty one passes
                            // true, the bean and the chosen reasons to the callback, and the
                            // callback's return value is ignored.
                            if (data.size() == 0) {
                                fitPopupUtil.mPopupWindow.dismiss();
                            } else {
                                onDeleteCallBack.OnDeleteLikeCallBack(true, dataLikeBean.get(position), data);
                            }
                        }
                    });

                    fitPopupUtil.showPopup(view);
                }
            });


        }catch (Exception e){
            // After a failure the not-interested listener is removed and the error is reported to
            // Umeng analytics. Fields set before the exception keep their new values.
            e.printStackTrace();
            viewHolder.rl_lost_interest.setOnClickListener(null);
            MobclickAgent.reportError(mContext, e);
        }

        return convertView;
    }
    /**
     * This holds the row's child views, which are looked up once at inflation and reused for every
     * later bind of the same view.
     */
    static class ViewHolder {
        public TextView tv_home_list_title, text_source, text_pageview, text_add_money, text_time;
        public ImageView tv_home_list_img, iv_ad_type;
        private RelativeLayout rl_lost_interest;
        private LinearLayout layout_album_list;
    }

    public interface OnDeleteLikeCallBack {
        /**
         * The adapter ignores the boolean returned by this callback.
         */
        public boolean OnDeleteLikeCallBack(boolean phone, TitleBean bean, List<String> data);
    }
}
