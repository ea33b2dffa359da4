package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the RongCloud IM SDK (an IM service that can't be had here): the content of a message; each kind encodes itself to bytes (JSON here) and may carry its
 * sender's UserInfo, which getJSONUserInfo and parseJsonToUserInfo turn to and from JSON.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String id = json.optString("id", null);
        if (id == null) {
            return null;
        }
        String portrait = json.optString("portrait", null);
        return new UserInfo(id, json.optString("name", null), portrait == null ? null : Uri.parse(portrait));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
