package com.telnono.quanmin.app.ui.base;

import android.content.Context;

/**
 * Leaves the app: every open screen is finished through the ActivityManagers stack.
 */
public class BaseActivityManager {
    private static final BaseActivityManager sInstance = new BaseActivityManager();

    public static BaseActivityManager getInstance() {
        return sInstance;
    }

    public void AppExit(Context context) {
        ActivityManagers.getInstance().clean();
    }
}
