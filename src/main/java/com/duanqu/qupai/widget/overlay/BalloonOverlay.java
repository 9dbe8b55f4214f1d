/*
 * Shows a view inflated from a layout resource next to another view of the activity, the anchor.
 * onCreateView adds the view to the overlay root with a single LayoutParams that this class keeps.
 * onStart looks up the anchor by id and then repositions the view on each anchor layout change
 * until onStop. Positioning turns the anchor's screen position into margins of the overlay root
 * and can copy the anchor's visibility to the view. The layout id and text are read in
 * onCreateView and the anchor id in onStart, so they must be set before those run.
 */
package com.duanqu.qupai.widget.overlay;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnLayoutChangeListener;
import android.widget.TextView;

import com.duanqu.qupai.utils.Assert;
import com.duanqu.qupai.utils.FontUtil;
import com.duanqu.qupai.utils.ViewUtil;
import com.duanqu.qupai.widget.FrameLayout;
import com.duanqu.qupai.widget.FrameLayout.LayoutParams;

public class BalloonOverlay extends Overlay implements OnLayoutChangeListener {

    /**
     * Resource id of the anchor view, looked up in the manager's activity in onStart.
     */
    private int _Anchor;

    /**
     * Gravity bits choosing which point of the anchor the balloon attaches to; defaults to bottom
     * center.
     */
    private int _AnchorReference;

    /**
     * The same object is handed to the root in onCreateView and edited in place. Its gravity picks
     * which margin receives the position, and its reference picks which point of the balloon sits
     * there.
     */
    private final LayoutParams _LayoutParams;

    private int _Layout;

    private int _OffsetX;

    private int _OffsetY;

    /**
     * String resource id; a positive value takes precedence over _TextContent.
     */
    private int _Text;

    private String _TextContent;

    private View _AnchorView;

    private View _ContentView;

    /**
     * When true, each reposition copies the anchor's visibility to the content view.
     */
    private boolean _AutoVisibility;

    public BalloonOverlay() {
        _Layout = 0;
        _Anchor = 0;
        _OffsetX = 0;
        _OffsetY = 0;
        _Text = 0;
        _TextContent = null;
        _AnchorReference = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        _LayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _AutoVisibility = true;
    }

    /**
     * Returns true when it changed lp. Example: an anchor at x 100 with width 60 and a center
     * reference gives ox 130. With left gravity and offset 5, leftMargin becomes 135. With right
     * gravity on a 1080 px screen, rightMargin becomes 1080 - 130 + 5 = 955.
     */
    private boolean layoutHorizontally(final int anchorX, final int screenWidth) {
        boolean dirty = false;
        final LayoutParams lp = _LayoutParams;
        final int anchorWidth = _AnchorView.getWidth();
        final int ox;
        switch (Gravity.HORIZONTAL_GRAVITY_MASK & _AnchorReference) {
        case Gravity.LEFT:
            ox = anchorX;
            break;
        case Gravity.RIGHT:
            ox = anchorX + anchorWidth;
            break;
        case Gravity.CENTER_HORIZONTAL:
            ox = anchorX + anchorWidth / 2;
            break;
        // Fill stretches the balloon to the anchor's width, replacing any width from
        // setLayoutSize, and measures from the anchor's left edge.
        case Gravity.FILL_HORIZONTAL:
            ox = anchorX;
            if (lp.width != anchorWidth) {
                lp.width = anchorWidth;
                dirty = true;
            }
            break;
        // Anchor references other than these four, and balloon gravities other than left or right
        // below, go to Assert.fail.
        default:
            return Assert.fail();
        }
        switch (Gravity.HORIZONTAL_GRAVITY_MASK & lp.gravity) {
        case Gravity.LEFT: {
            final int left = ox + _OffsetX;
            if (lp.leftMargin != left) {
                lp.leftMargin = left;
                dirty = true;
            }
            break;
        }
        case Gravity.RIGHT: {
            // _OffsetX is added to the right margin too, so a positive offset moves a
            // right-gravity balloon further left.
            final int right = screenWidth - ox + _OffsetX;
            if (lp.rightMargin != right) {
                lp.rightMargin = right;
                dirty = true;
            }
            break;
        }
        default:
            return Assert.fail();
        }
        return dirty;
    }

    /**
     * Vertical counterpart of layoutHorizontally, using anchorY, the anchor's height, the top,
     * bottom, center and fill references, and _OffsetY.
     */
    private boolean layoutVertically(final int anchorY, final int screenHeight) {
        boolean dirty = false;
        final LayoutParams lp = _LayoutParams;
        final int anchorHeight = _AnchorView.getHeight();
        final int oy;
        switch (Gravity.VERTICAL_GRAVITY_MASK & _AnchorReference) {
        case Gravity.TOP:
            oy = anchorY;
            break;
        case Gravity.BOTTOM:
            oy = anchorY + _AnchorView.getHeight();
            break;
        case Gravity.CENTER_VERTICAL:
            oy = anchorY + _AnchorView.getHeight() / 2;
            break;
        case Gravity.FILL_VERTICAL:
            oy = anchorY;
            if (lp.height != anchorHeight) {
                lp.height = anchorHeight;
                dirty = true;
            }
            break;
        default:
            return Assert.fail();
        }
        switch (Gravity.VERTICAL_GRAVITY_MASK & lp.gravity) {
        case Gravity.TOP: {
            final int top = oy + _OffsetY;
            if (lp.topMargin != top) {
                lp.topMargin = top;
                dirty = true;
            }
            break;
        }
        case Gravity.BOTTOM: {
            // As in the horizontal case, a positive offset raises a bottom-gravity balloon. For
            // example, screen 1920, oy 500 and offset 10 give bottomMargin 1430.
            final int bottom = screenHeight - oy + _OffsetY;
            if (lp.bottomMargin != bottom) {
                lp.bottomMargin = bottom;
                dirty = true;
            }
            break;
        }
        default:
            return Assert.fail();
        }
        return dirty;
    }

    /**
     * Runs after every anchor layout change and once from onStart. It returns at once when no
     * anchor is attached, for example after onStop.
     */
    private void onLayoutChange() {
        if(_AnchorView == null) return;
        // The anchor position comes from ViewUtil.getX and getY after setLocationOnScreen. The
        // margins are measured against display pixel sizes, so they line up only while the overlay
        // root covers the full display.
        ViewUtil.setLocationOnScreen(_AnchorView);
        final int anchorX = ViewUtil.getX();
        final int anchorY = ViewUtil.getY();
        final DisplayMetrics metrics = _ContentView.getResources().getDisplayMetrics();
        boolean dirty = false;
        if (layoutHorizontally(anchorX, metrics.widthPixels)) {
            dirty = true;
        }
        if (layoutVertically(anchorY, metrics.heightPixels)) {
            dirty = true;
        }
        // setLayoutParams runs only on a real change, which avoids asking the balloon for a new
        // layout on every anchor layout pass.
        if (dirty) {
            _ContentView.setLayoutParams(_LayoutParams);
        }
        if(_AutoVisibility) {
            final int anchorVisibility = _AnchorView.getVisibility();
            _ContentView.setVisibility(anchorVisibility);
        }
    }

    public View getContentView() {
        return _ContentView;
    }

    @Override
    protected void onClick() {
    }

    @Override
    protected void onCreateView(final OverlayManager manager, final FrameLayout root) {
        // Inflated without attaching so the root can add it with the shared _LayoutParams. The
        // casts below need the layout's root to be a TextView whenever text is set.
        _ContentView = FontUtil.applyFontByInflate(manager.getActivity(),_Layout, null, false);
        root.addView(_ContentView, _LayoutParams);
        if (_Text > 0) {
            ((TextView) _ContentView).setText(_Text);
        } else if(_TextContent != null) {
            ((TextView) _ContentView).setText(_TextContent);
        }
    }

    @Override
    protected void onDestroyView(final OverlayManager manager, final FrameLayout root) {
        root.removeView(_ContentView);
        _ContentView = null;
    }

    @Override
    public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                               final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        onLayoutChange();
    }

    @Override
    protected void onStart(final OverlayManager manager) {
        // The anchor is looked up in the activity, not the overlay root; a missing id fails the
        // assertion.
        _AnchorView = manager.getActivity().findViewById(_Anchor);
        Assert.assertNotNull(_AnchorView);
        _AnchorView.addOnLayoutChangeListener(this);
        // Positions once now, because the listener only fires on later layout changes.
        onLayoutChange();
    }

    @Override
    protected void onStop(final OverlayManager manager) {
        // Relies on a prior onStart, which OverlayManager enforces through its started flag.
        _AnchorView.removeOnLayoutChangeListener(this);
        _AnchorView = null;
    }

    public void setAnchor(final int anchor) {
        _Anchor = anchor;
    }

    public void setAnchorReference(final int anchorReference) {
        _AnchorReference = anchorReference;
    }

    public void setAutoVisibility(final boolean autoVisibility) {
        _AutoVisibility = autoVisibility;
    }

    public void setLayout(final int layout) {
        _Layout = layout;
    }

    public void setLayoutGravity(final int gravity) {
        _LayoutParams.gravity = gravity;
    }

    public void setLayoutReference(final int reference) {
        _LayoutParams.reference = reference;
    }

    public void setLayoutSize(final int width, final int height) {
        _LayoutParams.width = width;
        _LayoutParams.height = height;
    }

    public void setOffsetX(final int offsetX) {
        _OffsetX = offsetX;
    }

    public void setOffsetY(final int offsetY) {
        _OffsetY = offsetY;
    }

    public void setText(final int text) {
        _Text = text;
    }

    public void setText(final String text) {
        _TextContent = text;
    }
}
