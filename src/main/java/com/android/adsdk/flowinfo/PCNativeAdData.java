/*
 * Wraps a parsed response together with the Context that requested it. It exposes ad fields
 * through the PCNativeAd getters and sends tracking GET requests. Getters read through ad and then
 * flow_info or ad_info on every call, so those sections must be present when a getter runs.
 * onAdExposure requests each pv URL; onAdClicked may open WebViewActivity and then requests each
 * click URL. Replies are discarded in both cases.
 */
package com.android.adsdk.flowinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.adsdk.myokhttp.MyOkHttp;
import com.android.adsdk.myokhttp.response.RawResponseHandler;
import com.android.adsdk.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class PCNativeAdData implements PCNativeAd {

    private PCNativeADResponseBean pcNativeADResponseBean;
    private Context context;

    public PCNativeAdData(Context _context, PCNativeADResponseBean pcNativeADResponseBean) {
        this.pcNativeADResponseBean = pcNativeADResponseBean;
        this.context = _context;
    }


    @Override
    public String getTitle() {
        return pcNativeADResponseBean.getAd().getFlow_info().getTitle();
    }

    @Override
    public String getDesc() {
        return pcNativeADResponseBean.getAd().getFlow_info().getDesc();
    }

    @Override
    public String getIconUrl() {
        // Always returns the empty string; no response field is read.
        return "";
    }

    @Override
    public String getImgUrl() {
        return pcNativeADResponseBean.getAd().getAd_info().getImg_url();
    }

    @Override
    public String getJumpUrl() {
        return pcNativeADResponseBean.getAd().getAd_info().getLpg_url();
    }

    @Override
    public List<String> getImgList() {
        // Returns a new empty list on every call.
        return new ArrayList<String>();
    }

    @Override
    public List<String> getPvUrl() {
        return pcNativeADResponseBean.getAd().getAd_info().getPv_url();
    }

    @Override
    public List<String> getCliUrl() {
        return pcNativeADResponseBean.getAd().getAd_info().getCli_url();
    }

    /**
     * Each URL gets one GET whose handlers ignore the status and body. An exception inside the
     * loop, such as one from a null list, is printed and stops the URLs that remain.
     */
    @Override
    public void onAdExposure(List<String> pv_url) {
        try {
            for (int i = 0;i < pv_url.size();i++) {
                MyOkHttp.get().get(pv_url.get(i), new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(final List<String> cli_url, String jumpUrl) {
        try {

            // Opens the landing page only when jumpUrl is non-empty, does not end in "apk" and
            // does not contain "PIN_APP.COM". For example, a URL ending in ".apk" skips the
            // activity, but the click URLs are still requested. The check is case-sensitive, so a
            // URL ending in "APK" does open the page.
            if (jumpUrl != null && !TextUtils.isEmpty(jumpUrl)) {
                if (!jumpUrl.endsWith("apk") && !jumpUrl.contains("PIN_APP.COM")) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("jumpUrl", jumpUrl);
                    // Uses the Context stored at construction, which is the one passed to getAd.
                    context.startActivity(intent);
                }
            }

            // Click URLs are requested after the page is launched, so an exception from
            // startActivity means none of them are sent.
            for (int i = 0;i < cli_url.size(); i++) {
                MyOkHttp.get().get(cli_url.get(i), new RawResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, String response) {
                    }

                    @Override
                    public void onFailure(int statusCode, String error_msg) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
