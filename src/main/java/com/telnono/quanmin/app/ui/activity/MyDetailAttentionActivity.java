/*
 * Shows the stored follows with a plain ArrayAdapter whose getView fills each row with the
 * author's alias and head image, reusing recycled row views. Each row carries an Attention entity,
 * and a tap sends that entity's mediaId to MediaHomePageActivity.startHomePageActivity.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.db.Attention;
import com.telnono.quanmin.app.db.DBManager;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.img.CircleImageView;

import java.util.ArrayList;

/**
 * 我的关注: the authors the user follows, as the app keeps them (the Attention table, which a
 * sign-in fills from the server through Follow/syncFollow). A tapped author opens the author's
 * home page. The list is read again whenever the screen comes back, so a follow ended on the home
 * page drops out.
 */
public class MyDetailAttentionActivity extends BaseActivity {

    /**
     * Starts empty; onResume fills it from the table.
     */
    private ArrayAdapter<Attention> adapter;
    private TextView mTvNone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        setTitle("我的关注");
    }

    @Override
    public void initView() {
        ListView listView = (ListView) findViewById(R.id.listview);
        mTvNone = (TextView) findViewById(R.id.tv_none);
        adapter = new ArrayAdapter<Attention>(this, R.layout.item_my_attention, new ArrayList<Attention>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates only when no recycled view is given, then always rebinds text and image
                // so a reused row shows its new author.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_my_attention, parent, false);
                }
                Attention attention = getItem(position);
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(attention.getAlias());
                // Glide shows the launcher icon until the head image has loaded.
                Glide.with(mContext).load(attention.getHeadimg()).placeholder(R.drawable.ic_launcher)
                        .into((CircleImageView) convertView.findViewById(R.id.iv_user_icon));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaHomePageActivity.startHomePageActivity(mContext, adapter.getItem(position).getMediaId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps each return to the screen from adding the whole table again beneath
        // the old rows.
        adapter.clear();
        adapter.addAll(DBManager.getInstance(mContext).getDaoSession().getAttentionDao().loadAll());
        // An empty table shows the tv_none text instead of the list.
        mTvNone.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
