/*
 * Declares a payload type and a nested list-item type with no fields or methods, so any instance
 * carries no data.
 */
package com.elsanix.tennisworld.beans.match;

import com.elsanix.tennisworld.beans.NetBaseBean;

/**
 * 国际赛事列表（未使用的页面）
 */
public class MatchListBean extends NetBaseBean {
    public static class DataBean {
        public static class CompetitionListBean {
        }
    }
}
