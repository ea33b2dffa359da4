/*
 * Static navigation helpers that open app screens from any Context. Each helper returns without
 * doing anything when the context is null. The invitation helper first checks the stored user id
 * and sends logged-out users to login. The two HomeActivity helpers post an RxBus event right
 * after starting the activity so a subscriber can switch to the right page.
 */
package com.telnono.quanmin.app.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.ui.activity.CashWithdrawalFiveActivity;
import com.telnono.quanmin.app.ui.activity.EveryDayNewsActivity;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.HomeActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.ShopActivity;
import com.telnono.quanmin.app.utils.SetData;

/**
 * <pre>
 *
 * 描          述：页面跳转
 * </pre>
 */

public class StartIntentUtils {

  /**
   * 邀请好友
   */
  public static void startInvitationFriends(Context context, String start) {
    if (context != null) {
      // An empty or null user id counts as logged out, so the user is sent to the WeChat login
      // screen instead of the invitation page.
      if (TextUtils.isEmpty(SetData.getUserID())) {
        context.startActivity(new Intent(context, LoginWxActivity.class));
      } else {
        //发现--邀请好友 点击
        if (start.equals("dialog")) {
          FunctionManage.foundBuriedPoint(context, "plat", "弹框", "EnterInvitationVCSource");
        } else if (start.equals("banner")) {
          FunctionManage.foundBuriedPoint(context, "plat", "横幅", "EnterInvitationVCSource");
        }
        // The invitation URL comes from Constant, and the type name is fixed to
        // "invitationFriend".
        FoundWebViewActivity.goFoundWebView(context, Constant.invitationFriendUrl(), "invitationFriend");
      }
    }
  }

  /**
   * 进入发现界面
   */
  public static void startSilkbyAction(Context context, String webUrl, String typeName) {

    if (context != null) {
      // Opens the given URL directly with no login check, passing typeName through as the page
      // type.
      FoundWebViewActivity.goFoundWebView(context, webUrl, typeName);
    }

  }

  /**
   * 提现
   */
  public static void startWithdrawal(Context context, String typeName) {

    if (context != null) {
      // typeName is handed on to the withdrawal activity's own starter.
      CashWithdrawalFiveActivity.startCashWithActivity(context, typeName);
    }

  }

  /**
   * 进入主页-商城
   */
  public static void startHomeShop(Context context, String typeName) {

    if (context != null) {
      // Opens ShopActivity with a plain intent.
      Intent intent = new Intent(context, ShopActivity.class);
      context.startActivity(intent);
    }

  }

  /**
   * 进入主页-我
   */
  public static void startHomeUser(Context context, String typeName) {

    if (context != null) {
      Intent intent = new Intent(context, HomeActivity.class);
      context.startActivity(intent);
      // Posted after the start request so a listener on the home screen can switch to the user
      // page.
      RxBus.getDefault().post("changeHomeUser");
    }

  }

  /**
   * 进入主页-优惠券
   */
  public static void startHomePager(Context context, String typeName) {

    if (context != null) {
      Intent intent = new Intent(context, HomeActivity.class);
      context.startActivity(intent);
      // Same pattern as startHomeUser, but with the "changeFra" event for the coupon page.
      RxBus.getDefault().post("changeFra");
    }

  }

  /**
   * 进入每日播报
   */
  public static void startEveryDayNews(Context context, String typeName) {

    if (context != null) {
      Intent intent = new Intent(context, EveryDayNewsActivity.class);
      context.startActivity(intent);
    }

  }

  /**
   * 登录
   */
  public static void startLoginWx(Context context, String typeName) {

    if (context != null) {
      Intent intent = new Intent(context, LoginWxActivity.class);
      context.startActivity(intent);
    }

  }
}
