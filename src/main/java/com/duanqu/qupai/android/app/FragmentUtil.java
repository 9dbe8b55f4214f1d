/*
 * Routes a fragment's result to its target fragment, or else to its activity, and returns whether
 * either one received it.
 */
package com.duanqu.qupai.android.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

public class FragmentUtil
{
    public static boolean onResult(Fragment fragment, int proc_seq, Intent intent)
    {
        Fragment target = fragment.getTargetFragment();
        int req_code = fragment.getTargetRequestCode();
        if (null != target)
        {
            target.onActivityResult(req_code, proc_seq, intent);

            return true;
        }
        Activity activity = fragment.getActivity();
        // With no target fragment, the activity gets the result only if the request code is
        // non-zero and the activity implements OnActivityResult; otherwise false is returned.
        if (0 != req_code && (activity instanceof OnActivityResult))
        {
            ((OnActivityResult) activity).onActivityResult(req_code, proc_seq, intent);

            return true;
        }
        return false;
    }
}
