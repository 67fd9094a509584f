/*
 * Wraps one post's details in DataBean: a String timestamp and an EventsInfoBean. The comments for
 * the current page are carried inside that EventsInfoBean, not in a separate list here.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 动态详情的bean（含一页评论）
 */
public class TrendDetailBean extends NetBaseBean {

    public static class DataBean {
        private String timestamp;           //时间戳
        private EventsInfoBean eventsInfo;  //动态详情，commentInfo 为本页评论

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public EventsInfoBean getEventsInfo() {
            return eventsInfo;
        }

        public void setEventsInfo(EventsInfoBean eventsInfo) {
            this.eventsInfo = eventsInfo;
        }
    }
}
