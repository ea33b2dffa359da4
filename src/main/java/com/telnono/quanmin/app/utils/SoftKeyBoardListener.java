/*
 * Detects the soft keyboard by checking the window's visible frame height on every global layout
 * against a remembered baseline. A drop beyond the threshold reports a show, and a rise beyond it
 * reports a hide, each with the change in pixels. The baseline moves only when a change crosses
 * the threshold, so small layout shifts leave it alone. The listener field is filled only after
 * the constructor has registered the layout callback.
 */
package com.telnono.quanmin.app.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen's visible height to tell when the soft keyboard opens or closes.
 */
public class SoftKeyBoardListener {
    /**
     * A change of the visible height by more than this many pixels counts as the keyboard.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;

    private final View rootView;
    /**
     * Zero means no layout has been seen yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline and fires no callback.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                int change = rootViewVisibleHeight - visibleHeight;
                // E.g. baseline 1920 and visible 1100 give a change of 820, so keyBoardShow(820)
                // fires and the baseline becomes 1100; returning to 1920 then gives
                // keyBoardHide(820).
                if (change > KEYBOARD_MIN_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardShow(change);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (-change > KEYBOARD_MIN_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardHide(-change);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    /**
     * Each call registers another layout listener on the decor view; the new instance is reachable
     * only through that listener.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
