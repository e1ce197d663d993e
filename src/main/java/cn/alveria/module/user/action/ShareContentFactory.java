/*
 * Builds the share payload for a user profile from a Topic whose fields hold user data. The title
 * is the user id used in every link, the author is the display name, the body fills the summary,
 * body and brief text, and the location fills the description. The returned ShareData keeps the
 * Topic reference, so each getter reads the Topic when it is called and later changes to the Topic
 * show up in the payload.
 */
package cn.alveria.module.user.action;

import android.text.TextUtils;

import cn.alveria.model.topic.Topic;
import cn.alveria.module.share.model.ShareData;
import cn.alveria.module.share.model.ShareType;

public class ShareContentFactory {

    /**
     * Makes a new payload on each call. The Topic is captured, not copied, and must be non-null by
     * the time any getter runs.
     */
    public ShareData createShareContent(final Topic user) {
        return new ShareData() {

            @Override
            public String getWebUrl() {
                return "http://share.example/user.html?uid=" + user.getTitle();
            }

            @Override
            public String getTitle() {
                // TextUtils.isEmpty treats null and "" alike, so a missing name gives an empty
                // title instead of the suffix alone. The WeChat, Lian and Weibo titles follow the
                // same rule.
                if (!TextUtils.isEmpty(user.getAuthor())) {
                    return user.getAuthor() + "的个人主页";
                }

                return "";
            }

            @Override
            public String getSummary() {
                if (!TextUtils.isEmpty(user.getBody())) {
                    return user.getBody();
                }

                return "";
            }

            @Override
            public String getShareUrl() {
                return "http://share.example/user.html?uid=" + user.getTitle();
            }

            @Override
            public String getWechatTitle() {
                if (!TextUtils.isEmpty(user.getAuthor())) {
                    return user.getAuthor() + "的个人主页";
                }

                return "";
            }

            @Override
            public String getBody() {
                if (!TextUtils.isEmpty(user.getBody())) {
                    return user.getBody();
                }

                return "";
            }

            @Override
            public String getDescription() {
                // Unlike the other text fields, an empty location falls back to a fixed invitation
                // line instead of "". getLianDescription does the same.
                if (!TextUtils.isEmpty(user.getLocation())) {
                    return user.getLocation();
                }

                return "发现了一个有趣的人，赶紧来认识TA~";
            }

            @Override
            public String getSchemeUrl() {
                // The in-app scheme link uses the same id as the web URLs.
                return "dface://scheme/home/" + user.getTitle();
            }

            @Override
            public String getBriefText() {
                if (!TextUtils.isEmpty(user.getBody())) {
                    return user.getBody();
                }

                return "";
            }

            @Override
            public String getChatText() {
                if (!TextUtils.isEmpty(user.getAuthor())) {
                    // Puts a card marker before the name, or returns "" when the name is missing.
                    return "[名片]" + user.getAuthor();
                }

                return "";
            }

            @Override
            public String getShareTypeCode() {
                return ShareType.USER.getCode();
            }

            @Override
            public String getLianTitle() {
                if (!TextUtils.isEmpty(user.getAuthor())) {
                    return user.getAuthor() + "的个人主页";
                }

                return "";
            }

            @Override
            public String getLianDescription() {
                if (!TextUtils.isEmpty(user.getLocation())) {
                    return user.getLocation();
                }

                return "发现了一个有趣的人，赶紧来认识TA~";
            }

            @Override
            public String getWeiboTitle() {
                if (!TextUtils.isEmpty(user.getAuthor())) {
                    return user.getAuthor() + "的个人主页";
                }

                return "";
            }

            @Override
            public String getWeiboText() {
                // Goes through getLinkUrl on this same object, so the Weibo text always ends with
                // the link URL.
                return "我在 @示例账号 发现了一个有趣的人。TA的个人主页， " +
                        "点此查看》" + getLinkUrl();
            }

            @Override
            public String getLinkUrl() {
                return "http://share.example/user.html?uid=" + user.getTitle();
            }

            @Override
            public String getConfirmText() {
                return "确认分享";
            }

        };
    }

}
