/*
 * Base for business classes. Each service is created lazily and once per instance. request links a
 * call to a context tag and a start time, registers it with NimAgent, then enqueues it
 * asynchronously. Subclasses must call the matching init method before using apiService or
 * apiUploadService.
 */
package com.ixnolix.p005.app.common.api;

import android.content.Context;

import com.ixnolix.p005.app.agent.NimAgent;
import com.ixnolix.main.app.common.api.callback.IResultCallback;
import com.ixnolix.main.app.common.api.callback.ResultCallBack;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class BaseBiz {

    protected APIService apiService = null;

    protected APIUploadService apiUploadService = null ;

    public BaseBiz() {}

    public void initAPIService() {
        if (apiService == null) apiService = APIServiceGenerator.createService(APIService.class);
    }

    public void initAPIUploadService() {
        if (apiUploadService == null) {
            apiUploadService = APIServiceGenerator.createUploadService(APIUploadService.class);
        }
    }

    public void request(Context context, Call<ResponseBody> call, IResultCallback resultCallback) {
        // With a null context the call is never enqueued or registered, and resultCallback is
        // never invoked.
        if (context == null) return ;
        // Every call from the same context shares this tag. The same tag and timestamp go to both
        // NimAgent and ResultCallBack, so both refer to one request.
        Integer callTag = context.hashCode();
        Long currentTime = System.currentTimeMillis();
        NimAgent.getIntance().addCalls(callTag, currentTime, call);
        call.enqueue(new ResultCallBack(callTag, currentTime, resultCallback));
    }
}
