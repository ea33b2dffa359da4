/*
 * Offers sharing an article to WeChat Moments for a coin reward shown in the dialog. One factory
 * passes jump-link data (property, URL, source, title, article type), and the other passes a
 * request id. onCreateView copies all arguments into fields and shows the amount. onClick chooses
 * a FunctionManage.getShareOne variant from those fields, logs the share through newUserFewOperLog
 * and closes the dialog.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Objects;

public class ArticleShareWxFragmentDialog extends BaseFragmentDialog {

    private String property;
    private String jumpUrl;
    private String jumpSrc;
    private String jumpTitle;
    private TitleBean titleBean;
    private String articleType;
    private String requestId;//用于分享的请求id

    /**
     * This factory does not set requestId, so the field is null afterwards.
     */
    public static ArticleShareWxFragmentDialog newInstance(TitleBean mBean, String quoTa, String property, String jumpUrl, String jumpSrc, String jumpTitle, String articleType) {
        ArticleShareWxFragmentDialog fragmentDialog = new ArticleShareWxFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleBean", mBean);
        bundle.putString("property", property);
        bundle.putString("jumpUrl", jumpUrl);
        bundle.putString("jumpSrc", jumpSrc);
        bundle.putString("jumpTitle", jumpTitle);
        bundle.putString("quoTa", quoTa);
        bundle.putString("articleType", articleType);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }


    /**
     * This factory leaves property and the jump fields null, so onClick always takes the plain
     * article share branch.
     */
    public static ArticleShareWxFragmentDialog newInstance(TitleBean mBean, String quoTa, String requestId) {
        ArticleShareWxFragmentDialog fragmentDialog = new ArticleShareWxFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleBean", mBean);
        bundle.putString("quoTa", quoTa);
        bundle.putString("requestId", requestId);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }


    private TextView mTvShareFont;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.article_sharewxf_dialog, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        v.findViewById(R.id.iv_red_picket_close).setOnClickListener(this);
        v.findViewById(R.id.iv_share_wxf).setOnClickListener(this);
        mTvShareFont = v.findViewById(R.id.tv_share_font);
        if (getArguments() != null) {
            titleBean = (TitleBean) getArguments().getSerializable("articleBean");
            property = getArguments().getString("property");
            jumpUrl = getArguments().getString("jumpUrl");
            jumpSrc = getArguments().getString("jumpSrc");
            jumpTitle = getArguments().getString("jumpTitle");
            String quoTa = getArguments().getString("quoTa");
            articleType = getArguments().getString("articleType");
            requestId = getArguments().getString("requestId");
            // A missing or empty amount falls back to 30, so the text reads "30金币".
            if (quoTa == null || quoTa.equals("")){
                quoTa = "30";
            }
            mTvShareFont.setText(quoTa + "金币");
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_picket_close:
                dismiss();
                break;
            case R.id.iv_share_wxf:
                // Without an article bean nothing is shared or logged, and the click only closes
                // the dialog.
                if (titleBean != null) {
                    // Property "11" with a jump URL shares with type 17 and the jump data; every
                    // other case shares as "article" with "2", "1" and requestId, which is null
                    // when the first factory was used.
                    if (property != null && property.equals("11") && jumpUrl != null) {
                        FunctionManage.getShareOne(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, Objects.requireNonNull(getActivity()).getFragmentManager(), titleBean, Integer.parseInt("17"), jumpUrl, jumpSrc, jumpTitle, articleType);
                    } else {
                        FunctionManage.getShareOne(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, Objects.requireNonNull(getActivity()).getFragmentManager(), titleBean, "article", "2", "1",requestId);
                    }
                    // Logs the share using the article id, item set id and scene id taken from the
                    // bean.
                    FunctionManage.newUserFewOperLog(titleBean.getArticleId(), "share", titleBean.getItemSetId(), titleBean.getSceneId());
                }
                // The dialog closes after a share click whether or not a share was started.
                dismiss();
                break;
        }
    }
}
