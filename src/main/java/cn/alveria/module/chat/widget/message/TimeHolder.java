/*
 * Shows a relative timestamp above a chat message when it should appear. bind shows the time only
 * when the message is flagged for it and its type is one of the listed chat types. Otherwise the
 * view is hidden, so a recycled row never keeps an old time.
 */
package cn.alveria.module.chat.widget.message;

import android.view.View;
import android.widget.TextView;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.util.DateUtils2;

public class TimeHolder extends MessageHolder {

    TextView timeView;

    @Override
    public void bindViews(View view) {
        timeView = (TextView) view.findViewById(cn.alveria.business.AppResources.IdRes.timeView);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {
        if (message == null) return;

        if (message.isTimeShow && shouldShowTime(message)) {
            timeView.setText(DateUtils2.formatChatTimeRelative(message.ts));
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Whitelist of message types that may carry a timestamp; a null type and any unlisted type
     * both give false.
     */
    private boolean shouldShowTime(XMPPChatMessage message) {
        if (message.type != null) {
            switch (message.type) {
                case MESSAGE_TYPE__CHAT_TEXT_NOTIFY:
                case MESSAGE_TYPE__CHAT_FOLLOW:
                case MESSAGE_TYPE__CHAT_COUPON:
                case MESSAGE_TYPE__CHAT_VOICE:
                case MESSAGE_TYPE__CHAT_LOGO:
                case MESSAGE_TYPE__CHAT_IMAGE:
                case MESSAGE_TYPE__CHAT_TEXT:
                case MESSAGE_TYPE__CHAT_WEB:
                case MESSAGE_TYPE__CHAT_EMOJI:
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
}
