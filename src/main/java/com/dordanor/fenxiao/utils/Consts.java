/*
 * Holds the server addresses the app calls. Each address is built by appending a path to one base
 * address, which is read from the fenxiao.url system property and falls back to a fixed default.
 * The fields are public, static and not final. Each endpoint string is concatenated once, when the
 * class is initialized, so assigning URL later leaves the endpoints already built unchanged.
 */
package com.dordanor.fenxiao.utils;

public class Consts {

    /**
     * 域名地址
     */
    public static String URL = System.getProperty("fenxiao.url", "http://server.example/");

    // 轮播图
    public static String BANNER = URL + "AppData/user/banner.aspx";

    // 登录
    public static String LOGIN = URL + "AppData/user/Login.aspx";

    // 找回密码
    public static String FORGET_PASSWORD = URL + "AppData/user/forgetPsd.aspx";

    // 获取验证
    public static String SEND_CODE = URL + "AppData/user/code.aspx";

    // 获取用户信息
    public static String USER_INFO = URL + "AppData/user/userInfor.aspx";

    // 提现
    public static String TIXIAN = URL + "AppData/user/Takeout.aspx";

    // 修改登录密码
    public static String CHANGE_LOGIN_PW = URL + "AppData/user/changePsd.aspx";

    // 修改提现密码
    public static String CHANGE_TIXIAN_PW = URL + "AppData/user/changeTakeoutPass.aspx";

    // 奖励记录
    public static String AWARD_LIST = URL + "AppData/user/RewardRecord.aspx";

    // 晋级记录
    public static String JIN_JI_LIST = URL + "AppData/user/GradeRecords.aspx";

    // 提现记录
    public static String TIXIAN_LIST = URL + "AppData/user/TakeoutRecords.aspx";

    public static String TUIGUANG_LIST = URL + "AppData/user/Records.aspx";

    // 团队
    public static String TUAN_DUI = URL + "tree.aspx";

    // 新闻列表
    public static String NEWS_LIST = URL + "AppData/user/news.aspx";


}
