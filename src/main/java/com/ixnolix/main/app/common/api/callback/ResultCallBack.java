package com.ixnolix.main.app.common.api.callback;

import com.ixnolix.p005.R;
import com.ixnolix.p005.app.agent.NimAgent;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a request's reply text to its IResultCallback (which may be null) and takes the request
 * off NimAgent's registry. A reply whose HTTP status is not 2xx, and a request that never got a
 * reply, go to failure with the HTTP status (or -1) and a message.
 */
public class ResultCallBack implements Callback<ResponseBody> {

    private final Integer callTag;
    private final Long startTime;
    private final IResultCallback resultCallback;

    public ResultCallBack(Integer callTag, Long startTime, IResultCallback resultCallback) {
        this.callTag = callTag;
        this.startTime = startTime;
        this.resultCallback = resultCallback;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        NimAgent.getIntance().removeCalls(callTag, startTime);
        if (resultCallback == null) return;
        String body = null;
        try {
            if (response.isSuccessful() && response.body() != null) body = response.body().string();
        } catch (IOException e) {
            body = null;
        }
        if (body != null) {
            resultCallback.success(body);
        } else {
            resultCallback.failure(response.code(), NimAgent.getIntance().getContext().getString(R.string.text_sys_network_error));
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        NimAgent.getIntance().removeCalls(callTag, startTime);
        if (resultCallback == null || call.isCanceled()) return;
        resultCallback.failure(-1, NimAgent.getIntance().getContext().getString(R.string.text_sys_network_error));
    }
}
