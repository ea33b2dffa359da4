/*
 * Static helpers send the app's account, reward, sharing and analytics requests, and keep the
 * local DAO tables in line with the server. The network helpers build a ServerControl (an Object[]
 * of alternating keys and values) or a ServerControlNew (a Map), assign an anonymous or lambda
 * serverListener, and then call startVolley. The callbacks that act on the reply first check
 * sr.isContinue, and only then write or delete DAO rows, restyle the caller's views, show toasts
 * or alerts, or post string events on RxBus. Local DAO changes for follows and collects happen
 * only after the server confirms them. The share helpers share one gate: a user id, or app channel
 * "0", or a cleared "isShowShare" preference.
 */
package com.telnono.quanmin.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClientOption;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Attention;
import com.telnono.quanmin.app.db.AttentionDao;
import com.telnono.quanmin.app.db.BrowsingHistoryDao;
import com.telnono.quanmin.app.db.ChannelDao;
import com.telnono.quanmin.app.db.CityLocation;
import com.telnono.quanmin.app.db.CityLocationDao;
import com.telnono.quanmin.app.db.Collect;
import com.telnono.quanmin.app.db.CollectDao;
import com.telnono.quanmin.app.db.CommentLikeDao;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.db.ReadHistory;
import com.telnono.quanmin.app.db.ReadHistoryDao;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CityBean;
import com.telnono.quanmin.app.server.bean.DelCollectHistory;
import com.telnono.quanmin.app.server.bean.HomeDialogBean;
import com.telnono.quanmin.app.server.bean.ReportBean;
import com.telnono.quanmin.app.server.bean.ShareBean;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.HighShareArticleActivity;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.alert.CoinAlert;
import com.telnono.quanmin.app.ui.widget.alert.GoldAlert;
import com.telnono.quanmin.app.ui.widget.alert.RemindAlert;
import com.telnono.quanmin.app.ui.widget.dialog.AdReadAwardFragmentDialog;
import com.telnono.quanmin.app.ui.widget.dialog.InvitationMoreDialog;
import com.telnono.quanmin.app.ui.widget.dialog.ShareFragmentDialog;
import com.telnono.quanmin.app.ui.widget.dialog.ShareLoginFragmentDialog;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.JsonMananger;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static and no instance is ever needed. The static fields act as process-wide
 * scratch state shared by every caller.
 */
public class FunctionManage {


    /**
     * Written just before each sync request is built, by syncAttention, syncCollect and
     * syncHistory. It holds "" when the table being uploaded is empty and the fastjson text of its
     * rows otherwise. The value is read straight away into that request's parameter array.
     */
    private static String beanToJson;
    /**
     * Holds the reward request built by the most recent addGold call. Each new call overwrites it.
     */
    private static ServerControl scAddCoin;
    private static LocationManager locationManager;
    private static JSONObject jsonObject;

    private static String adminArea;
    //纬度
    private static double latitude = 0.0d;
    //经度
    private static double longitude = 0.0d;
    private static String latLongString;
    private static String locationCity;


    /**
     * 默认的定位参数
     *
     */
    public static AMapLocationClientOption getDefaultOption() {
        // A new option object is built on each call, so callers may change it without affecting
        // other callers. setLocationProtocol is a static call on the class rather than on mOption,
        // so it sets the protocol for the whole location library, not only for this option. The
        // settings ask for a single high-accuracy fix with a reverse-geocoded address.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否gps优先
        mOption.setGpsFirst(false);
        //设置网络请求超时时间
        mOption.setHttpTimeOut(30000);
        //设置定位间隔
        mOption.setInterval(2000);
        //设置是否返回逆地理地址信息
        mOption.setNeedAddress(true);
        //设置是否单次定位
        mOption.setOnceLocation(true);
        //设置是否等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        mOption.setSensorEnable(false);
        //设置是否开启wifi扫描
        mOption.setWifiScan(true);
        //设置是否使用缓存定位
        mOption.setLocationCacheEnable(true);
        //设置逆地理信息的语言
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return mOption;
    }

    /**
     * 添加关注
     *
     * @param mContext
     * @param mBean
     * @param nowTime
     * @param mArticleDetailAttention
     * @param attentionDao
     */
    public static void isAttention(Context mContext, TitleBean mBean, String nowTime, TextView mArticleDetailAttention, AttentionDao attentionDao) {
        // An empty getHeadimg() list stores "" as the head image.
        List<Attention> attentions = new ArrayList<>();
        attentions.add(new Attention(mBean.getMediaId(), SetData.getUserID(), mBean.getHeadimg().size() > 0 ? mBean.getHeadimg().get(0) : "", mBean.getAlias(), nowTime));
        // The "medias" value is a JSON array holding exactly one Attention. Nothing is written
        // locally before the reply, so a failed or dropped request leaves the attention table as
        // it was.
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Follow/post",
                new Object[]{"medias", JsonMananger.beanToJson(attentions)});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // A fresh Attention with the same fields as the uploaded one is stored.
                        // Its key is the media id (cancelAttention loads and deletes by mediaId),
                        // so insertOrReplace overwrites any earlier row for the same media instead
                        // of adding a duplicate.
                        attentionDao.insertOrReplace(new Attention(mBean.getMediaId(), SetData.getUserID(), mBean.getHeadimg().size() > 0 ? mBean.getHeadimg().get(0) : "", mBean.getAlias(), nowTime));
                        mArticleDetailAttention.setText("已关注");
                        mArticleDetailAttention.setTextColor(Color.parseColor("#676767"));
                        mArticleDetailAttention.setBackgroundResource(R.drawable.stroke_gray);
                        NToast.shortToast(mContext, "关注成功");
                    } else {
                        NToast.shortToast(mContext, "关注失败");
                    }
                    // The "checkAttention" event is posted and LoadDialog is dismissed after both
                    // success and failure. Listeners must therefore re-read the follow state
                    // rather than assume it changed. If any earlier statement in the try throws,
                    // both steps are skipped.
                    RxBus.getDefault().post("checkAttention");
                    LoadDialog.dismiss(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 添加关注
     *
     * @param mContext
     * @param mBean
     * @param nowTime
     * @param mArticleDetailAttention
     * @param mTvHpAttention1
     * @param attentionDao
     */
    public static void isAttention(Context mContext, TitleBean mBean, String nowTime, TextView mArticleDetailAttention, TextView mTvHpAttention1, AttentionDao attentionDao) {
        // Same request and local write as the single-view overload, but both TextViews are
        // restyled together. Its callback dismisses LoadDialog before posting "checkAttention",
        // which is the reverse of the other overload.
        List<Attention> attentions = new ArrayList<>();
        attentions.add(new Attention(mBean.getMediaId(), SetData.getUserID(), mBean.getHeadimg().size() > 0 ? mBean.getHeadimg().get(0) : "", mBean.getAlias(), nowTime));
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Follow/post",
                new Object[]{"medias", JsonMananger.beanToJson(attentions)});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        attentionDao.insertOrReplace(new Attention(mBean.getMediaId(), SetData.getUserID(), mBean.getHeadimg().size() > 0 ? mBean.getHeadimg().get(0) : "", mBean.getAlias(), nowTime));
                        mArticleDetailAttention.setText("已关注");
                        mArticleDetailAttention.setTextColor(Color.parseColor("#676767"));
                        mArticleDetailAttention.setBackgroundResource(R.drawable.stroke_gray);
                        mTvHpAttention1.setText("已关注");
                        mTvHpAttention1.setTextColor(Color.parseColor("#676767"));
                        mTvHpAttention1.setBackgroundResource(R.drawable.stroke_gray);
                        NToast.shortToast(mContext, "关注成功");
                    } else {
                        NToast.shortToast(mContext, "关注失败");
                    }
                    LoadDialog.dismiss(mContext);
                    RxBus.getDefault().post("checkAttention");
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }


    /**
     * 取消关注
     *
     * @param mContext
     * @param mBean
     * @param mArticleDetailAttention
     * @param attentionDao
     */
    public static void cancelAttention(Context mContext, TitleBean mBean, TextView mArticleDetailAttention, AttentionDao attentionDao) {
        // The server identifies the follow to remove by the followTime stored in the local row
        // when the media was followed. A local Attention row with a time must therefore exist for
        // mBean's media id before this is called, since the time is read here without a check.
        Attention attention = attentionDao.load(mBean.getMediaId());
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Follow/put",
                new Object[]{"followTime", attention.getTime()});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // The local row is removed only after the server confirms. The button goes
                        // back to the white-on-red "关注" style, which is the reverse of what
                        // isAttention applies.
                        attentionDao.deleteByKey(mBean.getMediaId());
                        mArticleDetailAttention.setText("关注");
                        mArticleDetailAttention.setTextColor(Color.parseColor("#ffffff"));
                        mArticleDetailAttention.setBackgroundResource(R.drawable.roll_wd_red);
                        NToast.shortToast(mContext, "取消关注");
                    } else {
                        NToast.shortToast(mContext, "取消关注失败");
                    }
                    LoadDialog.dismiss(mContext);
                    RxBus.getDefault().post("checkAttention");
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }
    /**
     * 取消关注
     *
     * @param mContext
     * @param mBean
     * @param mArticleDetailAttention
     * @param mTvHpAttention1
     * @param attentionDao
     */
    public static void cancelAttention(Context mContext, TitleBean mBean, TextView mArticleDetailAttention, TextView mTvHpAttention1, AttentionDao attentionDao) {
        Attention attention = attentionDao.load(mBean.getMediaId());
        // If there is no local row, or no stored time, nothing is sent and the callback never
        // runs. In that case LoadDialog.dismiss is not reached and no "checkAttention" event is
        // posted.
        if (attention != null && attention.getTime() != null) {
            ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Follow/put",
                    new Object[]{"followTime", attention.getTime()});
            sc.serverListener = new ServerControl.ServerListener() {
                public void serverFinish(ServerResult sr) {
                    try {
                        if (sr.isContinue) {
                            attentionDao.deleteByKey(mBean.getMediaId());
                            mArticleDetailAttention.setText("关注");
                            mArticleDetailAttention.setTextColor(Color.parseColor("#ffffff"));
                            mArticleDetailAttention.setBackgroundResource(R.drawable.roll_wd_red);
                            mTvHpAttention1.setText("关注");
                            mTvHpAttention1.setTextColor(Color.parseColor("#ffffff"));
                            mTvHpAttention1.setBackgroundResource(R.drawable.roll_wd_red);
                            NToast.shortToast(mContext, "取消关注");
                        } else {
                            NToast.shortToast(mContext, "取消关注失败");
                        }
                        LoadDialog.dismiss(mContext);
                        RxBus.getDefault().post("checkAttention");
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext,e);
                    }
                }
            };
            sc.startVolley();
        }
    }

    /**
     * 同步本地关注
     *
     * @param mContext
     * @param attentionDao
     */
    private static void syncAttention(Context mContext, AttentionDao attentionDao) {
        // The server's follow list replaces the local one. Every local row is uploaded, or "" when
        // the table is empty. A successful reply's data array then becomes the whole table.
        List<Attention> attentions = attentionDao.loadAll();
        if (attentions.size() == 0) {
            beanToJson = "";
        } else {
            beanToJson = JsonMananger.beanToJson(attentions);
        }
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Follow/syncFollow",
                new Object[]{"medias", beanToJson});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONArray jsonArray = sr.bodyData.optJSONArray("data");
                        if (jsonArray != null) {
                            List<Attention> attentions = JSON.parseArray(jsonArray.toString(), Attention.class);
                            // The table is cleared only when the reply actually carries a data
                            // array. A reply without one leaves the local rows untouched, even on
                            // success.
                            attentionDao.deleteAll();
                            for (int i = 0; i < attentions.size(); i++) {
                                // Rows without a mediaId are skipped because the media id is the
                                // table key. For example, if the server returns three entries and
                                // one has a null mediaId, the table ends with two rows.
                                if (attentions.get(i).getMediaId() != null) {
                                    attentionDao.insertOrReplace(attentions.get(i));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }


    /**
     * 收藏
     *
     * @param mContext
     * @param mBean
     * @param mIvImgCollect
     * @param collectDao
     * @param strType
     */
    public static void isCollect(Context mContext, TitleBean mBean, ImageView mIvImgCollect, CollectDao collectDao, String strType, String request_id) {
        // A null request_id becomes "", so the form value sent is never null.
        if (request_id == null){
            request_id = "";
        }

        // The time is captured once and used for both the uploaded Collect and the locally stored
        // one. This keeps the local collect time equal to the one the server received.
        // deleteCollect later identifies a collect to the server by that time.
        String nowTime = DateUtil.getNowTime();
        List<Collect> articleBeans = new ArrayList<>();
        articleBeans.add(new Collect(mBean.getArticleId(), SetData.getUserID(), nowTime, mBean));
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Collect/post",
                new Object[]{"article", JsonMananger.beanToJson(articleBeans), "request_id", request_id});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // Only the exact string "img" selects the yellow icon. Any other value,
                        // including null, selects the red one. On failure neither the icon nor the
                        // table changes and no alert is shown.
                        if (strType != null && strType.equals("img")) {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_yellow);
                        } else {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_red);
                        }
                        // The row is keyed by article id (deleteCollect removes it with
                        // deleteByKey(articleId)). Collecting the same article again therefore
                        // replaces the row and its time.
                        collectDao.insertOrReplace(new Collect(mBean.getArticleId(), SetData.getUserID(), nowTime, mBean));
                        RemindAlert.show(mContext, "收藏成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 新收藏接口
     *
     * @param mContext
     * @param mBean
     * @param mIvImgCollect
     * @param collectDao
     * @param strType
     */
    public static void isCollected(Context mContext, TitleBean mBean, ImageView mIvImgCollect, CollectDao collectDao, String strType,String request_id) {
        // This newer endpoint takes only articleId and request_id as a map and uses
        // ServerControlNew. Unlike isCollect, it writes nothing to the local collect table on
        // success; only the icon and the alert change.
        if (request_id == null){
            request_id = "";
        }
        Map<String,Object> map = new HashMap<>();
        map.put("articleId",mBean.getArticleId());
        map.put("request_id",request_id);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Collect/post",map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        if (strType != null && strType.equals("img")) {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_yellow);
                        } else {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_red);
                        }
                        RemindAlert.show(mContext, "收藏成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }


    /**
     * 取消收藏
     *
     * @param mContext
     * @param mBean
     * @param mIvImgCollect
     * @param collectDao
     */
    public static void deleteCollect(Context mContext, TitleBean mBean, ImageView mIvImgCollect, CollectDao collectDao, String collectTime, String strType) {
        // The server identifies the collect to remove by its collect time, not by article id. That
        // time is sent as a one-element list under "collectIds", and the list object itself is the
        // parameter value.
        List<String> time = new ArrayList<>();
        time.add(collectTime);
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Collect/put",
                new Object[]{"collectIds", time});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // "img" switches back to the white icon and everything else to the default
                        // one, mirroring the yellow/red choice in isCollect.
                        if (strType != null && strType.equals("img")) {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect_white);
                        } else {
                            mIvImgCollect.setBackgroundResource(R.drawable.iv_collect);
                        }
                        collectDao.deleteByKey(mBean.getArticleId());
                        RemindAlert.show(mContext, "取消收藏");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 删除选中的收藏
     *
     * @param mContext
     * @param delCollectHistories
     */
    public static void deleteSelectCollect(Context mContext, List<DelCollectHistory> delCollectHistories) {
        // Each selection's collect time is gathered in input order, and the whole batch goes in a
        // single request. An empty selection still sends a request, with an empty list.
        List<String> time = new ArrayList<>();
        for (int i = 0; i < delCollectHistories.size(); i++) {
            time.add(delCollectHistories.get(i).getTime());
        }
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Collect/put",
                new Object[]{"collectIds", time});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    // A failed reply returns before any local deletion, so local rows stay in
                    // place when the server rejects the batch.
                    if (!sr.isContinue) {
                        return;
                    }
                    // The DAO is fetched from DBManager inside the callback, because no DAO is
                    // passed in.
                    CollectDao collectDao = DBManager.getInstance(mContext).getDaoSession().getCollectDao();
                    // Local rows are removed by each selection's article id, while the server was
                    // given their times. Both come from the same DelCollectHistory entry, so the
                    // two stay paired.
                    for (int i = 0; i < delCollectHistories.size(); i++) {
                        collectDao.deleteByKey(delCollectHistories.get(i).getBean().getArticleId());
                    }
                    NToast.shortToast(mContext, "删除成功");
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 同步本地收藏
     *
     * @param mContext
     * @param collectDao
     */
    private static void syncCollect(Context mContext, CollectDao collectDao) {
        // The same upload-then-replace pattern as syncAttention is used, with page 1 and pageSize
        // 50 sent next to the upload. The reply's data array replaces the whole local table, so
        // any local collect missing from that reply is removed.
        List<Collect> collects = collectDao.loadAll();
        if (collects.size() == 0) {
            beanToJson = "";
        } else {
            beanToJson = JsonMananger.beanToJson(collects);
        }
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Collect/syncCollect",
                new Object[]{"articles", beanToJson, "page", 1, "pageSize", 50});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONArray jsonArray = sr.bodyData.optJSONArray("data");
                        if (jsonArray != null) {
                            List<Collect> collects = JSON.parseArray(jsonArray.toString(), Collect.class);
                            collectDao.deleteAll();
                            for (int i = 0; i < collects.size(); i++) {
                                // Entries without an article id are dropped because the article id
                                // is the key used by insertOrReplace and deleteByKey.
                                if (collects.get(i).getArticleId() != null) {
                                    collectDao.insertOrReplace(collects.get(i));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }


    /**
     * 浏览历史
     *
     * @param newsId
     */
    public static void addHistory(String newsId, String nowTime, String request_id) {
        // The try covers only building and starting the request. Its reply is handled by the
        // lambda below, not here.
        try {
            // A null or empty newsId sends nothing.
            if (newsId != null && !TextUtils.isEmpty(newsId)) {
                if (request_id == null) {
                    request_id = "";
                }
                Map<String,Object> map = new HashMap<>();
                map.put("articleId",newsId);
                map.put("request_id",request_id);
                ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Readhistory/post",map);
                // The lambda reads isContinue but acts on nothing, so a failed history post is
                // silent.
                sc.serverListener = sr -> {
                    boolean isContinue = sr.isContinue;
                };
                sc.startVolley();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 历史埋点统计
     */
    public static void userOperLog(String itemid, String action_type, String itemSetId, String sceneId) {
        // The single ReportBean is turned into a JSON string by fastjson and sent as the "report"
        // value. The other operLog helpers put the List object itself into the map and leave its
        // encoding to ServerControlNew.
        try {
            List<ReportBean> reportBeanList = new ArrayList<>();
            // Null itemSetId and sceneId become "". The same defaulting is repeated in each
            // operLog helper.
            if (itemSetId == null) {
                itemSetId = "";
            }
            if (sceneId == null) {
                sceneId = "";
            }
            reportBeanList.add(new ReportBean(itemid, action_type, itemSetId, sceneId));
            String reportListBean = JSON.toJSONString(reportBeanList);
            Map<String,Object> map = new HashMap<>();
            map.put("report",reportListBean);
            // Both the payload and the result are logged at error level under the tag "report".
            Log.e("report",reportListBean);
            ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "user/operLog",map);
            sc.serverListener = sr -> {
                boolean isContinue = sr.isContinue;
                Log.e("report", isContinue + "");
            };
            sc.startVolley();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 信息流里面批量新闻埋点  展示
     * @param reportList
     */
    public static void newUserMoreOperLog(List<TitleBean> reportList) {
        // One "show" entry is built per TitleBean, in list order. An empty list still sends a
        // request with an empty report list.
        try {
            List<ReportBean> reportBeanList = new ArrayList<>();
            for (int i = 0; i < reportList.size(); i++) {

                String itemSetId = reportList.get(i).getItemSetId();
                String sceneId = reportList.get(i).getSceneId();
                if (itemSetId == null) {
                    itemSetId = "";
                }
                if (sceneId == null) {
                    sceneId = "";
                }
                // The action type is fixed to "show", and the item id is each bean's article id.
                reportBeanList.add(new ReportBean(reportList.get(i).getArticleId(), "show", itemSetId, sceneId));
            }

            Map<String,Object> map = new HashMap<>();
            map.put("report",reportBeanList);
            ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL+ "user/operLog",map);
            sc.serverListener = sr -> {
                boolean isContinue = sr.isContinue;
                Log.e("report", "show   " + isContinue);
            };
            sc.startVolley();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新UserOperLog接口
     *
     * @param itemid
     * @param action_type
     *
     */
    public static void newUserFewOperLog(String itemid, String action_type, String itemSetId, String sceneId) {
        // Same single-entry report as userOperLog, but the List is placed in the map directly
        // instead of as a JSON string.
        try {
            List<ReportBean> reportBeanList = new ArrayList<>();
            if (itemSetId == null) {
                itemSetId = "";
            }
            if (sceneId == null) {
                sceneId = "";
            }
            reportBeanList.add(new ReportBean(itemid, action_type, itemSetId, sceneId));
            Map<String,Object> map = new HashMap<>();
            map.put("report",reportBeanList);
            ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "user/operLog",map);
            sc.serverListener = sr -> {
                boolean isContinue = sr.isContinue;
                Log.e("report", action_type + "  " + isContinue);
            };
            sc.startVolley();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like newUserFewOperLog, but startTime and endTime are added beside "report" as top-level
     * parameters. Their strings are passed through unchanged, so their format is the caller's
     * choice.
     */
    public static void userTimeOperLog(String itemid, String startTime, String endTime, String action_type, String itemSetId, String sceneId) {
        try {
            List<ReportBean> reportBeanList = new ArrayList<>();
            if (itemSetId == null) {
                itemSetId = "";
            }
            if (sceneId == null) {
                sceneId = "";
            }
            reportBeanList.add(new ReportBean(itemid, action_type, itemSetId, sceneId));
            Map<String,Object> map = new HashMap<>();
            map.put("report",reportBeanList);
            map.put("startTime",startTime);
            map.put("endTime",endTime);
            ServerControlNew sc = new ServerControlNew(1, TopAction.NEW_CONTENT_URL + "user/operLog",map);
            sc.serverListener = sr -> {
                boolean isContinue = sr.isContinue;
                Log.e("report", action_type + "  " + isContinue);
            };
            sc.startVolley();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, "ActiveTask" is posted on RxBus. No Context is available, so errors are only
     * printed and not reported to Umeng.
     */
    public static void goTreasureTask(String tid) {
        try {
            Map<String,Object> map = new HashMap<>();
            map.put("tid",tid);
            ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Taskchest/Active/",map);
            sc.serverListener = new ServerControlNew.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    try {
                        if (sr.isContinue) {
                            RxBus.getDefault().post("ActiveTask");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            sc.startVolley();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除选中的浏览历史
     *
     * @param mContext
     * @param delCollectHistories
     */
    public static void deleteHistory(Context mContext, List<String> delCollectHistories) {
        // The times are sent as a JSON string under "historyTimes". No local table is changed, and
        // a failed reply shows nothing.
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Readhistory/put",
                new Object[]{"historyTimes", JsonMananger.beanToJson(delCollectHistories)});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    NToast.shortToast(mContext, "删除成功");
                }
            }
        };
        sc.startVolley();
    }

    /**
     *
     * 地址参数
     * @param URL
     * @return
     */
    public static Map<String, String> URLRequest(String URL) {
        // The text after "?" is split on "&", and each piece on "=". For "x?a=1&b=&c" the result
        // is a→"1", b→"" and c→"". "b=" splits to ["b"] because Java drops trailing empty strings.
        // Values are not URL-decoded. A later duplicate key overwrites an earlier one. A URL
        // without parameters yields an empty map.
        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplit;
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");
            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                // An empty piece, such as one from "&&", splits to [""] and is skipped. A piece
                // like "=v" splits to ["", "v"] and is stored under the empty key.
                if (!arrSplitEqual[0].isEmpty()) {
                    //只有参数没有值，值记为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }
    /**
     * Returns the text between the first and second "?", so "h?a=1?b=2" gives "a=1" and drops the
     * rest. It returns null when there is no "?" or nothing follows it ("h?" splits to ["h"]), or
     * when the trimmed URL has one character or fewer. A null URL throws at trim.
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        strURL = strURL.trim();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * 同步本地浏览历史
     *
     * @param mContext
     * @param readHistoryDao
     */
    private static void syncHistory(Context mContext, ReadHistoryDao readHistoryDao) {
        // All local history rows are uploaded, or "" when the table is empty.
        List<ReadHistory> readHistories = readHistoryDao.loadAll();
        if (readHistories.size() == 0) {
            beanToJson = "";
        } else {
            beanToJson = JsonMananger.beanToJson(readHistories);
        }
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Readhistory/syncHistory",
                new Object[]{"historys", beanToJson});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONArray jsonArray = sr.bodyData.optJSONArray("data");
                        if (jsonArray != null) {
                            List<ReadHistory> readHistories = JSON.parseArray(jsonArray.toString(), ReadHistory.class);
                            // On a successful reply with a data array, the local table is cleared.
                            // The parsed list is not written back, so the history table is left
                            // empty after the sync.
                            readHistoryDao.deleteAll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 阅读完成领取金币
     *
     * @param mContext
     * @param fragmentManager
     * @param newsId
     * @param sort
     */
    public static void getBoolean(Context mContext, FragmentManager fragmentManager, String newsId, String sort,String redBag) {
        // A user id, or channel "0", lets the call go on to addGold. For channel "0", addGold only
        // logs the Umeng completion event and then returns before asking for a reward.
        SharedPreferences showReadAward = mContext.getSharedPreferences("showReadAward", Context.MODE_PRIVATE);
        showReadAward.getBoolean("isShowAward", true);
        if (!TextUtils.isEmpty(SetData.getUserID()) || SetData.getAppChannel().equals("0")) {
            addGold(mContext, newsId, sort, redBag);
        }
    }

    /**
     * 分享dialog
     */
    public static void getShareDialog(Context mContext, FragmentManager fragmentManager, TitleBean mBean, String tid,String sort, String quoTa,String requestId) {
        // Without a user id and outside channel "0", the login prompt is shown while the
        // "isShowShare" preference is still true (its default). Once that preference is false,
        // sharing proceeds without login.
        SharedPreferences showShareDialog = mContext.getSharedPreferences("showShareDialog", Context.MODE_PRIVATE);
        boolean isShowAward = showShareDialog.getBoolean("isShowShare", true);
        if (!TextUtils.isEmpty(SetData.getUserID()) || SetData.getAppChannel().equals("0")) {
            getShareUrl(fragmentManager, mBean, tid, sort,quoTa,requestId);
        } else {
            if (isShowAward) {
                ShareLoginFragmentDialog.newInstance().show(fragmentManager, "showShareDialog");
            } else {
                getShareUrl(fragmentManager, mBean, tid, sort,quoTa,requestId);
            }
        }
    }
    /**
     * 高价分享dialog
     */
    public static void getShareDialog(Context mContext, FragmentManager fragmentManager, TitleBean mBean, int tide, String jumpUrl, String jumpSrc, String jumpTitle,String quoTa,String articleType) {
        // Same login gate as the normal share dialog, but it opens the high-price share dialog
        // with the jump target, quota and article type.
        SharedPreferences showShareDialog = mContext.getSharedPreferences("showShareDialog", Context.MODE_PRIVATE);
        boolean isShowAward = showShareDialog.getBoolean("isShowShare", true);
        if (!TextUtils.isEmpty(SetData.getUserID()) || SetData.getAppChannel().equals("0")) {
            getShareUrl(fragmentManager, mBean, tide, jumpUrl, jumpSrc, jumpTitle,quoTa,articleType);
        } else {
            if (isShowAward) {
                ShareLoginFragmentDialog.newInstance().show(fragmentManager, "showShareDialog");
            } else {
                getShareUrl(fragmentManager, mBean, tide, jumpUrl, jumpSrc, jumpTitle,quoTa,articleType);
            }
        }
    }

    /**
     * 直接分享
     * img 图集直接分享
     *
     * @param share_media
     */
    public static void getShareOne(SHARE_MEDIA share_media, Context mContext, FragmentManager fragmentManager, TitleBean mBean, String type, String sharePlat, String sort,String requestId) {
        // mContext must be an Activity, because it is cast for ShareFragmentDialog.shareOne. When
        // the login prompt is shown instead, "hideReadAward" is also posted.
        SharedPreferences showShareDialog = mContext.getSharedPreferences("showShareDialog", Context.MODE_PRIVATE);
        boolean isShowAward = showShareDialog.getBoolean("isShowShare", true);
        if (!TextUtils.isEmpty(SetData.getUserID()) || SetData.getAppChannel().equals("0")) {
            ShareFragmentDialog.shareOne(share_media, (Activity) mContext, mBean, type, sharePlat, sort,requestId);
        } else {
            if (isShowAward) {
                ShareLoginFragmentDialog.newInstance().show(fragmentManager, "showShareDialog");
                RxBus.getDefault().post("hideReadAward");
            } else {
                ShareFragmentDialog.shareOne(share_media, (Activity) mContext, mBean, type, sharePlat, sort,requestId);
            }
        }
    }
    /**
     * 高价分享
     */
    public static void getShareOne(SHARE_MEDIA share_media, Context mContext, FragmentManager fragmentManager, TitleBean mBean, int tid, String jumpUrl, String jumpSrc, String jumpTitle,String articleType) {
        // The numeric tid is passed on as a string. The first entry of getImgsrc() is read outside
        // any try, so mBean must carry at least one image.
        String tide = String.valueOf(tid);
        SharedPreferences showShareDialog = mContext.getSharedPreferences("showShareDialog", Context.MODE_PRIVATE);
        boolean isShowAward = showShareDialog.getBoolean("isShowShare", true);
        if (!TextUtils.isEmpty(SetData.getUserID()) || SetData.getAppChannel().equals("0")) {
            ShareFragmentDialog.shareWeb(share_media, (Activity) mContext, mBean.getArticleId(), mBean.getTitle(), mBean.getContent(), mBean.getImgsrc().get(0), tide, jumpUrl, jumpSrc, jumpTitle,articleType);
        } else {
            if (isShowAward) {
                ShareLoginFragmentDialog.newInstance().show(fragmentManager, "showShareDialog");
                RxBus.getDefault().post("hideReadAward");
            } else {
                ShareFragmentDialog.shareWeb(share_media, (Activity) mContext, mBean.getArticleId(), mBean.getTitle(), mBean.getContent(), mBean.getImgsrc().get(0), tide, jumpUrl, jumpSrc, jumpTitle,articleType);
            }
        }
    }

    /**
     * 友盟统计分享来源平台
     *
     * @param mContext
     * @param sharePlat
     */
    public static void sharePlat(Context mContext, String sharePlat) {
        // "plat" is always sent to the "ShareNews" event, and "uid" only when a user id is set.
        Map<String, String> wxFriendsMap = new HashMap<>();
        if (!TextUtils.isEmpty(SetData.getUserID())) {
            wxFriendsMap.put("plat", sharePlat);
            wxFriendsMap.put("uid", SetData.getUserID());
        } else {
            wxFriendsMap.put("plat", sharePlat);
        }
        MobclickAgent.onEvent(mContext, "ShareNews", wxFriendsMap);
    }
    /**
     * 统计高价分享来源平台
     *
     * @param mContext
     * @param sharePlat
     */
    public static void highSharePlat(Context mContext, String sharePlat) {
        // Same map as sharePlat, but sent under the "High_Articles" event.
        Map<String, String> wxFriendsMap = new HashMap<>();
        if (!TextUtils.isEmpty(SetData.getUserID())) {
            wxFriendsMap.put("plat", sharePlat);
            wxFriendsMap.put("uid", SetData.getUserID());
        } else {
            wxFriendsMap.put("plat", sharePlat);
        }
        MobclickAgent.onEvent(mContext, "High_Articles", wxFriendsMap);
    }

    /**
     * @param mContext
     * @param newsId
     * @param sort
     *            1 表示文章 2 表示视频 3 表示图片
     */
    public static void addGold(Context mContext, String newsId, String sort, String redBag) {
        // The Umeng completion event is logged before any reward check, so it fires even when no
        // reward is requested. Sort values other than "1", "2" and "3" log nothing. A null sort
        // throws at the switch.
        switch (sort) {
            case "1":
                Map<String, String> newsMap1 = new HashMap<>();
                newsMap1.put("type", "文章");
                newsMap1.put("newsId", newsId);
                MobclickAgent.onEvent(mContext, "news_read_complete", newsMap1);
                break;
            case "2":
                Map<String, String> newsMap2 = new HashMap<>();
                newsMap2.put("type", "视频");
                newsMap2.put("newsId", newsId);
                MobclickAgent.onEvent(mContext, "news_read_complete", newsMap2);
                break;
            case "3":
                Map<String, String> newsMap3 = new HashMap<>();
                newsMap3.put("type", "图片");
                newsMap3.put("newsId", newsId);
                MobclickAgent.onEvent(mContext, "news_read_complete", newsMap3);
                break;
        }
        // There is no reward request without a news id, or for app channel "0".
        if (newsId == null || SetData.getAppChannel().equals("0")) {
            return;
        }
        // Only redBag equal to "1" adds the "redBag" parameter. Otherwise the same ReadSec request
        // is sent without it.
        if (redBag != null && redBag.equals("1")) {
            scAddCoin = new ServerControl(1, TopAction.getTaskUrl() + "Readsec/ReadSec",
                    new Object[]{"tid", "2", "wzId", newsId, "sort", sort, "redBag", redBag});
        } else {
            scAddCoin = new ServerControl(1, TopAction.getTaskUrl() + "Readsec/ReadSec",
                    new Object[]{"tid", "2", "wzId", newsId, "sort", sort});
        }



        scAddCoin.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // A reward is shown only when data.cash is non-empty. For cash "10" the
                        // alert reads "+10金币". After that, "getUserInfo" is posted, followed by
                        // "refreshRedBagNum" for red-bag reads or "circle" otherwise.
                        JSONObject data = sr.bodyData.optJSONObject("data");
                        if (data != null) {
                            String cash = data.optString("cash");
                            if (!TextUtils.isEmpty(cash)) {
                                new GoldAlert().show("+" + cash + "金币");
                                RxBus.getDefault().post("getUserInfo");
                                if (redBag != null && redBag.equals("1")) {
                                    RxBus.getDefault().post("refreshRedBagNum");
                                } else {
                                    RxBus.getDefault().post("circle");
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        scAddCoin.startVolley();
    }

    /**
     * 领取金币dialog
     *
     * @param mContext
     * @param newsId
     * @param sort
     */
    public static void addAdDialog(FragmentManager fragmentManager, Context mContext, String newsId, String sort) {
        // Same guard as addGold, but this uses the Read/Read endpoint. A non-empty cash opens the
        // ad reward dialog instead of the gold alert, and no RxBus events are posted.
        if (newsId == null || SetData.getAppChannel().equals("0")) {
            return;
        }
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Read/Read",
                new Object[]{"tid", "2", "wzId", newsId, "sort", sort});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONObject data = sr.bodyData.optJSONObject("data");
                        if (data != null) {
                            String cash = data.optString("cash");
                            if (!TextUtils.isEmpty(cash)) {
                                AdReadAwardFragmentDialog.newInstance(cash).show(fragmentManager, "showAdDialog");

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Calls the ReadVerification endpoint with the same parameters as addAdDialog, and shows a
     * non-empty cash amount in a CoinAlert.
     */
    private static void getCoinNum(Context mContext, String newsId, String sort) {
        if (newsId == null || SetData.getAppChannel().equals("0")) {
            return;
        }
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Read/ReadVerification",
                new Object[]{"tid", "2", "wzId", newsId, "sort", sort});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        JSONObject data = sr.bodyData.optJSONObject("data");
                        if (data != null) {
                            String cash = data.optString("cash");
                            if (!TextUtils.isEmpty(cash)) {
                                new CoinAlert(mContext).show("+" + cash + "金币");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 高价分享
     * 获取分享信息
     */
    private static void getShareUrl(FragmentManager fragmentManager, TitleBean mBean, int tide, String jumpUrl, String jumpSrc, String jumpTitle,String quoTa,String articleType) {
        // Opens the share dialog in "hs" mode. Any exception, such as a bean without images, is
        // only printed, so no dialog appears and the caller is not told.
        try {
            ShareFragmentDialog.newInstance(mBean.getArticleId(), mBean.getTitle(), mBean.getNews_des(), mBean.getImgsrc().get(0), "hs", tide, jumpUrl, jumpSrc, jumpTitle,quoTa,articleType).show(fragmentManager, "share");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 普通分享
     * 获取分享信息
     */
    private static void getShareUrl(FragmentManager fragmentManager, TitleBean mBean, String tid, String sort, String quoTa,String requestId) {
        // The normal share uses "web" mode with the "short" argument. The first image and the
        // description come from the bean.
        try {
            ShareFragmentDialog.newInstance(mBean.getArticleId(), mBean.getTitle(), mBean.getNews_des(), mBean.getImgsrc().get(0), "web", tid, sort, "short",quoTa,requestId).show(fragmentManager, "share");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分享信息 fragment展示
     *
     * @param mContext
     * @param fragmentManager
     * @param shareBean
     * @param type
     */
    public static void getShareUrl(Context mContext, FragmentManager fragmentManager, ShareBean
            shareBean, String type, int shareTid) {
        // Both branches build the same "h5" dialog, with an empty article id and the fixed
        // argument "30". A null bean shows a toast instead. LoadDialog is dismissed on both paths.
        if (shareBean != null) {
            ShareFragmentDialog dialogs;
            if (type.equals("img")){
                 dialogs = ShareFragmentDialog.newInstance("", shareBean.getTitle(), shareBean.getDescription(), shareBean.getImgUrl(), type, shareTid + "", "", "h5","30","");
            } else {
                 dialogs = ShareFragmentDialog.newInstance("", shareBean.getTitle(), shareBean.getDescription(), shareBean.getImgUrl(), type, shareTid + "", "", "h5","30","");
            }
            dialogs.show(fragmentManager, "H5share");
        } else {
            NToast.shortToast(mContext, "未获取到分享链接");
        }
        LoadDialog.dismiss(mContext);
    }

    /**
     * 分享增加金币
     *
     * @param tid
     */
    public static void getShareCoin(Activity mShareContext, String tid, String plat, String mShareNewsId) {
        // Without a user id, only a success toast is shown and no reward request is made.
        if (TextUtils.isEmpty(SetData.getUserID())) {
            NToast.shortToast(mShareContext, "分享成功");
            return;
        }
        // tid "17" goes to the high-share task with the shared news id, and every other tid goes
        // to the plain share task. Both paths show "分享成功+<cash>" and post "getUserInfo" when cash
        // is non-empty.
        if (tid.equals("17")) {
            ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Highshare/sharetask",
                    new Object[]{"plat", plat, "tid", tid, "news_id", mShareNewsId});
            sc.serverListener = new ServerControl.ServerListener() {
                public void serverFinish(ServerResult sr) {
                    try {
                        if (sr.isContinue) {
                            JSONObject data = sr.bodyData.optJSONObject("data");
                            if (data != null) {
                                String cash = data.optString("cash");
                                if (!TextUtils.isEmpty(cash)) {
                                    new GoldAlert().show("分享成功+" + cash);
                                    RxBus.getDefault().post("getUserInfo");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mShareContext,e);
                    }
                }
            };
            sc.startVolley();
        } else {
            ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Share/shareTask",
                    new Object[]{"plat", plat, "tid", tid});
            sc.serverListener = new ServerControl.ServerListener() {
                public void serverFinish(ServerResult sr) {
                    try {
                        if (sr.isContinue) {
                            JSONObject data = sr.bodyData.optJSONObject("data");
                            if (data != null) {
                                String cash = data.optString("cash");
                                if (!TextUtils.isEmpty(cash)) {
                                    new GoldAlert().show("分享成功+" + cash);
                                    RxBus.getDefault().post("getUserInfo");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mShareContext,e);
                    }
                }
            };
            sc.startVolley();
        }
    }

    //按任务类型上报分享状态
    public static void isSharePaper(String tid) {
        Map<String,Object> map = new HashMap<>();
        // tid "14" sends status "1" and tid "17" sends "2". Any other tid still sends the request,
        // with an empty map. The reply is ignored.
        if (tid.equals("14")) {
            map.put("sharePaperStatus","1");
        } else if (tid.equals("17")) {
            map.put("sharePaperStatus","2");
        }
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Paperextra/Share", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {

                }
            }
        };
        sc.startVolley();
    }

    /**
     * 分享统计高级分享
     *
     * @param mShareNewsId
     */
    public static void getShareStatistics(String mShareNewsId) {
        // Reports a forward of the shared news id. The reply is ignored.
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Highshare/Forward", new Object[]{"news_id", mShareNewsId});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {

                }
            }
        };
        sc.startVolley();
    }


    /**
     * 上传极光pushId信息到用户信息表
     *
     * @param regId
     */
    public static void putJPushRegistrationId(String regId) {
        // The push registration id is uploaded and the reply is ignored.
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "userInfo/postPush",
                new Object[]{"jpushRegistrationId", regId});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {

            }
        };
        sc.startVolley();
    }

    /**
     * 邀请码
     *
     * @param mContext
     */
    public static void setInvitationCode(Context mContext) {
        // Sends the invitation code and source stored in SetData.
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Invitation/add/",
                new Object[]{"inviCode", SetData.getKeyCode(), "plat", SetData.getKeycodeSource()});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        if (!TextUtils.isEmpty(SetData.getUserID())) {
                            RxBus.getDefault().post("getUserInfo");
                        }
                    }
                    // Both stored values are cleared whenever the callback reaches this point,
                    // whether or not the server accepted the code, so a rejected code is not sent
                    // again. An exception thrown earlier in the block skips the clearing.
                    SetData.setKeycodeSource("");
                    SetData.setKeyCode("");
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext,e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 获取城市CODE
     */

    public static void getCity(Context mContext, String locationCity) {
        // No parameters are sent. The whole reply body is parsed into a CityBean and written to
        // the database by GetCityTask off the main thread.
        ServerControl sc = new ServerControl(1, TopAction.getNewContentUrl() + "basis/getLocalInfo/", new Object[]{});
        sc.serverListener = new ServerControl.ServerListener() {
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    try {
                        CityBean cityBean = JSON.parseObject(sr.bodyData.toString(),CityBean.class);
                        GetCityTask getCityTask = new GetCityTask(mContext, cityBean, locationCity);
                        getCityTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext,e);
                    }
                } else {
                    // A failed reply stores a fixed fallback city name and code. A parse error on
                    // a successful reply stores nothing and is only reported.
                    SetData.setLocationCity("北京");
                    SetData.setLocationCityCode("101010100");
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Holds the parsed city list and the located city name for one background write. The Context
     * is kept until the task finishes.
     */
    public static class GetCityTask extends AsyncTask<String, Integer, String> {
        @SuppressLint("StaticFieldLeak")
        Context mContext;
        String locationCity;
        CityBean cityBean;

        GetCityTask(Context mContext, CityBean cityBean, String locationCity) {
            this.mContext = mContext;
            this.locationCity = locationCity;
            this.cityBean = cityBean;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Each letter group is written in turn, one CityLocation per entry. Every write is
                // an insertOrReplace, so a repeated run overwrites rows with the same key instead
                // of adding more.
                CityLocationDao cityLocationDao = DBManager.getInstance(mContext).getDaoSession().getCityLocationDao();

                // If the bean lacks any of these groups, the null list throws at its loop. The
                // catch reports it, and the groups after it are not written.
                List<CityBean.DataBean.ABean> aBeans = cityBean.getData().getA();
                List<CityBean.DataBean.BBean> bBeans = cityBean.getData().getB();
                List<CityBean.DataBean.CBean> cBeans = cityBean.getData().getC();
                List<CityBean.DataBean.DBean> dBeans = cityBean.getData().getD();
                List<CityBean.DataBean.EBean> eBeans = cityBean.getData().getE();
                List<CityBean.DataBean.FBean> fBeans = cityBean.getData().getF();
                List<CityBean.DataBean.GBean> gBeans = cityBean.getData().getG();
                List<CityBean.DataBean.HBean> hBeans = cityBean.getData().getH();
                List<CityBean.DataBean.JBean> jBeans = cityBean.getData().getJ();
                List<CityBean.DataBean.KBean> kBeans = cityBean.getData().getK();
                List<CityBean.DataBean.LBean> lBeans = cityBean.getData().getL();
                List<CityBean.DataBean.MBean> mBeans = cityBean.getData().getM();
                List<CityBean.DataBean.NBean> nBeans = cityBean.getData().getN();
                List<CityBean.DataBean.PBean> pBeans = cityBean.getData().getP();
                List<CityBean.DataBean.QBean> qBeans = cityBean.getData().getQ();
                List<CityBean.DataBean.RBean> rBeans = cityBean.getData().getR();
                List<CityBean.DataBean.SBean> sBeans = cityBean.getData().getS();
                List<CityBean.DataBean.TBean> tBeans = cityBean.getData().getT();
                List<CityBean.DataBean.WBean> wBeans = cityBean.getData().getW();
                List<CityBean.DataBean.XBean> xBeans = cityBean.getData().getX();
                List<CityBean.DataBean.YBean> yBeans = cityBean.getData().getY();
                List<CityBean.DataBean.ZBean> zBeans = cityBean.getData().getZ();

                for (int i = 0; i < aBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(aBeans.get(i).getName(), aBeans.get(i).getPinyin(), aBeans.get(i).getCode()));
                    // The location city code is set whenever a name equals locationCity exactly.
                    // If several entries match, the last one written wins. A null locationCity
                    // matches nothing.
                    if (aBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(aBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < bBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(bBeans.get(i).getName(), bBeans.get(i).getPinyin(), bBeans.get(i).getCode()));
                    if (bBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(bBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < cBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(cBeans.get(i).getName(), cBeans.get(i).getPinyin(), cBeans.get(i).getCode()));
                    if (cBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(cBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < dBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(dBeans.get(i).getName(), dBeans.get(i).getPinyin(), dBeans.get(i).getCode()));
                    if (dBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(dBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < eBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(eBeans.get(i).getName(), eBeans.get(i).getPinyin(), eBeans.get(i).getCode()));
                    if (eBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(eBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < fBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(fBeans.get(i).getName(), fBeans.get(i).getPinyin(), fBeans.get(i).getCode()));
                    if (fBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(fBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < gBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(gBeans.get(i).getName(), gBeans.get(i).getPinyin(), gBeans.get(i).getCode()));
                    if (gBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(gBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < hBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(hBeans.get(i).getName(), hBeans.get(i).getPinyin(), hBeans.get(i).getCode()));
                    if (hBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(hBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < jBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(jBeans.get(i).getName(), jBeans.get(i).getPinyin(), jBeans.get(i).getCode()));
                    if (jBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(jBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < kBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(kBeans.get(i).getName(), kBeans.get(i).getPinyin(), kBeans.get(i).getCode()));
                    if (kBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(kBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < lBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(lBeans.get(i).getName(), lBeans.get(i).getPinyin(), lBeans.get(i).getCode()));
                    if (lBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(lBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < mBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(mBeans.get(i).getName(), mBeans.get(i).getPinyin(), mBeans.get(i).getCode()));
                    if (mBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(mBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < nBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(nBeans.get(i).getName(), nBeans.get(i).getPinyin(), nBeans.get(i).getCode()));
                    if (nBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(nBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < pBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(pBeans.get(i).getName(), pBeans.get(i).getPinyin(), pBeans.get(i).getCode()));
                    if (pBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(pBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < qBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(qBeans.get(i).getName(), qBeans.get(i).getPinyin(), qBeans.get(i).getCode()));
                    if (qBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(qBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < rBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(rBeans.get(i).getName(), rBeans.get(i).getPinyin(), rBeans.get(i).getCode()));
                    if (rBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(rBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < sBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(sBeans.get(i).getName(), sBeans.get(i).getPinyin(), sBeans.get(i).getCode()));
                    if (sBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(sBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < tBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(tBeans.get(i).getName(), tBeans.get(i).getPinyin(), tBeans.get(i).getCode()));
                    if (tBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(tBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < wBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(wBeans.get(i).getName(), wBeans.get(i).getPinyin(), wBeans.get(i).getCode()));
                    if (wBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(wBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < xBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(xBeans.get(i).getName(), xBeans.get(i).getPinyin(), xBeans.get(i).getCode()));
                    if (xBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(xBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < yBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(yBeans.get(i).getName(), yBeans.get(i).getPinyin(), yBeans.get(i).getCode()));
                    if (yBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(yBeans.get(i).getCode());
                    }
                }
                for (int i = 0; i < zBeans.size(); i++) {
                    cityLocationDao.insertOrReplace(new CityLocation(zBeans.get(i).getName(), zBeans.get(i).getPinyin(), zBeans.get(i).getCode()));
                    if (zBeans.get(i).getName().equals(locationCity)) {
                        SetData.setLocationCityCode(zBeans.get(i).getCode());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext,e);
            }
            // Always returns null; onPostExecute does nothing with it.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

        }
    }


    /**
     * 覆盖数据库
     *
     * @param mContext
     */
    public static void syncDb(Context mContext) {
        // syncCollect and syncAttention only start their requests. The channel table is cleared at
        // once, before either reply arrives. Read history is not synced here.
        AttentionDao attentionDao = DBManager.getInstance(mContext).getDaoSession().getAttentionDao();
        CollectDao collectDao = DBManager.getInstance(mContext).getDaoSession().getCollectDao();
        ReadHistoryDao readHistoryDao = DBManager.getInstance(mContext).getDaoSession().getReadHistoryDao();
        ChannelDao channelDao = DBManager.getInstance(mContext).getDaoSession().getChannelDao();
        syncCollect(mContext, collectDao);
        syncAttention(mContext, attentionDao);
        channelDao.deleteAll();
    }

    /**
     * Clears the attention, collect, browsing-history, channel and comment-like tables. The
     * read-history DAO is fetched but its table is not cleared.
     */
    public static void deleteDb(Context mContext) {
        AttentionDao attentionDao = DBManager.getInstance(mContext).getDaoSession().getAttentionDao();
        CollectDao collectDao = DBManager.getInstance(mContext).getDaoSession().getCollectDao();
        ReadHistoryDao readHistoryDao = DBManager.getInstance(mContext).getDaoSession().getReadHistoryDao();
        ChannelDao channelDao = DBManager.getInstance(mContext).getDaoSession().getChannelDao();
        CommentLikeDao commentLikeDao = DBManager.getInstance(mContext).getDaoSession().getCommentLikeDao();
        BrowsingHistoryDao browsingHistoryDao = DBManager.getInstance(mContext).getDaoSession().getBrowsingHistoryDao();
        attentionDao.deleteAll();
        collectDao.deleteAll();
        browsingHistoryDao.deleteAll();
        channelDao.deleteAll();
        commentLikeDao.deleteAll();
    }


    /**
     * 判断微信是否安装
     *
     */
    public static boolean isWeChatAppInstalled(Context context) {
        // context must be an Activity for the Umeng check. If Umeng reports WeChat as missing, the
        // installed package list is scanned for the WeChat package name, compared without regard
        // to case.
        boolean isInstall = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
        if (isInstall) {
            return true;
        } else {
            final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
            List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 首页弹框
     *
     * @param mContext
     */
    public static void startDialogActivity(Context mContext, HomeDialogBean.DataBean data) {

        // An ac_type of "1" opens ac_url in the web view when it is non-empty. Any other type is
        // routed by pop_id, where only "17" opens the high-share article screen. A null pop_id
        // throws at the switch and is caught.
        try {
            //1是外链，其他为内部跳转
            if (data.getAc_type() != null && data.getAc_type().equals("1")) {
                if (!TextUtils.isEmpty(data.getAc_url())) {
                    FoundWebViewActivity.goFoundWebView(mContext,data.getAc_url(),"");
                }

            } else {
                switch (data.getPop_id()) {
                    //高价分享
                    case "17":
                        mContext.startActivity(new Intent(mContext, HighShareArticleActivity.class));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * context ,key,value,name
     * 公共友盟发现页
     */
    public static void foundBuriedPoint(Context mContext,String key,String value,String pointName) {
            // A null context sends nothing.
            if (mContext != null) {
                Map<String, String> map = new HashMap<>();
                map.put(key, value);
                MobclickAgent.onEvent(mContext, pointName, map);
            }
    }

    /**
     * The UV call runs first and can record today's date; then PV is always sent. For example, the
     * first call on a day sends uv and pv, and later calls that day send only pv.
     */
    public static void statisticalPvUv(Context context, String pointName){
        foundBuriedPointPvUv(context,pointName,true);
        foundBuriedPointPvUv(context,pointName,false);
    }


    /**
     * 以值的方式传递数据给友盟（发现）
     * @param mContext
     * @param pointName
     * @param plat
     *            是PV统计还是UV统计，true为UV，false为PV
     */
    private static void foundBuriedPointPvUv(Context mContext, String pointName, boolean plat) {
        // For UV, today's date (yyyy-MM-dd in the device time zone) is compared with the date
        // stored under pointName in the "config" preferences. UV is sent only when they differ,
        // and then today's date is stored. Errors are only printed.
        try {
            Map<String, String> map1 = new HashMap<>();
            if (plat) {
                SharedPreferences preferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
                String isnoToday = preferences.getString(pointName, "");
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String time = sdf.format(date);
                if (!time.equals(isnoToday)) {
                    map1.put("plat", "uv");
                    MobclickAgent.onEvent(mContext, pointName, map1);
                    preferences.edit().putString(pointName, time).apply();
                }
            } else {
                map1.put("plat", "pv");
                MobclickAgent.onEvent(mContext, pointName, map1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计发现界面点击次数 key-value
     * @param mContext
     * @param pointName
     * @param sendDeriect
     */
    public static void foundStatistics(Context mContext, String pointName,String sendDeriect){
        // Uses the Umeng overload that takes a single label string instead of a map.
        MobclickAgent.onEvent(mContext, pointName, sendDeriect);
    }
    /**
     * 显示新人邀请码弹窗
     * @param activity
     * @param plat
     */
    public static void showInvitationDialg(Activity activity, String plat) {
        // Math.random() is in [0, 1), so res is 1, 2 or 3. For example, 0.5 gives 2.5, which
        // truncates to 2. The flag is then set to "no", so the dialog is not shown again until the
        // flag is set back to "yes".
        if (SetData.getStartAppDialog().equals("yes")) {
            int res = (int) (1 + Math.random() * (3));
            InvitationMoreDialog.newInstance(res,plat).show(activity.getFragmentManager(), "InvitationMoreDialog");
            SetData.setStartAppDialog("no");
        }
    }

}
