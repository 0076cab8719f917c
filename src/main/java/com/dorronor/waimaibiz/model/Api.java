/*
 * Holds the client's server addresses, endpoint paths and session values as static fields. The
 * base address is fixed when the class loads, the four web page addresses are filled in by
 * appInfo, and the remaining endpoint paths are constants. Fields that are not final, such as the
 * tokens and map type names, can be reassigned at run time by any caller.
 */
package com.dorronor.waimaibiz.model;

/**
 * 客户端统一接口类
 */
public class Api {

    public static String BASE_URL_NOHTTP = "www.delivery-host.example";

    /**
     * Assigned once in the static block below, but not final, so it can still be replaced later.
     */
    public static String BASE_URL;

    static {
        BASE_URL = System.getProperty("api.base_url", "https://" + BASE_URL_NOHTTP + "/api.php");
    }


    /**
     * 当前城市id
     */
    public static final String CITY_ID = "0551";
    /**
     * 地图类型
     */
    public static String GAODE = "GAODE";
    /**
     * Map type names; they are not final, so callers can reassign them.
     */
    public static String GOOGLE = "GOOGLE";
    public static final String BASE_PIC_URL = "";
    /**
     * These four page addresses stay null until appInfo runs.
     */
    public static String IDENTIFY;
    public static String RECONCILIATION;
    public static String ACTIVITYCENTER;
    public static String DISTRIBUTIONCOOPERATION;
    public static final String API_REGIST = "biz/account/setmobile";                  //注册登录
    public static String TOKEN = "";                                                   //用户登录之后获取token
    public static String UPLOAD_TOKEN = "";                                             //上传图片的token
    public static String REGISTRATION_ID;                                               //极光推送的id
    public static final String API_GET_BUSINESS = "biz/shop/shop/get_business";         //获取商家信息
    public static final String API_UPDATE_PS_TIME = "biz/shop/shop/update_ps_time";       //更新起送时间和配送时间接口
    public static final String API_UPDATE_YY_DAY = "biz/shop/shop/update_yuyue_day";      //更新预约日期
    /**
     * Holds the same path as API_UPDATE_PS_TIME.
     */
    public static final String API_YUE_CHONGZHI = "biz/shop/shop/update_ps_time";
    public static final String API_BASIC_SHOP_INFO = "biz/shop/shop/index";
    public static final String API_UPDATE_YY_PEITIME = "biz/shop/shop/update_yy_peitime"; //修改预约配送日期
    /**
     * ImpWebPayPresenter posts its code and amount payment request to this path.
     */
    public static final String API_IMPRESS = "biz/payment/deliver";                     //充值?余额充值
    public static final String API_GET_CLASSIFY_LIST = "biz/waimai/product/cate/all";   //获取所有的分类商品
    public static final String API_POST_CLASSIFY_CREATE = "biz/waimai/product/cate/create";//新增分类
    public static final String API_POST_CLASSIFY_DELETE = "biz/waimai/product/cate/delete";//删除分类
    public static final String API_POST_CLASSIFY_UPDATE = "biz/waimai/product/cate/update";//编辑分类
    public static final String API_POST_PRODUCT_CREATE = "biz/waimai/product/product/create";//新增菜品
    public static final String API_POST_PRODUCT_UPDATE = "biz/waimai/product/product/update";//编辑菜品
    public static final String API_POST_PRODUCT_DELETE = "biz/v3/waimai/product/delete";//删除菜品
    public static final String API_ORDER_LIST = "biz/waimai/order/items";            //订单列表
    public static final String API_GET_TIME = "biz/common/getTime";                  //获取服务器的时间

    /**
     * Paths for orders from other platforms. Some sit under a v3 prefix and some do not, so each
     * must be used exactly as written.
     */
    public static final String API_SANFANG_ORDER_MARKS = "biz/other/deliver/getnotice";//获取第三方平台订单配送公司的电话、名字和说明
    public static final String API_SANFANG_ORDER_ACCEPT = "biz/other/order/jiedan";  //接单
    public static final String API_SANFANG_ORDER_CANCLE = "biz/other/order/cancel";  //拒绝制单
    public static final String API_SANFANG_ORDER_GENERATE = "biz/other/order/fadan"; //发单
    public static final String API_SANFANG_ORDER_DETAIL = "biz/v3/other/order/detail";//订单详情
    public static final String API_SANFANG_ORDER_GET_DELIVERY_AMOUNT = "biz/other/order/get_minpei";//第三方订单发单查询配送金额
    public static final String API_SANFANG_ORDER_APPLY_DELIVERY = "biz/v3/other/order/setpei";//第三方订单申请配送
    public static final String API_SANFANG_ORDER_CANCLE_DELIVERY = "biz/other/order/cancelpei";//第三方订单申请配送取消
    public static final String API_SANFANG_ORDER_CONFIRM_DELIVERY_COMPLETE = "biz/v3/other/order/setconfirm";//第三方订单完成配送
    public static final String API_SANFANG_ORDER_AGREE_REFUND = "biz/v3/other/order/agree";//第三方 - 同意退款
    public static final String API_SANFANG_ORDER_DISAGREE_REFUND = "biz/v3/other/order/refuse";//第三方 - 拒绝退款
    public static final String API_SANFANG_ORDER_ADD_TIP = "biz/other/order/addtip";//第三方订单加小费


    //固定字段
    public static final String CLIENT_OS = "ANDROID";
    /**
     * Constant client identifiers for operating system, version and API group.
     */
    public static final String CLIENT_VER = "1.0";
    public static final String CLIENT_API = "BIZ";


    /**
     * 根据接口返回信息初始化配置，网页地址以第二个参数为站点地址拼接
     */
    public static void appInfo(String ios_version, String url, String android_version) {
        IDENTIFY = url + "/webview/index";
        RECONCILIATION = url + "/webview/bills/bills";
        ACTIVITYCENTER = url + "/webview/huodong/index";
        DISTRIBUTIONCOOPERATION = url + "/webview/hezuo";
    }
}
