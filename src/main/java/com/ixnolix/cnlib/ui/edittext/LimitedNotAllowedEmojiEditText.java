/*
 * Installs an emoji-stripping input filter at construction, then optionally a second filter: a
 * plain character limit or a GBK byte budget. With the byte budget, a text watcher reports the
 * counter and text after each change. Each setter replaces the whole filter array, so whichever of
 * setMaxLength and setOnFilterChangedListener runs last wins. The watcher is added once and always
 * reads the current listener and budget.
 */
package com.ixnolix.cnlib.ui.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ixnolix.cnlib.common.until.string.StringUtil;

import java.nio.charset.Charset;

/**
 * An EditText that refuses emoji. With setOnFilterChangedListener its text is limited to a
 * number of GBK bytes (a Chinese character counts 2) and each change reports the "used/max"
 * counter; setMaxLength limits it to a number of characters instead.
 */
public class LimitedNotAllowedEmojiEditText extends AppCompatEditText {

    public interface OnFilterChangedListener {
        /**
         * @param leftHint      the "used/max" counter
         * @param allowedSource the text now in the field
         */
        void onFitlerChanged(EditText view, String leftHint, String allowedSource);
    }

    /**
     * GBK encodes ASCII in one byte and common Chinese characters in two, which is what the byte
     * budget counts.
     */
    private static final Charset GBK = Charset.forName("GBK");

    /**
     * Returns null, accepting the insertion as is, until an emoji char is found; only then does it
     * copy the text before it and rebuild the rest without emoji. For "ab😀c" both surrogate halves
     * are dropped and "abc" is inserted.
     */
    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isEmojiChar(c)) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            return sb;
        }
    };

    private OnFilterChangedListener mListener = null;
    private int mMaxBytes;

    public LimitedNotAllowedEmojiEditText(Context context) {
        this(context, null);
    }

    public LimitedNotAllowedEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Emoji are filtered out even before any limit is set.
        setFilters(new InputFilter[]{EMOJI_FILTER});
    }

    /** Surrogates (most emoji), variation selectors, joiners and the symbol blocks emoji use. */
    private static boolean isEmojiChar(char c) {
        // Checked one UTF-16 unit at a time, so each half of a surrogate pair matches on its own
        // and the whole pair is removed.
        return Character.isSurrogate(c) || c == 0x200D || (c >= 0xFE00 && c <= 0xFE0F)
                || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF);
    }

    private static int gbkLength(CharSequence s) {
        // Characters GBK cannot encode are replaced by one '?' byte, so each counts as 1.
        return s.toString().getBytes(GBK).length;
    }

    public void setMaxLength(int maxLength) {
        // This also removes any byte-budget filter; the emoji filter is put back first.
        setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnFilterChangedListener(final int maxBytes, OnFilterChangedListener listener) {
        // True while no listener is stored, so repeat calls with a listener change only the budget
        // and listener.
        boolean first = mListener == null;
        mListener = listener;
        mMaxBytes = maxBytes;
        setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Bytes still free: the budget minus the existing text outside the range being
                // replaced. With max 10, existing "abcdef" (6 bytes) and no selection, keep is 4.
                int keep = maxBytes - (gbkLength(dest) - gbkLength(dest.subSequence(dstart, dend)));
                CharSequence in = source.subSequence(start, end);
                // Returning null tells the framework to accept the insertion unchanged.
                if (gbkLength(in) <= keep) {
                    return null;
                }
                int i = 0;
                int used = 0;
                // Takes whole characters from the front while they fit. With keep 3, inserting
                // "中文字" (2 bytes each) keeps "中", because the second character would bring the
                // total to 4.
                while (i < in.length()) {
                    int len = gbkLength(in.subSequence(i, i + 1));
                    if (used + len > keep) {
                        break;
                    }
                    used += len;
                    i++;
                }
                return in.subSequence(0, i);
            }
        }});
        // Only the first registration adds the watcher; later calls just swap the listener and
        // budget that it reads.
        if (first) {
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // "used" is the whole text's GBK byte count and "max" is the latest budget.
                    if (mListener != null) {
                        mListener.onFitlerChanged(LimitedNotAllowedEmojiEditText.this,
                                StringUtil.formatLeftHint(getContext(), gbkLength(s), mMaxBytes), s.toString());
                    }
                }
            });
        }
    }
}
