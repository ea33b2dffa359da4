/*
 * Shows the bottom action bar under an article, video or image page, with a comment entry, a
 * comment-count badge, a collect toggle, a share button, a once-a-day share hint bubble and a
 * get-coin popup. Factory arguments are read in onActivityCreated, which finds the views, applies
 * the dark "img" theme, restores the collected state from the local database, decides whether to
 * show the bubble, fetches the comment count and then subscribes to the RxBus. String events on
 * the bus come from other screens and update the badge, bubble and popup. The subscription is
 * replaced on re-subscription and removed in onDestroyView, and onClick routes every tap on the
 * bar.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Collect;
import com.telnono.quanmin.app.db.CollectDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CommentBean;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.CommentListActivity;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.alert.RemindAlert;
import com.telnono.quanmin.app.ui.widget.dialog.AddCommentFragmentDialog;
import com.telnono.quanmin.app.utils.AnimationUtil;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

public class ButtonCommentFragment extends BaseFragment implements View.OnClickListener {
    private RelativeLayout mFlCollectIcon, mFlShareIcon;

    private TextView mTvCommentCount;

    private ImageView mIvImgCollect, mIvImgShare;

    /**
     * Article being shown, read from the "WXPayBean" argument; its article id keys the collect
     * table and the comment requests.
     */
    private TitleBean mBean;

    private Collect collectDB;

    private CollectDao collectDao;

    /**
     * Whether the article counts as collected: set from the database lookup in onActivityCreated
     * and flipped on each collect tap, so the next tap removes instead of adds.
     */
    private boolean isCollect;

    private TextView mTvCommentGo;

    private View mViewLine;

    /**
     * Page kind from the "str" argument; the code checks for "img", "article" and "video", which
     * choose the dark theme and the share sort value.
     */
    private String strType;

    private LinearLayout mLlShareStrategy;

    private ImageView mCommentWrite, mIvComment;

    /**
     * Filled just before a share or ad dialog opens ("1" article, "2" video, "3" image); any other
     * page kind keeps the previous value.
     */
    private String sort;

    private LinearLayout mRlGetCoin, mLlComment;

    private String jumpUrl, jumpTitle, jumpSrc, quoTa, request_id;

    private String property, articleType;

    /**
     * Current RxBus subscription, kept so it can be removed before re-subscribing and when the
     * view is destroyed.
     */
    private Subscription subscription;

    /**
     * Scratch value for badge updates, parsed back from the badge text on each add or delete
     * event.
     */
    private int commentNumber;

    /**
     * Builds the fragment for the plain share path: property and the jump fields stay unset, so
     * showShareDialog always takes its second branch.
     */
    public static com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment getInstance(TitleBean bean, String str, String quoTa, String request_id) {
        com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment fragment = new com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("WXPayBean", bean);
        args.putString("str", str);
        args.putString("quoTa", quoTa);
        args.putString("request_id", request_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fragment with the extra jump fields used by the alternative share dialog when
     * property and jumpUrl allow it.
     */
    public static com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment getInstance(TitleBean bean, String str, String quoTa, String property, String jumpUrl, String jumpSrc,
                                                                                    String jumpTitle, String articleType, String request_id) {
        com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment fragment = new com.telnono.quanmin.app.ui.fragment.ButtonCommentFragment();
        Bundle args = new Bundle();
        args.putSerializable("WXPayBean", bean);
        args.putString("str", str);
        args.putString("quoTa", quoTa);
        args.putString("property", property);
        args.putString("jumpUrl", jumpUrl);
        args.putString("jumpSrc", jumpSrc);
        args.putString("jumpTitle", jumpTitle);
        args.putString("articleType", articleType);
        args.putString("request_id", request_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.comment_buuton_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        // requireNonNull makes this throw if the fragment was not created through one of the
        // getInstance factories.
        mBean = (TitleBean) Objects.requireNonNull(getArguments()).getSerializable("WXPayBean");
        strType = getArguments().getString("str");
        property = getArguments().getString("property");
        jumpUrl = getArguments().getString("jumpUrl");
        quoTa = getArguments().getString("quoTa");
        articleType = getArguments().getString("articleType");
        jumpSrc = getArguments().getString("jumpSrc");
        jumpTitle = getArguments().getString("jumpTitle");
        request_id = getArguments().getString("request_id");
        // Falls back to "30" when no coin amount was passed, so the share hint text always has a
        // number; for example, an empty argument shows 30 coins per reader.
        if (quoTa == null || quoTa.equals("")) {
            quoTa = "30";
        }
        if (root != null) {
            FrameLayout mFlCommentIcon = root.findViewById(R.id.fl_comment_icon);

            mFlCollectIcon = root.findViewById(R.id.fl_collect_icon);

            mFlShareIcon = root.findViewById(R.id.fl_share_icon);

            mViewLine = root.findViewById(R.id.view_line);

            mTvCommentCount = root.findViewById(R.id.comment_count);

            mIvImgCollect = root.findViewById(R.id.iv_img_collect);

            mIvImgShare = root.findViewById(R.id.iv_img_share);

            mTvCommentGo = root.findViewById(R.id.comment_go);

            mLlComment = root.findViewById(R.id.ll_comment);

            mCommentWrite = root.findViewById(R.id.comment_write);

            mIvComment = root.findViewById(R.id.iv_comment);

            TextView mTvShareFont = root.findViewById(R.id.tv_share_font);

            RelativeLayout mRlShareStrategy = root.findViewById(R.id.rl_share_strategy);
            ImageView mIvCloseStrategy = root.findViewById(R.id.iv_close_strategy);

            mLlShareStrategy = root.findViewById(R.id.ll_share_strategy);

            mRlGetCoin = root.findViewById(R.id.rl_get_coin);

            ImageView mIvClose = root.findViewById(R.id.iv_close);

            ImageView mIvGetCoin = root.findViewById(R.id.iv_get_coin);

            mIvClose.setOnClickListener(this);
            mIvGetCoin.setOnClickListener(this);

            mFlCommentIcon.setOnClickListener(this);
            mFlCollectIcon.setOnClickListener(this);
            mFlShareIcon.setOnClickListener(this);
            mIvCloseStrategy.setOnClickListener(this);
            mRlShareStrategy.setOnClickListener(this);
            mTvCommentGo.setOnClickListener(this);
            if (quoTa != null && !TextUtils.isEmpty(quoTa)) {
                // Html.fromHtml renders the amount enlarged inside the share hint sentence.
                mTvShareFont.setText(Html.fromHtml( "分享被阅读" + "<big>" + quoTa + "</big>" + "金币/位"));
            }
        }
        // Dark theme for image pages: black backgrounds, white text and white icon variants
        // replace the layout defaults.
        if (strType != null && strType.equals("img")) {
            mViewLine.setBackgroundColor(0xff000000);
            mLlComment.setBackgroundColor(0xff000000);
            mTvCommentGo.setBackgroundColor(0xff000000);
            mTvCommentCount.setBackgroundColor(0xff000000);
            mTvCommentGo.setTextColor(Color.WHITE);
            mCommentWrite.setBackgroundResource(R.drawable.kh_img_content_white);
            mIvComment.setBackgroundResource(R.drawable.iv_comment_count_white);
            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_white);
            mIvImgShare.setBackgroundResource(R.drawable.iv_share_ed);
        }
        // A local collect row for this article id means it was collected earlier, so the icon
        // starts filled: yellow on image pages, red elsewhere.
        collectDao = DBManager.getInstance(mContext).getDaoSession().getCollectDao();
        collectDB = collectDao.load(mBean.getArticleId());
        if (collectDB != null) {
            isCollect = true;
            if (strType != null && strType.equals("img")) {
                mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_yellow);
            } else {
                mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_red);
            }
        }
        // Today's date as text is the marker that limits the share bubble to one showing per
        // calendar day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        SharedPreferences sp = getActivity().getSharedPreferences("share_strategy", Context.MODE_PRIVATE);
        String aliDates = sp.getString("isShowStrategy", "");
        // Channel "0" never shows the bubble; otherwise it shows when no date is stored yet or the
        // stored date is not today, and stays hidden on the same day.
        if (SetData.getAppChannel().equals("0")) {
            mLlShareStrategy.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(aliDates)) {
            setShowStrategy(str, sp);
        } else if (!aliDates.equals(str)) {
            setShowStrategy(str, sp);
        } else {
            mLlShareStrategy.setVisibility(View.GONE);
        }
        // The count request and the bus subscription start only after every view field is set,
        // because both callbacks write to those views.
        getCommentNum();
        initSubscription();
    }

    /**
     * Removing the old subscription first keeps only one live subscriber, even when onError calls
     * this again.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        // Subscribes to String events on the default RxBus; the map step hands each string through
        // unchanged.
        subscription = RxBus.getDefault()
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

                        // Event strings are matched exactly; unknown events are ignored.
                        switch (myEvent) {
                            case "showShareStrategy":
                                showShareDialog(strType);
                                break;
                            case "add_commentNum":
                                // The badge text is the only store of the count. For example, "12"
                                // becomes "13", an empty badge becomes "1", and "999+" is read as
                                // 1000 and left as "999+".
                                String commentNumStr = mTvCommentCount.getText().toString();
                                if (TextUtils.isEmpty(commentNumStr)) {
                                    commentNumber = 0;
                                } else if (commentNumStr.equals("999+")) {
                                    commentNumber = 1000;
                                } else {
                                    commentNumber = Integer.parseInt(commentNumStr);
                                }
                                if (commentNumber > 999) {
                                    mTvCommentCount.setText("999+");
                                } else {
                                    mTvCommentCount.setText(commentNumber + 1 + "");
                                }
                                mTvCommentCount.setVisibility(View.VISIBLE);
                                break;
                            case "showGetCoin":
                                mRlGetCoin.setVisibility(View.VISIBLE);
                                break;
                            case "del_commentNum":
                                // Reverse of the add case. For example, "5" becomes "4", "1"
                                // clears the text, and "999+" stays as it is.
                                String commentNumStrs = mTvCommentCount.getText().toString();
                                if (TextUtils.isEmpty(commentNumStrs)) {
                                    commentNumber = 0;
                                } else if (commentNumStrs.equals("999+")) {
                                    commentNumber = 1000;
                                } else {
                                    commentNumber = Integer.parseInt(commentNumStrs);
                                }
                                if (commentNumber > 999) {
                                    mTvCommentCount.setText("999+");
                                } else if (commentNumber == 1) {
                                    mTvCommentCount.setText("");
                                } else {
                                    mTvCommentCount.setText(commentNumber - 1 + "");
                                }
                                mTvCommentCount.setVisibility(View.VISIBLE);
                                break;
                            case "showBottomBubble":
                                // Acts only while the bubble is hidden, so repeated events during
                                // a showing do not start extra timers.
                                if (mLlShareStrategy.getVisibility() == View.GONE) {
                                    mLlShareStrategy.setVisibility(View.VISIBLE);
                                    // Keeps the bubble up for 3.2 seconds; the ticks do nothing
                                    // and only onFinish matters.
                                    new CountDownTimer(3200, 100) {

                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                        }

                                        @Override
                                        public void onFinish() {
                                            // Fades the bubble, and the listener hides it once the
                                            // fade ends, so it does not reappear when the
                                            // animation stops.
                                            Animation alphaAnimation = AnimationUtil.alphaAnimation();
                                            mLlShareStrategy.startAnimation(alphaAnimation);
                                            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    mLlShareStrategy.setVisibility(View.GONE);
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {

                                                }
                                            });
                                        }
                                    }.start();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * Stores today's date before showing, so the bubble is not shown again on the same day even if
     * the screen is reopened.
     */
    private void setShowStrategy(String str, SharedPreferences sp) {
        sp.edit().putString("isShowStrategy", str).apply();
        mLlShareStrategy.setVisibility(View.VISIBLE);
        // Shakes the bubble to draw attention; when the shake ends the listener hides it, so this
        // showing lasts as long as the animation.
        Animation shakeAnimation = AnimationUtil.shakeAnimation(2);
        mLlShareStrategy.startAnimation(shakeAnimation);
        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLlShareStrategy.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 获取评论数量
     */
    private void getCommentNum() {
        // Requests the first comment page of size 10 for this article; only the total count in the
        // response is used.
        ServerControl serverControl = new ServerControl(1,
                TopAction.getCommentUrl() + "Comment/getLists/",
                new Object[]{"articleId", mBean.getArticleId(), "page", 1, "pageSize", "10"});
        serverControl.serverListener = new ServerControl.ServerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void serverFinish(ServerResult serverResult) {
                // A response not marked to continue leaves the badge as the layout or an earlier
                // event set it.
                if (serverResult.isContinue) {
                    CommentBean commentBean;
                    try {
                        commentBean = JSON.parseObject(serverResult.bodyData.toString(), CommentBean.class);
                        if (commentBean != null) {
                            int commentNum = commentBean.getData().getCommentNum();
                            // A count of zero hides the badge; above 999 it is capped, for example
                            // 1500 shows "999+".
                            if (commentNum == 0) {
                                mTvCommentCount.setVisibility(View.GONE);
                            } else {
                                mTvCommentCount.setVisibility(View.VISIBLE);
                                if (commentNum > 999) {
                                    mTvCommentCount.setText("999+");
                                } else {
                                    mTvCommentCount.setText(commentNum + "");
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        serverControl.startVolley();
    }

    /**
     * Hides the bubble first so it does not stay over the share dialog.
     */
    private void showShareDialog(String str) {
        mLlShareStrategy.setVisibility(View.GONE);
        if (mBean != null) {
            // Switching on a null page kind throws here, so callers depend on the "str" argument
            // being set.
            switch (str) {
                case "article":
                    sort = "1";
                    break;
                case "video":
                    sort = "2";
                    break;
                case "img":
                    sort = "3";
                    break;
            }
            // Only property "11" with a jump URL uses the jump-link share dialog; everything else
            // shares the article with sort and request id.
            if (property != null && property.equals("11") && jumpUrl != null) {
                FunctionManage.getShareDialog(mContext, Objects.requireNonNull(getActivity()).getFragmentManager(), mBean,
                        Integer.parseInt("17"), jumpUrl, jumpSrc, jumpTitle, quoTa, articleType);
            } else {
                FunctionManage.getShareDialog(mContext, Objects.requireNonNull(getActivity()).getFragmentManager(), mBean, "4", sort, quoTa, request_id);
            }
            // A share action is logged whichever dialog was opened.
            FunctionManage.newUserFewOperLog(mBean.getArticleId(), "share", mBean.getItemSetId(), mBean.getSceneId());
        } else {
            // Without an article bean there is nothing to share, so the user only gets a toast.
            NToast.shortToast(mContext, "未获取分享链接,请稍后再试");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus events from reaching views that no longer exist.
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onClick(View view) {
        // The base class gets the click before this fragment's own handling.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.comment_go:
                // Opens the comment input dialog for this article, tagged for the comment list.
                AddCommentFragmentDialog addCommentFragmentDialog = AddCommentFragmentDialog.newInstance(mBean.getArticleId(), "", "commentList");
                addCommentFragmentDialog.show(Objects.requireNonNull(getActivity()).getFragmentManager(), "addComment");
                addCommentFragmentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            // When the dialog closes with the keyboard still up, the keyboard is
                            // toggled so it closes with the dialog; errors are logged and reported
                            // to analytics rather than thrown.
                            if (ButtonCommentFragment.this.isSoftShowing()) {
                                //如果正在显示则点击隐藏
                                InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                assert inputMgr != null;
                                inputMgr.toggleSoftInput(2, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }
                });
                break;
            case R.id.iv_close_strategy:
                mLlShareStrategy.setVisibility(View.GONE);
                break;
            // Tapping the bubble hides it and opens the same share flow as the share icon.
            case R.id.rl_share_strategy:
                mLlShareStrategy.setVisibility(View.GONE);
                showShareDialog(strType);
                break;
            case R.id.iv_close:
                mRlGetCoin.setVisibility(View.GONE);
                break;
            // Hides the coin popup, then opens the ad dialog with the sort value for this page
            // kind.
            case R.id.iv_get_coin:
                mRlGetCoin.setVisibility(View.GONE);
                if (mBean != null) {
                    switch (strType) {
                        case "article":
                            sort = "1";
                            break;
                        case "video":
                            sort = "2";
                            break;
                        case "img":
                            sort = "3";
                            break;
                    }
                    FunctionManage.addAdDialog(Objects.requireNonNull(getActivity()).getFragmentManager(), mContext, mBean.getArticleId(), sort);
                }
                break;
            // Opens the full comment list for this article.
            case R.id.fl_comment_icon:
                CommentListActivity.starCommentListActivity(mContext, mBean.getArticleId());
                break;
            case R.id.fl_collect_icon:
                // Shrinks the collect icon to half size about its centre while fading it out, over
                // 200 ms, as tap feedback.
                AnimationSet setAnimation = new AnimationSet(true);
                Animation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(200);
                Animation scale = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(200);
                setAnimation.addAnimation(alpha);
                setAnimation.addAnimation(scale);
                mFlCollectIcon.startAnimation(setAnimation);
                // The bean is stored or passed on with its content cleared.
                mBean.setContent("");
                // A non-empty user id sends the change through FunctionManage with the icon and
                // DAO; otherwise the collect row is only written to or deleted from the local
                // table here.
                if (!TextUtils.isEmpty(SetData.getUserID())) {
                    // Reloads the row because it may have changed since onActivityCreated.
                    collectDB = collectDao.load(mBean.getArticleId());
                    if (isCollect) {
                        if (collectDB != null) {
                            // A row without a time returns from onClick before the remove call, so
                            // isCollect stays true.
                            if (collectDB.getTime() == null) {
                                return;
                            }
                            // The remove call gets the stored collect time along with the DAO and
                            // icon; isCollect is cleared only when a row was found.
                            FunctionManage.deleteCollect(mContext, mBean, mIvImgCollect, collectDao, collectDB.getTime(), strType);
                            isCollect = false;
                        }
                    } else {
                        FunctionManage.isCollect(mContext, mBean, mIvImgCollect, collectDao, strType, request_id);
                        FunctionManage.newUserFewOperLog(mBean.getArticleId(), "collect", mBean.getItemSetId(), mBean.getSceneId());
                        isCollect = true;
                    }
                } else {
                    // Offline removal: restores the unfilled icon for the theme, deletes the row
                    // by article id and confirms with a "取消收藏" alert.
                    if (isCollect) {
                        if (strType != null && strType.equals("img")) {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_white);
                        } else {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect);
                        }
                        collectDao.deleteByKey(mBean.getArticleId());
                        RemindAlert.show(mContext, "取消收藏");
                        isCollect = false;
                    } else {
                        if (strType != null && strType.equals("img")) {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_yellow);
                        } else {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_red);
                        }
                        // insertOrReplace keeps one row per article id, so repeated collects
                        // overwrite the user id, time and bean instead of adding rows.
                        collectDao.insertOrReplace(new Collect(mBean.getArticleId(),
                                SetData.getUserID(), DateUtil.getNowTime(), mBean));
                        RemindAlert.show(mContext, "收藏成功");
                        isCollect = true;
                        // After the local insert the same bean, icon and DAO go to
                        // FunctionManage.isCollected, and the collect action is logged.
                        FunctionManage.isCollected(mContext, mBean, mIvImgCollect, collectDao, strType, request_id);
                        FunctionManage.newUserFewOperLog(mBean.getArticleId(), "collect", mBean.getItemSetId(), mBean.getSceneId());
                    }

                }
                break;
            case R.id.fl_share_icon:
                showShareDialog(strType);
                break;
        }
    }

    /**
     * 判断软键盘是否可见
     *
     * @return true 可见 false表示不可见
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getActivity().getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        // Fills rect with the part of the window not covered by system windows such as the
        // keyboard.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The decor view height minus the bottom of the visible frame is the height hidden at the
        // bottom of the window, and a gap taller than the navigation bar counts as the keyboard
        // showing. For example, a height of 1920 and a visible bottom of 1100 leave 820, so this
        // returns true.
        int resId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // A zero id means the platform has no such dimension, so the threshold is 0 and any gap at
        // the bottom counts as the keyboard.
        int navBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        return screenHeight - rect.bottom > navBarHeight;
    }
}
