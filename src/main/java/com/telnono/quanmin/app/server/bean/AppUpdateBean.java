/*
 * Holds an update check result under data: whether there is an update, whether it is forced, the
 * new appVersion, a desc and a download url. Both the outer bean and DataBean extend Basebean.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

public class AppUpdateBean extends Basebean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends Basebean {

        /**
         * isUpdate and isForceUpdate are strings rather than booleans, so callers compare text; a
         * missing value is null.
         */
        private String isUpdate;
        private String desc;
        private String appVersion;
        private String isForceUpdate;
        /**
         * The url is kept as given, with no check on its form.
         */
        private String url;

        public String getIsUpdate() {
            return isUpdate;
        }

        public void setIsUpdate(String isUpdate) {
            this.isUpdate = isUpdate;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(String isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
