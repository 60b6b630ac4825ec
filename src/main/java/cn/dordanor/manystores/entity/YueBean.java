/*
 * Read-only record; YuEAdapter shows its remark, money and addTime strings as they arrive.
 */
package cn.dordanor.manystores.entity;

/**
 * 余额 / 抽佣记录
 */
public class YueBean {

    private String money;
    private String remark;
    private String addTime;

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddTime() {
        return addTime;
    }
}
