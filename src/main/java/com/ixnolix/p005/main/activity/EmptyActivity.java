/*
 * Shows no layout: when the intent carries source 9999, it has the incoming-call agent launch the
 * call page, and it finishes at once in either case.
 */
package com.ixnolix.p005.main.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ixnolix.p005.app.agent.NimAgent;

/**
 * 无界面的跳板：点来电通知（EXTRAS_KEY_SOURCE 9999）时打开通话页，然后关闭
 */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("EXTRAS_KEY_SOURCE", 0) == 9999) {
            NimAgent.getIntance().getCallingCache().getInComingAgent().launchCallPage();
        }
        finish();
    }
}
