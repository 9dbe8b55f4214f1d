package com.ixnolix.p005.app.agent;

import com.ixnolix.cnlib.common.until.string.StringUtil;
import com.ixnolix.p005.R;

/**
 * The message shown for a failed request: the server's own message when it sent one, else a
 * general one.
 */
public class ErrorMessageAgent {

    private static final ErrorMessageAgent instance = new ErrorMessageAgent();

    public static ErrorMessageAgent getIntance() {
        return instance;
    }

    public String getFailureMsg(int code, String msg) {
        if (!StringUtil.isEmpty(msg)) return msg;
        return NimAgent.getIntance().getContext().getString(R.string.text_sys_network_error);
    }
}
