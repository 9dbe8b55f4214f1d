/*
 * Shows an AlertDialog whose message, title and button labels are string resource ids read from
 * the fragment's arguments bundle. The bundle is filled either by the static newInstance or by the
 * nested Builder, whose get() comes from DialogBuilder. Missing keys read as 0, and a title or
 * button is added only for an id above 0. A click dismisses the dialog and reports the button code
 * through FragmentUtil.onResult. For the positive button only, it also passes the Intent stored
 * with setPositiveIntent.
 */
package com.duanqu.qupai.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.duanqu.qupai.android.app.FragmentUtil;

public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
    private static final String KEY_MESSAGE     = "MESSAGE";
    private static final String KEY_TITLE       = "TITLE";
    private static final String KEY_POSITIVE    = "POSITIVE";
    private static final String KEY_NEGATIVE    = "NEGATIVE";
    private static final String KEY_NEUTRAL     = "NEUTRAL";
    private static final String KEY_POSITIVE_INTENT = "POSITIVE_INTENT";

    /**
     * Sets no title, neutral button or positive Intent, so clicks on this dialog report a null
     * Intent.
     */
    public static AlertDialogFragment newInstance(int message, int positive, int negative)
    {
        Bundle bundle = new Bundle();

        bundle.putInt(KEY_MESSAGE, message);
        bundle.putInt(KEY_POSITIVE, positive);
        bundle.putInt(KEY_NEGATIVE, negative);

        AlertDialogFragment f = new AlertDialogFragment();

        f.setArguments(bundle);

        return f;
    }

    public static class Builder extends DialogBuilder
    {
        /**
         * Only BUTTON_POSITIVE yields a stored Intent; negative, neutral and any other code give
         * null, and so does a positive click when no Intent was set.
         */
        public static Intent getIntent(Bundle data, int which)
        {
            switch (which)
            {
                case AlertDialog.BUTTON_NEGATIVE:
                    return null;
                case AlertDialog.BUTTON_POSITIVE:
                    return (Intent) data.getParcelable(KEY_POSITIVE_INTENT);
                default:
                    return null;
            }
        }

        /**
         * These static readers use 0 as the default, which onCreateDialog treats as absent.
         */
        public static int getMessage(Bundle data)
        {
            return data.getInt(KEY_MESSAGE, 0);
        }

        public static int getNegative(Bundle data)
        {
            return data.getInt(KEY_NEGATIVE, 0);
        }

        public static int getNeutral(Bundle data)
        {
            return data.getInt(KEY_NEUTRAL, 0);
        }

        public static int getPositive(Bundle data)
        {
            return data.getInt(KEY_POSITIVE, 0);
        }

        public static int getTitle(Bundle data)
        {
            return data.getInt(KEY_TITLE, 0);
        }

        @Override
        protected Fragment newInstance()
        {
            // Called by DialogBuilder.get(), which then attaches _Data as the new fragment's
            // arguments.
            return new AlertDialogFragment();
        }

        public Builder setMessage(int id)
        {
            _Data.putInt(KEY_MESSAGE, id);

            return this;
        }

        public Builder setNegative(int id)
        {
            _Data.putInt(KEY_NEGATIVE, id);

            return this;
        }

        public Builder setNeutral(int id)
        {
            _Data.putInt(KEY_NEUTRAL, id);

            return this;
        }

        public Builder setPositive(int id)
        {
            _Data.putInt(KEY_POSITIVE, id);

            return this;
        }

        public Builder setPositiveIntent(Intent intent)
        {
            _Data.putParcelable(KEY_POSITIVE_INTENT, intent);

            return this;
        }

        public Builder setTitle(int id)
        {
            _Data.putInt(KEY_TITLE, id);

            return this;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismisses first and then reports the button code and Intent to FragmentUtil.onResult.
        dismiss();

        FragmentUtil.onResult(this, which,
                Builder.getIntent(getArguments(), which));
    }

    @Override
    public Dialog onCreateDialog(Bundle state)
    {
        Bundle data = getArguments();

        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());

        // The message is set even when its id is 0, unlike the title and buttons.
        bld.setMessage(Builder.getMessage(data));

        int title = Builder.getTitle(data);

        if(title > 0) {
            bld.setTitle(title);
        }

        int positive = Builder.getPositive(data);

        if(positive > 0) {
            bld.setPositiveButton(positive, this);
        }

        int negative = Builder.getNegative(data);

        if(negative > 0) {
            bld.setNegativeButton(negative, this);
        }

        int neutral = Builder.getNeutral(data);

        if(neutral > 0) {
            bld.setNeutralButton(neutral, this);
        }

        return bld.create();
    }
}
