/*
 * Renders a text message body with clickable links and routes taps to a TextListener. bind sets
 * the raw text, wraps the TextView's resulting text in a SpannableString and lets SpanReplacer
 * swap each URLSpan for one whose clicks go to onLinkClick. A separate handler on the body view
 * reports plain taps through onBodyClick. Both callbacks do nothing unless the inherited listener
 * implements TextListener.
 */
package cn.alveria.module.chat.widget.message;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.chat.span.SpanReplacer;

public class TextBodyHolder extends MessageHolder {

    TextView textView;
    View bodyView;

    @Override
    public void bindViews(View view) {
        textView = (TextView) view.findViewById(cn.alveria.business.AppResources.IdRes.textView);
        bodyView = view.findViewById(cn.alveria.business.AppResources.IdRes.bodyView);
    }

    @Override
    public void bind(final int position, final XMPPChatMessage message) {
        if (message == null) return;

        if (!TextUtils.isEmpty(message.text)) {
            // The text is set first and read back with getText, so span replacement works on
            // whatever the TextView now holds.
            textView.setText(message.text);
            // Replace URL spans so that link taps are passed to the listener
            textView.setText(SpanReplacer.replaceSpans(new SpannableString(textView.getText()), URLSpan.class,
                    new SpanReplacer.UrlSpanConverter(new SpanReplacer.LinkClickListener() {
                        @Override
                        public void onLinkClick(String link) {
                            if (listener != null && listener instanceof TextListener) {
                                ((TextListener) listener).onLinkClick(link);
                            }
                        }
                    })
            ));
        } else {
            // Cleared so a recycled row shows no leftover text.
            textView.setText("");
        }

        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && listener instanceof TextListener) {
                    ((TextListener) listener).onBodyClick();
                }
            }
        });
    }

    public interface TextListener {
        void onBodyClick();
        void onLinkClick(String link);
    }
}
