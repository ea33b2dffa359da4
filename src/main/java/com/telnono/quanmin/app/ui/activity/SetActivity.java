/*
 * Runs the settings screen: it shows the cache size and the notification state, clears the cache,
 * opens this app's system settings page, checks for updates and logs the user out. initView fills
 * the widgets and onClick dispatches each tap by view id. Logout either calls outLogin directly
 * or, when the app channel is not "0", shows a confirmation dialog. In that case the RxBus
 * subscription made in initSubscription waits for the "dialogSureExitLogin" string and then calls
 * outLogin. The subscription is registered in onCreate and removed in onDestroy.
 */
package com.telnono.quanmin.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.AppUpdateBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.CheckVersionDialog;
import com.telnono.quanmin.app.ui.widget.dialog.IsnoExitFragmentDialog;
import com.telnono.quanmin.app.utils.DataCleanManager;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.UserLoginOut;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.functions.Func1;

public class SetActivity extends BaseActivity {

    private RelativeLayout mAcSetClean;
    /**
     * Formatted cache size from DataCleanManager. It stays null if computing it throws, and then
     * the label keeps its layout text.
     */
    private String totalCacheSize;
    private TextView mCleanCache;
    private RelativeLayout mNotification;
    private TextView mTvOpenNotification;
    private ImageView mIvOpenNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_activity);
        setTitle("设置");
        // Subscribing here, before any click can happen, makes sure the confirmation event from
        // the logout dialog always has a listener.
        initSubscription();
    }

    private TextView mExitTv;
    /**
     * Kept so the same listener can be removed from RxSubscriptions before re-subscribing and
     * again when the activity is destroyed.
     */
    private Subscription subscription;

    /**
     * Listens to every String posted on the default RxBus. It removes any previous subscription
     * first, so calling it again after an error does not leave two active listeners.
     */
    private void initSubscription() {
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String aBoolean) {
                        return aBoolean;
                    }
                }).subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Only this string triggers any action. Every other string on the bus is
                        // only logged, including the "exitLogin" and "exitDialog" that outLogin
                        // posts itself.
                        if (myEvent.equals("dialogSureExitLogin")) {//Dialog确定退出登录
                            // A non-empty user id counts as logged in. The loading dialog shown
                            // here is dismissed in outLogin's callback whatever the result.
                            if (!TextUtils.isEmpty(SetData.getUserID())) {
                                LoadDialog.show(mContext, "正在退出登录");
                                outLogin();
                            } else {
                                NToast.shortToast(mContext, "暂未登录");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // An RxJava stream ends once onError is delivered, so a fresh subscription
                        // is built to keep receiving logout confirmations.
                        initSubscription();
                    }
                });
        // Registering it lets both initSubscription and onDestroy find and remove this
        // subscription later.
        RxSubscriptions.add(subscription);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView() {
        super.initView();
        mExitTv = (TextView) findViewById(R.id.user_unlogin);
        mAcSetClean = (RelativeLayout) findViewById(R.id.ac_set_clean);
        mCleanCache = (TextView) findViewById(R.id.clean_cache);
        mNotification = (RelativeLayout) findViewById(R.id.systematic_notification);
        mIvOpenNotification = (ImageView) findViewById(R.id.iv_open_notification);
        mTvOpenNotification = (TextView) findViewById(R.id.tv_open_notification);
        findViewById(R.id.check_version).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        mNotification.setOnClickListener(this);
        mExitTv.setOnClickListener(this);
        mAcSetClean.setOnClickListener(this);

        // The logout entry is only visible while a user id is stored.
        if (!TextUtils.isEmpty(SetData.getUserID())) {
            mExitTv.setVisibility(View.VISIBLE);
        } else {
            mExitTv.setVisibility(View.GONE);
        }

        // The size read can throw. On failure totalCacheSize keeps its previous value and the
        // label update below is skipped when that value is empty.
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The notification state is read once here. The text label is shown only while
        // notifications are enabled for this app.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
        if (areNotificationsEnabled) {
            //开
            mTvOpenNotification.setVisibility(View.VISIBLE);
        } else {
            //关
            mTvOpenNotification.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(totalCacheSize)) {
            // A size of "0.0Byte" is shown as "0B", and onClick compares against that exact text
            // to decide whether there is anything to clear. Any other non-empty size string is
            // shown as returned.
            if (totalCacheSize.equals("0.0Byte")) {
                mCleanCache.setText("0B");
            } else {
                mCleanCache.setText(totalCacheSize);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ac_set_clean:
                // The decision rests on the label text alone. If the size was never computed, the
                // label keeps its layout text and the confirmation dialog still appears.
                if (mCleanCache.getText().equals("0B")) {
                    NToast.shortToast(mContext, "当前无缓存");
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("确定要删除所有缓存吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After clearing, the size is recomputed into a local variable and
                                // normalized exactly as in initView. The totalCacheSize field
                                // keeps its old value.
                                DataCleanManager.clearAllCache(mContext);
                                NToast.shortToast(mContext, "清除成功");
                                try {
                                    String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
                                    if (!TextUtils.isEmpty(totalCacheSize)) {
                                        if (totalCacheSize.equals("0.0Byte")) {
                                            mCleanCache.setText("0B");
                                        } else {
                                            mCleanCache.setText(totalCacheSize);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    // The cancel button has no action of its own; the dialog simply closes.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    builder.show();
                }
                break;
            case R.id.systematic_notification:
                //跳转系统通知管理,设置当前应用通知开关
                Intent mIntent = new Intent();
                // NEW_TASK plus a "package" URI naming this app opens its system details page,
                // where the user can switch notifications on or off.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(mIntent);
                break;
            case R.id.about_us:
                startActivity(AboutActivity.class);
                break;
            case R.id.check_version:
                versionUpdating();
                break;
            case R.id.user_unlogin://退出登录
                // For channel "0" logout starts at once. Any other channel first shows
                // IsnoExitFragmentDialog, and logout then proceeds only when "dialogSureExitLogin"
                // arrives through the subscription made in initSubscription.
                if (!SetData.getAppChannel().equals("0")) {
                    IsnoExitFragmentDialog mDialog = IsnoExitFragmentDialog.newInstance();
                    mDialog.show(getFragmentManager(), "IsNoExitDialog");
                } else {
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        LoadDialog.show(mContext, "正在退出登录");
                        outLogin();
                    } else {
                        NToast.shortToast(mContext, "暂未登录");
                    }
                }
                break;
        }
    }

    /**
     * Shows the update dialog when the server offers a new version, else says this one is current.
     */
    private void versionUpdating() {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + Constant.CHECK_VERSION);
        sc.serverListener = sr -> {
            // The body is parsed only when the request succeeded and returned data. A failed
            // request, a missing data block or an isUpdate other than "1" all fall through to the
            // "already latest" toast.
            AppUpdateBean appUpdateBean = sr.isContinue && sr.bodyData != null ? JSON.parseObject(sr.bodyData.toString(), AppUpdateBean.class) : null;
            if (appUpdateBean != null && appUpdateBean.getData() != null && "1".equals(appUpdateBean.getData().getIsUpdate())) {
                CheckVersionDialog.newInstance(appUpdateBean).show(getFragmentManager(), "CheckVersionDialog");
            } else {
                NToast.shortToast(mContext, "当前已是最新版本");
            }
        };
        sc.startVolley();
    }

    /**
     * Calls the logout endpoint with no parameters. On success it clears local login state, then
     * broadcasts "exitLogin" and "exitDialog" on RxBus and closes the screen.
     */
    public void outLogin() {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "passport/logout",
                new Object[]{});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // The loading dialog is dismissed before the result is checked, so it closes on
                // success and on failure alike.
                LoadDialog.dismiss(mContext);
                if (sr.isContinue) {
                    try {
                        // Local state is cleared before the events are posted and before finish.
                        // If any step throws, the remaining steps, including finish, are skipped
                        // and the error is reported to analytics.
                        SetData.setIsLogin("");
                        SetData.setCircleValue("");
                        UserLoginOut.getInstance().CleanData();
                        FunctionManage.deleteDb(mContext);
                        RxBus.getDefault().post("exitLogin");
                        RxBus.getDefault().post("exitDialog");//退出登录后通知关闭Dialog弹窗
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        MobclickAgent.reportError(mContext, e);
                    }
                } else {
                    NToast.shortToast(mContext, "退出登录失败，请稍后重试");
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching this activity after it is destroyed.
        RxSubscriptions.remove(subscription);
    }
}
