/*
 * Reply holder for the answer check; both values stay strings, so state is compared as text.
 */
package cn.dordanor.manystores.bean;

/**
 * 答题状态："0" 不需答题（newprice 为答题后的价格），其它需答题
 */
public class IsCanAnswerBean {

    public String state;
    public String newprice;

    public String getState() {
        return state;
    }

    public String getNewprice() {
        return newprice;
    }
}
