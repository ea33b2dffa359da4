/*
 * Holds the result of sending a red packet: an envelope id and a list of robot entries, each with
 * a name. Both the data object and each robot entry extend Basebean, so each also carries whatever
 * that base class adds. The outer class only wraps the data object, and everything is plain
 * getters and setters.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;
import java.util.List;

public class SendRedPacketBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends Basebean {

        private String envelopeId;
        /**
         * Null until set, and stored as the reference given rather than a copy.
         */
        private List<RobotListBean> robotList;

        public String getEnvelopeId() {
            return envelopeId;
        }

        public void setEnvelopeId(String envelopeId) {
            this.envelopeId = envelopeId;
        }

        public List<RobotListBean> getRobotList() {
            return robotList;
        }

        public void setRobotList(List<RobotListBean> robotList) {
            this.robotList = robotList;
        }

        public static class RobotListBean extends Basebean {

            private String robotName;

            public String getRobotName() {
                return robotName;
            }

            public void setRobotName(String robotName) {
                this.robotName = robotName;
            }
        }
    }
}
