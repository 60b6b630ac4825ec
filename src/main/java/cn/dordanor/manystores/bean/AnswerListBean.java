/*
 * Holder for one submitted answer that has setters only; the app sets both fields and a serializer
 * reads them.
 */
package cn.dordanor.manystores.bean;

/**
 * 提交试卷的一题：题目 id 与答案（Gson 写成 answerList）
 */
public class AnswerListBean {

    private String id;
    private String answer;

    public void setId(String id) {
        this.id = id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
