/*
 * Fills a ListView with message notices, each showing title, content, a relative time and a link
 * text. Unread notices (status 0) show a red dot. Tapping the link area opens a screen chosen by
 * the notice's type.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.MsgRemindingBean;
import com.telnono.quanmin.app.ui.activity.MyDiscipleActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeNewActivity;
import com.telnono.quanmin.app.ui.activity.task.HelpFeedBackActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.utils.DateUtil;

import java.util.List;

public class MsgRemindingAdapter extends BaseAdapter {
    Context context;
    List<MsgRemindingBean.DataBean> moneyList;

    public MsgRemindingAdapter(Context context, List<MsgRemindingBean.DataBean> moneyList) {
        this.context = context;
        this.moneyList = moneyList;
    }

    @Override
    public int getCount() {
        // The list must not be null; there is no null guard here.
        return moneyList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The holder is made once per inflated view and read back from the tag when the view is
        // recycled.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_msg_remingding, null);
            viewHolder = new ViewHolder();
            viewHolder.mItemNotif = (TextView) convertView.findViewById(R.id.item_tv_msg_notif);
            viewHolder.mItemContent = (TextView) convertView.findViewById(R.id.item_tv_msg_content);
            viewHolder.mItemTime = (TextView) convertView.findViewById(R.id.item_tv_msg_time);
            viewHolder.mItemLetter = (ImageView) convertView.findViewById(R.id.iv_red_letter);
            viewHolder.mItemType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.mItemGo = (RelativeLayout) convertView.findViewById(R.id.rl_go);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Status 0 marks an unread notice and shows the dot; any other status hides it.
        if (moneyList.get(position).getStatus() == 0) {
            viewHolder.mItemLetter.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mItemLetter.setVisibility(View.GONE);
        }

        viewHolder.mItemNotif.setText(moneyList.get(position).getTitle());
        viewHolder.mItemContent.setText(moneyList.get(position).getContent());
        // The numeric time is turned into a string before formatting for display.
        viewHolder.mItemTime.setText(DateUtil.DatetimeDisplay(moneyList.get(position).getTime() + ""));
        viewHolder.mItemType.setText(moneyList.get(position).getUrlDes());

        // A new listener is set on each bind so a recycled view always acts on the position it now
        // shows.
        viewHolder.mItemGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the income screen, 2 the task screen, 3 and 4 both the disciples
                // screen, 6 help and feedback; type 5 and any other value do nothing.
                if (moneyList.get(position).getType() == 1) {
                    context.startActivity(new Intent(context, MyIncomeNewActivity.class));
                } else if (moneyList.get(position).getType() == 2) {
                    context.startActivity(new Intent(context, TaskTopNewActivity.class));
                } else if (moneyList.get(position).getType() == 3) {
                    context.startActivity(new Intent(context, MyDiscipleActivity.class));
                } else if (moneyList.get(position).getType() == 4) {
                    context.startActivity(new Intent(context, MyDiscipleActivity.class));
                } else if (moneyList.get(position).getType() == 6) {
                    context.startActivity(new Intent(context, HelpFeedBackActivity.class));
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mItemNotif, mItemContent, mItemTime, mItemType;
        ImageView mItemLetter;
        RelativeLayout mItemGo;
    }
}
