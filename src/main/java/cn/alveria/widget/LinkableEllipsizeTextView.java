/*
 * Sets end ellipsizing at construction and turns on link handling only when text with clickable
 * spans is set.
 */
package cn.alveria.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Post content text: ends with an ellipsis when cut by maxLines, and its clickable spans (topic
 * links) answer taps.
 */
public class LinkableEllipsizeTextView extends TextView {

    public LinkableEllipsizeTextView(Context context) {
        this(context, null);
    }

    public LinkableEllipsizeTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's default TextView styling for views inflated from
        // XML.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LinkableEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Link handling is only ever installed, never removed, so it stays on even if plain text
        // is set later.
        if (text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
