/*
 * Shows one comment, passed in through intent extras, above a paged list of its replies, and lets
 * the user reply, like or unlike it, and delete it or their own replies. onCreate reads the
 * extras, builds the header and list, fills the header, then requests page one. Every request goes
 * through the shared ServerControl field `sc`. mPage drives paging: it counts up from 1 on each
 * load-more, and -1 means no more pages. An RxBus subscription reloads from page one when a reply
 * event tagged "commentDetail" arrives, and it is dropped in onDestroy.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CommentBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.CommentAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadMoreListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.AddCommentFragmentDialog;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Serves as its own listener for adapter like and delete callbacks, for header clicks and for
 * load-more requests from the list.
 */
public class CommentDetailActivity extends BaseActivity implements CommentAdapter.OnLikeComment,
        CommentAdapter.OnDeleteComment, View.OnClickListener, LoadMoreListView.OnLoadMoreListViewListener {

    private CircleImageView mIvCommentUserImg;
    private ImageView mIvLikeComment, mIvHotComment;
    private TextView mTvCommentUserName, mTvCommentPraiseCount, mTvCommentContent, mTvCommentTime, mTvHotArticle;
    private TextView mTvDeleteComment, mTvCommentGo;
    private LinearLayout mLlCommentHead, mLlReplyNumber, mLlLikeComment;
    private LoadMoreListView mCommentListView;
    private CommentAdapter commentAdapter;
    private List<CommentBean.DataBean.CommentListBean> commentBeanList;
    /**
     * All of these hold intent extras as strings; likeNum and commentLike are later rewritten in
     * place when the header like button is toggled.
     */
    private String keyBoard, commentId, articleId, commentHead, commentName, commentContent, likeNum, commentTime, commentLike;

    /**
     * Shared by every request in this screen, so each new request replaces the previous reference.
     */
    private ServerControl sc;
    /**
     * A value of -1 marks that the last page has been reached or a request failed; onLoadMore
     * stops advancing once it is negative.
     */
    private int mPage = 1;//默认加载第1页数据
    /**
     * Held so initSubscription and onDestroy can remove the current subscription from
     * RxSubscriptions.
     */
    private Subscription subscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        Intent intent = getIntent();
        if (intent != null) {
            keyBoard = intent.getStringExtra("keyBoard");
            commentId = intent.getStringExtra("commentId");
            articleId = intent.getStringExtra("articleId");
            commentHead = intent.getStringExtra("commentHead");
            commentName = intent.getStringExtra("commentName");
            commentContent = intent.getStringExtra("commentContent");
            commentLike = intent.getStringExtra("commentLike");
            likeNum = intent.getStringExtra("likeNum");
            commentTime = intent.getStringExtra("commentTime");

            // A keyBoard value of "shot" opens the reply dialog right away, with the same
            // "commentDetail" tag the RxBus handler checks for; any other value hides the soft
            // input instead.
            if (keyBoard.equals("shot")) {
                AddCommentFragmentDialog addCommentFragmentDialog = AddCommentFragmentDialog.newInstance(articleId, commentId, "commentDetail");
                addCommentFragmentDialog.show(getFragmentManager(), "addComment");
                // On dismiss the keyboard is toggled only when isSoftShowing reports it visible,
                // so a keyboard that is already closed is not toggled open.
                addCommentFragmentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        //关闭软键盘
                        if (isSoftShowing()) {
                            InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            Objects.requireNonNull(inputMgr).toggleSoftInput(2, 0);
                        }
                    }
                });
            } else {
                hideSoftInputFromWindow();
            }


            // initV must run before initEvent and getCommentDetail, because both of those write to
            // the views and the adapter that it creates.
            initV();

            initEvent();

            getCommentDetail();

        }

        // Runs even when the intent is null, so the reload listener is registered either way.
        initSubscription();
    }

    /**
     * RxBus接收消息
     */
    private void initSubscription() {
        // Any earlier subscription is removed first, so re-entering here, including from onError,
        // leaves only one subscription active.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault()
                .toObservable(CommentBean.DataBean.CommentListBean.class)
                .map(new Func1<CommentBean.DataBean.CommentListBean, CommentBean.DataBean.CommentListBean>() {
                    @Override
                    public CommentBean.DataBean.CommentListBean call(CommentBean.DataBean.CommentListBean commentListBean) {
                        return commentListBean;
                    }
                })
                .subscribe(new RxBusSubscriber<CommentBean.DataBean.CommentListBean>() {
                    @Override
                    protected void onEvent(CommentBean.DataBean.CommentListBean commentListBean) {
                        Log.i("RxBus", "onNext--->" + commentListBean);
                        // Only events whose listOrDetail is "commentDetail" reset to page one and
                        // reload; events meant for other screens are ignored.
                        if (commentListBean.getListOrDetail().equals("commentDetail")) {
                            mPage = 1;
                            getCommentDetail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends this subscription, so a fresh one is created right after
                        // by calling initSubscription again.
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        //此处如果错误了，此次订阅就停止了，解决方法是在出错时重新订阅一次
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * Every argument is stored as a string extra under the key onCreate reads back, with keyBoatd
     * going under "keyBoard".
     */
    public static void startCommentDetailActivity(Context context, String keyBoatd, String articleId,
                                                  String commentId, String commentTime, String commentHead,
                                                  String commentName, String commentContent, String commentLike, String likeNum) {
        Intent in = new Intent(context, CommentDetailActivity.class);
        in.putExtra("keyBoard", keyBoatd);
        in.putExtra("commentId", commentId);
        in.putExtra("articleId", articleId);
        in.putExtra("commentTime", commentTime);
        in.putExtra("commentHead", commentHead);
        in.putExtra("commentName", commentName);
        in.putExtra("commentContent", commentContent);
        in.putExtra("commentLike", commentLike);
        in.putExtra("likeNum", likeNum);
        context.startActivity(in);
    }


    private void initV() {
        // The header view is inflated with no parent; addHeaderView below attaches it above the
        // rows of the list.
        View view = View.inflate(mContext, R.layout.comment_detail_head, null);
        mIvHotComment = view.findViewById(R.id.iv_hot_comment);
        mIvCommentUserImg = view.findViewById(R.id.iv_comment_user_Img);
        mTvCommentUserName = view.findViewById(R.id.tv_comment_user_name);
        mTvCommentPraiseCount = view.findViewById(R.id.tv_comment_praise_count);
        mIvLikeComment = view.findViewById(R.id.iv_like_comment);
        mLlLikeComment = view.findViewById(R.id.ll_like_comment);
        mTvCommentContent = view.findViewById(R.id.tv_comment_content);
        mTvCommentTime = view.findViewById(R.id.tv_comment_time);
        mTvHotArticle = view.findViewById(R.id.tv_hot_article);
        mTvDeleteComment = view.findViewById(R.id.tv_delete_comment);
        mLlCommentHead = view.findViewById(R.id.ll_comment_head);
        mLlReplyNumber = view.findViewById(R.id.ll_reply_number);

        mCommentListView = findViewById(R.id.comment_list_view);
        mTvCommentGo = findViewById(R.id.comment_go);

        mCommentListView.addHeaderView(view);

        // The adapter starts empty and is filled by getCommentDetail; articleId is passed on for
        // use by the adapter.
        commentAdapter = new CommentAdapter(mContext, new ArrayList<CommentBean.DataBean.CommentListBean>(), R.layout.kh_item_comment_list, articleId);
        mCommentListView.setAdapter(commentAdapter);

        mCommentListView.setOnLoadMoreListViewListener(this);

        commentAdapter.setOnLikeComment(this);
        commentAdapter.setOnDeleteComment(this);

        mTvCommentGo.setOnClickListener(this);
        mTvDeleteComment.setOnClickListener(this);
        mLlLikeComment.setOnClickListener(this);

        //判断删除按钮是否显示出来
        if (commentName != null && commentName.equals(SetData.getUserName())) {
            mTvDeleteComment.setVisibility(View.VISIBLE);
        } else {
            mTvDeleteComment.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the header from the intent values. onDeleteComment calls it again, which resets the
     * header to those stored values.
     */
    private void initEvent() {
        mLlCommentHead.setVisibility(View.GONE);
        mLlReplyNumber.setVisibility(View.GONE);

        String content = commentContent;
        mTvCommentContent.setText(content);

        // The Glide load is skipped when the activity is finishing.
        if (!((BaseActivity) mContext).isFinishing()) {
            Glide.with(mContext).load(commentHead).asBitmap().placeholder(R.drawable.ic_launcher).into(mIvCommentUserImg);
        }

        mTvCommentUserName.setText(commentName);

        mTvCommentTime.setText(DateUtil.DatetimeDisplay(commentTime));

        // The count is written only when it is positive, so a zero count leaves the text the
        // layout provides.
        if (Integer.parseInt(likeNum) > 0) {
            mTvCommentPraiseCount.setText(likeNum);
        }

        // A commentLike of "1" draws the liked icon and a red count; any other value draws the
        // plain icon with a grey count.
        if (commentLike.equals("1")) {//1:点赞，0：取消点赞
            mIvLikeComment.setBackgroundResource(R.drawable.iv_praise_red);//点赞后的颜色为：tvRed
            mTvCommentPraiseCount.setTextColor(getResources().getColor(R.color.tvRed));
        } else {
            mIvLikeComment.setBackgroundResource(R.drawable.iv_praise);
            mTvCommentPraiseCount.setTextColor(Color.parseColor("#acacac"));
        }

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Once mPage is -1, further load-more events do nothing, so no request goes past the last
        // page.
        if (mPage > 0) {
            mPage++;
            getCommentDetail();
        }
    }


    private void getCommentDetail() {
        /**
         * page是页面参数
         * pageSize是每页几条数据
         */
        sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/getLists/",
                new Object[]{"articleId", articleId, "commentId", commentId, "page", mPage, "pageSize", "20"});

        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    try {
                        // The adapter is cleared before parsing on a page-one reload, so a reload
                        // replaces the list rather than appending to it.
                        if (mPage == 1) {
                            commentAdapter.clear();
                        }

                        CommentBean commentBean = JSON.parseObject(sr.bodyData.toString(), CommentBean.class);


                        if (commentBean != null) {
                            commentBeanList = commentBean.getData().getCommentList();
                            if (commentBeanList != null) {
                                // A response that arrives after mPage has already been set to -1
                                // is dropped without touching the list.
                                if (mPage != -1) {
                                    // A short page still has its rows added, but it ends paging.
                                    // For example, page 1 returns 20 rows (title "20条回复") and page
                                    // 2 returns 7: mPage becomes -1, the total is 27, and
                                    // resetRefresh shows no more data.
                                    if (commentBeanList.size() < 20)
                                        mPage = -1;
                                    commentAdapter.addAll(commentBeanList);

                                    // The title and the hot-comment label both follow the
                                    // adapter's total count, not the size of the last page.
                                    if (commentAdapter.getCount() == 0) {
                                        setTitle("暂无回复");
                                    } else {
                                        setTitle(commentAdapter.getCount() + "条回复");
                                    }

                                    if (commentAdapter.getCount() > 0) {
                                        mIvHotComment.setVisibility(View.VISIBLE);
                                        mTvHotArticle.setText("热门评论");
                                    } else {
                                        mIvHotComment.setVisibility(View.INVISIBLE);
                                        mTvHotArticle.setText("抢先评论");
                                    }
                                }
                            } else {
                                // A null reply list is treated as the end of the data.
                                mPage = -1;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                } else {
                    // A failed request also ends paging; resetRefresh then shows the no-more-data
                    // state.
                    mPage = -1;
                }

                // Runs on every outcome, including the catch path, so the list footer always
                // leaves its loading state.
                resetRefresh();
            }
        };
        sc.startVolley();
    }

    /**
     * 获取完数据更新组件
     */
    public void resetRefresh() {
        // A negative mPage shows the end-of-list footer; otherwise the load-more footer is shown.
        if (mPage < 0) {
            mCommentListView.noMoreData();
        } else {
            mCommentListView.showLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_go:

                AddCommentFragmentDialog addCommentFragmentDialog = AddCommentFragmentDialog.newInstance(articleId, commentId, "commentDetail");
                addCommentFragmentDialog.show(getFragmentManager(), "addComment");

                addCommentFragmentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        //关闭软键盘
                        if (isSoftShowing()) {
                            InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            Objects.requireNonNull(inputMgr).toggleSoftInput(2, 0);
                        }
                    }
                });
                break;

            case R.id.ll_like_comment:
                // The header like is updated locally at once, and the matching request is sent
                // with a listener that ignores the result. For example, with likeNum "3" and
                // commentLike "0", a tap shows 4 and stores "1"; a second tap goes back to 3 and
                // "0".
                if (commentLike.equals("0")) {//显示红色点赞后
                    isLike(true, commentId);
                    mIvLikeComment.setBackgroundResource(R.drawable.iv_praise_red);
                    mTvCommentPraiseCount.setTextColor(getResources().getColor(R.color.tvRed));
                    int i = Integer.parseInt(likeNum);
                    i = i + 1;
                    likeNum = i + "";
                    mTvCommentPraiseCount.setText(i + "");
                    commentLike = "1";
                } else {//显示未点赞
                    isLike(false, commentId);
                    mIvLikeComment.setBackgroundResource(R.drawable.iv_praise);
                    mTvCommentPraiseCount.setTextColor(Color.parseColor("#acacac"));
                    int i = Integer.parseInt(likeNum);
                    i = i - 1;
                    likeNum = i + "";
                    // When the count reaches zero the number is replaced by the label "赞" instead
                    // of showing 0.
                    if (i == 0) {
                        mTvCommentPraiseCount.setText("赞");
                    } else {
                        mTvCommentPraiseCount.setText(i + "");
                    }
                    commentLike = "0";
                }
                break;

            case R.id.tv_delete_comment:
                // Deletes the comment shown in the header. On success the screen closes and two
                // RxBus messages are posted; nothing is done on failure.
                sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/delete",
                        new Object[]{"articleId", articleId, "commentId", commentId});
                sc.serverListener = new ServerControl.ServerListener() {
                    @Override
                    public void serverFinish(ServerResult sr) {
                        if (sr.isContinue) {
                            finish();
                            RxBus.getDefault().post("upd_comment");
                            RxBus.getDefault().post("del_commentNum");
                        }
                    }
                };
                sc.startVolley();
                break;
        }
    }

    /**
     * 评论点赞
     */
    @Override
    public boolean onLikeComment(boolean isLike, String commentId, int position) {
        // Reply likes from the adapter reuse the same endpoints as the header like, with the
        // reply's own commentId.
        isLike(isLike, commentId);

        return false;
    }

    /**
     * 评论点赞接口
     */
    private void isLike(boolean isLike, String commentId) {
        // true calls giveFabulous and false calls cancelFabulous; both send articleId and
        // commentId, and both responses are ignored.
        if (isLike) {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/giveFabulous",
                    new Object[]{"articleId", articleId, "commentId", commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                }
            };
            sc.startVolley();
        } else {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/cancelFabulous",
                    new Object[]{"articleId", articleId, "commentId", commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                }
            };
            sc.startVolley();
        }
    }

    /**
     * 删除自己的评论
     */
    @Override
    public boolean onDeleteComment(boolean isLike, String commentId, int position) {
        // A request is sent only when the flag is true; otherwise this returns false without doing
        // anything.
        if (isLike) {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/delete",
                    new Object[]{"articleId", articleId, "commentId", commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        try {
                            // On success the header is redrawn, paging restarts at page one, other
                            // listeners are told through "upd_comment", and a toast confirms the
                            // delete.
                            initEvent();
                            mPage = 1;
                            getCommentDetail();
                            RxBus.getDefault().post("upd_comment");
                            //toast
                            NToast.shortToast(mContext, "删除成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }
                }
            };
            sc.startVolley();
        }
        return false;
    }

    /**
     * 判断软键盘是否显示
     */
    private boolean isSoftShowing() {
        //获取当前屏幕的大小
        int screenHeight = getWindow().getDecorView().getHeight();
        //创建一个Rect对象
        Rect rect = new Rect();
        //取得可视区域
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //屏幕高度与可视区域底部的差值
        int heightDifference = screenHeight - rect.bottom;

        // A gap between the window height and the bottom of the visible frame that is larger than
        // the navigation bar counts as the keyboard showing. For example, a height of 1920 with a
        // visible bottom of 1200 gives 720, so it reports true.
        int navBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // When the system has no navigation-bar height resource the threshold is 0, so any
        // positive gap counts as the keyboard showing.
        int navBarHeight = navBarId > 0 ? getResources().getDimensionPixelSize(navBarId) : 0;
        boolean isKeyboardShowing = heightDifference > navBarHeight; //判断键盘是否显示在窗口上
        return isKeyboardShowing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the RxBus subscription so that events sent after the screen is gone do not
        // trigger reloads.
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause, so the "评论详情" page is timed in analytics while it is
        // in the foreground.
        MobclickAgent.onPageStart("评论详情");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("评论详情");
    }

}
