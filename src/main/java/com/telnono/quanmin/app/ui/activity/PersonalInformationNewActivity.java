/*
 * Fills the form twice: first from the values kept in SetData, then, when api/userInfo/getDatum/
 * answers, sex and hobby from the server, which also supplies the choices the hobby dialog offers.
 * Hobbies are held as one comma-joined string in hobby and sent as is. Saving runs up to two
 * requests at once and counts them down through pending; the last reply to arrive decides, through
 * saveFinished, whether the screen closes with success or stays open with an error.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.UserBobbyBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.dialog.UserHobbyDialog;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.img.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资料 ("perfect your profile"): the user's picture and nickname, sex and hobbies. The basic
 * data comes from api/userInfo/getDatum/ (sex, hobby as "a,b,c", and hobbyList, the hobbies to
 * choose from); hobbies are chosen in the hobby dialog (three or more). "保存" sends a changed
 * nickname to userinfo/putAlias and sex and hobbies to api/userInfo/putDatum/, keeps them
 * (SetData) and asks the user page to read the user again ("getUserInfo").
 */
public class PersonalInformationNewActivity extends BaseActivity {

    private EditText mEtName;
    private RadioGroup mRgSex;
    private TextView mTvHobby;
    /**
     * Comma-joined chosen hobbies, e.g. "a,b,c"; empty until the server or the dialog sets it.
     */
    private String hobby = "";
    /**
     * Choices offered by the hobby dialog; empty until the datum request has answered.
     */
    private final ArrayList<String> hobbyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information_new);
        setTitle("个人资料");
        getDatum();
    }

    @Override
    public void initView() {
        mEtName = (EditText) findViewById(R.id.ed_name);
        mRgSex = (RadioGroup) findViewById(R.id.rg_sex);
        mTvHobby = (TextView) findViewById(R.id.tv_hobby);
        mEtName.setText(SetData.getUserName());
        // Sex codes are "1" male and "2" female; any other value leaves both buttons unchecked.
        if ("2".equals(SetData.getSex())) {
            mRgSex.check(R.id.rb_female);
        } else if ("1".equals(SetData.getSex())) {
            mRgSex.check(R.id.rb_male);
        }
        if (!TextUtils.isEmpty(SetData.getHeadImg())) {
            Glide.with(mContext).load(SetData.getHeadImg()).placeholder(R.drawable.ic_launcher)
                    .into((CircleImageView) findViewById(R.id.iv_user_icon));
        }
        mTvHobby.setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
    }

    private void getDatum() {
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + Constant.UERINFO_GETDATUM);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // On failure nothing is changed, so the cached values set in initView stay.
                    JSONObject data = sr.isContinue ? sr.bodyData.optJSONObject("data") : null;
                    if (data != null) {
                        String sex = data.optString("sex");
                        if ("1".equals(sex)) {
                            mRgSex.check(R.id.rb_male);
                        } else if ("2".equals(sex)) {
                            mRgSex.check(R.id.rb_female);
                        }
                        hobby = data.optString("hobby");
                        // An empty hobby string shows the "请选择" prompt instead.
                        mTvHobby.setText(TextUtils.isEmpty(hobby) ? "请选择" : hobby);
                        JSONArray list = data.optJSONArray("hobbyList");
                        // Replaced, not appended, so a repeated answer doesn't duplicate choices.
                        hobbyList.clear();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            hobbyList.add(list.optString(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_hobby:
                // Opens with the current hobby string and the choices from getDatum.
                UserHobbyDialog dialog = UserHobbyDialog.newInstance(hobby, hobbyList);
                dialog.setUserHobbyData(new UserHobbyDialog.UserHobbyData() {
                    @Override
                    public void userHobbyData(List<UserBobbyBean> userBobbyBeans) {
                        StringBuilder chosen = new StringBuilder();
                        for (UserBobbyBean bean : userBobbyBeans) {
                            if (bean.isIsnoSelect()) {
                                // Joins the selected names in the order the dialog returns them:
                                // picking A and C out of A, B, C gives "A,C". With none selected,
                                // hobby becomes empty and the text view blank.
                                chosen.append(chosen.length() > 0 ? "," : "").append(bean.getName());
                            }
                        }
                        hobby = chosen.toString();
                        mTvHobby.setText(hobby);
                    }
                });
                dialog.show(getFragmentManager(), "userHobby");
                break;
            case R.id.bt_sure:
                save();
                break;
        }
    }

    private void save() {
        final String name = mEtName.getText().toString().trim();
        // Checked after trimming, so a name of only spaces is refused before any request.
        if (TextUtils.isEmpty(name)) {
            NToast.shortToast(mContext, "昵称不能为空");
            return;
        }
        LoadDialog.show(mContext);
        // Counts the replies still due: 1 when the nickname is unchanged (only putDatum), 2 when
        // it must be sent too. Arrays hold the counter and the failure flag because the anonymous
        // listeners can capture only final variables yet must change them.
        final int[] pending = {name.equals(SetData.getUserName()) ? 1 : 2};
        final boolean[] failed = {false};
        // The nickname request is made only when the trimmed name differs from the stored one.
        if (!name.equals(SetData.getUserName())) {
            ServerControl scName = new ServerControl(1, TopAction.getMemberUrl() + Constant.UPDATE_NAME, "alias", name);
            scName.serverListener = new ServerControl.ServerListener() {
                @Override
                public void serverFinish(ServerResult sr) {
                    if (sr.isContinue) {
                        // Only a successful reply updates the stored name, so after a failed save
                        // the old name is still what the next save compares against.
                        SetData.setUserName(name);
                        RxBus.getDefault().post("getUserInfo");
                    } else {
                        failed[0] = true;
                    }
                    // Whichever reply lowers the count to zero ends the save: with a changed name,
                    // a failed nickname and a successful datum go 2 to 1 to 0 and finish with
                    // failed true, so the error toast shows.
                    if (--pending[0] == 0) {
                        saveFinished(failed[0]);
                    }
                }
            };
            scName.startVolley();
        }
        // Maps the checked button back to "1" or "2"; nothing checked sends an empty sex.
        final String sex = mRgSex.getCheckedRadioButtonId() == R.id.rb_male ? "1"
                : mRgSex.getCheckedRadioButtonId() == R.id.rb_female ? "2" : "";
        Map<String, Object> map = new HashMap<>();
        map.put("sex", sex);
        map.put("hobby", hobby);
        // Sex and hobby are sent on every save, even unchanged, and this reply always takes part
        // in the count.
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + Constant.USERINFO_PUTDATUM, map);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                if (sr.isContinue) {
                    // Only the stored sex is updated on success; hobby is not kept in SetData
                    // here.
                    SetData.setSex(sex);
                    RxBus.getDefault().post("getUserInfo");
                } else {
                    failed[0] = true;
                }
                if (--pending[0] == 0) {
                    saveFinished(failed[0]);
                }
            }
        };
        sc.startVolley();
    }

    private void saveFinished(boolean failed) {
        LoadDialog.dismiss(mContext);
        // The loading dialog is dismissed either way; on failure the form stays open with its
        // values so the user can try again.
        if (!failed) {
            NToast.shortToast(mContext, "保存成功");
            finish();
        } else {
            NToast.shortToast(mContext, "保存失败，请稍后再试");
        }
    }
}
