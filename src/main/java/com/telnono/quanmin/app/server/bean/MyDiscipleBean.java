/*
 * Models a response with status, msg, action and data, where data nests an OwnBean, a TributeBean
 * and a list of ApprenticeBean entries. Every class only stores fields through getter/setter
 * pairs, and nothing is computed, validated or copied, so ints read 0 and objects null until set.
 * It resembles MyAwakenDiscipleBean, but it has no disciple list or DiscipleTotal, it adds tribute
 * data, and its nested classes carry different field types, so the two families are not
 * interchangeable. ApprenticeTotal is stored separately from the apprentice list and is not
 * derived from the list's size.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;

import java.util.List;

public class MyDiscipleBean extends Basebean{

    private int status;
    /**
     * msg is an object with a code and a text, shaped like MyAwakenDiscipleBean.MsgBean.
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
     * A distinct type from MyAwakenDiscipleBean.MsgBean despite having identical fields, so an
     * instance of one can't be assigned to a variable of the other.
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

    /**
     * Holds the tribute block and one apprentice list; MoneyTotal exists here only inside OwnBean,
     * not at this level.
     */
    public static class DataBean extends Basebean {

        private int wakeTime;
        private int wakeCoin;
        private String wakeTitle;
        private String wakeDescribe;
        private String wakeUrl;
        private OwnBean own;
        /**
         * ApprenticeTotal is capitalized, and its setter keeps that spelling. It is set
         * independently, so with three entries in apprentice it can still hold any other number.
         */
        private int ApprenticeTotal;
        private String explain;
        private String explainAwaken;
        private TributeBean tribute;
        private List<ApprenticeBean> apprentice;
        private String wakeDescribePop;
        private List<String> wakeDescribePopRed;
        /**
         * Returns the stored list reference, not a copy, so a caller that edits it changes this
         * bean; null until set.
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
        public OwnBean getOwn() {
            return own;
        }

        public void setOwn(OwnBean own) {
            this.own = own;
        }

        public int getApprenticeTotal() {
            return ApprenticeTotal;
        }

        public void setApprenticeTotal(int ApprenticeTotal) {
            this.ApprenticeTotal = ApprenticeTotal;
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

        /**
         * Returns null until setTribute is called, so code that reads tributeToday through it must
         * check for null first.
         */
        public TributeBean getTribute() {
            return tribute;
        }

        public void setTribute(TributeBean tribute) {
            this.tribute = tribute;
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

        /**
         * Returns the stored list, not a copy; an empty list and null (never set) are different
         * states, and callers must handle both.
         */
        public List<ApprenticeBean> getApprentice() {
            return apprentice;
        }

        public void setApprentice(List<ApprenticeBean> apprentice) {
            this.apprentice = apprentice;
        }

        /**
         * This OwnBean keeps dailyPay, MoneyTotal and upCoin all as Strings. MoneyTotal is an int
         * in the OwnBean of MyAwakenDiscipleBean, so code that reads both must parse this one
         * first.
         */
        public static class OwnBean extends Basebean {

            private String uid;
            private String tu;
            private String dailyPay;
            private String aliasress3;
            private String headPortraitress3;
            private int awake;
            /**
             * Typed String, so a value like "12.50" is kept exactly as received; Integer.parseInt
             * would throw NumberFormatException on it, so any arithmetic needs a parse suited to
             * the content.
             */
            private String MoneyTotal;
            /**
             * upCoin is a String here and in ApprenticeBean below; this class gives it no numeric
             * form.
             */
            private String upCoin;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUpCoin() {
                return upCoin;
            }

            public void setUpCoin(String upCoin) {
                this.upCoin = upCoin;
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

            public String getMoneyTotal() {
                return MoneyTotal;
            }

            public void setMoneyTotal(String MoneyTotal) {
                this.MoneyTotal = MoneyTotal;
            }
        }

        /**
         * Stores the tributeToday, tributeYesterday and tributeAccumulative counts as ints next to
         * the title, text and link strings. The three counts are set independently, so
         * tributeAccumulative is not recomputed from tributeToday or tributeYesterday.
         */
        public static class TributeBean extends Basebean {

            private String tributeUrl;
            private String tributeRedNews;
            private String tributeNews;
            /**
             * These int counts read 0 when never set, which looks the same as a real zero.
             */
            private int tributeToday;
            private int tributeAccumulative;
            private String tributeTitle;
            private int tributeYesterday;

            public int getTributeYesterday() {
                return tributeYesterday;
            }

            public void setTributeYesterday(int tributeYesterday) {
                this.tributeYesterday = tributeYesterday;
            }

            public int getTributeToday() {
                return tributeToday;
            }

            public void setTributeToday(int tributeToday) {
                this.tributeToday = tributeToday;
            }

            public int getTributeAccumulative() {
                return tributeAccumulative;
            }

            public void setTributeAccumulative(int tributeAccumulative) {
                this.tributeAccumulative = tributeAccumulative;
            }

            public String getTributeNews() {
                return tributeNews;
            }

            public void setTributeNews(String tributeNews) {
                this.tributeNews = tributeNews;
            }

            public String getTributeRedNews() {
                return tributeRedNews;
            }

            public void setTributeRedNews(String tributeRedNews) {
                this.tributeRedNews = tributeRedNews;
            }

            public String getTributeTitle() {
                return tributeTitle;
            }

            public void setTributeTitle(String tributeTitle) {
                this.tributeTitle = tributeTitle;
            }

            public String getTributeUrl() {
                return tributeUrl;
            }

            public void setTributeUrl(String tributeUrl) {
                this.tributeUrl = tributeUrl;
            }
        }

        /**
         * One element of the apprentice list. Compared with MyAwakenDiscipleBean.ApprenticeBean,
         * it adds totolPay, yesterdayPay and upCoin; dailyPay and yesterdayPay are ints, while
         * totolPay is a String.
         */
        public static class ApprenticeBean extends Basebean {

            /**
             * totolPay keeps the spelling shown, and its accessors getTotolPay/setTotolPay match
             * it; renaming one of them without the others would break code that uses this name.
             */
            private String totolPay;
            private int dailyPay;
            private String tu;
            private int yesterdayPay;
            private String aliasress3;
            /**
             * Typed Object, so a caller must check the runtime type before using it as text; null
             * when unset.
             */
            private Object headPortraitress3;
            private int awake;
            private String uid;
            /**
             * A long holds values past int's maximum of 2147483647, so a value such as 10000000000
             * fits here without overflow.
             */
            private long wakePhone;
            private String upCoin;
            /**
             * Plain ints with no range check; each reads 0 when never set.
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

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUpCoin() {
                return upCoin;
            }

            public void setUpCoin(String upCoin) {
                this.upCoin = upCoin;
            }

            public String getTotolPay() {
                return totolPay;
            }

            public void setTotolPay(String totolPay) {
                this.totolPay = totolPay;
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

            public long getWakePhone() {
                return wakePhone;
            }

            public void setWakePhone(long wakePhone) {
                this.wakePhone = wakePhone;
            }

            /**
             * yesterdayPay is an int while totolPay is a String, so adding the two needs totolPay
             * parsed first.
             */
            public int getYesterdayPay() {
                return yesterdayPay;
            }

            public void setYesterdayPay(int yesterdayPay) {
                this.yesterdayPay = yesterdayPay;
            }
        }
    }
}
