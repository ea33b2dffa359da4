/*
 * Renders withdrawal and exchange records in a ListView, with an account label, an amount, a
 * formatted trade time and a colour-coded status for each row. getView reuses recycled rows
 * through a ViewHolder stored in the view's tag, so inflation and view lookups happen once per row
 * view. The adapter reads the list it was given on every call, so changes to that list appear
 * after notifyDataSetChanged.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.WithdrawalRecordBean;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.ToolsUtils;

import java.util.List;

public class WdDetailAdapter extends BaseAdapter {
    Context context;
    /**
     * Must be non-null; getCount and getView read it directly.
     */
    List<WithdrawalRecordBean.DataBean> recordBeanList;

    public WdDetailAdapter(Context context, List<WithdrawalRecordBean.DataBean> recordBeanList) {
        this.context = context;
        this.recordBeanList = recordBeanList;
    }

    @Override
    public int getCount() {
        return recordBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, and getItemId always returns 0, so callers must index
        // recordBeanList themselves.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means a fresh row, so the layout is inflated and its holder attached;
        // otherwise the holder stored earlier is taken back from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.kh_item_wddetail, null);
            viewHolder=new ViewHolder();
            viewHolder.mTvItemWdtime= (TextView) view.findViewById(R.id.tv_item_wdtime);
            viewHolder.mTvItemWdmoney= (TextView) view.findViewById(R.id.tv_item_wdmoney);
            viewHolder.mTvItemWdstatus= (TextView) view.findViewById(R.id.tv_item_wdstatus);
            viewHolder.tv_item_account= (TextView) view.findViewById(R.id.tv_item_account);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // equals is called on the record's value, so a null account type throws; any value other
        // than "alipay" gets the WeChat label.
        if (recordBeanList.get(i).getAccountType().equals("alipay")){
            viewHolder.tv_item_account.setText("支付宝账户");
        }else {
            viewHolder.tv_item_account.setText("微信账户");
        }
        // Only "1" shows a cash amount in yuan; any other value is shown as a coin count through
        // numberSeparatedLong.
        if (recordBeanList.get(i).getChangeAmountType().equals("1")){
            //提现
            viewHolder.mTvItemWdmoney.setText(recordBeanList.get(i).getTradeAmount()+"元");
        }else {
            //兑换
            viewHolder.mTvItemWdmoney.setText(ToolsUtils.numberSeparatedLong(recordBeanList.get(i).getTradeAmount())+"金币");
        }
        // The trade time is passed to DateUtil as a string, with an empty format argument.
        String dateStrToString = DateUtil.timeStamp2Date(String.valueOf(recordBeanList.get(i).getTradeTime()), "");
        viewHolder.mTvItemWdtime.setText(dateStrToString);



        // A non-numeric or null status makes parseInt throw, and getView fails for that row.
        int status = Integer.parseInt(recordBeanList.get(i).getStatus());

        // Status 1 is green "arrived" and 2 is pink "failed"; any other number, such as 0 or 3,
        // shows the teal "processing" text.
        if (status == 1) {viewHolder.mTvItemWdstatus.setText("已到账");
            viewHolder.mTvItemWdstatus.setTextColor(Color.parseColor("#00cc66"));} else if (status == 2) {viewHolder.mTvItemWdstatus.setText("提现失败");
            viewHolder.mTvItemWdstatus.setTextColor(Color.parseColor("#ff9999"));} else {viewHolder.mTvItemWdstatus.setText("提现处理中");
            viewHolder.mTvItemWdstatus.setTextColor(Color.parseColor("#4ab9b9" ));}
        return view;
    }
    /**
     * Caches the row's four TextViews so that recycled rows skip findViewById.
     */
    class ViewHolder{
        TextView mTvItemWdtime;
        TextView mTvItemWdmoney;
        TextView mTvItemWdstatus;
        TextView tv_item_account;
    }
}
