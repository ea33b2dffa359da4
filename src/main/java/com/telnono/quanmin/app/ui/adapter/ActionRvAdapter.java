/*
 * Binds each HomeActionBean.DataBean to a row that loads the bean's image into iv_action and opens
 * the bean's URL in FoundWebViewActivity when that image is tapped. Glide and the navigation both
 * use the context stored by the constructor. Image loading is skipped when that context is null.
 * The URL is compared with one fixed address: an exact match opens with the "silkbyAction" tag,
 * and every other URL opens with an empty tag.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.HomeActionBean;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;

import java.util.List;

public class ActionRvAdapter extends BaseQuickAdapter<HomeActionBean.DataBean, BaseViewHolder> {

    public ActionRvAdapter(int layoutResId, Context context, @Nullable List<HomeActionBean.DataBean> data) {
        super(layoutResId, data);
        // This assigns the inherited mContext directly so that convert has a context for Glide and
        // for starting the web view.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final HomeActionBean.DataBean dataBean) {
        // Any exception while binding is printed and swallowed, so the row may be left without its
        // image or its click listener.
        try {

            if (mContext != null){
                Glide.with(mContext).load(dataBean.getImg()).into((ImageView)baseViewHolder.getView(R.id.iv_action));
            }
            baseViewHolder.getView(R.id.iv_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is an exact string match. For example, the same address without the
                    // trailing slash takes the else branch and gets an empty tag.
                    if (dataBean.getUrl().equals("http://action.example/csb/")){
                        FoundWebViewActivity.goFoundWebView(mContext,dataBean.getUrl(),"silkbyAction");
                    }else {
                        FoundWebViewActivity.goFoundWebView(mContext,dataBean.getUrl(),"");
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
