/*
 * Models a user's home data as one DataBean that holds profile info, account balances, a label,
 * frame texts, grouped entries and two frame URLs, each reached through plain getters and setters.
 * Entries in the grouped list can also carry ad objects, which only constructors set.
 * FrameDescBean is the one type that can be written to an Android Parcel and rebuilt from it, so
 * it can pass between components.
 */
package com.telnono.quanmin.app.server.bean;

import com.qq.e.ads.nativ.NativeADDataRef;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class NewUserBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is null until set, and each getter returns the held reference itself, so changes
     * made to a returned list show up in this bean.
     */
    public static class DataBean {

        private InfoBean info;
        private AccountBean account;
        private LabelBean label;
        /**
         * Each element pairs a text with an int type, and the type is 0 when unset.
         */
        private List<FrameDescBean> frameDesc;
        /**
         * A list of groups: the outer list holds the groups and each inner list holds the entries
         * of one group. Reading one entry takes two indexes, e.g. get(1).get(0) for the first
         * entry of the second group.
         */
        private List<List<SubClassListBean>> subClassList;
        private ActivityFrameBean activityFrame;
        private ZtCarFrameBean ztCarFrame;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public AccountBean getAccount() {
            return account;
        }

        public void setAccount(AccountBean account) {
            this.account = account;
        }

        public LabelBean getLabel() {
            return label;
        }

        public void setLabel(LabelBean label) {
            this.label = label;
        }

        public List<FrameDescBean> getFrameDesc() {
            return frameDesc;
        }

        public void setFrameDesc(List<FrameDescBean> frameDesc) {
            this.frameDesc = frameDesc;
        }

        public List<List<SubClassListBean>> getSubClassList() {
            return subClassList;
        }

        public void setSubClassList(List<List<SubClassListBean>> subClassList) {
            this.subClassList = subClassList;
        }

        public ActivityFrameBean getActivityFrame() {
            return activityFrame;
        }

        public void setActivityFrame(ActivityFrameBean activityFrame) {
            this.activityFrame = activityFrame;
        }

        public ZtCarFrameBean getZtCarFrame() {
            return ztCarFrame;
        }

        public void setZtCarFrame(ZtCarFrameBean ztCarFrame) {
            this.ztCarFrame = ztCarFrame;
        }

        /**
         * All amounts are kept as Strings exactly as given, so any sum or comparison needs parsing
         * first; a null means the value was never set.
         */
        public static class AccountBean {

            private String coin;
            private String profitOfCoin;
            private String coinEqMoney;
            private String pec;
            private String pecEqMoney;
            private String diamond;
            private String cash;

            public String getCoin() {
                return coin;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public String getProfitOfCoin() {
                return profitOfCoin;
            }

            public void setProfitOfCoin(String profitOfCoin) {
                this.profitOfCoin = profitOfCoin;
            }

            public String getCoinEqMoney() {
                return coinEqMoney;
            }

            public void setCoinEqMoney(String coinEqMoney) {
                this.coinEqMoney = coinEqMoney;
            }

            public String getPec() {
                return pec;
            }

            public void setPec(String pec) {
                this.pec = pec;
            }

            public String getPecEqMoney() {
                return pecEqMoney;
            }

            public void setPecEqMoney(String pecEqMoney) {
                this.pecEqMoney = pecEqMoney;
            }

            public String getDiamond() {
                return diamond;
            }

            public void setDiamond(String diamond) {
                this.diamond = diamond;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }
        }

        /**
         * Implements Parcelable so instances can be put into an Intent or Bundle and rebuilt on
         * the other side through CREATOR.
         */
        public static class FrameDescBean implements Parcelable {

            private String content;
            private int type;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Leaves content null and type 0, for code that fills the fields through setters.
             */
            public FrameDescBean() {
            }

            /**
             * Reads the fields in the same order writeToParcel writes them, string first and then
             * int; changing one side without the other would mix up the values.
             */
            protected FrameDescBean(Parcel in) {
                content = in.readString();
                type = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(content);
                dest.writeInt(type);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written into the parcel.
                return 0;
            }

            /**
             * Android looks up this static CREATOR field to rebuild objects; newArray only
             * allocates an array of nulls of the given size.
             */
            public static final Creator<FrameDescBean> CREATOR = new Creator<FrameDescBean>() {
                @Override
                public FrameDescBean createFromParcel(Parcel in) {
                    return new FrameDescBean(in);
                }

                @Override
                public FrameDescBean[] newArray(int size) {
                    return new FrameDescBean[size];
                }
            };
        }

        public static class InfoBean {

            private String alias;
            private String headPortrait;
            private String mobile;
            private String inviCode;

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getInviCode() {
                return inviCode;
            }

            public void setInviCode(String inviCode) {
                this.inviCode = inviCode;
            }
        }

        public static class LabelBean {

            private String name;
            private String desc;
            /**
             * Colors here are ints, while SubClassListBean keeps descColor as a String, so a value
             * cannot pass from one type to the other without conversion.
             */
            private int nameColor;
            private int descColor;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getNameColor() {
                return nameColor;
            }

            public void setNameColor(int nameColor) {
                this.nameColor = nameColor;
            }

            public int getDescColor() {
                return descColor;
            }

            public void setDescColor(int descColor) {
                this.descColor = descColor;
            }
        }

        /**
         * An entry in the grouped list. Its plain fields come from setters or from the
         * constructors' first six arguments, while the two transient ad fields are set only by
         * constructors and have no setters.
         */
        public static class SubClassListBean {

            private int icon;
            private String name;
            private String desc;
            private String descColor;
            private String url;
            private int type;
            private String iconUrl;
            /** An ad entry (icon 99): its GDT ads, never parsed or sent. */
            private transient NativeADDataRef nativeADDataRef;
            /**
             * Transient fields are skipped by Java serialization. An entry built with the list
             * constructor holds its ads here and leaves nativeADDataRef null.
             */
            private transient List<NativeADDataRef> adList;

            /**
             * Leaves every field at its default, including iconUrl, which no constructor sets.
             */
            public SubClassListBean() {
            }

            /**
             * Arguments come in the order icon, name, desc, descColor, type, url, unlike the field
             * order, where url comes before type. Swapping type and url will not compile, because
             * one is an int and the other a String.
             */
            public SubClassListBean(int icon, String name, String desc, String descColor, int type, String url,
                                    NativeADDataRef nativeADDataRef) {
                this.icon = icon;
                this.name = name;
                this.desc = desc;
                this.descColor = descColor;
                this.type = type;
                this.url = url;
                this.nativeADDataRef = nativeADDataRef;
            }

            public SubClassListBean(int icon, String name, String desc, String descColor, int type, String url,
                                    List<NativeADDataRef> adList) {
                // The cast picks the single-ad overload: a bare null would match both the
                // NativeADDataRef and the List constructor and fail to compile as ambiguous.
                this(icon, name, desc, descColor, type, url, (NativeADDataRef) null);
                this.adList = adList;
            }

            /**
             * Null unless the single-ad constructor was given a non-null ad.
             */
            public NativeADDataRef getNativeADDataRef() {
                return nativeADDataRef;
            }

            public List<NativeADDataRef> getAdList() {
                return adList;
            }

            public int getIcon() {
                return icon;
            }

            public void setIcon(int icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDescColor() {
                return descColor;
            }

            public void setDescColor(String descColor) {
                this.descColor = descColor;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }
        }

        /**
         * ActivityFrameBean and ZtCarFrameBean have the same shape, a single frameUrl string, but
         * are separate types, so each slot in DataBean keeps its own type.
         */
        public static class ActivityFrameBean {

            private String frameUrl;

            public String getFrameUrl() {
                return frameUrl;
            }

            public void setFrameUrl(String frameUrl) {
                this.frameUrl = frameUrl;
            }
        }

        public static class ZtCarFrameBean {

            private String frameUrl;

            public String getFrameUrl() {
                return frameUrl;
            }

            public void setFrameUrl(String frameUrl) {
                this.frameUrl = frameUrl;
            }
        }
    }
}
