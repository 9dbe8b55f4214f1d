/*
 * Retrofit interface for the app's HTTP endpoints, with paths relative to the base URL of the
 * client that builds it. Every method returns a raw Call of ResponseBody, so callers parse the
 * payload themselves. GET methods pass @Query or @QueryMap values in the URL, and POST methods
 * send @Field or @FieldMap values as a form-encoded body. BaseBiz builds the instance through
 * APIServiceGenerator.createService and runs each call through request.
 */
package com.ixnolix.p005.app.common.api;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/*
 * 接口定义
 */
public interface APIService {

    /**
     * No parameters. The whole request is just the path.
     */
    @GET("public/configs")
    Call<ResponseBody> getPublicConfig();

    @FormUrlEncoded
    @POST("user/del_pic")
    Call<ResponseBody> deletePersonPhoto(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/top")
    Call<ResponseBody> topUser(@FieldMap Map<String, Object> params);

    @GET("user/msg_list")
    Call<ResponseBody> getSysMsgList();

    @GET("user/my_gift_list")
    Call<ResponseBody> getMyGiftList();

    /**
     * Each map entry becomes a query parameter, using the value's string form. A null value makes
     * Retrofit throw.
     */
    @GET("pay/consume_record")
    Call<ResponseBody> getIncomeList(@QueryMap Map<String, Object> params);

    /**
     * The connectUid argument is sent as the form field "uid".
     */
    @FormUrlEncoded
    @POST("user/buy_wx")
    Call<ResponseBody> buyWx(@Field("uid") String connectUid, @Field("price") String price, @Field("userWx") String userWx);

    @FormUrlEncoded
    @POST("user/sell_wx")
    Call<ResponseBody> saleWx(@FieldMap Map<String, Object> params);

    @GET("pay/withdraw_record")
    Call<ResponseBody> getCashRecordList(@QueryMap Map<String, Object> params);

    @GET("pay/recharge_record")
    Call<ResponseBody> getChargeList(@QueryMap Map<String, Object> params);

    /**
     * Map keys are the form field names the server reads.
     */
    @FormUrlEncoded
    @POST("pay/bind_account")
    Call<ResponseBody> bindZhiFuBao(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("pay/withdraw_cash")
    Call<ResponseBody> getMoneyRequest(@FieldMap Map<String, Object> params);

    @GET("user/money")
    Call<ResponseBody> getUserMoney();

    @FormUrlEncoded
    @POST("user/feedback")
    Call<ResponseBody> feedBack(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("pay/create_order")
    Call<ResponseBody> createOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/give_gift")
    Call<ResponseBody> sendGift(@Field("uid") String connectUid, @Field("giftId") String giftId, @Field("price") String price);

    @GET("user/gift_list")
    Call<ResponseBody> getGiftList();

    /**
     * The roleIds argument goes out as "uid" and the uid argument as "to_uid", so argument order
     * matters.
     */
    @GET("user/return_msg")
    Call<ResponseBody> majiaAutoSendMessage(@Query("uid") String roleIds, @Query("to_uid") String uid);

    @GET("pay/goods_list")
    Call<ResponseBody> getGoodsList();

    @FormUrlEncoded
    @POST("user/cancel_user_star")
    Call<ResponseBody> cancelStarUser(@Field("uid") String connectUid);

    @FormUrlEncoded
    @POST("user/user_star")
    Call<ResponseBody> starUser(@Field("uid") String connectUid);

    @FormUrlEncoded
    @POST("user/be_friend")
    Call<ResponseBody> cancelBlacks(@Field("uid") String connectUid);

    @GET("user/my_blak_list")
    Call<ResponseBody> getBlackList();

    @FormUrlEncoded
    @POST("user/de_friend")
    Call<ResponseBody> blockUser(@Field("uid") String connectUid);

    @GET("user/visit_list")
    Call<ResponseBody> getGuests(@Query("uid") String uid);

    @GET("user/my_star_list")
    Call<ResponseBody> getMyAttention();

    @FormUrlEncoded
    @POST("user/forbid")
    Call<ResponseBody> forbidPerson(@FieldMap Map<String, Object> params);

    /**
     * Uses the same endpoint as fillUserInfos below. The two differ only in name.
     */
    @FormUrlEncoded
    @POST("user/reg_user_info")
    Call<ResponseBody> changeFillUserInfos(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/reg_user_info")
    Call<ResponseBody> fillUserInfos(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/anchor")
    Call<ResponseBody> authUserVideo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/auth_jobs")
    Call<ResponseBody> authWork(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/auth_identity")
    Call<ResponseBody> authIndentity(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/user_info")
    Call<ResponseBody> getUserInfos(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("public/find_password")
    Call<ResponseBody> findPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sms/sms_find_password")
    Call<ResponseBody> getSmsAuthCodeForForget(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("public/register")
    Call<ResponseBody> regist(@FieldMap Map<String, Object> params);

    /**
     * A single query value, so several ids have to be joined into one string by the caller.
     */
    @GET("user/hello")
    Call<ResponseBody> sayHelloToUsers(@Query("uids") String uids);

    @GET("user/recommend_list")
    Call<ResponseBody> getSayHelloList();

    @GET("public/check_login_phone")
    Call<ResponseBody> checkMobile(@Query("phone") String phone);

    @FormUrlEncoded
    @POST("public/weixin_login")
    Call<ResponseBody> loginByWechat(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("public/login")
    Call<ResponseBody> loginByPhone(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sms/sms_register")
    Call<ResponseBody> getSmsAuthCodeForRegist(@FieldMap Map<String, Object> params);

    /**
     * Goes with getHomeListOnRefreh, which posts to a different path. The paging keys come from
     * the caller's map.
     */
    @FormUrlEncoded
    @POST("dinner/list_more")
    Call<ResponseBody> getHomeListOnLoadMore(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("dinner/v2_list")
    Call<ResponseBody> getHomeListOnRefreh(@FieldMap Map<String, Object> params);

    /**
     * Long ids are form-encoded as decimal text, for example 42 becomes "42".
     */
    @FormUrlEncoded
    @POST("dinner/video_starting")
    Call<ResponseBody> videoAccept(@Field("channel_id") long channelId, @Field("id") long recordId);

    /**
     * duration is a plain int field sent together with the record id.
     */
    @FormUrlEncoded
    @POST("dinner/video_end")
    Call<ResponseBody> videoEnd(@Field("id") long recordId, @Field("duration") int duration);

    @FormUrlEncoded
    @POST("dinner/video_fail")
    Call<ResponseBody> videoFailed(@Field("id") long recordId);

    @FormUrlEncoded
    @POST("dinner/video_refuse")
    Call<ResponseBody> videoRejected(@Field("id") long recordId);

    /**
     * Sends authUserId as the form field "uid".
     */
    @FormUrlEncoded
    @POST("dinner/video_start")
    Call<ResponseBody> videoStart(@Field("uid") String authUserId);

    @FormUrlEncoded
    @POST("dinner/video_refund")
    Call<ResponseBody> refundVideo(@FieldMap Map<String, Object> params);

    /**
     * Same path as toKoufeiLookAuthVideo below.
     */
    @FormUrlEncoded
    @POST("dinner/look_video")
    Call<ResponseBody> lookVideo(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("dinner/video_corn_price")
    Call<ResponseBody> getVideoCornPrice(@Field("uid") String uid);

    @GET("dinner/video_list")
    Call<ResponseBody> getVideoList();

    @GET("user/refund_list")
    Call<ResponseBody> getRefundMsgList();

    /**
     * The int id becomes the form field "id". refundAgree uses the same shape.
     */
    @FormUrlEncoded
    @POST("user/refund_refuse")
    Call<ResponseBody> refundRefuse(@Field("id") int id);

    @FormUrlEncoded
    @POST("user/refund_agree")
    Call<ResponseBody> refundAgree(@Field("id") int id);

    @FormUrlEncoded
    @POST("user/send_chat_msg")       // 向某个用户发送消息
    Call<ResponseBody> toKoufeiSendMessage(@Field("uid") String uid);

    @FormUrlEncoded
    @POST("dinner/look_video")  // 查看某个主播的认证视频
    Call<ResponseBody> toKoufeiLookAuthVideo(@Field("uid") String loginDateUid);

    @GET("dinner/search_more")  //搜索某个用户
    Call<ResponseBody> toSearchByUid(@Query("uid") String lookUid);

    /**
     * Sent as the query parameters page and num. toChangeNew uses the same pair.
     */
    @GET("dinner/recommend_list")    //置顶
    Call<ResponseBody> toChangeTop(@Query("page") int currentPage, @Query("num") int top_num);

    @GET("dinner/change_new")    //更多人
    Call<ResponseBody> toChangeNew(@Query("page") int currentPage, @Query("num") int top_num);
}
