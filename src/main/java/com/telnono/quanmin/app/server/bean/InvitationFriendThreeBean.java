/*
 * Wraps one DataBean that splits its content into a first part and a second part. The first part
 * has three strings and a list of strings, with the inviCode string beside it. The second part has
 * four strings and a list of ExSecondPartThreeBean rows, each a times, reward and demand string
 * triple. The secretBookApprent string list and the domaiName string complete it. All fields start
 * null, and the list setters store the given list itself, so callers share it.
 */
package com.telnono.quanmin.app.server.bean;

import java.util.List;

public class InvitationFriendThreeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String exFirstPartOne;
        private String exFirstPartTwo;
        /**
         * A list of strings kept apart from exFirstPartTwo; nothing in this class ties their
         * contents together, so keeping them in step is up to the caller.
         */
        private List<String> exFirstPartTwoRead;
        private String exFirstPartThree;
        private String inviCode;
        private String exSecondPartOne;
        private String exSecondPartTwo;
        /**
         * Each row holds times, reward and demand as strings, so any numeric comparison or sorting
         * needs parsing by the caller; e.g. as text "10" sorts before "9".
         */
        private List<ExSecondPartThreeBean> exSecondPartThree;
        private List<String> secretBookApprent;
        private String domaiName;
        private String exSecondPartFour;

        public String getExFirstPartOne() {
            return exFirstPartOne;
        }

        public void setExFirstPartOne(String exFirstPartOne) {
            this.exFirstPartOne = exFirstPartOne;
        }

        public String getExFirstPartTwo() {
            return exFirstPartTwo;
        }

        public void setExFirstPartTwo(String exFirstPartTwo) {
            this.exFirstPartTwo = exFirstPartTwo;
        }

        public List<String> getExFirstPartTwoRead() {
            return exFirstPartTwoRead;
        }

        public void setExFirstPartTwoRead(List<String> exFirstPartTwoRead) {
            this.exFirstPartTwoRead = exFirstPartTwoRead;
        }

        public String getExFirstPartThree() {
            return exFirstPartThree;
        }

        public void setExFirstPartThree(String exFirstPartThree) {
            this.exFirstPartThree = exFirstPartThree;
        }

        public String getInviCode() {
            return inviCode;
        }

        public void setInviCode(String inviCode) {
            this.inviCode = inviCode;
        }

        public String getExSecondPartOne() {
            return exSecondPartOne;
        }

        public void setExSecondPartOne(String exSecondPartOne) {
            this.exSecondPartOne = exSecondPartOne;
        }

        public String getExSecondPartTwo() {
            return exSecondPartTwo;
        }

        public void setExSecondPartTwo(String exSecondPartTwo) {
            this.exSecondPartTwo = exSecondPartTwo;
        }

        /**
         * Returns the stored list itself; it is null until setExSecondPartThree runs, and changes
         * a caller makes are seen by every other holder of the list.
         */
        public List<ExSecondPartThreeBean> getExSecondPartThree() {
            return exSecondPartThree;
        }

        public void setExSecondPartThree(List<ExSecondPartThreeBean> exSecondPartThree) {
            this.exSecondPartThree = exSecondPartThree;
        }

        public List<String> getSecretBookApprent() {
            return secretBookApprent;
        }

        public void setSecretBookApprent(List<String> secretBookApprent) {
            this.secretBookApprent = secretBookApprent;
        }

        public String getDomaiName() {
            return domaiName;
        }

        public void setDomaiName(String domaiName) {
            this.domaiName = domaiName;
        }

        public String getExSecondPartFour() {
            return exSecondPartFour;
        }

        public void setExSecondPartFour(String exSecondPartFour) {
            this.exSecondPartFour = exSecondPartFour;
        }

        /**
         * Static nested, so rows are created without any enclosing DataBean and keep no reference
         * to one.
         */
        public static class ExSecondPartThreeBean {

            private String times;
            private String reward;
            private String demand;

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getReward() {
                return reward;
            }

            public void setReward(String reward) {
                this.reward = reward;
            }

            public String getDemand() {
                return demand;
            }

            public void setDemand(String demand) {
                this.demand = demand;
            }
        }
    }
}
