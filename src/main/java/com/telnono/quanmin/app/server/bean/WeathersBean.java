/*
 * Holds one weather record three levels deep: data holds weather, and weather holds seven strings,
 * city, wendu, type, low, high, fengxiang and fengli. Each level is null until its setter runs.
 * Code reading a value therefore goes through getData, getWeather and then the getter, checking
 * for null at each step.
 */
package com.telnono.quanmin.app.server.bean;

public class WeathersBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested holder for the single weather object; it keeps no link to the outer bean.
     */
    public static class DataBean {

        private WeatherBean weather;

        public WeatherBean getWeather() {
            return weather;
        }

        public void setWeather(WeatherBean weather) {
            this.weather = weather;
        }

        public static class WeatherBean {

            private String city;
            /**
             * wendu, low and high are strings like the rest, so any use of them as numbers needs
             * parsing, and the caller must handle text that does not parse.
             */
            private String wendu;
            private String type;
            private String low;
            private String high;
            private String fengxiang;
            private String fengli;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getWendu() {
                return wendu;
            }

            public void setWendu(String wendu) {
                this.wendu = wendu;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getLow() {
                return low;
            }

            public void setLow(String low) {
                this.low = low;
            }

            public String getHigh() {
                return high;
            }

            public void setHigh(String high) {
                this.high = high;
            }

            public String getFengxiang() {
                return fengxiang;
            }

            public void setFengxiang(String fengxiang) {
                this.fengxiang = fengxiang;
            }

            public String getFengli() {
                return fengli;
            }

            public void setFengli(String fengli) {
                this.fengli = fengli;
            }
        }
    }
}
