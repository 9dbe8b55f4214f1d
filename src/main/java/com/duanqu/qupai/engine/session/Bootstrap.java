/*
 * Keeps one process-wide fetcher that builds a VideoSessionClient from a Context.
 * setVideoSessionClientFetcher must run before getVideoSessionClient, or that call dereferences a
 * null field.
 */
package com.duanqu.qupai.engine.session;

import android.content.Context;
import android.util.Log;

@Deprecated
public class Bootstrap {

    public static abstract class ServiceFetcher<T> {

        public abstract T fetchService(Context context);

    }

    static VideoSessionClient getVideoSessionClient(Context context) {
        return VIDEO_SESSION_CLIENT_FETCHER.fetchService(context);
    }
    public static void setVideoSessionClientFetcher(ServiceFetcher<VideoSessionClient> fetcher) {
        Log.d("initQupaiRecord","setVideoSessionClientFetcher"+fetcher);
        VIDEO_SESSION_CLIENT_FETCHER = fetcher;
    }

    /**
     * Static and unsynchronized, so the last setter call decides every later fetch.
     */
    private static ServiceFetcher<VideoSessionClient> VIDEO_SESSION_CLIENT_FETCHER;
}
