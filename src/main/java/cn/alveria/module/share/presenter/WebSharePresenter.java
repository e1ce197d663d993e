/*
 * Builds ShareData from two WebShareData objects: sessionData feeds the chat and shop paths, and
 * timelineData feeds Weixin and Weibo. Each getter reads its source at call time and returns an
 * empty string when the source is null or the field is empty, so SharePresenter never receives
 * null from here. The getters read the live objects, so a change to them after share is called
 * shows up in later shares.
 */
package cn.alveria.module.share.presenter;

import android.text.TextUtils;

import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.share.model.ShareData;
import cn.alveria.module.share.model.ShareType;
import cn.alveria.module.share.view.ShareView;
import cn.alveria.module.web.model.share.WebShareData;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.download.Downloader;

public class WebSharePresenter extends SharePresenter {

    public WebSharePresenter(ShareView view, PrivateChatPresenter chatPresenter,
                             GroupChatPresenter shopPresenter, Downloader downloader, ImageFileManager fileProvider) {
        super(view, chatPresenter, shopPresenter, downloader, fileProvider);
    }

    /**
     * Call before createViewProxy; either argument may be null, and the paths that use it then get
     * empty strings.
     */
    public void share(final WebShareData sessionData, final WebShareData timelineData) {
        subscribeLifecycle(new ShareData() {
            @Override
            public String getThumb() {
                return sessionData != null && !TextUtils.isEmpty(sessionData.getThumb()) ?
                        sessionData.getThumb() : "";
            }

            @Override
            public String getTitle() {
                return sessionData != null && !TextUtils.isEmpty(sessionData.getTitle()) ?
                        sessionData.getTitle() : "";
            }

            @Override
            public String getSessionTitle() {
                // Same value as getTitle; the dialog title and the chat card title both come from
                // the session title.
                return sessionData != null && !TextUtils.isEmpty(sessionData.getTitle()) ?
                        sessionData.getTitle() : "";
            }

            @Override
            public String getDesc() {
                return sessionData != null && !TextUtils.isEmpty(sessionData.getDesc()) ?
                        sessionData.getDesc() : "";
            }

            @Override
            public String getSummary() {
                // Prefixes "[链接]" to the title for the chat summary; an empty title gives ""
                // rather than the prefix alone.
                return sessionData != null && !TextUtils.isEmpty(sessionData.getTitle()) ?
                        "[链接]" + sessionData.getTitle() : "";
            }

            @Override
            public String getUrl() {
                return sessionData != null && !TextUtils.isEmpty(sessionData.getUrl()) ?
                        sessionData.getUrl() : "";
            }

            @Override
            public String getTimelineThumb() {
                // Timeline and Weibo thumbs read the same field, so shareImage downloads this
                // image when it is a remote URL.
                return timelineData != null && !TextUtils.isEmpty(timelineData.getThumb()) ?
                        timelineData.getThumb() : "";
            }

            @Override
            public String getTimelineTitle() {
                return timelineData != null && !TextUtils.isEmpty(timelineData.getTitle()) ?
                        timelineData.getTitle() : "";
            }

            @Override
            public String getTimelineDesc() {
                return timelineData != null && !TextUtils.isEmpty(timelineData.getDesc()) ?
                        timelineData.getDesc() : "";
            }

            @Override
            public String getTimelineUrl() {
                return timelineData != null && !TextUtils.isEmpty(timelineData.getUrl()) ?
                        timelineData.getUrl() : "";
            }

            @Override
            public String getWeiboTitle() {
                // Same as getTimelineTitle; moments and Weixin chat titles both come from the
                // timeline title.
                return timelineData != null && !TextUtils.isEmpty(timelineData.getTitle()) ?
                        timelineData.getTitle() : "";
            }

            @Override
            public String getWeiboUrl() {
                return timelineData != null && !TextUtils.isEmpty(timelineData.getUrl()) ?
                        timelineData.getUrl() : "";
            }

            @Override
            public String getWeiboThumb() {
                return timelineData != null && !TextUtils.isEmpty(timelineData.getThumb()) ?
                        timelineData.getThumb() : "";
            }

            @Override
            public String getWeiboText() {
                // Built only from a non-empty description; with no description it returns "" even
                // when a URL exists, and truncateDescription then returns "" unchanged because its
                // length is at most 140.
                return timelineData != null && !TextUtils.isEmpty(timelineData.getDesc()) ?
                        timelineData.getDesc() + " 点此查看》" + getLinkUrl() + " (分享自@示例应用)" : "";
            }

            @Override
            public String getLinkUrl() {
                // Same as getWeiboUrl; getWeiboText embeds this value, so the URL in the text
                // matches the one passed to shareToWeibo.
                return timelineData != null && !TextUtils.isEmpty(timelineData.getUrl()) ?
                        timelineData.getUrl() : "";
            }

            @Override
            public String getShareTypeCode() {
                return ShareType.ACTIVITY.getCode();
            }

            @Override
            public String getConfirmText() {
                // Same confirm text as TextSharePresenter, shown in the chat and shop confirmation
                // dialog.
                return "确认分享";
            }

        });
    }

}
