/*
 * Handles push-service broadcasts by dispatching on the intent action string: a new registration
 * id is stored, a delivered news notification is counted in analytics, and an opened notification
 * is turned into an activity launch. onReceive first logs every broadcast's extras through
 * printBundle, then takes exactly one branch. The opened-notification branch passes the bundle to
 * startActivity, which parses the JSON "extra" payload, picks a screen from its notificationId and
 * starts it. Failures in either path are reported to the analytics agent instead of being thrown
 * out of the receiver.
 */
package com.telnono.quanmin.app.others.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.ArticleDetailActivity;
import com.telnono.quanmin.app.ui.activity.HomeActivity;
import com.telnono.quanmin.app.ui.activity.ImagePagerActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.MyDiscipleActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeNewActivity;
import com.telnono.quanmin.app.ui.activity.MyNotificationActivity;
import com.telnono.quanmin.app.ui.activity.VideoPlayerActivity;
import com.telnono.quanmin.app.ui.activity.shop.OrderFormActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    /**
     * Intent built by startActivity; it stays null when the payload maps to no screen, which the
     * null check before launching relies on.
     */
    private Intent i;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before any branch, so a broadcast with no extras (a null bundle)
            // fails here and ends in the catch below, which reports it.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // The registration id is both saved through SetData and passed on to
                // FunctionManage.
                SetData.setRegistrationId(regId);
                FunctionManage.putJPushRegistrationId(regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                try {
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                    int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                    Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                    String extra = bundle.getString("cn.jpush.android.EXTRA");
                    JSONObject jsonObject = new JSONObject(extra);
                    // optString returns "" for a missing key, so payloads without a notificationId
                    // are skipped. Only news payloads ("1") are counted. The "show" key marks a
                    // delivered notification, while startActivity logs taps to the same
                    // "jpush_news" event under "clicked".
                    if (jsonObject.optString("notificationId").equals("1")) {
                        Map<String, String> newsMap = new HashMap<>();
                        newsMap.put("show", jsonObject.optString("newsId"));
                        MobclickAgent.onEvent(context, "jpush_news", newsMap);
                    }

                } catch (JSONException e) {
                    // A malformed extra only drops the analytics event; nothing else is done for
                    // this broadcast.
                    e.printStackTrace();
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                startActivity(context,bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the broadcast carries no connection flag.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }catch (Exception e){
            // Any runtime failure in the branches above, including a null bundle, is reported here
            // rather than propagated.
            MobclickAgent.reportError(context,e);
        }
    }

    /**
     * Maps the opened notification's JSON extra to a target screen and stores the matching intent
     * in i. It then launches that intent from the receiver's context, and reports any failure to
     * analytics.
     */
    private void startActivity(final Context context,Bundle bundle){
        try {
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String ALERT = bundle.getString("cn.jpush.android.ALERT");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject jsonObject = new JSONObject(extra);
            String notificationId = jsonObject.optString("notificationId");
            // optString never returns null, so this switch cannot fail on a missing id. An empty
            // or unlisted id falls through every case and leaves i unset.
            switch (notificationId) {
                case "1":
                    //文章 视频
                    final String newsType = jsonObject.optString("newsType");
                    String newsId = jsonObject.optString("newsId");
                    String quota = jsonObject.optString("quota");
                    String quota_des = jsonObject.optString("quota_des");

                    // The tap is counted before newsType is checked, so it is recorded even when
                    // no screen opens.
                    Map<String, String> newsMap = new HashMap<>();
                    newsMap.put("clicked", newsId);
                    MobclickAgent.onEvent(context, "jpush_news", newsMap);
                    if (newsType != null && newsId != null) {
                        // newsType chooses the viewer, and each viewer takes the id under its own
                        // extra key. For example, newsType "2" with newsId "7" builds a
                        // VideoPlayerActivity intent with videoId "7". Every viewer case first
                        // records a history entry stamped with the current time.
                        switch (newsType) {
                            case "1":
                                FunctionManage.addHistory(newsId, DateUtil.getNowTime(), "");
                                i = new Intent(context, ArticleDetailActivity.class);
                                i.putExtra("newsId", newsId);
                                i.putExtra("quoTa", quota);
                                i.putExtra("request_id", "");
                                // Only the article screen is told that it was opened from a
                                // notification.
                                i.putExtra("notification", true);
                                break;
                            case "2":
                                FunctionManage.addHistory(newsId, DateUtil.getNowTime(), "");
                                i = new Intent(context, VideoPlayerActivity.class);
                                i.putExtra("videoId", newsId);
                                i.putExtra("quoTa", quota);
                                i.putExtra("request_id", "");
                                break;
                            case "3":
                                FunctionManage.addHistory(newsId, DateUtil.getNowTime(), "");
                                i = new Intent(context, ImagePagerActivity.class);
                                i.putExtra("imgId", newsId);
                                i.putExtra("quoTa", quota);
                                i.putExtra("request_id", "");
                                break;
                            case "4":
                                break;
                        }
                    }
                    break;
                case "2":
                    //我的收益
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        i = new Intent(context, MyIncomeNewActivity.class);
                    } else {
                        i = new Intent(context, LoginWxActivity.class);
                    }
                    break;
                case "3":
                    //我的徒弟
                    i = new Intent(context, MyDiscipleActivity.class);
                    break;
                case "5":
                    //我的消息
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        i = new Intent(context, MyNotificationActivity.class);
                    } else {
                        i = new Intent(context, LoginWxActivity.class);
                    }
                    break;
                case "6":
                    //任务中心
                    if (!TextUtils.isEmpty(SetData.getUserID())) {
                        i = new Intent(context, TaskTopNewActivity.class);
                    } else {
                        i = new Intent(context, LoginWxActivity.class);
                    }
                    break;
                case "4":
                    break;
                case "10":
                    //订单
                    i = new Intent(context, OrderFormActivity.class);
                    break;
                case "11":
                    //全部
                    i = new Intent(context, HomeActivity.class);
                    // Besides the "task" extra, the string "changeFra" is posted on the default
                    // RxBus, so any subscriber there is notified before the activity starts.
                    i.putExtra("task","task");
                    RxBus.getDefault().post("changeFra");
                    break;
            }
            // An id with no screen ("4", unknown ids, newsType "4") opens nothing.
            if (i == null) {
                return;
            }
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity.
            // CLEAR_TOP brings an existing instance of the target forward and closes the
            // activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
            // On failure the tap is dropped, not retried.
            MobclickAgent.reportError(context,e);
        }

    }

    /**
     * Builds one "\nkey:…, value:…" line per bundle entry, reading each value with the getter for
     * its type. The notification id is an int and the connection flag a boolean, so reading them
     * with getString would not print their values.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        Log.i(TAG, "This message has no Extra data");
                        // continue moves to the next bundle key, so an empty extra adds no line to
                        // the output.
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String myKey = it.next();
                            // Each JSON field becomes its own line under the EXTRA key. For
                            // example, the extra {"newsId":"9"} yields
                            // "key:cn.jpush.android.EXTRA, value: [newsId - 9]".
                            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        }
                    } catch (JSONException e) {
                        // The parse fails before anything is appended, so a malformed extra adds
                        // no lines while the other keys still print.
                        Log.e(TAG, "Get message extra JSON error!");
                    }
                    break;
                default:
                    // All remaining keys are read as strings.
                    sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
                    break;
            }
        }
        return sb.toString();
    }
}
