/*
 * One quiz option with its UI state: the selection and correctness flags can change, while the
 * text and position are fixed at construction.
 */
package cn.dordanor.manystores.bean;

/**
 * 一个选项：是否选中、内容、下标、是否标为正确答案
 */
public class RandomTopicItemBean {

    private boolean ischeck;
    private String content;
    /**
     * Fixed at construction; there is no setter for it.
     */
    private int id;
    private boolean correct;

    /**
     * Argument order is selection, text, position, correctness; both booleans sit at the ends, so
     * swapping them still compiles without warning.
     */
    public RandomTopicItemBean(boolean ischeck, String content, int id, boolean correct) {
        this.ischeck = ischeck;
        this.content = content;
        this.id = id;
        this.correct = correct;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }
}
