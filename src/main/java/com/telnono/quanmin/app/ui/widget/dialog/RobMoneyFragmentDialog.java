/*
 * Shows the content argument as text, along with a cancel area and a copy icon, and reports each
 * tap to an optional ShareViewClick callback before dismissing. onCreateView fills the text view
 * and sets this dialog as the click listener of all three views. openAlipay copies the shown text
 * to the clipboard and starts another app by its package name. If copying or launching fails, it
 * opens a web download page instead.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.NToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class RobMoneyFragmentDialog extends BaseFragmentDialog {
    private String content;
    private TextView mTvRobContent;
    /**
     * Callback for the host: shareClick receives the id of the view that was tapped.
     */
    public interface ShareViewClick {

        void shareClick(int id);
    }

    /**
     * Public field set directly by the host; when it is null, a tap only dismisses the dialog.
     */
    public ShareViewClick click;


    public static RobMoneyFragmentDialog newInstance(String content) {
        RobMoneyFragmentDialog f = new RobMoneyFragmentDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getArguments()!=null){
            content = getArguments().getString("content");
        }
        View v = View.inflate(getActivity(), R.layout.kh_rob_money, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout mLlRobCancel = (LinearLayout) v.findViewById(R.id.ll_rob_cancel);
        mTvRobContent = (TextView) v.findViewById(R.id.tv_rob_content);
        ImageView mIvRobCopy = (ImageView) v.findViewById(R.id.iv_rob_copy);

        // A null content shows empty text, since TextView treats a null CharSequence as empty.
        mTvRobContent.setText(content);
        mLlRobCancel.setOnClickListener(this);
        mIvRobCopy.setOnClickListener(this);
        mTvRobContent.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        // The callback fires before dismiss for the cancel area, the copy icon and the text alike,
        // so the host sees the id of every tap.
        if (click != null) {
            click.shareClick(v.getId());
        }
        dismiss();
        switch (v.getId()) {
            case R.id.iv_rob_copy:
                // Reads the string stored under aliDates, which defaults to empty, and then
                // formats the current time with a year-month-day pattern that uses Chinese unit
                // characters.
                SharedPreferences aliDate = mContext.getSharedPreferences("aliDate", Context.MODE_PRIVATE);
                String aliDate1 = aliDate.getString("aliDates", "");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String dates = formatter.format(curDate);
                break;
        }
    }

    /**
     * 打开支付宝
     */
    private void openAlipay() {
        try {
            // mTvRobContent is a field so that this method can read the shown text after
            // onCreateView has run.
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Activity.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData clipData = ClipData.newPlainText("rob", mTvRobContent.getText().toString());
            cm.setPrimaryClip(clipData);
            // getLaunchIntentForPackage returns null when the package is not installed; any
            // exception thrown while copying or starting the app is caught by the catch block
            // below.
            Intent intent = mContext.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            mContext.startActivity(intent);
            NToast.shortToast(mContext, "正在打开支付宝");
        } catch (Exception e) {
            // The fallback shows a toast and opens the download page with an ACTION_VIEW intent,
            // which the system resolves to a browser or another handler for the URL.
            NToast.shortToast(mContext, "未检测到支付宝客户端，正在打开下载页");
            String url = "https://ds.alipay.com/?from=mobileweb";
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            mContext.startActivity(intent);

        }
    }


}
