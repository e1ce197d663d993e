/*
 * Shows text with web addresses and phone numbers drawn in blue, found with the platform's
 * standard patterns each time text is set; spans are rebuilt from scratch on every call, so old
 * highlighting never carries over.
 */
package cn.alveria.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
     * TextView's shorter setText overloads end up here, so text set from code or XML gets the same
     * highlighting.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        Pattern urlPattern = Patterns.WEB_URL;
        Pattern phonePattern = Patterns.PHONE;
        if (text == null) text = "";
        // Both matchers scan the same characters that go into the SpannableString, so their match
        // offsets can be used directly as span bounds.
        Matcher urlMatcher = urlPattern.matcher(text);
        Matcher phoneMatcher = phonePattern.matcher(text);

        // A null text has already been replaced by an empty string, as a plain text view would treat it.
        SpannableString spannableString = new SpannableString(text);

        // Each URL match gets its own blue span; exclusive bounds keep characters inserted at
        // either edge uncoloured.
        while (urlMatcher.find()) {
            int start = urlMatcher.start();
            int end = urlMatcher.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Phone matches are scanned separately, so a run matching both patterns gets two blue
        // spans and still looks the same.
        while (phoneMatcher.find()) {
            int start = phoneMatcher.start();
            int end = phoneMatcher.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        super.setText(spannableString, type);
    }
}
