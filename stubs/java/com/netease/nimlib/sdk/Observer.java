// Stand-in for the IM SDK's observer callback type (written from this app's callers).
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T event);
}
