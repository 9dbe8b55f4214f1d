/*
 * Interface for a component that reports a duration, takes a duration limit, and calls a listener
 * back with progress timestamps and when the limit is reached.
 */
package com.duanqu.qupai.utils;

public interface ProgressIndicator{
    long getDuration() ;
    void setDurationLimit(long duration);
    void setProgressListener(ProgressListener listener);

    public interface ProgressListener {
        void onProgress(long pts);
        void onLimitReached();
    }
}
