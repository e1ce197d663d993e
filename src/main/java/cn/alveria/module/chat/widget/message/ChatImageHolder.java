/*
 * Binds a one-to-one chat image message into a ChatImageView and sends taps to the holder's
 * listener when that listener implements ChatImageListener. bind skips null messages and anything
 * that is not an image message. bindImageMessage then picks the image source: an address resolved
 * locally when the message has no remote url, otherwise a thumbnail URL that is worked out once
 * and stored back on the message. bindViews must run first, because it finds the image view and
 * gives it the shared ImageLoader.
 */
package cn.alveria.module.chat.widget.message;

import android.text.TextUtils;
import android.view.View;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.post.image.ImageUrls;
import cn.alveria.module.chat.widget.ChatImageView;
import cn.alveria.module.chat.widget.holder.ChatHandler;
import cn.alveria.util.imageloader.ImageLoader;

public class ChatImageHolder extends MessageHolder{

    ChatImageView imageView;

    ImageLoader imageLoader;

    public ChatImageHolder(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindViews(View convertView) {
        imageView = (ChatImageView) convertView.findViewById(AppResources.IdRes.imageView);
        imageView.setImageLoader(imageLoader);
    }

    @Override
    public void bind(int position, XMPPChatMessage message) {
        if (null == message) {
            return;
        }

        if (message instanceof XMPPChatMessage.XMPPChatImageMessage) {
            bindImageMessage(position, (XMPPChatMessage.XMPPChatImageMessage) message);
        }
    }

    /**
     * Each call replaces both the tap and long-press listeners, so a reused row never reports the
     * message it showed before.
     */
    private void bindImageMessage(final int position, final XMPPChatMessage.XMPPChatImageMessage message) {
        // With no remote url, the image is shown from the address resolved from imageId and
        // localPath, and a tap reports that same address.
        if (TextUtils.isEmpty(message.url)) {
            final String imageUrl = ImageUrls.resolveImageUri(message.imageId, message.localPath);
            imageView.setData(imageUrl);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && listener instanceof ChatImageListener) {
                        ((ChatImageListener) listener).onImageClick(imageUrl);
                    }
                }
            });
        } else {
            // Own messages use the full url as the thumbnail; other messages get a sized URL built
            // from url, width and height.
            if (message.isPostByMyself) {
                // The thumbnail fields are written onto the message itself, so this sizing runs
                // only on the first bind, while thumbUrl is still empty.
                if (TextUtils.isEmpty(message.thumbUrl)) {
                    message.thumbUrl = message.url;

                    // Worked: 100x500 gives scale 0.2, so the thumbnail is 100x300; 400x300 gives
                    // 1.33 and keeps its size; 600x100 gives 6, so the thumbnail becomes 300x100.
                    float scale = (float) message.width / (float) message.height;

                    // clamp very tall or very wide images to a 1:3 / 3:1 thumbnail
                    if(scale < 0.33) {
                        message.thumbWidth = message.width;
                        message.thumbHeight = message.thumbWidth * 3;
                    } else if(scale < 3) {
                        message.thumbWidth = message.width;
                        message.thumbHeight = message.height;
                    } else {
                        message.thumbHeight = message.height;
                        message.thumbWidth = message.thumbHeight * 3;
                    }
                }
                // Taps on own images report the full url, not the thumbnail.
                imageView.loadImage(message.thumbUrl, message.thumbWidth, message.thumbHeight);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null && listener instanceof ChatImageListener) {
                            ((ChatImageListener) listener).onImageClick(message.url);
                        }
                    }
                });
            } else {
                // Only thumbUrl is filled in here; thumbWidth and thumbHeight are passed as the
                // message already holds them.
                if (TextUtils.isEmpty(message.thumbUrl)) {
                    message.thumbUrl = ImageUrls.buildImageUrl(message.url, message.width, message.height);
                }
                imageView.loadImage(message.thumbUrl, message.thumbWidth, message.thumbHeight);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null && listener instanceof ChatImageListener) {
                            ((ChatImageListener) listener).onImageClick(message.url);
                        }
                    }
                });
            }
        }

        // Returning true consumes the long press, so the tap listener does not also fire.
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null && listener instanceof ChatImageListener) {
                    ((ChatImageListener) listener).onImageLongClick(position, message);
                }
                return true;
            }
        });
    }

    /**
     * The listener implements these callbacks to receive taps; extending ChatHandler lets it be
     * passed to setListener.
     */
    public interface ChatImageListener extends ChatHandler {
        void onImageClick(String url);

        void onImageLongClick(int position, XMPPChatMessage message);
    }
}
