/*
 * Shows one article's comments as a paged list, with pull-to-refresh, load-more and an entry that
 * opens a comment dialog. The article comes from the "articleId" extra. mPage is the shared paging
 * state. A value of 1 means reload from scratch and clear the adapter; a positive value is the
 * page to fetch; -1 means the last page was reached, which resetRefresh turns into the footer's
 * no-more-data state. Reloads come from onCreate, the swipe gesture and RxBus comment events
 * tagged "commentList". Like, unlike and delete go to the server, then post string events on
 * RxBus.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

public class CommentListActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListViewListener,
        CommentAdapter.OnLikeComment, CommentAdapter.OnDeleteComment, View.OnClickListener {


    /**
     * Builds the Intent that carries articleId; getCommentListData sends no request when that
     * extra is missing or empty.
     */
    public static void starCommentListActivity(Context context, String articleId) {
        Intent in = new Intent(context, CommentListActivity.class);
        in.putExtra("articleId", articleId);
        context.startActivity(in);
    }

    private LoadMoreListView mLoadListView;
    /**
     * Replaced by each request, so it refers only to the most recently started one.
     */
    private ServerControl sc;

    private CommentAdapter commentAdapter;
    /**
     * Holds only the last page received; the adapter keeps the accumulated rows.
     */
    private List<CommentBean.DataBean.CommentListBean> commentList;

    /**
     * One-based page to request next, or -1 once a short or empty page has been received.
     */
    private int mPage;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String articleId;
    private TextView mTvCommentGo;
    private Subscription subscription;
    private LinearLayout mLlNoneComment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_comment);
        setSensitivity(0.2f);
        setTitle("全部评论");
        // Must run first, because the refresh indicator and the first request use views and
        // articleId that initView sets up.
        initView();
        mSwipeRefreshLayout.setRefreshing(true);
        mPage = 1;
        getCommentListData();
        initSubscription();
    }

    /**
     * Removing before subscribing keeps a single comment listener registered, including when
     * onError calls back in here to re-subscribe.
     */
    private void initSubscription() {
        /**
         * 订阅评论事件，先移除旧的订阅再重新订阅
         */
        RxSubscriptions.remove(subscription);
        // The map step returns each bean unchanged, so the subscriber gets the posted object
        // itself.
        subscription = RxBus.getDefault()
                .toObservable(CommentBean.DataBean.CommentListBean.class)
                .map((Func1<CommentBean.DataBean.CommentListBean, CommentBean.DataBean.CommentListBean>) commentListBean -> commentListBean)
                .subscribe(new RxBusSubscriber<CommentBean.DataBean.CommentListBean>() {
                    @Override
                    protected void onEvent(CommentBean.DataBean.CommentListBean commentListBean) {
                        Log.i("RxBus", "onNext--->" + commentListBean);
                        // Only events tagged "commentList" trigger a reload from page 1; events
                        // with any other tag are ignored here.
                        if (commentListBean.getListOrDetail().equals("commentList")) {
                            mPage = 1;
                            getCommentListData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        //出错后重新订阅
                        initSubscription();
                    }
                });
        // Registered so that onDestroy can remove it through the same RxSubscriptions call.
        RxSubscriptions.add(subscription);
    }

    @Override
    public void initView() {
        mPage = 1;
        // Read before the adapter is built, because the adapter is also given articleId.
        articleId = getIntent().getStringExtra("articleId");
        mTvCommentGo = findViewById(R.id.comment_go);
        mLlNoneComment = findViewById(R.id.ll_none_comment);
        mLoadListView = findViewById(R.id.load_list_view);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mLoadListView.setOnLoadMoreListViewListener(this);
        //评论列表
        commentAdapter = new CommentAdapter(mContext, new ArrayList<>(), R.layout.kh_item_comment_list, articleId);
        // The adapter starts empty and is filled by the first response.
        mLoadListView.setAdapter(commentAdapter);

        commentAdapter.setOnLikeComment(this);
        commentAdapter.setOnDeleteComment(this);
        mTvCommentGo.setOnClickListener(this);
        mLlNoneComment.setOnClickListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.tvRed));
        // The refresh listener is attached inside a Runnable posted to the layout, so it is
        // registered on a later pass of the message loop rather than during onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // 设置下拉刷新监听
                mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting to page 1 makes the response handler clear the adapter before
                        // adding rows, so pulled rows replace the list instead of appending.
                        mPage = 1;
                        getCommentListData();
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.comment_go:
            // Both the bottom entry and the empty-state view open the same dialog; "commentList"
            // is the same tag the RxBus handler in initSubscription checks for.
            case R.id.ll_none_comment:
                AddCommentFragmentDialog addCommentFragmentDialog = AddCommentFragmentDialog.newInstance(articleId, "", "commentList");
                addCommentFragmentDialog.show(getFragmentManager(), "addComment");
                addCommentFragmentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // toggleSoftInput flips the keyboard state, so it is called only while the
                        // keyboard is showing; that turns the toggle into a hide.
                        if (isSoftShowing()) {
                            InputMethodManager inputMgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            Objects.requireNonNull(inputMgr).toggleSoftInput(2, 0);
                        }
                    }
                });
                break;
        }
    }

    /**
     * A gap between the decor view height and the bottom of the visible frame that is larger than
     * the navigation bar height counts as the keyboard showing. For example, a 1920 height with a
     * visible bottom of 1200 leaves a 720 gap, so this returns true.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        final int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // When the system has no navigation-bar dimension, the height is 0, so any gap at the
        // bottom counts as a keyboard.
        int navBarResId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navBarHeight = navBarResId > 0 ? getResources().getDimensionPixelSize(navBarResId) : 0;
        return screenHeight - rect.bottom > navBarHeight;
    }

    private void getCommentListData() {
        // An empty articleId sends nothing, and the refresh indicator is left as it was.
        if (!TextUtils.isEmpty(articleId)) {
            // Requests page mPage with a page size of 20, the same size the handler compares
            // against to detect the last page.
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/getLists/",
                    "articleId", articleId, "page", mPage, "pageSize", "20");
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        try {
                            CommentBean commentBean = JSON.parseObject(sr.bodyData.toString(), CommentBean.class);
                            if (commentBean != null) {
                                // Only page 1 clears the adapter; later pages append to it.
                                if (mPage == 1) {
                                    //因为复用一个adapter,先清空,再加载.
                                    commentAdapter.clear();
                                }
                                commentList = commentBean.getData().getCommentList();
                                if (commentList != null && commentList.size() > 0) {
                                    // A page shorter than the page size ends paging; for example,
                                    // 7 rows sets mPage to -1 and resetRefresh shows the
                                    // no-more-data footer.
                                    if (commentList.size() < 20) {
                                        mPage = -1;
                                    }
                                    commentAdapter.addAll(commentList);
                                    mLlNoneComment.setVisibility(View.GONE);
                                } else {
                                    // An empty page also ends paging.
                                    mPage = -1;
                                }
                                // The empty state depends on the adapter total rather than this
                                // page, so an empty third page still keeps earlier rows visible.
                                if (commentAdapter.getCount() > 0) {
                                    mLlNoneComment.setVisibility(View.GONE);
                                } else {
                                    mLlNoneComment.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null bean shows the empty state and leaves mPage unchanged.
                                mLlNoneComment.setVisibility(View.VISIBLE);
                            }
                            resetRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                            // A parse failure still stops the spinner and resets the footer from
                            // the current mPage.
                            resetRefresh();
                        }
                    } else {
                        // A failed request steps mPage back and frees the footer, so the next
                        // load-more asks for the same page again.
                        if (mPage > 1) {
                            mPage--;
                            mLoadListView.showLoadMore();
                        }
                        if (commentAdapter.getCount() > 0) {
                            mLlNoneComment.setVisibility(View.GONE);
                        } else {
                            mLlNoneComment.setVisibility(View.VISIBLE);
                        }
                        // Only the spinner is stopped here; resetRefresh is not called on this
                        // path.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            };
            sc.startVolley();
        }
    }

    /**
     * Stops the spinner, then sets the footer from mPage: a negative value marks the end of the
     * list, and any other value re-arms load-more.
     */
    public void resetRefresh() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mPage < 0) {
            mLoadListView.noMoreData("");
        } else {
            mLoadListView.showLoadMore();
        }
    }


    @Override
    public void onLoadMore() {
        // The guard stops requests after the last page (mPage -1). Otherwise the page advances
        // before the fetch, for example from 2 to 3, and a failed fetch steps it back.
        if (mPage > 0){
            mPage++;
            getCommentListData();
        }
    }

    @Override
    public boolean onLikeComment(boolean isLike, String commentId, int position) {
        if (isLike) {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/giveFabulous",
                    "articleId", articleId, "commentId", commentId);
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        try {
                            if (position < 10) {
                                RxBus.getDefault().post("upd_comment");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }

                }
            };
            sc.startVolley();
        } else {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/cancelFabulous",
                    "articleId", articleId, "commentId", commentId);
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        try {
                            if (position < 10) {
                                RxBus.getDefault().post("upd_comment");
                            }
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

    @Override
    public boolean onDeleteComment(boolean isLike, String commentId, int position) {
        if (isLike) {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/delete",
                    "articleId", articleId, "commentId", commentId);
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        try {
                            RxBus.getDefault().post("del_commentNum");
                            RxBus.getDefault().post("upd_comment");
                            commentAdapter.remoeObj(commentAdapter.getItem(position));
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

    @Override
    protected void onDestroy() {
        // Drops the RxBus subscription so that no comment events reach the activity after it is
        // destroyed.
        super.onDestroy();
        //取消订阅
        RxSubscriptions.remove(subscription);
    }
}
