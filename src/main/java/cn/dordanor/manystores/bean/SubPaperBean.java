/*
 * Holds the submission result string exactly as the server sends it.
 */
package cn.dordanor.manystores.bean;

/**
 * 交卷结果：errornums 为答错的题号，"" 表示全对
 */
public class SubPaperBean {

    public String errornums;

    public String getErrornums() {
        return errornums;
    }
}
