/*
 * Maps five plain strings onto ShareData for the shared flow in SharePresenter, with no null or
 * empty defaulting. Each thumb getter returns thumb; desc feeds the session, timeline and Weibo
 * titles; title feeds the dialog title, descriptions and Weibo text; link feeds every URL; and url
 * is used only as the chat summary.
 */
package cn.alveria.module.share.presenter;

import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.share.model.ShareData;
import cn.alveria.module.share.model.ShareType;
import cn.alveria.module.share.view.ShareView;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.download.Downloader;

public class TextSharePresenter extends SharePresenter {

    public TextSharePresenter(ShareView view, PrivateChatPresenter chatPresenter,
                              GroupChatPresenter shopPresenter, Downloader downloader, ImageFileManager fileProvider) {
        super(view, chatPresenter, shopPresenter, downloader, fileProvider);
    }

    /**
     * Call before createViewProxy and the menu: SharePresenter reads only the data stored here,
     * and a later call replaces it.
     */
    public void share(final String thumb, final String link, final String desc, final String title, final String url) {
        subscribeLifecycle(new ShareData() {
            @Override
            public String getThumb() {
                return thumb;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getSessionTitle() {
                return desc;
            }

            @Override
            public String getDesc() {
                return title;
            }

            @Override
            public String getSummary() {
                return url;
            }

            @Override
            public String getUrl() {
                return link;
            }

            @Override
            public String getTimelineThumb() {
                return thumb;
            }

            @Override
            public String getTimelineTitle() {
                return desc;
            }

            @Override
            public String getTimelineDesc() {
                return title;
            }

            @Override
            public String getTimelineUrl() {
                return link;
            }

            @Override
            public String getWeiboTitle() {
                return desc;
            }

            @Override
            public String getWeiboUrl() {
                return link;
            }

            @Override
            public String getWeiboThumb() {
                return thumb;
            }

            @Override
            public String getWeiboText() {
                // Uses the " 点此查看》" marker that truncateDescription searches for, so the link and
                // suffix survive shortening; a null title shows up as "null" in the text.
                return title + " 点此查看》" + getLinkUrl() + " (分享自@示例应用)";
            }

            @Override
            public String getLinkUrl() {
                return link;
            }

            @Override
            public String getShareTypeCode() {
                // Chat and shop messages get the same ACTIVITY type code in both subclasses.
                return ShareType.ACTIVITY.getCode();
            }

            @Override
            public String getConfirmText() {
                return "确认分享";
            }

        });
    }

}
