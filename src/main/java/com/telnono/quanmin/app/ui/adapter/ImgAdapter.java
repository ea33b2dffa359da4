/*
 * Binds each TitleBean to a row in an image news list, showing either an ordinary picture article
 * or an ad row for i_type "4", "5" or "11". Article rows show the comment count, title, author,
 * picture count, first image and author avatar, and the title turns gray once the item is read. Ad
 * rows hide the article widgets, show the ad's own title and image, and report an exposure to that
 * ad's object on every bind. Click listeners on the row, the share area, the author area and the
 * dislike area are attached after the content is filled in. A dislike commit goes to the
 * OnDeleteImgCallBack, which must be registered with setOnDeleteCallBack first.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.BrowsingHistory;
import com.telnono.quanmin.app.db.BrowsingHistoryDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.ImagePagerActivity;
import com.telnono.quanmin.app.ui.activity.MediaHomePageActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.fitpop.FitPopupUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are built by CommonAdapter from the given layout id, and convert fills one row each time it
 * is bound.
 */
public class ImgAdapter extends CommonAdapter<TitleBean> {

    /**
     * Must be a BaseActivity (for the isFinishing checks) and an Activity (for the dislike popup),
     * or the casts in convert throw.
     */
    Context mContext;
    /**
     * Only passed on to the share dialog opened from the share area.
     */
    FragmentManager fragmentManager;

    public ImgAdapter(Context context ,FragmentManager fragmentManager, ArrayList<TitleBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
        mContext = context;
        this.fragmentManager = fragmentManager ;
    }

    @Override
    public void convert(final ViewHolder holder, final TitleBean imgBean, int position) {
        try {
        // Fetched on each bind and captured by the row click listener, which writes the opened
        // article into browsing history.
        BrowsingHistoryDao browsingHistoryDao = DBManager.getInstance(mContext).getDaoSession().getBrowsingHistoryDao();
        // Kept final so the click listener can turn this same title gray right after the article
        // is opened.
        final TextView mTvImgTitle = holder.getView(R.id.tv_img_title);
        if (imgBean != null) {
            // Any type other than the three ad types is treated as a picture article, and the
            // visibility toggles below undo whatever the recycled row showed for the other kind.
            if (!imgBean.getI_type().equals("4") && !imgBean.getI_type().equals("5") && !imgBean.getI_type().equals("11")) {
                holder.getView(R.id.tv_img_comment).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_img_number).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_video_share).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_img_author).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_ad_type).setVisibility(View.GONE);
                holder.getView(R.id.iv_img_comment).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_img_number).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_author_headImg).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_lost_interest).setVisibility(View.GONE);
                // A comment count of "0" shows an empty label instead of "0". A non-numeric count
                // also shows an empty label and is reported to analytics.
                try {
                    if (Integer.parseInt(imgBean.getComment()) == 0) {
                        holder.setText(R.id.tv_img_comment, "");
                    } else {
                        holder.setText(R.id.tv_img_comment, imgBean.getComment());
                    }
                } catch (NumberFormatException e) {
                    holder.setText(R.id.tv_img_comment, "");
                    MobclickAgent.reportError(mContext ,e);
                }
                holder.setText(R.id.tv_img_title, imgBean.getTitle());
                // The read flag is kept on the bean, so a recycled row gets the right color again
                // on rebind: gray if read, black if not.
                if (imgBean.isRead()) {
                    mTvImgTitle.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                } else {
                    mTvImgTitle.setTextColor(mContext.getResources().getColor(R.color.tvBlack));
                }
                holder.setText(R.id.tv_img_addtime, DateUtil.DatetimeDisplay(imgBean.getAddtime()));
                holder.setText(R.id.tv_img_author, imgBean.getAlias());
                holder.setText(R.id.tv_img_pageview, imgBean.getClick());
                // The label is the picture count plus a suffix, e.g. 3 image URLs give "3图".
                if (imgBean.getImgsrc() != null && imgBean.getImgsrc().size() > 0) {
                    holder.setText(R.id.tv_img_number, imgBean.getImgsrc().size() + "图");
                }
                // Images are loaded only while the hosting activity is not finishing.
                if(imgBean.getImgsrc() != null && imgBean.getImgsrc().size() > 0 && !((BaseActivity)mContext).isFinishing()){
                    holder.setImageBitmap(R.id.iv_first_img, (String) imgBean.getImgsrc().get(0));
                }
                if (imgBean.getHeadimg() != null && imgBean.getHeadimg().size() > 0) {
                    // Only the first avatar URL is used, loaded as a bitmap with the launcher icon
                    // as the placeholder.
                    Glide.with(mContext).load((String) imgBean.getHeadimg().get(0)).asBitmap().placeholder(R.drawable.ic_launcher).into((ImageView) (holder.getView(R.id.iv_author_headImg)));
                }
            } else {
                holder.getView(R.id.tv_img_comment).setVisibility(View.GONE);
                holder.getView(R.id.tv_img_number).setVisibility(View.GONE);
                holder.getView(R.id.rl_video_share).setVisibility(View.GONE);
                holder.getView(R.id.tv_img_author).setVisibility(View.GONE);
                holder.getView(R.id.iv_ad_type).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_img_comment).setVisibility(View.GONE);
                holder.getView(R.id.ll_img_number).setVisibility(View.GONE);
                holder.getView(R.id.iv_author_headImg).setVisibility(View.GONE);
                holder.getView(R.id.rl_lost_interest).setVisibility(View.VISIBLE);
                // Maps the string type to a small int for the switch below; inside this branch one
                // of the three cases always matches, so -1 is not reached.
                int type = -1;
                switch (imgBean.getI_type()) {
                    case "4"://广点通广告
                        type = 0;
                        break;
                    case "5"://百度广告
                        type = 1;
                        break;
                    case "11":
                        type = 2;
                        break;
                }
                switch (type) {
                    case 0:
                        // Exposure is recorded on every bind, so an ad row scrolled back into view
                        // reports again.
                        imgBean.getAd().onExposured(holder.getView(R.id.ll_img_item));
                        FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
                        holder.setText(R.id.tv_img_title, imgBean.getAd().getTitle());
                        if(!((BaseActivity)mContext).isFinishing()){
                            holder.setImageBitmap(R.id.iv_first_img, imgBean.getAd().getImgUrl());
                        }
                        break;
                    case 1:
                        imgBean.getNativeResponse().recordImpression(holder.getView(R.id.ll_img_item));
                        holder.setText(R.id.tv_img_title, imgBean.getNativeResponse().getTitle());
                        if(!((BaseActivity)mContext).isFinishing()){
                            holder.setImageBitmap(R.id.iv_first_img, imgBean.getNativeResponse().getImageUrl());
                        }
                        break;
                    case 2:
                        FunctionManage.foundBuriedPoint(mContext ,"plat" ,"曝光" ,"PictureList");
                        imgBean.getNativeAdModel().onDisplay(holder.getView(R.id.ll_img_item));
                        holder.setText(R.id.tv_img_title, imgBean.getNativeAdModel().getTitle());
                        if(!((BaseActivity)mContext).isFinishing()){
                            holder.setImageBitmap(R.id.iv_first_img, imgBean.getNativeAdModel().getImageUrl());
                        }
                        break;
                }
            }

            holder.getView(R.id.ll_img_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ad rows hand the click to their ad object; everything else opens the picture
                    // viewer.
                    switch (imgBean.getI_type())
                    {
                        case "4"://广点通广告
                            imgBean.getAd().onClicked(v);
                            FunctionManage.foundBuriedPoint(mContext ,"statistic_data" ,"点击" ,"GDT_AD");
                            break;
                        case "5"://百度广告
                            imgBean.getNativeResponse().handleClick(v);
                            break;
                        case "11":
                            imgBean.getNativeAdModel().onClick(v);
                            FunctionManage.foundBuriedPoint(mContext ,"plat" ,"点击" ,"PictureList");
                            break;
                        default:
                            // Opens the picture viewer, logs a "news_click" analytics event with
                            // the article id, and stores the id both through
                            // FunctionManage.addHistory and in the local browsing history table.
                            ImagePagerActivity.startImagePagerActivity(mContext, imgBean.getQuota(), imgBean.getArticleId(), imgBean.getRequest_id());
                            Map<String, String> params = new HashMap<>();
                            params.put("type", "图片");
                            params.put("newsId", imgBean.getArticleId());
                            MobclickAgent.onEvent(mContext, "news_click", params);
                            FunctionManage.addHistory(imgBean.getArticleId() ,DateUtil.getNowTime() ,imgBean.getRequest_id());
                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(imgBean.getArticleId()));
                            mTvImgTitle.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                            // Without this flag a later rebind of the row would paint the title
                            // black again.
                            imgBean.setRead(true);
                            break;
                    }
                }
            });


            holder.getView(R.id.rl_video_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the share dialog for this item with fixed type codes "4" and "3", plus
                    // the item's quota and request id.
                    FunctionManage.getShareDialog(mContext , fragmentManager ,imgBean ,"4" ,"3" ,imgBean.getQuota() ,imgBean.getRequest_id());
                }
            });

            holder.getView(R.id.ll_video_media).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "11" has no case here, so it falls to the default and opens the media
                    // home page like an article.
                    switch (imgBean.getI_type())
                    {
                        case "4"://广点通广告
                            imgBean.getAd().onClicked(v);
                            FunctionManage.foundBuriedPoint(mContext ,"statistic_data" ,"点击" ,"GDT_AD");
                            break;
                        case "5"://百度广告
                            imgBean.getNativeResponse().handleClick(v);
                            break;
                        default :
                            MediaHomePageActivity.startHomePageActivity(mContext ,imgBean.getUserid());
                            break;
                    }
                }
            });

            /*
            *  点击选择不喜欢的原因删除该项的条目
            */
            holder.getView(R.id.rl_lost_interest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // The popup is built with the item's i_type; the dislike area is visible only
                    // on ad rows.
                    final FitPopupUtil fitPopupUtil = new FitPopupUtil(((Activity) mContext), imgBean.getI_type());
                    fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                        @Override
                        public void onClick(List<String> listLabel) {
                            // An empty selection only closes the popup, and nothing is sent to the
                            // callback.
                            if (listLabel.size() == 0) {
                                fitPopupUtil.mPopupWindow.dismiss();
                            } else {
                                // Hands the item and the chosen reasons to the registered
                                // callback; its boolean result is not used here.
                                onDeleteCallBack.OnDeleteImgCallBack(true, imgBean, listLabel);
                            }
                        }
                    });
                    fitPopupUtil.showPopup(v);
                }
            });

        }
        }catch (NumberFormatException e)
        {
            e.printStackTrace();
            MobclickAgent.reportError(mContext ,e);
        }catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
            MobclickAgent.reportError(mContext ,e);
        }
    }

    /**
     * Set from outside; the dislike commit calls it without checking for null.
     */
    private OnDeleteImgCallBack onDeleteCallBack;

    public void setOnDeleteCallBack(OnDeleteImgCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }

    public interface OnDeleteImgCallBack {
        /**
         * Receives the delete flag, the disliked item and the chosen reason labels.
         */
        boolean OnDeleteImgCallBack(boolean isDelete, TitleBean titleBean, List<String> listType);
    }

}
