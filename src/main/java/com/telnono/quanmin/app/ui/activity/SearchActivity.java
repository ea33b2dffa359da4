/*
 * Searches news page by page. search() stores the trimmed text as keyword, resets mPage to 1,
 * bumps mSearchId and calls getResult; onLoadMore bumps mPage and calls getResult again. getResult
 * posts keyword, page and pageSize, and its callback drops replies from an older search, clears
 * the adapter on page 1, appends the items found and marks the end when a page comes back short.
 * keyword, mPage and mSearchId are the state these methods share. Views are wired in initView, not
 * in onCreate.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.SearchNewsListAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadMoreListView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own news search: the words typed go to the content server's news/search/, and the
 * articles, videos and pictures found are listed by SearchNewsListAdapter, ten a page, the next
 * page loading at the end of the list. A tapped row opens its detail screen.
 */
public class SearchActivity extends BaseActivity implements LoadMoreListView.OnLoadMoreListViewListener {

    /**
     * Sent as pageSize and also used as the end test: a page with fewer than 10 items is taken as
     * the last.
     */
    private static final int PAGE_SIZE = 10;

    private EditText mEtSearch;
    private LoadMoreListView mLvSearch;
    private TextView mTvNone;
    private SearchNewsListAdapter adapter;
    /**
     * Load-more reuses this stored text, not whatever is in the box at the time.
     */
    private String keyword;
    /**
     * 1 is the first page; -1 means there are no more pages.
     */
    private int mPage = 1;
    /**
     * Bumped by each new search; every request remembers the value current when it was sent.
     */
    private int mSearchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        setTitle("搜索");
    }

    @Override
    public void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLvSearch = (LoadMoreListView) findViewById(R.id.lv_search);
        mTvNone = (TextView) findViewById(R.id.tv_none);
        findViewById(R.id.tv_search).setOnClickListener(this);
        adapter = new SearchNewsListAdapter(this, new ArrayList<TitleBean>(), "gone");
        adapter.setOnClickCallBack(new SearchNewsListAdapter.OnClickCallBack() {
            @Override
            public boolean OnClickCallBack(boolean flage) {
                return false;
            }
        });
        adapter.setOnDeleteCallBack(new SearchNewsListAdapter.OnDeleteCallBack() {
            @Override
            public boolean OnDeleteCallBack(boolean flage, TitleBean bean, List<String> reasons) {
                // Only removes the row from the adapter.
                adapter.remove(bean);
                return false;
            }
        });
        mLvSearch.setAdapter(adapter);
        mLvSearch.setOnLoadMoreListViewListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search as the button; returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) {
            search();
        }
    }

    private void search() {
        String text = mEtSearch.getText().toString().trim();
        // Empty input sends nothing and leaves keyword, page and results as they were.
        if (TextUtils.isEmpty(text)) {
            NToast.shortToast(mContext, "请输入搜索内容");
            return;
        }
        hideSoftInputFromWindow();
        keyword = text;
        // keyword and mPage must be set before getResult, which reads both when building the
        // request.
        mPage = 1;
        mSearchId++;
        getResult();
    }

    private void getResult() {
        // 1 is Volley's Request.Method.POST.
        ServerControl sc = new ServerControl(1, TopAction.getContentUrl() + Constant.SEARCH_CONTENT,
                "keyword", keyword, "page", mPage, "pageSize", PAGE_SIZE);
        final int searchId = mSearchId;
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // E.g. searching "a" then "b" makes mSearchId 1 then 2; a late reply for "a" still
                // carries 1 and is ignored, as is a load-more reply from before the new search.
                if (searchId != mSearchId) {
                    return;
                }
                try {
                    // A failed request leaves this empty and goes through the same path: page 1
                    // clears the list and the end is marked.
                    List<TitleBean> found = new ArrayList<>();
                    if (sr.isContinue) {
                        JSONArray data = sr.bodyData.optJSONArray("data");
                        if (data != null) {
                            found = JSON.parseArray(data.toString(), TitleBean.class);
                        }
                    } else {
                        NToast.shortToast(mContext, "搜索失败，请稍后再试");
                    }
                    // Page 1 replaces the results; later pages append to them.
                    if (mPage == 1) {
                        adapter.clear();
                    }
                    adapter.addAll(found);
                    // E.g. a page of 10 shows the load-more footer; a page of 7 sets mPage to -1
                    // and shows the no-more text. A total that is a multiple of 10 takes one extra
                    // request that returns 0 items.
                    if (found.size() < PAGE_SIZE) {
                        mPage = -1;
                        mLvSearch.noMoreData("暂无更多内容");
                    } else {
                        mLvSearch.showLoadMore();
                    }
                    // Based on the adapter's total across all pages, not on this page alone.
                    mTvNone.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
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
        // Ignored once the end is marked (mPage -1) or before any search (keyword null); otherwise
        // page 1 becomes 2 before the request.
        if (mPage > 0 && keyword != null) {
            mPage++;
            getResult();
        }
    }
}
