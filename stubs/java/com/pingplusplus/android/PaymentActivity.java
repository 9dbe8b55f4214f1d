// Stand-in for the Ping++ payment SDK's PaymentActivity (billing). It takes the charge JSON
// (extra "com.pingplusplus.android.PaymentActivity.CHARGE") and answers unpaid: after a moment
// RESULT_OK with pay_result "fail", or "cancel" when the user backs out. The web channels answer
// through setResultAndFinish, which never reports a payment as made.
// Only a test's own call of answerNextWith may make it answer anything else (e.g. "success").
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.pingplusplus.android.channel.BfbWapChannel;
import com.pingplusplus.android.channel.ChannelWebChannel;
import com.pingplusplus.android.channel.CmbWalletChannel;
import com.pingplusplus.android.channel.JdPayWapChannel;
import com.pingplusplus.android.channel.YeepayWapChannel;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    /** How long the stand-in "connects" before it answers; backing out meanwhile cancels. */
    public static final long ANSWER_DELAY_MS = 1000;

    private static String sNextAnswer;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAnswer = new Runnable() {
        @Override
        public void run() {
            String result = sNextAnswer != null ? sNextAnswer : "fail";
            sNextAnswer = null;
            answer(result, "");
        }
    };

    /** For tests only: the next payment answers pay_result with this value instead of "fail". */
    public static void answerNextWith(String payResult) {
        sNextAnswer = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        setContentView(text);
        try {
            JSONObject charge = new JSONObject(String.valueOf(getIntent().getStringExtra(EXTRA_CHARGE)));
            text.setText(String.format("%s  ¥%.2f\n正在连接支付…", charge.optString("channel"), charge.optInt("amount") / 100f));
            if (!openWebChannel(charge)) mHandler.postDelayed(mAnswer, ANSWER_DELAY_MS);
        } catch (JSONException e) {
            answer("fail", "invalid_charge");
        }
    }

    /** A web channel shows its page here and answers through setResultAndFinish. */
    private boolean openWebChannel(JSONObject charge) {
        String channel = charge.optString("channel");
        if ("bfb_wap".equals(channel)) {
            new BfbWapChannel(this, charge);
        } else if ("cmb_wallet".equals(channel)) {
            new CmbWalletChannel(this, charge);
        } else if ("jdpay_wap".equals(channel)) {
            new JdPayWapChannel(this, charge);
        } else if ("yeepay_wap".equals(channel)) {
            new YeepayWapChannel(this, charge);
        } else if (channel.endsWith("_wap")) {
            new ChannelWebChannel(this, charge);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        answer("cancel", "user_cancelled");
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mAnswer);
        super.onDestroy();
    }

    /** A channel's answer; "success" is not taken from a channel and answers "fail". */
    public void setResultAndFinish(String payResult) {
        setResultAndFinish(payResult, "");
    }

    public void setResultAndFinish(String payResult, String errorMsg) {
        answer("success".equals(payResult) ? "fail" : payResult, errorMsg);
    }

    private void answer(String payResult, String errorMsg) {
        mHandler.removeCallbacks(mAnswer);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult).putExtra("error_msg", errorMsg));
        finish();
    }
}
