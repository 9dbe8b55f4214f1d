/*
 * Clock backed by SystemClock.uptimeMillis. time subtracts the uptime stored by reset, so it
 * counts from zero after each reset and equals raw uptime before the first one.
 */
package com.duanqu.qupai.player.play;

import android.os.SystemClock;

public class ClockImpl implements Clock {

    private long _SysTimeStart;

    @Override
    public long absoluteTime(){

        return SystemClock.uptimeMillis();
    }

    @Override
    public void reset(){

        _SysTimeStart=SystemClock.uptimeMillis();
    }

    @Override
    public long time(){

        return SystemClock.uptimeMillis()-_SysTimeStart;
    }
}
