/*
 * Turns each notice of the reply into a two-string map and shows them in a stock two-line list row
 * through SimpleAdapter, content on the first line and the formatted time on the second. rows is
 * shared with the adapter and refilled in place on every successful reply.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.utils.DateUtil;
import com.telnono.quanmin.app.utils.NetWorkUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统消息: the message centre's system row opened, the notices of Systemnotify/get, each with its
 * content and time (Unix seconds, as the message centre shows them).
 */
public class OffInformationActivity extends BaseActivity {

    /**
     * Each map holds exactly the keys content and time, the names the adapter's from array binds
     * to text1 and text2.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView mTvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_information);
        setTitle("系统消息");
        ListView mLvOffInformation = (ListView) findViewById(R.id.lv_off_information);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        adapter = new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"content", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        mLvOffInformation.setAdapter(adapter);
        initGetData();
    }

    private void initGetData() {
        // Requested once, on create, with no paging.
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getMessageUrl() + Constant.SYSTEM_INFORMATION);
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    // Cleared first so the reply replaces the list; a missing data array leaves it
                    // empty and the no-data text visible.
                    rows.clear();
                    JSONArray data = sr.bodyData.optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        // An entry that is not a JSON object throws here and is handled by the
                        // catch below.
                        JSONObject item = data.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        row.put("content", item.optString("content"));
                        // Missing fields come through optString as empty strings; the time goes
                        // through DateUtil.DatetimeDisplay for display.
                        row.put("time", DateUtil.DatetimeDisplay(item.optString("time")));
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                    mTvNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // On refusal the server's message is shown and the old rows stay.
                    NetWorkUtils.showToastTips(mContext, sr.bodyData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }
}
