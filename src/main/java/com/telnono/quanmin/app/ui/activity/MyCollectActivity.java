/*
 * Reads every stored collect into two lists kept in step, collects for the table rows with their
 * times and beans for the adapter rows, skipping any row without an article. The title button
 * toggles the adapter's flage edit mode; ticks live on each TitleBean's isCheck, and
 * OnClickCallBack recounts them to label the delete button. Deleting passes each ticked article
 * with its collect time to FunctionManage and then removes the same objects from both lists here.
 */
package com.telnono.quanmin.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Collect;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.server.bean.DelCollectHistory;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.ui.FunctionManage;
import com.telnono.quanmin.app.ui.adapter.SearchNewsListAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: the collected articles as the app keeps them (the Collect table, filled by collecting
 * and, on sign-in, by Collect/syncCollect), listed like the feed. "编辑" turns on ticking; "删除"
 * removes the ticked ones through FunctionManage.deleteSelectCollect (Collect/put and the table).
 */
public class MyCollectActivity extends BaseActivity implements SearchNewsListAdapter.OnClickCallBack {

    private SearchNewsListAdapter adapter;
    /**
     * One entry per shown row, in load order; onClick takes each ticked article's collect time
     * from here.
     */
    private final List<Collect> collects = new ArrayList<>();
    /**
     * The list given to the adapter; the tick count and the edit-mode reset walk it as the shown
     * rows.
     */
    private final List<TitleBean> beans = new ArrayList<>();
    /**
     * Bar holding the delete button, shown only in edit mode.
     */
    private View mLlControl;
    private TextView mTvDel;
    private TextView mTvNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        setTitle("我的收藏");
        load();
    }

    @Override
    public void initView() {
        ListView listView = (ListView) findViewById(R.id.listview);
        mLlControl = findViewById(R.id.ll_control_cb);
        mTvDel = (TextView) findViewById(R.id.tv_del_cb);
        mTvNone = (TextView) findViewById(R.id.tv_none_history);
        mTvDel.setOnClickListener(this);
        adapter = new SearchNewsListAdapter(this, beans, "gone");
        adapter.setOnClickCallBack(this);
        listView.setAdapter(adapter);
    }

    /**
     * Clears both lists before reading so a reload never doubles rows.
     */
    private void load() {
        collects.clear();
        adapter.clear();
        for (Collect collect : DBManager.getInstance(mContext).getDaoSession().getCollectDao().loadAll()) {
            // Rows whose article is null are left out of both lists, keeping collects and the
            // adapter rows one to one.
            if (collect.getBean() != null) {
                collects.add(collect);
                adapter.add(collect.getBean());
            }
        }
        mTvNone.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        // With rows, the title button shows the action for the current mode; with none it is
        // hidden, so edit mode can't be entered on an empty list.
        if (adapter.getCount() > 0) {
            mTitle.setRightText(adapter.flage ? "取消" : "编辑");
        } else {
            mTitle.setRightTvVisible(View.GONE);
        }
    }

    @Override
    public void fClick(int id) {
        super.fClick(id);
        if (id == R.id.tv_right) {
            // Toggling mode clears every tick, so entering edit mode starts from zero, and the
            // recount below resets the delete label to plain "删除".
            adapter.flage = !adapter.flage;
            for (TitleBean bean : beans) {
                bean.isCheck = false;
            }
            mTitle.setRightText(adapter.flage ? "取消" : "编辑");
            mLlControl.setVisibility(adapter.flage ? View.VISIBLE : View.GONE);
            OnClickCallBack(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_del_cb) {
            List<DelCollectHistory> selected = new ArrayList<>();
            for (Collect collect : collects) {
                // Builds one delete entry per ticked row, pairing the article with the time it was
                // collected.
                if (collect.getBean().isCheck) {
                    DelCollectHistory del = new DelCollectHistory();
                    del.setTime(collect.getTime());
                    del.setBean(collect.getBean());
                    selected.add(del);
                }
            }
            // Nothing ticked means no request, and the screen stays in edit mode.
            if (selected.size() > 0) {
                FunctionManage.deleteSelectCollect(mContext, selected);
                adapter.flage = false;
                mLlControl.setVisibility(View.GONE);
                for (DelCollectHistory del : selected) {
                    // Matched by identity against the bean objects load put in both lists; walking
                    // backwards keeps the indexes valid while removing.
                    for (int i = collects.size() - 1; i >= 0; i--) {
                        if (collects.get(i).getBean() == del.getBean()) {
                            collects.remove(i);
                        }
                    }
                    adapter.remove(del.getBean());
                }
                // Recount after removal: no ticks remain, so the button goes back to plain "删除" in
                // grey.
                OnClickCallBack(true);
                mTvNone.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                mTitle.setRightText("编辑");
            }
        }
    }

    /**
     * The delete button counts the ticked rows: "删除(3)" in red, plain "删除" for none.
     */
    @Override
    public boolean OnClickCallBack(boolean flage) {
        int chose = 0;
        for (TitleBean bean : beans) {
            if (bean.isCheck) {
                chose++;
            }
        }
        if (chose == 0) {
            mTvDel.setText("删除");
            mTvDel.setTextColor(Color.parseColor("#676767"));
        } else {
            mTvDel.setText("删除(" + chose + ")");
            mTvDel.setTextColor(getResources().getColor(R.color.tvRed));
        }
        return false;
    }
}
