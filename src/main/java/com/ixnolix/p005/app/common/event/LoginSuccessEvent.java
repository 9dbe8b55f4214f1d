/*
 * An event holding an int type, set once in the constructor, that names a finished flow; the class
 * defines codes for normal login, password recovery and registration.
 */
package com.ixnolix.p005.app.common.event;

public class LoginSuccessEvent {

    //正常登录
    public static final int TYPE_LOGIN = 999;

    //找回密码
    public static final int TYPE_FIND_BACK_PWD = 998;

    //注册
    public static final int TYPE_REGIST = 997;

    private int type = 0;


    public LoginSuccessEvent(int type){
        this.type = type;
    }

    public int getType(){
        return type;
    }
}
