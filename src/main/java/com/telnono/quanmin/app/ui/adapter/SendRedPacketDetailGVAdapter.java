package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.RedPacketDetailBean;

import java.util.List;

/**
 * Receivers of a red packet: avatar, name and the amount each one got.
 */
public class SendRedPacketDetailGVAdapter extends BaseAdapter {

    private Context mContext;
    private List<RedPacketDetailBean.DataBean.ReceiveListBean> list;

    public SendRedPacketDetailGVAdapter(Context mContext, List<RedPacketDetailBean.DataBean.ReceiveListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_send_red_packet_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.mIvUserPic = (ImageView) convertView.findViewById(R.id.iv_user_pic);
            viewHolder.mTvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            viewHolder.mTvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RedPacketDetailBean.DataBean.ReceiveListBean bean = list.get(position);
        Glide.with(mContext).load(bean.getHeadPortrait())
                .placeholder(R.drawable.coupons_no_iv_title_bg)
                .into(viewHolder.mIvUserPic);
        viewHolder.mTvUserName.setText(bean.getAlias());
        viewHolder.mTvNumber.setText(bean.getNumber());
        return convertView;
    }

    class ViewHolder {
        ImageView mIvUserPic;
        TextView mTvUserName, mTvNumber;
    }
}
