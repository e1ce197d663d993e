/*
 * Rewrites text spans. replaceSpans copies the input into a new SpannableString, swaps each span
 * of the given class for the converter's result at the same range and flags, and returns the copy,
 * leaving the input unchanged. UrlSpanConverter and ClickableLinkSpan use it to turn URL spans
 * into clickable spans that hand their URL to a listener.
 */
package cn.alveria.module.chat.span;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public class SpanReplacer {
    public static <A extends CharacterStyle, B extends CharacterStyle> Spannable replaceSpans(Spanned spanned, Class<A> aClass, SpanConverter<A, B> converter) {
        SpannableString spannable = new SpannableString(spanned);
        // getSpans returns a separate array and also matches subclasses of aClass, so removing and
        // adding spans inside the loop does not disturb the iteration.
        A[] spans = spannable.getSpans(0, spannable.length(), aClass);
        for (A span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);

            spannable.removeSpan(span);

            // 用转换后的样式替换原样式，位置和标志保持不变
            spannable.setSpan(converter.convert(span), start, end, flags);
        }

        return spannable;
    }

    public interface SpanConverter<A extends CharacterStyle, B extends CharacterStyle> {
        B convert(A span);
    }

    public interface LinkClickListener {
        void onLinkClick(String url);
    }

    /**
     * Keeps each URLSpan's URL and attaches the one shared listener to every span it builds.
     */
    public static class UrlSpanConverter implements SpanConverter<URLSpan, ClickableLinkSpan> {
        private LinkClickListener listener;

        public UrlSpanConverter(LinkClickListener listener) {
            this.listener = listener;
        }

        @Override
        public ClickableLinkSpan convert(URLSpan span) {
            return new ClickableLinkSpan(span.getURL(), listener);
        }
    }

    public static class ClickableLinkSpan extends ClickableSpan {
        private LinkClickListener listener;
        private String url;

        public ClickableLinkSpan(String url, LinkClickListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // With a null listener the click does nothing.
            if (listener != null) {
                listener.onLinkClick(url);
            }
        }
    }
}
