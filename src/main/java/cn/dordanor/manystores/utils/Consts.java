/*
 * Collects the backend addresses as public static strings. Each is built once, when the class
 * loads, by appending a path to one of two prefixes: the site root img_url or the service root
 * url. The fields are not final, so they can be reassigned at runtime. Changing img_url or url
 * later leaves the addresses already built unchanged. Addresses ending in "=" expect the caller to
 * append a value.
 */
package cn.dordanor.manystores.utils;

public class Consts {

    public static String APP_ID = "";

    /**
     * Query prefix for an external express-tracking result page; the tracking number is appended
     * directly after "nu=".
     */
    public static String Wuliu_url = "http://m.kuaidi100.com/result.jsp?nu=";
    // the shop backend; the system property "shop.url" points it elsewhere
    public static String img_url = System.getProperty("shop.url", "https://shop.example/");
    public static String url = img_url + "AppData/";
    /**
     * Account endpoints under User/: verification code, registration, login, password change and
     * recovery, and reading and updating the profile.
     */
    public static String YZM_url = url + "User/GetVerficationCode.aspx"; //验证码
    public static String Zhuce_url = url + "User/RegisterAccount.aspx";  //注册
    public static String Login_url = url + "User/Login.aspx";  //登录
    public static String Changepass_url = url + "User/UpdatePassword.aspx";  //修改密码
    public static String Zhaohui_url = url + "User/FindPassword.aspx";  //找回密码
    public static String GeRen_url = url + "User/GetUserInfo.aspx";  //个人信息
    public static String Xiugai_url = url + "User/UpdateUserInfo.aspx";  //修改个人信息
    /**
     * Home-page feeds under Main/: banners, recommendations, brands, followed shops, flash-sale
     * categories and goods, category banners and lists, message count and list, daily sign-in and
     * marking messages read.
     */
    public static String Shouyebanner = url + "Main/BannerList.aspx";  //首页 banner
    public static String ShouyeTuijian_url = url + "Main/RecommendList.aspx";  //首页 推荐
    public static String PinPaiHui_url = url + "Main/BrandList.aspx";  //品牌街
    public static String Guanzhu_url = url + "Main/Attention.aspx";  //关注店铺
    public static String RedBag_url = url + "Preferential/RedPacketList.aspx";  //红包 返回店铺列表
    public static String LingHongbao_url = url + "Preferential/GetRedPacket.aspx";  //领取红包
    public static String MiaoshaLeixing_url = url + "Main/SecondTypeList.aspx";  //秒杀二级分类列表
    public static String Miaoshalist_url = url + "Main/SecondGoodsList.aspx";  //秒杀商品列表
    public static String LeiBieBanner_url = url + "Main/TypeGoodsBannerList.aspx";  //类别广告列表
    public static String LeibieList_url = url + "Main/TypeGoodsList.aspx";  //分类商品列表
    public static String XiaoxiNumber_url = url + "Main/InfoCount.aspx";  //消息数量
    public static String Xiaoxiliebiao_url = url + "Main/InfoList.aspx";  //消息列表
    public static String Qiandao_url = url + "Main/SignEveryDay.aspx";  //每日签到
    public static String Yidu_url = url + "Main/Read.aspx";  //已读消息
    /**
     * Category browsing under GoodsType/, then the ShopCar/ cart endpoints for listing, changing a
     * quantity and deleting.
     */
    public static String YijiFenlei_url = url + "GoodsType/FirstTypeList.aspx";  //分类一级列表
    public static String ErJiFenlei_url = url + "GoodsType/TypeList.aspx";  //分类二级列表
    public static String Pinpaifenlei_url = url + "GoodsType/BrandTypeList.aspx";  //品牌分类列表
    public static String GouWuChe_Url = url + "ShopCar/ShopCarList.aspx";  //购物车列表
    public static String GouWuCheShuLiang_Url = url + "ShopCar/EditShopCar.aspx";  //购物车商品数量
    public static String DeleteGouWuChe_Url = url + "ShopCar/deleteShopCar.aspx";  //删除购物车商品
    public static String DianPu_Url = url + "GoodsType/ShopDetailInfo.aspx";  //店铺
    public static String ShangPinXiangQing_Url = url + "GoodsType/GoodsDetailInfo.aspx";  //商品详情
    /**
     * Coupons, goods comments, ranking and add-to-cart, then the Address/ endpoints for listing,
     * deleting, defaulting, changing and adding delivery addresses.
     */
    public static String YouHuiQuanList_Url = url + "Preferential/CouponList.aspx";  //优惠券列表
    public static String LingQuYouHuiQuan_Url = url + "Preferential/GetCoupon.aspx";  //领取优惠券
    public static String CommentList_Url = url + "GoodsType/GoodsCommentList.aspx";  //评论列表
    public static String GoodsRank_Url = url + "GoodsType/GoodsRank.aspx";  //排行榜
    public static String AddGoodsCar_Url = url + "ShopCar/addShopCar.aspx";  //加入购物车
    public static String AddressList_Url = url + "Address/AddressList.aspx";  //收货地址列表
    public static String DeleteAddress_Url = url + "Address/deleteAddress.aspx";  //删除收货地址
    public static String DefaultAddress_Url = url + "Address/defaultAddress.aspx";  //收货地址设为默认
    public static String ChangeAddress_Url = url + "Address/changeAddress.aspx"; //设为默认第二个借口
    public static String AddAddress_Url = url + "Address/AddAddress.aspx";  //添加新的收货地址
    public static String CanUseYouhui_Url = url + "ShopCar/preferentialList.aspx";  //可使用的优惠券id 与名称
    public static String CanUsePeisong_Url = url + "ShopCar/transportTypeList.aspx";  //可使用的配送方式
    public static String Shangpinlist_url = url + "GoodsType/GoodsList.aspx";  //进入分类后的商品列表
    public static String Shousuo_url = url + "GoodsType/SearchGoodsList.aspx";  //搜索列表
    public static String Dianpulist_url = url + "GoodsType/ShopGoodsList.aspx";  //店铺内商品列表
    public static String Dianpufenlei_url = url + "GoodsType/ShopSelfDefineTypeList.aspx";  //店铺自定义分类列表
    /**
     * Personal-center endpoints under Me/ for phone change, balance, withdrawals and their
     * records, points and their records, collected goods and followed shops.
     */
    public static String ChangePhone_url = url + "Me/ModifyPhone.aspx";  //修改手机号
    public static String MyYue_url = url + "Me/MyBalance.aspx";  //我的余额
    public static String Tixian_url = url + "Me/ApplyMoney.aspx";  //提现
    public static String TixianRecord_url = url + "Me/ApplyMoneyRecord.aspx";  //提现记录
    public static String MyJinfen_url = url + "Me/MyScore.aspx";  //我的金粉
    public static String MyJinfenRecord_url = url + "Me/MyScoreList.aspx";  //金粉使用记录
    public static String YouhuiquanHongbao_url = url + "Preferential/MyPreferential.aspx";  //优惠券、红包列表
    public static String ShoucangGoods_url = url + "Me/CollectedGoodsList.aspx";  //收藏商品
    public static String GuanzhuDianpu_url = url + "Me/CollectedShopList.aspx";  //关注店铺
    public static String Score_Url = url + "ShopCar/canUseScore.aspx";  //可使用金粉数量
    /**
     * Order lifecycle under Order/: creation, listing, status change and detail, then the signing
     * endpoints for the two payment channels and for balance payment.
     */
    public static String CreateOrder_Url = url + "Order/Create.aspx";  //生成订单
    public static String OrderList_Url = url + "Order/OrderList.aspx";  //订单列表
    public static String EditOrder_Url = url + "Order/EditOrder.aspx";  //订单状态
    public static String OrderDetail_Url = url + "Order/OrderDetail.aspx";  //订单详情
    public static String ChouyYongUOrderDetail_Url = url + "Me/Change_DetailsInfo.aspx";  // 抽佣详情
    public static String Zhifubao_url = url + "Order/AliPay/Signature.aspx";   //支付宝签名
    public static String Weixin_url = url + "Order/WeChatPay/Signature.aspx";   //微信签名
    public static String Yue_url = url + "Order/BalancePay.aspx";   //余额支付
    public static String SubmitPinglun_Url = url + "Order/CommentOrder.aspx";   //提交评论
    public static String TuiHuoReason_Url = url + "ReturnOrder/ReasonList.aspx";   //退货原因列表
    public static String CreateTuihuo_Url = url + "ReturnOrder/Create.aspx";   //创建退货订单
    public static String EdiOrder_Url = url + "ReturnOrder/EditOrder.aspx";   //修改退货申请状态订单
    public static String Tuikuanlist_Url = url + "ReturnOrder/OrderList.aspx";   //退货退款列表
    /**
     * Pages built on img_url instead of url, so they sit outside AppData; those ending in "id="
     * need the goods or order id appended by the caller.
     */
    public static String shangpindetailurl = img_url + "/Mobile/GoodsInfo.aspx?id=";//商品详情
    public static String Dianpujianjie_url = img_url + "/Mobile/ShopDetail.aspx";//店铺简介
    public static String RuanjianXieyi = img_url + "Mobile/Service_Agreement.aspx";//软件使用协议
    public static String Myxiao_url = img_url + "/Mobile/MyMsgInfo.aspx";  //消息详情
    public static String Tuihuanhuo_url = img_url + "/Mobile/OrderDetail.aspx?id=";   //退换货详情
    /**
     * The refund application and the platform cart coupon list go back to the AppData service
     * root.
     */
    public static String ShenQingTuiKuan_url = url + "ReturnOrder/ApplyReturnMoney.aspx";   //申请退款接口
    public static String PingTaiYouHuiQuan_url = url + "ShopCar/PlatformlCouponList.aspx";   //平台购物车可用优惠券列表

    /**
     * Shared mutable parent and child IDs, not derived from either prefix.
     */
    public static String parent = "";// 父级ID

    public static String children = "";// 子集ID
    /**
     * 其它设置
     */
    public static String KEFU_PHONE = url + "Main/CustomerServicePhone.aspx";  ///客服电话
    public static String GUANYU = img_url + "/Mobile/AboutUS.aspx";  // 关于我们
    public static String YUE_LIST = url + "Me/BalanceRecord.aspx"; // 余额记录
    public static String PAY_HUIYUAN = url + "Order/vipDetail.aspx"; // 进入充值会员页面信息
    public static String ZH_PAY_HY = url + "Order/AliPay/vip.aspx"; // 支付宝充值
    public static String WX_PAY_HY = url + "Order/WeChatPay/vip.aspx"; // 微信充值
    /**
     * Store search, distribution earnings, fans, recharge amounts, recharge signing for both
     * payment channels, membership purchase and the push preference, all appended to url.
     */
    public static String SEEK_STORE_LIST = url + "GoodsType/StoreList.aspx";
    public static String FENXIAO_MONEY = url + "/Me/RetailMoney.aspx";
    public static String FANS = url + "/Me/MyFansList.aspx"; //粉丝
    public static String RECHARGELIMITMONEY = url + "/Me/RechargeLimitMoney.aspx"; //充值金额列表
    public static String WEIXIN_RECHARGE = url + "/Order/WeChatRecharge/Signature.aspx";
    public static String ALI_RECHARGE = url + "/Order/AliRecharge/Signature.aspx"; //充值支付宝
    public static String SHEN_HUIYUAN = url + "/Me/ApplyMember.aspx";  //购买会员

    public static String IS_PUSH = url + "/Me/isAcceptPush.aspx"; // 是否接受推送

    //  验证码答题
    public static String IsCanAnswer = url + "NewAPI/IsCanAnswer.aspx"; // 是否可以答题

    /**
     * The answer-based verification flow under NewAPI/: check eligibility, fetch a random
     * question, then submit the paper.
     */
    public static String RandomTopic = url + "NewAPI/RandomTopic.aspx"; // 验证码题目

    public static String SubPaper = url + "NewAPI/SubPaper.aspx"; // 提交验证试卷接口

    public static String OnlineService = url + "NewAPI/OnlineService.aspx"; // 在线客服
}
