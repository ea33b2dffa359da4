/*
 * onCreate starts the request for the story at once. The answer's data.newsinfo is parsed into a
 * TitleBean: its title fills the header, and its picture list, when present, goes to showImages.
 * showImages installs the pager adapter and keeps the counter in step with the page shown. A
 * refused request or a missing newsinfo leaves the screen empty, with only the back button doing
 * anything.
 */
package com.telnono.quanmin.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.server.TopAction;
import com.telnono.quanmin.app.server.bean.TitleBean;
import com.telnono.quanmin.app.server.net.control.ServerControl;
import com.telnono.quanmin.app.server.net.control.ServerResult;
import com.telnono.quanmin.app.ui.adapter.ImageBrowserAdapter;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.List;

/**
 * A picture story ("imgId"): its pictures from view/info/id/<id>/ (the CDN while the content
 * server is the live one, as the video screen reads it), one a page, with its title and the
 * counter "2/5".
 */
public class ImagePagerActivity extends BaseActivity {

    /**
     * The extras are the ones the push receiver also sets: "imgId", "quoTa", "request_id".
     */
    public static void startImagePagerActivity(Context context, String quoTa, String imgId, String request_id) {
        Intent in = new Intent(context, ImagePagerActivity.class);
        in.putExtra("imgId", imgId);
        in.putExtra("quoTa", quoTa);
        in.putExtra("request_id", request_id);
        context.startActivity(in);
    }

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        getImages(getIntent().getStringExtra("imgId"));
    }

    @Override
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_image_browser);
        mTvIndex = (TextView) findViewById(R.id.tv_image_index);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void getImages(String id) {
        // The content URL is compared by equality with the two flag values. When it equals either
        // one, for example FLAG_CONTENT_TEST, the request goes to the CDN; any other value is used
        // directly as the base.
        String base = TopAction.getContentUrl().equals(TopAction.FLAG_CONTENT) || TopAction.getContentUrl().equals(TopAction.FLAG_CONTENT_TEST)
                ? TopAction.getCdnUrl() : TopAction.getContentUrl();
        // The id goes into the path unchanged, so a missing extra puts "null" into the path.
        ServerControl sc = new ServerControl(Request.Method.GET, base + "view/info/id/" + id + "/");
        sc.serverListener = new ServerControl.ServerListener() {
            @Override
            public void serverFinish(ServerResult sr) {
                try {
                    // A refused request is handled like a response without data; in both cases the
                    // screen stays as it was.
                    JSONObject data = sr.isContinue ? sr.bodyData.optJSONObject("data") : null;
                    if (data != null && data.optJSONObject("newsinfo") != null) {
                        TitleBean bean = JSON.parseObject(data.optJSONObject("newsinfo").toString(), TitleBean.class);
                        mTvTitle.setText(bean.getTitle());
                        // A story without a picture list still gets its title.
                        if (bean.getImgsrc() != null) {
                            showImages(bean.getImgsrc());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.reportError(mContext, e);
                }
            }
        };
        sc.startVolley();
    }

    private void showImages(final List<String> images) {
        mViewPager.setAdapter(new ImageBrowserAdapter(this, images));
        // The counter starts at the first page; an empty list clears it instead of showing "1/0".
        mTvIndex.setText(images.isEmpty() ? "" : "1/" + images.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so position 2 of five pictures shows "3/5".
                mTvIndex.setText((position + 1) + "/" + images.size());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
