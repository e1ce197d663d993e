/*
 * Binds a group image post into a chat row: an image grid, optional text with one linked topic,
 * like and comment counts, and a like toggle. bind accepts only group image messages.
 * bindImageMessage first routes taps according to three things: whether the message has text,
 * whether its first topic has both an id and a title, and whether its status is delivered or
 * displayed. It then resets the like toggle, fills in the counters and picks which image list the
 * grid shows. The fallback image list and the single-image thumbnails are stored back on the
 * message so later binds reuse them, and bindViews must run before bind.
 */
package cn.alveria.module.chat.widget.message;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.repository.post.image.ImageUrls;
import cn.alveria.module.chat.widget.GroupChatImageView;
import cn.alveria.module.chat.widget.holder.ChatHandler;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.util.LinkTextUtils;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.LinkedList;

public class GroupImageHolder extends MessageHolder {

    GroupChatImageView multiImagesView;

    TextView textView;

    ProgressBar progressView;

    LinearLayout likeViewLayout;

    TextView likeCountView;
    TextView commentCountView;

    LikeView likeView;

    View bodyView;

    ImageLoader imageLoader;

    public GroupImageHolder(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void bindViews(View convertView) {
        multiImagesView = (GroupChatImageView) convertView.findViewById(AppResources.IdRes.multiImagesView);
        // The grid receives the shared loader here, once per row, not on every bind.
        multiImagesView.setImageLoader(imageLoader);
        textView = (TextView) convertView.findViewById(AppResources.IdRes.textView);
        progressView = (ProgressBar) convertView.findViewById(AppResources.IdRes.imageProgressView);
        likeCountView = (TextView) convertView.findViewById(AppResources.IdRes.isLikeCountTextView);
        commentCountView = (TextView) convertView.findViewById(AppResources.IdRes.commentCountTextView);
        bodyView = convertView.findViewById(AppResources.IdRes.bodyView);
        likeView = (LikeView) convertView.findViewById(AppResources.IdRes.isLikeView);

        likeViewLayout = (LinearLayout) convertView.findViewById(AppResources.IdRes.isLikeViewLayout);

    }

    @Override
    public void bind(int position, XMPPChatMessage message) {
        if (null == message) {
            return;
        }

        if (message instanceof XMPPChatMessage.XMPPGroupImageMessage) {
            bindImageMessage(position, (XMPPChatMessage.XMPPGroupImageMessage) message);
        }
    }

    /**
     * Every branch below sets the body and grid tap handlers, so a reused row never keeps the
     * previous message's body or grid taps; the text tap is reset too, except when the text is
     * hidden.
     */
    private void bindImageMessage(final int position, final XMPPChatMessage.XMPPGroupImageMessage message) {

        // Without text, the caption is hidden, and both body and grid taps report the post id, or
        // the image id when there is no post id.
        if (TextUtils.isEmpty(message.text)) {
            textView.setVisibility(View.GONE);

            bodyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null && listener instanceof GroupImageListener) {
                        ((GroupImageListener) listener).onImageClick(resolveId(message));
                    }
                }
            });

            multiImagesView.setOnItemClickListener(new GroupChatImageView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ((GroupImageListener) listener).onImageClick(resolveId(message));
                }
            });
        } else {
            textView.setVisibility(View.VISIBLE);

            // Only the first topic id and first topic title are used; a null or empty list leaves
            // the value empty, which sends the message to the plain-text branch.
            String topicId = "";
            if (message.topicIdList != null && message.topicIdList.size() > 0) {
                topicId = message.topicIdList.get(0);
            }

            String topicTitle = "";
            if (message.topicTitleList != null && message.topicTitleList.size() > 0) {
                topicTitle = message.topicTitleList.get(0);
            }

            if (!TextUtils.isEmpty(topicId)
                    && !TextUtils.isEmpty(topicTitle)) {

                // Topic taps are wired only once the message is delivered or displayed; any other
                // status goes to the branch that clears the handlers.
                if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED
                        || message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DISPLAYED) {
                    final String clickTopicId = topicId;
                    // Caption, body and grid taps all report the first topic id. A link tap inside
                    // the text reports the url that LinkTextUtils passes instead. In every case
                    // the second argument is the resolveId result.
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (listener != null && listener instanceof GroupImageListener) {
                                ((GroupImageListener) listener).onTopicClick(clickTopicId, resolveId(message));
                            }
                        }
                    });

                    LinkTextUtils.setClickableText(textView, message.text, topicId, topicTitle, new LinkTextUtils.OnLinkClickListener() {
                        @Override
                        public void onLinkClick(String url) {

                            if (listener != null && listener instanceof GroupImageListener) {
                                ((GroupImageListener) listener).onTopicClick(url, resolveId(message));
                            }

                        }
                    });

                    bodyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && listener instanceof GroupImageListener) {
                                ((GroupImageListener) listener).onTopicClick(clickTopicId, resolveId(message));
                            }
                        }
                    });

                    multiImagesView.setOnItemClickListener(new GroupChatImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ((GroupImageListener) listener).onTopicClick(clickTopicId, resolveId(message));
                        }
                    });
                } else {
                    // Handlers are cleared for undelivered messages, and the grid item listener
                    // is replaced with one that does nothing.
                    textView.setText(message.text);
                    textView.setOnClickListener(null);
                    bodyView.setOnClickListener(null);
                    multiImagesView.setOnItemClickListener(new GroupChatImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                    });
                }
            } else {
                // Text without a usable topic is shown as plain text, and for delivered or
                // displayed messages all three taps go to onImageClick.
                textView.setText(message.text);
                if (message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED
                        || message.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DISPLAYED) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && listener instanceof GroupImageListener) {
                                ((GroupImageListener) listener).onImageClick(resolveId(message));
                            }
                        }
                    });

                    bodyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null && listener instanceof GroupImageListener) {
                                ((GroupImageListener) listener).onImageClick(resolveId(message));
                            }
                        }
                    });

                    multiImagesView.setOnItemClickListener(new GroupChatImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            ((GroupImageListener) listener).onImageClick(resolveId(message));
                        }
                    });
                } else {
                    textView.setOnClickListener(null);
                    bodyView.setOnClickListener(null);
                    multiImagesView.setOnItemClickListener(new GroupChatImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                    });
                }
            }
        }

        // The old callback is removed before the liked state is restored, so restoring the state
        // cannot reach the previous bind's callback, which holds the old position and message.
        likeView.setOnCheckedChangeListener(null);
        likeView.updateState(message.liked, false);

        // A tap anywhere in the layout toggles the LikeView.
        likeViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeView.toggle();
            }
        });

        // The callback passes on the row position and the message, but not isChecked.
        likeView.setOnCheckedChangeListener(new LikeView.OnLikeCheckedChangeListener() {
            @Override
            public void onCheckedChanged(LikeView view, boolean isChecked) {

                if (listener != null && listener instanceof GroupImageListener) {
                    ((GroupImageListener) listener).onLikeChanged(position, message);
                }
            }
        });

        // Concatenating with an empty string turns likeCount into text before it is set.
        likeCountView.setText(message.likeCount + "");

        // A null or empty comment count is shown as 0.
        if (!TextUtils.isEmpty(message.commentCount)) {
            commentCountView.setText(message.commentCount);
        } else {
            commentCountView.setText("0");
        }

        // showPicCount is true only when imageCount is a non-empty string of digits whose value is
        // above 3: "5" gives true, while "3" and "4a" give false.
        boolean showPicCount = false;
        if (!TextUtils.isEmpty(message.imageCount) && TextUtils.isDigitsOnly(message.imageCount)) {
            if (Integer.parseInt(message.imageCount) > 3) {
                showPicCount = true;
            } else {
                showPicCount = false;
            }
        }

        // With no image list, a one-entry list is built from url, or from imageUrl when url is
        // empty, and stored on the message. If both are empty, the entry gets no url. On the next
        // bind the list has one image, so that bind takes the thumbnail path below.
        if (null == message.imageList || message.imageList.size() == 0) {
            XMPPChatMessage.GroupImage image = new XMPPChatMessage.GroupImage();
            if(!TextUtils.isEmpty(message.url)) {
                image.setUrl(message.url);
            } else if(!TextUtils.isEmpty(message.imageUrl)) {
                image.setUrl(message.imageUrl);
            }

            message.imageList = new LinkedList<>();
            message.imageList.add(image);
            multiImagesView.setImages(message.imageList, showPicCount);
        } else {

            // A single image is shown through a cached thumbnail list; several images are passed
            // to the grid as they are.
            if(message.imageList.size() == 1) {
                // thumbs is built once and kept on the message, so later binds of the same message
                // skip this sizing.
                if(null == message.thumbs) {
                    XMPPChatMessage.GroupImage src = message.imageList.get(0);
                    XMPPChatMessage.GroupImage image = new XMPPChatMessage.GroupImage();

                    image.setUrl(ImageUrls.buildImageUrl(src.getUrl(), src.getWidth(), src.getHeight()));
                    // Worked: 200x1000 gives scale 0.2 and a 200x600 thumbnail; 800x600 gives 1.33
                    // and stays 800x600; 900x100 gives 9 and becomes 300x100.
                    float scale = (float) src.getWidth() / (float) src.getHeight();

                    // clamp very tall or very wide images to a 1:3 / 3:1 thumbnail
                    if(scale < 0.33) {
                        image.setWidth(src.getWidth());
                        image.setHeight(image.getWidth() * 3);
                    } else if(scale < 3) {
                        image.setWidth(src.getWidth());
                        image.setHeight(src.getHeight());
                    } else {
                        image.setHeight(src.getHeight());
                        image.setWidth(image.getHeight() * 3);
                    }

                    message.thumbs = new LinkedList<>();
                    message.thumbs.add(image);
                }

                // The grid receives thumbs, not imageList, so it shows the URL built from the
                // source image's size.
                multiImagesView.setImages(message.thumbs, showPicCount);
            } else {
                multiImagesView.setImages(message.imageList, showPicCount);
            }

        }
    }

    /**
     * The post id wins when it is present; otherwise the image id is returned as it is, even when
     * empty.
     */
    private String resolveId(XMPPChatMessage.XMPPGroupImageMessage message) {
        if (!TextUtils.isEmpty(message.postId)) {
            return message.postId;
        }

        return message.imageId;
    }

    /**
     * onTopicClick receives the topic id or link url as its first argument and the resolveId
     * result as its second.
     */
    public interface GroupImageListener extends ChatHandler {
        void onImageClick(String id);

        void onLikeChanged(int position, XMPPChatMessage.XMPPGroupImageMessage message);

        void onTopicClick(String topicId, String from);
    }
}
