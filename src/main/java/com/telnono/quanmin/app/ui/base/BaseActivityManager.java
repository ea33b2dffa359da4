package com.telnono.quanmin.app.ui.base;

import android.content.Context;

/**
 * Leaves the app: every other open screen is finished through the ActivityManagers stack (the
 * screen that asks finishes itself).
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
