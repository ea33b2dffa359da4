/*
 * Shows a screen titled 高价任务 holding one ArticleListFragment created with "1001" and "精选"; the
 * page bridge's "YZ_UMToListDz" action opens it.
 */
package com.telnono.quanmin.app.ui.activity;

import android.os.Bundle;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseActivity;
import com.telnono.quanmin.app.ui.fragment.ArticleListFragment;

public class HighShareArticleActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_share_article);
        setTitle("高价任务");
        showFragment(ArticleListFragment.newInstance("1001", "精选"), R.id.fra_high_share);
    }


}
