/*
 * Opens the shop screen: sets its layout and title, then places a new ShopNewFragment into the
 * fra_task container, which supplies all the content.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.ShopNewFragment;

public class ShopActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_new);
        setTitle("商城");
        showFragment(ShopNewFragment.newInstance(), R.id.fra_task);
    }
}
