/*
 * Verifies the user's current phone number as the first step of replacing it: the typed number
 * must match the "phone" extra passed in the Intent. Asking for an SMS code goes through a Geetest
 * captcha. A step-one request fetches the captcha parameters, the dialog collects a challenge
 * result, and a second request with that result sends the code and starts a 60-second resend
 * countdown driven by a Handler. Submitting the number and the 4-character code posts step 1 of
 * the replace call; on success it saves the number and opens the new-number screen. A
 * "finishBindingPhone" string on the RxBus closes this screen, and onDestroy drops that
 * subscription and any pending countdown ticks.
 */
package com.telnono.quanmin.app.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.geetest.sdk.Bind.GT3Geetest;
import com.geetest.sdk.Bind.GT3GeetestBindListener;
import com.geetest.sdk.Bind.GT3GeetestUtilsBind;
import com.google.gson.Gson;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.others.rxbus.RxBusSubscriber;
import com.telnono.quanmin.app.others.rxbus.RxSubscriptions;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.BindingPhoneBean;
import com.telnono.quanmin.app.server.bean.JiYanZhengBean;
import com.telnono.quanmin.app.server.bean.JiYanZhengCode;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.task.HelpFeedBackActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.SingleLineZoomTextView;
import com.telnono.quanmin.app.utils.Clickable;
import com.telnono.quanmin.app.utils.IDCard;
import com.telnono.quanmin.app.utils.SetData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Func1;

public class BindingPhoneOldActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Handed to the Geetest helper and GT3Geetest; jiYanZhengOne and jiYanZhengCode build the same
     * addresses inline rather than reading these constants.
     */
    private static final String captchaURL = TopAction.getMemberUrl() + "Shortcode/initReplaceValidate/";
    private static final String validateURL = TopAction.getMemberUrl() + "Shortcode/getReplaceBind/";
    private EditText mEtLoginNumber;
    private SingleLineZoomTextView mTvLoginCode;
    private EditText mEtLoginCode;
    private Button mBtLogin;
    private TextView mTvService;
    /**
     * loginNumber and loginCode are overwritten from the inputs on each validation. phone is the
     * original number from the Intent and is null if the extra is absent; then no typed number can
     * equal it, and every attempt ends in the "请输入原手机号" toast.
     */
    private String loginNumber, loginCode, phone;
    private GT3GeetestUtilsBind gt3GeetestUtils;
    /**
     * Filled by gt3FirstResult from the captcha's first response. Its validateType and randomId
     * are forwarded in step two, so a dialog result that arrives while this is still null is
     * dropped.
     */
    private JiYanZhengBean jiYanZhengBean;
    private SystemConfig config;
    GT3Geetest captcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone_old);
        gt3GeetestUtils = new GT3GeetestUtilsBind(this);
        setTitle("更换手机号");
        // Read before the views are wired up, since both click paths compare the typed number
        // against it.
        phone = getIntent().getStringExtra("phone");
        initFindView();
        config = new SystemConfig();
        initSubscription();
    }



    /**
     * Kept so that a rebuild or onDestroy can unregister exactly this subscription from
     * RxSubscriptions.
     */
    private Subscription subscription;//订阅者

    private void initSubscription() {
        // Removes the previous subscription first because onError calls this method again; without
        // it each error would leave another registration behind.
        RxSubscriptions.remove(subscription);
        subscription = RxBus.getDefault().toObservable(String.class)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String string) {
                        return string;
                    }
                })
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    protected void onEvent(String myEvent) {
                        Log.i("RxBus", "onNext--->" + myEvent);
                        // Only the "finishBindingPhone" event is acted on; any other string is
                        // just logged.
                        switch (myEvent) {
                            case "finishBindingPhone"://退出绑定销毁当前界面
                                finish();
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("RxBus", "onError");
                        // Resubscribes after an error so later finish events still arrive.
                        initSubscription();
                    }
                });
        RxSubscriptions.add(subscription);
    }

    public void initFindView() {
        mEtLoginNumber = (EditText) findViewById(R.id.et_login_number);
        mTvLoginCode = (SingleLineZoomTextView) findViewById(R.id.tv_login_code);
        mEtLoginCode = (EditText) findViewById(R.id.et_login_code);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mTvService = (TextView) findViewById(R.id.tv_service);
        mBtLogin.setOnClickListener(this);
        mTvLoginCode.setOnClickListener(this);
        // A transparent highlight stops the tapped link text from flashing a background color.
        mTvService.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Colors, underlines and makes clickable the first "请联系客服" in the layout's text; if the
        // text does not contain it, it is shown unchanged.
        mTvService.setText(textFount(mTvService.getText().toString(), "请联系客服"));
        // LinkMovementMethod lets the TextView pass taps on to the span set up in textFount.
        mTvService.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_code://发送验证码
                // checkNumber returns an empty string when the number passes, so a non-empty
                // result is the error to show. It is evaluated twice here, once to test and once
                // for the toast text.
                if (!TextUtils.isEmpty(checkNumber())) {
                    NToast.shortToast(mContext, checkNumber());
                } else {
                    // A well-formed number that differs from the original, such as the new number,
                    // gets "请输入原手机号" and no captcha.
                    if (mEtLoginNumber.getText().toString().trim().equals(phone)) {
                        jiYanZhengOne();
                        hideSoftInputFromWindow();
                    } else {
                        NToast.shortToast(mContext, "请输入原手机号");
                    }
                }
                break;
            case R.id.bt_login://校验原手机号
                // Checks run in order and stop at the first failure: empty number, format by
                // IDCard.isMobileNO, length 11, empty code, code length 4. For example, a valid
                // 11-digit original number with code "123" fails only at the last check.
                loginNumber = mEtLoginNumber.getText().toString().trim();
                loginCode = mEtLoginCode.getText().toString().trim();
                if (TextUtils.isEmpty(loginNumber)) {//号码是否为空
                    NToast.shortToast(mContext, getString(R.string.menu_login_activity_check_mobile_null));
                } else if (!IDCard.isMobileNO(loginNumber)) {//号码格式
                    NToast.shortToast(mContext, getString(R.string.menu_login_activity_check_mobile_format));
                } else if (loginNumber.length() != 11) {//号码长度
                    NToast.shortToast(mContext, getString(R.string.menu_login_activity_check_mobile_format));
                } else if (TextUtils.isEmpty(loginCode)) {//验证码为空
                    NToast.shortToast(mContext, "验证码不能为空");
                } else if (loginCode.length() != 4) {
                    NToast.shortToast(mContext, "验证码格式不对");
                } else {
                    if (loginNumber.equals(phone)) {
                        // The loading dialog shown here is dismissed at the start of bindPhone's
                        // serverFinish, whatever the outcome.
                        LoadDialog.show(mContext);
                        bindPhone(loginNumber, loginCode);
                    } else {
                        NToast.shortToast(mContext, "请输入原手机号");
                    }

                }
                break;
            case R.id.ll_login_close://关闭
                finish();
                break;
        }
    }



    /**
     * 校验手机号
     */
    private String checkNumber() {
        // An empty string means valid, and callers test it with TextUtils.isEmpty. Calling this
        // also refreshes loginNumber from the input.
        String msg = "";
        loginNumber = mEtLoginNumber.getText().toString().trim();
        if (TextUtils.isEmpty(loginNumber))
            msg = getString(R.string.menu_login_activity_check_mobile_null);
        else if (!IDCard.isMobileNO(loginNumber))
            msg = getString(R.string.menu_login_activity_check_mobile_format);
        else if (loginNumber.length() != 11)
            msg = getString(R.string.menu_login_activity_check_mobile_format);
        return msg;
    }

    /**
     * 校验输入框值
     */
    private String checkInputValue() {
        // Same empty-means-valid convention as checkNumber, applied to the code field, and it
        // refreshes loginCode.
        String msg = "";
        loginCode = mEtLoginCode.getText().toString().trim();
        if (TextUtils.isEmpty(loginCode))
            msg = "验证码不能为空";
        else if (loginCode.length() != 4)
            msg = "验证码格式不对";
        return msg;
    }

    /**
     * 校验原手机号
     *
     * @param phone     手机号
     * @param phoneCode 验证码
     */

    public void bindPhone(final String phone, String phoneCode) {
        // Parameters are given as alternating key and value entries: mobile, step "1" and the
        // entered code.
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Userinfo/replaceMobile/", new Object[]{"mobile", phone, "step", "1", "code", phoneCode});
        sc.serverListener = new ServerControl.ServerListener() {
            private BindingPhoneBean bindingPhoneBean;

            @Override
            public void serverFinish(ServerResult sr) {
                LoadDialog.dismiss(mContext);
                try {
                    // On success the body must parse into a BindingPhoneBean; only then is the
                    // number stored through SetData and the new-number screen opened. A null parse
                    // result leaves the screen as it is.
                    if (sr.isContinue) {
                        bindingPhoneBean = JSON.parseObject(sr.bodyData.toString(), BindingPhoneBean.class);
                        if (bindingPhoneBean != null) {
                            SetData.setUserPhone(phone);
                            startActivity(BindingPhoneNewActivity.class);
                        }
                    } else {
                        // The failure text is read from a "msg" object nested under "msg". If that
                        // object is missing, optJSONObject returns null, and the
                        // NullPointerException thrown next is caught below and reported.
                        NToast.shortToast(mContext,sr.bodyData.optJSONObject("msg").optString("msg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from parsing or navigation are printed and sent to Umeng
                    // analytics instead of being shown to the user.
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    public void jiYanZheng(String captchaURL, String validateURL) {
        // Of the listener callbacks, two drive the flow: gt3FirstResult stores the captcha
        // parameters, and gt3GetDialogResult(boolean, String) starts step two.
        gt3GeetestUtils.getGeetest(mContext, captchaURL, validateURL, null, new GT3GeetestBindListener() {
            @Override
            public void gt3CloseDialog(int num) {

            }

            @Override
            public void gt3DialogReady() {
            }


            @Override
            public void gt3FirstResult(JSONObject jsonObject) {
                // Keeps the parsed first response for its validateType and randomId; a null
                // response leaves any earlier bean in place.
                if (jsonObject != null) {
                    Gson gson = new Gson();
                    jiYanZhengBean = gson.fromJson(jsonObject.toString(), JiYanZhengBean.class);
                }
            }

            @Override
            public Map<String, String> gt3CaptchaApi1() {
                Map<String, String> stringMap = new HashMap<>();
                return stringMap;
            }

            @Override
            public boolean gt3SetIsCustom() {
                return true;
            }

            @Override
            public void gt3GetDialogResult(String result) {

            }

            @Override
            public void gt3GetDialogResult(boolean status, String result) {
                // Only a successful result is used. It must be JSON with geetest_challenge,
                // geetest_validate and geetest_seccode. A missing key throws JSONException, which
                // is only printed, so no code is requested.
                if (status) {
                    try {
                        JSONObject res_json = new JSONObject(result);
                        if (jiYanZhengBean != null) {
                            // The mobile is re-read from the input here, so it is whatever the
                            // field holds when the captcha finishes. validateType is turned into a
                            // string by concatenation.
                            jiYanZhengCode(mEtLoginNumber.getText().toString().trim(), res_json.getString("geetest_challenge"), res_json.getString("geetest_validate"), res_json.getString("geetest_seccode"), jiYanZhengBean.getData().getValidateType() + "", jiYanZhengBean.getData().getRandomId());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void gt3GeetestStatisticsJson(JSONObject jsonObject) {

            }

            @Override
            public Map<String, String> gt3SecondResult() {
                Map<String, String> stringMap = new HashMap<>();
                return stringMap;
            }

            @Override
            public void gt3DialogSuccessResult(String result) {

            }

            @Override
            public void gt3DialogOnError(String error) {
                Log.i("dsd", "gt3DialogOnError");
            }

        });
        gt3GeetestUtils.setDialogTouch(true);
    }

    /**
     * 极验证第一步
     */
    private void jiYanZhengOne() {
        // Step one of the captcha flow posts step "1", the entered mobile and the app id from
        // SystemConfig. The response body becomes the captcha's initial parameters.
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Shortcode/initReplaceValidate/", new Object[]{"step", "1", "mobile", mEtLoginNumber.getText().toString().trim(), "appId", config.getAppID()});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                LoadDialog.dismiss(mContext);
                try {
                    if (sr.isContinue) {
                        captcha = new GT3Geetest(captchaURL, validateURL, null);
                        // The response body goes to the Geetest helper before the dialog is
                        // opened, so jiYanZheng runs with these parameters. When isContinue is
                        // false nothing further happens and no message is shown.
                        gt3GeetestUtils.gtSetApi1Json(sr.bodyData);
                        jiYanZheng(captchaURL, validateURL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    /**
     * 极验证第二步
     */
    private void jiYanZhengCode(String mobile, String geetest_challenge, String geetest_validate, String geetest_seccode, String validateType, String randomId) {
        // Step two posts the three captcha values, together with validateType and randomId from
        // the first response, the mobile, the app id and step "1".
        ServerControl sc = new ServerControl(1, TopAction.getMemberUrl() + "Shortcode/getReplaceBind/", new Object[]{"mobile", mobile, "geetest_challenge", geetest_challenge, "geetest_validate", geetest_validate, "geetest_seccode", geetest_seccode, "validateType", validateType, "randomId", randomId, "appId", config.getAppID(), "step", "1"});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                LoadDialog.dismiss(mContext);
                try {
                    if (sr.isContinue) {
                        JiYanZhengCode jiYanZhengCode;
                        jiYanZhengCode = JSON.parseObject(sr.bodyData.toString(), JiYanZhengCode.class);
                        if (jiYanZhengCode != null) {
                            // On success the captcha dialog is finished, and the resend view is
                            // locked and grayed while the countdown runs.
                            gt3GeetestUtils.gt3TestFinish();
                            // Countdown seed: what 22 marks a tick and arg1 holds the seconds
                            // left. The first tick arrives after one second and shows "60秒".
                            Message msg = new Message();
                            msg.arg1 = 60;
                            msg.what = 22;
                            handler.sendMessageDelayed(msg, 1000);
                            mTvLoginCode.setClickable(false);
                            mTvLoginCode.setBackgroundResource(R.drawable.roll_red_gray);
                        }
                    } else {
                        // Failure closes the captcha dialog and shows the server message. The
                        // catch below also closes it, so a thrown exception does not leave the
                        // dialog open.
                        gt3GeetestUtils.gt3TestClose();
                        NToast.shortToast(mContext,sr.bodyData.optJSONObject("msg").optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                    gt3GeetestUtils.gt3TestClose();
                }
            }
        };
        sc.startVolley();
    }

    /**
     * Created on the activity's main thread, so handleMessage can update the TextView directly;
     * onDestroy empties its queue.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 22:
                    // Each tick shows the remaining seconds, then either resets or queues the next
                    // tick one second later. Starting from 60, the ticks run 60, 59, … 0, so the
                    // view is usable again about 61 seconds after the code was sent.
                    mTvLoginCode.setText(msg.arg1 + "秒");
                    mTvLoginCode.setTextSize(16);
                    if (msg.arg1 == 0) {
                        // At zero the view is made clickable again and gets back its original
                        // label, red background, white text and size 12.
                        mTvLoginCode.setClickable(true);
                        mTvLoginCode.setText(R.string.menu_register_tv_identifyingCode);
                        mTvLoginCode.setBackgroundResource(R.drawable.roll_red_red);
                        mTvLoginCode.setTextColor(Color.WHITE);
                        mTvLoginCode.setTextSize(12);
                    } else {
                        Message msgs = new Message();
                        // Each new tick carries one second less, so the chain stops once it
                        // reaches zero.
                        msgs.arg1 = msg.arg1 - 1;
                        msgs.what = 22;
                        handler.sendMessageDelayed(msgs, 1000);
                    }
                    break;
            }
        }
    };
    //字体变色、加下划线并可点击
    public SpannableStringBuilder textFount(String fieldDescrbe, String hintWeb) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(fieldDescrbe);
        // Only the first occurrence is styled, over the range from indexs to indexs +
        // hintWeb.length(). For example, in "如有疑问请联系客服" the hint starts at index 4, so the spans
        // cover 4 to 9.
        int indexs = fieldDescrbe.indexOf(hintWeb);
        if (indexs >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the styling from spreading to text inserted at either
            // edge.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#46a1ea")), indexs, indexs + hintWeb.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), indexs, indexs + hintWeb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new Clickable(clickListener), indexs, indexs + hintWeb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Opens HelpFeedBackActivity when the styled hint text is tapped.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {//跳转到  客服界面
            startActivity(new Intent(mContext, HelpFeedBackActivity.class));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the bus subscription and drops queued countdown ticks, so neither runs
        // against a destroyed activity.
        RxSubscriptions.remove(subscription);
        handler.removeCallbacksAndMessages(null);
    }
}
