/*
 * Binds a list of withdrawal tasks into rows that each show a title, a description, a progress bar
 * and an action button. getView inflates item_cash_withdrawal_task only when no recycled row is
 * supplied, caches the row's child views in a ViewHolder kept as the row's tag, and rewrites every
 * field on each bind. The task's isOk flag decides both the button colour and whether a click does
 * anything, and for an unfinished task the jump code picks which screen opens.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.CashRecordNewBean;
import com.telnono.quanmin.app.ui.StartIntentUtils;
import com.telnono.quanmin.app.ui.widget.BarPercentView;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;

import java.util.List;

public class GvCashWithdrawalTaskAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is stored as given and not copied, so getCount and getView read its current
     * contents; a null list makes getCount throw NullPointerException.
     */
    private List<CashRecordNewBean.DataBean.TaskListBean> quotaBeanList;

    public GvCashWithdrawalTaskAdapter(Context mContext, List<CashRecordNewBean.DataBean.TaskListBean> quotaBeanList) {
        this.mContext = mContext;
        this.quotaBeanList = quotaBeanList;
    }

    @Override
    public int getCount() {
        return quotaBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed (null and 0 for every position), so getView reads the
        // list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating only for a missing convertView, and reusing the tagged holder otherwise,
        // avoids repeated findViewById lookups while scrolling.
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

        // The completed and total counts arrive as strings and are parsed before reaching the bar,
        // so a null or non-numeric value such as "" throws NumberFormatException during binding.
        viewHolder.barPercentView.setPercentage(Integer.parseInt(quotaBeanList.get(position).getComplete()), Integer.parseInt(quotaBeanList.get(position).getZong()));
        // The divider is hidden only under the last row; the else branch is required because a
        // recycled view may come from a row where it was hidden.
        if (position == quotaBeanList.size() - 1) {
            viewHolder.mLineTask.setVisibility(View.GONE);
        } else {
            viewHolder.mLineTask.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind so a recycled button acts on the position it
        // now shows. Only unfinished tasks (isOk "0") react: jump "1001" opens the home pager,
        // "1002" the invitation screen, and any other code does nothing.
        viewHolder.mBtSure.setOnClickListener(new CheckDoubleClickListener(view -> {
            if (quotaBeanList.get(position).getIsOk().equals("0")) {
                if (quotaBeanList.get(position).getJump().equals("1001")) {
                    StartIntentUtils.startHomePager(mContext, "");
                } else if (quotaBeanList.get(position).getJump().equals("1002")) {
                    StartIntentUtils.startInvitationFriends(mContext, "");
                }

            }

        }));
        if (quotaBeanList.get(position).getIsOk().equals("0")) {//未完成
            viewHolder.mBtSure.setBackgroundResource(R.drawable.public_bt_order_bg_red);
        } else if (quotaBeanList.get(position).getIsOk().equals("1")) {
            viewHolder.mBtSure.setBackgroundResource(R.drawable.public_bt_bg_green);
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row so rebinding needs no lookups.
     */
    class ViewHolder {
        private TextView mTvTitle;
        private BarPercentView barPercentView;
        private TextView mTvProgressDes;
        private Button mBtSure;
        private View mLineTask;
    }
}
