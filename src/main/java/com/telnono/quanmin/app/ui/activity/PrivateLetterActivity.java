/*
 * Lists the user's private letters and sends new ones. onCreate binds a SimpleAdapter to rows,
 * then initGetData fetches the list; each successful fetch clears rows, refills it from the
 * reply's "data" array and notifies the adapter. sendLetter posts the text and, on success, clears
 * the box, hides the keyboard and fetches the whole list again, so new letters appear only through
 * that reload and never by a local append. rows is the one list shared by the adapter and both
 * callbacks.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.Constant;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.NToast;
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
 * 私信: the user's letters of Chat/getlist/, each with its content and time (Unix seconds); a letter
 * written below goes to Chat/post/ as "content", and the list is loaded again.
 */
public class PrivateLetterActivity extends BaseActivity {

    /**
     * The adapter keeps this very list, so refreshes must clear and refill it in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView mTvNoData;
    private EditText mEtLetter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_letter);
        setTitle("私信");
        ListView mLvLetter = (ListView) findViewById(R.id.lv_private_letter);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
        mEtLetter = (EditText) findViewById(R.id.et_letter);
        findViewById(R.id.bt_send).setOnClickListener(this);
        // Each row map feeds "content" into text1 and "time" into text2 of the platform's two-line
        // item layout.
        adapter = new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"content", "time"}, new int[]{android.R.id.text1, android.R.id.text2});
        mLvLetter.setAdapter(adapter);
        initGetData();
    }

    private void initGetData() {
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getMessageUrl() + Constant.CHAT_GETLIST);
        sc.serverListener = sr -> {
            try {
                if (sr.isContinue) {
                    // rows is cleared only when the request succeeds, so a failed reload keeps the
                    // letters already shown.
                    rows.clear();
                    JSONArray data = sr.bodyData.optJSONArray("data");
                    // A missing "data" array runs the loop zero times, which leaves rows empty and
                    // shows the no-data text.
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONObject item = data.getJSONObject(i);
                        Map<String, String> row = new HashMap<>();
                        row.put("content", item.optString("content"));
                        // optString gives an empty string for a missing field, and that string is
                        // what DateUtil.DatetimeDisplay receives.
                        row.put("time", DateUtil.DatetimeDisplay(item.optString("time")));
                        rows.add(row);
                    }
                    adapter.notifyDataSetChanged();
                    // Set after the adapter is notified and based on the rows just built.
                    mTvNoData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    NetWorkUtils.showToastTips(mContext, sr.bodyData);
                }
            } catch (Exception e) {
                // A malformed item ends the loop here; the exception is logged and reported to
                // Umeng analytics.
                e.printStackTrace();
                MobclickAgent.reportError(mContext, e);
            }
        };
        sc.startVolley();
    }

    private void sendLetter(String content) {
        // The text goes as one "content" key/value pair of the POST.
        ServerControl sc = new ServerControl(Request.Method.POST, TopAction.getMessageUrl() + Constant.CHAT_POST, "content", content);
        sc.serverListener = sr -> {
            if (sr.isContinue) {
                // The box is cleared only after the server accepts the letter; on failure the
                // typed text stays for another try.
                mEtLetter.setText("");
                hideSoftInputFromWindow();
                initGetData();
            } else {
                NetWorkUtils.showToastTips(mContext, sr.bodyData);
            }
        };
        sc.startVolley();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_send) {
            // Trimmed, so a letter of only spaces counts as empty and is not sent.
            String content = mEtLetter.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                NToast.shortToast(mContext, "请输入私信内容");
            } else {
                sendLetter(content);
            }
        }
    }
}
