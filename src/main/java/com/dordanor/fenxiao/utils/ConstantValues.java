package com.dordanor.fenxiao.utils;

/** Values of the signed-in user, shared between screens. */
public class ConstantValues {
    /** The distributor's user id, sent by the record and withdraw screens. */
    public static String UserId = "";
    public static String NAME;
    public static String USERIMAGE;
    public static String FansCount;
    public static String RECHARGE_MONEY;
    public static String TUIJIANREN;
    public static String YIJIFANS;
    public static String ERJIFANS;
    public static String SANJIFANS;
    public static String QRCODE;
    public static String SELLMONEY;
    public static String DIVIDENDMONEY;
}
