package com.ixnolix.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/******login/share for wechat*/

public class WXEntryActivity extends WXCallbackActivity {
}
