package com.ixnolix.p007;

import com.umeng.socialize.media.WBShareCallBackActivity;

/***Callback activity for sharing content to Weibo*/

public class WBShareActivity extends WBShareCallBackActivity {


}
