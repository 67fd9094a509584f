package com.elsanix.tennisworld.beans.home;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 赛事直播
 */
public class CompetitionLiveBean extends NetBaseBean {
    /**
     * encode is appended to the live page address as its "encode" parameter.
     */
    public static class DataBean {
        private String encode;

        public String getEncode() {
            return encode;
        }

        public void setEncode(String encode) {
            this.encode = encode;
        }
    }
}
