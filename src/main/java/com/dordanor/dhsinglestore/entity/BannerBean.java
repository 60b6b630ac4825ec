/*
 * Mutable holder for one banner slide, with a getter and setter for each field. type, id and adUrl
 * are all Strings, so callers compare the type as text, such as "1", not as a number.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 首页轮播图一项：type "1" 为商品（id），否则有 adUrl 时打开网页
 */
public class BannerBean {

    private String imgUrl;
    private String type;
    private String id;
    private String adUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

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

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }
}
