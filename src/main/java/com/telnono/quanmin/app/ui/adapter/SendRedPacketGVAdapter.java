/*
 * Shows selectable amount cells in a grid. Each cell is styled by its bean's select flag, and
 * unselected cells are disabled once the reported selection count reaches the limit. The adapter
 * never changes the beans itself: taps go by position to the GVOnclickListen callback. The owner
 * updates the beans and reports the new count through setSelectNumber, which redraws the grid.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.SendRedPacketGvBean;

import java.util.List;

public class SendRedPacketGVAdapter extends BaseAdapter {

    /**
     * Upper limit on selected cells, fixed at construction.
     */
    private final int maxSelectNum;
    private Context mContext;
    private List<SendRedPacketGvBean> list;
    private GVOnclickListen listen;

    public SendRedPacketGVAdapter(Context mContext, List<SendRedPacketGvBean> list, int maxSelectNum) {
        this.mContext = mContext;
        this.list = list;
        this.maxSelectNum = maxSelectNum;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_send_red_packet, null);
            viewHolder = new ViewHolder();
            viewHolder.mCbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.mCbSelect.setText(list.get(position).getNumber());
        if (list.get(position).isSelect()) {
            viewHolder.mCbSelect.setBackgroundResource(R.drawable.send_packet_gv_bg_yes);
            viewHolder.mCbSelect.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mCbSelect.setBackgroundResource(R.drawable.send_packet_gv_bg_no);
            viewHolder.mCbSelect.setTextColor(mContext.getResources().getColor(R.color.black_text));
        }

        // Example with a limit of 3: while selectNumber is 3 or more, selected cells stay enabled
        // so they can be deselected and all others are disabled; below 3 every cell is enabled.
        // The count is whatever the owner last reported, not a count taken from the list.
        if (selectNumber >= maxSelectNum) {

            if (list.get(position).isSelect()){
                viewHolder.mCbSelect.setEnabled(true);
            }else {

                viewHolder.mCbSelect.setEnabled(false);
            }

        } else {
            viewHolder.mCbSelect.setEnabled(true);

        }

        // The listener is rebound each time so recycled cells report their current position;
        // nothing happens until a callback is registered.
        viewHolder.mCbSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listen != null) {
                    listen.onclickListen(position);
                }
            }
        });


        return convertView;
    }


    public interface GVOnclickListen {
        void onclickListen(int position);
    }


    class ViewHolder {
        CheckBox mCbSelect;
    }


    public void setGvOnclickListen(GVOnclickListen listen) {
        this.listen = listen;
    }

    /**
     * Selected count as last reported by the owner; it starts at 0, so every cell is enabled until
     * setSelectNumber is called.
     */
    private int selectNumber;

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
        // notifyDataSetChanged reruns getView for the visible cells, so their enabled state
        // follows the new count.
        notifyDataSetChanged();
    }
}
