/*
 * Read-only answer-history entry; all three values are display strings with no setters.
 */
package cn.dordanor.manystores.entity;

/**
 * 答题足迹的一条：答题的商品（title）、结果（content）、时间
 */
public class AnswerRecordEntity {

    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
