/*
 * One quiz question as the server sends it, plus a list of option objects that the app attaches
 * afterwards through setItemBean.
 */
package cn.dordanor.manystores.bean;

import java.util.List;

/**
 * 一道题：stem 为 Base64 的 HTML，rightAnswer 为正确选项的下标（"-1" 不计分）
 */
public class RandomTopicBean {

    public String id;
    /**
     * Kept as text, so comparing it with an option position needs parsing or formatting first.
     */
    public String rightAnswer;
    public String stem;
    public List<String> option;
    /**
     * Not derived from option by this class; it stays null until setItemBean is called.
     */
    private List<RandomTopicItemBean> itemBean;

    public String getId() {
        return id;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }

    public String getStem() {
        return stem;
    }

    public List<String> getOption() {
        return option;
    }

    public List<RandomTopicItemBean> getItemBean() {
        return itemBean;
    }

    public void setItemBean(List<RandomTopicItemBean> itemBean) {
        this.itemBean = itemBean;
    }
}
