/*
 * Handler that holds its target only weakly and passes each message to the subclass's
 * handleMessage along with the target. Once the target has been garbage collected, messages are
 * dropped without being handled.
 */
package com.duanqu.qupai.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 *  这是Handler的子类，不会导致内存泄漏。
 * 这个类保留了信息处理的弱引用，在GC回收，内部信息不会被处理。
 *
 */
public abstract class WeakReferenceHandler <T> extends Handler
{
    public WeakReferenceHandler(Looper looper, T object){
        super(looper);
        mReference = new WeakReference<T>(object);
    }

    @Override
    public void handleMessage(Message msg) {
        if (null == mReference.get()) {
            return;
        }
        handleMessage(mReference.get(), msg);
    }

    /**
     * Subclasses handle messages here, with a target that was still reachable when the message was
     * dispatched.
     */
    protected abstract void handleMessage(T object, Message msg);

    private WeakReference<T> mReference;
}
