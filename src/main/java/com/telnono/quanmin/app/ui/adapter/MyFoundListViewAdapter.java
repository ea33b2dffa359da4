/*
 * Shows groups of discover entries, where each outer row holds a nested ListView filled by
 * MyFoundListViewItemAdapter from one inner list. On every bind the outer adapter builds a new
 * inner adapter for that group and attaches a click listener that routes a tapped entry to a
 * screen. Entries with ac_type "0" open a fixed activity chosen by id. Other entries open their
 * ac_url in FoundWebViewActivity. For the listed ids and for link entries, an empty
 * SetData.getUserID() sends the user to LoginWxActivity instead.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.FoundNewBean;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.activity.LoginWxActivity;
import com.telnono.quanmin.app.ui.activity.TaoBaoCouponsActivity;
import com.telnono.quanmin.app.ui.activity.redpacket.RedPacketMainActivity;
import com.telnono.quanmin.app.ui.activity.task.TaskTopNewActivity;
import com.telnono.quanmin.app.utils.SetData;

import java.util.List;

public class MyFoundListViewAdapter extends BaseAdapter {

    Context mContext;
    /**
     * One inner list per outer row; a null outer list gives a count of zero.
     */
    List<List<FoundNewBean.DataBean>> foundList;

    public MyFoundListViewAdapter(Context mContext, List<List<FoundNewBean.DataBean>> foundList) {
        this.mContext = mContext;
        this.foundList = foundList;
    }

    @Override
    public int getCount() {
        return foundList != null ? foundList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem or getItemId; getView reads foundList directly
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row needs only the nested ListView lookup; recycled rows recover it from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_found_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mListivew = (ListView) convertView.findViewById(R.id.listview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures the group bound now. Each bind
        // replaces both the inner adapter and the listener, so a recycled row does not keep the
        // previous group's entries.
        final List<FoundNewBean.DataBean> dataBeans = foundList.get(position);
        MyFoundListViewItemAdapter foundListViewItemAdapter = new MyFoundListViewItemAdapter(mContext, dataBeans);
        viewHolder.mListivew.setAdapter(foundListViewItemAdapter);
        // The try covers only registering the listener. Exceptions thrown later inside onItemClick
        // occur at tap time and are not caught by it.
        try {
            viewHolder.mListivew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                    // i is the tapped position inside the nested list, so it indexes this group's
                    // dataBeans, not the outer foundList.
                    if (dataBeans.get(i).getAc_type().equals("0")) {
                        // Ids 2001 and 2002 lead to the same task screen, 2010 to the coupons
                        // screen and 2011 to the red packet screen. Any other id does nothing,
                        // even for a user who is not signed in.
                        switch (dataBeans.get(i).getId()) {
                            case "2001":
                                if (!TextUtils.isEmpty(SetData.getUserID())) {
                                    mContext.startActivity(new Intent(mContext, TaskTopNewActivity.class));
                                } else {
                                    mContext.startActivity(new Intent(mContext, LoginWxActivity.class));
                                }
                                break;
                            case "2002":
                                if (!TextUtils.isEmpty(SetData.getUserID())) {
                                    mContext.startActivity(new Intent(mContext, TaskTopNewActivity.class));
                                } else {
                                    mContext.startActivity(new Intent(mContext, LoginWxActivity.class));
                                }
                                break;
                            case "2010":
                                if (!TextUtils.isEmpty(SetData.getUserID())) {
                                    mContext.startActivity(new Intent(mContext, TaoBaoCouponsActivity.class));
                                } else {
                                    mContext.startActivity(new Intent(mContext, LoginWxActivity.class));
                                }
                                break;
                            case "2011":
                                if (!TextUtils.isEmpty(SetData.getUserID())) {
                                    mContext.startActivity(new Intent(mContext, RedPacketMainActivity.class));
                                } else {
                                    mContext.startActivity(new Intent(mContext, LoginWxActivity.class));
                                }
                                break;
                        }
                    } else {
                        // For link entries, a signed-in user whose entry has a null or empty
                        // ac_url gets no navigation. Otherwise the entry id is passed along with
                        // the url.
                        if (!TextUtils.isEmpty(SetData.getUserID())) {
                            if (dataBeans.get(i).getAc_url() != null && !TextUtils.isEmpty(dataBeans.get(i).getAc_url())) {
                                FoundWebViewActivity.goFoundWebView(mContext, dataBeans.get(i).getAc_url(), dataBeans.get(i).getId());
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, LoginWxActivity.class));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the nested list of one outer row so rebinding skips findViewById.
     */
    class ViewHolder {
        ListView mListivew;
    }
}
