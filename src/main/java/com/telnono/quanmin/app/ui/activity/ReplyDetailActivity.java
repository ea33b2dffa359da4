/*
 * Shows one comment and the replies to it, paged through the comment server. onCreate reads the
 * article and comment ids from the intent, builds a header view and a load-more list in initV,
 * then calls getCommentDetail. Each response fills the header (article title, author, the
 * comment's content, avatar and like state) and adds that page of replies to the adapter. The
 * mPage field is shared by onLoadMore, the response handler, the RxBus listener and resetRefresh:
 * it holds the next page to fetch, or -1 once paging has stopped. Likes and deletes are posted
 * through ServerControl, and the field sc always holds only the latest request.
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
import com.telnono.quanmin.app.server.bean.ReplyDetailBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.ReplyDetailAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadMoreListView;
import com.telnono.quanmin.app.ui.widget.dialog.AddCommentFragmentDialog;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

/**
 * Acts as the callback target for the adapter's like and delete events, for clicks on the header
 * and input bar, and for the list's load-more trigger.
 */
public class ReplyDetailActivity extends BaseActivity implements ReplyDetailAdapter.OnLikeComment, ReplyDetailAdapter.OnDeleteComment, View.OnClickListener,
        LoadMoreListView.OnLoadMoreListViewListener {
    private String articleId;
    private LoadMoreListView mCommentListView;
    private ReplyDetailAdapter replyDetailAdapter;
    private ServerControl sc;
    /**
     * Page number sent as "page". Page 1 clears the adapter when its response arrives. A value of
     * -1 stops further load-more requests and makes resetRefresh show the no-more-data footer.
     */
    private int mPage = 1;
    private TextView mTvCommentGo, mTvDeleteComment, mTvReplyNumber, mTvHotArticle, mTvCommentAuthor, mTvCommentAddtime;
    private String commentId, keyBoard;
    private TextView mTvCommentUserName, mTvCommentPraiseCount, mTvCommentTitle;
    private ImageView mIvLikeComment;
    private TextView mTvCommentContent, mTvCommentTime, mTvReplyMe;
    private CircleImageView mIvCommentUserImg;
    /**
     * Local like count for the header comment, copied from the server and then changed by each
     * like or unlike click.
     */
    private int thumbsUp;
    /**
     * Like flag for the header comment: 1 means liked, 0 means not liked. The click handler reads
     * it to choose between liking and unliking.
     */
    private int isThumbsUp;
    private TextView mTvNoneComment;
    private LinearLayout mLlCommentHead;
    private LinearLayout mLlReplyNumber, mLlCommentd, mLlLikeComment;
    /**
     * Most recent parsed response. It stays null until the first successful parse, and the header
     * click handler does nothing until then.
     */
    private ReplyDetailBean replyDetailBean;
    private ImageView mIvHotComment;
    /**
     * The RxBus subscription. It is replaced on every initSubscription call and removed in
     * onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);

        Intent intent = getIntent();
        if (intent != null) {
            commentId = intent.getStringExtra("commentId");
            articleId = intent.getStringExtra("articleId");
            keyBoard = intent.getStringExtra("keyBoard");
            // The extra "shot" opens the add-comment dialog as soon as the screen opens; any other
            // value hides the keyboard instead. The extra must be present, because equals is
            // called on it directly.
            if (keyBoard.equals("shot")) {
                // 跳转添加评论页面
                AddCommentFragmentDialog addCommentFragmentDialog = AddCommentFragmentDialog.newInstance(articleId, commentId, "commentDetail");
                addCommentFragmentDialog.show(getFragmentManager(), "addComment");

                // When the dialog closes, the keyboard may still be up. toggleSoftInput flips its
                // visibility, so it is called only when isSoftShowing reports the keyboard as
                // open, which closes it.
                addCommentFragmentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isSoftShowing()) {
                            InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            Objects.requireNonNull(inputMgr).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                });
            } else {
                hideSoftInputFromWindow();
            }
            // initV has to run before getCommentDetail, because the response handler writes into
            // the header views and the adapter created there.
            initV();

            getCommentDetail();
        }
        // The RxBus subscription is set up even when there is no intent, so reload events are
        // still received.
        initSubscription();
    }

    // 初始化RxBus接收消息
    private void initSubscription() {
        // Drops any earlier subscription before creating a new one. Without this, the resubscribe
        // in onError would leave the failed subscription registered next to its replacement.
        RxSubscriptions.remove(subscription);
        // Listens for every String posted on the bus. The map step passes each value through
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
                        // Only "commentList" reloads the screen, starting again from page 1. Other
                        // strings are ignored, including the "refreshReply" event that this class
                        // posts after a delete.
                        if (myEvent.equals("commentList")) {
                            mPage = 1;
                            getCommentDetail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error the subscriber no longer receives events, so it is
                        // rebuilt by calling initSubscription again.
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // 重新订阅
                        initSubscription();
                    }
                });

        RxSubscriptions.add(subscription);
    }

    /**
     * Opens this screen with the three values that onCreate reads back. Passing "shot" as keyBoard
     * opens the comment input right away.
     */
    public static void startReplyDetailActivity(Context mContext, String keyBoard, String articleId, String commentId) {
        Intent in = new Intent(mContext, ReplyDetailActivity.class);
        in.putExtra("keyBoard", keyBoard);
        in.putExtra("commentId", commentId);
        in.putExtra("articleId", articleId);
        mContext.startActivity(in);
    }

    private void initV() {
        // The header is inflated without a parent and later added as a list header view, so it
        // scrolls together with the replies.
        View view = View.inflate(mContext, R.layout.comment_detail_head, null);
        mIvHotComment = (ImageView) view.findViewById(R.id.iv_hot_comment);
        mIvCommentUserImg = (CircleImageView) view.findViewById(R.id.iv_comment_user_Img);

        mTvCommentUserName = (TextView) view.findViewById(R.id.tv_comment_user_name);
        mTvCommentPraiseCount = (TextView) view.findViewById(R.id.tv_comment_praise_count);
        mIvLikeComment = (ImageView) view.findViewById(R.id.iv_like_comment);
        mLlLikeComment = (LinearLayout) view.findViewById(R.id.ll_like_comment);
        mTvCommentContent = (TextView) view.findViewById(R.id.tv_comment_content);
        mTvCommentTime = (TextView) view.findViewById(R.id.tv_comment_time);

        mTvHotArticle = (TextView) view.findViewById(R.id.tv_hot_article);
        mTvDeleteComment = (TextView) view.findViewById(R.id.tv_delete_comment);

        mLlCommentHead = (LinearLayout) view.findViewById(R.id.ll_comment_head);
        mTvCommentAuthor = (TextView) view.findViewById(R.id.tv_comment_author);
        mTvCommentAddtime = (TextView) view.findViewById(R.id.tv_comment_addtime);
        mTvCommentTitle = (TextView) view.findViewById(R.id.tv_comment_title);

        mLlReplyNumber = (LinearLayout) view.findViewById(R.id.ll_reply_number);
        mTvReplyNumber = (TextView) view.findViewById(R.id.tv_reply_number);
        mTvReplyMe = (TextView) view.findViewById(R.id.tv_replay_me);

        // These views come from the activity layout, unlike the header views above, which come
        // from the inflated head layout.
        mCommentListView = (LoadMoreListView) findViewById(R.id.comment_list_view);
        mTvCommentGo = (TextView) findViewById(R.id.comment_go);
        mTvNoneComment = (TextView) findViewById(R.id.tv_none_comment);
        mLlCommentd = (LinearLayout) findViewById(R.id.ll_commentd);

        // The header is added before setAdapter, and the adapter starts empty; getCommentDetail
        // fills it.
        mCommentListView.addHeaderView(view);
        replyDetailAdapter = new ReplyDetailAdapter(mContext, articleId, getFragmentManager(), new ArrayList<ReplyDetailBean.DataBean.OthersBean>(), R.layout
                .kh_item_comment_list);
        mCommentListView.setAdapter(replyDetailAdapter);
        mCommentListView.setOnLoadMoreListViewListener(this);

        replyDetailAdapter.setOnLikeComment(this);
        replyDetailAdapter.setOnDeleteComment(this);

        mTvCommentGo.setOnClickListener(this);
        mTvDeleteComment.setOnClickListener(this);
        mLlLikeComment.setOnClickListener(this);
        // Opens the article in a viewer chosen by i_type: 2 opens the video player, 3 opens the
        // image pager, and 1 or any other value opens the web article view.
        mLlCommentHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyDetailBean == null) {
                    return;
                }
                int i_type = replyDetailBean.getData().getI_type();
                if (i_type == 1) {
                    ArticleDetailActivity.startWebActivity(mContext, "", "100", articleId, "");
                } else if (i_type == 2) {
                    // 跳转视频播放页面
                    VideoPlayerActivity.startVideoActivity(mContext, "100", articleId, "");
                } else if (i_type == 3) {
                    ImagePagerActivity.startImagePagerActivity(mContext, "100", articleId, "");
                } else {
                    ArticleDetailActivity.startWebActivity(mContext, "", "100", articleId, "");
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // Advances to the next page only while paging is active. For example, page 2 becomes 3 and
        // is requested. Once mPage is -1, load-more triggers are ignored until an RxBus reload
        // sets it back to 1.
        if (mPage > 0) {
            mPage += 1;
            getCommentDetail();
        }
    }

    private void getCommentDetail() {
        // Requests one page of up to 20 replies for this comment. The size matches the "< 20"
        // check in the handler, which detects the last page.
        sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/getNoticeComment/", new Object[]{
                "articleId", articleId, "commentId", commentId, "page", mPage, "pageSize", "20"});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                setTitle("评论回复");
                if (sr.isContinue) {
                    try {
                        // Clearing only on page 1 makes a reload replace the list, while later
                        // pages append to it.
                        if (mPage == 1) {
                            replyDetailAdapter.clear();
                        }
                        replyDetailBean = JSON.parseObject(sr.bodyData.toString(), ReplyDetailBean.class);
                        if (replyDetailBean != null) {

                            // The header fields are overwritten on every page, with the same
                            // comment's values each time.
                            int addTime = replyDetailBean.getData().getAddtime();
                            String author = replyDetailBean.getData().getAuthor();
                            String title = replyDetailBean.getData().getTitle();
                            ReplyDetailBean.DataBean.MyBean myBean;
                            List<ReplyDetailBean.DataBean.OthersBean> othersBeans;
                            myBean = replyDetailBean.getData().getMy();
                            othersBeans = replyDetailBean.getData().getOthers();

                            // addtime arrives as an int and is turned into a string for DateUtil.
                            mTvCommentAddtime.setText(DateUtil.DatetimeDisplay(addTime + ""));
                            mTvCommentAuthor.setText(author);
                            mTvCommentTitle.setText(title);
                            if (myBean != null) {
                                mTvCommentContent.setText(myBean.getContent());
                                if (!((BaseActivity) mContext).isFinishing()) {
                                    Glide.with(mContext).load(myBean.getHeadPortrait()).asBitmap().placeholder(R.drawable.ic_launcher).into(mIvCommentUserImg);
                                }
                                mTvCommentUserName.setText(myBean.getAlias());
                                mTvCommentTime.setText(DateUtil.DatetimeDisplay(myBean.getCommentTime()));
                                thumbsUp = myBean.getThumbsUp();
                                // The count is written only when it is positive. At zero, the text
                                // already in the view is left as it is.
                                if (thumbsUp > 0) {
                                    mTvCommentPraiseCount.setText(thumbsUp + "");
                                }
                                isThumbsUp = myBean.getIsThumbsUp();
                                // Sets the red icon and text for a liked comment, or the grey ones
                                // otherwise, so the header matches the server's flag.
                                if (myBean.getIsThumbsUp() == 1) {
                                    mIvLikeComment.setBackgroundResource(R.drawable.iv_praise_red);
                                    mTvCommentPraiseCount.setTextColor(getResources().getColor(R.color.tvRed));
                                } else {
                                    mIvLikeComment.setBackgroundResource(R.drawable.iv_praise);
                                    mTvCommentPraiseCount.setTextColor(Color.parseColor("#acacac"));
                                }
                            }

                            // Paging rule: a full page of 20 keeps mPage, so the next load-more
                            // asks for mPage + 1. For example, 7 replies on page 2 sets mPage to
                            // -1. An empty or missing list also stops paging.
                            if (othersBeans != null) {
                                if (othersBeans.size() == 0) {
                                    // An empty page after page 1 leaves the label from the earlier
                                    // page in place. Only an empty first page shows the "no
                                    // replies" text.
                                    if (mPage == 1) {
                                        mTvReplyNumber.setText("暂无回复");
                                        mTvReplyMe.setVisibility(View.GONE);
                                    }
                                } else {
                                    // The label counts the replies in the page just received; for
                                    // example, a page of 20 shows "20条".
                                    mTvReplyNumber.setText(othersBeans.size() + "条");
                                    mTvReplyMe.setVisibility(View.VISIBLE);
                                }
                                if (othersBeans.size() > 0) {
                                    mTvHotArticle.setText("热门回复");
                                    mIvHotComment.setVisibility(View.VISIBLE);
                                    if (othersBeans.size() < 20) {
                                        mPage = -1;
                                    }
                                    replyDetailAdapter.addAll(othersBeans);
                                } else {
                                    mPage = -1;
                                }
                            } else {
                                mPage = -1;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                } else {
                    // On a failed response with no replies loaded, the list and input bar are
                    // hidden and the empty notice is shown. Paging stops either way.
                    if (replyDetailAdapter.getCount() == 0) {
                        mTvNoneComment.setVisibility(View.VISIBLE);
                        mCommentListView.setVisibility(View.GONE);
                        mLlCommentd.setVisibility(View.GONE);
                    }
                    mPage = -1;
                }
                // Runs after every response, successful or not, so the list footer always reflects
                // the final value of mPage.
                resetRefresh();
            }
        };
        sc.startVolley();
    }

    /**
     * Switches the list footer between "no more data" (when mPage is negative) and the load-more
     * prompt.
     */
    public void resetRefresh() {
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
                // Opens the same comment dialog as the "shot" path in onCreate, including the same
                // keyboard handling on dismiss.
                AddCommentFragmentDialog addCommentFragmentDialog = AddCommentFragmentDialog.newInstance(articleId, commentId, "commentDetail");
                addCommentFragmentDialog.show(getFragmentManager(), "addComment");
                addCommentFragmentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isSoftShowing()) {
                            InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            Objects.requireNonNull(inputMgr).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                });
                break;
            case R.id.ll_like_comment:
                // 点赞
                if (isThumbsUp == 0) {
                    // 调用点赞接口
                    isLike(true, commentId);
                    mIvLikeComment.setBackgroundResource(R.drawable.iv_praise_red);
                    mTvCommentPraiseCount.setTextColor(getResources().getColor(R.color.tvRed));
                    thumbsUp++;
                    mTvCommentPraiseCount.setText(thumbsUp + "");
                    isThumbsUp = 1;
                } else {
                    // 调用取消点赞接口
                    isLike(false, commentId);
                    mIvLikeComment.setBackgroundResource(R.drawable.iv_praise);
                    mTvCommentPraiseCount.setTextColor(Color.parseColor("#acacac"));
                    thumbsUp--;
                    // When an unlike brings the count to 0, the text "赞" replaces the number.
                    if (thumbsUp == 0) {
                        mTvCommentPraiseCount.setText("赞");
                    } else {
                        mTvCommentPraiseCount.setText(thumbsUp + "");
                    }
                    isThumbsUp = 0;
                }
                break;
            case R.id.tv_delete_comment:
                // 删除评论
                sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/delete", new Object[]{
                        "articleId", articleId, "commentId", commentId});
                sc.serverListener = new ServerControl.ServerListener() {
                    @Override
                    public void serverFinish(ServerResult sr) {
                        if (sr.isContinue) {
                            finish();
                            RxBus.getDefault().post("refreshReply");
                        }
                    }
                };
                sc.startVolley();
                break;
        }
    }

    // 点赞与取消点赞
    private void isLike(boolean isLike, String commentId) {
        if (isLike) {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/giveFabulous", new Object[]{
                    "articleId", articleId, "commentId", commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                }
            };
            sc.startVolley();
        } else {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/cancelFabulous", new Object[]{
                    "articleId", articleId, "commentId", commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                }
            };
            sc.startVolley();
        }
    }

    /**
     * 获取软键盘状态
     *
     * @return 软键盘是否显示
     */
    private boolean isSoftShowing() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as showing when the visible frame ends above the bottom of the app
        // display area. For example, a height of 1920 with rect.bottom 1100 gives 820, so this
        // returns true. A difference of zero or less means nothing covers the bottom of the window.
        return screenHeight - rect.bottom > 0;
    }


    @Override
    public boolean onLikeComment(boolean isLike, final String commentId) {
        isLike(isLike, commentId);
        return false;
    }

    @Override
    public boolean onDeleteComment(boolean isLike, final int position, final String commentId) {
        // A delete request is sent only when the flag is true. The row at position is removed in
        // serverFinish after a successful response.
        if (isLike) {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/delete", new Object[]{
                    "articleId", articleId, "commentId", commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        replyDetailAdapter.remoeObj(replyDetailAdapter.getItem(position));
                        replyDetailAdapter.notifyDataSetChanged();
                    }
                }
            };
            sc.startVolley();
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscription so that RxBus events stop reaching this finished activity.
        RxSubscriptions.remove(subscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing for this screen. The matching onPageEnd call is in onPause.
        MobclickAgent.onPageStart("回复详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("回复详情");
    }
}
