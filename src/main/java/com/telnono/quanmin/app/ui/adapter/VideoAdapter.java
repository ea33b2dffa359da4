/*
 * Binds TitleBean rows into video list items through CommonAdapter.convert, switching one item
 * layout between two forms. Rows whose i_type is "4" or "5" show an ad's title and image and
 * record its impression, and all other rows show author, comment count, views, time, duration and
 * a VideoListStandard player set up with the video source. Each bind also sets click handlers that
 * dispatch on the same i_type, and registers RxBus subscriptions, kept in the item view's tag,
 * that toggle the duration box. The context must be a BaseActivity, and setOnDeleteCallBack must
 * be called before a user commits a not-interested choice.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.VideoListStandard;
import com.telnono.quanmin.app.ui.activity.MediaHomePageActivity;
import com.telnono.quanmin.app.ui.activity.VideoPlayerActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.BeijTimeModel;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.fitpop.FitPopupUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class VideoAdapter extends CommonAdapter<TitleBean> {
    /**
     * Cast to BaseActivity and Activity during binding and clicks, so the adapter only works when
     * built with an activity context.
     */
    Context mContext;
    /**
     * Read only when the not-interested popup commits, so it may be set after construction but
     * must be set before the first non-empty commit.
     */
    private VideoAdapter.OnDeleteVideoCallBack onDeleteCallBack;
    /**
     * Passed to the player setup and to the share dialog for rows that are not ads.
     */
    private FragmentManager fragmentManager;

    public interface OnDeleteVideoCallBack {
        /**
         * The only call here passes true for isSuccess along with the row and the non-empty reason
         * list; the returned boolean is not read.
         */
        boolean OnDeleteVideoCallBack(boolean isSuccess, TitleBean video, List<String> reasons);
    }

    public VideoAdapter(Context context, FragmentManager supportFragmentManager, ArrayList<TitleBean> data, int item_recycle_video) {
        super(context, data, item_recycle_video);
        this.mContext = context;
        this.fragmentManager = supportFragmentManager;
    }

    public void setOnDeleteCallBack(VideoAdapter.OnDeleteVideoCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }

    @Override
    public void convert(ViewHolder holder, final TitleBean videoBean, final int position) {
        final VideoListStandard jzVideoPlayerStandard;
        try {
            jzVideoPlayerStandard = (VideoListStandard) holder.getView(R.id.item_videoPlayer);
            // A static setting on JZVideoPlayer, so it applies to every player rather than just
            // this row's, and it is set again to 1 on each bind.
            JZVideoPlayer.setVideoImageDisplayType(1);
            // Records the bind position on the player view; a recycled view gets its new position
            // here.
            jzVideoPlayerStandard.positionInList = position;
            // Ad rows hide the seven views the other branch shows and show the ad marker and
            // not-interested button, and the other branch does the reverse. A recycled item view
            // is therefore fully reset whichever kind it held before, while the player is hidden
            // in both branches.
            if (videoBean.getI_type().equals("4") || videoBean.getI_type().equals("5")) {
                holder.getView(R.id.tv_video_comment).setVisibility(View.GONE);
                holder.getView(R.id.iv_video_comment).setVisibility(View.GONE);
                holder.getView(R.id.rl_video_share).setVisibility(View.GONE);
                holder.getView(R.id.ll_video_second).setVisibility(View.GONE);
                holder.getView(R.id.tv_video_author).setVisibility(View.GONE);
                holder.getView(R.id.iv_author_headImg).setVisibility(View.GONE);
                holder.getView(R.id.start).setVisibility(View.GONE);
                jzVideoPlayerStandard.setVisibility(View.GONE);
                holder.getView(R.id.iv_ad_type).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_lost_interest).setVisibility(View.VISIBLE);
                // Type "4" reports the exposure on the item layout through getAd() and logs a
                // statistics event tagged GDT_AD; type "5" records the impression through
                // getNativeResponse() without that event.
                if (videoBean.getI_type().equals("4")) {
                    videoBean.getAd().onExposured(holder.getView(R.id.ll_video_item));
                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
                    holder.setText(R.id.tv_video_title, videoBean.getAd().getTitle());
                    holder.setImageBitmap(R.id.iv_video_img, videoBean.getAd().getImgUrl());
                } else if (videoBean.getI_type().equals("5")) {
                    videoBean.getNativeResponse().recordImpression(holder.getView(R.id.ll_video_item));
                    holder.setText(R.id.tv_video_title, videoBean.getNativeResponse().getTitle());
                    holder.setImageBitmap(R.id.iv_video_img, videoBean.getNativeResponse().getImageUrl());
                }
            } else {
                holder.getView(R.id.ll_video_second).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_video_author).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_video_comment).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_video_comment).setVisibility(View.VISIBLE);
                holder.getView(R.id.rl_video_share).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_author_headImg).setVisibility(View.VISIBLE);
                holder.getView(R.id.start).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_ad_type).setVisibility(View.GONE);
                jzVideoPlayerStandard.setVisibility(View.GONE);
                holder.getView(R.id.rl_lost_interest).setVisibility(View.GONE);
                holder.setText(R.id.tv_video_author, videoBean.getAlias());
                holder.setText(R.id.tv_video_title, videoBean.getTitle());
                // A non-empty comment count must be an integer string. For example, "12" is shown
                // as "12", while an empty, "0" or negative count leaves the text empty.
                if (videoBean.getComment() != null && !videoBean.getComment().isEmpty() && (Integer.parseInt(videoBean.getComment())) > 0) {
                    holder.setText(R.id.tv_video_comment, videoBean.getComment());
                } else {
                    holder.setText(R.id.tv_video_comment, "");
                }
                holder.setText(R.id.tv_video_pageview, videoBean.getClick());
                holder.setText(R.id.tv_video_addtime, DateUtil.DatetimeDisplay(videoBean.getAddtime()));
                // The duration must be an integer string; a non-numeric value throws
                // NumberFormatException here, which ends the bind at this point.
                holder.setText(R.id.tv_video_second, DateUtil.getTime(Integer.parseInt(videoBean.getDuration())));
                holder.setImageBitmap(R.id.iv_author_headImg, R.drawable.ic_launcher, videoBean.getHeadimg().get(0));
                // Only the first imgsrc entry is used, both for the cover here and for the player
                // thumbnail below; a null or empty list leaves the cover image as the recycled
                // view last showed it.
                if (videoBean.getImgsrc() != null && videoBean.getImgsrc().size() > 0) {
                    holder.setImageBitmap(R.id.iv_video_img, videoBean.getImgsrc().get(0));
                }
                // The player is set up only when both source and title are present, and it also
                // receives the row, context, fragment manager and request id.
                if (videoBean.getVideosrc() != null && videoBean.getTitle() != null) {
                    jzVideoPlayerStandard.setUp(videoBean.getVideosrc(), 1,
                            videoBean.getTitle(), position, videoBean, mContext, fragmentManager, videoBean.getRequest_id());
                }
                // Glide's with(...) rejects an activity that is already destroyed, so the
                // thumbnail load is skipped once the activity is finishing.
                if (!((BaseActivity) mContext).isFinishing() && videoBean.getImgsrc() != null && videoBean.getImgsrc().size() > 0) {
                    Glide.with(mContext).load(videoBean.getImgsrc().get(0)).into(jzVideoPlayerStandard.thumbImageView);
                }
            }

            // The listener is set on every bind, though the button is visible only on ad rows. An
            // empty selection just dismisses the popup, while a non-empty one goes straight to
            // onDeleteCallBack, so the callback must already be set.
            holder.getView(R.id.rl_lost_interest).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext, videoBean.getI_type());
                    fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                        @Override
                        public void onClick(List<String> getList) {
                            if (getList.size() == 0) {
                                fitPopupUtil.mPopupWindow.dismiss();
                            } else {
                                onDeleteCallBack.OnDeleteVideoCallBack(true, videoBean, getList);
                            }
                        }
                    });
                    fitPopupUtil.showPopup(view);
                }
            });

            holder.getView(R.id.rl_video_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the share dialog with this row, its quota and request id; the two
                    // string arguments are the same for every row.
                    FunctionManage.getShareDialog(mContext, fragmentManager, videoBean, "4", "2", videoBean.getQuota(), videoBean.getRequest_id());
                }
            });

            // Ad types forward the click to their ad object, and "4" also logs a click event
            // tagged GDT_AD; any other type opens the home page for the row's getUserid().
            holder.getView(R.id.ll_video_media).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (videoBean.getI_type()) {
                        case "4":
                            videoBean.getAd().onClicked(view);
                            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "GDT_AD");
                            break;
                        case "5":
                            videoBean.getNativeResponse().handleClick(view);
                            break;
                        default:
                            MediaHomePageActivity.startHomePageActivity(mContext, videoBean.getUserid());
                            break;
                    }
                }
            });

            // Uses the same ad dispatch as the media area. Other rows open the player screen, send
            // a news_click event with the article id, add a history entry stamped with the current
            // time and post a click, passing an empty fromid when the row has none.
            holder.getView(R.id.ll_video_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (videoBean.getI_type()) {
                        case "4":
                            videoBean.getAd().onClicked(view);
                            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "GDT_AD");
                            break;
                        case "5":
                            videoBean.getNativeResponse().handleClick(view);
                            break;
                        default:
                            VideoPlayerActivity.startVideoActivity(mContext, videoBean.getQuota(), videoBean.getArticleId(), videoBean.getRequest_id());
                            Map<String, String> newsMap = new HashMap<>();
                            newsMap.put("type", "视频");
                            newsMap.put("newsId", videoBean.getArticleId());
                            MobclickAgent.onEvent(mContext, "news_click", newsMap);
                            FunctionManage.addHistory(videoBean.getArticleId(), DateUtil.getNowTime(), videoBean.getRequest_id());
                            if (videoBean.getFromid() == null) {
                                BeijTimeModel.getInstant().loginByPost("", "click");
                            } else {
                                BeijTimeModel.getInstant().loginByPost(videoBean.getFromid(), "click");
                            }
                            break;
                    }
                }
            });

            // Events are matched by exact text against the position captured at bind time. For
            // example, "secGone3" hides and "secVisible3" shows the duration box of the row bound
            // at position 3. A recycled row drops the subscriptions of its earlier position first.
            CompositeSubscription subscriptions = (CompositeSubscription) holder.getConvertView().getTag(R.id.ll_video_second);
            if (subscriptions != null) {
                subscriptions.unsubscribe();
            }
            subscriptions = new CompositeSubscription();
            holder.getConvertView().setTag(R.id.ll_video_second, subscriptions);
            // Both subscriptions make the same check, so each matching event sets the same
            // visibility twice; both live in the tagged CompositeSubscription and end together on
            // the next bind of this view.
            subscriptions.add(RxBus.getDefault().toObservable(String.class)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            if (s.equals(String.valueOf("secGone" + position))) {
                                holder.getView(R.id.ll_video_second).setVisibility(View.GONE);
                            } else if (s.equals(String.valueOf("secVisible" + position))) {
                                holder.getView(R.id.ll_video_second).setVisibility(View.VISIBLE);
                            }
                        }
                    }));

            subscriptions.add(RxBus.getDefault()
                    .toObservable(String.class)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String string) {
                            return string;
                        }
                    })
                    .subscribe(new RxBusSubscriber<String>() {
                        @Override
                        protected void onEvent(String myEvent) {
                            Log.i("RxBus", "onNext--->" + myEvent);
                            if (myEvent.equals(String.valueOf("secGone" + position))) {
                                holder.getView(R.id.ll_video_second).setVisibility(View.GONE);
                            } else if (myEvent.equals(String.valueOf("secVisible" + position))) {
                                holder.getView(R.id.ll_video_second).setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("RxBus", "onError");
                        }
                    }));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
    }

}
