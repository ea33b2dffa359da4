/*
 * Checks the number on either button, asks the server for a code, and on success locks the code
 * button behind a 60-second countdown. The bind button also needs a 4-character code before it
 * shows a loading dialog and sends number and code. sendCode, bindPhone and phoneBound are
 * protected hooks and codeSent is a shared listener, so subclasses swap the endpoints and the
 * success handling while keeping the form, checks and countdown. phoneBound closes the loading
 * dialog that onClick opened; on success it stores the number, posts the RxBus refresh events and
 * finishes.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.IDCard;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.telnono.quanmin.app.utils.SetData;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a phone number to the signed-in user: the number gets an SMS code, and number and code go
 * to the server. A bound number is stored (SetData userPhone) and the user's data is refreshed;
 * when the screen was opened from an article's ("bindPhone") or a video's ("bindPhoneVideo")
 * reading circle, that screen is told to pay out the coins the missing phone held back.
 */
public class BindingPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtLoginNumber;
    private TextView mTvLoginCode;
    private EditText mEtLoginCode;
    /**
     * Kept so onDestroy can cancel a running countdown; each successful send replaces it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        setTitle("绑定手机号");
    }

    @Override
    public void initView() {
        mEtLoginNumber = (EditText) findViewById(R.id.et_login_number);
        mTvLoginCode = (TextView) findViewById(R.id.tv_login_code);
        mEtLoginCode = (EditText) findViewById(R.id.et_login_code);
        Button mBtLogin = (Button) findViewById(R.id.bt_login);
        mTvLoginCode.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read for both buttons, since each one checks the number first.
        String number = mEtLoginNumber.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_login_code://发送验证码
                // checkNumber runs twice: once to test the number, once to get the message to
                // show.
                if (!TextUtils.isEmpty(checkNumber(number))) {
                    NToast.shortToast(mContext, checkNumber(number));
                } else {
                    hideSoftInputFromWindow();
                    sendCode(number);
                }
                break;
            case R.id.bt_login://绑定
                String code = mEtLoginCode.getText().toString().trim();
                if (!TextUtils.isEmpty(checkNumber(number))) {
                    NToast.shortToast(mContext, checkNumber(number));
                } else if (TextUtils.isEmpty(code)) {
                    NToast.shortToast(mContext, "验证码不能为空");
                } else if (code.length() != 4) {
                    NToast.shortToast(mContext, "验证码格式不对");
                } else {
                    // Shown here and dismissed in phoneBound, which the bind response reaches
                    // whether it succeeds or fails.
                    LoadDialog.show(mContext);
                    bindPhone(number, code);
                }
                break;
        }
    }

    /**
     * An empty string means the number passed every check.
     */
    private String checkNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return getString(R.string.menu_login_activity_check_mobile_null);
        } else if (!IDCard.isMobileNO(number) || number.length() != 11) {
            return getString(R.string.menu_login_activity_check_mobile_format);
        }
        return "";
    }

    /**
     * 发送验证码
     */
    protected void sendCode(String mobile) {
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + Constant.GET_binding_CODE, "mobile", mobile);
        sc.serverListener = codeSent;
        sc.startVolley();
    }

    /**
     * 绑定手机号
     */
    protected void bindPhone(final String mobile, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("code", code);
        ServerControlNew sc = new ServerControlNew(1, TopAction.getMemberUrl() + Constant.GET_BINDING_PHONE, map);
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                phoneBound(sr, mobile);
            }
        };
        sc.startVolley();
    }

    /**
     * A sent code locks the button for 60 seconds; a refusal shows the server's message.
     */
    protected ServerControl.ServerListener codeSent = new ServerControl.ServerListener() {
        @Override
        public void serverFinish(ServerResult sr) {
            if (sr.isContinue) {
                NToast.shortToast(mContext, "验证码已发送");
                // Stays unclickable until onFinish, so no second code can be requested during the
                // countdown; a refused send leaves the button as it was.
                mTvLoginCode.setClickable(false);
                mTvLoginCode.setBackgroundResource(R.drawable.roll_red_gray);
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division of the remaining milliseconds, so 59,400 ms shows as
                        // "59秒".
                        mTvLoginCode.setText(millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        mTvLoginCode.setClickable(true);
                        mTvLoginCode.setText(R.string.menu_register_tv_identifyingCode);
                        mTvLoginCode.setBackgroundResource(R.drawable.roll_red_red);
                    }
                }.start();
            } else {
                NetWorkUtils.showToastTips(mContext, sr.bodyData);
            }
        }
    };

    protected void phoneBound(ServerResult sr, String mobile) {
        LoadDialog.dismiss(mContext);
        if (sr.isContinue) {
            SetData.setUserPhone(mobile);
            NToast.shortToast(mContext, "绑定成功");
            RxBus.getDefault().post("getUserInfo");
            // The extras are only tested for presence; when both are set, both events are posted.
            if (getIntent().hasExtra("bindPhone")) {
                RxBus.getDefault().post("circleRead");
            }
            if (getIntent().hasExtra("bindPhoneVideo")) {
                RxBus.getDefault().post("circleReadVideo");
            }
            finish();
        } else {
            NetWorkUtils.showToastTips(mContext, sr.bodyData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks no longer touch this screen's views once the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
