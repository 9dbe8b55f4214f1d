/* Stand-in for the bank keyboard SDK's secure keyboard screen (a device-like input, not rebuilt): it
 * tells the height listener it covers nothing and closes without input. */
package cmb.pb.ui;

import android.app.Activity;
import android.os.Bundle;

public class PBKeyboardActivity extends Activity {

    private static KeyboardHeightListener heightListener;

    public static void setHeightListener(KeyboardHeightListener listener) {
        heightListener = listener;
    }

    /** The keyboard window's offset from the top of the screen, in pixels. */
    public static int getTopOffset() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (heightListener != null) heightListener.onHeightChanged(0);
        setResult(RESULT_CANCELED);
        finish();
    }
}
