/*
 * Wraps each setText in a fresh SpannableString and marks web addresses and phone numbers in it
 * with underline spans, located with the platform patterns. Plain text never keeps spans from an
 * earlier call.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Same as the widget in cn.alveria.widget, but underlines matches instead of colouring them and
 * skips matching for empty text.
 */
public class LinkAbleTextView extends TextView {

    public LinkAbleTextView(Context context) {
        super(context);
    }

    public LinkAbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkAbleTextView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView's other setText overloads also reach this method, so every way of setting text goes
     * through the same marking.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The wrapper is built before the empty check, so null or empty text still reaches super
        // as an empty spannable.
        SpannableString spannableString = new SpannableString(text == null ? "" : text);

        // isEmpty is true for both null and zero-length text, so no matchers are created when
        // nothing could match.
        if (!TextUtils.isEmpty(text)) {
            Pattern urlPattern = Patterns.WEB_URL;
            Pattern phonePattern = Patterns.PHONE;
            Matcher urlMatcher = urlPattern.matcher(text);
            Matcher phoneMatcher = phonePattern.matcher(text);

            // Offsets line up because the spannable holds the same characters the matcher scans.
            while (urlMatcher.find()) {
                int start = urlMatcher.start();
                int end = urlMatcher.end();
                spannableString.setSpan(
                        new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Phone matches are scanned independently of URLs; text that fits both gets two
            // underline spans, which still draw as one underline.
            while (phoneMatcher.find()) {
                int start = phoneMatcher.start();
                int end = phoneMatcher.end();
                spannableString.setSpan(
                        new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(spannableString, type);
    }
}
