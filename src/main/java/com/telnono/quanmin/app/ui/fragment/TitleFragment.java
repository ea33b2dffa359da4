/*
 * Reusable title bar that inflates comm_title_fragment, looks up its left, center, right-image,
 * right-text, refresh and change views and sends their clicks to this fragment. Hosts customise
 * text, images and visibility through the setters, which use the view fields directly and so work
 * only after onCreateView has run.
 */
package com.telnono.quanmin.app.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnono.quanmin.app.R;
import com.telnono.quanmin.app.ui.base.BaseFragment;

/**
 * 标题栏
 */
public class TitleFragment extends BaseFragment {
    private TextView title_center;
    private ImageView title_right;
    private TextView tv_right;
    private TextView title_left;
    private ImageView title_refresh;
    private TextView title_change;
    private View v;
    private ImageView mRedPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a recreated view keeps its earlier text and
        // visibility; the lookups and listeners are redone each time.
        if (v == null) {
            v = inflater.inflate(R.layout.comm_title_fragment, container, false);
        }
        title_center = (TextView) v.findViewById(R.id.title_center);
        title_right = (ImageView) v.findViewById(R.id.title_right);
        tv_right = (TextView) v.findViewById(R.id.tv_right);
        mRedPoint = (ImageView) v.findViewById(R.id.iv_red_point);
        title_left = (TextView) v.findViewById(R.id.title_left);
        title_refresh = (ImageView) v.findViewById(R.id.title_refresh);
        title_change = (TextView) v.findViewById(R.id.title_change);
        // Every clickable part reports to the same onClick this fragment inherits.
        title_left.setOnClickListener(this);
        title_refresh.setOnClickListener(this);
        title_change.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_center.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        return v;
    }

    public void setRightTextColor(int color) {
        tv_right.setTextColor(color);
    }

    public void setTitle(String title) {
        title_center.setText(title);
    }

    public String getTitleStr() {
        // Returns an empty string before onCreateView, where getTitle would throw.
        return title_center != null ? title_center.getText().toString() : "";
    }

    public String getTitle() {
        return title_center.getText().toString();
    }

    public void setCenterImg(int i) {
        Drawable nav_up = getResources().getDrawable(i);
        // setCompoundDrawables draws with the bounds set here, not intrinsic ones, so the bounds
        // must be set first.
        nav_up.setBounds(0, 5, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        title_center.setCompoundDrawables(null, null, nav_up, null);
    }

    public void setLeftImg(int i) {
        Drawable nav_up = getResources().getDrawable(i);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        title_left.setCompoundDrawables(nav_up, null, null, null);
    }

    public void setLeftText(String text) {
        title_left.setText(text);
    }


    public void setRefreshImg(int i) {
        title_refresh.setVisibility(View.VISIBLE);
        title_refresh.setImageResource(i);
    }

    public void setChangeText(String text) {
        title_change.setVisibility(View.VISIBLE);
        title_change.setText(text);
    }


    public void setLeftGone() {
        title_left.setVisibility(View.GONE);
    }

    /**
     * Same effect as setLeftGone.
     */
    public void setLeftImageInVisable() {
        title_left.setVisibility(View.GONE);
    }

    public void setLeftImageVisibility(int state) {
        title_left.setVisibility(state);
    }

    public void setRightImage(int image) {
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(image);
    }

    public void setRightImgGone() {
        title_right.setVisibility(View.GONE);
    }

    public void setRightbuttonVisiable(int view) {
        title_right.setVisibility(view);
    }

    /**
     * Same effect as setRightImage.
     */
    public void setrightTitleImage(int imageResource) {
        setRightbuttonVisiable(View.VISIBLE);
        title_right.setImageResource(imageResource);
    }

    public void setTitleWhitStyle(){
        // getView is null before onCreateView, so this must be called after the view exists.
        getView().setBackgroundColor(Color.WHITE);
        // The intrinsic-bounds variant needs no setBounds call.
        title_left.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.reservation_back),null,null,null);
        title_center.setTextColor(getResources().getColor(R.color.tvBlack));
    }

    public void setRightText(String text) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
    }

    public void setRightTitleEnable(boolean enable) {
        tv_right.setEnabled(enable);
    }

    public void setRightTvVisible(int state) {
        tv_right.setVisibility(state);
    }

    public void setrightTitle(String title, int resId) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(title);
        // getResources needs the fragment attached; when it is not, the text still shows but no
        // icon is set.
        if (isAdded()) {
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(5, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_right.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public void setRightRedPointVisibility(int visibility) {
        mRedPoint.setVisibility(visibility);
    }
}
