/*
 * Maps a viewed-goods record to an xUtils3 table with two columns, the id and the viewing time.
 */
package com.dordanor.dhsinglestore.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 本地浏览记录：看过的商品 id 与时间（xUtils3 数据库）
 */
@Table(name = "BrowseHistoryEntity")
public class BrowseHistoryEntity {

    /**
     * isId makes this column the table key, so at most one row exists per id.
     */
    @Column(name = "BrowseHistoryId", isId = true)
    private String BrowseHistoryId;
    @Column(name = "BrowseHistoryTime")
    private Date BrowseHistoryTime;

    /**
     * The empty constructor lets the database library create instances when it reads rows.
     */
    public BrowseHistoryEntity() {
    }

    public BrowseHistoryEntity(String browseHistoryId, Date browseHistoryTime) {
        BrowseHistoryId = browseHistoryId;
        BrowseHistoryTime = browseHistoryTime;
    }

    public String getBrowseHistoryId() {
        return BrowseHistoryId;
    }
}
