/*
 * Binds one row per treasure task with BaseQuickAdapter: the title, the jump description into both
 * status text views, and the tip with a "+" prefix as the coin text. The size passed at
 * construction marks which layout position is last; that row's bottom line is made INVISIBLE, so
 * it keeps its space but is not drawn. The item's status then chooses which of the coin and over
 * texts are visible, and its tip status chooses the coin colour.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TreasureTaskListBean;

import java.util.List;

public class TreasureTaskDetailRecycleViewAdapter extends BaseQuickAdapter<TreasureTaskListBean.DataBean.ContentBean, BaseViewHolder> {
    private final Context context;

    /**
     * Compared with the holder's layout position, not with the data list's length, so it must
     * match the row count the caller expects. For a size of 5, the row at position 4 loses its
     * bottom line.
     */
    private final int size;

    public TreasureTaskDetailRecycleViewAdapter(int layoutResId, @Nullable List<TreasureTaskListBean.DataBean.ContentBean> data, int size, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, TreasureTaskListBean.DataBean.ContentBean item) {
        // Any exception during binding is printed and the row is left partly bound.
        try {
            // Both status views receive jump_desc; the status switch below toggles only the over
            // view, never tv_list_detail_status.
            helper.setText(R.id.tv_list_detail_info, item.getTitle())
                    .setText(R.id.tv_list_detail_status, item.getJump_desc())
                    .setText(R.id.tv_list_detail_status_over, item.getJump_desc())
                    .setText(R.id.tv_list_detail_coin, "+" + item.getTip());

            View mViewLineBottom = helper.getView(R.id.view_line_bottom);
            TextView mTvListDetailCoin = helper.getView(R.id.tv_list_detail_coin);
            TextView mTvListDetailStatusOver = helper.getView(R.id.tv_list_detail_status_over);
            int layoutPosition = helper.getLayoutPosition();

            if (layoutPosition == size - 1) {
                mViewLineBottom.setVisibility(View.INVISIBLE);
            } else {
                mViewLineBottom.setVisibility(View.VISIBLE);
            }

            // Status "0" hides both the coin and the over text. "1" to "3" show the coin, and "4"
            // shows only the over text. Other values, null included, show both, as a new row does.
            switch (String.valueOf(item.getStatus())) {
                case "0":
                    mTvListDetailStatusOver.setVisibility(View.GONE);
                    mTvListDetailCoin.setVisibility(View.GONE);
                    break;
                case "1":
                case "2":
                case "3":
                    mTvListDetailStatusOver.setVisibility(View.GONE);
                    mTvListDetailCoin.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    mTvListDetailStatusOver.setVisibility(View.VISIBLE);
                    mTvListDetailCoin.setVisibility(View.GONE);
                    break;
                default:
                    mTvListDetailStatusOver.setVisibility(View.VISIBLE);
                    mTvListDetailCoin.setVisibility(View.VISIBLE);
                    break;
            }
            // Tip status "1" turns the coin text grey and "2" turns it red. Any other value, null
            // included, gives the layout's tvBlack.
            switch (String.valueOf(item.getTip_status())) {
                case "1":
                    mTvListDetailCoin.setTextColor(Color.parseColor("#acacac"));
                    break;
                case "2":
                    mTvListDetailCoin.setTextColor(Color.parseColor("#e31c19"));
                    break;
                default:
                    mTvListDetailCoin.setTextColor(context.getResources().getColor(R.color.tvBlack));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
