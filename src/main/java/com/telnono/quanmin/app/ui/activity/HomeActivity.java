/*
 * Runs the main screen: a bottom tab bar that switches among five fragments sharing one container,
 * plus a chain of startup work. onCreate asks for storage, location and phone-state permissions,
 * builds the fragments, starts location, subscribes to the string and city events on RxBus, and
 * runs the notification prompt, then the update check, then the clipboard invitation check, in
 * that order. Location fixes become a LocalCityEvent that this screen hears itself and hands to a
 * Handler, which stores the city. String bus events from elsewhere switch tabs, show or hide the
 * bottom bar and refresh red dots. MyHandler counts about thirty one-second ticks and then flags
 * the start-app dialog as allowed.
 */
package com.telnono.quanmin.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jzvd.JZVideoPlayer;
import cn.shuzilm.core.Main;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.AMapLocationQualityReport;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.sdk.WebView;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.LocalCityEvent;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.others.rxbus.TabRefreshEvent;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AdvertisingRequest;
import com.telnono.quanmin.app.server.bean.AppUpdateBean;
import com.telnono.quanmin.app.server.bean.BindDataBean;
import com.telnono.quanmin.app.server.bean.HomeDialogBean;
import com.telnono.quanmin.app.server.bean.MyNotificationBean;
import com.telnono.quanmin.app.server.bean.SilkByBean;
import com.telnono.quanmin.app.server.bean.TaskRedPointBean;
import com.telnono.quanmin.app.server.bean.UserNovelBean;
import com.telnono.quanmin.app.server.bean.VideoDataList;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.ActivityManagers;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.base.BaseActivityManager;
import com.telnono.quanmin.app.ui.base.BaseApplication;
import com.telnono.quanmin.app.ui.fragment.ActionFragment;
import com.telnono.quanmin.app.ui.fragment.ArticleFragment;
import com.telnono.quanmin.app.ui.fragment.HomeTaskFragment;
import com.telnono.quanmin.app.ui.fragment.LittleVideoFragment;
import com.telnono.quanmin.app.ui.fragment.UserCenterNewTopFragment;
import com.telnono.quanmin.app.ui.management.ShopAdClickUtils;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.CheckVersionDialog;
import com.telnono.quanmin.app.ui.widget.dialog.NotificationDialog;
import com.telnono.quanmin.app.ui.widget.dialog.SilkByFragmentDialog;
import com.telnono.quanmin.app.ui.widget.dialog.WelfareFragmentDialog;
import com.telnono.quanmin.app.utils.BeijTimeModel;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.DeviceUtil;
import com.telnono.quanmin.app.utils.MapsApiUtils;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscription;
import rx.functions.Func1;

@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fixed positions: 0 articles, 1 little videos, 2 action/novel, 3 tasks, 4 user centre. Each
     * position is also the suffix of the fragment tag "tab"+i and the index into isAdd, and
     * onClick casts position 0 to ArticleFragment.
     */
    private Fragment[] fragments;
    private TextView mTitle;
    private ImageView mCoinIcon;
    /**
     * Position of the tab being shown. showFragment hides every fragment whose position differs
     * from this field, not from its own argument, so each caller sets it before calling
     * showFragment.
     */
    private int index = 0;
    private ImageView mTabImgPandect;
    private TextView mTabTextPandect;
    private RelativeLayout mSealResident;
    private ImageView mTabImgResident;
    private ImageView mTabImgInstitution;
    private TextView mTabTextInstitution;
    private TextView mTabTextResident;
    private ImageView mIvRedMine;
    /**
     * Parallel to fragments: true once a transaction has added that position. A commit runs later,
     * so isAdded() can still be false on a quick second tap, and this flag stops the same fragment
     * being added twice.
     */
    private boolean[] isAdd;
    /**
     * Rebuilt by initLocations and released and set to null in onDestroy.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private LinearLayout home_new_dialog;
    private ImageView mTabImgFoundation;
    private TextView mTabTextFoundation;
    private ImageView mTabImgNovel;
    private TextView mTabTextNovel;
    private LinearLayout mMainBottom;
    private View mLine;
    private ImageView mIvAction;

    private Subscription subscription1; //另一个接收观察的暂存器
    private Subscription subscription2; //另一个接收观察的暂存器
    private ImageView mTabImgTask;
    private TextView mTabTextTask;
    private ImageView mTaskRed;
    private RelativeLayout mRlLuckyDraw;
    private GifImageView mGifLuckyDraw;
    private ImageView mIvLuCkDrawClose;
    /**
     * Set by getUserNovel only when the server reports state 1. The lucky-draw click opens it, or
     * fetches it again when it is still null or empty.
     */
    private String userNovelUrl;

    /**
     * Seconds counted by MyHandler, from 0 up to a cap of 30. The "userLoginTime" bus event sets
     * it back to 0.
     */
    private int TIME = 0;

    /**
     * 跳转
     *
     * @param context
     */
    public static void start(Context context) {
        // Same launch with no extras.
        start(context, null);
    }

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, an instance already in the task has the activities above
        // it finished and gets onNewIntent; no second copy is created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    //广告跳转到首页
    public static void startAdHomeActivity(Context mContext, String jumpUrl) {
        // No flags are set here, and onNewIntent never reads "jumpUrl". The extra is acted on only
        // by initEvent during onCreate of the instance this call starts.
        Intent in = new Intent(mContext, HomeActivity.class);
        in.putExtra("jumpUrl", jumpUrl);
        mContext.startActivity(in);
    }

    /**
     * Drives the 30-tick counter. Created in onCreate, and its pending ticks are removed in
     * onDestroy.
     */
    private MyHandler myHandler;
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        ActivityManagers.getInstance().clean();
        // If any of the four permissions is missing, all four are requested at once with code
        // 1001. onRequestPermissionsResult reads grantResults[2] as the location answer, so that
        // check depends on the order of this array.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE},
                    1001);
        }
        // The push ID is stored only when the SDK returns one.
        String registrationID = JPushInterface.getRegistrationID(mContext);
        if (registrationID != null) {
            SetData.setRegistrationId(registrationID);
        }
        // arrayFragment ends in changeHome, which touches mTitle and the tab views, so initView
        // must already have bound them.
        arrayFragment();
        initEvent();
        // initDialog shows home_new_dialog, another view that initView binds.
        initDialog();
        setSwipeBackEnable(false);
        // A logged-in user reports the logged-in active-time endpoint; anyone else reports the
        // not-logged-in one.
        if (!TextUtils.isEmpty(SetData.getUserID())) {
            getUserLoginTime();
        } else {
            getPromoteUserLoginTime();
        }
        getTaskRedPoint();
        // Start-app dialog flag goes to "no" here, and MyHandler sets it to "yes" once the counter
        // reaches 30.
        SetData.setStartAppDialog("no");
        SetData.setStartNewYearMessageDialog("yes");
        myHandler = new MyHandler(this);
        // First tick is one second after creation. Each tick schedules the next until TIME reaches
        // 30.
        myHandler.sendMessageDelayed(myHandler.obtainMessage(1), 1000);
        getShopDialog();
        getUserNovel();
    }

    private void initDialog() {
      //权限都已开启，走通知流程
           boolean allGranted = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                   == PackageManager.PERMISSION_GRANTED&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                   && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                   == PackageManager.PERMISSION_GRANTED
                   && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (allGranted) {
                initNotification();
            }
        // "show" is what the "picketShow" bus event stores, so the new-user banner comes back on
        // later launches until "picketClose" stores "close".
        if (SetData.getNewPeople().equals("show")) {
            home_new_dialog.setVisibility(View.VISIBLE);
        }
    }

    private void initNotification() {
        // Keeps the last prompt date as a "yyyy-MM-dd" string under the key "notification".
        SharedPreferences notificationEd = mContext.getSharedPreferences("notificationEd", MODE_PRIVATE);
        //距上次提示至少三天才再次提示
        String startDate = notificationEd.getString("notification", "");

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String endDate = formatter.format(curDate);
        // Whole days from the last prompt to today. If the last prompt was 2 days ago this is 2
        // and the prompt is skipped; at 3 or more it can show again.
        int intervalDays = DateUtil.getIntervalDays(startDate, endDate);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        boolean enabled = notificationManagerCompat.areNotificationsEnabled();
        // Prompts only when notifications are off and at least three days have passed. Both
        // branches end in versionUpdating; the dialog branch waits until the dialog is dismissed,
        // so the update dialog never sits on top of the prompt.
        if (!enabled && intervalDays >= 3) {
            // The date is saved before the dialog is shown, so the three-day wait starts even if
            // the user closes it at once.
            notificationEd.edit().putString("notification", endDate).apply();
            NotificationDialog notificationDialog = NotificationDialog.newInstance();
            notificationDialog.show(getFragmentManager(), "openNotification");
            notificationDialog.setOnNotificationDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    versionUpdating();
                }
            });
        } else {
            versionUpdating();
        }
    }
    /**
     * 初始化定位
     */
    private void initLocations() {
        // initLocations runs from initEvent and again after the permission result. An earlier
        // client is stopped and destroyed first so two clients never deliver fixes at once.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        // Option values come from FunctionManage.getDefaultOption; the listener below receives
        // every fix.
        locationOption = FunctionManage.getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
        locationClient.startLocation();
    }
    AMapLocationListener locationListener = new AMapLocationListener() {
        // Builds a multi-line diagnostic text for the log. The only value passed on to the rest of
        // the app is the city, posted on RxBus.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                // Error code 0 is a successful fix; any other code fills the text with the error
                // code, message and detail.
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");
                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                    //定位完成的时间
                    sb.append("定位时间: " + DateUtil.formatUTC(location.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                }
                sb.append("***定位质量报告***").append("\n");
                // The quality report is added for success and failure alike. GPS status codes are
                // turned into text by getGPSStatusString.
                sb.append("* WIFI开关：").append(location.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS状态：").append(getGPSStatusString(location.getLocationQualityReport().getGPSStatus())).append("\n");
                sb.append("* GPS星数：").append(location.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + location.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + location.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                //定位之后的回调时间
                sb.append("回调时间: " + DateUtil.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");

                String result = sb.toString();
                // Posted for failed fixes too. The handler treats a null or empty city as missing
                // and falls back to a fixed default city.
                RxBus.getDefault().post(new LocalCityEvent(location.getCity(), "local"));

                Log.e("location", result);
            } else {
                Log.e("location", "定位失败，loc is null");
            }
        }
    };
    /**
     * 获取GPS状态的字符串
     *
     * @param statusCode GPS状态码
     * @return
     */
    private String getGPSStatusString(int statusCode) {
        // Codes not listed in the switch give an empty string.
        String str = "";
        switch (statusCode) {
            case AMapLocationQualityReport.GPS_STATUS_OK:
                str = "GPS状态正常";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPROVIDER:
                str = "手机中没有GPS Provider，无法进行GPS定位";
                break;
            case AMapLocationQualityReport.GPS_STATUS_OFF:
                str = "GPS关闭，建议开启GPS，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_MODE_SAVING:
                str = "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量";
                break;
            case AMapLocationQualityReport.GPS_STATUS_NOGPSPERMISSION:
                str = "没有GPS定位权限，建议开启gps定位权限";
                break;
        }
        return str;
    }
    private void initLocation() {
        // Asks for a reverse address lookup only when MapsApiUtils returns a non-empty lat/lng
        // string.
        String latlng = MapsApiUtils.getInstance().getLatlng(mContext);
        if (!TextUtils.isEmpty(latlng)) {
            MapsApiUtils.getInstance().getAddress(mContext, latlng);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any exception while handling the result is printed and swallowed, so the screen is not
        // torn down.
        try{
            if (requestCode == 1001) {
                // Index 2 is ACCESS_FINE_LOCATION in the request array from onCreate. Location
                // starts only when that one was granted, and the notification flow runs whatever
                // the user chose.
                if (grantResults.length > 0 &&grantResults[2] == PackageManager.PERMISSION_GRANTED ) {
                    initLocations();
                }
                initNotification();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void initPrimaryClip() {
        // Reads the first clipboard item and continues only for text containing "dz:". Runs on
        // onNewIntent with no "task" extra, on the "dismissCheckDialog" event, and from
        // versionUpdating when there is no update or the request fails.
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) return;
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData == null || clipData.getItemCount() <= 0) return;
            ClipData.Item item = clipData.getItemAt(0);
            if (null != item) {
                String text = item.getText() == null ? null : item.getText().toString();
                if (text == null || !text.contains("dz:")) return;
                Log.e("DZAPP", "text" + text);

                // Drops the first three characters, the length of the marker, and treats the rest
                // as Base64 text.
                String substring = text.substring(3, text.length());

                // Malformed Base64 throws IllegalArgumentException, which the catch below prints
                // and reports.
                byte[] decode = Base64.decode(substring.getBytes(), Base64.DEFAULT);
                String appData = new String(decode);

                if (TextUtils.isEmpty(appData)) return;
                Log.e("DZAPP", "appData  " + appData);
                //清除剪贴内容
                clipboard.setPrimaryClip(ClipData.newPlainText("easy_text", "   "));
                showApprentice(appData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
    }

    //获取弹窗接口
    private void getHomeDialog() {
        // Shows WelfareFragmentDialog when the popup endpoint returns a data object. Parse
        // failures are printed and reported to analytics.
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Popup/search");
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    try {
                        HomeDialogBean homeDialogBean = JSON.parseObject(sr.bodyData.toString(), HomeDialogBean.class);
                        if (homeDialogBean != null) {
                            HomeDialogBean.DataBean data = homeDialogBean.getData();
                            if (data != null) {
                                WelfareFragmentDialog.newInstance(data).show(getFragmentManager(), "NewRedDialog");
                            }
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

    private void getShopDialog() {
        // Shows the promo dialog only when state is 1. The two URLs are saved whenever they are
        // non-null, whatever the state.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Tasklistc/Shopactivity");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    try {
                        SilkByBean silkByBean = JSON.parseObject(sr.bodyData.toString(), SilkByBean.class);
                        if (silkByBean != null) {
                            SilkByBean.DataBean data = silkByBean.getData();
                            if (data != null) {
                                if (data.getState() == 1) {
                                    SilkByFragmentDialog.newInstance(data.getImg(), data.getUrl()).show(getFragmentManager(), "SilkByFragmentDialog");
                                }
                                if (data.getIvityurl() != null) {
                                    SetData.setIvityurl(data.getIvityurl());
                                }
                                if (data.getUrl() != null) {
                                    SetData.setSilkByUrl(data.getUrl());
                                }
                            }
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

    private void getTaskRedPoint() {
        // A tips value of 1 shows the task red dot and any other value hides it. A missing data
        // object leaves the dot as it was.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getTaskUrl() + "Tasklistc/taskTips");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    try {
                        TaskRedPointBean taskRedPointBean = JSON.parseObject(sr.bodyData.toString(), TaskRedPointBean.class);
                        TaskRedPointBean.DataBean data = taskRedPointBean.getData();
                        if (data != null) {
                            if (data.getTips() == 1) {
                                mTaskRed.setVisibility(View.VISIBLE);
                            } else {
                                mTaskRed.setVisibility(View.GONE);
                            }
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

    private void initNotificationRed() {
        // Shows the "mine" tab red dot when the notification list total is above 0 and hides it at
        // 0. The "refreshNotification" event and taps on the "mine" tab call this again.
        ServerControl sc = new ServerControl(1, TopAction.getMessageUrl() + "Information/getList");
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    try {
                        MyNotificationBean myNotificationBean = JSON.parseObject(sr.bodyData.toString(), MyNotificationBean.class);
                        if (myNotificationBean != null) {
                            MyNotificationBean.DataBeanXXX data = myNotificationBean.getData();
                            if (data != null) {
                                if (data.getTotal() > 0) {
                                    mIvRedMine.setVisibility(View.VISIBLE);
                                } else {
                                    mIvRedMine.setVisibility(View.GONE);
                                }

                            }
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Intents arrive here through start(), which reuses the running instance. With no
            // "task" extra the clipboard is checked. "task1" posts "changeFra", which this
            // screen's own subscription turns into changeHome, and also posts "changeHs". Any
            // other value is ignored.
            String task = intent.getStringExtra("task");
            if (task == null) {
                initPrimaryClip();
            } else if (task.equals("task1")) {
                RxBus.getDefault().post("changeFra");
                RxBus.getDefault().post("changeHs");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
    }

    private void showApprentice(String appData) {
        try{
            // The decoded clipboard JSON is parsed into BindDataBean. Each field is saved only if
            // it is non-empty, so blank fields leave earlier values in place.
            Gson gson = new Gson();
            BindDataBean bindDataBean = gson.fromJson(appData, BindDataBean.class);
            if (!TextUtils.isEmpty(bindDataBean.getKeycode())) SetData.setKeyCode(bindDataBean.getKeycode());
            if (!TextUtils.isEmpty(bindDataBean.getPlat())) SetData.setKeycodeSource(bindDataBean.getPlat());
            if (!TextUtils.isEmpty(bindDataBean.getTid())) {
                SetData.setKeycodeTid(bindDataBean.getTid());
                //如果之前没有值，同时写入二级tid
                if(TextUtils.isEmpty(SetData.getKeycodeTidTwo())){
                    SetData.setKeycodeTidTwo(bindDataBean.getTid());
                }
            };
            // The invitation code is sent only when a user is logged in and a key code is stored,
            // from this payload or an earlier one.
            if (!TextUtils.isEmpty(SetData.getUserID()) && !TextUtils.isEmpty(SetData.getKeyCode())) FunctionManage.setInvitationCode(mContext);
        }catch (Exception e){
            e.printStackTrace();
            MobclickAgent.reportError(mContext, e);
        }
    }

    private void initEvent() {
        // Starts location before the permission answer; a later grant restarts it through
        // initLocations.
        initLocations();
        initNotificationRed();
        initSubscription();
        if (getIntent() != null) {
            // Read only from the intent that created this instance; see startAdHomeActivity.
            String jumpUrl = getIntent().getStringExtra("jumpUrl");
            if (jumpUrl != null && !jumpUrl.isEmpty()) {
                //跳转广告到首页
                ShopAdClickUtils.adClick(this, jumpUrl);
            }
        }
    }

    private void initSubscription() {

        // Removed first because onError calls this method again; without this the old
        // subscriptions would stay registered beside the new ones.
        RxSubscriptions.remove(subscription1);//先注销
        RxSubscriptions.remove(subscription2);//先注销
        // The identity map passes each string through unchanged to the event switch below.
        subscription1 = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String s) {
                        Log.i("RxBus", "onNext--->" + s);

                        switch (s) {
                            case "changeFra":
                                changeHome();
                                break;
                            case "refreshNotification":
                                initNotificationRed();
                                break;
                            case "picketShow":
                                // The new-user banner is shown only when the bottom red-packet
                                // state is not "VISIBLE", and "show" is saved so initDialog
                                // restores it on the next launch.
                                if (!SetData.getBottomRedPicket().equals("VISIBLE")) {
                                    home_new_dialog.setVisibility(View.VISIBLE);
                                    SetData.setNewPeople("show");
                                }
                                break;
                            case "picketClose":
                                home_new_dialog.setVisibility(View.GONE);
                                SetData.setNewPeople("close");
                                break;
                            case "dismissCheckDialog":
                                initPrimaryClip();
                                break;
                            case "userLoginTime":
                                if (!TextUtils.isEmpty(SetData.getUserID())) {
                                    getUserLoginTime();
                                } else {
                                    getPromoteUserLoginTime();
                                }
                                SetData.setStartAppDialog("no");
                                // Restarts the 30-second counter. The pending tick is removed
                                // before a new one is queued so two tick chains never run and
                                // advance TIME twice per second.
                                TIME = 0;
                                myHandler.removeMessages(1);
                                myHandler.sendMessageDelayed(myHandler.obtainMessage(1), 1000);
                                break;

                            case "getQueryID":
                                getSzlmDeviceId();
                                break;
                            case "isNovelFragmentLogin":
                                changeHomeNovel();
                                break;
                            case "yesShowMainBottom":
                                mMainBottom.setVisibility(View.VISIBLE);
                                mLine.setVisibility(View.VISIBLE);
                                break;
                            case "noShowMainBottom":
                                mMainBottom.setVisibility(View.GONE);
                                mLine.setVisibility(View.GONE);
                                break;
                            case "refreshTaskPoint":
                                getTaskRedPoint();
                                break;
                            case "changeHomeShop": changeHomeShop();break;
                            case "changeHomeUser":changeHomeUser();break;
                            // Sends the user to the splash screen, telling it this screen is the
                            // caller.
                            case "againOpenTime":
                                SplashNewTopActivity.goSplashNewTopActivity(mContext,"HomeActivity");
                                break;
                            case "edLogin":
                                getUserNovel();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // RxBus的管道出错了，必须重新注册，才能恢复
                        initSubscription();
                    }
                });
        // City events from the location listener. The city is passed to handler as message 0, so
        // the stored city is updated in handleMessage.
        subscription2 = RxBus.getDefault().toObservable(LocalCityEvent.class)
                .map(new Func1<LocalCityEvent, LocalCityEvent>() {
                    @Override
                    public LocalCityEvent call(LocalCityEvent s) {
                        return s;
                    }
                })
                .subscribe(new RxBusSubscriber<LocalCityEvent>() {
                    @Override
                    protected void onEvent(LocalCityEvent s) {
                        Log.i("RxBus", "onNext--->" + s);
                        String address = s.getCity();
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = address;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // RxBus的管道出错了，必须重新注册，才能恢复
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription1);
        RxSubscriptions.add(subscription2);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String address = (String) msg.obj;
                    // No city: a fixed default city name and its code are stored, and
                    // FunctionManage.getCity is called with that name.
                    if (address == null || TextUtils.isEmpty(address)) {
                        SetData.setLocationCity("北京");
                        SetData.setLocationCityCode("101010100");
                        FunctionManage.getCity(mContext, "北京");

                    } else {
                        SetData.setAddress(address);
                        // Drops the last character of the address. A four-character name becomes
                        // its first three; a one-character name becomes an empty string.
                        String localCity = address.substring(0, address.length() - 1);
                        SetData.setLocationCity(localCity);
                        // When no city code is stored yet, "refreshChannelCity" is posted one
                        // second later. The city code is not set in this method.
                        if (TextUtils.isEmpty(SetData.getLocationCityCode())) {
                            //本地城市编码为空，刷新城市频道
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    RxBus.getDefault().post("refreshChannelCity");
                                }
                            }, 1000);
                        }
                        FunctionManage.getCity(mContext, localCity);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void arrayFragment() {
        // Both branches build the same five fragments in the same order.
        if (SetData.getBaiduContent().equals("1")) {
            fragments = new Fragment[]{new ArticleFragment(), new LittleVideoFragment(), new ActionFragment(), new HomeTaskFragment(), new UserCenterNewTopFragment()};
        } else {
            fragments = new Fragment[]{new ArticleFragment(), new LittleVideoFragment(), new ActionFragment(), new HomeTaskFragment(), new UserCenterNewTopFragment()};
        }
        isAdd = new boolean[]{false, false, false, false, false};
        for (int i = 0; i < fragments.length; i++) {
            // After the system recreates the activity it restores fragments by their "tab"+i tags.
            // Those are reused here so showFragment finds them already added and does not add a
            // second copy.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }
        // Opens on the article tab at position 0.
        changeHome();
    }

    private void getSzlmDeviceId() {
        // Runs on a new thread. setConfig with the API key comes before getQueryID, and only a
        // non-empty ID is stored.
        new Thread() {
            @Override
            public void run() {
                Main.setConfig("apikey", TopAction.SZLM_APIKEY);
                String deviceid =
                        Main.getQueryID(mContext, AnalyticsConfig.getChannel(BaseApplication.mApplication), "");
                if (!TextUtils.isEmpty(deviceid)) {
                    SetData.setQueryID(deviceid);
                }
            }
        }.start();
    }

    /**
     * Removes bus listeners and pending count messages and releases the location client, so
     * none of them runs against a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxSubscriptions.remove(subscription1);//先注销
        RxSubscriptions.remove(subscription2);//先注销
        UMShareAPI.get(this).release();
        if (myHandler != null) {
            myHandler.removeMessages(1);
        }
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        // VideoDataList.destroyList is called as the activity is destroyed.
        VideoDataList.destroyList();
        // Resets the flag that onCreate set to "yes".
        SetData.setStartNewYearMessageDialog("no");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands every activity result to the share SDK as well, after the base class has seen it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        // Binds every view the tab logic uses. Clicks on the tab containers, the action icon, the
        // lucky-draw panel and the banner buttons all go to onClick. The pandect, foundation,
        // novel and institution red dots are local only, so nothing here changes them later.
        mTitle = findViewById(R.id.title);
        mCoinIcon = findViewById(R.id.coin_icon);
        mTabImgPandect = (ImageView) findViewById(R.id.tab_img_pandect);//头条
        mTabTextPandect = (TextView) findViewById(R.id.tab_text_pandect);//头条
        ImageView mIvRedPandect = findViewById(R.id.pandect_red);
        RelativeLayout mSealPandect = findViewById(R.id.seal_pandect);//头条

        mTabImgFoundation = (ImageView) findViewById(R.id.tab_img_foundation);//视频
        mTabTextFoundation = (TextView) findViewById(R.id.tab_text_foundation);//视频
        ImageView mIvRedFoundation = findViewById(R.id.foundation_red);
        RelativeLayout mSealFoundation = findViewById(R.id.seal_foundation);//视频

        mTabImgNovel = (ImageView) findViewById(R.id.tab_img_novel);//小说
        mTabTextNovel = (TextView) findViewById(R.id.tab_text_novel);//小说
        ImageView mIvRedNovel = findViewById(R.id.novel_red);
        RelativeLayout mRlHomeNovel = findViewById(R.id.rl_home_novel);//小说

        mTabImgInstitution = (ImageView) findViewById(R.id.tab_img_institution);//发现
        mTabTextInstitution = (TextView) findViewById(R.id.tab_text_institution);//发现
        ImageView mIvRedInstitution = findViewById(R.id.institution_red);
        RelativeLayout mSealInstitution = findViewById(R.id.seal_institution);//发现

        mTabImgTask = (ImageView) findViewById(R.id.tab_img_task);//任务
        mTabTextTask = (TextView) findViewById(R.id.tab_text_task);//任务
        mTaskRed = findViewById(R.id.task_red);
        RelativeLayout mRlHomeTask = findViewById(R.id.rl_home_task);//任务

        mTabImgResident = (ImageView) findViewById(R.id.tab_img_resident);//我的
        mTabTextResident = (TextView) findViewById(R.id.tab_text_resident);//我的
        mIvRedMine = findViewById(R.id.resident_red);
        mSealResident = findViewById(R.id.seal_resident);//我的

        mIvAction = findViewById(R.id.iv_action);

        mRlLuckyDraw = findViewById(R.id.rl_lucky_draw);
        mGifLuckyDraw = findViewById(R.id.gif_lucky_draw);
        mIvLuCkDrawClose = findViewById(R.id.iv_lucky_draw_close);

        mSealFoundation.setOnClickListener(this);
        mSealInstitution.setOnClickListener(this);
        mSealPandect.setOnClickListener(this);
        mSealResident.setOnClickListener(this);//我的
        mRlHomeNovel.setOnClickListener(this);//小说
        mRlHomeTask.setOnClickListener(this);//任务
        mIvAction.setOnClickListener(this);
        mIvLuCkDrawClose.setOnClickListener(this);
        mGifLuckyDraw.setOnClickListener(this);
        //首次进入
        home_new_dialog = findViewById(R.id.home_new_dialog);
        findViewById(R.id.sure_finsh).setOnClickListener(this);
        findViewById(R.id.iv_home_go_login).setOnClickListener(this);

        mMainBottom = findViewById(R.id.main_bottom);
        mLine = findViewById(R.id.line);


    }

    public void changeHome() {
        // showFragment resets every tab label, colour and icon, so the highlight for tab 0 is
        // applied after it; reversing the order would wipe the highlight.
        mTitle.setVisibility(View.GONE);
        index = 0;
        showFragment(index);
        mTabImgPandect.setBackgroundResource(R.drawable.home_coupons_yes);
        mTabTextPandect.setTextColor(getResources().getColor(R.color.tvRed));
        mTabTextPandect.setText("刷新");
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();

    }
    public void changeHomeNovel() {
        // Same pattern as changeHome for position 2, without changing any label, then asks the
        // novel fragment to refresh.
        index=2;
        mTitle.setVisibility(View.GONE);
        showFragment(index);

        mTabTextNovel.setTextColor(getResources().getColor(R.color.tvRed));
        mTabImgNovel.setBackgroundResource(R.drawable.home_novel_yes);

        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
        RxBus.getDefault().post("refreshNovelFragment");
    }

    public void changeHomeShop() {
        // Position 1 with the video tab highlighted. Triggered by the "changeHomeShop" bus event.
        index=1;
        mTitle.setVisibility(View.GONE);
        showFragment(index);
        mTabTextFoundation.setText("视频");
        mTabTextFoundation.setTextColor(getResources().getColor(R.color.tvRed));
        mTabImgFoundation.setBackgroundResource(R.drawable.home_coupons_yes);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
    }
    public void changeHomeUser() {
        // Position 4 with the "mine" tab highlighted. Triggered by the "changeHomeUser" bus event.
        index=4;
        mTitle.setVisibility(View.GONE);
        showFragment(index);
        mTabTextResident.setText("刷新");
        mTabTextResident.setTextColor(getResources().getColor(R.color.tvRed));
        mTabImgResident.setBackgroundResource(R.drawable.home_user_yes);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every video player is released before any click is handled, including clicks that do not
        // switch tabs.
        JZVideoPlayer.releaseAllVideos();
        switch (v.getId()) {
            case R.id.sure_finsh:
                home_new_dialog.setVisibility(View.GONE);
                break;
            case R.id.iv_home_go_login:
                home_new_dialog.setVisibility(View.GONE);
                startActivity(LoginWxActivity.class);
                break;
            case R.id.iv_action:
                // Without a user ID the login screen opens and the tab stays as it was. After
                // login, position 2 is shown without changing any tab highlight.
                if (TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(LoginWxActivity.class);
                    return;
                }
                index=2;
                mTitle.setVisibility(View.GONE);
                showFragment(index);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                break;
            case R.id.seal_pandect://头条
                // When this setting is "1" a tap always just switches to tab 0. Otherwise a tap
                // while the article fragment is already visible stays on it and posts a
                // TabRefreshEvent for the channel on screen.
                if (SetData.getBaiduContent().equals("1")) {
                    index = 0;
                    mTitle.setVisibility(View.GONE);
                    showFragment(index);
                    mTabTextPandect.setText("刷新");
                    mTabTextPandect.setTextColor(getResources().getColor(R.color.tvRed));
                    mTabImgPandect.setBackgroundResource(R.drawable.home_coupons_yes);
                    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                } else {
                    if (!fragments[0].isVisible()) {
                        index = 0;
                        mTitle.setVisibility(View.GONE);
                        showFragment(index);
                        mTabTextPandect.setText("刷新");
                        mTabTextPandect.setTextColor(getResources().getColor(R.color.tvRed));
                        mTabImgPandect.setBackgroundResource(R.drawable.home_coupons_yes);
                        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                        return;
                    }
                    // The cast relies on position 0 always holding an ArticleFragment, as
                    // arrayFragment sets up.
                    String currentChannelCode = ((ArticleFragment) fragments[0]).getCurrentChannelCode();
                    RxBus.getDefault().post(new TabRefreshEvent(currentChannelCode,"article"));

                }
                break;
            case R.id.seal_foundation://视频
                index = 1;
                mTitle.setVisibility(View.GONE);
                showFragment(index);
                mTabTextFoundation.setText("视频");
                mTabTextFoundation.setTextColor(getResources().getColor(R.color.tvRed));
                mTabImgFoundation.setBackgroundResource(R.drawable.home_coupons_yes);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                // Every tap on the video tab also posts a refresh for the video list.
                RxBus.getDefault().post("refreshHomeVideo");
                break;
            case R.id.rl_home_task://任务
                // The task tab needs login; when no user ID is stored, only the login screen
                // opens.
                if (TextUtils.isEmpty(SetData.getUserID())) {
                    startActivity(LoginWxActivity.class);
                    return;
                }
                index = 3;
                mTitle.setVisibility(View.GONE);
                showFragment(index);
                mTabTextTask.setText("刷新");
                mTabTextTask.setTextColor(getResources().getColor(R.color.tvRed));
                mTabImgTask.setBackgroundResource(R.drawable.home_coupons_yes);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                RxBus.getDefault().post("refreshTaskFragment");
                break;
            case R.id.rl_home_novel://主页-小说
                // When not logged in, the login screen gets the "isNovelFragmentLogin" extra. This
                // screen handles the bus event of the same name by opening the novel tab.
                if (TextUtils.isEmpty(SetData.getUserID())) {
                    Intent intent = new Intent(mContext, LoginWxActivity.class);
                    intent.putExtra("isNovelFragmentLogin", "isNovelFragmentLogin");
                    mContext.startActivity(intent);
                    return;
                }
                index = 2;
                mTitle.setVisibility(View.GONE);
                showFragment(index);
                mTabTextNovel.setTextColor(getResources().getColor(R.color.tvRed));
                mTabImgNovel.setBackgroundResource(R.drawable.home_novel_yes);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                RxBus.getDefault().post("refreshNovelFragment");
                break;
            case R.id.seal_institution://发现
                // The discover tab also uses position 3, the same fragment as the task tab, but
                // sets and shows the title and posts a different refresh event.
                index = 3;
                mTitle.setText("发现");
                mTitle.setVisibility(View.VISIBLE);
                showFragment(index);
                mTabTextInstitution.setTextColor(getResources().getColor(R.color.tvRed));
                mTabImgInstitution.setBackgroundResource(R.drawable.home_message_yes);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                RxBus.getDefault().post("refreshFoundFragment");
                break;
            case R.id.seal_resident://我的
                // Refreshes the notification red dot and the user centre before switching to
                // position 4.
                initNotificationRed();
                RxBus.getDefault().post("refreshUserCenter");
                index = 4;
                mTitle.setVisibility(View.GONE);
                showFragment(index);
                mTabTextResident.setText("刷新");
                mTabTextResident.setTextColor(getResources().getColor(R.color.tvRed));
                mTabImgResident.setBackgroundResource(R.drawable.home_coupons_yes);
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.white).init();
                break;
            case R.id.gif_lucky_draw:
                // The close button being GONE marks the panel as collapsed. The first tap only
                // slides it back to 0 and shows the close button; only a tap on an expanded panel
                // goes on.
                if (mIvLuCkDrawClose.getVisibility() == View.GONE) {
                    mIvLuCkDrawClose.setVisibility(View.VISIBLE);
                    mRlLuckyDraw.setTranslationX(0);
                    return;
                }
                // Logged-in users open the saved URL with the code "2008", or fetch it again when
                // none is saved; everyone else goes to login.
                if (!SetData.getUserID().isEmpty()) {
                    if (userNovelUrl != null && !userNovelUrl.isEmpty()) {
                        FoundWebViewActivity.goFoundWebView(mContext, userNovelUrl, "2008");
                    } else {
                        getUserNovel();
                    }
                } else {
                    StartIntentUtils.startLoginWx(mContext, "");
                }
                break;
            case R.id.iv_lucky_draw_close:
                mIvLuCkDrawClose.setVisibility(View.GONE);
                // Collapses the panel by moving it 140 pixels to the right and hiding the close
                // button, which the gif click above checks.
                mRlLuckyDraw.setTranslationX(140);
                break;

        }


    }

    private void showFragment(int position) {
        // Resets every tab to its default label, grey colour and unselected icon. Callers then
        // highlight the chosen tab.
        mTabTextFoundation.setText("视频");
        mTabTextPandect.setText("头条");
        mTabTextTask.setText("任务");
        mTabTextResident.setText("我的");

        mTabTextResident.setTextColor(Color.parseColor("#676767"));
        mTabTextInstitution.setTextColor(Color.parseColor("#676767"));
        mTabTextFoundation.setTextColor(Color.parseColor("#676767"));
        mTabTextPandect.setTextColor(Color.parseColor("#676767"));
        mTabTextNovel.setTextColor(Color.parseColor("#676767"));
        mTabTextTask.setTextColor(Color.parseColor("#676767"));

        mTabImgNovel.setBackgroundResource(R.drawable.home_novel_no);
        mTabImgPandect.setBackgroundResource(R.drawable.home_main);
        mTabImgFoundation.setBackgroundResource(R.drawable.iv_home_shop_no);

        mTabImgInstitution.setBackgroundResource(R.drawable.home_message);

        mTabImgResident.setBackgroundResource(R.drawable.home_user_no);
        mTabImgTask.setBackgroundResource(R.drawable.iv_home_task);
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // A fragment is added only when it is neither attached nor already queued, which
            // covers both restored fragments and rapid repeat taps.
            if (!fragments[position].isAdded() && !isAdd[position]) {
                transaction.add(R.id.contentFra, fragments[position], "tab" + position);
                isAdd[position] = true;
            }
            transaction.show(fragments[position]);
            //提示用户已经显示了
            fragments[position].setUserVisibleHint(true);
            for (int i = 0; i < fragments.length; i++) {
                // Hides by the index field, so a call where position and index differ would show
                // one fragment and still hide it.
                if (index != i) transaction.hide(fragments[i]);
            }
            // commitAllowingStateLoss lets bus events switch tabs after the state is saved without
            // throwing. A lost commit is recovered through the tag lookup in arrayFragment.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while switching are printed and reported to analytics, and the tab views
            // keep their reset state.
            MobclickAgent.reportError(mContext, e);
        }
    }

    /**
     * 检查版本更新
     */
    public void versionUpdating() {
        // For one channel the update check is skipped completely, so this path never reaches the
        // clipboard check for that channel.
        if (!AnalyticsConfig.getChannel(BaseApplication.mApplication).equals("chenyuhan")) {
            ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Policy/appUpdate/");
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        try {
                            if (sr.bodyData != null) {
                                AppUpdateBean appUpdateBean = JSON.parseObject(sr.bodyData.toString(), AppUpdateBean.class);
                                // Only getIsUpdate() equal to "1" shows the update dialog. A
                                // missing bean or data, or any other value, goes on to the
                                // clipboard check. A null body does neither.
                                if (appUpdateBean == null || appUpdateBean.getData() == null || !appUpdateBean.getData().getIsUpdate().equals("1")) {
                                    initPrimaryClip();
                                } else {
                                    CheckVersionDialog.newInstance(appUpdateBean).show(getFragmentManager(), "CheckVersionDialog");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MobclickAgent.reportError(mContext, e);
                        }
                    } else initPrimaryClip();
                }
            };
            sc.startVolley();
        }
    }

    private void getUserNovel() {
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + "api/Novel/Novel");
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        // State 1 shows the lucky-draw panel and saves its URL; any other state
                        // hides it. The URL is not cleared when the panel is hidden.
                        UserNovelBean userNovelBean = JSON.parseObject(sr.bodyData.toString(), UserNovelBean.class);
                        UserNovelBean.DataBean data = userNovelBean.getData();
                        if (data != null) {
                            if (data.getState() == 1) {
                                mRlLuckyDraw.setVisibility(View.VISIBLE);
                                userNovelUrl = data.getNovelUrl();
                            } else {
                                mRlLuckyDraw.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Unlike the other requests, errors here are only printed and not reported to
                    // analytics.
                    e.printStackTrace();
                }


            }
        };
        sc.startVolley();
    }

    public void getAd() {
        Gson gson = new Gson();
        // Builds the ad request from fixed values, the device IP and the default user agent of a
        // new WebView, then hands the JSON string to BeijTimeModel.
        AdvertisingRequest adData = new AdvertisingRequest(
                "1", "1003020",
                new AdvertisingRequest.DeviceBean(1,
                        2, DeviceUtil.getIPAddress(mContext),
                        new WebView(mContext).getSettings().getUserAgentString()),
                new AdvertisingRequest.SiteBean(getString(R.string.app_adstr), "111", "123"));
        String searchaaa = gson.toJson(adData);
        BeijTimeModel.getInstant().loginAdPost(searchaaa);
    }

    /**
     * Time of the last back press that showed the exit hint; 0 until the first one.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        if (mMainBottom.getVisibility() == View.VISIBLE) {
            // The video player gets the back press first, and the exit logic runs only when it
            // does not use it.
            if (!JZVideoPlayer.backPress()) {
                // Two presses within 2000 ms exit. First press at time t shows the hint and stores
                // t; a press at t+1500 gives 1500, not above 2000, and exits; a press at t+2500
                // shows the hint again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    NToast.shortToast(HomeActivity.this, "再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    BaseActivityManager.getInstance().AppExit(this);
                    SetData.setBottomRedPicket("");
                    finish();
                }
            }
        } else {
            // While the bottom bar is hidden, back shows it again and opens the novel tab instead
            // of leaving.
            changeHomeNovel();
            mMainBottom.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
        }

    }

    //每次进入更新活跃时间
    public void getUserLoginTime() {
            try {
                // Sends the stored second-level tid as "tid" and ignores the response, since
                // serverFinish is empty.
                ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Userinfo/activeTime/", "tid", SetData.getKeycodeTidTwo());
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                }
            };
            sc.startVolley();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //每次进入更新活跃时间
    public void getPromoteUserLoginTime() {
        try{
            // Same as getUserLoginTime but on the endpoint for users who are not logged in.
            // Exceptions while building the request are printed.
            ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Userinfo/unLoginActiveTime/","tid",SetData.getKeycodeTidTwo());
            sc.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                }
            };
            sc.startVolley();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    class MyHandler extends Handler {
        /**
         * Checks through a WeakReference that the activity is still alive before each tick.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                final Activity activity = mWeakReference.get();
                if (activity != null) {
                    switch (msg.what) {
                        case 1:
                            // Tick trace: TIME rises 0 to 30 over the first thirty ticks, each one
                            // queuing the next. The thirty-first tick, about 31 seconds in, sees
                            // 30, sets the flag to "yes" and queues nothing more.
                            if (TIME == 30) {
                                SetData.setStartAppDialog("yes");
                            }
                            if (TIME < 30) {
                                TIME++;
                                myHandler.sendMessageDelayed(myHandler.obtainMessage(1), 1000);
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics records the time this screen spends in
        // front.
        MobclickAgent.onPageStart("主界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主界面");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //提供底部我的属性
        int[] location = new int[2];
        // Saves the on-screen position of the "mine" tab and the coin icon as strings in SetData.
        // This runs on every focus change, whether the window gains or loses focus.
        mSealResident.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        SetData.setBottomX(x + "");
        SetData.setBottomY(y + "");
        int[] location1 = new int[2];
        mCoinIcon.getLocationInWindow(location1);
        int x1 = location1[0];
        int y1 = location1[1];
        SetData.setCenterX(x1 + "");
        SetData.setCenterY(y1 + "");
    }
}
