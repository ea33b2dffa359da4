/*
 * Holds two strings, help_progress and help_status, inside one nested DataBean, with no logic.
 * Both are text, so a progress value must be parsed before any arithmetic, and both stay null
 * until set.
 */
package com.telnono.quanmin.app.server.bean;

public class CodShareHelpBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String help_progress;
        private String help_status;

        public String getHelp_progress() {
            return help_progress;
        }

        public void setHelp_progress(String help_progress) {
            this.help_progress = help_progress;
        }

        public String getHelp_status() {
            return help_status;
        }

        public void setHelp_status(String help_status) {
            this.help_status = help_status;
        }
    }
}
