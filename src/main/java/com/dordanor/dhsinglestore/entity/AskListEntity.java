/*
 * Read-only holder for one consultation entry; with no setters or constructor, its fields can only
 * be filled reflectively.
 */
package com.dordanor.dhsinglestore.entity;

/**
 * 商品咨询一条：问、答、时间
 */
public class AskListEntity {

    private String question;
    private String answer;
    private String askTime;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAskTime() {
        return askTime;
    }
}
