/*
 * Requests ads for a slot described by a PCAdSlotBean, following the same flow as the feed
 * builder. getAd forwards to getPcAd, which builds app, client, device and slot sections, posts
 * the Gson JSON through MyOkHttp and maps the result to one listener call. It differs in sending
 * dtype 1 without an imgtype, keeping the parsed response in a local variable, and reporting build
 * errors with code 0.
 */
package com.android.adsdk.plaque;

import android.content.Context;

import com.android.adsdk.Constant;
import com.android.adsdk.admin.PCAdSlotBean;
import com.android.adsdk.admin.SdkBuilder;
import com.android.adsdk.admin.SdkDirector;
import com.android.adsdk.flowinfo.PCNativeADResponseBean;
import com.android.adsdk.flowinfo.PCNativeAdData;
import com.android.adsdk.flowinfo.PCNativeAdError;
import com.android.adsdk.flowinfo.PCNativeAdRequestBean;
import com.android.adsdk.myokhttp.MyOkHttp;
import com.android.adsdk.myokhttp.response.JsonResponseHandler;
import com.android.adsdk.util.AdUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PCNativePlaqueInfo extends SdkBuilder {

    /**
     * SdkBuilder entry point. It delegates straight to getPcAd with the same context, slot
     * settings and listener.
     */
    @Override
    public void getAd(Context mContext, PCAdSlotBean mAdSlotBean, SdkDirector.pcAdListener pcAdListener) {
        getPcAd(mContext, mAdSlotBean, pcAdListener);
    }

    /**
     * Builds the request from AdUtils device data and pcAdSlotBean slot settings, serializes it
     * with Gson and posts it to Constant.adUrl. An exception while building or posting, such as a
     * null pcAdSlotBean, is printed and reported to the listener through onADFailure.
     */
    private void getPcAd(final Context context, PCAdSlotBean pcAdSlotBean, final SdkDirector.pcAdListener adListener) {
        try {
            // AdUtils provides the device, network and client values. The slot section and the app
            // type and id come from pcAdSlotBean, so a null pcAdSlotBean throws at the first slot
            // read and lands in the catch block.
            AdUtils adUtils = AdUtils.getInstance(context);
            PCNativeAdRequestBean pcNativeAdRequestBean = new PCNativeAdRequestBean();

            pcNativeAdRequestBean.setPv(adUtils.getPv());
            pcNativeAdRequestBean.setReqid(adUtils.getReqId());

            PCNativeAdRequestBean.AppBean appBean = new PCNativeAdRequestBean.AppBean();
            appBean.setAname(adUtils.getAppName());
            appBean.setAtype(pcAdSlotBean.getAtype());
            appBean.setPid(pcAdSlotBean.getAppId());

            // A one-element list containing 1, serialized by Gson as the JSON array [1].
            List<Integer> trctypeList = new ArrayList<>();
            trctypeList.add(1);
            appBean.setTrctype(trctypeList);
            pcNativeAdRequestBean.setApp(appBean);

            PCNativeAdRequestBean.ClientBean clientBean = new PCNativeAdRequestBean.ClientBean();

            clientBean.setCip(adUtils.getCip());
            clientBean.setClienttype(adUtils.getClientType());
            clientBean.setLanguage(adUtils.getLanguage());
            clientBean.setPf(adUtils.getPf());
            clientBean.setUseragent(adUtils.getUseragent());
            pcNativeAdRequestBean.setClient(clientBean);

            // Each device field is copied from AdUtils as returned, with no checks or defaults
            // applied here.
            PCNativeAdRequestBean.DeviceBean deviceBean = new PCNativeAdRequestBean.DeviceBean();
            deviceBean.setAndid(adUtils.getAndroidId());
            deviceBean.setBssid(adUtils.getWifiBSSID());
            deviceBean.setDensity(adUtils.getDensity());
            deviceBean.setDevt(adUtils.getDeviceType());
            deviceBean.setHor(adUtils.getIncludedAngle());
            deviceBean.setImei(adUtils.getIMEI());
            deviceBean.setIsbroken(adUtils.getIsRoot());
            deviceBean.setLoc(adUtils.getLocation());
            deviceBean.setNws(adUtils.getNetworkType());
            deviceBean.setOperators(adUtils.getOperators());
            deviceBean.setOsv(adUtils.getMobileVersion());
            deviceBean.setSimid(adUtils.getSimIccId());
            deviceBean.setSsid(adUtils.getWifiSSID());
            pcNativeAdRequestBean.setDevice(deviceBean);

            PCNativeAdRequestBean.SlotBean slotBean = new PCNativeAdRequestBean.SlotBean();
            slotBean.setAct(pcAdSlotBean.getAct());
            slotBean.setAdcount(pcAdSlotBean.getAdcount());
            slotBean.setCont(pcAdSlotBean.getCont());
            // This is the only fixed slot value in this builder. No imgtype is set, so it keeps
            // whatever default the bean gives it.
            slotBean.setDtype(1);
            slotBean.setH(pcAdSlotBean.getH());
            slotBean.setW(pcAdSlotBean.getW());
            slotBean.setScreeno(pcAdSlotBean.getScreeno());
            slotBean.setStoken(pcAdSlotBean.getAdId());
            pcNativeAdRequestBean.setSlot(slotBean);

            // The request is serialized only after every section has been attached to the root
            // bean.
            String pcNativeAdRequestBeanJson = new Gson().toJson(pcNativeAdRequestBean);
            MyOkHttp.get().post(Constant.adUrl, pcNativeAdRequestBeanJson, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // 200, 204 and 500 are mapped explicitly. Any other status code is reported
                    // as a failure.
                    switch (statusCode) {
                        case 200:
                            // The parsed bean is a local variable, so each response is tied to its
                            // own callback and nothing is kept on the object between requests.
                            PCNativeADResponseBean pcNativeADResponseBean = new Gson().fromJson(response.toString(),
                                    PCNativeADResponseBean.class);
                            PCNativeAdData pcNativeAdData = new PCNativeAdData(context,
                                    pcNativeADResponseBean);
                            adListener.onADSuccess(pcNativeAdData);
                            break;
                        // Statuses 500 and 204 are both treated as no ad and carry the status plus
                        // the body text; for example, 500 yields onNoAD(PCNativeAdError(500,
                        // body)).
                        case 500:
                            adListener.onNoAD(new PCNativeAdError(statusCode, response.toString()));
                            break;
                        case 204:
                            adListener.onNoAD(new PCNativeAdError(statusCode, response.toString()));
                            break;
                        default:
                            // Reached by any other status, such as 404, which becomes onADFailure
                            // with code 404. String.valueOf turns a null response into the text
                            // null.
                            adListener.onADFailure(new PCNativeAdError(statusCode, String.valueOf(response)));
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    // Failures from MyOkHttp are forwarded with their original status code and
                    // message.
                    adListener.onADFailure(new PCNativeAdError(statusCode, error_msg));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Build errors are reported with code 0 and the exception's toString as text. The
            // listener is not checked for null on this path.
            adListener.onADFailure(new PCNativeAdError(0, e.toString()));
        }
    }
}
