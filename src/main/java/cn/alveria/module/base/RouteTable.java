/*
 * Fills the app-wide Router with every path the app navigates by. register(context) initialises
 * the router with a context and maps paths to activity classes, the main tab fragments and
 * navigator handler classes; register(context, sourceProvider) calls it first and adds the url and
 * web page handlers that need an account source; registerServices adds the notification service.
 * Handlers, services and fragments are given as Suppliers, so the router receives a newly built
 * object each time it calls get, while activities and navigators are given as classes alone.
 */
package cn.alveria.module.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.alveria.component.router.Router;
import cn.alveria.common.service.notification.NotificationCenter;
import cn.alveria.component.router.Supplier;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.lianlian.LianlianFragment;
import cn.alveria.module.login.view.LoginActivity;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.module.login.view.PrivacyAgreementActivity;
import cn.alveria.module.message.view.MessageFragment;
import cn.alveria.util.AppSettingsHandler;
import cn.alveria.util.DialPhoneHandler;
import cn.alveria.util.MarketHandler;
import cn.alveria.util.OldUrlRouteHandler;
import cn.alveria.util.SchemeUrlRouteHandler;
import cn.alveria.util.WebPageRouteHandler;
import cn.alveria.util.media.MediaCallback;

/**
 * The routes and fragment routes that the code asks the Router for, registered once when the
 * application starts. A path with no target here takes the router's not-found path.
 */
public final class RouteTable {

    /**
     * Holds only static registration methods, so no instance is ever made.
     */
    private RouteTable() {
    }

    /**
     * Registers every route, the dface://scheme urls and the app's web pages with the signed-in
     * account as their source.
     */
    public static void register(Context context, final SourceProvider sourceProvider) {
        // The routes that need no account, and the router's init, come first; the account-bound
        // handlers are added on top.
        register(context);
        // Each get builds a new handler bound to the same sourceProvider, so every handler sees
        // the account source given at start.
        Router.getInstance().register("/oldDfaceUrl", SchemeUrlRouteHandler.class, new Supplier<SchemeUrlRouteHandler>() {
            @Override
            public SchemeUrlRouteHandler get() {
                return new SchemeUrlRouteHandler(sourceProvider);
            }
        });
        // the app's web pages (UrlConfig), opened in /web
        Supplier<WebPageRouteHandler> webPages = new Supplier<WebPageRouteHandler>() {
            @Override
            public WebPageRouteHandler get() {
                return new WebPageRouteHandler(sourceProvider);
            }
        };
        // Adding a web page path means adding it to this array.
        for (String page : new String[]{"/points", "/wallet", "/couponDetail", "/couponOperatorDetail"}) {
            Router.getInstance().register(page, WebPageRouteHandler.class, webPages);
        }
    }

    /**
     * Registers the services looked up with Router.getService: "/notification" shows push messages
     * through the app's notifier.
     */
    public static void registerServices(final MediaCallback notifier) {
        // Each get builds a new NotificationCenter around the same notifier passed in at start.
        Router.getInstance().register("/notification", NotificationCenter.class, new Supplier<NotificationCenter>() {
            @Override
            public NotificationCenter get() {
                return new NotificationCenter(notifier);
            }
        });
    }

    /**
     * Registers every route that needs no account.
     */
    public static void register(Context context) {
        // Router is a single shared instance, so what is registered here is visible to every
        // caller of Router.getInstance.
        Router router = Router.getInstance();
        // The router gets its context before any path is registered.
        router.init(context);

        // activities
        router.register("/privacyAgreement", PrivacyAgreementActivity.class);
        // Two paths lead to the same activity, so callers can ask for either.
        router.register("/privacyProtocol", PrivacyAgreementActivity.class);
        router.register("/login", LoginActivity.class);
        router.register("/main", MainActivity.class);
        // Shop screens: a caller must use these exact path strings for the router to find them.
        router.register("/shop", cn.alveria.module.shop.newhomepage.SiteActivity.class);
        router.register("/shopCreate", cn.alveria.module.shop.CreateSiteActivity.class);
        router.register("/shopMap", cn.alveria.module.shop.SiteMapActivity.class);
        router.register("/shopSelect", cn.alveria.module.shop.ShopSelectActivity.class);
        router.register("/shopReport", cn.alveria.module.shop.report.ShopReportActivity.class);
        router.register("/shopReportInfoIncorrect", cn.alveria.module.shop.SiteCorrectActivity.class);
        router.register("/shopReportOther", cn.alveria.module.shop.SiteCorrectOtherReasonActivity.class);
        router.register("/shopUser", cn.alveria.module.shop.users.ShopUsersActivity.class);
        router.register("/shopUserCard", cn.alveria.module.shop.users.ShopUsersCardActivity.class);
        // Coupon screens; the coupon detail paths go through the web page handler instead.
        router.register("/coupon", cn.alveria.activity.CouponActivity.class);
        router.register("/couponOperatorNum", cn.alveria.module.coupon.CouponOperatorNumActivity.class);
        router.register("/shopSearch", cn.alveria.module.shop.SearchSiteActivity.class);
        router.register("sShopGuide", cn.alveria.module.shop.view.ShopGuideActivity.class);
        router.register("/ugcEdit", cn.alveria.module.shop.SiteChatSendActivity.class);
        router.register("/pgcEdit", cn.alveria.module.shop.issuepost.IssuePostActivity.class);
        // Settings screens, each reached by its own path.
        router.register("/notificationSettings", cn.alveria.module.settings.SetNotificationActivity.class);
        router.register("/privacySettings", cn.alveria.module.settings.SetPrivacyActivity.class);
        router.register("/blackList", cn.alveria.module.settings.BlackListActivity.class);
        router.register("/phoneBind", cn.alveria.module.settings.PhoneBindActivity.class);
        router.register("/phoneChangeBind", cn.alveria.module.settings.PhoneChangeBindActivity.class);
        router.register("/phoneChanged", cn.alveria.module.settings.PhoneChangedActivity.class);
        router.register("/settings", cn.alveria.module.settings.SettingsActivity.class);
        router.register("/thirdPartyBind", cn.alveria.module.settings.ThirdPartyBindActivity.class);
        // Two separate paths and activities: one for the own home page and one for another user's.
        router.register("/selfHome", cn.alveria.module.user.view.SelfHomePageActivity.class);
        router.register("/userHome", cn.alveria.module.user.view.UserHomePageActivity.class);
        router.register("/userReport", cn.alveria.module.user.ReportActivity.class);
        router.register("/contact", cn.alveria.module.mine.ContactsActivity.class);
        router.register("/findFriends", cn.alveria.module.mine.view.FindFriendsActivity.class);
        router.register("/myCollection", cn.alveria.module.mine.MyCollectionActivity.class);
        router.register("/order", cn.alveria.module.mine.view.MyOrderActivity.class);
        router.register("/userInfoEdit", cn.alveria.module.mine.UserInfoEditActivity.class);
        router.register("/userAvatarEdit", cn.alveria.module.mine.AvatarEditActivity.class);
        // Screens of the guangGuang tab, which itself is a fragment route further down.
        router.register("/guangHotShop", cn.alveria.module.guangguang.view.GuangHotShopsActivity.class);
        router.register("/guangTopicList", cn.alveria.module.guangguang.view.GuangHotTopicActivity.class);
        router.register("/recommendTopic", cn.alveria.module.guangguang.view.RecommendTopicListActivity.class);
        router.register("/guangTheme", cn.alveria.module.guangguang.view.RecommendTopicDetailActivity.class);
        // Message screens, opened from the chatHistory tab among others.
        router.register("/shopAssistant", cn.alveria.module.message.shopassistant.ShopAssistantActivity.class);
        router.register("/commentMessage", cn.alveria.module.message.comment.CommentMessageActivity.class);
        router.register("/lianAssistant", cn.alveria.module.message.lianassistant.LianAssistantActivity.class);
        router.register("/systemMessage", cn.alveria.module.message.view.SystemMessagesActivity.class);
        router.register("/visitorMessage", cn.alveria.module.message.view.VisitorListActivity.class);
        // Post and topic screens, including the pickers used while writing a post.
        router.register("/topicList", cn.alveria.module.post.view.TopicListActivity.class);
        router.register("/topicSelect", cn.alveria.module.post.view.MoreTopicActivity.class);
        router.register("/selectShop", cn.alveria.module.post.view.SelectSiteActivity.class);
        router.register("/selectFriend", cn.alveria.module.post.view.SelectFriendActivity.class);
        router.register("/selectChat", cn.alveria.module.post.view.SelectChatFriendsActivity.class);
        router.register("/chat", cn.alveria.module.chat.P2PChatActivity.class);
        router.register("/imagePreview", cn.alveria.module.post.view.ImagePreviewActivity.class);
        router.register("/shopPost", cn.alveria.module.postlist.PhotoWallActivity.class);
        router.register("/feeds", cn.alveria.module.feed.FeedActivity.class);
        // The photo picker route; callers pass the extras AlbumActivity reads and get the chosen
        // photos back as its result.
        router.register("/album", cn.alveria.module.album.AlbumActivity.class);
        router.register("/scanQR", cn.alveria.util.zxing.CaptureActivity.class);
        router.register("/topic", cn.alveria.module.post.view.TopicDetailActivity.class);
        router.register("/postDetail", cn.alveria.module.post.view.PostDetailActivity.class);
        // The in-app browser, also the screen the web page routes open in.
        router.register("/web", cn.alveria.module.web.view.WebActivity.class);
        router.register("/videoPlayer", cn.alveria.business.videoplayer.VideoPlayerActivity.class);

        // fragments (the main tabs)
        router.registerFragment("/lianLian", new Supplier<Fragment>() {
            @Override
            public Fragment get() {
                return new LianlianFragment();
            }
        });
        router.registerFragment("/chatHistory", new Supplier<Fragment>() {
            @Override
            public Fragment get() {
                return new MessageFragment();
            }
        });
        router.registerFragment("/guangGuang", new Supplier<Fragment>() {
            @Override
            public Fragment get() {
                return new cn.alveria.module.guangguang.view.GuangguangFragment();
            }
        });
        router.registerFragment("/mine", new Supplier<Fragment>() {
            @Override
            public Fragment get() {
                return new cn.alveria.module.mine.view.MineFragment();
            }
        });

        // navigators
        router.register("/dial", DialPhoneHandler.class);
        router.register("/link", OldUrlRouteHandler.class);
        router.register("/market", MarketHandler.class);
        router.register("/appSettings", AppSettingsHandler.class);
    }
}
