package com.talvatia.app.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that refuses emoji: typed or pasted emoji characters are dropped.
 */
public class ContainsEmojiEditText extends EditText {

    /**
     * Returns null when the input holds no emoji, so it is kept as typed. Otherwise it returns the
     * input with those chars left out, for example "a☀b" becomes "ab".
     */
    private static final InputFilter NO_EMOJI = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isEmoji(c)) {
                    if (sb == null) {
                        // The builder starts with the chars that came before the first emoji.
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            return sb;
        }
    };

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting the current filters again puts the emoji filter in front of any the layout gave,
        // such as maxLength.
        setFilters(getFilters());
    }

    /** Keeps the emoji filter in front of the filters the caller sets (e.g. a length limit). */
    @Override
    public void setFilters(InputFilter[] filters) {
        for (InputFilter f : filters) {
            // Filters that already hold it are taken as given, so it is never added twice.
            if (f == NO_EMOJI) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        all[0] = NO_EMOJI;
        System.arraycopy(filters, 0, all, 1, filters.length);
        super.setFilters(all);
    }

    /** Surrogate halves (emoji outside the BMP), symbols and dingbats count as emoji. */
    static boolean isEmoji(char c) {
        // 0xFE0F and 0x200D are the variation selector and zero-width joiner found in emoji
        // sequences.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }
}
