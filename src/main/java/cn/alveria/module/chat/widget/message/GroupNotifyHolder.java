/*
 * Shows a group notification's text in one TextView and turns taps on it into a shop callback.
 * bind fills the text, then installs a fresh click listener that captures this message, so each
 * rebind replaces the handler left by the previous row. The callback fires only for group
 * text-notify messages with a non-empty shop id, and only when the attached listener implements
 * GroupNotifyListener.
 */
package cn.alveria.module.chat.widget.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.chat.widget.holder.ChatHandler;

public class GroupNotifyHolder extends MessageHolder {

    TextView textView;

    @Override
    public void bindViews(View view) {
        textView = (TextView) view.findViewById(cn.alveria.business.AppResources.IdRes.textView);
    }

    @Override
    public void bind(final int position, final XMPPChatMessage message) {
        if (message == null) return;

        if (!TextUtils.isEmpty(message.text)) {
            textView.setText(message.text);
        } else {
            // Cleared explicitly so a recycled view does not keep the previous message's text.
            textView.setText("");
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && listener instanceof GroupNotifyListener) {
                    if (message instanceof XMPPChatMessage.XMPPGroupChatTextNotifyMessage) {
                        String shopId = ((XMPPChatMessage.XMPPGroupChatTextNotifyMessage) message).shopId;
                        if (!TextUtils.isEmpty(shopId)) {
                            ((GroupNotifyListener) listener).onShopClick();
                        }
                    }
                }
            }
        });
    }

    public interface GroupNotifyListener extends ChatHandler {
        void onShopClick();
    }
}
