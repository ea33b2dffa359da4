/*
 * Facade that forwards ad requests to the SdkBuilder chosen at creation. It also defines the three
 * callbacks that results come back through.
 */
package com.android.adsdk.admin;

import android.content.Context;

import com.android.adsdk.flowinfo.PCNativeAd;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.util.AdUtils;

public class SdkDirector {
    private static SdkDirector sdkDirector = null;
    private SdkBuilder sdkBuilder = null;

    private SdkDirector(SdkBuilder sdkBuilder) {
        this.sdkBuilder = sdkBuilder;
    }

    /**
     * Prepares AdUtils for this context first. It then builds a new director on every call instead
     * of reusing the stored one, so the builder passed most recently is the one kept in the static
     * field.
     */
    public static SdkDirector getInstance(Context context, SdkBuilder sdkBuilder) {
        AdUtils.getInstance(context);
        sdkDirector = new SdkDirector(sdkBuilder);
        return sdkDirector;
    }

    public void getAd(Context context, PCAdSlotBean _pcAdSlotBean, pcAdListener _pcAdListener) {
        sdkBuilder.getAd(context, _pcAdSlotBean, _pcAdListener);
    }

    /**
     * PCNativeBannerInfo calls onADSuccess with the parsed ad for HTTP 200 and onNoAD for 204 or
     * 500. It calls onADFailure for any other status, a transport failure or an exception.
     */
    public interface pcAdListener {
        void onADSuccess(PCNativeAd pcNativeAd);

        void onNoAD(PCNativeAdError pcNativeAdError);

        void onADFailure(PCNativeAdError pcNativeAdError);
    }
}
