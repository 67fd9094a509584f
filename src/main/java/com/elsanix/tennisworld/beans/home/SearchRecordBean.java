package com.elsanix.tennisworld.beans.home;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Describe:搜索记录
 */
@Table(name = "SearchRecordBean")
public class SearchRecordBean {
    /**
     * Filled in by the database when the record is saved; delete finds the row by it.
     */
    @Id
    private int id;
    @Column(column = "record")
    private String record;

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }
}
