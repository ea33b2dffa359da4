/*
 * Shows a bottom share sheet for an invitation. It has entries for SHARE_MEDIA WeChat, WeChat
 * Moments, QQ, QZone and Weibo, an entry that opens AddressBookActivity, and a copy button.
 * onCreateView binds every entry to onClick and plays a keyframed slide-in. Any click first slides
 * the panel out and dismisses it, then the chosen entry starts a server request. That request's
 * callback either hands a ShareBean to ShareFragmentDialog.shareFriend, opens AddressBookActivity
 * with text from the reply, or copies a link. One shared instance lives in a static field, set by
 * getInstance and cleared in onDestroy.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.InvitationFriendBean;
import com.telnono.quanmin.app.server.bean.InvitationFriendDataBean;
import com.telnono.quanmin.app.server.bean.ShareBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.AddressBookActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;
import com.telnono.quanmin.app.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Objects;

/**
 * 分享弹框
 */

public class InvitationShareFragmentDialog extends BaseFragmentDialog {

    private LinearLayout sina_share;
    private LinearLayout wx_share;
    private LinearLayout wxpy_share;
    private LinearLayout share_code_save;
    private LinearLayout mQQShare;
    private LinearLayout mQzongShare;
    private RelativeLayout mRlShareDialog;
    private Button mBtCopy;
    private Button mBtDismiss;

    /**
     * Lazily created shared dialog; reads and writes under the class lock happen in getInstance
     * and onDestroy.
     */
    private static InvitationShareFragmentDialog instance = null;
    @SuppressLint("StaticFieldLeak")
    float[] animatorProperty = null;
    /**
     * Set from 230 dp by UIUtils.dip2Px alongside bottom.
     */
    int top = 0;
    /**
     * Set from 120 dp by UIUtils.dip2Px; becomes the first keyframe in animatorProperty, so
     * entries start that far below their resting place.
     */
    int bottom = 0;


    /**
     * Double-checked lazy creation. The first check skips the lock once an instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating
     * one. The same object is returned until onDestroy clears it.
     */
    public static InvitationShareFragmentDialog getInstance() {
        // 懒汉式
        if (instance == null) {
            synchronized (InvitationShareFragmentDialog.class) {
                if (instance == null) {
                    instance = new InvitationShareFragmentDialog();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, title-less theme; setStyle only takes effect before the dialog is created,
        // which is why it runs here rather than in onCreateView.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = View.inflate(getActivity(), R.layout.invitation_share_dialog_fragment, null);
        // Transparent window background so only the inflated layout's own background shows;
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        // Must run before the dialog's content is set, or requestWindowFeature throws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        sina_share = (LinearLayout) v.findViewById(R.id.ll_sina_share);
        wx_share = (LinearLayout) v.findViewById(R.id.ll_wx_share);
        wxpy_share = (LinearLayout) v.findViewById(R.id.ll_wxpy_share);
        share_code_save = (LinearLayout) v.findViewById(R.id.ll_share_code_save);
        mQQShare = (LinearLayout) v.findViewById(R.id.ll_qq_share);
        mQzongShare = (LinearLayout) v.findViewById(R.id.ll_qzong_share);
        mRlShareDialog = (RelativeLayout) v.findViewById(R.id.rl_share_dialog);
        mBtCopy = (Button) v.findViewById(R.id.bt_copy);
        mBtDismiss = (Button) v.findViewById(R.id.bt_dismiss);

        // share_view and bt_dismiss have no case in onClick, so tapping them only runs the
        // slide-out and dismiss.
        v.findViewById(R.id.share_view).setOnClickListener(this);
        mQzongShare.setOnClickListener(this);
        mQQShare.setOnClickListener(this);
        sina_share.setOnClickListener(this);
        wxpy_share.setOnClickListener(this);
        wx_share.setOnClickListener(this);
        share_code_save.setOnClickListener(this);
        mBtCopy.setOnClickListener(this);
        mBtDismiss.setOnClickListener(this);


        // The null check keeps the keyframes from being rebuilt when the shared instance builds
        // its view again.
        if (animatorProperty == null) {
            top = UIUtils.dip2Px(mContext, 230);
            bottom = UIUtils.dip2Px(mContext, 120);
            animatorProperty = new float[]{bottom, 60, -30, -30, 0};
        }
        openDialogAnimation();
        return v;
    }

    @Override
    public void onClick(View v) {

        // Runs for every click, including ones not matched below, so each tap closes the sheet.
        // The request started below keeps running after the dismiss, and its callback still uses
        // mContext.
        dismissDialogAnimation();
        // Each entry sends a plat code that initData maps back to a target; for example,
        // ll_qq_share sends "3" and the reply is shared to SHARE_MEDIA.QQ.
        switch (v.getId()) {
            case R.id.ll_wxpy_share:
                //微信朋友圈分享
                initData("2");
                break;
            case R.id.ll_wx_share:
                //微信好友分享
                initData("1");
                break;
            case R.id.ll_qq_share:
                //qq分享
                initData("3");
                break;
            case R.id.ll_qzong_share:
                //qq空间
                initData("4");
                break;
            case R.id.ll_sina_share:
                //微博分享
                initData("5");
                break;
            case R.id.ll_share_code_save:
                //保存邀请码
                initData("6");
                break;
            case R.id.bt_copy:
                //复制链接
                initUrlData();
                break;
        }
    }

    //请求接口数据
    private void initData(final String plat) {

        // Requests share text for the given plat; the array alternates parameter names and values,
        // here tid=14 and plat.
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Share/search/",
                new Object[]{"tid", "14", "plat", plat});
        // A null bean or null data field ends the callback silently, with no toast.
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    // When isContinue is false, only the network toast below is shown and nothing
                    // is shared.
                    if (result.isContinue) {
                        InvitationFriendDataBean invitationFriendDataBean = JSON.parseObject(result.bodyData.toString(), InvitationFriendDataBean.class);
                        if (invitationFriendDataBean != null) {
                            InvitationFriendDataBean.DataBean data = invitationFriendDataBean.getData();
                            if (data != null) {
                                // Description, title and link come from the reply; otherUrl and
                                // imgUrl are always empty strings.
                                ShareBean shareBean = new ShareBean();
                                shareBean.setDescription(data.getDescribet());
                                shareBean.setTitle(data.getTitle());
                                shareBean.setWwwUrl(data.getDomaiName());
                                shareBean.setOtherUrl("");
                                shareBean.setImgUrl("");
                                // Codes 1 to 5 pick the SHARE_MEDIA target, all with the "friend"
                                // tag; a code outside 1 to 6 does nothing.
                                switch (plat) {
                                    case "1":
                                        //微信好友
                                        ShareFragmentDialog.shareFriend(SHARE_MEDIA.WEIXIN, mContext, shareBean, "friend");
                                        break;
                                    case "2":
                                        //微信朋友圈
                                        ShareFragmentDialog.shareFriend(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, shareBean, "friend");
                                        break;
                                    case "3":
                                        //qq好友
                                        ShareFragmentDialog.shareFriend(SHARE_MEDIA.QQ, mContext, shareBean, "friend");
                                        break;
                                    case "4":
                                        //qq空间
                                        ShareFragmentDialog.shareFriend(SHARE_MEDIA.QZONE, mContext, shareBean, "friend");
                                        break;
                                    case "5":
                                        //微博
                                        ShareFragmentDialog.shareFriend(SHARE_MEDIA.SINA, mContext, shareBean, "friend");
                                        break;
                                    case "6":

                                        Intent intent = new Intent(mContext, AddressBookActivity.class);
                                        // The extra is the reply's titleLetter followed directly
                                        // by its domaiName, with no separator.
                                        intent.putExtra("content", data.getTitleLetter()+data.getDomaiName());
                                        mContext.startActivity(intent);
                                        break;

                                }

                            }
                        }
                    } else {
                        NToast.shortToast(mContext, "建议检查网络，或稍候再试！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        // The request runs asynchronously; serverFinish is called later, after the sheet has begun
        // closing.
        sc.startVolley();
    }

    //请求接口数据
    private void initUrlData() {

        // Fetches the invitation record for the current user, sending uid and token from SetData
        // together with tid=14.
        ServerControl sc = new ServerControl(1, TopAction.getTaskUrl() + "Invitation/searchApp/",
                new Object[]{"uid", SetData.getUserID(), "tid", "14", "token", SetData.getToken()});
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult result) {
                try {
                    if (result.isContinue) {
                        InvitationFriendBean invitationFriendBean = JSON.parseObject(result.bodyData.toString(), InvitationFriendBean.class);
                        if (invitationFriendBean != null) {
                            InvitationFriendBean.DataBean data = invitationFriendBean.getData();
                            if (data != null) {
                                // Hands the reply's domaiName to ToolsUtils.setCopy; nothing is
                                // copied when the bean or data is null.
                                ToolsUtils.setCopy(mContext,data.getDomaiName());
                            }
                        }
                    } else {
                        NToast.shortToast(mContext, "建议检查网络，或稍候再试！");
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
     * Every entry uses the same keyframes. wxpy_share and sina_share run for 430 ms instead of 500
     * ms, so they settle 70 ms before the others.
     */
    private void openDialogAnimation() {
        startAnimation(wx_share, 500, animatorProperty);
        startAnimation(share_code_save, 500, animatorProperty);
        startAnimation(wxpy_share, 430, animatorProperty);

        startAnimation(mQQShare, 500, animatorProperty);
        startAnimation(mQzongShare, 500, animatorProperty);
        startAnimation(sina_share, 430, animatorProperty);
    }

    /**
     * Slides mRlShareDialog down by its current height over 300 ms, and the dialog is dismissed
     * when the slide ends.
     */
    public void dismissDialogAnimation() {
        ObjectAnimator closeAnim = ObjectAnimator.ofFloat(mRlShareDialog,
                "translationY", 0, mRlShareDialog.getHeight());
        closeAnim.setDuration(300);
        closeAnim.start();
        closeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // dismissAllowingStateLoss does not throw if the host saved its state while the
                // slide ran; the isShowing check skips it when the dialog has already closed.
                if (getDialog() != null && getDialog().isShowing()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only if it still points to this object, so a newer instance
        // from getInstance is kept. It uses the same lock as getInstance.
        synchronized (InvitationShareFragmentDialog.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /**
     * True only while the dialog exists and is on screen; false before the dialog is created or
     * after it is dismissed.
     */
    public boolean isShow() {
        if (getDialog() != null && getDialog().isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Moves view from translationY 0 to next pixels over duration ms.
     */
    private void closeAnimation(View view, int duration, int next) {
        ObjectAnimator closeAnim = ObjectAnimator.ofFloat(view,
                "translationY", 0, next);
        closeAnim.setDuration(duration);

        closeAnim.start();
    }

    /**
     * ofFloat spreads the distance keyframes evenly over duration; with five values and 500 ms,
     * each of the four steps takes 125 ms.
     */
    private void startAnimation(View view, int duration, float[] distance) {

        ObjectAnimator closeAnim = ObjectAnimator.ofFloat(view,
                "translationY", distance);
        closeAnim.setDuration(duration);

        closeAnim.start();
    }
}
