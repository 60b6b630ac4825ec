/*
 * Holds the three banner lists of the home page (top, middle and bottom), each a list of
 * BannerBean. Any of them stays null unless it is set or filled from data.
 */
package com.dordanor.dhsinglestore.entity;

import java.util.List;

/**
 * 首页三处轮播图
 */
public class MainBannerBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<BannerBean> topBanner;
    private List<BannerBean> middleBanner;
    private List<BannerBean> bottomBanner;

    public List<BannerBean> getTopBanner() {
        return topBanner;
    }

    public void setTopBanner(List<BannerBean> topBanner) {
        this.topBanner = topBanner;
    }

    public List<BannerBean> getMiddleBanner() {
        return middleBanner;
    }

    public void setMiddleBanner(List<BannerBean> middleBanner) {
        this.middleBanner = middleBanner;
    }

    public List<BannerBean> getBottomBanner() {
        return bottomBanner;
    }

    public void setBottomBanner(List<BannerBean> bottomBanner) {
        this.bottomBanner = bottomBanner;
    }
}
