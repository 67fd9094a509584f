/*
 * One home-page category: an id, a name and its list of ColumnListBean entries, all reached
 * through plain getters and setters.
 */
package com.elsanix.tennisworld.beans.home;

import java.util.List;

/**
 * 首页的一个资讯分类及其资讯
 */
public class ResultListBean {
    private String categoryId;
    private String categoryName;
    /**
     * Null until set; the getter returns the stored list itself, so changes through it affect this
     * object.
     */
    private List<ColumnListBean> columnList;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ColumnListBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnListBean> columnList) {
        this.columnList = columnList;
    }
}
