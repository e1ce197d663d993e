/*
 * Shows an emoji message by mapping its text to a drawable resource id and letting an
 * EmojiListener draw that resource into the emoji view. Taps on the message body go to the same
 * listener. bindViews must run before bind, because bind uses the two views it finds.
 */
package cn.alveria.module.chat.widget.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.chat.widget.holder.ChatHandler;
import cn.alveria.widget.emoji.EmojiLayout;

public class EmojiHolder extends MessageHolder {

    ImageView emojiView;
    View bodyView;

    @Override
    public void bindViews(View convertView) {
        emojiView = (ImageView) convertView.findViewById(AppResources.IdRes.emojiView);
        bodyView = convertView.findViewById(AppResources.IdRes.bodyView);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {
        if (null == message) {
            return;
        }

        // With empty text nothing is drawn, so the emoji view keeps whatever image it had from the
        // previous bind.
        if (!TextUtils.isEmpty(message.text)) {
            Integer emojiId = EmojiLayout.getEmojiResId(message.text);
            // Text that matches no emoji falls back to a fixed drawable rather than leaving the
            // emoji id null.
            if(emojiId == null){
                emojiId = AppResources.Drawable2.ic_lianlian_launcher;
            }
            if (listener != null && listener instanceof EmojiListener) {

                ((EmojiListener)listener).showEmoji(emojiId, emojiView);
            }
        }

        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && listener instanceof EmojiListener) {
                    ((EmojiListener)listener).onEmojiBodyClick();
                }
            }
        });
    }

    public interface EmojiListener extends ChatHandler {
        void showEmoji(int emojiId, ImageView emojiView);

        void onEmojiBodyClick();
    }
}
