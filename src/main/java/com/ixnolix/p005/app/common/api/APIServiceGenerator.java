/*
 * Creates Retrofit services that share one OkHttpClient. The client is built on the first
 * createService or createUploadService call. Its interceptor adds the user and device headers to
 * each request as it is sent. The two factories differ only in the base URL they read from string
 * resources.
 */
package com.ixnolix.p005.app.common.api;

import android.content.Context;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.p005.app.agent.cache.NimCache;
import com.ixnolix.p005.app.common.config.preference.SysPreferences;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Builds the API services. The base URLs are the string settings api_base_url and
 * api_upload_url; every request carries the signed-in user and the app's device details as
 * headers.
 */
public class APIServiceGenerator {

    private static OkHttpClient client;

    /**
     * Synchronized, so concurrent first calls build only one client; later calls return the same
     * one.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Values are read on every request, so a sign-in or sign-out applies
                            // to the next call without rebuilding the client.
                            NimCache cache = NimAgent.getIntance().getNimCache();
                            Request.Builder builder = chain.request().newBuilder();
                            addHeader(builder, "uid", SysPreferences.getUserAccount());
                            addHeader(builder, "token", SysPreferences.getUserToken());
                            addHeader(builder, "api_version", cache.getApi_version());
                            addHeader(builder, "app_version", cache.getApp_version());
                            addHeader(builder, "os", cache.getOs());
                            addHeader(builder, "brand", cache.getBrand());
                            addHeader(builder, "ifa", cache.getIfa());
                            addHeader(builder, "umeng_channel", cache.getUmeng_channel());
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return client;
    }

    private static void addHeader(Request.Builder builder, String name, String value) {
        // Null or empty values are left out; header replaces any header of the same name that the
        // service set.
        if (value != null && value.length() > 0) builder.header(name, value);
    }

    private static String setting(int resId) {
        Context context = NimAgent.getIntance().getContext();
        // Needs NimAgent.init to have run first, or the context is null.
        return context.getString(resId);
    }

    public static <T> T createService(Class<T> serviceClass) {
        // A new Retrofit is built on every call and only the client is shared; Retrofit requires
        // the base URL to end with a slash.
        return new Retrofit.Builder().baseUrl(setting(R.string.api_base_url)).client(getClient()).build().create(serviceClass);
    }

    public static <T> T createUploadService(Class<T> serviceClass) {
        return new Retrofit.Builder().baseUrl(setting(R.string.api_upload_url)).client(getClient()).build().create(serviceClass);
    }

    /**
     * The H5 page on the hosts' signing rights.
     */
    public static String api_H5_Signing_Rights() {
        // Appended straight to the base URL, so it relies on that trailing slash too.
        return setting(R.string.api_base_url) + "h5/signing_rights";
    }
}
