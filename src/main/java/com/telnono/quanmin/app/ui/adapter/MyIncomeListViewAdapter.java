/*
 * Shows one card per MyIncomeNewBean entry, inflated from item_money_package, and opens a detail
 * screen when a card is tapped. The entry id selects everything type-specific: in getView, id 1, 2
 * or 3 chooses the icons, card background, button label and amount formatting, and in setGo it
 * chooses the target activity. The two methods must therefore stay in step when a type is added.
 * The title and description come straight from the entry for every id.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.MyIncomeNewBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.activity.MyIncomeCoinActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeDiamondActivity;
import com.telnono.quanmin.app.ui.activity.MyIncomeIntegralActivity;
import com.telnono.quanmin.app.utils.SetData;
import com.telnono.quanmin.app.utils.ToolsUtils;

import java.util.List;

public class MyIncomeListViewAdapter extends BaseAdapter {

    Context mContext;
    List<MyIncomeNewBean.DataBean> list;

    public MyIncomeListViewAdapter(Context mContext, List<MyIncomeNewBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cards.
        return list != null ? list.size() : 0;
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
        ViewHolder viewHolder;
        // Lookups run only on inflate; recycled cards reuse the holder from their tag.
        if(convertView==null) {

            convertView = View.inflate(mContext, R.layout.item_money_package, null);
            viewHolder = new ViewHolder();

            viewHolder.mTvMoney = (TextView)convertView.findViewById(R.id.tv_money);
            viewHolder.mIvCashGo = (ImageView) convertView.findViewById(R.id.iv_cash_go);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.mRlCashGo = (LinearLayout) convertView.findViewById(R.id.rl_cash_go);
            viewHolder.mTvDes = (TextView) convertView.findViewById(R.id.tv_des);
            viewHolder.mTvCashDetail = (TextView) convertView.findViewById(R.id.tv_cash_detail);
            viewHolder.mIvMoney = (ImageView) convertView.findViewById(R.id.iv_money);
            viewHolder.mRlView = (RelativeLayout) convertView.findViewById(R.id.rl_view);
            viewHolder.mBtGo =(Button)convertView.findViewById(R.id.bt_go);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Title and description are set for every entry, whatever its id.
        viewHolder.mTvTitle.setText(list.get(position).getType());
        viewHolder.mTvDes.setText(list.get(position).getDesc());
        // Ids other than 1, 2 and 3 set none of the icons, the background, the button label or the
        // amount here.
        if (list.get(position).getId()==1) {
            viewHolder.mIvCashGo.setBackgroundResource(R.drawable.income_gold_bg);
            viewHolder.mIvMoney.setBackgroundResource(R.drawable.iv_gold_bg);
            viewHolder.mRlView.setBackgroundResource(R.drawable.income_red);
            viewHolder.mBtGo.setText("兑换");
            viewHolder.mTvMoney.setText(list.get(position).getNum());
        }else if (list.get(position).getId()==2){
            viewHolder.mIvCashGo.setBackgroundResource(R.drawable.income_coin_bg);
            viewHolder.mIvMoney.setBackgroundResource(R.drawable.iv_coin_bg);
            viewHolder.mRlView.setBackgroundResource(R.drawable.income_yellow);
            viewHolder.mBtGo.setText("赚币");
            // Only the id 2 amount is passed through ToolsUtils.numberSeparatedLong; ids 1 and 3
            // show getNum as given.
            viewHolder.mTvMoney.setText(ToolsUtils.numberSeparatedLong(list.get(position).getNum()));
        }else if (list.get(position).getId()==3){
            viewHolder.mIvCashGo.setBackgroundResource(R.drawable.income_diamond_bg);
            viewHolder.mIvMoney.setBackgroundResource(R.drawable.income_iv_diamond_);
            viewHolder.mRlView.setBackgroundResource(R.drawable.income_blue);
            viewHolder.mBtGo.setText("充值");
            viewHolder.mTvMoney.setText(list.get(position).getNum());
        }

        // A new listener is set on every bind so it captures the current position. A tap anywhere
        // on mRlView calls setGo with that position.
        viewHolder.mRlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGo(position);
            }
        });
        return convertView;
    }

    /**
     * Starts the detail activity for the entry at position, using the same id mapping as getView.
     * position must be a valid index into list, and ids outside 1 to 3 start nothing.
     */
    public void setGo(int position){
        if (list.get(position).getId()==1) {
            mContext.startActivity(new Intent(mContext, MyIncomeIntegralActivity.class));
        }else if (list.get(position).getId()==2) {
            mContext.startActivity(new Intent(mContext, MyIncomeCoinActivity.class));
        }else if (list.get(position).getId()==3) {
            mContext.startActivity(new Intent(mContext, MyIncomeDiamondActivity.class));
            // Only the id 3 path also records a statistic, tagged "DiamondDetails" with the
            // current user id, after starting the activity.
            FunctionManage.foundStatistics(mContext, "DiamondDetails", SetData.getUserID());
        }
    }

    /**
     * Caches the card's child views so rebinding needs no lookups.
     */
    class ViewHolder {
        ImageView mIvCashGo;
        ImageView mIvMoney;
        private LinearLayout mRlCashGo;
        TextView mTvTitle,mTvDes,mTvCashDetail,mTvMoney;
        RelativeLayout mRlView;
        Button mBtGo;
    }
}
