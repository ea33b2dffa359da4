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
     * Finishes every open screen but the newest (the one that asks: Home makes itself the only
     * screen this way).
     */
    public void clean() {
        while (mStack.size() > 1) {
            Activity activity = mStack.remove(0);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
