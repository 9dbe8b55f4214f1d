/*
 * Callback through which an Observable reports a change along with some data.
 */
package com.duanqu.qupai.utils;

public interface Observer {
    void update(Observable observable, Object data);
}
