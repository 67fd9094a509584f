/*
 * Maps the version check reply: the install package url and the version number, both kept as
 * strings.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 版本更新
 */
public class VersionUpdateBean extends NetBaseBean {

    public static class DataBean {
        private String url;//安装包地址
        /**
         * It is kept as text, so versions must be parsed before they are ordered; as strings, "10"
         * sorts before "9".
         */
        private String versionNum;//版本号，整数

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(String versionNum) {
            this.versionNum = versionNum;
        }
    }
}
