package com.dordanor.dhsinglestore.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 本机浏览过的商品（xUtils 数据库）：商品 id 与最后浏览时间
 */
@Table(name = "BrowseHistoryEntity")
public class BrowseHistoryEntity {

    @Column(name = "BrowseHistoryId", isId = true, autoGen = false)
    private String BrowseHistoryId;
    @Column(name = "BrowseHistoryTime")
    private Date BrowseHistoryTime;

    public BrowseHistoryEntity() {
    }

    public BrowseHistoryEntity(String browseHistoryId, Date browseHistoryTime) {
        BrowseHistoryId = browseHistoryId;
        BrowseHistoryTime = browseHistoryTime;
    }

    public String getBrowseHistoryId() {
        return BrowseHistoryId;
    }

    public Date getBrowseHistoryTime() {
        return BrowseHistoryTime;
    }
}
