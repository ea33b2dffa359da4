/*
 * Shows an explanatory list of text rows, passed in as NewUserBean.DataBean.FrameDescBean items,
 * above one button. newInstance stores the list in the fragment arguments, onCreateView reads it
 * back and feeds it to MyListAdapter. The button dismisses the dialog and posts
 * "shopNewYearDialog" on RxBus. Clicks are routed through CheckDoubleClickListener, which is built
 * with this dialog and reaches it through onCheckDoubleClick.
 */
package com.telnono.quanmin.app.ui.widget.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.others.rxbus.RxBus;
import com.telnono.quanmin.app.server.bean.NewUserBean;
import com.telnono.quanmin.app.ui.base.BaseFragmentDialog;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 余额转零钱说明
 */

public class MoneyToCoinDialog extends BaseFragmentDialog implements OnCheckDoubleClick {
    private ListView mLvMoneyDialog;
    private View view;
    private List<NewUserBean.DataBean.FrameDescBean> frameDesc;

    /**
     * The cast requires frameDesc to be an ArrayList of Parcelable items, otherwise it throws
     * ClassCastException. Keeping the list in the arguments lets the fragment find it again after
     * it is recreated.
     */
    public static MoneyToCoinDialog newInstance(List<NewUserBean.DataBean.FrameDescBean> frameDesc) {

        MoneyToCoinDialog fragment = new MoneyToCoinDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("frameDesc", (ArrayList<? extends Parcelable>) frameDesc);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = View.inflate(getActivity(), R.layout.dialog_money_to_coin, null);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Without arguments, frameDesc stays null and the adapter shows no rows.
        if (getArguments() != null) {
            frameDesc = getArguments().getParcelableArrayList("frameDesc");
        }
        initFindView();

        return view;
    }

    //初始化控件
    private void initFindView() {
        // Wraps this dialog so bt_go is handled in onCheckDoubleClick rather than onClick.
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        Button mBtGo = (Button) view.findViewById(R.id.bt_go);
        mLvMoneyDialog = (ListView) view.findViewById(R.id.lv_money_dialog);
        mBtGo.setOnClickListener(listener);

        mLvMoneyDialog.setAdapter(new MyListAdapter(frameDesc));
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.bt_go:
                // Dismisses first; the RxBus event is then posted for whatever subscribes to
                // "shopNewYearDialog".
                dismiss();
                RxBus.getDefault().post("shopNewYearDialog");
                break;
        }
    }

    /**
     * Renders one TextView row per FrameDescBean, holding the list passed to its constructor.
     */
    class MyListAdapter extends BaseAdapter {

        List<NewUserBean.DataBean.FrameDescBean> frameDesc;

        MyListAdapter(List<NewUserBean.DataBean.FrameDescBean> frameDesc) {
            this.frameDesc = frameDesc;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so getItem and getView are never asked for a
            // position in that case.
            return frameDesc != null ? frameDesc.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return frameDesc.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolder viewHolder;
            // New rows are inflated and their TextView cached in a ViewHolder tag; recycled rows
            // reuse the tag and skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_money_tocoin, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_money_tocoin = (TextView) convertView.findViewById(R.id.tv_money_tocoin);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_money_tocoin.setText(frameDesc.get(position).getContent());
            // Type 2 rows are centered and all others left-aligned; both branches set gravity
            // because a recycled row keeps the alignment of the row it last showed.
            if (frameDesc.get(position).getType() == 2) {
                viewHolder.tv_money_tocoin.setGravity(Gravity.CENTER);
            } else {
                viewHolder.tv_money_tocoin.setGravity(Gravity.LEFT);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_money_tocoin;
        }

    }
}
