package com.ixnolix.p005.app.common.framework.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.ixnolix.cnlib.common.until.log.LogUtil;
import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.cnlib.ui.dialog.ToastDialog;
import com.ixnolix.p005.R;
import com.ixnolix.p005.app.common.utils.CopyUtil;
import com.ixnolix.p005.calls.CallingOutGoingAgent;
import com.ixnolix.p005.home.activity.TaPersonManActivity;
import com.ixnolix.p005.home.activity.TaPersonWomanActivity;
import com.ixnolix.p005.home.api.model.TaUserInfo;
import com.ixnolix.p005.person.activity.GrievancesActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 内部js交互的 webview
 */
@SuppressLint("SetJavaScriptEnabled")
public class JsWebActivity extends WebActivity {

    public static void actionStart(Context context, String httpUrl) {
        Intent intent = new Intent();
        intent.setClass(context, JsWebActivity.class);
        intent.putExtra("extras_key_http_url", httpUrl);
        // Empty, null or non-http URLs return without starting anything.
        if (StringUtil.isEmpty(httpUrl) || !httpUrl.startsWith("http")) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    protected void initDefaultSettings() {
        super.initDefaultSettings();
        mWebView.getSettings().setJavaScriptEnabled(true);
        final String JAVASCRIPT_INTERFACE_NAME = "native";
        // Registered after the parent's defaults, under the name "native" as seen from page
        // scripts.
        mWebView.addJavascriptInterface(new JsWebInterface(), JAVASCRIPT_INTERFACE_NAME);
    }

    /**
     * 供js调用的方法
     */
    class JsWebInterface {

    }


    @Override
    protected boolean shouldOverrideUrlLoadingSelf(WebView view, String url) {

        try {
            // Decoding first means every check below sees percent-escapes already turned into
            // characters.
            url = URLDecoder.decode(url, "UTF-8");
            LogUtil.d("JsWebActivity", "url " + url);
        } catch (UnsupportedEncodingException e) {
        }

        if (url.contains("doCopy?")) {
            //一共8个字符需要去除
            int contentIndex = url.indexOf("content=");
            if (contentIndex < 0) {
                ToastDialog.showToast(JsWebActivity.this, "参数错误！");
                return true;
            }
            // Skips the 8 characters of "content=" and copies everything after them; for example,
            // "...doCopy?content=abc" copies "abc".
            url = url.substring(contentIndex + 8);
            CopyUtil.copy(JsWebActivity.this, url);
            ToastDialog.showToast(JsWebActivity.this, "复制成功");
            return true;
        }

        if (url.equals("lm://app/feedback")) {
            GrievancesActivity.actionStartFeedback(JsWebActivity.this);
            return true;
        } else if (url.startsWith("lm://app/showUser")) {
            // If there is no "?", indexOf gives -1 and the whole URL is parsed as the query.
            String s1 = url.substring(url.indexOf("?") + 1);
            String[] strings = s1.split("&");
            Map<String, String> map = new HashMap<>();
            for (String keyValueString : strings) {
                // Pairs without "=" or with an empty value are skipped, and a later duplicate key
                // overwrites an earlier one. A value containing "=" keeps only the text up to that
                // "=".
                String[] keyValueStrings = keyValueString.split("=");
                if (keyValueStrings.length > 1) {
                    String key = keyValueStrings[0];
                    String value = keyValueStrings[1];
                    map.put(key, value);
                }
            }
            TaUserInfo taUserInfo = new TaUserInfo();
            taUserInfo.setUid(map.get("uid"));
            try {
                taUserInfo.setGender(Integer.valueOf(map.get("gender")));
            } catch (NumberFormatException e) {
                ToastDialog.showToast(JsWebActivity.this, "参数错误！");
                return true;
            }

            if (taUserInfo.getGender() == 1) {
                TaPersonManActivity.start(JsWebActivity.this, taUserInfo);
            } else if (taUserInfo.getGender() == 2) {
                TaPersonWomanActivity.start(JsWebActivity.this, taUserInfo);
            } else {
                ToastDialog.showToast(JsWebActivity.this, "参数错误！");
            }
            return true;
        } else if (url.startsWith("lm://app/linkLive")) {
            String s1 = url.substring(url.indexOf("?") + 1);
            String[] stringPairs = s1.split("&");
            Map<String, String> keyValueMap = new HashMap<>();
            for (String keyValuePair : stringPairs) {
                String[] keyValuePairArr = keyValuePair.split("=");
                if (keyValuePairArr.length > 1) {
                    String key = keyValuePairArr[0];
                    String value = keyValuePairArr[1];
                    keyValueMap.put(key, value);
                }
            }

            int isVideo;
            try {
                isVideo = Integer.valueOf(keyValueMap.get("is_video"));
            } catch (NumberFormatException e) {
                ToastDialog.showToast(JsWebActivity.this, "参数错误！");
                return true;
            }
            // An is_video of 0 shows text_home_23 instead of calling; any other number starts the
            // video call with uid, cost_price, head_url, gender and to_name from the query.
            if (isVideo == 0) {
                ToastDialog.showToast(JsWebActivity.this, R.string.text_home_23);
            } else {
                new CallingOutGoingAgent().callVideo(this
                    , keyValueMap.get("uid"), Integer.valueOf(keyValueMap.get("cost_price"))
                    , keyValueMap.get("head_url"), Integer.valueOf(keyValueMap.get("gender"))
                    , keyValueMap.get("to_name")
                );
            }
            return true;
        } else {
            // Anything not matched above keeps the parent's behavior.
            return super.shouldOverrideUrlLoadingSelf(view, url);
        }
    }
}
