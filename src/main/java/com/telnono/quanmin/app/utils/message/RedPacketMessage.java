/*
 * A RongCloud message content type that carries red-envelope fields (rpNumber, coin, extra,
 * envelopeId, envelopeState, robotList) and optional sender UserInfo. It is converted in two ways.
 * encode and the byte[] constructor map it to and from a UTF-8 JSON object. writeToParcel and the
 * private Parcel constructor handle Android parceling, and these two must keep the same field
 * order. obtain builds a new message from the six strings without user info.
 */
package com.telnono.quanmin.app.utils.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this type on the wire, and the flags make such messages count toward unread
 * totals and be stored locally.
 */
@MessageTag(value = "QT:RedEnvelopeMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RedPacketMessage extends MessageContent {

    private static final String TAG = "RedPacketMessage";
    public String getRpNumber() {
        return rpNumber;
    }

    public void setRpNumber(String content) {
        this.rpNumber = content;
    }
    private String rpNumber;
    public String getCoin() {
        return coin;
    }

    public void setCoin(String content) {
        this.coin = content;
    }
    private String coin;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String content) {
        this.extra = content;
    }
    private String extra;

    public String getEnvelopeId() {
        return envelopeId;
    }

    public void setEnvelopeId(String content) {
        this.envelopeId = content;
    }
    private String envelopeId;

    public String getEnvelopeState() {
        return envelopeState;
    }

    public void setEnvelopeState(String content) {
        this.envelopeState = content;
    }
    private String envelopeState;
    public String getRobotList() {
        return robotList;
    }

    public void setRobotList(String content) {
        this.robotList = content;
    }
    private String robotList;

    /**
     * Android rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public RedPacketMessage createFromParcel(Parcel source) {
            return new RedPacketMessage(source);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };

    /**
     * Reads six strings and then UserInfo, in exactly the order writeToParcel writes them.
     * Reordering either side without the other puts values into the wrong fields.
     */
    private RedPacketMessage(Parcel in) {
        this.rpNumber = ParcelUtils.readFromParcel(in);
        this.coin = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
        this.envelopeId = ParcelUtils.readFromParcel(in);
        this.envelopeState = ParcelUtils.readFromParcel(in);
        this.robotList = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /*
    * Builds the message from its UTF-8 JSON payload.
    */
    public RedPacketMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // If parsing fails, the error is only logged and every field stays null. On success,
            // optString turns each missing key into "".
            JSONObject jsonObj = new JSONObject(jsonStr);
            setRpNumber(jsonObj.optString("rpNumber"));
            setCoin(jsonObj.optString("coin"));
            setExtra(jsonObj.optString("extra"));
            setEnvelopeId(jsonObj.optString("envelopeId"));
            setEnvelopeState(jsonObj.optString("envelopeState"));
            setRobotList(jsonObj.optString("robotList"));
            // User info is set only when a "user" object is present; otherwise it stays unset.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {
            RLog.e("GroupNotificationMessage", "JSONException " + e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Null or empty fields are left out of the JSON. Decoding the result gives "" for
            // them, so a null coin is read back as an empty string rather than null.
            if (!TextUtils.isEmpty(getRpNumber())) {
                jsonObj.put("rpNumber", getRpNumber());
            }
            if (!TextUtils.isEmpty(getCoin())) {
                jsonObj.put("coin", getCoin());
            }
            if (!TextUtils.isEmpty(getExtra())) {
                jsonObj.put("extra", getExtra());
            }
            if (!TextUtils.isEmpty(getEnvelopeId())) {
                jsonObj.put("envelopeId", getEnvelopeId());
            }
            if (!TextUtils.isEmpty(getEnvelopeState())) {
                jsonObj.put("envelopeState", getEnvelopeState());
            }
            if (!TextUtils.isEmpty(getRobotList())) {
                jsonObj.put("robotList", getRobotList());
            }
            // Adds the sender's UserInfo in the JSON form built by MessageContent; if there is
            // none, the "user" key is simply not written.
            if (getJSONUserInfo() != null) {
                jsonObj.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // The method returns null only if UTF-8 encoding is unavailable.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Leaves every field null; obtain fills the fields afterwards.
     */
    public RedPacketMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the private Parcel constructor.
        ParcelUtils.writeToParcel(dest, getRpNumber());
        ParcelUtils.writeToParcel(dest, getCoin());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getEnvelopeId());
        ParcelUtils.writeToParcel(dest, getEnvelopeState());
        ParcelUtils.writeToParcel(dest, getRobotList());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * The arguments are stored as given, and user info is not set here.
     */
    public static RedPacketMessage obtain(String rpNumber,String coin,String extra,String envelopeId,String envelopeState,String robotList) {
        RedPacketMessage rpCostom = new RedPacketMessage();
        rpCostom.setRpNumber(rpNumber);
        rpCostom.setCoin(coin);
        rpCostom.setExtra(extra);
        rpCostom.setEnvelopeId(envelopeId);
        rpCostom.setEnvelopeState(envelopeState);
        rpCostom.setRobotList(robotList);
        return rpCostom;
    }
}
