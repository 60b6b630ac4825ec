package com.dordanor.fenxiao.bean;

/** One row of a reward, promotion, withdrawal or grade record list. */
public class AwardBean {
    /** Member promoted, grade reached, or what the reward was for. */
    public String name;
    public String money;
    /** State of a withdrawal. */
    public String state;
    public String time;
}
