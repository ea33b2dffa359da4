/*
 * Models a response with status, msg, action and data, where data nests an OwnBean entry and two
 * lists of per-entry beans, apprentice and disciple. Every class is only fields with getter/setter
 * pairs, and nothing is computed, checked or copied, so ints read 0 and objects null until set.
 * The totals MoneyTotal, ApprenticeTotal and DiscipleTotal are stored beside the lists rather than
 * derived from them, so a total can differ from a list's size. MyDiscipleBean has a similar layout
 * with different field types, and the two are separate types that can't be swapped.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

import java.util.List;

public class MyAwakenDiscipleBean extends Basebean {

    private int status;
    /**
     * msg is a MsgBean holding an int code and a String text, unlike the List<?> msg in
     * IncomeIntegralBean and MyIncomeCashBean.
     */
    private MsgBean msg;
    private String action;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Pairs an int code with a text message; code defaults to 0 when never set, so a real 0 can't
     * be told apart from a missing value.
     */
    public static class MsgBean extends Basebean {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class DataBean extends Basebean {

        private int wakeTime;
        private int wakeCoin;
        private String wakeTitle;
        private String wakeDescribe;
        private String wakeUrl;
        private OwnBean own;
        /**
         * MoneyTotal, ApprenticeTotal and DiscipleTotal start with a capital letter, and their
         * setter parameters use the same spelling; anything that matches data to these fields by
         * name depends on that exact case.
         */
        private int MoneyTotal;
        private int ApprenticeTotal;
        private int DiscipleTotal;
        private String explain;
        private String explainAwaken;
        /**
         * The two lists hold different element types: ApprenticeBean adds wakePhone,
         * RegistrationTime, LandfallMode and RiskIdentification and types headPortraitress3 as
         * Object, while DiscipleBean types headPortraitress3 as a String.
         */
        private List<ApprenticeBean> apprentice;
        private List<DiscipleBean> disciple;
        private String wakeDescribePop;
        /**
         * A list of strings kept apart from wakeDescribePop; nothing here links the two, so any
         * matching between them happens in the caller.
         */
        private List<String> wakeDescribePopRed;

        /**
         * Returns the stored list reference, not a copy; null until setWakeDescribePopRed is
         * called.
         */
        public List<String> getWakeDescribePopRed() {
            return wakeDescribePopRed;
        }

        public void setWakeDescribePopRed(List<String> wakeDescribePopRed) {
            this.wakeDescribePopRed = wakeDescribePopRed;
        }

        public String getWakeDescribePop() {
            return wakeDescribePop;
        }

        public void setWakeDescribePop(String wakeDescribePop) {
            this.wakeDescribePop = wakeDescribePop;
        }

        public int getWakeTime() {
            return wakeTime;
        }

        public void setWakeTime(int wakeTime) {
            this.wakeTime = wakeTime;
        }

        public int getWakeCoin() {
            return wakeCoin;
        }

        public void setWakeCoin(int wakeCoin) {
            this.wakeCoin = wakeCoin;
        }

        public String getWakeTitle() {
            return wakeTitle;
        }

        public void setWakeTitle(String wakeTitle) {
            this.wakeTitle = wakeTitle;
        }

        public String getWakeDescribe() {
            return wakeDescribe;
        }

        public void setWakeDescribe(String wakeDescribe) {
            this.wakeDescribe = wakeDescribe;
        }

        public String getWakeUrl() {
            return wakeUrl;
        }

        public void setWakeUrl(String wakeUrl) {
            this.wakeUrl = wakeUrl;
        }

        public OwnBean getOwn() {
            return own;
        }

        public void setOwn(OwnBean own) {
            this.own = own;
        }

        /**
         * Returns the total stored in this DataBean; OwnBean has its own MoneyTotal field, and
         * nothing here keeps the two in step.
         */
        public int getMoneyTotal() {
            return MoneyTotal;
        }

        public void setMoneyTotal(int MoneyTotal) {
            this.MoneyTotal = MoneyTotal;
        }

        public int getApprenticeTotal() {
            return ApprenticeTotal;
        }

        public void setApprenticeTotal(int ApprenticeTotal) {
            this.ApprenticeTotal = ApprenticeTotal;
        }

        public int getDiscipleTotal() {
            return DiscipleTotal;
        }

        public void setDiscipleTotal(int DiscipleTotal) {
            this.DiscipleTotal = DiscipleTotal;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getExplainAwaken() {
            return explainAwaken;
        }

        public void setExplainAwaken(String explainAwaken) {
            this.explainAwaken = explainAwaken;
        }

        public List<ApprenticeBean> getApprentice() {
            return apprentice;
        }

        public void setApprentice(List<ApprenticeBean> apprentice) {
            this.apprentice = apprentice;
        }

        public List<DiscipleBean> getDisciple() {
            return disciple;
        }

        public void setDisciple(List<DiscipleBean> disciple) {
            this.disciple = disciple;
        }

        /**
         * Describes the entry under own. dailyPay is a String here, while ApprenticeBean and
         * DiscipleBean keep dailyPay as an int, so comparing them needs a conversion. MoneyTotal
         * is an int here, whereas the OwnBean of MyDiscipleBean keeps MoneyTotal as a String.
         */
        public static class OwnBean extends Basebean{

            private String uid;
            private String tu;
            private String dailyPay;
            private String aliasress3;
            private String headPortraitress3;
            /**
             * awake is an int with no range check, so any value given to the setter is stored as
             * is.
             */
            private int awake;
            private int MoneyTotal;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getTu() {
                return tu;
            }

            public void setTu(String tu) {
                this.tu = tu;
            }

            public String getDailyPay() {
                return dailyPay;
            }

            public void setDailyPay(String dailyPay) {
                this.dailyPay = dailyPay;
            }

            public String getAliasress3() {
                return aliasress3;
            }

            public void setAliasress3(String aliasress3) {
                this.aliasress3 = aliasress3;
            }

            public String getHeadPortraitress3() {
                return headPortraitress3;
            }

            public void setHeadPortraitress3(String headPortraitress3) {
                this.headPortraitress3 = headPortraitress3;
            }

            public int getAwake() {
                return awake;
            }

            public void setAwake(int awake) {
                this.awake = awake;
            }

            public int getMoneyTotal() {
                return MoneyTotal;
            }

            public void setMoneyTotal(int MoneyTotal) {
                this.MoneyTotal = MoneyTotal;
            }
        }

        /**
         * One element of the apprentice list. It has the extra fields below, and its
         * headPortraitress3 is typed Object, so callers must check the runtime type before
         * treating that value as a String.
         */
        public static class ApprenticeBean extends Basebean{

            private String tu;
            private int dailyPay;
            private String aliasress3;
            /**
             * Typed Object, so it accepts any value, including null; a caller expecting text must
             * cast it or call toString.
             */
            private Object headPortraitress3;
            private int awake;
            private String uid;
            /**
             * A long holds values past int's maximum of 2147483647; for example, 10000000000 fits
             * here but would overflow an int.
             */
            private long wakePhone;
            /**
             * RegistrationTime, LandfallMode and RiskIdentification are plain ints with no range
             * check, and each reads 0 when never set.
             */
            private int RegistrationTime;
            private int LandfallMode;
            private int RiskIdentification;

            public int getRegistrationTime() {
                return RegistrationTime;
            }

            public void setRegistrationTime(int RegistrationTime) {
                this.RegistrationTime = RegistrationTime;
            }

            public int getLandfallMode() {
                return LandfallMode;
            }

            public void setLandfallMode(int LandfallMode) {
                this.LandfallMode = LandfallMode;
            }

            public int getRiskIdentification() {
                return RiskIdentification;
            }

            public void setRiskIdentification(int RiskIdentification) {
                this.RiskIdentification = RiskIdentification;
            }

            public long getWakePhone() {
                return wakePhone;
            }

            public void setWakePhone(long wakePhone) {
                this.wakePhone = wakePhone;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getTu() {
                return tu;
            }

            public void setTu(String tu) {
                this.tu = tu;
            }

            public int getDailyPay() {
                return dailyPay;
            }

            public void setDailyPay(int dailyPay) {
                this.dailyPay = dailyPay;
            }

            public String getAliasress3() {
                return aliasress3;
            }

            public void setAliasress3(String aliasress3) {
                this.aliasress3 = aliasress3;
            }

            public Object getHeadPortraitress3() {
                return headPortraitress3;
            }

            public void setHeadPortraitress3(Object headPortraitress3) {
                this.headPortraitress3 = headPortraitress3;
            }

            public int getAwake() {
                return awake;
            }

            public void setAwake(int awake) {
                this.awake = awake;
            }
        }

        /**
         * One element of the disciple list. It has the fields shared with ApprenticeBean but lacks
         * wakePhone and the three capitalized ints, and its headPortraitress3 is a String.
         */
        public static class DiscipleBean extends Basebean{

            private String uid;
            private String tu;
            private int dailyPay;
            private String aliasress3;
            /**
             * Typed String, unlike the Object used in ApprenticeBean, so a non-text value can't be
             * stored here.
             */
            private String headPortraitress3;
            private int awake;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getTu() {
                return tu;
            }

            public void setTu(String tu) {
                this.tu = tu;
            }

            public int getDailyPay() {
                return dailyPay;
            }

            public void setDailyPay(int dailyPay) {
                this.dailyPay = dailyPay;
            }

            public String getAliasress3() {
                return aliasress3;
            }

            public void setAliasress3(String aliasress3) {
                this.aliasress3 = aliasress3;
            }

            public String getHeadPortraitress3() {
                return headPortraitress3;
            }

            public void setHeadPortraitress3(String headPortraitress3) {
                this.headPortraitress3 = headPortraitress3;
            }

            public int getAwake() {
                return awake;
            }

            public void setAwake(int awake) {
                this.awake = awake;
            }
        }
    }
}
