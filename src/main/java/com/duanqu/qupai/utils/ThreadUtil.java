package com.duanqu.qupai.utils;

public class ThreadUtil {

    /**
     * Object.wait() for callers that loop on their own condition; an interrupt only ends this wait.
     */
    public static void wait(Object lock) {
        try {
            lock.wait();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void join(Thread thread) {
        boolean interrupted = false;
        while (true) {
            try {
                thread.join();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
