/*
 * Lets a user post a comment on an article from a dialog with a text box and a send button, either
 * as a top-level comment or as a reply to an existing comment. newInstance stores the article id,
 * a mode string and a comment id in the arguments, and onActivityCreated reads them back and wires
 * up the views. onClick checks login and phone binding before addComment posts the text. When the
 * server answers, the new comment is posted on RxBus as a CommentListBean, followed by a string
 * event for other screens to pick up.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.CommentBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.LoadDialog;
import com.telnono.quanmin.app.ui.widget.NToast;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.SystemUtils;

import java.util.Objects;

public class AddCommentFragmentDialog extends BaseFragmentDialog {


    private EditText edit_addcomment;
    private String articleId;
    /**
     * Mode marker from the arguments: "commentList" selects a top-level post, and any other value
     * selects a reply that also sends commentId.
     */
    private String comment;
    private TextView mCommentAdd;
    /**
     * Set through setOnDismissListener and called from onDismiss; while it is null, dismissing
     * only runs the base behaviour.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;
    private ServerControl sc;


    /**
     * Id of the comment being answered; it is sent to the server only in reply mode.
     */
    private String commentId;

    /**
     * The three values go into the arguments bundle, so they are read in onActivityCreated rather
     * than kept on the new instance.
     */
    public static AddCommentFragmentDialog newInstance(String articleId, String commentId, String comment) {
        AddCommentFragmentDialog fragment = new AddCommentFragmentDialog();
        Bundle args = new Bundle();
        args.putString("articleId", articleId);
        args.putString("comment", comment);
        args.putString("commentId", commentId);
        fragment.setArguments(args);
        fragment.setCancelable(true);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // ADJUST_RESIZE makes the window shrink when the soft keyboard opens, so the input box
            // stays visible above it.
            Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A fully transparent background lets the inflated layout supply the dialog's look
            // instead of the default frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.kh_add_fragment_dialog, container, false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = getView();
        // Views are looked up here because getView only returns the layout after onCreateView has
        // returned it.
        edit_addcomment = Objects.requireNonNull(v).findViewById(R.id.edit_addComment);
        mCommentAdd = v.findViewById(R.id.comment_add_button);
        mCommentAdd.setOnClickListener(this);
        v.findViewById(R.id.older_order_view).setOnClickListener(this);
        if (getArguments() != null) {
            articleId = getArguments().getString("articleId");
            comment = getArguments().getString("comment");
            commentId = getArguments().getString("commentId");
        }
        edit_addcomment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change and shows the 300-character warning while the length is
                // above 300; the text itself is not cut here.
                if (s.length() > 300) {
                    NToast.shortToast(mContext, "只能输入300个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Colours the send button red when there is any text and grey when the box is
                // empty; a single space counts as text, because TextUtils.isEmpty only checks the
                // length.
                if (!TextUtils.isEmpty(edit_addcomment.getText().toString())) {
                    mCommentAdd.setTextColor(getResources().getColor(R.color.tvRed));
                } else {
                    mCommentAdd.setTextColor(Color.parseColor("#acacac"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The area around the input closes the dialog without sending anything.
            case R.id.older_order_view:
                dismiss();
                break;
            case R.id.comment_add_button:
                // The send path runs only when SystemUtils.isFastClick returns true.
                if (SystemUtils.isFastClick()) {
                    // Without a user id the login screen opens and no request is made.
                    if (TextUtils.isEmpty(SetData.getUserID())) {
                        startActivity(LoginWxActivity.class);
                        return;
                    }

                    // A signed-in user with no phone gets the bind-phone dialog on the activity's
                    // FragmentManager instead of posting.
                    if (TextUtils.isEmpty(SetData.getUserPhone())) {
                        BindPhoneDialog.newInstance().show(getActivity().getFragmentManager(), "BindPhoneDialog");
                        return;
                    }
                    if (!TextUtils.isEmpty(edit_addcomment.getText().toString())) {
                        // The loading dialog shown here is hidden at the start of serverFinish.
                        LoadDialog.show(mContext);
                        addComment(edit_addcomment.getText().toString());
                    } else {
                        NToast.shortToast(mContext, "请输入评论内容");
                    }
                }
                break;
        }
    }

    public void addComment(String content) {
        // Both requests go to the same endpoint and differ only by the commentId parameter.
        if (comment.equals("commentList")) {
            sc = new ServerControl(Request.Method.POST, TopAction.getCommentUrl() + "Comment/post", "uid", SetData.getUserID(), "articleId", articleId, "content", content);
        } else {
            sc = new ServerControl(Request.Method.POST, TopAction.getCommentUrl() + "Comment/post", "uid", SetData.getUserID(), "articleId", articleId, "commentId", commentId, "content", content);
        }
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                // The loading dialog is hidden before any parsing, so it closes even when the
                // lines below throw.
                LoadDialog.dismiss(mContext);
                try {
                    dismiss();
                    // The toast text comes from the nested msg.msg field of the response body.
                    NToast.shortToast(mContext, sr.bodyData.optJSONObject("msg").optString("msg"));
                    // This is the id the server gave the new comment, and it goes into the local
                    // bean; the local variable hides the field of the same name.
                    String commentId = sr.bodyData.optJSONObject("data").optString("id");
                    if (comment.equals("commentList")) {
                        // The bean is built on the client from the current user's name, id and
                        // avatar, the sent text, the current time and three zero counters; its
                        // first argument, "commentList" or "commentDetail", tells receivers which
                        // screen it is meant for.
                        RxBus.getDefault().post(new CommentBean.DataBean.CommentListBean("commentList", commentId, SetData.getUserName(), SetData.getUserID()
                                , SetData.getHeadImg(), content, DateUtil.getNowTime(), 0, 0, 0));
                        RxBus.getDefault().post("add_commentNum");
                    } else {
                        RxBus.getDefault().post(new CommentBean.DataBean.CommentListBean("commentDetail", commentId, SetData.getUserName(), SetData.getUserID()
                                , SetData.getHeadImg(), content, DateUtil.getNowTime(), 0, 0, 0));
                        RxBus.getDefault().post("upd_comment");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The request starts only after serverListener is assigned, so the callback is in place
        // before any response can arrive.
        sc.startVolley();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base dismiss handling runs first, then the external listener is notified.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
