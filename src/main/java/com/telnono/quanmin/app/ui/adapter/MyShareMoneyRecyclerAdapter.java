/*
 * Each bind writes the piece's title, state text and "+" plus its quota. It also sets a click
 * listener on the whole row layout that passes the bean to ShareMoneyGo. The screen sets that
 * listener; until then, taps do nothing.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.ShareHighIncomeBean;

import java.util.List;

/**
 * 分享收益: each shared piece with its title, state and reward. A tap hands the piece to
 * ShareMoneyGo, which opens it or tells why it can't be.
 */
public class MyShareMoneyRecyclerAdapter extends BaseQuickAdapter<ShareHighIncomeBean.DataBean.ShareIncomeBean, BaseViewHolder> {
    private final Context context;
    private ShareMoneyGo shareMoneyGo;

    public MyShareMoneyRecyclerAdapter(int layoutResId, @Nullable List<ShareHighIncomeBean.DataBean.ShareIncomeBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * May be set after the list is shown, since the click reads this field at tap time, not at
     * bind time.
     */
    public void setShareMoneyGo(ShareMoneyGo shareMoneyGo) {
        this.shareMoneyGo = shareMoneyGo;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ShareHighIncomeBean.DataBean.ShareIncomeBean bean) {
        baseViewHolder.setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_state, bean.getStateDescrip())
                .setText(R.id.tv_quota, "+" + bean.getQuota());
        // Replaced on every bind, so a recycled row always hands over the bean it now shows.
        baseViewHolder.getView(R.id.ll_share_income).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareMoneyGo != null) {
                    shareMoneyGo.setShareMoneyGo(bean);
                }
            }
        });
    }

    public interface ShareMoneyGo {
        void setShareMoneyGo(ShareHighIncomeBean.DataBean.ShareIncomeBean dataBean);
    }
}
