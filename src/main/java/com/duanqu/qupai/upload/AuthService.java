/*
 * Starts an SDK authentication request and reports its result to a listener, saving the code and
 * message in app settings. startAuth stores the credentials and packs them into a QupaiAuthTask. A
 * background StartAuthTask turns that into a MultipartUploadRequest, whose startAuth validates the
 * URL and passes an Intent back to startUp on the singleton. startUp runs a MultipartUploadTask
 * for intents with the upload action. onAuthComplte and onAuthError hand results to the main
 * thread. Context and listener are instance fields, but requests always route back through
 * getInstance(), so callers should use the singleton.
 */
package com.duanqu.qupai.upload;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.duanqu.qupai.bean.QupaiAuthTask;
import com.duanqu.qupai.utils.AppGlobalSetting;
import com.duanqu.qupai.utils.Contant;
import com.duanqu.qupai.utils.SingnatureUtils;

import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthService {
    private static final String ACTION_UPLOAD_SUFFIX = ".uploadservice.action.upload";
    protected static final String PARAM_URL = "url";
    protected static final String PARAM_FILES = "files";
    protected static final String PARAM_ID = "id";
    protected static final String PARAM_METHOD = "method";
    protected static final String PARAM_CUSTOM_USER_AGENT = "customUserAgent";
    protected static final String PARAM_REQUEST_HEADERS = "requestHeaders";
    protected static final String PARAM_REQUEST_PARAMETERS = "requestParameters";
    protected static final String PARAM_MAX_RETRIES = "maxRetries";
    protected static final String REQUEST_TYPE = "requestType";
    public static final int REQUEST_TYPE_AUTH = 0;
    private static final String USER_AGENT = "AuthService";
    protected static String authUrl = "https://auth.videosdk.example";
    protected Context context;
    public static final String ACTION_JSON = "qupai.action.json";

    public static String NAMESPACE = "com.duanqu.qupai";

    /**
     * Built on every call, so changing the public NAMESPACE changes which action startUp accepts.
     * The default yields "com.duanqu.qupai.uploadservice.action.upload".
     */
    protected static String getActionUpload() {
        return NAMESPACE + ACTION_UPLOAD_SUFFIX;
    }

    private static AuthService instance;

    public static AuthService getInstance() {
        if (instance == null) {
            synchronized (AuthService.class) {
                if (instance == null)
                    instance = new AuthService();
            }
        }
        return instance;
    }

    private static HttpUploadTask currentTask;

    protected static int getRequestType() {
        return REQUEST_TYPE_AUTH;
    }

    QupaiAuthListener qupaiAuthListener;

    /**
     * doInBackground is empty, so all work runs in onPostExecute on the main thread. The response
     * must be a JSON object with an accessToken string. Otherwise the JSONException is caught and
     * printed, and neither the listener nor the settings are touched. A listener must be set
     * beforehand.
     */
    void onAuthComplte(final int responseCode, final String responseMessage) {
        final String flag = "qupai.minisdk.auth.error.code";
        final String successKey = "accessToken";
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                try {
                    JSONObject json = new JSONObject(responseMessage);
                    qupaiAuthListener.onAuthComplte(responseCode, json.getString(successKey));
                    AppGlobalSetting setting = new AppGlobalSetting(context);
                    setting.saveGlobalConfigItem(flag, responseCode);
                    setting.saveGlobalConfigItem("qupai.minisdk.auth.error.message", json.getString(successKey));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }.execute();
    }

    /**
     * The order is the reverse of onAuthComplte. Code and message are saved on a background thread
     * first, and only then is the listener told on the main thread, so the settings already hold
     * them during the callback.
     */
    void onAuthError(final int errorCode, final String message) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                AppGlobalSetting setting = new AppGlobalSetting(context);
                setting.saveGlobalConfigItem("qupai.minisdk.auth.error.code", errorCode);
                setting.saveGlobalConfigItem("qupai.minisdk.auth.error.message", message);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                qupaiAuthListener.onAuthError(errorCode, message);
            }
        }.execute();
    }

    public void setQupaiAuthListener(QupaiAuthListener qupaiAuthListener) {
        this.qupaiAuthListener = qupaiAuthListener;
    }

    /**
     * Credentials go into static Contant fields, shared process-wide and overwritten by each call.
     * The request runs on a background thread, so this returns at once.
     */
    public void startAuth(Context context, String appkey, String appSecret, String space) {
        this.context = context;
        Contant.appkey = appkey;
        Contant.space = space;
        Contant.appSecret = appSecret;
        QupaiAuthTask qupaiTask = new QupaiAuthTask();
        qupaiTask.setAppkey(appkey);
        qupaiTask.setAppsecret(appSecret);
        qupaiTask.setPackageName(context.getPackageName());
        qupaiTask.setSignature(SingnatureUtils.getSingInfo(context));
        qupaiTask.setQuid(space);
        new StartAuthTask().execute(qupaiTask);
    }

    private class StartAuthTask extends AsyncTask<QupaiAuthTask, Void, Void> {
        @Override
        protected Void doInBackground(QupaiAuthTask... params) {
            // Uses quid as the upload id and sends to authUrl plus "/auth" with two retries. A
            // malformed URL is only printed, so this path calls neither callback.
            try {
                //启动上传MultipartUploadRequest.java的startAuth
                new MultipartUploadRequest(params[0].getQuid(), authUrl + "/auth")
                        .addParameter("appKey", params[0].getAppkey())
                        .addParameter("appSecret", params[0].getAppsecret())
                        .addParameter("packageName", params[0].getPackageName())
                        .addParameter("signature", params[0].getSignature())
                        .addParameter("quid", params[0].getQuid())
                        .setCustomUserAgent(USER_AGENT)
                        .setMaxRetries(2)
                        .startAuth();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Null intents and any action other than getActionUpload() are ignored. run() executes on the
     * caller's thread, which for startAuth is the StartAuthTask background thread.
     */
    public void startUp(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (getActionUpload().equals(action)) {
                currentTask = new MultipartUploadTask(this, intent);
                currentTask.run();
            }
        }
    }


}
