/*
 * Persists app settings and user session values as strings, plus one boolean, in a private
 * SharedPreferences file named "minTop". Each value has a static getter and setter that delegate
 * to the private getSp/setSp helpers. Those helpers fetch the file from
 * BaseApplication.mApplication on every call, so that static field must be set before any accessor
 * runs, or the call fails with a NullPointerException. A getter and its setter pair up only
 * because they pass the same key string. String keys that were never written read back as ""
 * rather than null.
 */
package com.telnono.quanmin.app.utils;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telnono.quanmin.app.ui.base.BaseApplication;

/**
 * Nothing is cached in this class. Each getter sees the latest setter call because apply() updates
 * the in-memory preferences before it writes to disk in the background.
 */
public class SetData {
    /**
     * These key names are public so other code can address the same entries. Changing any of these
     * strings orphans the values already saved under the old name.
     */
    public static final String TITLE_SELECTED = "explore_title_selected";
    public static final String DATA_SELECTED = "dataSelected";
    public static final String REGISTRATION_ID = "registrationID";
    public static final String INTRODUCTION_KEY = "introduction";
    public static final String USER_NAME = "UserName";
    public static final String TITLE_UNSELECTED = "explore_title_unselected";
    public static final String DATA_UNSELECTED = "dataUnselected";
    public static final String SEX_KEY = "sex";
    public static final String HEAD_IMG = "head_img";
    public static final String KEYCODE = "keycode";
    public static final String KEYCODE_SOURCE = "keycode_source";

    public static void setHeadImg(String s) {
        setSp(HEAD_IMG, s);
    }

    public static String getHeadImg() {
        return getSp(HEAD_IMG);
    }

    public static void setTitleUnSelected(String s) {
        setSp(TITLE_UNSELECTED, s);
    }

    public static String getTitleUnselected() {
        return getSp(TITLE_UNSELECTED);
    }

    public static void setTitleSelected(String s) {
        setSp(TITLE_SELECTED, s);
    }

    public static String getTitleSelected() {
        return getSp(TITLE_SELECTED);
    }

    public static void setIntroduction(String s) {
        setSp(INTRODUCTION_KEY, s);
    }

    public static String getIntroduction() {
        return getSp(INTRODUCTION_KEY);
    }

    public static void setKeyCode(String s) {
        setSp(KEYCODE, s);
    }

    public static String getKeyCode() {
        return getSp(KEYCODE);
    }

    public static void setKeycodeSource(String s) {
        setSp(KEYCODE_SOURCE, s);
    }

    public static String getKeycodeSource() {
        return getSp(KEYCODE_SOURCE);
    }

    /**
     * Keys without a constant are written inline in both methods of a pair, so a rename must
     * change the getter and the setter together.
     */
    public static void setKeycodeTid(String t) {
        setSp("keycodeTid", t);
    }

    public static String getKeycodeTid() {
        return getSp("keycodeTid");
    }

    public static void setKeycodeTidTwo(String t) {
        setSp("keycodeTidTwo", t);
    }

    public static String getKeycodeTidTwo() {
        return getSp("keycodeTidTwo");
    }

    public static void setRegistrationId(String s) {
        setSp(REGISTRATION_ID, s);
    }

    public static String getRegistrationId() {
        return getSp(REGISTRATION_ID);
    }

    public static void setSex(String sex) {
        setSp(SEX_KEY, sex);
    }

    public static String getSex() {
        return getSp(SEX_KEY);
    }

    public static String getUserName() {
        return getSp(USER_NAME);
    }

    public static void setUserName(String s) {
        setSp(USER_NAME, s);
    }

    /**
     * getFace and setFace share the key "iconURl". Values saved earlier are found only under this
     * exact string.
     */
    public static String getFace() {
        return getSp("iconURl");
    }

    public static void setFace(String s) {
        setSp("iconURl", s);
    }

    public static String gethxID() {
        return getSp("hxID");
    }

    public static void sethxID(String s) {
        setSp("hxID", s);
    }

    public static String getUserID() {
        return getSp("userID");
    }

    public static void setUserID(String s) {
        setSp("userID", s);
    }

    /**
     * Null or empty input is ignored. An identity once stored therefore cannot be cleared through
     * this setter, and getIdentity keeps returning the previous value.
     */
    public static void setIdentity(String s) {
        if (!TextUtils.isEmpty(s)) {
            setSp("getIdentity", s);
        }
    }

    public static String getIdentity() {
        return getSp("getIdentity");
    }

    public static String getUserPhone() {
        return getSp("userPhone");
    }

    public static void setUserPhone(String s) {
        setSp("userPhone", s);
    }

    public static String getUserInviCode() {
        return getSp("userInviCode");
    }

    public static void setUserInviCode(String s) {
        setSp("userInviCode", s);
    }

    /**
     * Token and RongToken are separate entries, each read and written only through its own pair.
     */
    public static String getToken() {
        return getSp("Token");
    }

    public static void setToken(String token) {
        setSp("Token", token);
    }

    /**
     * Reads from the "minTop" file in MODE_PRIVATE and returns "" for a key that was never written
     * or was removed, so callers can test isEmpty() without a null check. Reading a key that holds
     * a boolean, such as "waf", through this method would throw ClassCastException.
     */
    private static String getSp(String key) {
        SharedPreferences sp = BaseApplication.mApplication.getSharedPreferences("minTop",
                MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * apply() returns at once and saves to disk in the background. Passing a null value removes
     * the key, after which getSp returns "".
     */
    private static void setSp(String key, String value) {
        SharedPreferences sp = BaseApplication.mApplication.getSharedPreferences("minTop",
                MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    /**
     * This boolean overload is used only by setWAFResult. Its key shares the file with the string
     * entries, so no string accessor may reuse it.
     */
    private static void setSp(String key, boolean value) {
        SharedPreferences sp = BaseApplication.mApplication.getSharedPreferences("minTop",
                MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns devaultValue when the key has never been written.
     */
    private static boolean getSp(String key, boolean devaultValue) {
        SharedPreferences sp = BaseApplication.mApplication.getSharedPreferences("minTop",
                MODE_PRIVATE);
        return sp.getBoolean(key, devaultValue);
    }

    /**
     * Flags like this are stored as strings, not booleans. Callers must agree on the text they
     * compare against, and an unset flag reads as "".
     */
    public static void setNewPeople(String b) {
        setSp("newPeople", b);
    }

    public static String getNewPeople() {
        return getSp("newPeople");
    }

    public static void setBottomRedPicket(String b) {
        setSp("bottomRedPicket", b);
    }

    public static String getBottomRedPicket() {
        return getSp("bottomRedPicket");
    }

    public static String getAppChannel() {
        return getSp("appChannel");
    }

    public static void setAppChannel(String appChannel) {
        setSp("appChannel", appChannel);
    }

    public static void setIsShowTask(String b) {
        setSp("isShowTask", b);
    }

    public static String getIsShowTask() {
        return getSp("isShowTask");
    }

    public static void setNewsStyle(String b) {
        setSp("newsStyle", b);
    }

    public static String getNewsStyle() {
        return getSp("newsStyle");
    }

    public static void setBJVideoKey(String s) {
        setSp("BJVideoKey", s);
    }

    public static String getBJVideoKey() {
        return getSp("BJVideoKey");
    }

    public static void setNewsChannelId(String s) {
        setSp("NewsChannelId", s);
    }

    public static String getNewsChannelId() {
        return getSp("NewsChannelId");
    }

    public static void setVideoChannelId(String s) {
        setSp("VideoChannelId", s);
    }

    public static String getVideoChannelId() {
        return getSp("VideoChannelId");
    }

    /**
     * Each of the five URL pairs from here uses its own snake_case key and stores the text as
     * given.
     */
    public static String getMemberUrl() {
        return getSp("member_url");
    }

    public static void setMemberUrl(String url) {
        setSp("member_url", url);
    }

    public static String getMessageUrl() {
        return getSp("message_url");
    }

    public static void setMessageUrl(String url) {
        setSp("message_url", url);
    }

    public static String getContentUrl() {
        return getSp("content_url");
    }

    public static void setContentUrl(String url) {
        setSp("content_url", url);
    }

    public static String getCommentUrl() {
        return getSp("comment_url");
    }

    public static void setCommentUrl(String url) {
        setSp("comment_url", url);
    }

    public static String getTaskUrl() {
        return getSp("task_url");
    }

    public static void setTaskUrl(String url) {
        setSp("task_url", url);
    }

    /**
     * Reports true until setWAFResult stores a value, because the default passed is true.
     */
    public static boolean getWAFResult() {
        return getSp("waf", true);
    }

    public static void setWAFResult(boolean b) {
        setSp("waf", b);
    }

    public static String getPhoneLogin() {
        return getSp("phone_login");
    }

    public static void setPhoneLogin(String phoneLogin) {
        setSp("phone_login", phoneLogin);
    }

    public static String getWXLogin() {
        return getSp("wx_login");
    }

    public static void setWXLogin(String WXLogin) {
        setSp("wx_login", WXLogin);
    }

    public static String getQQLogin() {
        return getSp("qq_login");
    }

    public static void setQQLogin(String qqLogin) {
        setSp("qq_login", qqLogin);
    }

    public static String getShareType() {
        return getSp("shareType");
    }

    public static void setShareType(String shareType) {
        setSp("shareType", shareType);
    }

    public static String getShareShowForm() {
        return getSp("shareShowForm");
    }

    public static void setShareShowForm(String shareShowForm) {
        setSp("shareShowForm", shareShowForm);
    }

    public static String getBaiduContent() {
        return getSp("showBaiduContent");
    }

    public static void setBaiduContent(String showBaiduContent) {
        setSp("showBaiduContent", showBaiduContent);
    }

    public static String getAddress() {
        return getSp("address");
    }

    public static void setAddress(String address) {
        setSp("address", address);
    }

    public static String getLocationCity() {
        return getSp("location_city");
    }

    public static void setLocationCity(String city) {
        setSp("location_city", city);
    }

    public static String getLocationCityCode() {
        return getSp("location_city_code");
    }

    public static void setLocationCityCode(String cityCode) {
        setSp("location_city_code", cityCode);
    }

    /**
     * Screen coordinates are kept as text, and an unset one comes back as "". Any caller that
     * parses them as numbers must handle that case first.
     */
    public static String getBottomX() {
        return getSp("bottom_x");
    }

    public static void setBottomX(String x) {
        setSp("bottom_x", x);
    }

    public static String getBottomY() {
        return getSp("bottom_y");
    }

    public static void setBottomY(String y) {
        setSp("bottom_y", y);
    }

    public static String getCenterX() {
        return getSp("center_x");
    }

    public static void setCenterX(String x) {
        setSp("center_x", x);
    }

    public static String getCenterY() {
        return getSp("center_y");
    }

    public static void setCenterY(String y) {
        setSp("center_y", y);
    }

    public static String getQueryID() {
        return getSp("queryID");
    }

    public static void setQueryID(String s) {
        setSp("queryID", s);
    }

    public static String getHsRulers() {
        return getSp("hsRulers");
    }

    public static void setHsRulers(String s) {
        setSp("hsRulers", s);
    }

    public static String getTopAc() {
        return getSp("topAc");
    }

    public static void setTopAc(String s) {
        setSp("topAc", s);
    }

    /**
     * Login state is a string flag. A device that never stored it reads "".
     */
    public static String getIsLogin() {
        return getSp("isLogin");
    }

    public static void setIsLogin(String s) {
        setSp("isLogin", s);
    }

    public static String getRongToken() {
        return getSp("RongToken");
    }

    public static void setRongToken(String s) {
        setSp("RongToken", s);
    }

    public static String getCircleValue() {
        return getSp("CircleValue");
    }

    public static void setCircleValue(String CircleValue) {
        setSp("CircleValue", CircleValue);
    }

    public static String getCircleTime() {
        return getSp("CircleTime");
    }

    public static void setCircleTime(String CircleValue) {
        setSp("CircleTime", CircleValue);
    }

    /**
     * Holds a whole number of seconds as text. SplashAdWrapper.canShowAdvertising multiplies
     * Integer.parseInt of this value by 1000, so "30" means more than 30000 ms away. A non-numeric
     * value would throw NumberFormatException there.
     */
    public static String getAgainOpenTime() {
        return getSp("againOpenTime");
    }

    public static void setAgainOpenTime(String againOpenTime) {
        setSp("againOpenTime", againOpenTime);
    }

    public static String getOneInstallation() {
        return getSp("oneInstallation");
    }

    public static void setOneInstallation(String s) {
        setSp("oneInstallation", s);
    }

    public static String getIsNoNewUser() {
        return getSp("isNoNewUser");
    }

    public static void setIsNoNewUser(String s) {
        setSp("isNoNewUser", s);
    }

    public static String getNewUserReward() {
        return getSp("newUserReward");
    }

    public static void setNewUserReward(String s) {
        setSp("newUserReward", s);
    }

    public static String getRedBagNews() {
        return getSp("RedBagNews");
    }

    public static void setRedBagNews(String RedBagNews) {
        setSp("RedBagNews", RedBagNews);
    }

    public static void setStartAppDialog(String b) {
        setSp("startAppDialog", b);
    }

    public static String getStartAppDialog() {
        return getSp("startAppDialog");
    }

    /**
     * The stored key is "startNewYearMessage", without the Dialog suffix that the method names
     * carry.
     */
    public static void setStartNewYearMessageDialog(String b) {
        setSp("startNewYearMessage", b);
    }

    public static String getStartNewYearMessageDialog() {
        return getSp("startNewYearMessage");
    }

    /**
     * Progress is stored under one shared key, so each call replaces the value stored by the
     * previous call.
     */
    public static void setVideoProgress(String s) {
        setSp("videoProgress", s);
    }

    public static String getVideoProgress() {
        return getSp("videoProgress");
    }

    public static void setIvityurl(String ivityurl) {
        setSp("ivityurl", ivityurl);
    }

    public static String getIvityurl() {
        return getSp("ivityurl");
    }

    /**
     * As with the other string entries, an unset value reads back as "".
     */
    public static void setSilkByUrl(String silkByUrl) {
        setSp("silkByUrl", silkByUrl);
    }

    public static String getSilkByUrl() {
        return getSp("silkByUrl");
    }
}
