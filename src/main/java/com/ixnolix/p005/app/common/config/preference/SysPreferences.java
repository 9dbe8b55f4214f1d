/*
 * Static typed accessors for the app's persisted settings, all read and written through
 * TPreferences' encrypted SharedPreferences helpers. Some keys are global, such as the SMS keys,
 * account, token, payment choice, prices and contact ids. Others are built per account by
 * appending getUserAccount() to a prefix, so each stored account keeps its own beauty parameters
 * and prompt flags. The prompt flags work as show-once switches: the is_ reader defaults to true
 * and the matching has_ writer stores false. Saving a different account changes which per-account
 * keys every later call reaches.
 */
package com.ixnolix.p005.app.common.config.preference;

import com.ixnolix.cnlib.common.until.string.StringUtil;

public class SysPreferences extends TPreferences {

    private static final String KEY_USER_ACCOUNT = "KEY_USER_ACCOUNT"; // 用户账号
    private static final String KEY_USER_TOKEN = "KEY_USER_TOKEN";
    private static final String KEY_DIVID_DAYS = "KEY_DAYS";
    private static final String KEY_IS_WECHAT_PAY = "KEY_IS_WECHAT_PAY";
    private static final String KEY_USER_ACCESS_INFO = "KEY_USER_ACCESS_INFO";
    private static final String KEY_IS_ALERT_TIP_VIDEO_CORN = "is_alert_tip_video_price_";

    private static final String KEY_IS_ALERT_TIP_VIDEO_BEAUTY = "key_is_alert_tip_video_beauty_";
    private static final String KEY_BEAUTY_PARAMS = "key_beauty_params_";
    private static final String KEY_SWITCH_FREE_CHARGE = "key_switch_free_charge";

    private static final String KEY_IS_ALERT_TIP_SEND_MESSAGE_CORN = "is_alert_tip_send_message_corn_";
    private static final String SYS_WX = "wx";
    private static final String SYS_QQ = "qq";
    private static final String SMS_ENCRYPT_KEY = "sms_encrypt_key";
    private static final String SMS_SIGN_KEY = "sms_sign_key";
    private static final String KEY_IS_ALERT_TIP_NOTIFICATION = "is_alert_tip_notification_";
    private static final String LOOK_VIDEO_PRICE = "look_video_price";
    private static final String SEND_MSG_PRICE = "send_msg_price";

    private static final String KEY_IS_FIRST_ENTER_THIS_APP_VERSION = "first_enter_";


    // ============================验证码的key=================================

    public static String getSmsSignKey() {

        // Returns an empty string when nothing is stored, so callers cannot tell a saved empty key
        // from an absent one.
        return getString(SMS_SIGN_KEY, "");
    }

    public static void saveSmsSignKey(String value) {
        saveString(SMS_SIGN_KEY, value);
    }


    public static String getSmsEncryptKey() {

        return getString(SMS_ENCRYPT_KEY, "");
    }

    public static void saveSmsEncryptKey(String value) {
        saveString(SMS_ENCRYPT_KEY, value);
    }


    public static String getUserAccount() {

        // Returns null rather than an empty string when no account was saved, and string
        // concatenation then turns the per-account keys below into the prefix followed by "null".
        return getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserAccount(String value) {
        saveString(KEY_USER_ACCOUNT, value);
    }

    public static String getUserToken() {

        return getString(KEY_USER_TOKEN, null);
    }

    public static void saveUserToken(String value) {
        saveString(KEY_USER_TOKEN, value);
    }

    public static String getDivideDays() {
        // When nothing is stored this returns the literal text "30天", so the value is display
        // text, not a number that parses as an int.
        String value = getString(KEY_DIVID_DAYS, "30" + "天");
        return value;
    }

    public static void saveDivideDays(String value) {
        saveString(KEY_DIVID_DAYS, value);
    }

    /**
     * true  是微信
     *
     * @return
     */
    public static boolean getIsWechatPay() {
        return getBoolean(KEY_IS_WECHAT_PAY, false);
    }

    public static void saveIsWechatPay(boolean value) {
        saveBoolean(KEY_IS_WECHAT_PAY, value);
    }

    /**
     * 用户授权信息
     *
     * @return
     */
    public static String getUserAccessInfos() {
        return getString(KEY_USER_ACCESS_INFO, "");
    }

    public static void saveUserAccessInfos(String value) {
        saveString(KEY_USER_ACCESS_INFO, value);
    }


    public static void has_alert_tip_video_beauty() {
        // Stores false under the current account's key only, so other accounts still see the
        // prompt.
        String key = KEY_IS_ALERT_TIP_VIDEO_BEAUTY + getUserAccount();
        saveBoolean(key, false);
    }

    public static boolean is_alert_tip_video_beauty() {
        String key = KEY_IS_ALERT_TIP_VIDEO_BEAUTY + getUserAccount();
        // Defaults to true, so an account that never called has_alert_tip_video_beauty gets the
        // prompt.
        return getBoolean(key, true);
    }


    /**
     * 保存美颜数据到当前账号
     *
     * @param data
     */
    public static void saveBeautyParamsToAccount(String data) {
        // Keyed by the account at call time; after switching accounts, getBeautyParamsByAccount
        // returns the other account's data or null.
        saveString(KEY_BEAUTY_PARAMS + getUserAccount(), data);
    }

    public static String getBeautyParamsByAccount() {
        return getString(KEY_BEAUTY_PARAMS + getUserAccount(), null);
    }

    /**
     * 免费开关
     *
     * @param isFree
     */
    public static void saveSwitchFreeCharge(boolean isFree) {
        saveBoolean(KEY_SWITCH_FREE_CHARGE, isFree);
    }

    public static boolean getisChargeFree() {
        return getBoolean(KEY_SWITCH_FREE_CHARGE, false);
    }



    public static String getSysWx() {
        return getString(SYS_WX, "");
    }

    public static void saveSysWx(String value) {
        saveString(SYS_WX, value);
    }


    public static String getSysQQ() {
        return getString(SYS_QQ, "");
    }

    public static void saveSysQQ(String value) {
        saveString(SYS_QQ, value);
    }


    public static void has_alert_tip_send_message_corn() {
        String key = KEY_IS_ALERT_TIP_SEND_MESSAGE_CORN + getUserAccount();
        saveBoolean(key, false);
    }

    public static boolean is_alert_tip_send_message_corn() {
        // Unlike the other per-account flags, this returns false when no account is stored, so its
        // key is only built for a non-empty account.
        if (StringUtil.isEmpty(SysPreferences.getUserAccount())) {
            return false;
        }
        String key = KEY_IS_ALERT_TIP_SEND_MESSAGE_CORN + getUserAccount();
        return getBoolean(key, true);
    }


    public static void has_alert_tip_notification() {
        String key = KEY_IS_ALERT_TIP_NOTIFICATION + getUserAccount();
        saveBoolean(key, false);
    }

    public static boolean is_alert_tip_notification() {
        String key = KEY_IS_ALERT_TIP_NOTIFICATION + getUserAccount();
        return getBoolean(key, true);
    }


    public static int getVideoPrice() {
        // Falls back to 50 until saveVideoPrice stores a value; getSendMsgPrice falls back to 0
        // instead.
        int price = getInt(LOOK_VIDEO_PRICE, 50);
        return price;
    }

    public static void saveVideoPrice(int price) {
        saveInt(LOOK_VIDEO_PRICE, price);
    }


    public static int getSendMsgPrice() {
        int snedPrice = getInt(SEND_MSG_PRICE, 0);
        return snedPrice;
    }

    public static void saveSendMsgPrice(int price) {
        saveInt(SEND_MSG_PRICE, price);
    }

    /**
     * 记录已进入过当前版本
     */
    public static void saveHasEnterInThisAppVersion() {
        // The key is the prefix with the int 1 appended, giving "first_enter_1"; raising that
        // number in both methods gives a new key that reads true again on every install.
        saveBoolean(KEY_IS_FIRST_ENTER_THIS_APP_VERSION+1, false);
    }
    /**
     * 是否首次进入当前版本
     */
    public static boolean isFirstEnterInThisAppVersion() {
        return getBoolean(KEY_IS_FIRST_ENTER_THIS_APP_VERSION+1, true);
    }
}
