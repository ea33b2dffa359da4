/*
 * Binds a feed of TitleBean rows (articles, videos, image sets, a message banner and native ads)
 * into eight ListView layouts. getItemViewType turns each bean's getI_show name into a layout
 * index. getView uses that index to inflate or recycle the view and to cast its tag to the
 * matching holder, so that mapping, getViewTypeCount and the holder classes must agree. Inside a
 * layout, getI_type separates articles from ad kinds and getTuijian picks the badge. Clicks toggle
 * selection, open a detail screen while recording history and analytics, or report a dislike
 * through OnDeleteCallBack. A shared RxBus subscription clears the red-bag mark of the last opened
 * article.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alldk.juhe_sdk.model.natives.NativeAdModel;
import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.BrowsingHistory;
import com.telnono.quanmin.app.db.BrowsingHistoryDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.bean.MainMsgBean;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.VideoListStandard;
import com.telnono.quanmin.app.ui.activity.ArticleDetailActivity;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.HighShareWebViewActivity;
import com.telnono.quanmin.app.ui.activity.ImagePagerActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.VideoPlayerActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.utils.BeijTimeModel;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.fitpop.FitPopupUtil;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.telnono.quanmin.app.utils.img.CropCircleTransformation;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import rx.Subscription;
import rx.functions.Func1;

public class NewsListAdapter extends ArrayAdapter<TitleBean> {
    /**
     * View-type indices returned by getItemViewType. They must stay contiguous from 0 up to
     * getViewTypeCount() - 1, because ListView sizes its recycling pools by that count and uses
     * the index to decide which scrap view may come back as convertView for a row.
     */
    private static final int KUAIXUN = 0;
    private static final int DATU = 1;
    private static final int THREE = 2;
    private static final int VIDEO = 3;
    private static final int IMAGE = 4;
    private static final int MESSAGE = 5;
    private static final int DKAD = 6;
    private static final int GDTAD = 7;
    /**
     * Text coloured red inside titles by textFount. Only the four-argument constructor sets it;
     * the three-argument constructor keeps the initial value.
     */
    private String searchStr = "";
    private Context mContext;
    /**
     * The same List instance handed to ArrayAdapter, so add() and edits through getData() change
     * what the adapter counts and returns. getView reads beans from this list directly rather than
     * through getItem.
     */
    private List<TitleBean> jsonList;
    private LayoutInflater mInflater;
    /**
     * Compared with "gone" at the end of the article-layout branches. When it matches, the dislike
     * control is hidden for every row, whatever the getTuijian switch chose just before. A null
     * value makes that equals call throw inside the branch's try block.
     */
    private String goneState;
    /**
     * Selection-mode flag. When true, every article row shows its checkbox, and a row click
     * toggles bean.isCheck and calls onClickCallBack instead of opening the content.
     */
    private boolean flage = false;
    /**
     * Both callbacks are invoked without a null check. They must be set through their setters
     * before the user can tap a row in selection mode or confirm a dislike choice.
     */
    private NewsListAdapter.OnDeleteCallBack onDeleteCallBack;
    private NewsListAdapter.OnClickCallBack onClickCallBack;
    /**
     * Adapter-wide RxBus subscription. initSubscription passes the previous value to
     * RxSubscriptions.remove before subscribing again and registers the new one with
     * RxSubscriptions.add.
     */
    private Subscription subscription;
    /**
     * The bean most recently opened through the article-detail call that also stores the row
     * position with SetData.setRedBagNews. When the "refreshRedBagNum" event arrives, its red-bag
     * value is set to "0" and the list is redrawn, which hides its badge.
     */
    private TitleBean redBagBean;

    /**
     * The list is kept by reference, both here and in ArrayAdapter, so later changes to it show
     * after notifyDataSetChanged. Passing "gone" as state hides the dislike control on every
     * article row.
     */
    public NewsListAdapter(Context context, List<TitleBean> objects, String state) {
        super(context, 0, objects);
        this.jsonList = objects;
        this.mContext = context;
        goneState = state;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Same as the three-argument constructor, but also stores the search term that textFount
     * colours red in each title.
     */
    public NewsListAdapter(Context context, List<TitleBean> objects, String state, String str) {
        super(context, 0, objects);
        this.jsonList = objects;
        this.mContext = context;
        goneState = state;
        mInflater = LayoutInflater.from(mContext);
        this.searchStr = str;

    }

    public void setOnClickCallBack(NewsListAdapter.OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    public void setOnDeleteCallBack(NewsListAdapter.OnDeleteCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }

    /**
     * Prepends the beans at index 0 in their given order, so [A, B] plus [X, Y] becomes [X, Y, A,
     * B], and then asks the ListView to rebind. Because jsonList is the adapter's own backing
     * list, getCount changes at once. A null argument throws from addAll.
     */
    public void add(List<TitleBean> dataBeans) {
        jsonList.addAll(0, dataBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list rather than a copy. Changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<TitleBean> getData() {
        return jsonList;
    }

    /**
     * Delegates to ArrayAdapter, which reads the same list object as jsonList.
     */
    @Override
    public TitleBean getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Maps the bean's getI_show template name to a layout index, and any unrecognised name falls
     * back to KUAIXUN. A null getI_show makes the string switch throw NullPointerException, and
     * nothing here catches it.
     */
    @Override
    public int getItemViewType(int position) {
        String typ = jsonList.get(position).getI_show();
        switch (typ) {
            case "kuaixun_tpl":
                return KUAIXUN;
            case "datu_tpl":
                return DATU;
            case "three_tpl":
                return THREE;
            case "video_tpl":
                return VIDEO;
            case "img_tpl":
                return IMAGE;
            case "msg_tpl":
                return MESSAGE;
            case "DK_small_tpl":
                return DKAD;
            case "GDT_small_tpl":
                return GDTAD;
            default:
                return KUAIXUN;
        }
    }

    /**
     * ListView uses this count to size its per-type recycling pools, so it must stay above every
     * index getItemViewType can return, which here runs from 0 to 7.
     */
    @Override
    public int getViewTypeCount() {
        return 8;
    }

    /**
     * Binds one row. The view type picks the layout and holder class, the holder caches the child
     * views when the layout is first inflated, and a recycled convertView of the same type brings
     * its holder back from the tag. Because views are recycled, each branch sets text, visibility
     * and listeners again; anything a branch skips keeps the previous row's state.
     */
    @SuppressLint("SetTextI18n")
    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Re-creates the adapter-wide red-bag subscription on every bind; see initSubscription.
        initSubscription();
        // Looked up on each bind and captured by the click listeners below. They store the opened
        // article id with insertOrReplace, so a repeat visit replaces the earlier record instead
        // of adding a second one.
        BrowsingHistoryDao browsingHistoryDao = DBManager.getInstance(mContext).getDaoSession().getBrowsingHistoryDao();
        // bean and position are final so the anonymous listeners can capture them. Each listener
        // set below replaces the one left by the row this view showed before.
        final TitleBean bean = jsonList.get(position);
        int type = getItemViewType(position);
        // Each case inflates its layout only when convertView is null. Otherwise it trusts the tag
        // to be its own holder class, which holds because ListView recycles views per view type.
        switch (type) {
            case KUAIXUN:
                ViewHolder2 holder2;
                // First use of this view: inflate the small layout and cache its children in a
                // ViewHolder2 stored as the view's tag.
                if (convertView == null) {
                    holder2 = new ViewHolder2();
                    convertView = mInflater.inflate(R.layout.kh_home_list_item_small, null);
                    holder2.layout_album_list = convertView.findViewById(R.id.layout_album_list);
                    holder2.text_top_news = (TextView) convertView.findViewById(R.id.text_top_news);
                    holder2.tv_redBag_news = (TextView) convertView.findViewById(R.id.tv_redBag_news);
                    holder2.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
                    holder2.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder2.tv_home_list_img = (ImageView) convertView.findViewById(R.id.tv_home_list_img);
                    holder2.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
                    holder2.text_time = (TextView) convertView.findViewById(R.id.text_time);
                    holder2.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder2.text_pageview = (TextView) convertView.findViewById(R.id.text_pageview);
                    holder2.small_line = convertView.findViewById(R.id.small_line);
                    holder2.text_source = (TextView) convertView.findViewById(R.id.text_source);
                    holder2.iv_close_news = (ImageView) convertView.findViewById(R.id.iv_close_news);
                    holder2.text_add_money = (TextView) convertView.findViewById(R.id.text_add_money);
                    holder2.iv_high_share = (ImageView) convertView.findViewById(R.id.iv_high_share);
                    holder2.iv_hs_wxf = (ImageView) convertView.findViewById(R.id.iv_hs_wxf);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (ViewHolder2) convertView.getTag();
                }
                // Rows without a title skip this block. They keep whatever the recycled view
                // already showed, apart from the checkbox visibility, listeners and image set
                // after it.
                if (bean != null && bean.getTitle() != null) {
                    // Any exception while binding, such as a non-numeric comment count or a null
                    // getI_type, is printed and reported to MobclickAgent. The rest of this block
                    // is then skipped, so later views keep their previous state.
                    try {
                        holder2.cb_select.setChecked(bean.isCheck);
                        if (!TextUtils.isEmpty(bean.getTitle())) {
                            holder2.tv_home_list_title.setText(textFount(bean.getTitle(), searchStr));
                            // Read rows are grey. The explicit black branch is needed so that a
                            // recycled view which showed a read row turns black again.
                            if (bean.isRead()) {
                                holder2.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                            } else {
                                holder2.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvBlack));
                            }
                        }

                        if (bean.getClick() != null && !TextUtils.isEmpty(bean.getClick())) {
                            holder2.text_pageview.setText(bean.getClick());
                            // The eye icon beside the view count depends on whether the bean
                            // belongs to an item set, that is, whether getItemSetId is non-null.
                            if (bean.getItemSetId() != null) {
                                holder2.text_pageview.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_di_si_fanshi_eyes), null, null, null);
                            } else {
                                holder2.text_pageview.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_top_eyes), null, null, null);
                            }
                            holder2.text_pageview.setVisibility(View.VISIBLE);
                        } else {
                            holder2.text_pageview.setVisibility(View.GONE);
                        }
                        // getI_type decides which metadata is visible. Type "6" shows only the
                        // source. Every other value, including unknown ones, shows the source, the
                        // view count and the reward text in grey. The default branch makes
                        // text_pageview visible even when the click check above hid it.
                        switch (bean.getI_type()) {
                            case "6":
                                holder2.text_source.setVisibility(View.VISIBLE);
                                holder2.text_source.setText(bean.getAlias());
                                holder2.text_pageview.setVisibility(View.GONE);
                                holder2.text_add_money.setVisibility(View.INVISIBLE);
                                holder2.iv_hs_wxf.setVisibility(View.GONE);
                                holder2.iv_high_share.setVisibility(View.GONE);
                                break;
                            //8:高价格聚合广告
                            case "8":
                            //9:高价格普通文章
                            case "9":
                            case "7":
                            default:
                                holder2.text_source.setVisibility(View.VISIBLE);
                                holder2.text_source.setText(bean.getAlias());

                                if (bean.getItemSetId() != null) {
                                    holder2.text_pageview.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_di_si_fanshi_eyes), null, null, null);
                                } else {
                                    holder2.text_pageview.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_top_eyes), null, null, null);
                                }
                                holder2.text_pageview.setVisibility(View.VISIBLE);
                                holder2.text_add_money.setVisibility(View.VISIBLE);
                                holder2.iv_hs_wxf.setVisibility(View.GONE);
                                holder2.iv_high_share.setVisibility(View.GONE);
                                holder2.text_add_money.setTextColor(Color.parseColor("#9b9b9b"));
                                // The exposure analytics for types "8" and "9" fire on every bind,
                                // so scrolling a row out and back in reports it again.
                                if (bean.getI_type().equals("8")) {
                                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "High_Ad_Articles");
                                } else if (bean.getI_type().equals("9")) {
                                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "High_Articles");

                                }
                                break;
                        }
                        // The red-bag badge appears only when getRedBag is exactly "1". Any other
                        // value, including null, hides it.
                        if (bean.getRedBag() != null && bean.getRedBag().equals("1")) {
                            holder2.tv_redBag_news.setVisibility(View.VISIBLE);
                        } else {
                            holder2.tv_redBag_news.setVisibility(View.GONE);
                        }
                        // In this layout the time and comment views are always hidden, so the
                        // texts set just below are not seen.
                        holder2.text_time.setVisibility(View.GONE);
                        holder2.text_comment.setVisibility(View.GONE);
                        // A count of "0" blanks the comment text, and a count such as "12" shows
                        // "12评论". A non-numeric value throws from parseInt and ends this block
                        // through the catch below.
                        if (!TextUtils.isEmpty(bean.getComment())) {
                            if (Integer.parseInt(bean.getComment()) == 0) {
                                holder2.text_comment.setText("");
                            } else {
                                holder2.text_comment.setText(bean.getComment() + "评论");
                            }
                        }
                        // Set only when a time is present; otherwise the recycled view keeps the
                        // previous row's time text.
                        if (!TextUtils.isEmpty(bean.getAddtime())) {
                            holder2.text_time.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                        }

                        // Without a reward description, text_add_money keeps the text from the
                        // previous row bound to this view.
                        if (!TextUtils.isEmpty(bean.getQuota_des())) {
                            holder2.text_add_money.setText(bean.getQuota_des());
                        }
                        // getTuijian picks the badge. "1" shows 置顶 and drops the dislike control,
                        // "2" shows 热点 and keeps it, "11" swaps the metadata for the high-share
                        // icons with the reward text in red, and anything else shows plain
                        // metadata. An empty getTuijian skips the switch, so the recycled view's
                        // visibility settings remain.
                        if (!TextUtils.isEmpty(bean.getTuijian())) {
                            switch (bean.getTuijian()) {
                                case "1":
                                    holder2.text_top_news.setText("置顶");
                                    holder2.iv_high_share.setVisibility(View.GONE);
                                    holder2.iv_hs_wxf.setVisibility(View.GONE);
                                    // Pinned rows also hide the view count, overriding what the
                                    // type switch above set.
                                    holder2.text_pageview.setVisibility(View.GONE);
                                    holder2.text_top_news.setVisibility(View.VISIBLE);
                                    holder2.rl_lost_interest.setVisibility(View.GONE);
                                    holder2.small_line.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                    holder2.text_top_news.setText("热点");
                                    holder2.iv_high_share.setVisibility(View.GONE);
                                    holder2.iv_hs_wxf.setVisibility(View.GONE);
                                    holder2.text_top_news.setVisibility(View.VISIBLE);
                                    holder2.rl_lost_interest.setVisibility(View.VISIBLE);
                                    holder2.small_line.setVisibility(View.VISIBLE);
                                    break;
                                // Runs after the type switch, so for "11" it overrides the grey
                                // colour and the source and view-count visibility chosen there.
                                case "11":
                                    holder2.text_top_news.setVisibility(View.GONE);
                                    holder2.iv_high_share.setVisibility(View.VISIBLE);
                                    holder2.rl_lost_interest.setVisibility(View.GONE);
                                    holder2.text_source.setVisibility(View.GONE);
                                    holder2.text_pageview.setVisibility(View.GONE);
                                    holder2.iv_hs_wxf.setVisibility(View.VISIBLE);
                                    holder2.text_add_money.setVisibility(View.VISIBLE);
                                    holder2.text_add_money.setText(bean.getQuota_des());
                                    holder2.text_add_money.setTextColor(Color.parseColor("#e53836"));
                                    holder2.small_line.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    holder2.text_top_news.setVisibility(View.GONE);
                                    holder2.rl_lost_interest.setVisibility(View.VISIBLE);
                                    holder2.iv_hs_wxf.setVisibility(View.GONE);
                                    holder2.iv_high_share.setVisibility(View.GONE);
                                    holder2.small_line.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                        // Checked after the getTuijian switch so that it wins over every case
                        // there.
                        if (goneState.equals("gone")) {
                            holder2.rl_lost_interest.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                }
                // Set outside the title guard so that the checkbox follows flage for every row of
                // this layout.
                if (flage) {
                    holder2.cb_select.setVisibility(View.VISIBLE);
                } else {
                    holder2.cb_select.setVisibility(View.GONE);
                }
                // A final copy lets the click listener update this holder's checkbox and title
                // colour.
                final ViewHolder2 finalHolder = holder2;
                holder2.layout_album_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Selection mode: flip the bean's isCheck, mirror it on the checkbox
                            // and notify the owner with onClickCallBack(true), without opening
                            // anything.
                            if (flage) {
                                if (Objects.requireNonNull(bean).isCheck) {
                                    bean.isCheck = false;
                                    finalHolder.cb_select.setChecked(false);
                                } else {
                                    bean.isCheck = true;
                                    finalHolder.cb_select.setChecked(true);
                                }
                                onClickCallBack.OnClickCallBack(true);
                            } else {
                                // Outside selection mode, getI_type picks the destination. A null
                                // getI_type throws here, and the catch reports it.
                                switch (Objects.requireNonNull(bean).getI_type()) {
                                    case "6":
                                        // A getIsLogin of "0" requires a signed-in user. Without a
                                        // user id, the login screen opens instead of the page.
                                        if (bean.getIsLogin() != null && bean.getIsLogin().equals("0")) {
                                            if (!TextUtils.isEmpty(SetData.getUserID())) {
                                                if (bean.getIsSpell() != null && bean.getIsSpell().equals("0")) {
                                                    String url = bean.getContent();
                                                    // With getIsSpell "0", the user id and token are
                                                    // appended to the content address, so "page?a=1"
                                                    // becomes "page?a=1&uid=<id>&token=<token>". Any
                                                    // other getIsSpell value opens the address
                                                    // unchanged.
                                                    url = url + "&uid=" + SetData.getUserID() + "&token=" + SetData.getToken();
                                                    startWeb(bean.getArticleId(), url);
                                                } else {
                                                    startWeb(bean.getArticleId(), bean.getContent());
                                                }
                                            } else {
                                                mContext.startActivity(new Intent(mContext, LoginWxActivity.class));
                                            }
                                        } else {
                                            startWeb(bean.getArticleId(), bean.getContent());
                                        }
                                        break;
                                    // Type "7" opens the high-share web page, with the jump fields
                                    // and the quota as extras. This path does not mark the row
                                    // read, record history or send the click event.
                                    case "7":
                                        Intent mIntent = new Intent(mContext, HighShareWebViewActivity.class);
                                        mIntent.putExtra("newsId", bean.getArticleId());
                                        mIntent.putExtra("clickUrl", bean.getJump_url());
                                        mIntent.putExtra("title", bean.getJump_title());
                                        mIntent.putExtra("img", bean.getJump_src());
                                        mIntent.putExtra("money", bean.getQuota());
                                        mContext.startActivity(mIntent);
                                        break;
                                    //8:高价格聚合广告
                                    case "8":
                                    //9:高价格普通文章
                                    case "9":
                                    default:
                                        // Types "8", "9" and every other value open the article
                                        // detail. Only "8" and "9" send their own click analytics
                                        // before that.
                                        if (bean.getI_type().equals("8")) {
                                            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "High_Ad_Articles");
                                        } else if (bean.getI_type().equals("9")) {
                                            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "High_Articles");
                                        }
                                        String jumpTitle, jumpImg;
                                        // Rows recommended with "11" fall back to the bean title
                                        // and its first image when the jump title or jump image is
                                        // empty. getImgsrc must then hold at least one entry;
                                        // otherwise get(0) throws and the catch ends the click
                                        // before anything is recorded.
                                        if ("11".equals(bean.getTuijian())) {

                                            jumpTitle = bean.getJump_title();
                                            jumpImg = bean.getJump_src();
                                            if (bean.getJump_title() == null || TextUtils.isEmpty(bean.getJump_title())) {
                                                jumpTitle = bean.getTitle();
                                            }
                                            if (bean.getJump_src() == null || TextUtils.isEmpty(bean.getJump_src())) {
                                                jumpImg = bean.getImgsrc().get(0);
                                            }

                                            ArticleDetailActivity.startWebActivity(mContext, bean.getQuota(), bean.getArticleId(), bean.getTuijian(), bean.getJump_url(), jumpImg, jumpTitle, bean.getI_type(), bean.getRequest_id());
                                        } else {
                                            // Other rows store this position with SetData and
                                            // remember the bean in redBagBean, so a later
                                            // "refreshRedBagNum" event can clear its red-bag
                                            // badge.
                                            SetData.setRedBagNews(position + "");
                                            redBagBean = bean;
                                            ArticleDetailActivity.startWebActivity(mContext, bean.getRedBag(), bean.getQuota(), bean.getArticleId(), bean.getRequest_id());
                                        }
                                        // After the screen opens, the click event is reported with
                                        // type and id, the id is added to the history list and
                                        // persisted locally, the title greys at once, and isRead
                                        // is set so the grey survives rebinding.
                                        Map<String, String> newsMap = new HashMap<>();
                                        newsMap.put("type", "文章");
                                        newsMap.put("newsId", bean.getArticleId());
                                        MobclickAgent.onEvent(mContext, "news_click", newsMap);
                                        FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(), bean.getRequest_id());
                                        browsingHistoryDao.insertOrReplace(new BrowsingHistory(bean.getArticleId()));
                                        finalHolder.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                                        bean.setRead(true);
                                        //埋点
                                        if (bean.getFromid() == null) {
                                            // A missing getFromid is sent as an empty string, so
                                            // loginByPost gets a non-null first argument in both
                                            // branches.
                                            BeijTimeModel.getInstant().loginByPost("", "click");
                                        } else {
                                            BeijTimeModel.getInstant().loginByPost(bean.getFromid(), "click");
                                        }
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }
                });
                // The dislike control opens a FitPopupUtil anchored to the close icon. Choosing no
                // reason just dismisses the popup. A non-empty choice goes to onDeleteCallBack
                // with the bean, and removing the row is left to that callback.
                holder2.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mContext must be an Activity here; this listener has no try block around
                        // the cast.
                        FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext);
                        fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                            @Override
                            public void onClick(List<String> checkCollections) {
                                if (checkCollections.size() == 0) {
                                    fitPopupUtil.mPopupWindow.dismiss();
                                } else {
                                    onDeleteCallBack.OnDeleteCallBack(true, bean, checkCollections);
                                }
                            }
                        });
                        fitPopupUtil.showPopup(finalHolder.iv_close_news);
                    }
                });
                // Image loads are skipped while the hosting BaseActivity is finishing, so no Glide
                // load starts for a closing screen. A context that is not a BaseActivity throws
                // ClassCastException, which this catch only prints.
                try {
                    if (!((BaseActivity) mContext).isFinishing()) {

                        // Type "4" takes its thumbnail from the first getSourceurl entry; other
                        // types use the first getImgsrc entry.
                        if (Objects.requireNonNull(bean).getI_type() != null && bean.getI_type().equals("4")) {
                            if (bean.getSourceurl() != null) {
                                Glide.with(mContext).load(bean.getSourceurl().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder2.tv_home_list_img);
                            }
                        } else {
                            if (bean.getImgsrc() != null && bean.getImgsrc().size() > 0) {
                                Glide.with(mContext).load(bean.getImgsrc().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder2.tv_home_list_img);
                            } else {
                                // With no image, the pending Glide request is cleared and the
                                // drawable removed. Otherwise the recycled view would keep, or
                                // later receive, the previous row's picture.
                                Glide.clear(holder2.tv_home_list_img);
                                holder2.tv_home_list_img.setImageDrawable(null);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Large single-image layout, shared by articles and two ad kinds: "4" carries a
            // NativeADDataRef from getAd, and "11" a NativeAdModel from getNativeAdModel.
            case DATU:
                //大图
                ViewHolder1 holder1;
                if (convertView == null) {
                    holder1 = new ViewHolder1();
                    convertView = mInflater.inflate(R.layout.kh_home_list_item_big, null);
                    holder1.layout_album_list = convertView.findViewById(R.id.layout_album_list);
                    holder1.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
                    holder1.iv_ad_type = (ImageView) convertView.findViewById(R.id.iv_ad_type);
                    holder1.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder1.text_source = (TextView) convertView.findViewById(R.id.text_source);
                    holder1.text_top_news = (TextView) convertView.findViewById(R.id.text_top_news);
                    holder1.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
                    holder1.tv_home_list_img = (ImageView) convertView.findViewById(R.id.tv_home_list_img);
                    holder1.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder1.text_time = (TextView) convertView.findViewById(R.id.text_time);
                    holder1.text_add_money = (TextView) convertView.findViewById(R.id.text_add_money);
                    holder1.text_pageview = (TextView) convertView.findViewById(R.id.text_pageview);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();
                }
                // Unlike the small layout, this binds any non-null bean even without a title,
                // because ad rows take their title from the ad object.
                if (bean != null) {
                    try {
                        if (!TextUtils.isEmpty(bean.getAddtime())) {
                            holder1.text_time.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                        }
                        if (!TextUtils.isEmpty(bean.getClick())) {
                            holder1.text_pageview.setText(bean.getClick());
                        }
                        if (!TextUtils.isEmpty(bean.getComment())) {
                            if (Integer.parseInt(bean.getComment()) == 0) {
                                holder1.text_comment.setText("");
                            } else {
                                holder1.text_comment.setText(bean.getComment() + "评论");
                            }
                        }
                        if (!TextUtils.isEmpty(bean.getQuota_des())) {
                            holder1.text_add_money.setText(bean.getQuota_des());
                        }
                        // Ad rows ("4" and "11") hide the article metadata, show the ad marker and
                        // report an exposure on every bind. Article rows restore that metadata,
                        // which matters because the same recycled view may last have shown an ad.
                        switch (bean.getI_type()) {
                            //4:广点通广告
                            case "4":
                            case "11":
                                holder1.text_add_money.setVisibility(View.INVISIBLE);
                                holder1.text_pageview.setVisibility(View.GONE);
                                holder1.text_time.setVisibility(View.GONE);
                                holder1.text_comment.setVisibility(View.GONE);
                                holder1.iv_ad_type.setVisibility(View.VISIBLE);
                                holder1.text_source.setText("");
                                if (bean.getI_type().equals("4")) {
                                    // onExposured receives the row container, and the title comes
                                    // from the ad object; the bean's own title is not used.
                                    bean.getAd().onExposured(holder1.layout_album_list);
                                    holder1.tv_home_list_title.setText(bean.getAd().getTitle());
                                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
                                } else if (bean.getI_type().equals("11")) {
                                    FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "ListOfArticles");
                                    bean.getNativeAdModel().onDisplay(holder1.layout_album_list);
                                    holder1.tv_home_list_title.setText(bean.getNativeAdModel().getTitle());
                                }
                                break;
                            default:
                                // Article rows sync the checkbox from isCheck only here, so ad
                                // rows keep whatever checked state the recycled view had.
                                holder1.text_add_money.setVisibility(View.VISIBLE);
                                holder1.iv_ad_type.setVisibility(View.GONE);
                                holder1.cb_select.setChecked(bean.isCheck);
                                holder1.text_source.setText(bean.getAlias());

                                if (bean.getItemSetId() != null) {
                                    holder1.text_pageview.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_di_si_fanshi_eyes), null, null, null);
                                } else {
                                    holder1.text_pageview.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_top_eyes), null, null, null);
                                }
                                holder1.text_pageview.setVisibility(View.VISIBLE);
                                // Time and comment are hidden for article rows too, so the values
                                // set above are not seen.
                                holder1.text_time.setVisibility(View.GONE);
                                holder1.text_comment.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(bean.getTitle())) {
                                    holder1.tv_home_list_title.setText(textFount(bean.getTitle(), searchStr));
                                    if (bean.isRead()) {
                                        holder1.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                                    } else {
                                        holder1.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvBlack));
                                    }
                                }
                                break;
                        }
                        // Same badge labels as the small layout. Here only "1" changes the dislike
                        // control, and no case shows the high-share icons.
                        if (!TextUtils.isEmpty(bean.getTuijian())) {
                            switch (bean.getTuijian()) {
                                case "1":
                                    holder1.text_top_news.setText("置顶");
                                    holder1.text_top_news.setVisibility(View.VISIBLE);
                                    holder1.text_time.setVisibility(View.GONE);
                                    holder1.rl_lost_interest.setVisibility(View.GONE);

                                    break;
                                case "2":
                                    holder1.text_top_news.setText("热点");
                                    holder1.text_top_news.setVisibility(View.VISIBLE);
                                    holder1.text_time.setVisibility(View.GONE);
                                    break;
                                default:
                                    holder1.text_top_news.setVisibility(View.GONE);
                                    holder1.text_time.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        if (goneState.equals("gone")) {
                            holder1.rl_lost_interest.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }

                }

                if (flage) {
                    holder1.cb_select.setVisibility(View.VISIBLE);
                } else {
                    holder1.cb_select.setVisibility(View.GONE);
                }
                final ViewHolder1 finalHolder1 = holder1;
                // A final copy of the holder lets the listener update the checkbox and title
                // colour of this view.
                holder1.layout_album_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Ad rows hand the click to their own SDK object, send click analytics
                            // and ignore selection mode. Article rows toggle selection or open the
                            // detail, as the small layout does, but only when getArticleId is
                            // non-null.
                            switch (Objects.requireNonNull(bean).getI_type()) {
                                case "4":
                                    bean.getAd().onClicked(v);
                                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "GDT_AD");
                                    break;
                                case "11":
                                    bean.getNativeAdModel().onClick(v);
                                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "ListOfArticles");
                                    break;
                                default:
                                    if (flage) {
                                        if (bean.isCheck) {
                                            bean.isCheck = false;
                                            finalHolder1.cb_select.setChecked(false);
                                        } else {
                                            bean.isCheck = true;
                                            finalHolder1.cb_select.setChecked(true);
                                        }
                                        onClickCallBack.OnClickCallBack(true);
                                    } else {
                                        if (bean.getArticleId() != null) {
                                            SetData.setRedBagNews(position + "");
                                            redBagBean = bean;
                                            ArticleDetailActivity.startWebActivity(mContext, bean.getRedBag(), bean.getQuota(), bean.getArticleId(), bean.getRequest_id());
                                            Map<String, String> newsMap = new HashMap<>();
                                            newsMap.put("type", "文章");
                                            newsMap.put("newsId", bean.getArticleId());
                                            MobclickAgent.onEvent(mContext, "news_click", newsMap);
                                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(bean.getArticleId()));
                                            FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(), bean.getRequest_id());
                                            finalHolder1.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                                            bean.setRead(true);
                                            //埋点
                                            if (bean.getFromid() == null) {
                                                BeijTimeModel.getInstant().loginByPost("", "click");
                                            } else {
                                                BeijTimeModel.getInstant().loginByPost(bean.getFromid(), "click");
                                            }
                                        }
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }
                });
                try {
                    if (!((BaseActivity) mContext).isFinishing()) {
                        // The picture source follows the row kind: the ad's image URL for "4", the
                        // NativeAdModel image for "11", and otherwise the first getImgsrc entry or
                        // a cleared view.
                        switch (bean.getI_type()) {
                            //4:广点通广告
                            case "4":
                                Glide.with(mContext).load(bean.getAd().getImgUrl()).asBitmap().placeholder(R.drawable.kh_img_default).into(holder1.tv_home_list_img);
                                break;
                            case "11":
                                Glide.with(mContext).load(bean.getNativeAdModel().getImageUrl()).asBitmap().placeholder(R.drawable.kh_img_default).into(holder1.tv_home_list_img);
                                break;
                            default:
                                if (bean.getImgsrc() != null && bean.getImgsrc().size() > 0) {
                                    Glide.with(mContext).load(bean.getImgsrc().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder1.tv_home_list_img);
                                } else {
                                    Glide.clear(holder1.tv_home_list_img);
                                    holder1.tv_home_list_img.setImageDrawable(null);
                                }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The popup here is anchored to the tapped control itself and receives getI_type,
                // whereas the small layout anchors to the close icon.
                holder1.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext, bean.getI_type());
                        fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                            @Override
                            public void onClick(List<String> checkCollections) {
                                if (checkCollections.size() == 0) {
                                    fitPopupUtil.mPopupWindow.dismiss();
                                } else {
                                    onDeleteCallBack.OnDeleteCallBack(true, bean, checkCollections);
                                }
                            }
                        });
                        fitPopupUtil.showPopup(view);
                    }
                });
                break;
            // Three-image layout. Besides articles, it serves four ad kinds ("4", "5", "11",
            // "12"), each backed by a different object on the bean.
            case THREE:
                //三图
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.kh_home_list_item_three, null);
                    holder.tv_redBag_news = (TextView) convertView.findViewById(R.id.tv_redBag_news);
                    holder.layout_album_list = convertView.findViewById(R.id.layout_album_list);
                    holder.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
                    holder.iv_ad_type = (ImageView) convertView.findViewById(R.id.iv_ad_type);
                    holder.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
                    holder.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
                    holder.text_source = (TextView) convertView.findViewById(R.id.text_source);
                    holder.text_top_news = (TextView) convertView.findViewById(R.id.text_top_news);
                    holder.text_pageview = (TextView) convertView.findViewById(R.id.text_pageview);
                    holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder.text_add_money = (TextView) convertView.findViewById(R.id.text_add_money);
                    holder.tv_home_list_img1 = (ImageView) convertView.findViewById(R.id.tv_home_list_img1);
                    holder.tv_home_list_img = (ImageView) convertView.findViewById(R.id.tv_home_list_img);
                    holder.tv_home_list_img2 = (ImageView) convertView.findViewById(R.id.tv_home_list_img2);
                    holder.iv_high_share = (ImageView) convertView.findViewById(R.id.iv_high_share);
                    holder.iv_hs_wxf = (ImageView) convertView.findViewById(R.id.iv_hs_wxf);
                    holder.iv_close_news = (ImageView) convertView.findViewById(R.id.iv_close_news);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (bean != null) {
                    try {
                        // Time and comment are hidden for every row of this layout before anything
                        // else is bound.
                        holder.text_time.setVisibility(View.GONE);
                        holder.text_comment.setVisibility(View.GONE);
                        // This switch sets the article-versus-ad chrome, and the second switch
                        // below makes the per-SDK exposure call and sets the title. A new ad kind
                        // therefore needs a case in both.
                        switch (bean.getI_type()) {
                            //4:广点通广告
                            case "4":
                            case "5":
                            case "11":
                            case "12":
                                holder.text_add_money.setVisibility(View.INVISIBLE);
                                holder.text_pageview.setVisibility(View.GONE);
                                holder.iv_ad_type.setVisibility(View.VISIBLE);
                                holder.text_source.setText("");
                                holder.iv_high_share.setVisibility(View.GONE);
                                holder.iv_hs_wxf.setVisibility(View.GONE);
                                holder.rl_lost_interest.setVisibility(View.VISIBLE);
                                break;
                            default:
                                holder.iv_ad_type.setVisibility(View.GONE);
                                holder.cb_select.setChecked(bean.isCheck);
                                holder.iv_hs_wxf.setVisibility(View.GONE);
                                holder.iv_high_share.setVisibility(View.GONE);
                                holder.text_source.setVisibility(View.VISIBLE);
                                holder.text_source.setText(bean.getAlias());
                                if (bean.getItemSetId() != null) {
                                    holder.text_pageview.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_di_si_fanshi_eyes), null, null, null);
                                } else {
                                    holder.text_pageview.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.iv_top_eyes), null, null, null);
                                }
                                holder.text_pageview.setVisibility(View.VISIBLE);
                                holder.text_add_money.setVisibility(View.VISIBLE);
                                holder.text_add_money.setTextColor(Color.parseColor("#9b9b9b"));
                                if (!TextUtils.isEmpty(bean.getTitle())) {
                                    holder.tv_home_list_title.setText(textFount(bean.getTitle(), searchStr));

                                    if (bean.isRead()) {
                                        holder.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                                    } else {
                                        holder.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvBlack));
                                    }
                                }
                                if (bean.getI_type().equals("8")) {
                                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "High_Ad_Articles");
                                } else if (bean.getI_type().equals("9")) {
                                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "High_Articles");
                                }
                                break;
                        }
                        // Each ad kind records its impression and supplies the title: getAd for
                        // "4", getNativeResponse for "5", getNativeAdModel for "11", and
                        // getPcNativeAd for "12", which passes its own getPvUrl. This runs on
                        // every bind.
                        switch (bean.getI_type()) {
                            case "4":
                                bean.getAd().onExposured(holder.layout_album_list);
                                //广告
                                holder.tv_home_list_title.setText(bean.getAd().getTitle());
                                FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");
                                break;
                            case "5":
                                bean.getNativeResponse().recordImpression(holder.layout_album_list);
                                holder.tv_home_list_title.setText(bean.getNativeResponse().getTitle());
                                break;
                            case "11":
                                FunctionManage.foundBuriedPoint(mContext, "plat", "曝光", "ListOfArticles");
                                bean.getNativeAdModel().onDisplay(holder.layout_album_list);
                                holder.tv_home_list_title.setText(bean.getNativeAdModel().getTitle());
                                break;
                            case "12":
                                bean.getPcNativeAd().onAdExposure(bean.getPcNativeAd().getPvUrl());
                                holder.tv_home_list_title.setText(bean.getPcNativeAd().getTitle());
                                break;
                            default:

                                break;
                        }
                        if (bean.getRedBag() != null && bean.getRedBag().equals("1")) {
                            holder.tv_redBag_news.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_redBag_news.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(bean.getAddtime())) {
                            holder.text_time.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                        }
                        if (!TextUtils.isEmpty(bean.getClick())) {
                            holder.text_pageview.setText(bean.getClick());
                        }
                        if (!TextUtils.isEmpty(bean.getComment())) {
                            if (Integer.parseInt(bean.getComment()) == 0) {
                                holder.text_comment.setText("");
                            } else {
                                holder.text_comment.setText(bean.getComment() + "评论");
                            }
                        }
                        if (!TextUtils.isEmpty(bean.getQuota_des())) {
                            holder.text_add_money.setText(bean.getQuota_des());
                        }
                        // Same badge rules as the small layout, except that "1" leaves the view
                        // count as the type switch set it.
                        if (!TextUtils.isEmpty(bean.getTuijian())) {
                            switch (bean.getTuijian()) {
                                case "1":
                                    holder.text_top_news.setText("置顶");
                                    holder.iv_high_share.setVisibility(View.GONE);
                                    holder.iv_hs_wxf.setVisibility(View.GONE);
                                    holder.text_top_news.setVisibility(View.VISIBLE);
                                    holder.rl_lost_interest.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    holder.text_top_news.setText("热点");
                                    holder.iv_high_share.setVisibility(View.GONE);
                                    holder.iv_hs_wxf.setVisibility(View.GONE);
                                    holder.text_top_news.setVisibility(View.VISIBLE);
                                    holder.rl_lost_interest.setVisibility(View.VISIBLE);
                                    break;
                                // For "11", the reward text turns red and the high-share icons
                                // replace the source and view count.
                                case "11":
                                    holder.text_top_news.setVisibility(View.GONE);
                                    holder.iv_high_share.setVisibility(View.VISIBLE);
                                    holder.rl_lost_interest.setVisibility(View.GONE);
                                    holder.text_source.setVisibility(View.GONE);
                                    holder.text_pageview.setVisibility(View.GONE);
                                    holder.iv_hs_wxf.setVisibility(View.VISIBLE);
                                    holder.text_add_money.setVisibility(View.VISIBLE);
                                    holder.text_add_money.setTextColor(Color.parseColor("#e53836"));
                                    break;
                                default:
                                    holder.rl_lost_interest.setVisibility(View.VISIBLE);
                                    holder.text_top_news.setVisibility(View.GONE);
                                    holder.iv_hs_wxf.setVisibility(View.GONE);
                                    holder.iv_high_share.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        if (goneState.equals("gone")) {
                            holder.rl_lost_interest.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }

                }
                try {

                    // All three thumbnails load only when the chosen source holds more than two
                    // images; with fewer, the three views keep whatever the recycled row loaded.
                    // For example, a getImgsrc of size 3 loads indexes 0, 1 and 2, while size 2
                    // loads none.
                    if (!((BaseActivity) mContext).isFinishing()) {

                        if (Objects.requireNonNull(bean).getI_type() != null) {
                            // Ad kinds "4", "5" and "11" use their SDK's image list, while "12"
                            // and articles fall through to getImgsrc. A "4", "5" or "11" row whose
                            // list is too short also falls through to getImgsrc.
                            if (bean.getI_type().equals("4") && bean.getAd().getImgList().size() > 2) {
                                //广告
                                Glide.with(mContext).load(bean.getAd().getImgList().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img);
                                Glide.with(mContext).load(bean.getAd().getImgList().get(1)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img1);
                                Glide.with(mContext).load(bean.getAd().getImgList().get(2)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img2);
                            } else if (bean.getI_type().equals("5") && bean.getNativeResponse().getMultiPicUrls() != null && bean.getNativeResponse().getMultiPicUrls().size() > 2) {

                                Glide.with(mContext).load(bean.getNativeResponse().getMultiPicUrls().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img);
                                Glide.with(mContext).load(bean.getNativeResponse().getMultiPicUrls().get(1)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img1);
                                Glide.with(mContext).load(bean.getNativeResponse().getMultiPicUrls().get(2)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img2);
                            } else if (bean.getI_type().equals("11") && bean.getNativeAdModel().getMultiPicUrls() != null && bean.getNativeAdModel().getMultiPicUrls().size() > 2) {
                                Glide.with(mContext).load(bean.getNativeAdModel().getMultiPicUrls().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img);
                                Glide.with(mContext).load(bean.getNativeAdModel().getMultiPicUrls().get(1)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img1);
                                Glide.with(mContext).load(bean.getNativeAdModel().getMultiPicUrls().get(2)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img2);
                            } else {
                                if (bean.getImgsrc() != null && bean.getImgsrc().size() > 2) {
                                    Glide.with(mContext).load(bean.getImgsrc().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img);
                                    Glide.with(mContext).load(bean.getImgsrc().get(1)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img1);
                                    Glide.with(mContext).load(bean.getImgsrc().get(2)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder.tv_home_list_img2);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (flage) {
                    holder.cb_select.setVisibility(View.VISIBLE);
                } else {
                    holder.cb_select.setVisibility(View.GONE);
                }
                final ViewHolder finalHolder2 = holder;
                // Click routing: "4", "5", "11" and "12" are handled by their ad objects, "7"
                // opens the high-share page, and everything else toggles selection or opens the
                // article detail with the same history, read-state and analytics steps as the
                // small layout.
                holder.layout_album_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            switch (Objects.requireNonNull(bean).getI_type()) {
                                case "4":
                                    bean.getAd().onClicked(v);
                                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "GDT_AD");
                                    break;
                                case "5":
                                    bean.getNativeResponse().handleClick(v);
                                    break;
                                case "11":
                                    bean.getNativeAdModel().onClick(v);
                                    FunctionManage.foundBuriedPoint(mContext, "plat", "点击", "ListOfArticles");
                                    break;
                                case "12":
                                    ShopAdClickUtils.clickAD(mContext, bean.getPcNativeAd());
                                    break;
                                case "7":
                                    Intent mIntent = new Intent(mContext, HighShareWebViewActivity.class);
                                    mIntent.putExtra("newsId", bean.getArticleId());
                                    mIntent.putExtra("clickUrl", bean.getJump_url());
                                    mIntent.putExtra("title", bean.getJump_title());
                                    mIntent.putExtra("img", bean.getJump_src());
                                    mIntent.putExtra("money", bean.getQuota());
                                    mContext.startActivity(mIntent);
                                    break;
                                default:
                                    if (bean.getI_type().equals("8")) {
                                        FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "High_Ad_Articles");
                                    } else if (bean.getI_type().equals("9")) {
                                        FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "High_Articles");
                                    }
                                    // Here the "8" and "9" click analytics run before the
                                    // selection check, so they fire in selection mode too.
                                    if (flage) {
                                        if (bean.isCheck) {
                                            bean.isCheck = false;
                                            finalHolder2.cb_select.setChecked(false);
                                        } else {
                                            bean.isCheck = true;
                                            finalHolder2.cb_select.setChecked(true);
                                        }
                                        onClickCallBack.OnClickCallBack(true);
                                    } else {
                                        if (bean.getArticleId() != null) {
                                            String jumpTitle, jumpSrc;
                                            // The "11" fallback needs at least one getImgsrc entry
                                            // when the jump image is empty; otherwise get(0)
                                            // throws and the catch stops the click handling.
                                            if ("11".equals(bean.getTuijian())) {
                                                jumpTitle = bean.getJump_title();
                                                jumpSrc = bean.getJump_src();
                                                if (bean.getJump_title() == null || TextUtils.isEmpty(bean.getJump_title())) {
                                                    jumpTitle = bean.getTitle();
                                                }
                                                if (bean.getJump_src() == null || TextUtils.isEmpty(bean.getJump_src())) {
                                                    jumpSrc = bean.getImgsrc().get(0);
                                                }
                                                ArticleDetailActivity.startWebActivity(mContext, bean.getQuota(), bean.getArticleId(), bean.getTuijian(), bean.getJump_url(), jumpSrc, jumpTitle, bean.getI_type(), bean.getRequest_id());
                                            } else {
                                                SetData.setRedBagNews(position + "");
                                                redBagBean = bean;
                                                ArticleDetailActivity.startWebActivity(mContext, bean.getRedBag(), bean.getQuota(), bean.getArticleId(), bean.getRequest_id());
                                            }
                                            Map<String, String> newsMap = new HashMap<>();
                                            newsMap.put("type", "文章");
                                            newsMap.put("newsId", bean.getArticleId());
                                            MobclickAgent.onEvent(mContext, "news_click", newsMap);
                                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(bean.getArticleId()));
                                            FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(), bean.getRequest_id());
                                            finalHolder2.tv_home_list_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));

                                            bean.setRead(true);
                                            //埋点
                                            if (bean.getFromid() == null) {
                                                BeijTimeModel.getInstant().loginByPost("", "click");
                                            } else {
                                                BeijTimeModel.getInstant().loginByPost(bean.getFromid(), "click");
                                            }
                                        }
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }

                });
                holder.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext, bean.getI_type());
                        fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                            @Override
                            public void onClick(List<String> checkCollections) {
                                if (checkCollections.size() == 0) {
                                    fitPopupUtil.mPopupWindow.dismiss();
                                } else {
                                    onDeleteCallBack.OnDeleteCallBack(true, bean, checkCollections);
                                }
                            }
                        });
                        fitPopupUtil.showPopup(finalHolder2.iv_close_news);
                    }
                });
                break;
            // Video layout. The inline player is configured but kept hidden, and a tap opens
            // VideoPlayerActivity.
            case VIDEO:
                ViewHolder3 holder3;
                if (convertView == null) {
                    holder3 = new ViewHolder3();
                    convertView = mInflater.inflate(R.layout.kh_video_list_item, null);
                    holder3.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder3.iv_author_headImg = (CircleImageView) convertView.findViewById(R.id.iv_author_headImg);
                    holder3.ll_video_item = convertView.findViewById(R.id.ll_video_item);
                    holder3.ll_video_second = (LinearLayout) convertView.findViewById(R.id.ll_video_second);
                    holder3.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
                    holder3.tv_video_second = (TextView) convertView.findViewById(R.id.tv_video_second);
                    holder3.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder3.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
                    holder3.text_top_news = (TextView) convertView.findViewById(R.id.text_top_news);
                    holder3.iv_video_img = (ImageView) convertView.findViewById(R.id.iv_video_img);
                    holder3.tv_video_author = (TextView) convertView.findViewById(R.id.tv_video_author);
                    holder3.tv_video_addtime = (TextView) convertView.findViewById(R.id.tv_video_addtime);
                    holder3.tv_video_pageview = (TextView) convertView.findViewById(R.id.tv_video_pageview);
                    holder3.jzVideoPlayerStandard = (VideoListStandard) convertView.findViewById(R.id.item_videoPlayer);
                    holder3.text_add_money = (TextView) convertView.findViewById(R.id.text_add_money);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (ViewHolder3) convertView.getTag();
                }
                // getDuration is parsed as an int for DateUtil.getTime. A missing or non-numeric
                // value throws there and ends this block, after the title, author, counts and
                // reward are already set.
                if (bean != null && bean.getTitle() != null) {
                    try {
                        holder3.cb_select.setChecked(bean.isCheck);

                        holder3.tv_video_title.setText(textFount(bean.getTitle(), searchStr));
                        if (bean.isRead()) {
                            holder3.tv_video_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                        } else {
                            holder3.tv_video_title.setTextColor(mContext.getResources().getColor(R.color.tvBlack));
                        }
                        holder3.tv_video_addtime.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                        holder3.tv_video_author.setText(bean.getAlias());
                        holder3.tv_video_pageview.setText(bean.getClick());
                        // Empty and "0" counts both blank the comment. The isEmpty test runs
                        // first, so parseInt is reached only for non-empty text.
                        if (TextUtils.isEmpty(bean.getComment()) || Integer.parseInt(bean.getComment()) == 0) {
                            holder3.text_comment.setText("");
                        } else {
                            holder3.text_comment.setText(bean.getComment() + "评论");
                        }
                        if (!TextUtils.isEmpty(bean.getQuota_des())) {
                            holder3.text_add_money.setText(bean.getQuota_des());
                        }
                        holder3.tv_video_second.setText(DateUtil.getTime(Integer.parseInt(bean.getDuration())));
                        // Every getTuijian case hides the add time, so the time text set above is
                        // not seen whenever a recommendation value is present.
                        if (!TextUtils.isEmpty(bean.getTuijian())) {
                            switch (bean.getTuijian()) {
                                case "1":
                                    holder3.text_top_news.setText("置顶");
                                    holder3.text_top_news.setVisibility(View.VISIBLE);
                                    holder3.tv_video_addtime.setVisibility(View.GONE);
                                    holder3.rl_lost_interest.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    holder3.text_top_news.setText("热点");
                                    holder3.text_top_news.setVisibility(View.VISIBLE);
                                    holder3.tv_video_addtime.setVisibility(View.GONE);
                                    break;
                                default:
                                    holder3.text_top_news.setVisibility(View.GONE);
                                    holder3.tv_video_addtime.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        if (goneState.equals("gone")) {
                            holder3.rl_lost_interest.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                }
                if (flage) {
                    holder3.cb_select.setVisibility(View.VISIBLE);
                } else {
                    holder3.cb_select.setVisibility(View.GONE);
                }
                final ViewHolder3 finalHolder3 = holder3;
                // In selection mode, tapping the row toggles the check. Otherwise, with a non-null
                // article id, it opens the video detail and records history, read state and
                // analytics as the article layouts do.
                holder3.ll_video_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (flage) {
                                if (bean.isCheck) {
                                    bean.isCheck = false;
                                    finalHolder3.cb_select.setChecked(false);
                                } else {
                                    bean.isCheck = true;
                                    finalHolder3.cb_select.setChecked(true);
                                }
                                onClickCallBack.OnClickCallBack(true);
                            } else {
                                if (bean.getArticleId() != null) {
                                    VideoPlayerActivity.startVideoActivity(mContext, bean.getQuota(), bean.getArticleId(), bean.getRequest_id());
                                    Map<String, String> newsMap = new HashMap<>();
                                    newsMap.put("type", "视频");
                                    newsMap.put("newsId", bean.getArticleId());
                                    MobclickAgent.onEvent(mContext, "news_click", newsMap);
                                    FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(), bean.getRequest_id());
                                    browsingHistoryDao.insertOrReplace(new BrowsingHistory(bean.getArticleId()));
                                    finalHolder3.tv_video_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                                    bean.setRead(true);
                                    //埋点
                                    if (bean.getFromid() == null) {
                                        BeijTimeModel.getInstant().loginByPost("", "click");
                                    } else {
                                        BeijTimeModel.getInstant().loginByPost(bean.getFromid(), "click");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    }
                });
                try {
                    // Type "4" prefers getSourceurl and falls back to getImgsrc. Other types load
                    // the first getImgsrc entry without a size check, so a null or empty list
                    // throws here and the author avatar load after it is skipped too.
                    if (!((BaseActivity) mContext).isFinishing()) {
                        if (Objects.requireNonNull(bean).getI_type().equals("4")) {
                            if (bean.getSourceurl() != null) {
                                Glide.with(mContext).load(bean.getSourceurl().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder3.iv_video_img);
                            } else if (bean.getImgsrc() != null && bean.getImgsrc().size() > 0) {
                                Glide.with(mContext).load(bean.getImgsrc().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder3.iv_video_img);
                            }
                        } else {
                            Glide.with(mContext).load(bean.getImgsrc().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder3.iv_video_img);
                            if (bean.getHeadimg() != null && bean.getHeadimg().size() > 0) {
                                Glide.with(mContext).load(bean.getHeadimg().get(0)).asBitmap().placeholder(R.drawable.ic_launcher).into(holder3.iv_author_headImg);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder3.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext);
                        fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                            @Override
                            public void onClick(List<String> checkCollections) {
                                if (checkCollections.size() == 0) {
                                    fitPopupUtil.mPopupWindow.dismiss();
                                } else {
                                    onDeleteCallBack.OnDeleteCallBack(true, bean, checkCollections);
                                }
                            }
                        });
                        fitPopupUtil.showPopup(view);
                    }
                });

                // Type "4" rows are shown as ads: metadata hidden and the author label set to 广告.
                // Other rows hide time and comment but show the view count. In both cases the
                // inline player stays hidden.
                if (Objects.requireNonNull(bean).getI_type().equals("4")) {
                    holder3.tv_video_addtime.setVisibility(View.GONE);
                    holder3.text_comment.setVisibility(View.GONE);
                    holder3.tv_video_pageview.setVisibility(View.GONE);
                    holder3.jzVideoPlayerStandard.setVisibility(View.GONE);
                    holder3.tv_video_author.setText("广告");
                } else {
                    holder3.tv_video_addtime.setVisibility(View.GONE);
                    holder3.text_comment.setVisibility(View.GONE);
                    holder3.tv_video_pageview.setVisibility(View.VISIBLE);
                    holder3.jzVideoPlayerStandard.setVisibility(View.GONE);
                    // The player gets the video address, this position, the bean, the activity's
                    // FragmentManager and the request id, but only when getVideosrc is non-null.
                    if (bean.getVideosrc() != null) {
                        holder3.jzVideoPlayerStandard.setUp(bean.getVideosrc(), 1, "", position, bean, mContext, ((BaseActivity) mContext).getFragmentManager(), bean.getRequest_id());
                    }
                    // setVideoImageDisplayType is a static setting of the player library, so it
                    // applies to every player, not just this row's.
                    JZVideoPlayer.setVideoImageDisplayType(1);
                    // Updated on every bind, whether or not setUp ran, so it always matches the
                    // row this view now shows.
                    holder3.jzVideoPlayerStandard.positionInList = position;

                }


                // Each holder owns one RxBus subscription that toggles its duration badge. The old
                // one is removed first because the holder may have been bound to another position.
                // The new subscriber compares events with this position, so for position 3 the
                // events "secGone3" and "secVisible3" hide and show ll_video_second.
                RxSubscriptions.remove(holder3.secondSubscription);
                holder3.secondSubscription = RxBus.getDefault()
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
                                // Matching is exact, so "secGone1" does not affect position 12;
                                // other events, including "refreshRedBagNum", are ignored here.
                                if (myEvent.equals(String.valueOf("secGone" + position))) {
                                    finalHolder3.ll_video_second.setVisibility(View.GONE);
                                } else if (myEvent.equals(String.valueOf("secVisible" + position))) {
                                    finalHolder3.ll_video_second.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                Log.e("RxBus", "onError");
                            }
                        });
                RxSubscriptions.add(holder3.secondSubscription);

                break;
            // Image-set layout. Unlike the other branches, the whole binding, including the
            // listeners and image loads, sits inside the title check and try block, so a row
            // without a title keeps the previous row's listeners.
            case IMAGE:
                ViewHolder4 holder4;
                if (convertView == null) {
                    holder4 = new ViewHolder4();
                    convertView = mInflater.inflate(R.layout.kh_img_list_item, null);
                    holder4.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder4.iv_author_headImg = (CircleImageView) convertView.findViewById(R.id.iv_author_headImg);
                    holder4.ll_img_item = (LinearLayout) convertView.findViewById(R.id.ll_img_item);
                    holder4.ll_img_number = (LinearLayout) convertView.findViewById(R.id.ll_img_number);
                    holder4.tv_img_number = (TextView) convertView.findViewById(R.id.tv_img_number);
                    holder4.iv_first_img = (ImageView) convertView.findViewById(R.id.iv_first_img);
                    holder4.tv_img_author = (TextView) convertView.findViewById(R.id.tv_img_author);
                    holder4.tv_img_pageview = (TextView) convertView.findViewById(R.id.tv_img_pageview);
                    holder4.tv_img_title = (TextView) convertView.findViewById(R.id.tv_img_title);
                    holder4.tv_img_comment = (TextView) convertView.findViewById(R.id.tv_img_comment);
                    holder4.tv_img_addtime = (TextView) convertView.findViewById(R.id.tv_img_addtime);

                    holder4.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder4.text_top_news = (TextView) convertView.findViewById(R.id.text_top_news);
                    holder4.text_add_money = (TextView) convertView.findViewById(R.id.text_add_money);
                    convertView.setTag(holder4);
                } else {
                    holder4 = (ViewHolder4) convertView.getTag();
                }
                if (bean != null && bean.getTitle() != null) {
                    try {
                        // Same badge labels as the large layout, with the add time hidden in every
                        // case.
                        if (!TextUtils.isEmpty(bean.getTuijian())) {
                            switch (bean.getTuijian()) {
                                case "1":
                                    holder4.text_top_news.setText("置顶");
                                    holder4.text_top_news.setVisibility(View.VISIBLE);
                                    holder4.tv_img_addtime.setVisibility(View.GONE);
                                    holder4.rl_lost_interest.setVisibility(View.GONE);
                                    break;
                                case "2":
                                    holder4.text_top_news.setText("热点");
                                    holder4.text_top_news.setVisibility(View.VISIBLE);
                                    holder4.tv_img_addtime.setVisibility(View.GONE);
                                    break;
                                default:
                                    holder4.text_top_news.setVisibility(View.GONE);
                                    holder4.tv_img_addtime.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        if (goneState.equals("gone")) {
                            holder4.rl_lost_interest.setVisibility(View.GONE);
                        }
                        holder4.cb_select.setChecked(bean.isCheck);
                        if (TextUtils.isEmpty(bean.getComment()) || Integer.parseInt(bean.getComment()) == 0) {
                            holder4.tv_img_comment.setText("");
                        } else {
                            holder4.tv_img_comment.setText(bean.getComment() + "评论");
                        }
                        if (!TextUtils.isEmpty(bean.getQuota_des())) {
                            holder4.text_add_money.setText(bean.getQuota_des());
                        }
                        holder4.tv_img_title.setText(textFount(bean.getTitle(), searchStr));
                        if (bean.isRead()) {
                            holder4.tv_img_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                        } else {
                            holder4.tv_img_title.setTextColor(mContext.getResources().getColor(R.color.tvBlack));
                        }
                        holder4.tv_img_addtime.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                        holder4.tv_img_author.setText(bean.getAlias());
                        holder4.tv_img_pageview.setText(bean.getClick());
                        // The badge counts the image URLs, so five entries show "5图". With no
                        // images, the previous text stays.
                        if (bean.getImgsrc() != null && bean.getImgsrc().size() > 0) {
                            holder4.tv_img_number.setText(bean.getImgsrc().size() + "图");
                        }
                        if (flage) {
                            holder4.cb_select.setVisibility(View.VISIBLE);
                        } else {
                            holder4.cb_select.setVisibility(View.GONE);
                        }
                        final ViewHolder4 finalHolder4 = holder4;
                        // Outside selection mode, this opens the image pager and sends the click
                        // event even when getArticleId is null. History, the local record and the
                        // read state are written only for a non-null id.
                        holder4.ll_img_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (flage) {
                                        if (bean.isCheck) {
                                            bean.isCheck = false;
                                            finalHolder4.cb_select.setChecked(false);
                                        } else {
                                            bean.isCheck = true;
                                            finalHolder4.cb_select.setChecked(true);
                                        }
                                        onClickCallBack.OnClickCallBack(true);
                                    } else {
                                        ImagePagerActivity.startImagePagerActivity(mContext, bean.getQuota(), bean.getArticleId(), bean.getRequest_id());
                                        Map<String, String> newsMap = new HashMap<>();
                                        newsMap.put("type", "图片");
                                        newsMap.put("newsId", bean.getArticleId());
                                        MobclickAgent.onEvent(mContext, "news_click", newsMap);
                                        if (bean.getArticleId() != null) {
                                            FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(), bean.getRequest_id());
                                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(bean.getArticleId()));
                                            finalHolder4.tv_img_title.setTextColor(mContext.getResources().getColor(R.color.tvGray));
                                            bean.setRead(true);
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MobclickAgent.reportError(mContext, e);
                                }
                            }
                        });


                        // Only the cover image load checks isFinishing; the avatar load below does
                        // not.
                        if (!((BaseActivity) mContext).isFinishing() && bean.getImgsrc() != null && bean.getImgsrc().size() > 0) {
                            Glide.with(mContext).load(bean.getImgsrc().get(0)).asBitmap().placeholder(R.drawable.kh_img_default).into(holder4.iv_first_img);
                        }
                        if (bean.getHeadimg() != null && bean.getHeadimg().size() > 0) {
                            Glide.with(mContext).load(bean.getHeadimg().get(0)).asBitmap().placeholder(R.drawable.ic_launcher).into(holder4.iv_author_headImg);
                        }
                        holder4.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext);
                                fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                                    @Override
                                    public void onClick(List<String> checkCollections) {
                                        if (checkCollections.size() == 0) {
                                            fitPopupUtil.mPopupWindow.dismiss();
                                        } else {
                                            onDeleteCallBack.OnDeleteCallBack(true, bean, checkCollections);
                                        }
                                    }
                                });
                                fitPopupUtil.showPopup(view);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                }
                break;
            // A rolling banner of MainMsgBean.DataBean messages taken from the bean's getMsgBean.
            // This row has no selection, dislike or read state.
            case MESSAGE:
                ViewHolder5 holder5;
                if (convertView == null) {
                    holder5 = new ViewHolder5();
                    convertView = mInflater.inflate(R.layout.kh_home_list_item_message, null);
                    holder5.msg_banner = (CustomBanner) convertView.findViewById(R.id.msg_banner);
                    convertView.setTag(holder5);
                } else {
                    holder5 = (ViewHolder5) convertView.getTag();
                }
                if (bean != null) {
                    try {

                        // The scroll duration, the pages and the 3000 ms auto-turn interval are
                        // reapplied on every bind, so a recycled banner is reloaded with this
                        // bean's messages.
                        holder5.msg_banner.setScrollDuration(300);
                        holder5.msg_banner.setPages(new CustomBanner.ViewCreator<MainMsgBean.DataBean>() {
                            // Each banner page inflates its own message_banner view; updateUI then
                            // fills it for the message at that page.
                            @Override
                            public View createView(Context context, int position) {
                                return LayoutInflater.from(context).inflate(R.layout.message_banner, null);
                            }

                            // Binds one message page: alias, formatted time, title, content, a
                            // circular avatar when getHeadPortrait is set, and an icon chosen by
                            // whether getType is "1".
                            @Override
                            public void updateUI(Context context, View view, int position, MainMsgBean.DataBean data) {
                                TextView mTvMsgNickName = (TextView) view.findViewById(R.id.tv_msg_nickname);
                                ImageView mIvMsgHeadImg = (ImageView) view.findViewById(R.id.iv_msg_headimg);
                                ImageView mIvMsgIcon = (ImageView) view.findViewById(R.id.iv_msg_icon);
                                TextView mTvMsgTime = (TextView) view.findViewById(R.id.tv_msg_time);
                                TextView mTvMsgTitle = (TextView) view.findViewById(R.id.tv_msg_title);
                                TextView mTvMsgContent = (TextView) view.findViewById(R.id.tv_msg_content);
                                mTvMsgNickName.setText(data.getAlias());
                                mTvMsgTime.setText(DateUtil.DatetimeDisplay(data.getC_time()));
                                mTvMsgTitle.setText(data.getTitle());
                                mTvMsgContent.setText(data.getContent());
                                if (!((BaseActivity) mContext).isFinishing()) {
                                    if (data.getHeadPortrait() != null) {
                                        Glide.with(mContext).load(data.getHeadPortrait()).bitmapTransform(new CropCircleTransformation(mContext)).placeholder(R.drawable.ic_launcher).into(mIvMsgHeadImg);
                                    }
                                }
                                if (data.getType().equals("1")) {
                                    mIvMsgIcon.setBackgroundResource(R.drawable.iv_msg_iconr);
                                } else {
                                    mIvMsgIcon.setBackgroundResource(R.drawable.iv_msg_icon);
                                }
                            }
                        }, bean.getMsgBean());
                        holder5.msg_banner.startTurning(3 * 1000);
                        holder5.msg_banner.setOnPageClickListener(new CustomBanner.OnPageClickListener<MainMsgBean.DataBean>() {
                            @Override
                            public void onPageClick(int position, MainMsgBean.DataBean data) {
                                // Only message types "14", "19", "20" and "21" react to a tap, and
                                // each needs a signed-in user, opening the login screen otherwise.
                                // "14" opens the invitation screen. "19" to "21" open getAc_url in
                                // the web view when it is non-empty.
                                switch (data.getType()) {
                                    case "14":
                                        //邀请好友
                                        if (!TextUtils.isEmpty(SetData.getUserID())) {
                                            StartIntentUtils.startInvitationFriends(mContext, "");
                                        } else {
                                            mContext.startActivity(new Intent(mContext, LoginWxActivity.class));
                                        }
                                        break;
                                    case "19":
                                    case "20":
                                    case "21":

                                        if (!TextUtils.isEmpty(SetData.getUserID())) {
                                            if (data.getAc_url() != null && !TextUtils.isEmpty(data.getAc_url())) {
                                                FoundWebViewActivity.goFoundWebView(mContext, data.getAc_url(), "");
                                            }
                                        } else {
                                            mContext.startActivity(new Intent(mContext, LoginWxActivity.class));
                                        }

                                        break;
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Small ad row backed by the bean's NativeAdModel. Rows of this type must carry one,
            // because no try block surrounds this binding.
            case DKAD:
                ViewHolder6 holder6;
                if (convertView == null) {
                    holder6 = new ViewHolder6();
                    convertView = mInflater.inflate(R.layout.kh_ad_list_item_small, null);
                    holder6.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
                    holder6.iv_ad_type = (ImageView) convertView.findViewById(R.id.iv_ad_type);
                    holder6.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder6.iv_home_list_img = (ImageView) convertView.findViewById(R.id.iv_home_list_img);
                    holder6.layout_album_list = (LinearLayout) convertView.findViewById(R.id.layout_album_list);
                    convertView.setTag(holder6);
                } else {
                    holder6 = (ViewHolder6) convertView.getTag();
                }
                if (bean != null) {
                    final NativeAdModel nativeAdModel = bean.getNativeAdModel();
                    holder6.tv_home_list_title.setText(nativeAdModel.getTitle());
                    if (!((BaseActivity) mContext).isFinishing()) {
                        Glide.with(mContext).load(nativeAdModel.getImageUrl()).asBitmap().placeholder(R.drawable.kh_img_default).into(holder6.iv_home_list_img);
                    }

                    // onDisplay and the exposure analytics run on every bind of this row.
                    nativeAdModel.onDisplay(holder6.layout_album_list);
                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "SignInAdList");

                    // Clicks always go to the ad object, since this layout has no checkbox or
                    // selection mode.
                    holder6.layout_album_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            nativeAdModel.onClick(view);
                            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "SignInAdList");
                        }
                    });
                    holder6.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext, bean.getI_type());
                            fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                                @Override
                                public void onClick(List<String> checkCollections) {
                                    if (checkCollections.size() == 0) {
                                        fitPopupUtil.mPopupWindow.dismiss();
                                    } else {
                                        onDeleteCallBack.OnDeleteCallBack(true, bean, checkCollections);
                                    }
                                }
                            });
                            fitPopupUtil.showPopup(view);
                        }
                    });

                }
                break;
            // Same layout file as DKAD, but a separate view type and holder, backed by the
            // NativeADDataRef from getAd. Because the types differ, ListView never hands a DKAD
            // view to this branch.
            case GDTAD:
                ViewHolder7 holder7;
                if (convertView == null) {
                    holder7 = new ViewHolder7();
                    convertView = mInflater.inflate(R.layout.kh_ad_list_item_small, null);
                    holder7.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
                    holder7.iv_ad_type = (ImageView) convertView.findViewById(R.id.iv_ad_type);
                    holder7.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder7.iv_home_list_img = (ImageView) convertView.findViewById(R.id.iv_home_list_img);
                    holder7.layout_album_list = (LinearLayout) convertView.findViewById(R.id.layout_album_list);
                    convertView.setTag(holder7);
                } else {
                    holder7 = (ViewHolder7) convertView.getTag();
                }
                if (bean != null) {
                    // ad is read once for the title and image, while the exposure and click calls
                    // fetch bean.getAd() again. Both read the same bean field.
                    final NativeADDataRef ad = bean.getAd();
                    holder7.tv_home_list_title.setText(ad.getTitle());
                    if (!((BaseActivity) mContext).isFinishing()) {
                        Glide.with(mContext).load(ad.getImgUrl()).asBitmap().placeholder(R.drawable.kh_img_default).into(holder7.iv_home_list_img);
                    }
                    bean.getAd().onExposured(holder7.layout_album_list);
                    FunctionManage.foundBuriedPoint(mContext, "statistic_data", "曝光", "GDT_AD");

                    holder7.layout_album_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bean.getAd().onClicked(view);
                            FunctionManage.foundBuriedPoint(mContext, "statistic_data", "点击", "GDT_AD");
                        }
                    });
                    holder7.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FitPopupUtil fitPopupUtil = new FitPopupUtil((Activity) mContext, bean.getI_type());
                            fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                                @Override
                                public void onClick(List<String> checkCollections) {
                                    if (checkCollections.size() == 0) {
                                        fitPopupUtil.mPopupWindow.dismiss();
                                    } else {
                                        onDeleteCallBack.OnDeleteCallBack(true, bean, checkCollections);
                                    }
                                }
                            });
                            fitPopupUtil.showPopup(view);
                        }
                    });
                }
                break;

        }
        // Every branch inflates when convertView is null, so each of the eight types returns a
        // bound view.
        return convertView;
    }

    /**
     * Replaces the adapter-wide RxBus subscription. On the "refreshRedBagNum" string, the bean
     * held in redBagBean gets its red-bag value set to "0" and the list is redrawn, so its badge
     * disappears on the next bind. On an error, the subscriber calls this method again to
     * subscribe afresh.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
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
                        // Only the remembered bean object changes. The position stored with
                        // SetData is logged but not used to find the row, so the right row updates
                        // even if items were prepended since.
                        if (myEvent.equals("refreshRedBagNum")) {
                            Log.e("TAG", SetData.getRedBagNews());
                            TitleBean bean = redBagBean;
                            if (bean != null) {
                                bean.setRedBag("0");
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Re-subscribes after an error so that later refresh events are still
                        // received.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    /**
     * Returns the text with the first occurrence of searchStr coloured red; later matches stay
     * plain, and matching is case-sensitive. For example, "abcabc" with "bc" colours indexes 1 to
     * 3, end exclusive. No match returns the text unstyled, and a null textStr or searchStr
     * throws.
     */
    private SpannableStringBuilder textFount(String textStr, String searchStr) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textStr);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        int s = textStr.indexOf(searchStr);
        if (s >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text inserted at either
            // edge of the match.
            builder.setSpan(redSpan, s, s + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Opens the web view for a type "6" row. Article id "23" ignores the passed address and calls
     * goFoundWebView with fixed arguments, while any other id opens jump_url. A null news_id
     * throws, and the calling click handler catches it.
     */
    private void startWeb(String news_id, String jump_url) {
        if (news_id.equals("23")) {
            FoundWebViewActivity.goFoundWebView(mContext, "", "2008");
        } else {
            FoundWebViewActivity.goFoundWebView(mContext, jump_url, "");
        }
    }

    /**
     * Raised when the user confirms at least one dislike reason. b is always true here, bean is
     * the row and check holds the chosen reasons. The adapter ignores the returned boolean.
     */
    public interface OnDeleteCallBack {
        boolean OnDeleteCallBack(boolean b, TitleBean bean, List<String> check);
    }

    /**
     * Raised after a row's checked state is toggled in selection mode, always with true. The
     * returned value is ignored.
     */
    public interface OnClickCallBack {
        boolean OnClickCallBack(boolean isLoong);
    }

    /**
     * Holder for the THREE layout, cached as the view's tag. tv_home_list_img, tv_home_list_img1
     * and tv_home_list_img2 receive image indexes 0, 1 and 2 in that order.
     */
    static class ViewHolder {
        View layout_album_list;
        ImageView iv_ad_type;
        TextView tv_home_list_title, text_source, text_comment, text_time, text_add_money, text_top_news, tv_redBag_news;
        ImageView tv_home_list_img, tv_home_list_img1, tv_home_list_img2, iv_high_share, iv_hs_wxf, iv_close_news;
        CheckBox cb_select;
        RelativeLayout rl_lost_interest;
        TextView text_pageview;
    }

    /**
     * Holder for the DATU large-image layout, which shows article and ad rows in the same views.
     */
    static class ViewHolder1 {
        ImageView tv_home_list_img;
        View layout_album_list;
        TextView tv_home_list_title, text_source, text_comment, text_time, text_add_money, text_top_news;
        ImageView iv_ad_type;
        TextView text_pageview;
        CheckBox cb_select;
        RelativeLayout rl_lost_interest;
    }

    /**
     * Holder for the KUAIXUN small layout. small_line is made visible by every getTuijian case and
     * is not hidden anywhere in this adapter.
     */
    static class ViewHolder2 {
        View layout_album_list;
        RelativeLayout rl_lost_interest;
        TextView text_pageview;
        TextView text_top_news;
        TextView text_time;
        TextView text_source;
        TextView text_comment;
        TextView tv_home_list_title, text_add_money, tv_redBag_news;
        ImageView tv_home_list_img, iv_close_news, iv_high_share, iv_hs_wxf;
        CheckBox cb_select;
        View small_line;
    }


    /**
     * Holder for the VIDEO layout.
     */
    static class ViewHolder3 {
        LinearLayout ll_video_second;
        CircleImageView iv_author_headImg;
        VideoListStandard jzVideoPlayerStandard;
        CheckBox cb_select;
        ImageView iv_video_img;
        TextView tv_video_title, tv_video_second, tv_video_author, tv_video_addtime, tv_video_pageview, text_comment, text_add_money, text_top_news;
        RelativeLayout rl_lost_interest;
        View ll_video_item;
        /**
         * Ties this holder to the RxBus events that show or hide ll_video_second for the position
         * it was last bound to. It is replaced on each bind.
         */
        Subscription secondSubscription;
    }

    /**
     * Holder for the IMAGE layout. tv_img_number shows the image count, and iv_first_img shows the
     * cover.
     */
    static class ViewHolder4 {
        CircleImageView iv_author_headImg;
        LinearLayout ll_img_item, ll_img_number;
        ImageView iv_first_img;
        TextView tv_img_number, tv_img_title, tv_img_author, tv_img_pageview, tv_img_comment, tv_img_addtime, text_top_news, text_add_money;
        RelativeLayout rl_lost_interest;
        CheckBox cb_select;
    }

    /**
     * Holder for the MESSAGE layout, which is a single banner.
     */
    static class ViewHolder5 {
        CustomBanner msg_banner;
    }

    /**
     * Holder for the DKAD ad row.
     */
    static class ViewHolder6 {
        LinearLayout layout_album_list;
        TextView tv_home_list_title;
        ImageView iv_home_list_img, iv_ad_type;
        RelativeLayout rl_lost_interest;
    }

    /**
     * Same fields as ViewHolder6. It is a separate class so each ad type casts the tag to its own
     * holder.
     */
    static class ViewHolder7 {
        LinearLayout layout_album_list;
        TextView tv_home_list_title;
        ImageView iv_home_list_img, iv_ad_type;
        RelativeLayout rl_lost_interest;
    }
}
