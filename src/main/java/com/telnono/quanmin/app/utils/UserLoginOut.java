/*
 * Keeps the signed-in user's profile in the SetData store and in the DKSearch SDK. SaveData copies
 * uid, token, alias and headPortrait from a login JSON object into both. CleanData blanks those
 * keys and the phone, face, invite code and key code fields, clears the SystemConfig cookie, and
 * then tells DKSearch the user logged out.
 */
package com.telnono.quanmin.app.utils;

import com.sdk.searchsdk.DKSearch;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.bean.UserMode;
import com.telnono.quanmin.app.ui.base.BaseApplication;

import org.json.JSONObject;

public class UserLoginOut {

    private static UserLoginOut userLoginOut;
    /**
     * Creates the single instance on the first call and returns that same object afterwards.
     */
    public static UserLoginOut getInstance(){
        if (userLoginOut == null){
            userLoginOut = new UserLoginOut();
        }
        return userLoginOut;
    }
    public void CleanData(){
        SetData.setUserID("");
        SetData.setFace("");
        SetData.setUserName("");
        SetData.setHeadImg("");
        SetData.setUserPhone("");
        SetData.setToken("");
        SetData.setKeycodeSource("");
        SetData.setKeyCode("");
        SetData.setUserInviCode("");
        SystemConfig.getInstance().setCooke("");
        DKSearch.userLogout(BaseApplication.mApplication);
    }
    public void SaveData(JSONObject beans){
        UserMode data = new UserMode();
        // optString returns an empty string for a missing key, so absent fields are stored as ""
        // rather than null.
        data.user_id=beans.optString("uid");
        data.token=beans.optString("token");
        data.name=beans.optString("alias");
        data.headPortrait=beans.optString("headPortrait");
        SetData.setUserID(data.user_id);
        SetData.setToken(data.token);
        SetData.setUserName(data.name);
        SetData.setHeadImg(data.headPortrait);
        // DKSearch gets the same uid string that was just stored in SetData.
        DKSearch.setUesrId(BaseApplication.mApplication, data.user_id);
    }
}
