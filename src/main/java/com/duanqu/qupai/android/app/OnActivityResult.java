/*
 * Callback that receives activity results; FragmentUtil calls it when a fragment has no target
 * fragment.
 */
package com.duanqu.qupai.android.app;

import android.content.Intent;

public abstract interface OnActivityResult
{
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
