/*
 * Lets call screens register observers that are told when the device's own phone goes off-hook.
 * observeAutoHangUpForLocalPhone adds an observer (skipping duplicates) or removes one. It then
 * matches listening to whether any observer remains. The first registration installs a
 * PhoneStateListener through the TelephonyManager of NimAgent's context, and removing the last
 * observer detaches it.
 */
package com.ixnolix.p005.calls.observer;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixnolix.p005.app.agent.NimAgent;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机电话状态监听：接起本机电话时通知通话界面自动挂断
 */
public class PhoneCallStateObserver {

    private static PhoneCallStateObserver instance = null;

    private final List<Observer<Integer>> autoHangUpObservers = new ArrayList<>();
    private PhoneStateListener phoneStateListener = null;

    public static PhoneCallStateObserver getInstance() {
        // Created on first use and kept for the process.
        if (instance == null) {
            instance = new PhoneCallStateObserver();
        }
        return instance;
    }

    public void observeAutoHangUpForLocalPhone(Observer<Integer> observer, boolean register) {
        if (register) {
            if (!autoHangUpObservers.contains(observer)) autoHangUpObservers.add(observer);
        } else {
            autoHangUpObservers.remove(observer);
        }
        listenPhoneState(!autoHangUpObservers.isEmpty());
    }

    private void listenPhoneState(boolean listen) {
        TelephonyManager tm = (TelephonyManager) NimAgent.getIntance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Returns when listening already matches the request, so repeated registrations never
        // install a second listener or detach twice.
        if (tm == null || listen == (phoneStateListener != null)) return;
        try {
            if (listen) {
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        // 本机电话接通（摘机）时挂断视频通话
                        if (state != TelephonyManager.CALL_STATE_OFFHOOK) return;
                        // Iterates over a copy so an observer can unregister itself inside onEvent
                        // without breaking the loop.
                        for (Observer<Integer> o : new ArrayList<>(autoHangUpObservers)) {
                            o.onEvent(state);
                        }
                    }
                };
                // Without the phone-state permission this throws SecurityException; the catch
                // leaves phoneStateListener null, so a later registration tries again.
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }
        } catch (SecurityException e) {
            // 无读取电话状态权限时不监听
            phoneStateListener = null;
        }
    }
}
