/*
 * Hosts overlays above an activity in a full-screen dialog fragment that takes no input, and
 * drives each overlay's view and start/stop callbacks from that fragment's lifecycle. The host
 * calls onResume and onPause. The dialog is shown on resume, or when the first overlay is added
 * while resumed, and is dismissed on pause if any overlay exists. The fragment forwards view
 * creation, start, stop, view destruction and window focus back to the manager, which passes each
 * on to every overlay in the list.
 */
package com.duanqu.qupai.widget.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duanqu.qupai.sdk.R;
import com.duanqu.qupai.utils.FontUtil;
import com.duanqu.qupai.widget.FrameLayout;

import java.util.ArrayList;

public class OverlayManager {

    /**
     * Every callback dereferences _OverlayManager, so setOverlayManager must run before the dialog
     * is shown.
     */
    public static class OverlayFragment extends DialogFragment {

        private OverlayManager _OverlayManager;

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // The dialog is subclassed only to hear window focus changes, which the manager uses
            // to hide the system bars again.
            return new Dialog(getActivity(), getTheme()) {

                @Override
                public void onWindowFocusChanged(final boolean hasFocus) {
                    super.onWindowFocusChanged(hasFocus);
                    _OverlayManager.onWindowFocusChanged(hasFocus);
                }
            };
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle
                savedInstanceState) {
            final FrameLayout root = (FrameLayout) FontUtil.applyFontByInflate(getActivity(),
                    R.layout.qupai_common_overlay_manager_fragment ,container, false);
            _OverlayManager.onFragmentCreateView(root);
            // Returning false leaves every key event unconsumed, so the dialog's default key
            // handling still applies.
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                    return false;
                }
            });
            return root;
        }

        @Override
        public void onDestroyView() {
            _OverlayManager.onFragmentDestroyView();
            super.onDestroyView();
        }

        @Override
        public void onStart() {
            // Overlays start before super.onStart shows the dialog, so they are positioned before
            // it appears.
            _OverlayManager.onFragmentStart();
            super.onStart();
        }

        @Override
        public void onStop() {
            super.onStop();
            _OverlayManager.onFragmentStop();
        }

        public void setOverlayManager(final OverlayManager overlayManager) {
            _OverlayManager = overlayManager;
        }
    }

    private final Activity _Activity;

    private OverlayFragment _Fragment;

    private FrameLayout _View;

    private final ArrayList<Overlay> _OverlayList;

    private boolean _OverlayStarted;

    private boolean _Resumed = false;

    private int _SystemUiVisibility;

    public OverlayManager(final Activity activity) {
        this(activity, null);
    }

    public OverlayManager(final Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    private OverlayManager(final Activity activity, final Fragment fragment) {
        _OverlayList = new ArrayList<Overlay>();
        _Activity = activity;
        _OverlayStarted = false;
        _Fragment = new OverlayFragment();
        // STYLE_NO_INPUT gives a window that takes neither touch nor focus, so touches reach the
        // activity below; setTheme can swap the theme later.
        _Fragment.setStyle(DialogFragment.STYLE_NO_INPUT, R.style.Theme_Dialog_Overlay_Fullscreen);
        _Fragment.setOverlayManager(this);
        _SystemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View
                .SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    private void onFragmentCreateView(final FrameLayout root) {
        _View = root;
        for (final Overlay overlay : _OverlayList) {
            overlay.onCreateView(this, _View);
        }
    }

    private void onFragmentDestroyView() {
        for (final Overlay overlay : _OverlayList) {
            overlay.onDestroyView(this, _View);
        }
        _View = null;
    }

    private void onFragmentStart() {
        // Overlays are only started while the host is resumed.
        if (!_Resumed) {
            return;
        }
        // Records that onStart ran, so onFragmentStop stops only overlays that were actually
        // started.
        _OverlayStarted = true;
        for (final Overlay overlay : _OverlayList) {
            overlay.onStart(this);
        }
    }

    private void onFragmentStop() {
        if (!_OverlayStarted) {
            return;
        }
        for (final Overlay overlay : _OverlayList) {
            overlay.onStop(this);
        }
        _OverlayStarted = false;
    }

    /**
     * Ignored on focus loss. On gain, the full-screen, sticky immersive and hidden-navigation
     * flags are set on the fragment's root view.
     */
    private void onWindowFocusChanged(final boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        _Fragment.getView().setSystemUiVisibility(_SystemUiVisibility);
    }

    public void addOverlay(final Overlay overlay) {
        // show only commits a fragment transaction, so the view is created later. By then this
        // overlay is already in the list and gets onCreateView from onFragmentCreateView.
        if (_OverlayList.isEmpty() && _Resumed) {
            final FragmentManager fragmentManager = _Activity.getFragmentManager();
            _Fragment.show(fragmentManager, null);
        }
        _OverlayList.add(overlay);
        // When the view already exists, the new overlay catches up: its view is created now, and
        // it is started if the others have been.
        if(_View != null) {
            overlay.onCreateView(this, _View);
            if(_OverlayStarted) {
                overlay.onStart(this);
            }
        }
    }

    public Activity getActivity() {
        return _Activity;
    }

    public FrameLayout getView() {
        return _View;
    }

    public void onClick() {
        // Iterates a snapshot, so an overlay's onClick may call addOverlay without disturbing the
        // loop.
        for (final Overlay overlay : _OverlayList.toArray(new Overlay[0])) {
            overlay.onClick();
        }
    }

    /**
     * Dismissing removes the fragment, whose stop and view destruction then stop the overlays and
     * remove their views.
     */
    public void onPause() {
        if(!_OverlayList.isEmpty()) {
            _Fragment.dismiss();
        }
        _Resumed = false;
    }

    public void onResume() {
        if(!_OverlayList.isEmpty()) {
            final FragmentManager fragmentManager = _Activity.getFragmentManager();
            _Fragment.show(fragmentManager, null);
        }
        // Setting this after show still works, because the fragment's onStart runs only when the
        // transaction executes later and by then sees true.
        _Resumed = true;
    }

    public void setTheme(final int theme) {
        _Fragment.setStyle(DialogFragment.STYLE_NO_INPUT, theme);
    }
}
