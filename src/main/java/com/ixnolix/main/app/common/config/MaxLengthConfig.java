/*
 * Length and count limits for user-entered text and attached images.
 */
package com.ixnolix.main.app.common.config;

public interface MaxLengthConfig {
    int MAX_LENGTH_NIKENAME = 12;
    /**
     * 20 * 14 evaluates to 280.
     */
    int MAX_LENGTH_SIGNATURE = 20 * 14;
    int MIN_LENGTH_UID = 7;
    // 最大的填写个人信息时增加的图片
    int MAX_NUMBER_ADD_FILL_INFOS=9;
    // 投诉建议最多添加的图片
    int MAX_NUMBER_ADD_PHOTOS_GRIEVANCES =6;
    // 投诉建议
    int MAX_LENGTH_DINNERS_GRIEVANCES = 600;

}
