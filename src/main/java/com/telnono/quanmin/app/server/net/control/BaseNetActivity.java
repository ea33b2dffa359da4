package com.telnono.quanmin.app.server.net.control;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.telnono.quanmin.app.utils.ToolsUtils;

/**
 * Parent of BaseActivity: holds the screen as mContext for the requests and dialogs it starts. A
 * screen closes on a swipe to the right that starts at its left edge, unless it turns that off.
 */
public class BaseNetActivity extends AppCompatActivity {
    public Context mContext;
    private boolean mSwipeBackEnable = true;
    private float mSensitivity = 0.2f;
    private float mDownX = -1;
    private float mDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    /**
     * The higher the sensitivity (0 to 1), the wider the left edge a swipe
     * may start from.
     */
    public void setSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeBackEnable && mSensitivity > 0) {
            int width = getResources().getDisplayMetrics().widthPixels;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = ev.getX() <= width * mSensitivity / 2 ? ev.getX() : -1;
                    mDownY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - mDownX;
                    if (mDownX >= 0 && dx > width / 3f && dx > 2 * Math.abs(ev.getY() - mDownY)) {
                        mDownX = -1;
                        onBackPressed();
                        return true;
                    }
                    mDownX = -1;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Hides the soft keyboard, if a view of this screen has it.
     */
    public void hideSoftInputFromWindow() {
        ToolsUtils.hideSoftInputFromWindow(this);
    }
}
