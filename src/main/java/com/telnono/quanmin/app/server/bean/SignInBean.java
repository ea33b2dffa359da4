package com.telnono.quanmin.app.server.bean;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class SignInBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String accumulative;
        private String title;
        private String signCoinNext;
        private List<ListBean> list;
        private String smallIcons;
        private List<AdvertisementBean> advertisement;
        private int signState;
        private String signTotal;
        private String explainUrl;
        private String isRead;

        public String getAccumulative() {
            return accumulative;
        }

        public void setAccumulative(String accumulative) {
            this.accumulative = accumulative;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSignCoinNext() {
            return signCoinNext;
        }

        public void setSignCoinNext(String signCoinNext) {
            this.signCoinNext = signCoinNext;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getSmallIcons() {
            return smallIcons;
        }

        public void setSmallIcons(String smallIcons) {
            this.smallIcons = smallIcons;
        }

        public List<AdvertisementBean> getAdvertisement() {
            return advertisement;
        }

        public void setAdvertisement(List<AdvertisementBean> advertisement) {
            this.advertisement = advertisement;
        }

        public int getSignState() {
            return signState;
        }

        public void setSignState(int signState) {
            this.signState = signState;
        }

        public String getSignTotal() {
            return signTotal;
        }

        public void setSignTotal(String signTotal) {
            this.signTotal = signTotal;
        }

        public String getExplainUrl() {
            return explainUrl;
        }

        public void setExplainUrl(String explainUrl) {
            this.explainUrl = explainUrl;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public static class AdvertisementBean {

            private String pictureUrl;

            public AdvertisementBean() {
            }

            /** A GDT ad page of the banner; never parsed or sent. */
            private transient NativeADDataRef ad;

            public AdvertisementBean(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            public AdvertisementBean(NativeADDataRef ad) {
                this.ad = ad;
            }

            public NativeADDataRef getAd() {
                return ad;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }

            public void setPictureUrl(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }
        }

        public static class ListBean {

            private String dayState;
            private String dayExplain;
            private String dayYb;
            private String dayCoin;

            public String getDayState() {
                return dayState;
            }

            public void setDayState(String dayState) {
                this.dayState = dayState;
            }

            public String getDayExplain() {
                return dayExplain;
            }

            public void setDayExplain(String dayExplain) {
                this.dayExplain = dayExplain;
            }

            public String getDayYb() {
                return dayYb;
            }

            public void setDayYb(String dayYb) {
                this.dayYb = dayYb;
            }

            public String getDayCoin() {
                return dayCoin;
            }

            public void setDayCoin(String dayCoin) {
                this.dayCoin = dayCoin;
            }
        }
    }
}
