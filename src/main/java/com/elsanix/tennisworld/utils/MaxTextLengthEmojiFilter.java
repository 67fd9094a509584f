package com.elsanix.tennisworld.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.elsanix.tennisworld.R;
import com.lidroid.mutils.MUtils;

/**
 * Like MaxTextLengthFilter (at most max characters, tip on overflow), and also refuses emoji:
 * they are dropped from the input with a toast saying that emoji are not supported.
 */
public class MaxTextLengthEmojiFilter implements InputFilter {
    private final int max;
    private final String tip;

    public MaxTextLengthEmojiFilter(int max, String tip) {
        this.max = max;
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        int i = start;
        while (i < end) {
            int codePoint = Character.codePointAt(source, i);
            if (!isEmoji(codePoint)) {
                kept.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        if (kept.length() == end - start) {
            return MaxTextLengthFilter.limit(source, start, end, dest, dstart, dend, max, tip);
        }
        if (MUtils.getMUtils().getContext() != null) {
            MaxTextLengthFilter.showTip(MUtils.getMUtils().getContext().getString(R.string.libs_no_emoji));
        }
        CharSequence limited = MaxTextLengthFilter.limit(kept, 0, kept.length(), dest, dstart, dend, max, tip);
        return limited == null ? kept.toString() : limited;
    }

    /**
     * Emoji and the characters that build them: the emoji blocks outside the basic plane and
     * their tag characters, the symbol and dingbat blocks, the emoji among the technical
     * symbols, variation selectors, the zero-width joiner and the keycap mark.
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x231A || codePoint == 0x231B || codePoint == 0x2328
                || (codePoint >= 0x23E9 && codePoint <= 0x23FA)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x20E3
                || codePoint == 0x00A9 || codePoint == 0x00AE || codePoint == 0x203C
                || codePoint == 0x2049 || codePoint == 0x2122 || codePoint == 0x3030 || codePoint == 0x303D;
    }
}
