/*
 * Reply for a file upload; its payload holds the single address returned for the stored file.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 上传文件
 */
public class HeadImgBean extends NetBaseBean {

    public static class DataBean {
        private String url;//文件地址

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
