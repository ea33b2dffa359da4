/*
 * Holds a list of shop delivery addresses, each with an id, a province, a city, a district, a
 * street address, a consignee, a mobile number and a default status. The address entry class
 * extends Basebean. ShopPayBean reuses this entry class as the base of its default-address bean,
 * so a field added here also appears on that default address. All values are Strings, and unset
 * fields read as null.
 */
package com.telnono.quanmin.app.server.bean;

import com.telnono.quanmin.app.ui.base.Basebean;
import java.util.List;

public class ShopAddressListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until setList is called, and the reference is stored without copying.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Public and static so other beans can extend it. ShopPayBean.DataBean.DefaultAddressBean
         * does, so renaming or removing a field here changes that bean too.
         */
        public static class ListBean extends Basebean {

            private String address_id;
            private String province;
            private String city;
            private String district;
            private String address;
            private String consignee;
            /**
             * Stored as given with no format check on the number.
             */
            private String mobile;
            /**
             * A String, not a boolean, and nothing here restricts its values. Nothing stops more
             * than one entry in the list from carrying the same status either.
             */
            private String default_status;

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getDefault_status() {
                return default_status;
            }

            public void setDefault_status(String default_status) {
                this.default_status = default_status;
            }
        }
    }
}
