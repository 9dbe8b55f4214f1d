/*
 * Time source in milliseconds: absoluteTime gives the raw clock, and time is measured from the
 * last reset.
 */
package com.duanqu.qupai.player.play;

public interface Clock {

    long absoluteTime();

    void reset();

    long time();
}
