/*
 * Runs a dedicated handler thread that owns a native stage object and supplies it with textures.
 * The constructor starts the thread, posts an initialize message and blocks until native
 * initialization reports ready. dispose posts a dispose message, then stops and joins the thread.
 * While the host is alive, native code calls readTextureURL, which turns a URL into a bitmap
 * through the resolvers gathered by the Builder and uploads it to the bound GL texture.
 */
package com.duanqu.qupai.stage.android;

import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.duanqu.qupai.jni.ANativeObject;
import com.duanqu.qupai.jni.CalledByNative;
import com.duanqu.qupai.utils.HandlerUtil;
import com.duanqu.qupai.utils.ThreadUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * @hide
 */
public class StageHost
extends ANativeObject
{
    private static final String TAG      = "StageHost";

    /**
     * Fixed at construction from the Builder, in the order resolvers were added, and that order
     * decides which resolver wins.
     */
    private final BitmapResolver[] _BitmapResolverList;

    private final HandlerThread _Thread   = new HandlerThread(TAG);

    private final Handler       _Handler;

    /**
     * Called from native code. Strings starting with "/" are treated as file paths and anything
     * else is parsed as a URI. Resolvers are tried in turn, and the first non-null bitmap is
     * uploaded.
     */
    @CalledByNative
    private boolean readTextureURL(String url) {
        Uri resolve;

        if (url.startsWith("/")) {
            resolve = Uri.fromFile(new File(url));
        } else {
            resolve = Uri.parse(url);
            if (resolve == null) {
                Log.e(TAG, "invalid url: " + url);
                return false;
            }
        }

        for (BitmapResolver resolver : _BitmapResolverList) {
            Bitmap data = resolver.resolveBitmap(resolve);

            if (data == null) continue;

            // Uploads to level 0 of whatever texture is bound to GL_TEXTURE_2D in the calling
            // thread's current GL context.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, data, 0);

            // The pixels are now held by GL, so the bitmap is recycled at once; a resolver must
            // return a bitmap the caller may recycle.
            data.recycle();
            return true;
        }

        Log.e(TAG, "no bitmap resolver for uri: " + resolve);

        return false;
    }

    private void sendMessage(int what) {
        // The instance travels as msg.obj so the shared static callback knows which host to act
        // on.
        _Handler.obtainMessage(what, this).sendToTarget();
    }

    // message
    private static final int WHAT_INITIALIZE = 1;
    private static final int WHAT_DISPOSE = 2;

    /**
     * Static and shared by every instance; it runs on each host's own thread.
     */
    private static final Handler.Callback CALLBACK = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            final StageHost me = (StageHost) msg.obj;
            switch (msg.what) {

                case WHAT_INITIALIZE:
                    // Initialize and notifyAll happen under the same monitor the constructor waits
                    // on, so the wakeup cannot fall between its initCheck test and its wait.
                    synchronized (me) {
                        // runs on the stage host thread; wakes the waiting constructor.
                        me._initialize();
                        me.notifyAll();
                    }
                    break;

                case WHAT_DISPOSE:
                    me._dispose();
                    break;

                default:
                    throw new AssertionError();
            }
            return true;
        }
    };

    /**
     * Thread start, handler creation and the initialize message must come in this order, because
     * the handler needs the started thread's looper.
     */
    private StageHost(Builder builder) {
        _BitmapResolverList = builder._ResolverList.toArray(new BitmapResolver[0]);

        _Thread.start();

        _Handler = new Handler(_Thread.getLooper(), CALLBACK);
        sendMessage(WHAT_INITIALIZE);

        // Loops until initCheck succeeds, which also absorbs spurious wakeups. If initialization
        // already finished before this block is entered, the loop never waits.
        synchronized (this) {

            while ( ! initCheck() ) ThreadUtil.wait(this);

        }
    }

    private native void _initialize();

    private native void _dispose();

    /**
     * The dispose message is queued ahead of the quit request, and then the caller blocks until
     * the host thread ends.
     */
    public void dispose() {
        sendMessage(WHAT_DISPOSE);
        HandlerUtil.quitSafely(_Handler);
        ThreadUtil.join(_Thread);
    }

    /**
     * @hide
     */
    public static class Builder {

        private final ArrayList<BitmapResolver> _ResolverList;

        public Builder() {
            _ResolverList = new ArrayList<BitmapResolver>();
        }

        /**
         * Returns the same builder so calls can be chained; resolvers are consulted in the order
         * they were added.
         */
        public Builder addBitmapResolver(BitmapResolver resolver) {

            _ResolverList.add(resolver);

            return this;
        }

        public StageHost get() {
            return new StageHost(this);
        }
    }
}
