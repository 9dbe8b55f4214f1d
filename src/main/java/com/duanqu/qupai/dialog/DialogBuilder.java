/*
 * Collects dialog arguments in a bundle; get() makes the subclass's fragment and attaches the
 * bundle as its arguments.
 */
package com.duanqu.qupai.dialog;

import android.app.Fragment;
import android.os.Bundle;

public abstract class DialogBuilder
{
    protected final Bundle _Data = new Bundle();

    public Fragment get()
    {
        Fragment f = newInstance();

        f.setArguments(_Data);

        return f;
    }

    protected abstract Fragment newInstance();
}
