/* Stand-in for the bank keyboard SDK's UI (not in the repo), written from cmb.pb.util's callers. */
package cmb.pb.ui;

/** Told how far the keyboard covers the page when it shows. */
public interface KeyboardHeightListener {
    void onHeightChanged(int offset);
}
