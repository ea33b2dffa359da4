/*
 * Read-only holder for sign-in data: a DataBean with text values, an int signState, a list of
 * per-day ListBean rows and a list of AdvertisementBean banners. Apart from the AdvertisementBean
 * constructors, nothing in this file assigns a field, so values keep their defaults unless written
 * from outside.
 */
package com.telnono.quanmin.app.server.bean;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

public class SignInBean {

    /**
     * There is no setData, so getData() returns null unless the private field is written by
     * reflection.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String accumulative;
        private String title;
        private String signCoinNext;
        private List<ListBean> list;
        private String smallIcons;
        private List<AdvertisementBean> advertisement;
        /**
         * A primitive int, so a missing value reads as 0 rather than null.
         */
        private int signState;
        private String signTotal;
        private String explainUrl;
        private String isRead;

        public String getAccumulative() {
            return accumulative;
        }

        public String getTitle() {
            return title;
        }

        public String getSignCoinNext() {
            return signCoinNext;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getSmallIcons() {
            return smallIcons;
        }

        public List<AdvertisementBean> getAdvertisement() {
            return advertisement;
        }

        public int getSignState() {
            return signState;
        }

        public String getSignTotal() {
            return signTotal;
        }

        public String getExplainUrl() {
            return explainUrl;
        }

        public String getIsRead() {
            return isRead;
        }

        public static class AdvertisementBean {

            private String pictureUrl;

            /**
             * The no-arg constructor leaves both pictureUrl and ad null.
             */
            public AdvertisementBean() {
            }

            /** A GDT ad page of the banner; never parsed or sent. */
            private transient NativeADDataRef ad;

            /**
             * Builds an image banner: pictureUrl is set and ad stays null.
             */
            public AdvertisementBean(String pictureUrl) {
                this.pictureUrl = pictureUrl;
            }

            /**
             * Builds a banner backed by a native ad object while pictureUrl stays null, so the two
             * kinds differ by which getter returns non-null.
             */
            public AdvertisementBean(NativeADDataRef ad) {
                this.ad = ad;
            }

            public NativeADDataRef getAd() {
                return ad;
            }

            public String getPictureUrl() {
                return pictureUrl;
            }
        }

        /**
         * One day row of the sign-in list, with every value, coin amounts included, held as a
         * string.
         */
        public static class ListBean {

            private String dayState;
            private String dayExplain;
            private String dayYb;
            private String dayCoin;

            public String getDayState() {
                return dayState;
            }

            public String getDayExplain() {
                return dayExplain;
            }

            public String getDayYb() {
                return dayYb;
            }

            public String getDayCoin() {
                return dayCoin;
            }
        }
    }
}
