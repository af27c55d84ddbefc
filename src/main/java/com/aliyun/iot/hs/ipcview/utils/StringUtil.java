/*
 * Builds styled text for a value followed by its unit.
 */
package com.aliyun.iot.hs.ipcview.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;

public class StringUtil {

    /**
     * The value followed by its unit, the unit smaller and raised.
     */
    public static SpannableStringBuilder upperRightCorner(String value, String unit) {
        SpannableStringBuilder style = new SpannableStringBuilder(value + unit);
        int start = value.length();
        // Both spans cover only the unit. For "25" and "°C" the text is "25°C", start is 2, and
        // the unit spans 2 to 4. An empty unit gives an empty span, so nothing is styled.
        style.setSpan(new RelativeSizeSpan(0.7f), start, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        style.setSpan(new SuperscriptSpan(), start, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return style;
    }
}
