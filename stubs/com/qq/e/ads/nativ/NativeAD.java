package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for Tencent GDT ads (an ad service that can't be had here): loadAD hands the listener one plain ad built from the slot (a title, the slot as its
 * description, no image; shows and clicks go nowhere), on the main thread as the SDK does.
 * Called members only.
 */
public class NativeAD {

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onNoAD(AdError adError);

        void onADStatusChanged(NativeADDataRef nativeADDataRef);

        void onADError(NativeADDataRef nativeADDataRef, AdError adError);
    }

    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        final List<NativeADDataRef> ads = new ArrayList<>();
        ads.add(new PlainAd("广告", "广告位 " + posId));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(ads);
            }
        });
    }

    public void setBrowserType(BrowserType browserType) {
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    private static final class PlainAd implements NativeADDataRef {
        private final String title;
        private final String desc;

        PlainAd(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public String getImgUrl() {
            return "";
        }

        @Override
        public List<String> getImgList() {
            return Collections.singletonList("");
        }

        @Override
        public int getAdPatternType() {
            return 1;
        }

        @Override
        public void onExposured(View view) {
        }

        @Override
        public void onClicked(View view) {
        }
    }
}
