/*
 * Maps one row of the HomeNewsJsonBean table through xUtils database annotations, storing a block
 * of news JSON as plain text keyed by a dict id.
 */
package com.elsanix.tennisworld.beans.home;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Describe:对应新闻的json数据
 */
@Table(name = "HomeNewsJsonBean")
public class HomeNewsJsonBean {
    /**
     * dictId is the string primary key and must be non-null, so the table holds at most one row
     * per dictId; the JSON text is not parsed here.
     */
    @Id
    @NotNull
    private String dictId;
    @Column(column = "newsJsonString")
    private String newsJsonString;

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getNewsJsonString() {
        return newsJsonString;
    }

    public void setNewsJsonString(String newsJsonString) {
        this.newsJsonString = newsJsonString;
    }
}
