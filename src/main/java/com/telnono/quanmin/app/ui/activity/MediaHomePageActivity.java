/*
 * Builds an author page from two independent requests started together in onCreate: one fills the
 * header and the follow button, the other pages through the author's articles into the list. The
 * follow button stays hidden until the header request succeeds, and its state comes from the local
 * Attention table by mediaId, not from the server. mPage is shared by getArticles and onLoadMore:
 * it names the page last asked for, drops back after a failed later page, and becomes -1 once a
 * short page shows the list has ended.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.AttentionDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.SearchNewsListAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.LoadMoreListView;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An author's home page ("mediaId"): the author from media/info/, the follow button (Follow/post,
 * Follow/put and the Attention table, as on the article screen; it needs a sign-in), and the
 * author's articles from media/list/, ten a page, listed like the feed.
 */
public class MediaHomePageActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListViewListener {

    /**
     * Also the end-of-list test: a page holding fewer than this many articles is taken as the
     * last.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Starts the page for one author; the id travels as the "mediaId" extra, which onCreate reads
     * back and sends with both requests.
     */
    public static void startHomePageActivity(Context context, String mediaId) {
        Intent in = new Intent(context, MediaHomePageActivity.class);
        in.putExtra("mediaId", mediaId);
        context.startActivity(in);
    }

    private String mediaId;
    /**
     * Null until media/info/ answers with a userinfo object; onClick ignores taps on the follow
     * button while it is null, and the follow helpers receive it as the author.
     */
    private TitleBean mediaBean;
    private AttentionDao attentionDao;
    private CircleImageView mIvHead;
    private TextView mTvName;
    private TextView mTvAttention;
    private LoadMoreListView mListView;
    private SearchNewsListAdapter adapter;
    /**
     * Page last requested, starting at 1; -1 means no more pages, which makes onLoadMore do
     * nothing.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_home_page);
        setTitle("作者主页");
        mediaId = getIntent().getStringExtra("mediaId");
        // Opened before the requests go out, since the header callback and the follow clicks both
        // look the author up in it.
        attentionDao = DBManager.getInstance(mContext).getDaoSession().getAttentionDao();
        getMediaInfo();
        getArticles();
    }

    @Override
    public void initView() {
        mIvHead = (CircleImageView) findViewById(R.id.iv_user_icon);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAttention = (TextView) findViewById(R.id.article_detail_attention);
        mListView = (LoadMoreListView) findViewById(R.id.listview);
        mTvAttention.setOnClickListener(this);
        adapter = new SearchNewsListAdapter(this, new ArrayList<TitleBean>(), "gone");
        // Row taps need no handling here, so the callback only returns false.
        adapter.setOnClickCallBack(new SearchNewsListAdapter.OnClickCallBack() {
            @Override
            public boolean OnClickCallBack(boolean flage) {
                return false;
            }
        });
        // Deleting a row only drops it from this list; no request or table change is made here.
        adapter.setOnDeleteCallBack(new SearchNewsListAdapter.OnDeleteCallBack() {
            @Override
            public boolean OnDeleteCallBack(boolean flage, TitleBean bean, List<String> reasons) {
                adapter.remove(bean);
                return false;
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnLoadMoreListViewListener(this);
    }

    private void getMediaInfo() {
        // The info endpoint takes paging parameters, but only the userinfo part of its answer is
        // used, so page is fixed at 1.
        ServerControl sc = new ServerControl(1, TopAction.getContentUrl() + Constant.MEDIA_HOMEPAGE, "mediaId", mediaId, "page", 1);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // A failed request or a body without data leaves the header untouched and the
                    // follow button hidden.
                    JSONObject data = sr.isContinue ? sr.bodyData.optJSONObject("data") : null;
                    if (data != null && data.optJSONObject("userinfo") != null) {
                        // The author is parsed into the same TitleBean type the feed uses, so
                        // alias and headimg come from its fields; only the first head image is
                        // shown.
                        mediaBean = JSON.parseObject(data.optJSONObject("userinfo").toString(), TitleBean.class);
                        mTvName.setText(mediaBean.getAlias());
                        setTitle(mediaBean.getAlias());
                        if (mediaBean.getHeadimg() != null && mediaBean.getHeadimg().size() > 0) {
                            Glide.with(mContext).load(mediaBean.getHeadimg().get(0)).placeholder(R.drawable.ic_launcher).into(mIvHead);
                        }
                        // Followed means a row with this mediaId exists locally; this call also
                        // makes the button visible for the first time.
                        showAttention(attentionDao.load(mediaId) != null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    private void getArticles() {
        // Sends the current mPage, so onLoadMore must raise it before calling here.
        ServerControl sc = new ServerControl(1, TopAction.getContentUrl() + Constant.MEDIA_ARTICLE, "mediaId", mediaId, "page", mPage, "pageSize", PAGE_SIZE);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    List<TitleBean> articles = new ArrayList<>();
                    // On failure a later page is rolled back so the next load-more asks for the
                    // same page again: a failed page 3 returns mPage to 2, and the next scroll
                    // sends 3 once more. Page 1 stays at 1.
                    if (!sr.isContinue) {
                        if (mPage > 1) {
                            mPage--;
                        }
                        mListView.showLoadMore();
                        return;
                    }
                    JSONArray data = sr.isContinue ? sr.bodyData.optJSONArray("data") : null;
                    if (data != null) {
                        articles = JSON.parseArray(data.toString(), TitleBean.class);
                    }
                    adapter.addAll(articles);
                    // A short page ends the list: 7 articles on page 2 set mPage to -1 and show
                    // the no-more footer. A full last page of exactly 10 costs one more request,
                    // which returns fewer and ends it then.
                    if (articles.size() < PAGE_SIZE) {
                        mPage = -1;
                        mListView.noMoreData("暂无更多内容");
                    } else {
                        mListView.showLoadMore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onLoadMore() {
        // Skips the request once mPage is -1.
        if (mPage > 0) {
            mPage++;
            getArticles();
        }
    }

    /**
     * Only changes looks: grey outline with "已关注" when followed, red with "关注" otherwise; it
     * changes no data.
     */
    private void showAttention(boolean followed) {
        mTvAttention.setVisibility(View.VISIBLE);
        mTvAttention.setText(followed ? "已关注" : "关注");
        mTvAttention.setBackgroundResource(followed ? R.drawable.stroke_gray : R.drawable.roll_wd_red);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.article_detail_attention && mediaBean != null) {
            // Without a signed-in user id the tap opens LoginWxActivity instead of following.
            if (TextUtils.isEmpty(SetData.getUserID())) {
                startActivity(LoginWxActivity.class);
            } else if (attentionDao.load(mediaId) != null) {
                LoadDialog.show(mContext);
                FunctionManage.cancelAttention(mContext, mediaBean, mTvAttention, attentionDao);
            } else {
                LoadDialog.show(mContext);
                FunctionManage.isAttention(mContext, mediaBean, DateUtil.getNowTime(), mTvAttention, attentionDao);
            }
        }
    }
}
