/*
 * Shows the first page of comments for one article, with a button that opens the full comment list
 * screen. onCreateView reads the article id from the arguments, loads page 1 through ServerControl
 * and subscribes to two RxBus streams. A comment bean tagged "commentList" is put at the top of
 * the shown list, and an "upd_comment" string reloads it. The fragment also receives like, unlike
 * and delete callbacks from CommentAdapter and sends them to the server; a successful delete
 * reloads the list and posts "del_commentNum". Both bus subscriptions are kept in RxSubscriptions
 * and removed in onDestroy.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.telnono.quanmin.app.ui.activity.CommentListActivity;
import com.telnono.quanmin.app.ui.adapter.CommentAdapter;
import com.telnono.quanmin.app.ui.base.BaseFragment;
import com.telnono.quanmin.app.ui.widget.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.functions.Func1;

public class CommentariesFragment extends BaseFragment implements CommentAdapter.OnLikeComment,CommentAdapter.OnDeleteComment{

    /**
     * Inflated only while null, so a view that is created again reuses the same hierarchy instead
     * of inflating a new one; it is inflated without a parent.
     */
    public View rootView;

    private MyListView mCommentLv; // 评论列表
    private LinearLayout mLlHotComment; // 热门评论
    private TextView mBtMoreCom; // 更多评论
    private View viewLine;

    /**
     * subscription1 carries comment beans and subscription2 carries string events; both are
     * replaced each time initSubscription runs.
     */
    private Subscription subscription1;
    private Subscription subscription2;

    // 文章id
    private String articleId;

    /**
     * Holds only the most recent request; each load, like, unlike or delete call overwrites it.
     */
    private ServerControl sc;

    /**
     * Backs commentAdapter; it is replaced on every successful load and added to by bus events,
     * and stays null until the first load succeeds.
     */
    private List<CommentBean.DataBean.CommentListBean> commentBeanList;

    // 评论适配器
    private CommentAdapter commentAdapter;

    /**
     * Stores the id under "articleId", the key onCreateView reads back, so the fragment should be
     * built here rather than with the bare constructor.
     */
    public static CommentariesFragment getInstance(String articleId) {
        CommentariesFragment commentariesFragment = new CommentariesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        commentariesFragment.setArguments(bundle);
        return commentariesFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.kh_comment_fra, null);
        }
        mLlHotComment = (LinearLayout) rootView.findViewById(R.id.ll_hot_comment);
        mCommentLv = (MyListView) rootView.findViewById(R.id.comment_lv);
        mBtMoreCom = (TextView) rootView.findViewById(R.id.bt_more_com);
        viewLine = rootView.findViewById(R.id.view_line);

        // getArguments() is dereferenced directly, so arguments must already be set, as
        // getInstance does.
        articleId = getArguments().getString("articleId");

        // Starts the first page load; nothing is requested when the id is null or empty.
        initEvent();

        mBtMoreCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentListActivity.starCommentListActivity(getActivity(),articleId);
            }
        });

        initSubscription();

        return rootView;
    }

    private void initSubscription() {
        // The old subscriptions are removed before new ones are created, so repeated calls from
        // onCreateView or onError do not leave several subscribers in RxSubscriptions.
        RxSubscriptions.remove(subscription1);
        RxSubscriptions.remove(subscription2);
        subscription1 = RxBus.getDefault().toObservable(CommentBean.DataBean.CommentListBean.class)
                .map(new Func1<CommentBean.DataBean.CommentListBean, CommentBean.DataBean.CommentListBean>() {
                    @Override
                    public CommentBean.DataBean.CommentListBean call(CommentBean.DataBean.CommentListBean string) {
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<CommentBean.DataBean.CommentListBean>() {
                    @Override
                    protected void onEvent(CommentBean.DataBean.CommentListBean dataBean) {
                        Log.i("RxBus", "onNext--->" + dataBean);
                        // Only beans tagged "commentList" are handled here; any other tag is
                        // ignored.
                        if (dataBean.getListOrDetail().equals("commentList")){
                            // If the first load has not finished yet, there is no list to insert
                            // into, so the list is fetched again instead.
                            if (commentBeanList == null || commentAdapter == null) {
                                initEvent();
                                return;
                            }
                            mLlHotComment.setVisibility(View.VISIBLE);
                            viewLine.setVisibility(View.VISIBLE);
                            // Index 0 puts the newest comment first; the header and divider are
                            // shown because the list is no longer empty.
                            commentBeanList.add(0,dataBean);
                            commentAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Subscribes again after an error, because the failed subscriber receives
                        // no further events.
                        initSubscription();
                    }
                });

        subscription2 = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        // Only "upd_comment" reloads; other strings on the bus are ignored,
                        // including the "del_commentNum" this class posts itself.
                        if (myEvent.equals("upd_comment")){
                            initEvent();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        initSubscription();
                    }
                });

        RxSubscriptions.add(subscription1);
        RxSubscriptions.add(subscription2);

    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        if (!TextUtils.isEmpty(articleId)){
            // 获取评论列表
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/getLists/",
                    new Object[]{"articleId", articleId,"page",1,"pageSize","10"});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    boolean isContinue = sr.isContinue;
                    try {
                        // When isContinue is false, the views and the adapter are left unchanged.
                        if (isContinue) {

                            CommentBean commentBean = JSON.parseObject(sr.bodyData.toString(), CommentBean.class);
                            if (commentBean.getData() != null){
                                //显示点赞评论
                                commentBeanList = commentBean.getData().getCommentList();
                                int commentNum = commentBean.getData().getCommentNum();
                                // The count comes from the server's total, not from the list size,
                                // and it decides whether the header and divider are shown.
                                if (commentNum > 0){
                                    mLlHotComment.setVisibility(View.VISIBLE);
                                    viewLine.setVisibility(View.VISIBLE);
                                }else {
                                    mLlHotComment.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                }

                                //评论条数大于九条显示更多评论
                                if (commentNum > 9){
                                    // For example, a commentNum of 10 shows the "more" button and
                                    // 9 hides it; INVISIBLE still keeps the button's space in the
                                    // layout.
                                    mBtMoreCom.setVisibility(View.VISIBLE);
                                }else {
                                    mBtMoreCom.setVisibility(View.INVISIBLE);
                                }


                                //adapter显示评论列表
                                commentAdapter = new CommentAdapter(mContext, commentBeanList, R.layout.kh_item_comment_list,articleId);
                                // A new adapter is built on every load so that it wraps the list
                                // just parsed, which the RxBus handler later adds to.
                                mCommentLv.setAdapter(commentAdapter);

                                //设置点赞回调
                                commentAdapter.setOnLikeComment(CommentariesFragment.this);
                                //设置删除评论回调
                                commentAdapter.setOnDeleteComment(CommentariesFragment.this);

                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Parse or view errors are printed and reported to Umeng analytics; the
                        // previous list stays on screen.
                        MobclickAgent.reportError(mContext, e);

                    }
                }
            };
            sc.startVolley();
        }
    }

    /**
     * 点赞
     */
    @Override
    public boolean onLikeComment(boolean isLike,String commentId,int postion) {
        // true sends giveFabulous and false sends cancelFabulous; both responses are ignored, so
        // the local display is left to the adapter.
        if (isLike){
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/giveFabulous",
                    new Object[]{"articleId", articleId,"commentId",commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                }
            };
            sc.startVolley();
        }else {
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/cancelFabulous",
                    new Object[]{"articleId", articleId,"commentId",commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                }
            };
            sc.startVolley();
        }
        // The return value is always false, whichever request was sent.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes both subscriptions from RxSubscriptions when the fragment is destroyed; rootView
        // and the fields are not cleared here.
        RxSubscriptions.remove(subscription1);
        RxSubscriptions.remove(subscription2);
    }

    /**
     * 删除评论回调
     */
    @Override
    public boolean onDeleteComment(boolean isLike, String commentId, int postion) {
        // The flag named isLike decides whether a delete request is sent at all; when it is false,
        // nothing happens.
        if (isLike){
            sc = new ServerControl(1, TopAction.getCommentUrl() + "Comment/delete",
                    new Object[]{"articleId", articleId,"commentId",commentId});
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue){
                        // On success the list is reloaded from the server, and "del_commentNum" is
                        // posted so other RxBus subscribers can update their comment count.
                        initEvent();
                        RxBus.getDefault().post("del_commentNum"); // 删除一条评论
                    }
                }
            };
            sc.startVolley();
        }

        return false;
    }
}
