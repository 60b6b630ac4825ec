/*
 * Describes the whole home page in one object: a button row, five floors and two recommendation
 * lists. Each floor is a Model that pairs a header image with its MarketBean entries. buttons,
 * recommendShop and todayRecommend are plain MarketBean lists. Every field has a getter and setter
 * and none has a default, so any section missing from the data is null.
 */
package com.dordanor.dhsinglestore.entity;

import java.util.List;

/**
 * 首页模块：按钮、各楼层（头图 img 与入口 data）、推荐店铺、今日推荐
 */
public class MainModel {

    private List<MarketBean> buttons;
    /**
     * The five floors from hotMarket to specialModel share the Model type, so one routine can draw
     * any of them.
     */
    private Model hotMarket;
    private Model benefitModel;
    private Model lifeModel;
    private Model qualityModel;
    private Model specialModel;
    private List<MarketBean> recommendShop;
    private List<MarketBean> todayRecommend;

    /**
     * One home floor: img is its header image path and data holds its clickable entries. It is
     * static, so it can be built on its own.
     */
    public static class Model {
        private String img;
        private List<MarketBean> data;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<MarketBean> getData() {
            return data;
        }

        public void setData(List<MarketBean> data) {
            this.data = data;
        }
    }

    public List<MarketBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<MarketBean> buttons) {
        this.buttons = buttons;
    }

    public Model getHotMarket() {
        return hotMarket;
    }

    public void setHotMarket(Model hotMarket) {
        this.hotMarket = hotMarket;
    }

    public Model getBenefitModel() {
        return benefitModel;
    }

    public void setBenefitModel(Model benefitModel) {
        this.benefitModel = benefitModel;
    }

    public Model getLifeModel() {
        return lifeModel;
    }

    public void setLifeModel(Model lifeModel) {
        this.lifeModel = lifeModel;
    }

    public Model getQualityModel() {
        return qualityModel;
    }

    public void setQualityModel(Model qualityModel) {
        this.qualityModel = qualityModel;
    }

    public Model getSpecialModel() {
        return specialModel;
    }

    public void setSpecialModel(Model specialModel) {
        this.specialModel = specialModel;
    }

    public List<MarketBean> getRecommendShop() {
        return recommendShop;
    }

    public void setRecommendShop(List<MarketBean> recommendShop) {
        this.recommendShop = recommendShop;
    }

    public List<MarketBean> getTodayRecommend() {
        return todayRecommend;
    }

    public void setTodayRecommend(List<MarketBean> todayRecommend) {
        this.todayRecommend = todayRecommend;
    }
}
