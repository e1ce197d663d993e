/*
 * Builds share data objects whose getters read the wrapped post or group image message each time
 * they run. Post shares branch on the post's type code: 0 and 2 count as shop posts, 1 as user
 * posts, and any other code as a third kind. Group image shares use the message's local paths,
 * text and image id. Fields that neither source supplies, such as author, avatar and media URLs,
 * return empty strings.
 */
package cn.alveria.module.post.actions;

import android.text.TextUtils;

import cn.alveria.domain.model.Post;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.module.share.model.ShareData;
import cn.alveria.module.share.model.ShareType;

public class ShareContentFactory {

    public ShareData createPostShareContent(final Post post) {
        return new ShareData() {

            @Override
            public String getImagePath() {
                // Every branch returns the post content as the image path, and the thumbnail path
                // below does the same.
                if (isShopPost(post)) {
                    return post.getContent();
                } else if (isUserPost(post)) {
                    return post.getContent();
                } else {
                    return post.getContent();
                }
            }

            @Override
            public String getThumbnailPath() {
                if (isShopPost(post)) {
                    return post.getContent();
                } else if (isUserPost(post)) {
                    return post.getContent();
                } else {
                    return post.getContent();
                }
            }

            @Override
            public String getAuthor() {
                return "";
            }

            @Override
            public String getAvatar() {
                return "";
            }

            @Override
            public String getType() {
                return ShareType.NORMAL.getCode();
            }

            @Override
            public String getTitle() {
                if (isShopPost(post)) {
                    // Types 0, 1 and 2 all build the title from the shop name. Only other types,
                    // for example type 3, use the author's nickname.
                    return "分享商家 " + post.getShopName() + " 的动态";
                } else if (isUserPost(post)) {
                    return "分享商家 " + post.getShopName() + " 的动态";
                } else {
                    return "分享 " + post.getNickname() + " 的动态";
                }
            }

            @Override
            public String getDescription() {
                // Types 0, 1 and 2 return the text as it is, even when empty. Only other types
                // replace null or empty text with the fixed placeholder sentence.
                if (isShopPost(post)) {
                    return post.getText();
                } else if (isUserPost(post)) {
                    return post.getText();
                } else if (!TextUtils.isEmpty(post.getText())) {
                    return post.getText();
                } else {
                    return "想说的都在照片上，快来围观！";
                }
            }

            @Override
            public String getUrl() {
                // Types 0 to 2 link to the article page with the post id, other types use the site
                // root with the id, and getLinkUrl below repeats this choice.
                if (isShopPost(post)) {
                    return "http://share.example/article.html?id=" + post.getId();
                } else if (isUserPost(post)) {
                    return "http://share.example/article.html?id=" + post.getId();
                } else {
                    return "http://share.example/?id=" + post.getId();
                }
            }

            @Override
            public String getVideoUrl() {
                return "";
            }

            @Override
            public String getAudioUrl() {
                return "";
            }

            @Override
            public String getFileUrl() {
                return "";
            }

            @Override
            public String getExtraData() {
                return "";
            }

            @Override
            public String getSummary() {
                // Shop posts fall back to the title wording when the text is empty, user posts
                // return the text unchanged, and other types fall back to the nickname wording.
                if (isShopPost(post)) {
                    if (!TextUtils.isEmpty(post.getText())) {
                        return post.getText();
                    } else {
                        return "分享商家 " + post.getShopName() + " 的动态";
                    }
                } else if (isUserPost(post)) {
                    return post.getText();
                } else {
                    if (!TextUtils.isEmpty(post.getText())) {
                        return post.getText();
                    } else {
                        return "分享 " + post.getNickname() + " 的动态";
                    }
                }
            }

            @Override
            public String getLinkUrl() {
                if (isShopPost(post)) {
                    return "http://share.example/article.html?id=" + post.getId();
                } else if (isUserPost(post)) {
                    return "http://share.example/article.html?id=" + post.getId();
                } else {
                    return "http://share.example/?id=" + post.getId();
                }
            }

            @Override
            public String getImageUrl() {
                if (isShopPost(post)) {
                    // All branches return the post's image URL.
                    return post.getImageUrl();
                } else if (isUserPost(post)) {
                    return post.getImageUrl();
                } else {
                    return post.getImageUrl();
                }
            }

            @Override
            public String getFullText() {
                // Joins the text, a fixed view-here phrase, getIndexUrl and an attribution suffix.
                // For shop and other types, empty text is replaced by the placeholder sentence,
                // while user posts append their text unchanged.
                if (isShopPost(post)) {
                    if (!TextUtils.isEmpty(post.getText())) {
                        return post.getText() + " 点此查看》" + getIndexUrl() + " (分享自@示例官方账号)";
                    } else {
                        return "想说的都在照片上，快来围观！ 点此查看》" + getIndexUrl() + " (分享自@示例官方账号)";
                    }
                } else if (isUserPost(post)) {
                    return post.getText() + " 点此查看》" + getIndexUrl() + " (分享自@示例官方账号)";
                } else {
                    if (!TextUtils.isEmpty(post.getText())) {
                        return post.getText() + " 点此查看》" + getIndexUrl() + " (分享自@示例官方账号)";
                    } else {
                        return "想说的都在照片上，快来围观！ 点此查看》" + getIndexUrl() + " (分享自@示例官方账号)";
                    }
                }
            }

            @Override
            public String getIndexUrl() {
                // Unlike getUrl, the fallback for other types points at the index page instead of
                // the root.
                if (isShopPost(post)) {
                    return "http://share.example/article.html?id=" + post.getId();
                } else if (isUserPost(post)) {
                    return "http://share.example/article.html?id=" + post.getId();
                } else {
                    return "http://share.example/index.html?id=" + post.getId();
                }
            }

            // Type 0 counts as a shop post as well as type 2, so a type 0 post gets the shop title
            // and the article URL.
            private boolean isShopPost(Post post) {
                return post.getType() == 2 || post.getType() == 0;

            }

            private boolean isUserPost(Post post) {
                return post.getType() == 1;
            }
        };
    }

    /**
     * The nickname is captured for the summary fallback, and the message is read again on each
     * getter call.
     */
    public ShareData createGroupImageShareContent(final XMPPChatMessage.XMPPGroupImageMessage message, String nickname) {
        return new ShareData() {

            @Override
            public String getImagePath() {
                // Uses the first local path, or an empty string when the list is null or empty.
                // The thumbnail and image URL getters repeat this.
                if (message.localPathList != null && message.localPathList.size() > 0) {
                    return message.localPathList.get(0);
                }
                return "";
            }

            @Override
            public String getThumbnailPath() {
                if (message.localPathList != null && message.localPathList.size() > 0) {
                    return message.localPathList.get(0);
                }
                return "";
            }

            @Override
            public String getAuthor() {
                return "";
            }

            @Override
            public String getAvatar() {
                return "";
            }

            @Override
            public String getType() {
                return ShareType.NORMAL.getCode();
            }

            // Title, description and URL stay empty for group images; the link and index getters
            // below carry the image id instead.
            @Override
            public String getTitle() {
                return "";
            }

            @Override
            public String getDescription() {
                return "";
            }

            @Override
            public String getUrl() {
                return "";
            }

            @Override
            public String getVideoUrl() {
                return "";
            }

            @Override
            public String getAudioUrl() {
                return "";
            }

            @Override
            public String getFileUrl() {
                return "";
            }

            @Override
            public String getExtraData() {
                return "";
            }

            @Override
            public String getSummary() {
                // Null or empty text falls back to a phrase built around the given nickname.
                if (!TextUtils.isEmpty(message.text)) {
                    return message.text;
                } else {
                    return "分享 " + nickname + " 的动态";
                }
            }

            @Override
            public String getLinkUrl() {
                // The link uses the root path with the image id, while getIndexUrl uses the index
                // page, so the full text points at the index page.
                return "http://share.example/?id=" + message.imageId;
            }

            @Override
            public String getImageUrl() {
                if (message.localPathList != null && message.localPathList.size() > 0) {
                    return message.localPathList.get(0);
                }
                return "";
            }

            @Override
            public String getFullText() {
                // Same layout as the post full text: the message text or the placeholder sentence,
                // then the view-here phrase, the index URL and the attribution suffix.
                if (!TextUtils.isEmpty(message.text)) {
                    return message.text + " 点此查看》" + getIndexUrl() + " (分享自@示例官方账号)";
                } else {
                    return "想说的都在照片上，快来围观！ 点此查看》" + getIndexUrl() + " (分享自@示例官方账号)";
                }
            }

            @Override
            public String getIndexUrl() {
                return "http://share.example/index.html?id=" + message.imageId;
            }
        };
    }
}
