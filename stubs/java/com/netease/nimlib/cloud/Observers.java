// Part of the IM SDK stand-in: a list of observers that get each event on the main looper.
package com.netease.nimlib.cloud;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Observers<T> {
    private final List<Observer<T>> list = new CopyOnWriteArrayList<>();

    public void observe(Observer<T> observer, boolean register) {
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    public void post(final T event) {
        main(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : list) {
                    observer.onEvent(event);
                }
            }
        });
    }

    public void clear() {
        list.clear();
    }

    static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
