/*
 * Reply for the user's collections. The payload is a timestamp plus a list of entries, and each
 * entry mixes data sent with the reply and three booleans that a caller sets for editing and
 * grouping. The booleans start false on every new entry, so nothing is selected or grouped until a
 * caller updates them.
 */
package com.elsanix.tennisworld.beans.mine;

import com.elsanix.tennisworld.beans.NetBaseBean;

import java.util.List;

/**
 * 我的收藏
 */
public class MineCollectionBean extends NetBaseBean {

    public static class DataBean {
        /**
         * Held as an opaque String; nothing here parses or compares it.
         */
        private String timestamp;
        private List<CollectsBean> collects;

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public List<CollectsBean> getCollects() {
            return collects;
        }

        public void setCollects(List<CollectsBean> collects) {
            this.collects = collects;
        }

        /**
         * One collected item; collectionId names the collect record itself, while targetId names
         * the thing collected.
         */
        public static class CollectsBean {
            private String collectionId;//收藏id
            /**
             * Plain int with no range check; an unset value reads 0.
             */
            private int fromtype;//收藏类型
            private String targetId;//收藏对象id
            /**
             * Any value other than 2, including an unset 0, falls into the round-image case.
             */
            private int imgType;//2方图，其余圆图
            private String imgUrl;
            private String name;
            /**
             * A String, unlike the int fromtype; the two are separate fields and nothing here ties
             * them together.
             */
            private String type;//来源
            /**
             * Selection state for editing; it starts false, so a batch action sees no entries
             * until a caller marks them.
             */
            private boolean checked;//是否选中
            /**
             * Controls the selection box independently of checked; an entry can keep checked true
             * while its box is hidden.
             */
            private boolean showIcon;//是否显示选择框
            /**
             * Not derived here; a caller must set it while walking the list, for example on the
             * final entry of each run with the same fromtype.
             */
            private boolean last;//是否为同类的最后一条

            public String getCollectionId() {
                return collectionId;
            }

            public void setCollectionId(String collectionId) {
                this.collectionId = collectionId;
            }

            public int getFromtype() {
                return fromtype;
            }

            public void setFromtype(int fromtype) {
                this.fromtype = fromtype;
            }

            public String getTargetId() {
                return targetId;
            }

            public void setTargetId(String targetId) {
                this.targetId = targetId;
            }

            public int getImgType() {
                return imgType;
            }

            public void setImgType(int imgType) {
                this.imgType = imgType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isShowIcon() {
                return showIcon;
            }

            public void setShowIcon(boolean showIcon) {
                this.showIcon = showIcon;
            }

            public boolean isLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }
        }
    }
}
