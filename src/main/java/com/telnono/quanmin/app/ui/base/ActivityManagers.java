package com.telnono.quanmin.app.ui.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open screens: each BaseActivity pushes itself when created and pops itself when it
 * finishes or is destroyed.
 */
public class ActivityManagers {
    private static final ActivityManagers sInstance = new ActivityManagers();
    private static final Stack<Activity> mStack = new Stack<>();

    public static ActivityManagers getInstance() {
        return sInstance;
    }

    public void pushStack(Activity activity) {
        mStack.push(activity);
    }

    public void popStack(Activity activity) {
        mStack.remove(activity);
    }

    /**
     * The screen on top, or null when none is open.
     */
    public static Activity getCurrentActivity() {
        return mStack.isEmpty() ? null : mStack.peek();
    }

    /**
     * Finishes every open screen.
     */
    public void clean() {
        while (!mStack.isEmpty()) {
            Activity activity = mStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
