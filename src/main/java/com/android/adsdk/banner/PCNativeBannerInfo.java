/*
 * Builds a JSON bid request from the caller's slot settings and from device and client data read
 * through AdUtils, posts it to Constant.adUrl, and turns the reply into one listener callback.
 * getAd delegates to getPcAd, which fills the app, client, device and slot sections of a
 * PCNativeAdRequestBean, serializes it with Gson, and hands it to MyOkHttp. A 200 reply is parsed
 * into PCNativeADResponseBean and wrapped in PCNativeAdData. Other outcomes become PCNativeAdError
 * values carrying the status code and a message.
 */
package com.android.adsdk.banner;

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

public class PCNativeBannerInfo extends SdkBuilder {
    @Override
    public void getAd(Context _context, PCAdSlotBean _pcAdSlotBean, final SdkDirector.pcAdListener
            _adListener) {
        getPcAd(_context, _pcAdSlotBean, _adListener);
    }

    private void getPcAd(final Context context, PCAdSlotBean _pcAdSlotBean, final SdkDirector.pcAdListener _adListener) {
        try {
            AdUtils adUtils = AdUtils.getInstance(context);
            PCNativeAdRequestBean pcNativeAdRequestBean = new PCNativeAdRequestBean();
            // Only pv and reqid are set at the top level. Both are read from AdUtils while the
            // request is being built.
            pcNativeAdRequestBean.setPv(adUtils.getPv());
            pcNativeAdRequestBean.setReqid(adUtils.getReqId());

            PCNativeAdRequestBean.AppBean appBean = new PCNativeAdRequestBean.AppBean();
            appBean.setAname(adUtils.getAppName());
            appBean.setAtype(_pcAdSlotBean.getAtype());
            appBean.setPid(_pcAdSlotBean.getAppId());
            // The loop runs once, for i = 1, so trctype is always the one-element list [1].
            List<Integer> trctypes = new ArrayList<Integer>();
            for (int i = 1; i < 2; i++) {
                trctypes.add(i);
            }
            appBean.setTrctype(trctypes);
            pcNativeAdRequestBean.setApp(appBean);

            // The client section is filled entirely from AdUtils. Nothing from the slot bean goes
            // here.
            PCNativeAdRequestBean.ClientBean clientBean = new PCNativeAdRequestBean.ClientBean();
            clientBean.setCip(adUtils.getCip());
            clientBean.setClienttype(adUtils.getClientType());
            clientBean.setLanguage(adUtils.getLanguage());
            clientBean.setPf(adUtils.getPf());
            clientBean.setUseragent(adUtils.getUseragent());
            pcNativeAdRequestBean.setClient(clientBean);

            // The device section is read from AdUtils at request time. mac and idfa are never set,
            // so Gson's default settings leave them out of the JSON as nulls.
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

            // Every slot value except dtype comes from the caller's PCAdSlotBean. dtype is fixed
            // at 0, and Imgtype is never set, so it is sent as 0.
            PCNativeAdRequestBean.SlotBean slotBean = new PCNativeAdRequestBean.SlotBean();
            slotBean.setAct(_pcAdSlotBean.getAct());
            slotBean.setAdcount(_pcAdSlotBean.getAdcount());
            slotBean.setCont(_pcAdSlotBean.getCont());
            slotBean.setDtype(0);
            slotBean.setH(_pcAdSlotBean.getH());
            slotBean.setW(_pcAdSlotBean.getW());
            slotBean.setScreeno(_pcAdSlotBean.getScreeno());
            // The caller's adId goes out under the key stoken. The request has no field named
            // adId.
            slotBean.setStoken(_pcAdSlotBean.getAdId());
            pcNativeAdRequestBean.setSlot(slotBean);

            Gson gson = new Gson();
            // Gson uses the bean field names as JSON keys, so renaming a field in
            // PCNativeAdRequestBean changes the request format.
            String msgSend =  gson.toJson(pcNativeAdRequestBean);

            MyOkHttp.get().post(Constant.adUrl, msgSend, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {

                    // 200, 204 and 500 are mapped explicitly. Any other success status code is
                    // reported as a failure.
                    switch (statusCode) {

                        case 200:
                            Gson gson = new Gson();
                            // The JSONObject is converted back to text for Gson. Keys missing from
                            // the body leave the matching bean fields null, and PCNativeAdData
                            // reads ad, flow_info and ad_info without checks.
                            PCNativeADResponseBean pcNativeADResponseBean = gson.fromJson(response.toString(), PCNativeADResponseBean.class);
                            PCNativeAdData pcNativeAdData = new PCNativeAdData(context, pcNativeADResponseBean);
                            _adListener.onADSuccess(pcNativeAdData);
                            break;
                        // 204 counts as "no ad", not as a failure. The response body text becomes
                        // the error message.
                        case 204:
                            _adListener.onNoAD(new PCNativeAdError(statusCode, response.toString()));
                            break;
                        // 500 is also reported through onNoAD, the same way as 204.
                        case 500:
                            _adListener.onNoAD(new PCNativeAdError(statusCode, response.toString()));
                            break;
                        default:
                            // String.valueOf turns a null response into the text "null" instead of
                            // throwing.
                            _adListener.onADFailure(new PCNativeAdError(statusCode, String.valueOf(response)));
                            break;
                    }
                }

                @Override
                public void onFailure(int statusCode, String error_msg) {
                    // Transport-level failures pass the handler's status code and message straight
                    // to the listener.
                    _adListener.onADFailure(new PCNativeAdError(statusCode, error_msg));
                }
            });
        } catch (Exception e) {
            // Errors while building or sending are logged and reported to the listener as a failure.
            e.printStackTrace();
            _adListener.onADFailure(new PCNativeAdError(0, e.toString()));
        }
    }
}
