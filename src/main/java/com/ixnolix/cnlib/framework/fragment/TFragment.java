package com.ixnolix.cnlib.framework.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment: typed view lookup and a foreground flag kept between onResume and onPause.
 */
public class TFragment extends Fragment {

    protected boolean isForeground = false;

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(resId);
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    public void onPause() {
        isForeground = false;
        super.onPause();
    }
}
