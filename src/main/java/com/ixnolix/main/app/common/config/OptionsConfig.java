/*
 * Integer codes for user, verification, dinner, refund, message and video-call states, plus coin
 * conversion values. Each group is its own set of named values.
 */
package com.ixnolix.main.app.common.config;

public interface OptionsConfig {

    // 用户状态
    int USER_STATUS_NORMAL = 0;         // 正式用户
    /**
     * The values do not follow declaration order: signing is 2 and certified is 1. Compare against
     * these names rather than assuming a ranking.
     */
    int USER_STATUS_SIGNING_HOST = 2;   // 主播正在申请中
    int USER_STATUS_AUTH_HOST = 1;      // 主播已认证
    int USER_STATUS_CLOSED = -2;        // 已关闭
    int USER_STATUS_FORBIDDEN = -1;     // 被禁用


    // 状态
    int OPTIONS_NO = 0;
    int OPTIONS_YES = 1;

    // 性别状态
    int OPTIONS_GENDER_ALL = 0;   // 全部
    int OPTIONS_GENDER_MAN = 1;   // 只找男
    int OPTIONS_GENDER_WOMAN = 2; // 只找女

    /**
     * The identity, video and job verification groups share one scale of -2, -1, 0 and 1. Their
     * values match numerically across groups, so read each value by its group.
     */
    int AUTH_IDENTITY_STATUS_NEVER = -2;
    int AUTH_IDENTITY_STATUS_REFUSED = -1;
    int AUTH_IDENTITY_STATUS_ING = 0;
    int AUTH_IDENTITY_STATUS_PASSED = 1;

    int AUTH_VIDEO_STATUS_NEVER = -2;
    int AUTH_VIDEO_STATUS_REFUSED = -1;
    int AUTH_VIDEO_STATUS_ING = 0;
    int AUTH_VIDEO_STATUS_PASSED = 1;

    int AUTH_JOB_STATUS_NEVER = -2;
    int AUTH_JOB_STATUS_REFUSED = -1;
    int AUTH_JOB_STATUS_ING = 0;
    int AUTH_JOB_STATUS_PASSED = 1;
    /**
     * 饭局状态：
     * 待处理 0
     * 成功 1
     * 拒绝 2
     */
    int DINNER_STATUS_PENDING = 0;
    int DINNER_STATUS_SUCCESS = 1;
    int DINNER_STATUS_REFUSE = 2;
    /**
     * 申请取消：处理中=3，取消成功=4，发起人同意取消=5
     */
    int DINNER_STATUS_REQUEST_CANCEL_PENDING = 3;
    int DINNER_STATUS_REQUEST_CANCEL_SUCCESS = 4;
    int DINNER_STATUS_LAUNCHER_CANCEL_AGREE = 5;
    /**
     * 饭局进行中=6，争议待处理=7，发起人同意=8
     */
    int DINNER_STATUS_MEETING = 6;
    int DINNER_STATUS_CONFUSE_PENDING = 7;
    int DINNER_STATUS_CONFUSE_LAUNCHER_AGREE = 8;
    /**
     * 争议：发起人拒绝=9，平台同意=10，平台拒绝=11
     */
    int DINNER_STATUS_CONFUSE_LAUNCHER_REFUSE = 9;
    int DINNER_STATUS_CONFUSE_SERVER_AGREE = 10;
    int DINNER_STATUS_CONFUSE_SERVER_REFUSE = 11;
    /**
     * 后台自动取消饭局=-1
     */
    int DINNER_STATUS_AUTO_CANCEL = -1;
    /**
     * 退款状态
     */
    int REFUND_STATUS_PENDING = 0;
    int REFUND_STATUS_AGREE = 1;
    int REFUND_STATUS_REFUSE = 2;
    /**
     * 平台处理退款状态
     */
    int REFUND_STATUS_SERVER_AGREE = 3;
    int REFUND_STATUS_SERVER_REFUSE = 4;

    int REFUND_TYPE_VIDEO = 1;
    int REFUND_TYPE_DINNER = 2;

    //    系统消息状态 0=未读，1=已经读
    int SYSTEM_MSG_STATUS_UNREAD = 0;
    int SYSTEM_MSG_STATUS_READ = 1;

//    视频通话状态 失败=0，成功=1，申请退款=2，退款被拒=3，同意退款=4，平台拒绝退款=5，平台同意退款=6，拒绝=-1

    int VIDEOCALL_STATUS_FAILURE = 0;
    int VIDEOCALL_STATUS_SUCCESS = 1;
    int VIDEOCALL_STATUS_REFUND_REQUEST = 2;
    int VIDEOCALL_STATUS_REFUND_REFUSE = 3;
    int VIDEOCALL_STATUS_REFUND_AGREE = 4;
    /**
     * Declared out of numeric order: platform agree is 6 and platform refuse is 5, which matches
     * the note above.
     */
    int VIDEOCALL_STATUS_SERVER_REFUND_AGREE = 6;
    int VIDEOCALL_STATUS_SERVER_REFUND_REFUSE = 5;
    int CORNS_PER_YUAN_ERROR = 10;
    int CORNS_GET_MIN_YUAN = 50;
    //    每次提现不能低于50元
    int CORNS_GET_MIN_LB = 5000;
    int CORNS_PER_YUAN =100;
}
