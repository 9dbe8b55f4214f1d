// Stand-in for the Umeng social SDK. WeChat sign-in is a plain stand-in: it grants this device's local
// identity (a unionid/access_token pair made once and kept in the app's preferences), so the app's own
// login flow runs with it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI sInstance;
    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI(context);
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        SharedPreferences sp = mContext.getSharedPreferences("umeng_socialize_identity", Context.MODE_PRIVATE);
        if (!sp.contains("unionid")) {
            sp.edit().putString("unionid", "o" + UUID.randomUUID().toString().replace("-", ""))
                    .putString("access_token", UUID.randomUUID().toString().replace("-", ""))
                    .apply();
        }
        final Map<String, String> data = new HashMap<>();
        data.put("unionid", sp.getString("unionid", null));
        data.put("access_token", sp.getString("access_token", null));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 2, data);
            }
        });
    }

    /** The platform apps answer through here; no platform app talks to this stand-in. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
