/*
 * Shows the user's coupon screen, where a help-desk row and a title-bar rules button each open a
 * web page. The two page URLs come from the starting intent, which goShopCoupons builds; a tap
 * does nothing if its URL is missing.
 */
package com.telnono.quanmin.app.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.activity.FoundWebViewActivity;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.widget.CheckDoubleClickListener;
import com.telnono.quanmin.app.ui.widget.OnCheckDoubleClick;

/**
 * ================================================
 * 优惠券
 * <p>
 * ================================================
 */
public class ShopCouponsActivity extends BaseActivity implements OnCheckDoubleClick {

    private RelativeLayout mRlService;
    private String serviceUrl;//客服
    private String explainUrl;//说明

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_coupons);
        setTitle("我的优惠券");
        // The right-hand title text appears as the tv_right view, whose taps reach fClick.
        mTitle.setRightText("使用规则");
        initFindView();

        // Either URL stays null if the caller did not supply it, and the matching tap then does
        // nothing.
        Intent intent = getIntent();
        if (intent != null) {
            serviceUrl = intent.getStringExtra("serviceUrl");
            explainUrl = intent.getStringExtra("explainUrl");
        }
    }

    private void initFindView() {
        CheckDoubleClickListener listener = new CheckDoubleClickListener(this);
        mRlService = (RelativeLayout) findViewById(R.id.rl_service);
        mRlService.setOnClickListener(listener);

    }

    /**
     * Starts this screen with both URLs stored under the extra keys that onCreate reads.
     */
    public static void goShopCoupons(Context context, String serviceUrl, String explainUrl) {
        Intent in = new Intent(context, ShopCouponsActivity.class);
        in.putExtra("serviceUrl", serviceUrl);
        in.putExtra("explainUrl", explainUrl);
        context.startActivity(in);
    }

    @Override
    public void fClick(int id) {
        // The base class handles its own title-bar clicks first; this override adds only the rules
        // button.
        super.fClick(id);
        switch (id) {
            case R.id.tv_right:
                if (explainUrl != null) {
                    FoundWebViewActivity.goFoundWebView(mContext, explainUrl, "");
                }
                break;
        }
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.rl_service:
                if (serviceUrl != null) {
                    // The help-desk page is opened with an empty second argument.
                    FoundWebViewActivity.goFoundWebView(mContext, serviceUrl, "");
                }
                break;
        }
    }
}
