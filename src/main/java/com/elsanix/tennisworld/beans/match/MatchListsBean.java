/*
 * Reply for the match list. The payload pairs a timestamp with a list of entries, each carrying an
 * id, a name, a list image and a display date, all read and written through plain getters and
 * setters.
 */
package com.elsanix.tennisworld.beans.match;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 赛事列表
 */
public class MatchListsBean extends NetBaseBean {
    public static class DataBean {
        /**
         * Held as an opaque String; nothing here parses or compares it.
         */
        private String timestamp;
        /**
         * Null until set; callers check it before iterating.
         */
        private List<CompetitionListBean> competitionList;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<CompetitionListBean> getCompetitionList() {
            return competitionList;
        }

        public void setCompetitionList(List<CompetitionListBean> competitionList) {
            this.competitionList = competitionList;
        }

        /**
         * One row of the list; competitionId is the value a caller hands to the detail request.
         */
        public static class CompetitionListBean {
            private String competitionId;
            private String name;
            /**
             * Stored as given; nothing checks the address.
             */
            private String listImage;
            /**
             * Preformatted for display, so it is shown as is rather than parsed.
             */
            private String dateTime;    //比赛时间（显示用）

            public String getCompetitionId() {
                return competitionId;
            }

            public void setCompetitionId(String competitionId) {
                this.competitionId = competitionId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getListImage() {
                return listImage;
            }

            public void setListImage(String listImage) {
                this.listImage = listImage;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }
        }
    }
}
