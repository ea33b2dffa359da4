/*
 * Base type for a strategy that fetches one ad and reports the outcome through the listener.
 */
package com.android.adsdk.admin;

import android.content.Context;

public abstract class SdkBuilder {
    public abstract void getAd(Context context, PCAdSlotBean pcAdSlotBean, SdkDirector.pcAdListener pcAdListener);
}
