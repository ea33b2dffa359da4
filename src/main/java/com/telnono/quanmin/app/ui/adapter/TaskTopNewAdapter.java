/*
 * Binds a two-level task list: each outer ListView row is a task group with a title header and a
 * nested MyListView of its tasks. Open state lives in the beans, not the views: a group is open
 * while its status is "1", and a task's detail panel is open while its description_state is "1".
 * Tapping a header or a task row flips that flag and calls notifyDataSetChanged, so the next
 * getView pass redraws from the new state. Each outer bind builds a fresh NewItemTaskAdapter over
 * the group's lista list, whose buttons pass the task's jump data to the listener set through
 * setUserItemOnClick.
 */
package com.telnono.quanmin.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.bean.TaskTopNewBean;
import com.telnono.quanmin.app.ui.widget.BarPercentView;
import com.telnono.quanmin.app.ui.widget.MyListView;

import java.util.List;

public class TaskTopNewAdapter extends BaseAdapter {
    Context mContext;
    /**
     * The caller's list is kept by reference and getCount reads its size on each call, so changes
     * made to it show after notifyDataSetChanged.
     */
    List<TaskTopNewBean.DataBean> taskBeanData;


    public TaskTopNewAdapter(Context context, List<TaskTopNewBean.DataBean> dataBean) {
        this.mContext = context;
        this.taskBeanData = dataBean;
    }

    @Override
    public int getCount() {
        return taskBeanData.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a newly inflated row runs the findViewById lookups. A recycled row gets its holder
        // back from the tag set here, so every view a bind touches must be cached in ViewHolder.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_task_top_new, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvTaskTitle = (TextView) view.findViewById(R.id.tv_task_title);
            viewHolder.mItemLv = (MyListView) view.findViewById(R.id.item_task_lv);
            viewHolder.mIvTaskTitle = (ImageView) view.findViewById(R.id.iv_task_title);
            viewHolder.mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mTvTaskTitle.setText(taskBeanData.get(i).getTitlea());
        // Status "1" shows the task_down icon and the nested list. Any other value shows task_top
        // and hides the list with GONE so it takes no space. A null status throws here, outside
        // any try.
        if (taskBeanData.get(i).getStatus().equals("1")) {
            viewHolder.mIvTaskTitle.setBackgroundResource(R.drawable.task_down);
            viewHolder.mItemLv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvTaskTitle.setBackgroundResource(R.drawable.task_top);
            viewHolder.mItemLv.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind, so the captured position i always matches the
        // group this row now shows. Flipping the bean's status, not the view, keeps the state when
        // the row is recycled or scrolled away.
        viewHolder.mRlTitle.setOnClickListener(v -> {
            if (taskBeanData.get(i).getStatus().equals("1")) {
                taskBeanData.get(i).setStatus("0");
            } else {
                taskBeanData.get(i).setStatus("1");
            }
            notifyDataSetChanged();
        });

        // A recycled row still holds the previous group's nested adapter, so a new one is set on
        // every bind. It is created even while the list is collapsed.
        NewItemTaskAdapter adapter = new NewItemTaskAdapter(taskBeanData.get(i).getLista());
        viewHolder.mItemLv.setAdapter(adapter);
        return view;
    }

    /**
     * Read by the inner adapter's button listener at tap time, not at bind time, so a listener set
     * after rows are bound still receives taps. While it is null, taps do nothing.
     */
    UserItemOnClick userItemOnClick;

    /**
     * Receives the tapped task's jump_type, jump_url, id and jump_explain, in that order.
     */
    public interface UserItemOnClick {
        void userItemOnClick(String type, String url, String id, String explain);
    }

    class ViewHolder {
        TextView mTvTaskTitle;
        RelativeLayout mRlTitle;
        MyListView mItemLv;
        ImageView mIvTaskTitle;
    }


    /**
     * As an inner, non-static class it uses the outer mContext and userItemOnClick. Its own
     * notifyDataSetChanged refreshes only the nested list it is set on.
     */
    class NewItemTaskAdapter extends BaseAdapter {
        List<TaskTopNewBean.DataBean.ListaBean> listItem;

        NewItemTaskAdapter(List<TaskTopNewBean.DataBean.ListaBean> listaBeans) {
            this.listItem = listaBeans;
        }

        @Override
        public int getCount() {
            return listItem.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHolder itemViewHolder;
            if (view == null) {
                view = View.inflate(mContext, R.layout.item_task_top_new_listivew, null);
                itemViewHolder = new ItemViewHolder();
                itemViewHolder.tv_task_item_title = (TextView) view.findViewById(R.id.tv_task_item_title);
                itemViewHolder.tv_item_explain = (TextView) view.findViewById(R.id.tv_item_explain);
                itemViewHolder.iv_item_close = (ImageView) view.findViewById(R.id.iv_item_close);
                itemViewHolder.tv_item_detail = (TextView) view.findViewById(R.id.tv_item_detail);
                itemViewHolder.mBtSure = (Button) view.findViewById(R.id.bt_sure);
                itemViewHolder.mlLItem = (LinearLayout) view.findViewById(R.id.ll_item);
                itemViewHolder.mLlItemIsShow = (LinearLayout) view.findViewById(R.id.ll_item_is_show);
                itemViewHolder.mViewLine = view.findViewById(R.id.view_line);
                itemViewHolder.line_task = view.findViewById(R.id.line_task);
                itemViewHolder.mProgress = (BarPercentView) view.findViewById(R.id.progress);
                itemViewHolder.mIvTaskHot = (ImageView) view.findViewById(R.id.iv_task_hot);
                itemViewHolder.mIvItemMoney = (ImageView) view.findViewById(R.id.iv_item_money);
                itemViewHolder.mIvIsOver = (ImageView) view.findViewById(R.id.iv_is_over);
                itemViewHolder.mTvProgress = (TextView) view.findViewById(R.id.tv_progress);
                itemViewHolder.mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_progress);
                itemViewHolder.mViewPlaceholder = view.findViewById(R.id.view_placeholder);
                view.setTag(itemViewHolder);
            } else {
                itemViewHolder = (ItemViewHolder) view.getTag();
            }

            // All binding is inside this try. A null field or a non-numeric progress value is
            // printed and skipped. The row's texts are then rebound from the current item and
            // its tap actions are cleared.
            try {
                // Jump type "3" shows the over marker, hides the tip text and coin icon, and gives
                // the button the over background. The tip_state and tip checks below only run for
                // other types.
                if (listItem.get(i).getJump_type().equals("3")) {
                    itemViewHolder.mIvIsOver.setVisibility(View.VISIBLE);
                    itemViewHolder.tv_item_explain.setVisibility(View.GONE);
                    itemViewHolder.mIvItemMoney.setVisibility(View.GONE);
                    itemViewHolder.mBtSure.setBackground(mContext.getResources().getDrawable(R.drawable.iv_task_bt_over_bg));
                } else {
                    itemViewHolder.mIvIsOver.setVisibility(View.GONE);
                    itemViewHolder.mBtSure.setBackground(mContext.getResources().getDrawable(R.drawable.disciple_no));
                    // Tip state "0" hides the coin, "1" shows the red coin, and any other value
                    // shows the second coin image.
                    if (listItem.get(i).getTip_state().equals("0")) {
                        itemViewHolder.mIvItemMoney.setVisibility(View.GONE);
                    } else if (listItem.get(i).getTip_state().equals("1")) {
                        itemViewHolder.mIvItemMoney.setVisibility(View.VISIBLE);
                        itemViewHolder.mIvItemMoney.setBackground(mContext.getResources().getDrawable(R.drawable.task_coin_red_bg));
                    } else {
                        itemViewHolder.mIvItemMoney.setVisibility(View.VISIBLE);
                        itemViewHolder.mIvItemMoney.setBackground(mContext.getResources().getDrawable(R.drawable.iv_task_coin2));
                    }
                    if (listItem.get(i).getTip() == null || TextUtils.isEmpty(listItem.get(i).getTip())) {
                        itemViewHolder.tv_item_explain.setVisibility(View.GONE);
                    } else {
                        itemViewHolder.tv_item_explain.setVisibility(View.VISIBLE);
                        itemViewHolder.tv_item_explain.setText(listItem.get(i).getTip());
                    }
                }

                // A b_max of "0" swaps the progress bar for the placeholder view. Otherwise b_min
                // "3" and b_max "10" show "3/10" and pass 3.0f and 10.0f to the bar.
                if (listItem.get(i).getB_max().equals("0")) {
                    itemViewHolder.mRlProgress.setVisibility(View.GONE);
                    itemViewHolder.mViewPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.mRlProgress.setVisibility(View.VISIBLE);
                    itemViewHolder.mViewPlaceholder.setVisibility(View.GONE);
                    itemViewHolder.mTvProgress.setText(listItem.get(i).getB_min() + "/" + listItem.get(i).getB_max());
                    itemViewHolder.mProgress.setPercentage(Float.parseFloat(listItem.get(i).getB_min()), Float.parseFloat(listItem.get(i).getB_max()));
                }

                if (listItem.get(i).getHot().equals("1")) {
                    itemViewHolder.mIvTaskHot.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.mIvTaskHot.setVisibility(View.GONE);
                }
                itemViewHolder.tv_task_item_title.setText(listItem.get(i).getTitle());


                itemViewHolder.tv_item_detail.setText(listItem.get(i).getDescription());
                itemViewHolder.mBtSure.setText(listItem.get(i).getJump_desc());
                // The last row shows line_task in place of the mViewLine divider. The description
                // check below may then hide either line again, so these two steps must keep this
                // order.
                if (i == listItem.size() - 1) {
                    itemViewHolder.line_task.setVisibility(View.VISIBLE);
                    itemViewHolder.mViewLine.setVisibility(View.GONE);
                } else {
                    itemViewHolder.line_task.setVisibility(View.GONE);
                    itemViewHolder.mViewLine.setVisibility(View.VISIBLE);
                }
                // Traced out: an open last row hides both lines, a closed last row keeps only
                // line_task, an open other row hides both, and a closed other row keeps only
                // mViewLine.
                if (listItem.get(i).getDescription_state().equals("1")) {
                    itemViewHolder.iv_item_close.setBackgroundResource(R.drawable.task_down);
                    itemViewHolder.mLlItemIsShow.setVisibility(View.VISIBLE);
                    itemViewHolder.mViewLine.setVisibility(View.GONE);
                    if (i == listItem.size() - 1) {
                        itemViewHolder.line_task.setVisibility(View.GONE);
                    }
                } else {
                    itemViewHolder.iv_item_close.setBackgroundResource(R.drawable.task_top);
                    itemViewHolder.mLlItemIsShow.setVisibility(View.GONE);
                    itemViewHolder.mViewLine.setVisibility(View.VISIBLE);
                    if (i == listItem.size() - 1) {
                        itemViewHolder.mViewLine.setVisibility(View.GONE);
                    }
                }
                // Flips description_state on the bean and refreshes this nested list only; the
                // outer list is not notified.
                itemViewHolder.mlLItem.setOnClickListener(v -> {
                    if (listItem.get(i).getDescription_state().equals("1")) {
                        listItem.get(i).setDescription_state("0");
                    } else {
                        listItem.get(i).setDescription_state("1");
                    }
                    notifyDataSetChanged();
                });
                // Reads the bean at tap time through the captured position, which stays correct
                // because listeners are replaced on every bind.
                itemViewHolder.mBtSure.setOnClickListener(v -> {
                    if (userItemOnClick != null) {
                        userItemOnClick.userItemOnClick(listItem.get(i).getJump_type(), listItem.get(i).getJump_url(), listItem.get(i).getId(), listItem.get(i).getJump_explain());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                itemViewHolder.mBtSure.setOnClickListener(null);
                itemViewHolder.mlLItem.setOnClickListener(null);
                TaskTopNewBean.DataBean.ListaBean item = listItem.get(i);
                itemViewHolder.tv_task_item_title.setText(item != null ? item.getTitle() : null);
                itemViewHolder.tv_item_detail.setText(item != null ? item.getDescription() : null);
                itemViewHolder.mBtSure.setText(item != null ? item.getJump_desc() : null);
            }
            return view;
        }

        class ItemViewHolder {
            TextView tv_task_item_title;
            TextView tv_item_explain, mTvProgress;
            ImageView iv_item_close;
            ImageView mIvItemMoney, mIvIsOver, mIvTaskHot;
            LinearLayout mlLItem, mLlItemIsShow;
            TextView tv_item_detail;
            Button mBtSure;
            View mViewLine, line_task, mViewPlaceholder;
            RelativeLayout mRlProgress;
            BarPercentView mProgress;
        }
    }


    public void setUserItemOnClick(UserItemOnClick userItemOnClick) {
        this.userItemOnClick = userItemOnClick;
    }
}
