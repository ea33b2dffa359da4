/*
 * Binds a list of TitleBean items to one of five row layouts, chosen from the bean's i_show
 * string, and reuses recycled rows through per-layout holder objects stored as view tags. getView
 * picks the layout through getItemViewType, fills texts and Glide images, and re-attaches click
 * listeners on every bind so they capture the current bean. The public flage field switches rows
 * between two modes: in selection mode a tap toggles bean.isCheck and notifies OnClickCallBack,
 * and in normal mode a tap opens a detail screen and records analytics and history. The
 * not-interested button opens a FitPopupUtil popup whose chosen reasons go to OnDeleteCallBack.
 * Video rows subscribe to RxBus string events that show or hide their duration strip.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.BrowsingHistory;
import com.telnono.quanmin.app.db.BrowsingHistoryDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.VideoListStandard;
import com.telnono.quanmin.app.ui.activity.ArticleDetailActivity;
import com.telnono.quanmin.app.ui.activity.ImagePagerActivity;
import com.telnono.quanmin.app.ui.activity.VideoPlayerActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.BeijTimeModel;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.fitpop.FitPopupUtil;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Func1;

/**
 * The Context given to the constructor is later cast to Activity and to BaseActivity, so it has to
 * be a BaseActivity. The resource id 0 handed to the superclass is not used for rows, because
 * getView inflates every layout itself.
 */
public class SearchNewsListAdapter extends ArrayAdapter<TitleBean> {


    /**
     * The same list object is passed to the ArrayAdapter superclass, so the count and getItem come
     * from the same list that getView reads. Changes made to it from outside appear once the
     * adapter is told the data changed.
     */
    private List<TitleBean> jsonList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Selection-mode switch, read in two places: at bind time for checkbox visibility, and at tap
     * time inside the listeners. Flipping it changes what the next tap does right away, but
     * checkbox visibility only follows once the rows are bound again.
     */
    public boolean flage=false;
    /**
     * Compared against "gone" in the four templates that have a not-interested button. It is set
     * once in the constructor, and this adapter only ever hides that button, so recycled rows stay
     * consistent with each other.
     */
    private String goneMode;
    /**
     * Called with true on each tap in selection mode. It must be set before selection mode is
     * used, because the listeners call it without a null check.
     */
    OnClickCallBack onClickCallBack;
    /**
     * Called when the not-interested popup returns at least one reason. It must be set before that
     * button can be tapped, which is whenever goneMode is not "gone".
     */
    OnDeleteCallBack onDeleteCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }
    public void setOnDeleteCallBack(OnDeleteCallBack onDeleteCallBack) {
        this.onDeleteCallBack = onDeleteCallBack;
    }


    /**
     * Keeps the list reference and the mode string. The inflater is built from the same context
     * that getView later casts to an activity.
     */
    public SearchNewsListAdapter(Context context, List<TitleBean> objects,String mode) {
        super(context, 0, objects);
        jsonList = objects;
        mContext = context;
        goneMode=mode;
        mInflater = LayoutInflater.from(mContext);
    }


    /**
     * Plain pass-through to ArrayAdapter, which reads the same list as jsonList.
     */
    @Override
    public TitleBean getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Maps the bean's i_show template key to a layout index from 0 to 4, and any key not listed
     * falls back to 0, the kuaixun_tpl layout. For example, "three_tpl" gives 2 and "img_tpl"
     * gives 4. These indexes must stay below getViewTypeCount, because ListView recycles views per
     * index and getView casts the recycled tag to the holder class for that index.
     */
    @Override
    public int getItemViewType(int position) {
        int id = 0;
        String typ = jsonList.get(position).getI_show();
        if (typ.equals("kuaixun_tpl"))//快讯模版
        {
            id = 0;
        }else if (typ.equals("datu_tpl"))//带图模版
        {
            id = 1;
        }else if (typ.equals("three_tpl"))//三图模版
        {
            id = 2;
        }else if (typ.equals("video_tpl"))//视频模版
        {
            id = 3;
        }else if (typ.equals("img_tpl"))//图片模版
        {
            id = 4;
        }
        return id;
    }

    /**
     * Five layouts, matching indexes 0 to 4 from getItemViewType. Adding a template means raising
     * this count together with adding a new switch case and holder.
     */
    @Override
    public int getViewTypeCount() {
        return 5;
    }



    /**
     * Each case inflates its layout only when no recycled view is given; otherwise it reads its
     * holder back from the tag. It then rebinds the fields and listeners from the bean at this
     * position. Recycled rows keep whatever earlier binds set, so a view that a case skips under
     * some condition shows its previous content.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for the chosen case gets assigned; the other four stay null for this
        // call.
        ViewHolder holder = null;
        ViewHolder1 holder1=null;
        ViewHolder2 holder2=null;
        ViewHolder3 holder3=null;
        ViewHolder4 holder4=null;
        // The DAO is fetched on every bind. Only the article tap handlers in cases 0, 1 and 2 use
        // it, to store the opened article id.
        final BrowsingHistoryDao browsingHistoryDao = DBManager.getInstance(mContext).getDaoSession().getBrowsingHistoryDao();
        // Read straight from jsonList rather than through getItem; both refer to the same list.
        final TitleBean bean = jsonList.get(position);

        int type = getItemViewType(position);
        switch (type) {
            case 0:
                // inflate is given a null parent, so the row root's layout_ attributes from XML
                // are not resolved against the list.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.kh_home_list_item_small, null);
                    holder2 = new ViewHolder2();
                    holder2.layout_album_list = convertView.findViewById(R.id.layout_album_list);
                    holder2.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
                    holder2.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder2.tv_home_list_img = (ImageView) convertView.findViewById(R.id.tv_home_list_img);
                    holder2.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
                    holder2.text_time = (TextView) convertView.findViewById(R.id.text_time);
                    holder2.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder2.text_pageview = (TextView) convertView.findViewById(R.id.text_pageview);
                    holder2.text_source = (TextView) convertView.findViewById(R.id.text_source);
                    // Storing the holder as the tag lets later binds skip findViewById. The cast
                    // in the else branch relies on the view type index matching this holder class.
                    convertView.setTag(holder2);
                } else {
                    holder2 = (ViewHolder2) convertView.getTag();
                }
                if (goneMode.equals("gone")) {
                    holder2.rl_lost_interest.setVisibility(View.GONE);
                }
                // The checkbox state, title and counters are bound only when the bean has a title;
                // otherwise those views are left as they were.
                if (bean != null&&bean.getTitle()!=null) {
                    holder2.cb_select.setChecked(bean.isCheck);
                    holder2.tv_home_list_title.setText(bean.getTitle());
                    // When i_type is "4", the source text is the fixed label 广告 and the view
                    // count, time and comment texts are hidden. Otherwise the alias is shown with
                    // the view count and time. The comment text is hidden in both branches, so the
                    // comment count set below is not visible in this layout.
                    if (bean.getI_type().equals("4")){
                        holder2.text_source.setText("广告");
                        holder2.text_pageview.setVisibility(View.GONE);
                        holder2.text_time.setVisibility(View.GONE);
                        holder2.text_comment.setVisibility(View.GONE);
                    }else {
                        holder2.text_source.setText(bean.getAlias());
                        holder2.text_pageview.setVisibility(View.VISIBLE);
                        holder2.text_time.setVisibility(View.VISIBLE);
                        holder2.text_comment.setVisibility(View.GONE);
                    }
                    // A null or empty click count leaves the previous text in place, since
                    // TextUtils.isEmpty treats both as empty.
                    if (!TextUtils.isEmpty(bean.getClick())){
                        holder2.text_pageview.setText(bean.getClick());
                    }
                    if (!TextUtils.isEmpty(bean.getComment())){
                        // Shown as the count followed by 评论; for example, "12" becomes "12评论".
                        holder2.text_comment.setText(bean.getComment()+"评论");
                    }
                    if (!TextUtils.isEmpty(bean.getAddtime())){
                        // DateUtil.DatetimeDisplay turns the raw addtime string into the displayed
                        // time text.
                        holder2.text_time.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                    }

                }

                // Visibility is set in both branches, so a recycled row does not keep the checkbox
                // visibility from the mode it was last bound in.
                if (flage){
                    holder2.cb_select.setVisibility(View.VISIBLE);
                }else {
                    holder2.cb_select.setVisibility(View.GONE);
                }
                // The anonymous listener needs a final copy. It stays tied to this row's views,
                // while bean is the item bound in this call.
                final ViewHolder2 finalHolder2 = holder2;
                holder2.layout_album_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In selection mode a tap flips bean.isCheck and mirrors it on the
                        // checkbox. Because the state lives on the bean, setChecked(bean.isCheck)
                        // at the next bind restores it after recycling.
                        if (flage){
                            if (bean.isCheck){
                                bean.isCheck=false;
                                finalHolder2.cb_select.setChecked(false);
                            }else {
                                bean.isCheck=true;
                                finalHolder2.cb_select.setChecked(true);
                            }
                            onClickCallBack.OnClickCallBack(true);
                        }else {
                            // In normal mode the tap does four things in order. It opens the
                            // article screen, sends a news_click analytics event with type 文章 and
                            // the article id, stores the id in the local browsing history table,
                            // and adds a timed entry through FunctionManage before reporting the
                            // click through BeijTimeModel.
                            ArticleDetailActivity.startWebActivity(mContext,bean.getRedBag(),bean.getQuota(),bean.getArticleId(),bean.getRequest_id()); //阅读文章详情

                            Map<String, String> newsMap = new HashMap<>();
                            newsMap.put("type","文章");
                            newsMap.put("newsId",bean.getArticleId());
                            MobclickAgent.onEvent(mContext,"news_click",newsMap);

                            // insertOrReplace overwrites a stored record with the same key instead
                            // of failing on it.
                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(bean.getArticleId()));
                            FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(),bean.getRequest_id());
                            // A missing fromid is sent as an empty string rather than as null.
                            if (bean.getFromid()==null){
                                BeijTimeModel.getInstant().loginByPost("","click");
                            }else {
                                BeijTimeModel.getInstant().loginByPost(bean.getFromid(),"click");

                            }

                        }


                    }
                });
                // A new popup is built on each tap and anchored to the tapped view. The listener
                // is set again on each bind, so it refers to the bean of the latest bind.
                holder2.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Cast to Activity because the popup needs an activity to attach to.
                        final FitPopupUtil fitPopupUtil = new FitPopupUtil(((Activity) mContext));
                        //提交监听事件
                        fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                            @Override
                            public void onClick(List<String> reason) {
                                // An empty reason list only dismisses the popup. With one or more
                                // reasons, the popup is not dismissed here; OnDeleteCallBack
                                // receives true, the bean and the reasons.
                                if (reason.size() == 0) {
                                    fitPopupUtil.mPopupWindow.dismiss();
                                } else {
                                    onDeleteCallBack.OnDeleteCallBack(true,bean,reason);
                                }
                            }
                        });
                        fitPopupUtil.showPopup(view);
                    }
                });

                // Image loads are skipped once the hosting BaseActivity is finishing, so no new
                // load is tied to an activity on its way out.
                if (!((BaseActivity) mContext).isFinishing()) {
                    // For i_type "4", the first sourceurl entry is loaded, and nothing is loaded
                    // when sourceurl is null. Other beans load the first imgsrc entry. The default
                    // drawable shows until the bitmap arrives.
                    if (bean.getI_type().equals("4")){
                        if (bean.getSourceurl()!=null){
                            Glide.with(mContext)
                                    .load(bean.getSourceurl().get(0))
                                    .asBitmap()
                                    .placeholder(R.drawable.kh_img_default)
                                    .into(holder2.tv_home_list_img);
                        }
                    }else {
                        Glide.with(mContext)
                                .load(bean.getImgsrc().get(0))
                                .asBitmap()
                                .placeholder(R.drawable.kh_img_default)
                                .into(holder2.tv_home_list_img);
                    }
                }

                break;
            // Large-image article layout, following the same flow as case 0; the differences are
            // noted where they occur.
            case 1:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.kh_home_list_item_big, null);
                    holder1 = new ViewHolder1();
                    holder1.layout_album_list = convertView.findViewById(R.id.layout_album_list);
                    holder1.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
                    holder1.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder1.text_source = (TextView) convertView.findViewById(R.id.text_source);
                    holder1.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
                    holder1.tv_home_list_img = (ImageView) convertView.findViewById(R.id.tv_home_list_img);
                    holder1.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder1.text_time= (TextView) convertView.findViewById(R.id.text_time);
                    holder1.text_pageview= (TextView) convertView.findViewById(R.id.text_pageview);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();
                }
                if (goneMode.equals("gone")) {
                    holder1.rl_lost_interest.setVisibility(View.GONE);
                }
                // Here only a null bean skips the binding, and each text is set only when its
                // value is non-empty.
                if (bean!=null) {
                    holder1.cb_select.setChecked(bean.isCheck);
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        holder1.tv_home_list_title.setText(bean.getTitle());
                    }
                    if (!TextUtils.isEmpty(bean.getAddtime())) {
                        holder1.text_time.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                    }
                    if (!TextUtils.isEmpty(bean.getClick())){
                        holder1.text_pageview.setText(bean.getClick());
                    }
                    if (!TextUtils.isEmpty(bean.getComment())){
                        holder1.text_comment.setText(bean.getComment()+"评论");
                    }
                    if (bean.getI_type().equals("4")){
                        holder1.text_source.setText("广告");
                        holder1.text_pageview.setVisibility(View.GONE);
                        holder1.text_time.setVisibility(View.GONE);
                        holder1.text_comment.setVisibility(View.GONE);
                    }else {
                        holder1.text_source.setText(bean.getAlias());
                        holder1.text_pageview.setVisibility(View.VISIBLE);
                        holder1.text_time.setVisibility(View.VISIBLE);
                        holder1.text_comment.setVisibility(View.GONE);
                    }
                }
                if (flage){
                    holder1.cb_select.setVisibility(View.VISIBLE);
                }else {
                    holder1.cb_select.setVisibility(View.GONE);
                }
                final ViewHolder1 finalHolder1 = holder1;
                holder1.layout_album_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flage){
                            if (bean.isCheck){
                                bean.isCheck=false;
                                finalHolder1.cb_select.setChecked(false);
                            }else {
                                bean.isCheck=true;
                                finalHolder1.cb_select.setChecked(true);
                            }
                            onClickCallBack.OnClickCallBack(true);
                        }else {
                            ArticleDetailActivity.startWebActivity(mContext,bean.getRedBag(),bean.getQuota(),bean.getArticleId(),bean.getRequest_id()); //阅读文章详情
                            Map<String, String> newsMap = new HashMap<>();
                            newsMap.put("type","文章");
                            newsMap.put("newsId",bean.getArticleId());
                            MobclickAgent.onEvent(mContext,"news_click",newsMap);
                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(bean.getArticleId()));
                            FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(),bean.getRequest_id());
                            if (bean.getFromid()==null){
                                BeijTimeModel.getInstant().loginByPost("","click");
                            }else {
                                BeijTimeModel.getInstant().loginByPost(bean.getFromid(),"click");

                            }
                        }

                    }
                });
                if (!((BaseActivity) mContext).isFinishing()) {
                    // Unlike case 0, an i_type "4" bean without sourceurl falls back to its first
                    // imgsrc entry, so an image is requested in every branch.
                    if (bean.getI_type().equals("4")){
                        if (bean.getSourceurl()!=null){
                            Glide.with(mContext)
                                    .load(bean.getSourceurl().get(0))
                                    .asBitmap()
                                    .placeholder(R.drawable.kh_img_default)
                                    .into(holder1.tv_home_list_img);
                        }else {
                            Glide.with(mContext)
                                    .load(bean.getImgsrc().get(0))
                                    .asBitmap()
                                    .placeholder(R.drawable.kh_img_default)
                                    .into(holder1.tv_home_list_img);
                        }
                    }else {
                        Glide.with(mContext)
                                .load(bean.getImgsrc().get(0))
                                .asBitmap()
                                .placeholder(R.drawable.kh_img_default)
                                .into(holder1.tv_home_list_img);
                    }

                }
                // Same popup flow as case 0, attached here after the image loads.
                holder1.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final FitPopupUtil fitPopupUtil = new FitPopupUtil(((Activity) mContext));
                        //提交监听事件
                        fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                            @Override
                            public void onClick(List<String> reason) {
                                if (reason.size() == 0) {
                                    fitPopupUtil.mPopupWindow.dismiss();
                                } else {
                                    onDeleteCallBack.OnDeleteCallBack(true,bean,reason);
                                }
                            }
                        });
                        fitPopupUtil.showPopup(view);
                    }
                });

                break;
            // Three-image article layout; its holder is the plain ViewHolder class.
            case 2:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.kh_home_list_item_three, null);
                    holder = new ViewHolder();
                    holder.layout_album_list = convertView.findViewById(R.id.layout_album_list);
                    holder.tv_home_list_title = (TextView) convertView.findViewById(R.id.tv_home_list_title);
                    holder.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder.text_time = (TextView) convertView.findViewById(R.id.text_time);
                    holder.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
                    holder.text_source = (TextView) convertView.findViewById(R.id.text_source);
                    holder.text_pageview = (TextView) convertView.findViewById(R.id.text_pageview);
                    holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder.tv_home_list_img1 = (ImageView) convertView.findViewById(R.id.tv_home_list_img1);
                    holder.tv_home_list_img = (ImageView) convertView.findViewById(R.id.tv_home_list_img);
                    holder.tv_home_list_img2 = (ImageView) convertView.findViewById(R.id.tv_home_list_img2);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (goneMode.equals("gone")) {
                    holder.rl_lost_interest.setVisibility(View.GONE);
                }
                if (bean!=null) {
                    holder.cb_select.setChecked(bean.isCheck);
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        holder.tv_home_list_title.setText(bean.getTitle());
                    }
                    // The 广告 label and the alias branch both sit inside this check. A bean with an
                    // empty alias therefore leaves the source text and counter visibilities as the
                    // previous bind set them, whatever its i_type.
                    if (!TextUtils.isEmpty(bean.getAlias())) {
                        if (bean.getI_type().equals("4")) {
                            holder.text_source.setText("广告");
                            holder.text_pageview.setVisibility(View.GONE);
                            holder.text_time.setVisibility(View.GONE);
                            holder.text_comment.setVisibility(View.GONE);
                        } else {
                            holder.text_source.setText(bean.getAlias());
                            holder.text_pageview.setVisibility(View.VISIBLE);
                            holder.text_time.setVisibility(View.VISIBLE);
                            holder.text_comment.setVisibility(View.GONE);
                        }
                        }
                    if (!TextUtils.isEmpty(bean.getAddtime())) {
                        holder.text_time.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                    }
                    if (!TextUtils.isEmpty(bean.getClick())){
                        holder.text_pageview.setText(bean.getClick());
                    }
                    if (!TextUtils.isEmpty(bean.getComment())){
                        holder.text_comment.setText(bean.getComment()+"评论");
                    }
                }
                if (!((BaseActivity) mContext).isFinishing()) {
                    // Images load only when imgsrc has more than two entries. Entries 0, 1 and 2
                    // go to tv_home_list_img, tv_home_list_img1 and tv_home_list_img2, and with
                    // two entries none of the three is requested.
                    if (bean.getImgsrc().size() > 2) {
                        Glide.with(mContext)
                                .load(bean.getImgsrc().get(0))
                                .asBitmap()
                                .placeholder(R.drawable.kh_img_default)
                                .into(holder.tv_home_list_img);
                        Glide.with(mContext)
                                .load(bean.getImgsrc().get(1))
                                .asBitmap()
                                .placeholder(R.drawable.kh_img_default)
                                .into(holder.tv_home_list_img1);
                        Glide.with(mContext)
                                .load(bean.getImgsrc().get(2))
                                .asBitmap()
                                .placeholder(R.drawable.kh_img_default)
                                .into(holder.tv_home_list_img2);
                    }
                }
                if (flage){
                    holder.cb_select.setVisibility(View.VISIBLE);
                }else {
                    holder.cb_select.setVisibility(View.GONE);
                }
                final ViewHolder finalHolder = holder;
                holder.layout_album_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flage){
                            if (bean.isCheck){
                                bean.isCheck=false;
                                finalHolder.cb_select.setChecked(false);
                            }else {
                                bean.isCheck=true;
                                finalHolder.cb_select.setChecked(true);
                            }
                            onClickCallBack.OnClickCallBack(true);
                        }else {
                            ArticleDetailActivity.startWebActivity(mContext,bean.getRedBag(),bean.getQuota(),bean.getArticleId(),bean.getRequest_id()); //阅读文章详情
                            Map<String, String> newsMap = new HashMap<>();
                            newsMap.put("type","文章");
                            newsMap.put("newsId",bean.getArticleId());
                            MobclickAgent.onEvent(mContext,"news_click",newsMap);
                            browsingHistoryDao.insertOrReplace(new BrowsingHistory(bean.getArticleId()));
                            FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(),bean.getRequest_id());
                            if (bean.getFromid()==null){
                                BeijTimeModel.getInstant().loginByPost("","click");
                            }else {
                                BeijTimeModel.getInstant().loginByPost(bean.getFromid(),"click");

                            }
                        }

                    }
                });
                holder.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final FitPopupUtil fitPopupUtil = new FitPopupUtil(((Activity) mContext));
                        //提交监听事件
                        fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                            @Override
                            public void onClick(List<String> reason) {
                                if (reason.size() == 0) {
                                    fitPopupUtil.mPopupWindow.dismiss();
                                } else {
                                    onDeleteCallBack.OnDeleteCallBack(true,bean,reason);
                                }
                            }
                        });
                        fitPopupUtil.showPopup(view);
                    }
                });

                break;
            // Video layout. Besides the usual fields, it sets up an inline player and an RxBus
            // subscription on each bind.
            case 3:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.kh_video_list_item, null);
                    holder3 = new ViewHolder3();
                    holder3.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder3.iv_author_headImg = (CircleImageView) convertView.findViewById(R.id.iv_author_headImg);
                    holder3.ll_video_item =  convertView.findViewById(R.id.ll_video_item);
                    holder3.ll_video_second = (LinearLayout) convertView.findViewById(R.id.ll_video_second);
                    holder3.tv_video_title = (TextView) convertView.findViewById(R.id.tv_video_title);
                    holder3.tv_video_second = (TextView) convertView.findViewById(R.id.tv_video_second);
                    holder3.rl_lost_interest = (RelativeLayout) convertView.findViewById(R.id.rl_lost_interest);
                    holder3.text_comment = (TextView) convertView.findViewById(R.id.text_comment);
                    holder3.iv_video_img = (ImageView)convertView.findViewById(R.id.iv_video_img);
                    holder3.tv_video_author = (TextView)convertView.findViewById(R.id.tv_video_author);
                    holder3.tv_video_addtime = (TextView)convertView.findViewById(R.id.tv_video_addtime);
                    holder3.tv_video_pageview = (TextView)convertView.findViewById(R.id.tv_video_pageview);
                    holder3.jzVideoPlayerStandard = (VideoListStandard) convertView.findViewById(R.id.item_videoPlayer);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (ViewHolder3) convertView.getTag();
                }
                if (goneMode.equals("gone")) {
                    holder3.rl_lost_interest.setVisibility(View.GONE);
                }
                // Here addtime, alias, click and comment are set without empty checks, as long as
                // the bean has a title.
                if (bean!=null&&bean.getTitle()!=null) {
                    holder3.cb_select.setChecked(bean.isCheck);
                    holder3.tv_video_title.setText(bean.getTitle());
                    holder3.tv_video_addtime.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                    holder3.tv_video_author.setText(bean.getAlias());
                    holder3.tv_video_pageview.setText(bean.getClick());
                    holder3.text_comment.setText(bean.getComment()+"评论");
                    // The duration goes through Integer.parseInt, so it must be a decimal integer
                    // string, or NumberFormatException is thrown during the bind. DateUtil.getTime
                    // formats the resulting number for tv_video_second.
                    holder3.tv_video_second.setText(DateUtil.getTime(Integer.parseInt(bean.getDuration()) ));
                }
                if (flage){
                    holder3.cb_select.setVisibility(View.VISIBLE);
                }else {
                    holder3.cb_select.setVisibility(View.GONE);
                }
                final ViewHolder3 finalHolder3 = holder3;
                // The whole video item is the tap target. Selection mode behaves as in the article
                // cases.
                holder3.ll_video_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (flage){
                            if (bean.isCheck){
                                bean.isCheck=false;
                                finalHolder3.cb_select.setChecked(false);
                            }else {
                                bean.isCheck=true;
                                finalHolder3.cb_select.setChecked(true);
                            }
                            onClickCallBack.OnClickCallBack(true);
                        }else {

                            // Video taps send analytics with type 视频, add the FunctionManage
                            // history entry and report through BeijTimeModel, but write nothing to
                            // the browsing history DAO.
                            VideoPlayerActivity.startVideoActivity(mContext, bean.getQuota(), bean.getArticleId(), bean.getRequest_id());//视频详情页

                            Map<String, String> newsMap = new HashMap<>();
                            newsMap.put("type","视频");
                            newsMap.put("newsId",bean.getArticleId());
                            MobclickAgent.onEvent(mContext,"news_click",newsMap);
                            FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(),bean.getRequest_id());
                            if (bean.getFromid()==null){
                                BeijTimeModel.getInstant().loginByPost("","click");
                            }else {
                                BeijTimeModel.getInstant().loginByPost(bean.getFromid(),"click");

                            }
                        }


                    }
                });
                // For i_type "4" the cover goes to iv_video_img, taken from sourceurl or from
                // imgsrc when sourceurl is null. For other beans it goes to the player's
                // thumbImageView instead.
                if (!((BaseActivity) mContext).isFinishing()) {
                    if (bean.getI_type().equals("4")){
                        if (bean.getSourceurl()!=null){
                            Glide.with(mContext)
                                    .load(bean.getSourceurl().get(0))
                                    .asBitmap()
                                    .placeholder(R.drawable.kh_img_default)
                                    .into(holder3.iv_video_img);
                        }else {
                            Glide.with(mContext)
                                    .load(bean.getImgsrc().get(0))
                                    .asBitmap()
                                    .placeholder(R.drawable.kh_img_default)
                                    .into(holder3.iv_video_img);
                        }
                    }else {
                        Glide.with(mContext)
                                .load(bean.getImgsrc().get(0))
                                .asBitmap()
                                .placeholder(R.drawable.kh_img_default)
                                .into(holder3.jzVideoPlayerStandard.thumbImageView);
                        // The author avatar loads only when headimg has at least one entry, with
                        // ic_launcher as the placeholder.
                        if (bean.getHeadimg()!=null && bean.getHeadimg().size()>0){
                            Glide.with(mContext)
                                    .load(bean.getHeadimg().get(0))
                                    .asBitmap()
                                    .placeholder(R.drawable.ic_launcher)
                                    .into(holder3.iv_author_headImg);
                        }
                    }

                }

                holder3.rl_lost_interest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final FitPopupUtil fitPopupUtil = new FitPopupUtil(((Activity) mContext));
                        //提交监听事件
                        fitPopupUtil.setOnClickListener(new FitPopupUtil.OnCommitClickListener() {
                            @Override
                            public void onClick(List<String> reason) {
                                if (reason.size() == 0) {
                                    fitPopupUtil.mPopupWindow.dismiss();
                                } else {
                                    onDeleteCallBack.OnDeleteCallBack(true,bean,reason);
                                }
                            }
                        });
                        fitPopupUtil.showPopup(view);
                    }
                });
                // Visibilities are set in both branches, so a recycled video row switches cleanly
                // between the two kinds. Only non-ad rows hand the player its video source, this
                // position, the bean, the context, the activity's fragment manager and the request
                // id.
                if (bean.getI_type().equals("4")){  //广告位
                    holder3.tv_video_addtime.setVisibility(View.GONE);
                    holder3.text_comment.setVisibility(View.GONE);
                    holder3.tv_video_pageview.setVisibility(View.GONE);
                    holder3.jzVideoPlayerStandard.setVisibility(View.GONE);
                    holder3.tv_video_author.setText("广告");
                }else {
                    holder3.tv_video_addtime.setVisibility(View.VISIBLE);
                    holder3.text_comment.setVisibility(View.GONE);
                    holder3.tv_video_pageview.setVisibility(View.VISIBLE);
                    holder3.jzVideoPlayerStandard.setVisibility(View.VISIBLE);

                    holder3.jzVideoPlayerStandard.setUp(bean.getVideosrc(), 1, "", position,bean, mContext,((BaseActivity) mContext).getFragmentManager(),bean.getRequest_id());
                }



                // This is a static JZVideoPlayer setting, so it is applied on each video bind and
                // affects players in general, not only this row.
                JZVideoPlayer.setVideoImageDisplayType(1);
                // Refreshed on every bind, because a recycled player may now stand for a different
                // list position.
                holder3.jzVideoPlayerStandard.positionInList = position;
                final ViewHolder3 finalHolder31 = holder3;
                // Each video row keeps its own RxBus subscription: rebinding a row drops that row's
                // previous one before subscribing again. The position is captured from this bind,
                // not from the view's later position.
                RxSubscriptions.remove(finalHolder31.subscription);
                // The identity map passes strings through unchanged. onEvent compares each string
                // with this bind's position: at position 5, "secGone5" hides ll_video_second and
                // "secVisible5" shows it. "secGone52" matches neither, because equals needs the
                // whole string.
                finalHolder31.subscription = RxBus.getDefault()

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

                                if (myEvent.equals(String.valueOf("secGone"+position))){//隐藏
                                    finalHolder31.ll_video_second.setVisibility(View.GONE);
                                }else if(myEvent.equals(String.valueOf("secVisible"+position))){//显示
                                    finalHolder31.ll_video_second.setVisibility(View.VISIBLE);

                                }

                            }

                            // Errors go to the RxBusSubscriber base handling first and are then
                            // logged under the RxBus tag.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);

                                Log.e("RxBus", "onError");
                            }
                        });
                // Registered with RxSubscriptions so the subscription can be removed on the row's
                // next bind or by whoever clears RxSubscriptions.
                RxSubscriptions.add(finalHolder31.subscription);


                break;
            // Image-gallery layout, with no not-interested button and no inline player.
            case 4:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.kh_img_item, null);
                    holder4 = new ViewHolder4();
                    holder4.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
                    holder4.iv_author_headImg =(CircleImageView) convertView.findViewById(R.id.iv_author_headImg);
                    holder4.ll_img_item = (LinearLayout)convertView.findViewById(R.id.ll_img_item);
                    holder4.ll_img_number = (LinearLayout)convertView.findViewById(R.id.ll_img_number);
                    holder4.tv_img_number = (TextView)convertView.findViewById(R.id.tv_img_number);
                    holder4.iv_first_img = (ImageView)convertView.findViewById(R.id.iv_first_img);
                    holder4.tv_img_author = (TextView)convertView.findViewById(R.id.tv_img_author);
                    holder4.tv_img_pageview = (TextView)convertView.findViewById(R.id.tv_img_pageview);
                    holder4.tv_img_title = (TextView)convertView.findViewById(R.id.tv_img_title);
                    holder4.tv_img_comment = (TextView)convertView.findViewById(R.id.tv_img_comment);
                    holder4.tv_img_addtime = (TextView)convertView.findViewById(R.id.tv_img_addtime);
                    holder4.iv_img_comment = (ImageView)convertView.findViewById(R.id.iv_img_comment);
                    holder4.iv_img_share = (ImageView)convertView.findViewById(R.id.iv_img_share);
                    convertView.setTag(holder4);
                } else {
                    holder4 = (ViewHolder4) convertView.getTag();
                }
                // Texts and image loads for the image layout are done only when the bean has a
                // title; the checkbox and click listener are bound every time. This layout has no
                // not-interested button and ignores goneMode.
                if (bean != null && bean.getTitle() != null) {
                    holder4.tv_img_title.setText(bean.getTitle());
                    holder4.tv_img_addtime.setText(DateUtil.DatetimeDisplay(bean.getAddtime()));
                    holder4.tv_img_author.setText(bean.getAlias());
                    holder4.tv_img_pageview.setText(bean.getClick());
                    // The count label shows the number of images followed by 图; for example, three
                    // imgsrc entries give "3图". With no images the label keeps its previous text.
                    if (bean.getImgsrc()!=null && bean.getImgsrc().size()>0){
                        holder4.tv_img_number.setText(bean.getImgsrc().size()+"图");
                    }
                }
                // This call sits outside the null check above, so it relies on the bean at this
                // position being non-null.
                holder4.cb_select.setChecked(bean.isCheck);


                    if (flage) {
                        holder4.cb_select.setVisibility(View.VISIBLE);
                    } else {
                        holder4.cb_select.setVisibility(View.GONE);
                    }
                    final ViewHolder4 finalHolder41 = holder4;
                    // In normal mode a tap opens ImagePagerActivity, sends analytics with type 图片
                    // and adds the FunctionManage history entry. No local browsing history or
                    // BeijTimeModel report is made for this layout.
                    holder4.ll_img_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (flage) {
                                if (bean.isCheck) {
                                    bean.isCheck = false;
                                    finalHolder41.cb_select.setChecked(false);
                                } else {
                                    bean.isCheck = true;
                                    finalHolder41.cb_select.setChecked(true);
                                }
                                onClickCallBack.OnClickCallBack(true);
                            } else {
                                ImagePagerActivity.startImagePagerActivity(mContext, bean.getQuota(),bean.getArticleId(),bean.getRequest_id());

                                Map<String, String> newsMap = new HashMap<>();
                                newsMap.put("type","图片");
                                newsMap.put("newsId",bean.getArticleId());
                                MobclickAgent.onEvent(mContext,"news_click",newsMap);
                                FunctionManage.addHistory(bean.getArticleId(), DateUtil.getNowTime(),bean.getRequest_id());
                            }


                        }
                    });
                // Both loads need a titled bean. The first image is also gated on the activity not
                // finishing, while the avatar load below is outside that check.
                if (bean != null && bean.getTitle() != null) {
                    if (!((BaseActivity) mContext).isFinishing()) {
                        Glide.with(mContext)
                                .load(bean.getImgsrc().get(0))
                                .asBitmap()
                                .placeholder(R.drawable.kh_img_default)
                                .into(holder4.iv_first_img);
                    }
                    if (bean.getHeadimg()!=null && bean.getHeadimg().size()>0){
                        Glide.with(mContext)
                                .load(bean.getHeadimg().get(0))
                                .asBitmap()
                                .placeholder(R.drawable.ic_launcher)
                                .into(holder4.iv_author_headImg);
                    }
                }
                break;
        }


        // Returns the recycled or freshly inflated view, whose tag still holds its holder for the
        // next recycle.
        return convertView;
    }
    /**
     * Holder for case 1. It has the same fields as ViewHolder2, but it is a separate class, so a
     * recycled view's tag only casts back in the case that created it.
     */
    static class ViewHolder1 {
        View layout_album_list;
        TextView tv_home_list_title,text_source,text_comment,text_time,text_pageview;
        CheckBox cb_select;
        RelativeLayout rl_lost_interest;
        ImageView tv_home_list_img;
    }
    /**
     * Holder for case 0, the kuaixun_tpl layout.
     */
    static class ViewHolder2 {
        View layout_album_list;
        TextView tv_home_list_title,text_source,text_time,text_comment,text_pageview;
        CheckBox cb_select;
        RelativeLayout rl_lost_interest;
        ImageView tv_home_list_img;
    }
    /**
     * Holder for case 2; it differs from the other article holders only by having three image
     * views.
     */
    static class ViewHolder {
        View layout_album_list;
        TextView tv_home_list_title,text_source,text_time,text_comment,text_pageview;
        CheckBox cb_select;
        RelativeLayout rl_lost_interest;
        ImageView tv_home_list_img1,tv_home_list_img,tv_home_list_img2;

    }

    /**
     * Video-row holder. Alongside its views it carries the RxBus subscription from the row's
     * latest bind.
     */
    static class ViewHolder3 {
        CheckBox cb_select ;
        CircleImageView iv_author_headImg;
        View ll_video_item;
        LinearLayout ll_video_second;
        TextView tv_video_title,tv_video_author,tv_video_second,tv_video_addtime,tv_video_pageview,text_comment;
        RelativeLayout rl_lost_interest;
        ImageView iv_video_img;
        VideoListStandard jzVideoPlayerStandard;
        /**
         * Starts as null on a fresh holder, so the first RxSubscriptions.remove call for a row
         * receives null.
         */
        Subscription subscription;


    }
    /**
     * Image-gallery holder. iv_img_comment, iv_img_share and tv_img_comment are looked up in case
     * 4 but are not bound there.
     */
    static class ViewHolder4 {
        ImageView iv_first_img,iv_img_comment,iv_img_share;
        CheckBox cb_select;
        CircleImageView iv_author_headImg;
        LinearLayout ll_img_number,ll_img_item;
        TextView tv_img_number,tv_img_title,tv_img_author,tv_img_pageview,tv_img_addtime,tv_img_comment;

    }
    /**
     * Called with true by the selection-mode tap handlers after bean.isCheck changes. This adapter
     * ignores the boolean result.
     */
    public interface  OnClickCallBack{
        public boolean OnClickCallBack(boolean flage);
    }
    /**
     * Called from the not-interested popup with true, the row's bean and a non-empty reason list.
     * The result is ignored, and this adapter does not itself remove the bean from the list.
     */
    public interface  OnDeleteCallBack{
        public boolean OnDeleteCallBack(boolean flage, TitleBean bean,List<String> reasons);
    }
}
