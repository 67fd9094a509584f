/*
 * Reply carrying the user's account data. Its payload pairs an int state with one DatasBean
 * holding the profile, and every profile field is a String with a plain getter and setter and no
 * validation.
 */
package com.elsanix.tennisworld.beans.login;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 用户信息
 */
public class UserBean extends NetBaseBean {

    /**
     * type 1: a third-party account whose phone is still to be verified; 2: logged in.
     */
    public static class DataBean {
        /**
         * An unset int reads 0, which matches neither documented state, so a caller checks for 1
         * or 2 explicitly.
         */
        private int type;
        /**
         * A single profile object, not a list; it stays null until set, so callers check it before
         * reading fields.
         */
        private DatasBean datas;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public DatasBean getDatas() {
            return datas;
        }

        public void setDatas(DatasBean datas) {
            this.datas = datas;
        }

        /**
         * A flat profile record; holding everything as Strings, even sex and the status fields,
         * means comparisons are text comparisons such as "1", not numeric ones.
         */
        public static class DatasBean {
            /**
             * Stored as given, with no expiry or format check in this class.
             */
            private String token;//登录令牌
            private String userId;//用户id
            private String userIcon;//头像
            private String nikeName;//昵称
            private String mobile;//手机号
            /**
             * A String, so it is compared as text; null or any other value is stored unchanged.
             */
            private String sex;//性别 1男 2女
            private String realName;//真实姓名
            private String idCardNo;//身份证号
            /**
             * Kept as raw text; nothing here maps it to a fixed set of states.
             */
            private String isAuthentication;//认证状态
            private String ratingBySelf;//自评等级
            private String experience;//个人简介
            private String organizerProfile;//主办方简介
            /**
             * Kept as text; any date parsing is left to the reader.
             */
            private String birthday;//生日
            /**
             * Province, city and district are three independent fields; nothing checks that they
             * belong together.
             */
            private String province;//省
            private String city;//市
            private String district;//区

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserIcon() {
                return userIcon;
            }

            public void setUserIcon(String userIcon) {
                this.userIcon = userIcon;
            }

            public String getNikeName() {
                return nikeName;
            }

            public void setNikeName(String nikeName) {
                this.nikeName = nikeName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public void setIdCardNo(String idCardNo) {
                this.idCardNo = idCardNo;
            }

            public String getIsAuthentication() {
                return isAuthentication;
            }

            public void setIsAuthentication(String isAuthentication) {
                this.isAuthentication = isAuthentication;
            }

            public String getRatingBySelf() {
                return ratingBySelf;
            }

            public void setRatingBySelf(String ratingBySelf) {
                this.ratingBySelf = ratingBySelf;
            }

            public String getExperience() {
                return experience;
            }

            public void setExperience(String experience) {
                this.experience = experience;
            }

            public String getOrganizerProfile() {
                return organizerProfile;
            }

            public void setOrganizerProfile(String organizerProfile) {
                this.organizerProfile = organizerProfile;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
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
        }
    }
}
