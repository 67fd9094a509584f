/*
 * Models tournament cities as two lists: hot cities, and all other cities with their pinyin
 * spelling. OtherCityBean also carries two local fields, firstLetter and hotList, so one list can
 * mix plain city rows, the first row of each letter group and a row holding the hot cities. The
 * getters and setters store values as given.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 赛事城市的bean：热门城市和全部城市（按拼音排序）
 */
public class GameCitysBean extends NetBaseBean {

    public static class DataBean {
        private List<HostCityBean> hostCity;    //热门城市
        private List<OtherCityBean> otherCity;  //全部城市

        public List<HostCityBean> getHostCity() {
            return hostCity;
        }

        public void setHostCity(List<HostCityBean> hostCity) {
            this.hostCity = hostCity;
        }

        public List<OtherCityBean> getOtherCity() {
            return otherCity;
        }

        public void setOtherCity(List<OtherCityBean> otherCity) {
            this.otherCity = otherCity;
        }

        public static class HostCityBean {
            private String cityName;    //城市名称
            /**
             * Only the value 1 is documented; no other status values are defined here.
             */
            private int status;         //1（热门）

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class OtherCityBean {
            private String cityName;                //城市名称
            /**
             * The pinyin spelling is not used in this class to derive firstLetter, so whoever
             * builds the list must set that flag.
             */
            private String citySpell;               //城市拼音
            /**
             * For the spellings anqing, anshan and beijing in that order, the first and third rows
             * would be marked true.
             */
            private boolean firstLetter;            //是否是该字母的第一个城市（本地使用）
            /**
             * Callers must check hotList for null before treating a row as a single city.
             */
            private List<HostCityBean> hotList;     //热门城市行（本地使用，不为空时是热门城市行）

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCitySpell() {
                return citySpell;
            }

            public void setCitySpell(String citySpell) {
                this.citySpell = citySpell;
            }

            public boolean isFirstLetter() {
                return firstLetter;
            }

            public void setFirstLetter(boolean firstLetter) {
                this.firstLetter = firstLetter;
            }

            public List<HostCityBean> getHotList() {
                return hotList;
            }

            public void setHotList(List<HostCityBean> hotList) {
                this.hotList = hotList;
            }
        }
    }
}
