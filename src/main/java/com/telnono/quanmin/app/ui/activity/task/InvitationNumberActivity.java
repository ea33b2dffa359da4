/*
 * Lets the user enter an invitation code. On creation, initData POSTs to Invitation/searchPage/
 * and shows the returned explanation with its red word highlighted. The confirm button trims the
 * input and rejects empty input with a toast; otherwise it POSTs the code with the device id to
 * Invitation/add/. On success the server message is toasted, "getUserInfo" is posted on RxBus and
 * the activity finishes; on failure NetWorkUtils shows tips from the body. The title's right text
 * opens the invitation rules through StartIntentUtils.
 */
package com.telnono.quanmin.app.ui.activity.task;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.SystemConfig;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.InvitationNumAddBean;
import com.telnono.quanmin.app.server.bean.InvitationNumberBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

public class InvitationNumberActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_number_title;
    private EditText ed_number;
    private Button ed_number_sure;
    /**
     * This config singleton supplies the device id sent with each code.
     */
    private SystemConfig sr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_number);
        setTitle("输入邀请码");
        mTitle.setRightText("邀请规则");
        // sr must be set before any click can reach invitationAddNumber, which reads the device id
        // from it.
        sr = SystemConfig.getInstance();
        initFindView();
        initData();
    }

    private void initData() {
        // No parameters are sent, because this request only fetches the text shown above the
        // input.
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Invitation/searchPage/");
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                // A failed response leaves the title text unchanged.
                if (result.isContinue) {
                    try {
                        InvitationNumberBean invitationNumberBean = JSON.parseObject(result.bodyData.toString(), InvitationNumberBean.class);
                        if (invitationNumberBean.getData() != null) {
                            InvitationNumberBean.DataBean infoListBean = invitationNumberBean.getData();
                            if (infoListBean != null) {
                                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(infoListBean.getExplain());
                                ForegroundColorSpan what = new ForegroundColorSpan(Color.RED);
                                // For example, if the explanation is "Earn 10 coins" and the red
                                // word is "10", then start is 5 and end is 7, so only "10" turns
                                // red.
                                int start = infoListBean.getExplain().indexOf(infoListBean.getRedWord());
                                int end = start + infoListBean.getRedWord().length();
                                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from
                                // taking on the color.
                                stringBuilder.setSpan(what, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_number_title.setText(stringBuilder);
                            }
                        }
                    } catch (Exception e1) {
                        // Parse or span errors are printed and reported through the analytics
                        // agent, and the title is left as it was.
                        e1.printStackTrace();
                        MobclickAgent.reportError(mContext, e1);
                    }
                }
            }

        };
        sc.startVolley();
    }

    public void invitationAddNumber(final String string) {
        // The trailing strings pair the keys device_id and inviCode with their values.
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getTaskUrl() + "Invitation/add/",
                "device_id", sr.getAppID(),
                "inviCode", string
        );
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        InvitationNumAddBean infoListBean = JSON.parseObject(result.bodyData.toString(), InvitationNumAddBean.class);
                        InvitationNumAddBean.MsgBean msgBean = infoListBean.getMsg();
                        NToast.shortToast(mContext, msgBean.getMsg());
                        // Posting "getUserInfo" lets any RxBus subscriber for that string reload
                        // user data before this screen closes.
                        RxBus.getDefault().post("getUserInfo");
                        finish();
                    } else {
                        // The failure body is handed to NetWorkUtils.showToastTips, which shows
                        // the tips from it.
                        NetWorkUtils.showToastTips(mContext, result.bodyData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    private void initFindView() {
        tv_number_title = (TextView) findViewById(R.id.tv_number_title);
        ed_number = (EditText) findViewById(R.id.ed_number);
        ed_number_sure = (Button) findViewById(R.id.ed_number_sure);
        ed_number_sure.setOnClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground.
        hideSoftInputFromWindow();
    }

    @Override
    public void fClick(int viewID) {
        super.fClick(viewID);
        switch (viewID) {
            // tv_right is the title's right text set in onCreate, and the rules screen is opened
            // with an empty string as its second argument.
            case R.id.tv_right://  邀请规则
                StartIntentUtils.startInvitationFriends(mContext, "");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first; after that, only the confirm button is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ed_number_sure:
                // The input is trimmed both for the check and for the request, so "  " counts as
                // empty and " AB12 " is sent as "AB12".
                if (TextUtils.isEmpty(ed_number.getText().toString().trim())) {
                    NToast.shortToast(mContext, "输入不能为空");
                } else {
                    invitationAddNumber(ed_number.getText().toString().trim());
                }
                break;
        }
    }
}
