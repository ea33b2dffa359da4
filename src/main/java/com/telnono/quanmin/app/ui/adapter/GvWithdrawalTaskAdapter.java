/*
 * Fills rows of task items with a title, a description, a progress bar, a divider and an action
 * button, using the item_cash_withdrawal_task layout. Rows are recycled through a ViewHolder kept
 * in the view's tag, and every field is rewritten on each bind. The isOk flag sets the button
 * background and, when it is "0", lets a click open a screen chosen by the jump code.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.WithdrawalTaskBean;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.widget.BarPercentView;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;

import java.util.List;

public class GvWithdrawalTaskAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored without copying; a null list fails in getCount.
     */
    private List<WithdrawalTaskBean.DataBean.TaskListBean> quotaBeanList;

    public GvWithdrawalTaskAdapter(Context mContext, List<WithdrawalTaskBean.DataBean.TaskListBean> quotaBeanList) {
        this.mContext = mContext;
        this.quotaBeanList = quotaBeanList;
    }

    @Override
    public int getCount() {
        return quotaBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data; rows are read straight from the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is built and its views looked up only when there is nothing to recycle.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_cash_withdrawal_task, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_item_title);
            viewHolder.barPercentView = (BarPercentView) convertView.findViewById(R.id.progress);
            viewHolder.mTvProgressDes = (TextView) convertView.findViewById(R.id.tv_progress_des);
            viewHolder.mBtSure = (Button) convertView.findViewById(R.id.bt_sure);
            viewHolder.mLineTask = convertView.findViewById(R.id.line_task);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvTitle.setText(quotaBeanList.get(position).getTaskTitle());

        viewHolder.mTvProgressDes.setText(quotaBeanList.get(position).getDesc());
        viewHolder.mBtSure.setText(quotaBeanList.get(position).getButton());

        // Both counts are parsed with Integer.parseInt, so a value like "abc" or null throws
        // NumberFormatException while the row is bound.
        viewHolder.barPercentView.setPercentage(Integer.parseInt(quotaBeanList.get(position).getComplete()), Integer.parseInt(quotaBeanList.get(position).getZong()));
        // Every row except the last shows its divider; resetting it to VISIBLE undoes a GONE left
        // on a recycled view.
        if (position == quotaBeanList.size() - 1) {
            viewHolder.mLineTask.setVisibility(View.GONE);
        } else {
            viewHolder.mLineTask.setVisibility(View.VISIBLE);
        }
        if (quotaBeanList.get(position).getIsOk().equals("0")) {//未完成
            viewHolder.mBtSure.setBackgroundResource(R.drawable.public_bt_order_bg_red);
        } else if (quotaBeanList.get(position).getIsOk().equals("1")) {
            viewHolder.mBtSure.setBackgroundResource(R.drawable.public_bt_bg_green);
        }
        // The listener is replaced on each bind so it uses the row's current position. Clicks on
        // finished tasks are ignored; for unfinished ones "1001" starts the home pager, "1002"
        // starts friend invitation, and other codes do nothing.
        viewHolder.mBtSure.setOnClickListener(new CheckDoubleClickListener(view -> {
            if (quotaBeanList.get(position).getIsOk().equals("0")) {//未完成
                if (quotaBeanList.get(position).getJump().equals("1001")) {
                    StartIntentUtils.startHomePager(mContext, "");
                } else if (quotaBeanList.get(position).getJump().equals("1002")) {
                    StartIntentUtils.startInvitationFriends(mContext, "");
                }

            }
        }));

        return convertView;
    }

    /**
     * Cached child views for one row, attached to it with setTag.
     */
    class ViewHolder {
        private TextView mTvTitle;
        private BarPercentView barPercentView;
        private TextView mTvProgressDes;
        private Button mBtSure;
        private View mLineTask;
    }
}
