/*
 * Shows the user's share income: two totals and a list of income records loaded page by page while
 * the user scrolls. initFindView binds the views and shows the loading fragment. initData then
 * requests one page at offset from, of size fromSize. Its callback appends the page to
 * shareIncomeAll and creates or refreshes the adapter. The scroll listener from initEvent advances
 * from and calls initData again at the bottom, guarded by loadingMore. The screen switches between
 * a content view, a blank view for zero records and an error view with retry, and the title bar
 * turns transparent or red as the page scrolls.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.ShareHighIncomeBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.MyShareMoneyRecyclerAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.ListLoadFragment;
import com.telnono.quanmin.app.ui.widget.ArticleScrollview;
import com.telnono.quanmin.app.ui.widget.MyRecyclerView;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShareIncomeActivity extends BaseActivity implements View.OnClickListener,
		Constant, MyShareMoneyRecyclerAdapter.ShareMoneyGo, BaseQuickAdapter.RequestLoadMoreListener {

	private ArticleScrollview scroll_view;
	private TextView mWhatCoin;
	private TextView mWhatArticle;
	private Button mBtShare;
	/**
	 * Offset of the next page. Each scroll-triggered load adds fromSize first, so successive
	 * requests ask for from 0, 10, 20 and so on.
	 */
	private int from = 0;
	private int fromSize = 10;
	/**
	 * True while a scroll-triggered request is pending, so repeated scroll events at the bottom do
	 * not send duplicate requests. It is reset at the start of every callback.
	 */
	private boolean loadingMore = false;
	private ScrollView mSrNoEmptyView;
	private ScrollView mScrollBlank;
	/**
	 * Holds only the most recent page. When it is null or empty, scroll loading stops.
	 */
	private List<ShareHighIncomeBean.DataBean.ShareIncomeBean> shareIncome;
	private LinearLayoutManager manager;
	private MyShareMoneyRecyclerAdapter adapter;
	private MyRecyclerView recyclerView;
	/**
	 * Accumulates every loaded page. The adapter is built on this same list, so
	 * notifyDataSetChanged shows the appended rows.
	 */
	private List<ShareHighIncomeBean.DataBean.ShareIncomeBean> shareIncomeAll = new ArrayList<>();
	private RelativeLayout mRlTopTitle;
	private ListLoadFragment mLoadLayout;
	private ImageView mIvBlank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_income);
		setSensitivity(0.2f);
		ImmersionBar.with(this).statusBarView(R.id.task_top_view).statusBarDarkFont(false).statusBarColor(R.color.tvRedNoChange).init();
		initFindView();
		scroll_view.smoothScrollTo(0, 0);
		setImmersiondefault();
		initEvent();
		initData();
		FunctionManage.statisticalPvUv(mContext, "MyShareIncomePage");
	}

	private void initData() {
		// Parameters alternate key and value: "from" then its offset, "size" then the page size.
		ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Highshare/forwardincome/", new Object[]{
				"from", from,
				"size", fromSize
		});
		sc.serverListener = new ServerControl.ServerListener() {
			@Override
			public void serverFinish(ServerResult sr) {
				// Reset before anything that can throw, so a failed or malformed response never
				// blocks later loads.
				loadingMore = false;
				try {
					if (sr.isContinue) {
						mLoadLayout.setVisibility(View.GONE);
						mSrNoEmptyView.setVisibility(View.GONE);
						scroll_view.setVisibility(View.VISIBLE);
						mBtShare.setVisibility(View.VISIBLE);
						ShareHighIncomeBean shareHighIncomeBean = JSON.parseObject(sr.bodyData.toString(), ShareHighIncomeBean.class);
						ShareHighIncomeBean.DataBean data = shareHighIncomeBean.getData();
						if (data != null) {
							mWhatCoin.setText(data.getCountTotal());
							mWhatArticle.setText(data.getCountPiece());
							shareIncome = data.getShareIncome();
							if (shareIncome != null) {
								shareIncomeAll.addAll(shareIncome);
							}
							if (shareIncomeAll != null && shareIncomeAll.size() > 0) {
								// The adapter is created on the first non-empty result, which also
								// makes the title bar transparent over the content. Later pages
								// only refresh it.
								if (adapter == null) {
									setImmersionVisibility();
									adapter = new MyShareMoneyRecyclerAdapter(R.layout.item_share_income, shareIncomeAll, mContext);
									recyclerView.setAdapter(adapter);
									adapter.setShareMoneyGo(ShareIncomeActivity.this);
								} else {
									adapter.notifyDataSetChanged();
								}
								adapter.setOnLoadMoreListener(ShareIncomeActivity.this);
								adapter.loadMoreComplete();
								// A null or empty page marks the end of the list for the adapter.
								if (shareIncome == null) {
									adapter.loadMoreEnd();
								} else if (shareIncome.size() == 0) {
									adapter.loadMoreEnd();
								}
								// This compares the accumulated total, not the last page. For
								// example, a first page of 7 ends the list because 7 < 10. A
								// second page of 3 after a full first page gives 13, which does
								// not end it, and loading stops only when an empty page arrives.
								if (shareIncomeAll.size() < fromSize) {
									adapter.loadMoreEnd();
								}
							}
							Glide.with((Context) mContext).load(data.getBlankImageUrl()).into(mIvBlank);
						}
						// The blank view appears only when nothing at all has been accumulated. An
						// empty later page leaves the earlier rows on screen.
						if (shareIncomeAll != null && shareIncomeAll.size() == 0) {
							setImmersiondefault();
							mScrollBlank.setVisibility(View.VISIBLE);
							mSrNoEmptyView.setVisibility(View.GONE);
							mLoadLayout.setVisibility(View.GONE);
							scroll_view.setVisibility(View.GONE);
							mBtShare.setVisibility(View.GONE);
						}
					} else {
						// A failed request shows the error view, whose tap handler retries.
						setImmersionGone();
					}
				} catch (Exception e) {
					e.printStackTrace();
					MobclickAgent.reportError(mContext, e);
					setImmersionGone();
				}
			}
		};
		sc.startVolley();
	}

	private void initFindView() {
		mRlTopTitle = (RelativeLayout) findViewById(R.id.tl_top_title);
		recyclerView = (MyRecyclerView) findViewById(R.id.lv_task);
		scroll_view = (ArticleScrollview) findViewById(R.id.scroll_view);
		mWhatCoin = (TextView) findViewById(R.id.what_coin);
		mWhatArticle = (TextView) findViewById(R.id.what_article);
		mBtShare = (Button) findViewById(R.id.bt_share);
		mScrollBlank = (ScrollView) findViewById(R.id.scroll_blank);
		mIvBlank = (ImageView) findViewById(R.id.iv_blank);
		findViewById(R.id.rl_title_left).setOnClickListener(this);
		findViewById(R.id.bt_blank).setOnClickListener(this);
		findViewById(R.id.tv_no_net_work).setOnClickListener(this);
		findViewById(R.id.ll_no_emptyview).setOnClickListener(this);
		mSrNoEmptyView = (ScrollView) findViewById(R.id.sr_no_emptyview);
		mLoadLayout = (ListLoadFragment) getSupportFragmentManager().findFragmentById(R.id.fra_list_load);
		mSrNoEmptyView.setOnClickListener(this);
		mBtShare.setOnClickListener(this);
		manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(manager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		scroll_view.setVisibility(View.GONE);
		mBtShare.setVisibility(View.GONE);
		mLoadLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_share:
				goShare();
				break;
			case R.id.rl_title_left:
				finish();
				break;
			case R.id.bt_blank:
				goShare();
				break;
			case R.id.ll_no_emptyview://刷新页面
				// Retry requests the current offset again and appends the result to the rows
				// already held.
				mLoadLayout.setVisibility(View.VISIBLE);
				initData();
				break;
			case R.id.tv_no_net_work:
				// Opens the system wireless settings so the user can restore the network.
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				break;
		}
	}

	public void goShare() {
		startActivity(HighShareArticleActivity.class);
	}

	@Override
	public void setShareMoneyGo(ShareHighIncomeBean.DataBean.ShareIncomeBean dataBean) {
		try {
			if (dataBean.getState().equals("1")) {
				if (dataBean.getTuijian().equals("11")) {
					String goTitle = dataBean.getJump_title();
					String goImg = dataBean.getJump_src();
					// An empty jump title falls back to the record's own title, and an empty jump
					// image becomes an empty string.
					if (dataBean.getJump_title() == null || TextUtils.isEmpty(dataBean.getJump_title())) {
						goTitle = dataBean.getTitle();
					}
					if (dataBean.getJump_src() == null || TextUtils.isEmpty(dataBean.getJump_src())) {
						goImg = "";
					}
					//文章
					ArticleDetailActivity.startWebActivity(mContext, "" + dataBean.getQuota(), dataBean.getNews_id(),
							dataBean.getTuijian(), dataBean.getJump_url(), goImg, goTitle, dataBean.getI_type(), dataBean.getRequest_id());
				} else {
					//其它
					switch (dataBean.getI_type()) {
						case "1"://文章
							ArticleDetailActivity.startWebActivity(mContext, "", "" + dataBean.getQuota(),
									dataBean.getNews_id(), dataBean.getRequest_id());
							break;
						case "2"://视频
							VideoPlayerActivity.startVideoActivity(mContext, "" + dataBean.getQuota(), dataBean.getNews_id(), dataBean.getRequest_id());
							break;
						case "3":
							ImagePagerActivity.startImagePagerActivity(mContext, "" + dataBean.getQuota(), dataBean.getNews_id(), dataBean.getRequest_id());
							break;
					}
				}
			} else {
				NToast.shortToast(mContext, dataBean.getStateDescrip());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setImmersionVisibility() {
		// Transparent title bar and status bar, used while the content is near the top.
		mRlTopTitle.setBackgroundColor(Color.parseColor("#00000000"));
		ImmersionBar.with(this).statusBarView(R.id.task_top_view).statusBarDarkFont(false).statusBarColor(R.color.transparent).init();
	}

	private void setImmersiondefault() {
		// Opaque red title bar, used once scrolled down and for the blank and error views.
		mRlTopTitle.setBackgroundColor(Color.parseColor("#e53836"));
		ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.tvRedNoChange).init();
	}

	/**
	 * Error state: hides content, blank view and loader, and shows only the retry view.
	 */
	private void setImmersionGone() {
		scroll_view.setVisibility(View.GONE);
		mBtShare.setVisibility(View.GONE);
		mScrollBlank.setVisibility(View.GONE);
		setImmersiondefault();
		mSrNoEmptyView.setVisibility(View.VISIBLE);
		mLoadLayout.setVisibility(View.GONE);
	}

	private void initEvent() {
		scroll_view.setOnScrollChangeListener(new ArticleScrollview.OnScrollChangeListener() {
			@Override
			public void onScrollChanged(ArticleScrollview scrollView, int l, int t, int oldl, int oldt) {
				try {
					//滚动超过100时标题栏恢复默认颜色,否则透明
					if (t > 100) {
						setImmersiondefault();
					} else {
						setImmersionVisibility();
					}
					//加载更多
					if (t == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
						// Stops when a request is already pending or when the last page was null
						// or empty.
						if (loadingMore || shareIncome == null || shareIncome.size() == 0) {
							return;
						}
						loadingMore = true;
						from = from + fromSize;
						initData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Left empty because paging is driven by the scroll listener in initEvent, not by the
	 * adapter's load-more callback.
	 */
	@Override
	public void onLoadMoreRequested() {
	}
}
