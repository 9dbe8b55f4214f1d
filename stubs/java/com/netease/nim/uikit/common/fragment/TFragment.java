// Stand-in for the IM UI kit's fragment base: the container it goes in, and hiding the soft keyboard.
package com.netease.nim.uikit.common.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Hides the soft keyboard (callers only ever pass false).
     */
    protected void showKeyboard(boolean show) {
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus == null) {
            return;
        }
        ((InputMethodManager) focus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
