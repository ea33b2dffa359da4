package com.telnono.quanmin.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * A bar over a list that slides in with a short message ("网络不可用", "将为你减少此类内容") and
 * slides away again after two seconds. isShowing is true while the message is up.
 */
public class TipView extends TextView {
    static final long SHOW_TIME = 2000;
    private static final long SLIDE_TIME = 300;

    public boolean isShowing;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            TranslateAnimation out = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
            out.setDuration(SLIDE_TIME);
            startAnimation(out);
            setVisibility(GONE);
            isShowing = false;
        }
    };

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    /**
     * Shows text over the list for two seconds; a new message restarts the time.
     */
    public void show(View list, String text) {
        removeCallbacks(hide);
        setText(text);
        setVisibility(VISIBLE);
        isShowing = true;
        TranslateAnimation in = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(SLIDE_TIME);
        startAnimation(in);
        postDelayed(hide, SHOW_TIME);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            isShowing = false;
        }
    }
}
