package cn.dordanor.manystores.bean;

/**
 * 购物车数量（答复的 data）
 */
public class CartNumsBean {

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
