/*
 * Carries the result of adding or editing a post: a static nested DataBean holds one
 * EventsInfoBean, reached through its getter and setter.
 */
package com.elsanix.tennisworld.beans.game;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 添加/编辑动态

 */
public class CreateTrendsBean extends NetBaseBean {

    public static class DataBean {
        private EventsInfoBean eventsInfo;//动态详情


        public EventsInfoBean getEventsInfo() {
            return eventsInfo;
        }

        public void setEventsInfo(EventsInfoBean eventsInfo) {
            this.eventsInfo = eventsInfo;
        }

    }


}
