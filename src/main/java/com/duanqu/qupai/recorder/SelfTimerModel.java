/*
 * Runs a countdown before recording starts. startSelfTimer claims the session as its initiator and
 * posts a timed message. onTimer reposts itself at the preference interval until the start time,
 * then asks the session to begin recording. The listener hears the remaining milliseconds on each
 * tick and a hide notice on stop. Detaching from the session, through stopSelfTimer or
 * onDetachInitiator, cancels pending ticks.
 */
package com.duanqu.qupai.recorder;

import android.os.Handler;
import android.os.Message;

/**
 * 定时器模块
 */
public class SelfTimerModel implements RecorderSession.Initiator {
  /**
   * Holds no state; the target model travels in msg.obj, so each tick is routed back to the model
   * that posted it.
   */
  private static final Handler.Callback CALLBACK = new Handler.Callback() {

    @Override
    public boolean handleMessage(Message msg) {
      SelfTimerModel model = (SelfTimerModel)msg.obj;
      switch (msg.what) {
        case 0:
          model.onTimer();
          break;
        default:
      }
      return true;
    }
  };

  private static int WHAT_TIMER = 0;

  private final Handler _Handler;
  private final RecorderSession _Session;
  private final RecorderPrefs _Prefs;
  private OnTimerListener _OnTimerListener;

  private long _StartTimestamp;

  public SelfTimerModel(RecorderSession session, RecorderPrefs prefs) {
    this._Session = session;
    this._Prefs = prefs;

    _Handler = new Handler(CALLBACK);
  }

  public RecorderPrefs getPrefs() {
    return _Prefs;
  }

  public RecorderSession getSession() {
    return _Session;
  }

  public boolean isStarted() {
    return _Session.getInitiator() == this;
  }

  @Override
  public void onDetachInitiator(RecorderSession session) {
    stopSelfTimer();
  }

  /**
   * 定时器回调
   *
   * @param listener
   */
  public void setOnTimerListener(OnTimerListener listener) {
    _OnTimerListener = listener;
  }

  public void startSelfTimer() {
    // If another initiator holds the session, nothing is scheduled.
    if (!_Session.attachInitiator(this))
      return;

    if (_Session.isDurationLimitReached()) {
      return;
    }

    _Prefs.increaseSelfTimerUseCount();

    int inital_delay = _Prefs.getSelfTimerInitialDelay();
    int delay = _Prefs.getSelfTimerDelay();
    // Times are in milliseconds. With initial delay 500 and delay 3000 at clock T, the first tick
    // is at T+500, recording starts at T+3500, and the listener is first told 3500.
    long now = System.nanoTime() / 1000 / 1000 + inital_delay;
    _StartTimestamp = now + delay;

    if (_OnTimerListener != null) {
      _OnTimerListener.onTimer(this, true, inital_delay + delay);
    }

    Message msg = _Handler.obtainMessage(WHAT_TIMER, this);
    _Handler.sendMessageAtTime(msg, now);
  }

  public void stopSelfTimer() {
    _Session.detachInitiator(this);
    _Handler.removeMessages(WHAT_TIMER);

    if (_OnTimerListener != null) {
      _OnTimerListener.onTimer(this, false, -1);
    }
  }

  private void onTimer() {
    long now = System.nanoTime() / 1000 / 1000;
    if (_OnTimerListener != null) {
      _OnTimerListener.onTimer(this, true, (int)(_StartTimestamp - now));
    }

    if (now >= _StartTimestamp) {
      // If the session refuses to start, the timer detaches and tells the listener to hide.
      if (!_Session.requestRecorderStart(this)) {
        stopSelfTimer();
      }
    }
    else {
      Message msg = _Handler.obtainMessage(WHAT_TIMER, this);
      // Clamping to the start time makes the last tick land exactly on it; with interval 1000, the
      // example ticks fall at T+500, T+1500, T+2500 and T+3500.
      now = Math.min(now + _Prefs.getSelfTimerInterval(), _StartTimestamp);
      _Handler.sendMessageAtTime(msg, now);
    }
  }

  public interface OnTimerListener {
    public void onTimer(SelfTimerModel model, boolean visible, int remains);
  }
}
