// Stand-in for the Umeng social SDK: the screen WeChat calls back into. No WeChat app talks to this
// stand-in, so it has nothing to hand on and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
