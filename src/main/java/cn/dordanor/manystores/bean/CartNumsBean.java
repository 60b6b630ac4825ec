/*
 * Holds the cart count as a server string in a public field.
 */
package cn.dordanor.manystores.bean;

/**
 * 购物车数量
 */
public class CartNumsBean {

    public String info;

    public String getInfo() {
        return info;
    }
}
