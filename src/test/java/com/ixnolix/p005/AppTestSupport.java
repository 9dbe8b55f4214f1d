package com.ixnolix.p005;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.calls.observer.CallingStateObserver;
import com.netease.nimlib.cloud.NimCloud;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.backend.BackendServer;

/**
 * What the tests and the launcher share: the backend stand-in on the port of the app's
 * api_base_url setting (a new one for each run), and the IM peers.
 */
public class AppTestSupport {

    /** JVM-wide: test classes of other Robolectric configurations load their own copy of this class. */
    private static final String RUNNING_BACKEND = "test.backend.stop";

    /** Starts a new, empty backend stand-in (stopping the last one) and empties the IM cloud. */
    public static BackendServer startBackend() {
        AppDriver.closeAll();
        Object running = System.getProperties().get(RUNNING_BACKEND);
        if (running instanceof Runnable) ((Runnable) running).run();
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        BackendServer server = BackendServer.start(Uri.parse(base).getPort());
        System.getProperties().put(RUNNING_BACKEND, (Runnable) server::stop);
        NimCloud.reset();
        return server;
    }

    /** Calls the backend stand-in as another client would; the reply's items. Fails on an error reply. */
    public static JSONObject call(String path, JSONObject user, String... fields) {
        String base = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request.Builder request = new Request.Builder().url(base + path).post(form.build());
        if (user != null) request.header("uid", user.getString("uid")).header("token", user.getString("token"));
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            if (reply.getIntValue("err") != 200) throw new AssertionError(path + ": " + reply);
            return reply.getJSONObject("items");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The backend's record of a user. */
    public static JSONObject serverUser(String uid) {
        for (Object u : call("stub/state", null).getJSONArray("users")) {
            if (((JSONObject) u).getString("uid").equals(uid)) return (JSONObject) u;
        }
        throw new AssertionError("no user " + uid);
    }

    /** Signs a user up through the backend (SMS code, register, profile); gender 0 leaves the profile empty. */
    public static JSONObject createUser(String phone, String password, int gender, String nickname) {
        String key = call("public/configs", null).getJSONObject("configs").getString("smssignkey");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        call("sms/sms_register", null, "phone", phone, "conv_time", time, "sign", md5(phone + time + key), "ifa", "test", "sms_channel", "0");
        String code = smsCode(phone);
        JSONObject user = call("public/register", null, "phone", phone, "password", password, "code", code);
        if (gender != 0) {
            user = call("user/reg_user_info", user, "type", "1", "gender", String.valueOf(gender), "nickname", nickname,
                    "head_url", RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "static/head.png", "birthday", "1995-5-5", "city", "广东 深圳", "about_me", "你好");
        }
        return user;
    }

    /** A verification video as the user submits it (user/anchor) and the backend's reviewer approves it. */
    public static void video(JSONObject user, String url) {
        call("user/anchor", user, "url", url);
        call("stub/approve_video", null, "uid", user.getString("uid"));
    }

    /** Starts the app and signs in by phone and password through the login screens, as a person does. */
    public static AppDriver signIn(String phone, String password) {
        AppDriver driver = new AppDriver().start();
        driver.waitFor(() -> driver.has("btn_mobile"));
        driver.click("btn_mobile").type("et_input", phone).click("btn_next");
        driver.waitFor(() -> driver.has("btn_login"));
        driver.type("et_password", password).click("btn_login");
        driver.waitFor(() -> !driver.has("btn_login"));
        return driver;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static final java.util.Map<String, JSONObject> seeded = new java.util.HashMap<>();

    /**
     * Launcher steps that set up the backend as other clients would: "user PHONE PASSWORD GENDER NICKNAME",
     * "video PHONE URL" (a verification video, submitted and approved by the backend's reviewer),
     * "as PHONE PATH k=v ..." (a call as that user).
     */
    private static boolean seed(String[] w) {
        switch (w[0]) {
            case "user": seeded.put(w[1], createUser(w[1], w[2], Integer.parseInt(w[3]), w[4])); return true;
            case "video": video(seeded.get(w[1]), w[2]); return true;
            case "as":
                // "as PHONE PATH k=v ...": a backend call as that user; "@PHONE" is that user's uid, "@id" the last id returned
                String[] fields = new String[(w.length - 3) * 2];
                for (int i = 3; i < w.length; i++) {
                    String[] kv = w[i].split("=", 2);
                    String v = kv[1].equals("@id") ? lastId : kv[1].startsWith("@") ? seeded.get(kv[1].substring(1)).getString("uid") : kv[1];
                    fields[(i - 3) * 2] = kv[0];
                    fields[(i - 3) * 2 + 1] = v;
                }
                JSONObject items = call(w[2], seeded.get(w[1]), fields);
                if (items != null && items.containsKey("id")) lastId = items.getString("id");
                return true;
            default: return false;
        }
    }

    private static String lastId;

    /** The last SMS code the gateway stand-in sent to a phone. */
    public static String smsCode(String phone) {
        return call("stub/sms_code?phone=" + phone, null).getString("code");
    }

    /**
     * caller rings the signed-in account as the caller's app does (CallingOutGoingAgent, CallingUI.outGoing): the
     * price query, dinner/video_start, the call with the caller's details; when the callee joins, the caller's app
     * reports the answered call. The call id; fails where the backend refuses the call.
     */
    public static long ring(String caller) {
        JSONObject from = serverUser(caller);
        String me = NimAgent.getIntance().getAccountCache().getAccount();
        JSONObject price = call("dinner/video_corn_price", from, "uid", me);
        String videoId = call("dinner/video_start", from, "uid", me).getString("id");
        JSONObject extra = new JSONObject(true);
        extra.put("from_uid", caller);
        extra.put("from_name", from.getString("nickname"));
        extra.put("from_head_url", from.getString("head_url"));
        extra.put("from_gender", from.getIntValue("gender"));
        extra.put("from_version", 2);
        extra.put("price", price.getIntValue("video_corn_price"));
        extra.put("video_id", Long.parseLong(videoId));
        extra.put("free_man_seconds", price.getIntValue("free_man_seconds") > 0 ? price.getIntValue("free_man_seconds") : 15);
        extra.put("point", price.getFloatValue("point"));
        long chatId = NimCloud.call(caller, me, extra.toJSONString());
        AVChatManager.getInstance().observeAVChatState(new CallingStateObserver() {
            @Override
            public void onUserJoined(String account) {
                if (!account.equals(caller) || NimCloud.currentCall(caller) != chatId) return;
                AVChatManager.getInstance().observeAVChatState(this, false);
                call("dinner/video_starting", from, "channel_id", String.valueOf(chatId), "id", videoId);
            }
        }, true);
        return chatId;
    }

    /**
     * A launcher step; "sms ID PHONE" types the SMS code sent to PHONE into field ID, "im KICKOUT|FORBIDDEN|PWD_ERROR"
     * signs the app out as the IM server does, and "peer ACCOUNT ACTION [text]" acts as another IM user
     * (ACCOUNT, or @PHONE) towards the signed-in one.
     */
    public static void step(AppDriver driver, String step) {
        String[] words = step.trim().split("\\s+", 4);
        String me = NimAgent.getIntance().getAccountCache().getAccount();
        if ("sms".equals(words[0])) {
            driver.type(words[1], smsCode(words[2]));
            return;
        }
        if ("im".equals(words[0])) {
            NimCloud.kickOut(me, StatusCode.valueOf(words[1].toUpperCase()));
            driver.settle();
            return;
        }
        if (seed(step.trim().split("\\s+"))) return;
        if (!"peer".equals(words[0])) {
            driver.step(step);
            return;
        }
        String peer = words[1].startsWith("@") ? seeded.get(words[1].substring(1)).getString("uid") : words[1];
        String text = words.length > 3 ? words[3] : "";
        switch (words[2]) {
            case "text": NimCloud.sendText(peer, me, text); break;
            case "notify": NimCloud.sendNotification(peer, me, text); break;
            case "call": ring(peer); break;
            case "accept": NimCloud.acceptCall(peer); break;
            case "reject": NimCloud.rejectCall(peer); break;
            case "hangup": NimCloud.hangUp(peer); break;
            default: throw new IllegalArgumentException("unknown peer action: " + step);
        }
        driver.settle();
    }
}
