/*
 * Reply listing the user's saved delivery addresses. Each entry has a contact name, mobile,
 * province, city, street address and a default flag.
 */
package com.elsanix.tennisworld.beans.activity;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址列表
 */
public class AddressManageBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Null when the reply has no datas.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * 一条收货地址，经 Intent 在页面间传递
         */
        public static class DatasBean implements Serializable {
            /**
             * All fields are Strings, which are Serializable, so the whole entry serializes; a
             * field of a non-Serializable type would make passing it fail.
             */
            private String addressId;
            private String name;
            private String mobile;
            private String province;
            private String city;
            /**
             * The location is split over province, city and address, each set and read separately.
             */
            private String address;
            /**
             * 是否默认地址 0否 1是
             */
            private String isDefault;

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * isDefault is a String, so it is tested with "1".equals(getIsDefault()); under that
             * test null counts as not default.
             */
            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}
