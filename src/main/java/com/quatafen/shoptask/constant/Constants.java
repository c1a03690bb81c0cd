/*
 * Gathers keys, request codes and addresses used across the screens. HTTP_URL is read once, when
 * the class loads, so setting "shoptask.server" later has no effect. H5_URL is built from HTTP_URL
 * and must stay declared after it, because HTTP_URL is not a compile-time constant. As an example,
 * with no property set, HELP ends in "/rwds/#/help". The %s patterns are filled in with
 * String.format, in the order their comments give.
 */
package com.quatafen.shoptask.constant;

/**
 * Keys, request codes and addresses shared by the screens. The server and its H5 pages stand on
 * one setting, the system property "shoptask.server", which defaults to a server on this machine.
 */
public class Constants {

    /** The server's address, with no trailing slash; image paths are joined to it. */
    public static final String HTTP_URL = System.getProperty("shoptask.server", "http://127.0.0.1:8080");
    /** The H5 pages of the server. */
    private static final String H5_URL = HTTP_URL + "/rwds/#/";

    /**
     * Compared with the status code in the server's answers to tell success apart from failure.
     */
    public static final int HTTP_SUCCESS = 200;
    /**
     * The name of the SharedPreferences file, with the keys stored under it: the login token and
     * the cached region JSON.
     */
    public static final String SHARED_PREFERENCES = "shoptask";
    public static final String SP_TOKEN = "token";
    public static final String SP_CITY_JSON = "cityJson";

    /** Taps on one button closer together than this (ms) count once. */
    public static final long CLICK_DURATION = 1000;
    /** The size of the ¥ sign relative to the price. */
    public static final Float PRICE_TEXT_SIZE = 0.7f;
    /**
     * Read from the "shoptask.wxappid" property when the class loads, like HTTP_URL.
     */
    public static final String WXAPPID = System.getProperty("shoptask.wxappid", "");

    /**
     * Intent extra keys; sender and receiver must use the same constant, or the receiver reads
     * nothing.
     */
    public static final String INTENT_WEB = "intent_web";
    public static final String INTENT_KEY_STR = "intent_key_str";
    public static final String INTENT_KEY_INT = "intent_key_int";
    public static final String INTENT_KEY_INT_MEMBERID = "intent_key_memberId";
    public static final String CHARACTER_TYPE = "character_type";
    public static final String SELECT_CITY = "select_city";
    public static final String CLASSIFY = "classify";
    public static final String ALL_CLASSIFY_GOODS = "all_classify_goods";
    public static final String CLASSIFY_STORE_GOODS = "classify_store_goods";

    /**
     * Request codes for result-returning screens; they must differ from each other so an
     * onActivityResult handler can tell the answers apart.
     */
    public static final int CODE_SELECT_ADDRESS = 10023;
    public static final int GOODS_SPECFICATION = 10050;

    public static final String AGREEMENT_REGISTER = H5_URL + "RegistrationAgreement";
    public static final String AGREEMENT_PRIVACY = H5_URL + "PrivacyPolicy";
    public static final String HELP = H5_URL + "help";
    public static final String ABOUT_US = H5_URL + "aboutUs";
    /** goodsId, memberId, invitation code. */
    public static final String GOODS_DETAIL = H5_URL + "goodsDetail?goodsId=%s&memberId=%s&invitationCode=%s";
    /** invite code, memberId. */
    public static final String INVIATE_FRIEND = H5_URL + "inviteFriend?inviteCode=%s&memberId=%s";
    /** company, tracking number. */
    public static final String LOGISTICS = H5_URL + "logistics?company=%s&trackingNumber=%s";
    /** advertisingTaskId, memberId. */
    public static final String COMMON_AD_TASK_DETAIL = H5_URL + "commonAdTaskDetail?advertisingTaskId=%s&memberId=%s";
    /** goodsId, memberId, advertisingTaskId, type, memberId, advertisingTaskId. */
    public static final String GOODS_AD_TASK_DETAIL = H5_URL + "goodsAdTaskDetail?goodsId=%s&memberId=%s&taskId=%s&type=%s&invitationCode=%s&advertisingTaskId=%s";
    /** goodsId, memberId, storeTaskId. */
    public static final String STORE_TASK_DETAIL = H5_URL + "storeTaskDetail?goodsId=%s&memberId=%s&storeTaskId=%s";
    /** activityTaskId, inviteCode, memberId. */
    public static final String ACTIVITY_TASK_DETAIL = H5_URL + "activityTaskDetail?activityTaskId=%s&inviteCode=%s&memberId=%s";
    /** Followed by the order number. */
    public static final String CLIENT_ORDER_DETAIL = H5_URL + "orderDetail?orderNo=";
    /**
     * Followed by the order number, like CLIENT_ORDER_DETAIL, but it opens the merchant's view of
     * the order.
     */
    public static final String BUSINESS_ORDER_DETAIL = H5_URL + "businessOrderDetail?orderNo=";
    /** Followed by the order detail id. */
    public static final String RETRUNGOODS_DETAIL = H5_URL + "returnGoodsDetail?orderDetailsId=";
    /**
     * Followed by the order detail id, like RETRUNGOODS_DETAIL; the single delivery page below is
     * also followed by that id.
     */
    public static final String RETRUNGOODS_DETAIL_BUSINESS = H5_URL + "businessReturnGoodsDetail?orderDetailsId=";
    public static final String H5_DELIVER_SINGLE = H5_URL + "deliver?orderDetailsId=";
    /** Followed by memberId, "&" and the order numbers. */
    public static final String H5_DELIVER = H5_URL + "batchDeliver?memberId=";
    /** Followed by the goods id. */
    public static final String EVALUATE = H5_URL + "evaluate?goodsId=";
}
