/*
 * Binds a WeChat account, together with a typed real name, through the member server. onCreate
 * fills in an existing binding from the launching intent's extras. Tapping the WeChat row starts
 * Umeng platform authorization; authListener stores the tokens and then goAuthorization fetches
 * the WeChat profile to show the nickname and avatar. Tapping confirm posts either the full token
 * set (goBindWX) or only the name and type (goBindWXNoAuthorization). On success either path
 * returns the profile as extras under result code INTENT_FLAG_WX and finishes the activity.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.WXUserinfoBean;
import com.telnono.quanmin.app.server.net.control.ServerControlNew;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class BindingWXActivity  extends BaseActivity implements OnCheckDoubleClick {
    /**
     * Result code that both binding paths pass to setResult on success, so a caller must compare
     * against this same value.
     */
    private final int INTENT_FLAG_WX = 223;
    private EditText mEtBindName;
    private TextView mTvBindName;
    private TextView mTvNoBind;
    private ImageView mIvUserIcone;
    private LinearLayout mLlGoWxLogin;
    private Button mSureWithdrawal;
    /**
     * accessToken, openId and refreshToken are set only in authListener.onComplete; while any of
     * them is null, confirm uses the binding that sends no tokens.
     */
    private String accessToken;
    private String openId;
    private String refreshToken;
    /**
     * Filled by goAuthorization's reply; while it is null, goBindWX returns a result intent
     * without extras.
     */
    private WXUserinfoBean wxUserinfoBean;
    /**
     * name, userImage, userAlias and intentOpenId hold a previous binding passed in by the caller;
     * goBindWXNoAuthorization hands them back unchanged.
     */
    private String name;
    private String userImage;
    private String userAlias;
    private String intentOpenId;
    private EditText mEtBindNumber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_wx);

        setTitle("微信");
        initFindView();
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        userImage = intent.getStringExtra("userImage");
        userAlias = intent.getStringExtra("userAlias");
        intentOpenId = intent.getStringExtra("openId");
        // Prefill happens only when both name and avatar URL arrived; userAlias goes into
        // mTvBindName, which onCheckDoubleClick later reads as the sign that an account is shown.
        if (name != null && userImage != null) {
            mTvNoBind.setVisibility(View.GONE);
            mIvUserIcone.setVisibility(View.VISIBLE);
            mTvBindName.setText(userAlias);
            mEtBindName.setText(name);
            Glide.with(mContext).load(userImage).placeholder(R.drawable.ic_launcher).into(mIvUserIcone);
        }
    }

    private void initFindView() {
        // One listener serves both clickable views, so both route through onCheckDoubleClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mEtBindName = (EditText) findViewById(R.id.et_bind_name);
        mTvBindName = (TextView) findViewById(R.id.tv_bind_name);
        mTvNoBind = (TextView) findViewById(R.id.tv_no_bind);
        mIvUserIcone = (ImageView) findViewById(R.id.iv_user_icon);
        mLlGoWxLogin = (LinearLayout) findViewById(R.id.ll_go_wx_login);
        mSureWithdrawal = (Button) findViewById(R.id.sure_withdrawal);
        mSureWithdrawal.setOnClickListener(listener);
        mLlGoWxLogin.setOnClickListener(listener);
    }

    /**
     * 绑定微信
     */
    private void goBindWX(final String realName, String accessToken, String openid, String refreshToken) {
        // Field names the bind endpoint reads; this path runs only when all three tokens came from
        // this session's authorization.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("realName",realName);
        map.put("access_token",accessToken);
        map.put("openId",openid);
        map.put("refresh_token",refreshToken);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/cash/bindWechat/",map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // isContinue marks an accepted reply; on failure the whole body is passed to
                    // showToastTips for the message.
                    if (sr.isContinue) {
                        NToast.shortToast(mContext, "绑定成功");
                        Intent intent = new Intent();
                        // Extras are added only if the profile request has already finished;
                        // otherwise the caller gets an empty intent.
                        if (wxUserinfoBean != null) {
                            intent.putExtra("userAlias", wxUserinfoBean.getNickname());
                            intent.putExtra("name", realName);
                            intent.putExtra("userImage", wxUserinfoBean.getHeadimgurl());
                            intent.putExtra("openId", wxUserinfoBean.getOpenid());
                        }
                        // setResult must come before finish so the caller receives the code and
                        // extras.
                        setResult(INTENT_FLAG_WX, intent);
                        finish();
                    } else {
                        NetWorkUtils.showToastTips(mContext,sr.bodyData);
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
     * 未重新授权微信时，只传真实姓名和类型进行绑定
     *
     * @param type 1代表微信
     */
    private void goBindWXNoAuthorization(final String realName, final String type) {
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("realName",realName);
        map.put("type",type);
        ServerControlNew sc = new ServerControlNew(Request.Method.POST, TopAction.getMemberUrl() + "api/cash/putWechat/", map);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    if (sr.isContinue) {
                        NToast.shortToast(mContext, "绑定成功");
                        Intent intent = new Intent();
                        // All four values must be non-null. For example, if the openId extra was
                        // missing, the binding still succeeds, but the result intent carries no
                        // extras at all.
                        if (userAlias != null && realName != null && userImage != null && intentOpenId != null) {
                            intent.putExtra("userAlias", userAlias);
                            intent.putExtra("name", realName);
                            intent.putExtra("userImage", userImage);
                            intent.putExtra("openId", intentOpenId);
                        }
                        setResult(INTENT_FLAG_WX, intent);
                        finish();
                    } else {
                        // On failure the message is read from a msg object nested inside the
                        // reply's msg field.
                        NToast.shortToast(mContext, sr.bodyData.optJSONObject("msg").optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }


    private void goAuthorization(String accessToken, String openid) {
        // Method 0 is Volley's GET. The host comes from the system property server.url, with a
        // default WeChat API host, and the token and openid are appended as query parameters.
        ServerControlNew sc = new ServerControlNew(0, System.getProperty("server.url", "https://api.weixin.qq.com") + "/sns/userinfo?access_token="+accessToken+"&openid="+openid);
        sc.serverListener = new ServerControlNew.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try{
                    // The whole reply body is parsed into the bean, which goBindWX later reads for
                    // nickname, avatar and openid.
                    wxUserinfoBean = JSON.parseObject(sr.bodyData.toString(), WXUserinfoBean.class);
                    if (null != wxUserinfoBean) {
                        mTvNoBind.setVisibility(View.GONE);
                        mIvUserIcone.setVisibility(View.VISIBLE);
                        mTvBindName.setText(wxUserinfoBean.getNickname());
                        // The avatar is loaded only while mContext is non-null.
                        if (mContext != null) {
                            Glide.with((Context) mContext).load(wxUserinfoBean.getHeadimgurl()).placeholder(R.drawable.ic_launcher).into(mIvUserIcone);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }

            }
        };
        sc.startVolleyExternal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so Umeng can time the page.
        MobclickAgent.onPageStart("绑定微信");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("绑定微信");
        // Hides the keyboard the name field may have opened.
        hideSoftInputFromWindow();
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.sure_withdrawal:
                // Both actions require a real name before anything else.
                if (TextUtils.isEmpty(mEtBindName.getText().toString())) {
                    NToast.shortToast(mContext, "请填写真实姓名");
                    return;
                }
                // Empty text means neither the intent prefill nor a profile fetch has filled the
                // name view, so the user is told to authorize first.
                if (TextUtils.isEmpty(mTvBindName.getText().toString())) {
                    NToast.shortToast(mContext, "去授权");
                    return;
                }
                // The token path is taken only when all three tokens are held; otherwise only the
                // name and type "1" are posted.
                if (mEtBindName == null || accessToken == null || openId == null || refreshToken == null){
                    goBindWXNoAuthorization(mEtBindName.getText().toString(), "1");
                }else {
                    goBindWX(mEtBindName.getText().toString(), accessToken, openId, refreshToken);
                }

                break;
            case R.id.ll_go_wx_login:
                if (TextUtils.isEmpty(mEtBindName.getText().toString())) {
                    NToast.shortToast(mContext, "请填写真实姓名");
                    return;
                }
                // Asks Umeng for WeChat authorization and profile; outcomes arrive in
                // authListener.
                UMShareAPI.get(mContext).getPlatformInfo(BindingWXActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }


    /**
     * Callbacks for the Umeng request; every outcome except a thrown exception dismisses the
     * loading dialog shown in onStart.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LoadDialog.show(mContext, "请稍后");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            //取消进度条弹出
            try {
                if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                    //保存授权返回的token和openid
                    accessToken = data.get("accessToken");
                    refreshToken = data.get("refreshToken");
                    openId = data.get("openid");
                    goAuthorization(accessToken, openId);
                }
                // The dialog closes right after the profile request is sent, not when it returns,
                // and the success toast shows for any platform.
                LoadDialog.dismiss(mContext);
                NToast.shortToast(mContext, "成功授权");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LoadDialog.dismiss(mContext);
            // Only WeChat and QQ families get a message; other platforms just close the dialog.
            if (share_media.equals(SHARE_MEDIA.WEIXIN) || share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                NToast.shortToast(mContext, "打开微信失败，请检查网络并确定已安装微信最新版");
            } else if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
                NToast.shortToast(mContext, "打开QQ失败，请检查网络并确定已安装QQ最新版");
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LoadDialog.dismiss(mContext);
            NToast.shortToast(mContext, "授权取消");
            // Also hides the keyboard after a cancelled authorization.
            hideSoftInputFromWindow();
        }

    };
}
