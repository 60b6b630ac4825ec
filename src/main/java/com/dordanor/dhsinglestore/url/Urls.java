package com.dordanor.dhsinglestore.url;

import cn.dordanor.manystores.utils.Consts;

/**
 * Addresses of the newer shop interfaces. {@link #url} is the backend's root (also the prefix of
 * image paths), the same as {@link Consts#img_url}.
 */
public class Urls {

    public static String url = Consts.img_url;

    private static String api = url + "AppData/NewAPI/";

    public static String UNIONLOGIN = api + "UnionLogin.aspx"; // 第三方登录
    public static String BOUND_PHONE = api + "BoundPhone.aspx"; // 第三方登录绑定手机
    public static String IsSetPayPwd = api + "IsSetPayPwd.aspx"; // 是否设置支付密码
    public static String PayPwdCodeVerify = api + "PayPwdCodeVerify.aspx"; // 支付密码验证码校验
    public static String CartNums = api + "CartNums.aspx"; // 购物车数量
    public static String FOOTPRINT = api + "FootPrint.aspx"; // 浏览足迹
    public static String CLEARFOOTPRINT = api + "ClearFootPrint.aspx"; // 清空浏览足迹
    public static String ANSWERRECORD = api + "AnswerRecord.aspx"; // 答题足迹
    public static String ANSWERRECORDDELETE = api + "AnswerRecordDelete.aspx"; // 清空答题足迹
    public static String MAIN_BANNERS = api + "MainBanners.aspx"; // 首页广告
    public static String MAIN_RUSH = api + "MainRush.aspx"; // 首页抢购
    public static String MAIN_MODEL = api + "MainModel.aspx"; // 首页模块
    public static String MAIN_GUSS = api + "MainGuess.aspx"; // 猜你喜欢
    public static String SEARCH_GOODS_GOODSLIST = api + "SearchGoodsList.aspx"; // 商品列表
    public static String SEARCH_GOODS_FILTER = api + "SearchGoodsFilter.aspx"; // 商品筛选
    public static String SPECIAL_BANNER = api + "SpecialBanner.aspx"; // 特产 banner
    public static String SPECIAL_LIST = api + "SpecialList.aspx"; // 特产列表
    public static String GOODSDETAIL_ASKLIST = api + "GoodsAskList.aspx"; // 商品问答
    public static String GOODSDETAIL_PREFERENTIALLIST = api + "GoodsPreferentialList.aspx"; // 商品优惠券、红包
    public static String GOODSDETAIL_ASK = api + "GoodsAsk.aspx"; // 提交商品咨询
    public static String MY_ASK_LIST = api + "MyAskList.aspx"; // 我的咨询
    public static String MY_COMMENTS = api + "MyComments.aspx"; // 我的评价
    public static String ADVICE = api + "Advice.aspx"; // 意见反馈
    public static String WRITELOGISTICSINFO = api + "WriteLogisticsInfo.aspx"; // 填写退货物流
    public static String LOGOUT = api + "Logout.aspx"; // 退出登录
    public static String RY_TOKEN = api + "RongToken.aspx"; // 融云 token
    public static String SetPayPwd = api + "SetPayPwd.aspx"; // 设置支付密码（凭验证码）
    public static String ChangePayPwd = api + "ChangePayPwd.aspx"; // 修改支付密码（凭原密码）
}
