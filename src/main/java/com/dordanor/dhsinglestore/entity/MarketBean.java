/*
 * Generic home entry used by the buttons, floors and recommendations. Adapters read imgUrl, title
 * and subTitle, while type and id tell where a tap leads.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 首页入口：type "0" 店铺、"1" 商品、其它为专题；id 为其编号
 */
public class MarketBean {

    /**
     * A String, so the "0" and "1" codes are text, not numbers.
     */
    private String type;
    private String id;
    private String imgUrl;
    private String title;
    private String subTitle;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
