/*
 * Builds the app's data repositories from their APIs, local stores and other repositories. Each
 * static method takes its dependencies as parameters and returns a new object; the class keeps no
 * state between calls. The message and chat providers call accountRepository.getAccount() once,
 * when the repository is built, and pass that value plus a logger named per repository. Twelve
 * notice-session providers build the same kind of object and differ only in their message key,
 * tally key and logger name. provideChatHistoryRepository takes two distinct ChatMessageStore
 * types, one from chat.local and one from chat, alongside five SingleChatRepository sessions.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.base.api.web.AccountApi;
import cn.alveria.data.base.api.web.AppApi;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.base.api.web.CouponApi;
import cn.alveria.data.base.api.web.GuangguangApi;
import cn.alveria.data.remote.xmpp.GroupMessageConverter;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.prefs.AccountPrefsSource;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatHistoryRepositoryImpl;
import cn.alveria.data.repository.chat.ChatRepository;
import cn.alveria.data.repository.chat.ChatRepositoryImpl;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.chat.CouponUsedRepositoryImpl;
import cn.alveria.data.repository.chat.FeedNoticeRepositoryImpl;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.ChatRepositoryImpl2;
import cn.alveria.data.repository.chat.ChatState;
import cn.alveria.data.repository.chat.MessageRepository;
import cn.alveria.data.repository.chat.MessageRepositoryImpl;
import cn.alveria.data.repository.chat.NoticeRepository;
import cn.alveria.data.repository.chat.NoticeRepositoryImpl;
import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.chat.ShopChatRepositoryImpl;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.chat.UserLevelRepositoryImpl;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.ShopAppStateMessageStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.repository.footprint.local.FootprintLocalStore;
import cn.alveria.data.repository.footprint.remote.FootprintRemoteStore;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.guangguang.cache.GuangCache;
import cn.alveria.data.repository.guangguang.remote.GuangRemote;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.model.topic.Topic;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.log.LoggerProvider;

/**
 * Every member is static and package-private, so only code in cn.alveria.di calls these methods
 * directly; the class is abstract and never instantiated here.
 */
public abstract class RepositoryProviders {

    /**
     * Wraps a SessionLocalSource built from the Context. The concrete SessionRepositoryImpl it
     * returns is the exact type provideAccountRepository needs, so this must be built first.
     */
    static SessionRepositoryImpl provideSessionRepository(Context context) {
        return new SessionRepositoryImpl(new SessionLocalSource(context));
    }

    //用户个人信息数据仓库
    static AccountRepositoryImpl provideAccountRepository(SessionRepositoryImpl sessionRepository,
                                                          AccountApi accountApi,
                                                          AccountPrefsSource localSource,
                                                          ForegroundState foregroundState
    ) {
        // The four arguments go to the constructor in this order. The session repository is the
        // concrete SessionRepositoryImpl, not an interface, so any other session implementation
        // will not fit here.
        return new AccountRepositoryImpl(sessionRepository,accountApi,localSource,foregroundState);
    }

    //应用数据仓库
    static AppRepository provideAppRepository(AppApi appApi,
                                              Downloader downloader) {
        // Needs only the app API and a Downloader; unlike the chat providers it never reads the
        // account.
        return new AppRepository(appApi, downloader);
    }

    //优惠券数据仓库
    static CouponRepository provideCouponRepository(CouponApi couponApi) {
        // Depends on the coupon API alone, with no account or local store.
        return new CouponRepository(couponApi);
    }

    //浏览足迹
    static FootprintRepository provideFootprintRepository(AccountRepository accountRepository,
                                                          FootprintLocalStore local,
                                                          FootprintRemoteStore remote) {
        // Receives the AccountRepository object itself rather than a getAccount() value, so no
        // account is captured at build time here.
        return new FootprintRepository(accountRepository, local, remote);
    }

    //逛逛
    static GuangRepositoryImpl provideGuangRepository(GuangCache cache,
                                                      GuangRemote remote,
                                                      GuangguangApi api,
                                                      PostRepository postRepository) {
        // Combines a cache, a remote source, the Guang API and an existing PostRepository, so a
        // PostRepository must be obtainable before this runs.
        return new GuangRepositoryImpl(cache, remote, api, postRepository);
    }


    //评论消息会话
    static NoticeRepository provideCommentRepository(AccountRepository accountRepository,
                                                   ChatMessageStore chatMessageStore,
                                                   TallyStore tallyStore,
                                                   LoggerProvider loggerProvider) {
        // The repository keeps the account value that getAccount() returns now, at build time. The
        // key pair ____MESSAGE_COMMENT_UUID / ____TallyCommentReceived is what distinguishes this
        // session from the other notice providers, which take the same parameter types.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_COMMENT_UUID", "____TallyCommentReceived",
                loggerProvider.getLogger("CommentRepository"));
    }

    //访问消息会话
    static NoticeRepository provideVisitRepository(AccountRepository accountRepository,
                                                 ChatMessageStore chatMessageStore,
                                                 TallyStore tallyStore,
                                                 LoggerProvider loggerProvider) {
        // Same construction as the comment session; only the key pair (visit) and the logger name
        // VisitRepository differ.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_VISIT_UUID", "____TallyWhoVisitMe",
                loggerProvider.getLogger("VisitRepository"));
    }

    //奖励消息会话
    static NoticeRepository provideAwardRepository(AccountRepository accountRepository,
                                                 ChatMessageStore chatMessageStore,
                                                 TallyStore tallyStore,
                                                 LoggerProvider loggerProvider) {
        // Award session: the pattern is identical, with its own key pair and logger; keeping each
        // pair distinct is what stops two sessions from using the same keys.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_AWARD_UUID", "____TallyAwardNotice",
                loggerProvider.getLogger("AwardRepository"));
    }

    //优惠券消息会话
    static NoticeRepository provideCouponMessageRepository(AccountRepository accountRepository,
                                                         ChatMessageStore chatMessageStore,
                                                         TallyStore tallyStore,
                                                         LoggerProvider loggerProvider) {
        // First of three coupon-related notice sessions; it uses the ____TallyCouponReceived tally
        // key, which is separate from the coupon-notice and used-notify keys below.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_COUPON_UUID", "____TallyCouponReceived",
                loggerProvider.getLogger("CouponMessageRepository"));
    }

    //优惠券通知消息会话
    static NoticeRepository provideCouponNoticeRepository(AccountRepository accountRepository,
                                                        ChatMessageStore chatMessageStore,
                                                        TallyStore tallyStore,
                                                        LoggerProvider loggerProvider) {
        // Coupon-notice session. Its message key adds _NOTICE to the coupon key above, so the two
        // sessions pass different keys even though their names are close.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_COUPON_NOTICE_UUID", "____TallyCouponNotice",
                loggerProvider.getLogger("CouponNoticeRepository"));
    }

    //优惠券使用通知消息会话
    static NoticeRepository provideCouponUsedNotifyRepository(AccountRepository accountRepository,
                                                            ChatMessageStore chatMessageStore,
                                                            TallyStore tallyStore,
                                                            LoggerProvider loggerProvider) {
        // Used-coupon notification session, built like the other notices. It is unrelated to
        // provideCouponUsedRepository further down, which takes no arguments and no keys.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_COUPON_USED_NOTIFY_UUID", "____TallyCouponUsedNotifyReceived",
                loggerProvider.getLogger("CouponUsedNotifyRepository"));
    }

    //系统消息会话
    static NoticeRepository provideSystemRepository(AccountRepository accountRepository,
                                                  ChatMessageStore chatMessageStore,
                                                  TallyStore tallyStore,
                                                  LoggerProvider loggerProvider) {
        // System-message session. It takes the same account snapshot, stores and logger provider
        // as its siblings; only the keys and logger name change.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_SYSTEM_UUID", "____TallySystemMessageUpdate",
                loggerProvider.getLogger("SystemRepository"));
    }

    //动态消息会话
    static NoticeRepository provideFeedRepository(AccountRepository accountRepository,
                                                ChatMessageStore chatMessageStore,
                                                TallyStore tallyStore,
                                                LoggerProvider loggerProvider) {
        // Unlike the other eleven notice providers, this one builds FeedNoticeRepositoryImpl. It
        // passes the same arguments in the same order and is still returned as NoticeRepository,
        // so callers handle it the same way.
        return new FeedNoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_FEED_UUID", "____TallyFeedBadge",
                loggerProvider.getLogger("FeedRepository"));
    }

    //服务消息会话
    static NoticeRepository provideServiceRepository(AccountRepository accountRepository,
                                                   ChatMessageStore chatMessageStore,
                                                   TallyStore tallyStore,
                                                   LoggerProvider loggerProvider) {
        // Service-message session. It follows the shared pattern, with the
        // ____MESSAGE_SERVICE_UUID / ____TallyServiceNotice pair and logger ServiceRepository.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_SERVICE_UUID", "____TallyServiceNotice",
                loggerProvider.getLogger("ServiceRepository"));
    }

    //商店助手会话
    static NoticeRepository provideShopAssistantRepository(AccountRepository accountRepository,ChatMessageStore chatMessageStore,TallyStore tallyStore,LoggerProvider loggerProvider) {
        // Shop-assistant session; its construction is identical to the other NoticeRepositoryImpl
        // providers apart from the key pair and logger name.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_SHOP_ASSISTANT_UUID", "____TallyShopAssistant",
                loggerProvider.getLogger("ShopAssistantRepository"));
    }

    //连连助手会话
    static NoticeRepository provideLianAssistantRepository(AccountRepository accountRepository,ChatMessageStore chatMessageStore,TallyStore tallyStore,LoggerProvider loggerProvider) {
        // Lian-assistant session; it mirrors the shop-assistant provider above with its own key
        // pair.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_LIAN_ASSISTANT_UUID", "____TallyLianAssistant",
                loggerProvider.getLogger("LianAssistantRepository"));
    }

    //加我的人会话
    static NoticeRepository provideWhoAddMeRepository(AccountRepository accountRepository,ChatMessageStore chatMessageStore,TallyStore tallyStore,LoggerProvider loggerProvider) {
        // Last of the twelve notice providers. Its message key is ____MESSAGE_ADD_UUID, without
        // the WhoAdd wording of its tally key and logger, so keys cannot be inferred from the
        // method name.
        return new NoticeRepositoryImpl(accountRepository.getAccount(), chatMessageStore, tallyStore, "____MESSAGE_ADD_UUID", "____TallyWhoAddMe",
                loggerProvider.getLogger("WhoAddMeRepository"));
    }

/****************************************聊天数据仓库*********************************************/

    //聊天
    static ChatRepository provideChatRepository(AccountRepository accountRepository,
                                                ChatMessageStore chatMessageStore,
                                                TallyStore tallyDatabaseStore,
                                                LoggerProvider loggerProvider) {
        // Uses the same account-at-build-time pattern and the same two stores as the notice
        // sessions, but passes no key pair; its tally store is handed over as the third argument.
        return new ChatRepositoryImpl(accountRepository.getAccount(),
                chatMessageStore,
                tallyDatabaseStore,
                loggerProvider.getLogger("ChatRepositoryImpl"));
    }

    //聊天历史记录
    static ChatHistoryRepository provideChatHistoryRepository(AccountRepository accountRepository,
                                                       ChatMessageStore chatMessageStore,
                                                       SingleChatRepository commentRepository,
                                                       SingleChatRepository visitRepository,
                                                       SingleChatRepository awardRepository,
                                                       SingleChatRepository couponRepository,
                                                       UserRepository userRepository,
                                                       cn.alveria.data.repository.chat.ChatMessageStore chatRepository,
                                                       ChatMessageJsonMapper chatMessageJsonMapper,
                                                       SingleChatRepository systemRepository,
                                                       DataStore<Topic> databaseTopicStore,
                                                       LoggerProvider loggerProvider) {
        // Argument order must match the ChatHistoryRepositoryImpl constructor exactly. Several
        // parameters share the SingleChatRepository type, so a swapped pair still compiles but mixes
        // up sessions.
        return new ChatHistoryRepositoryImpl(accountRepository.getAccount(),
                chatMessageStore,
                commentRepository,
                visitRepository,
                awardRepository,
                couponRepository,
                userRepository,
                chatRepository,
                chatMessageJsonMapper,
                systemRepository,
                databaseTopicStore,
                loggerProvider.getLogger("ChatHistoryRepositoryImpl"));
    }

    //房间
    static ChatMessageRepository provideGroupChatRepository(AccountRepository accountRepository,
                                                     ChatMessageStore chatMessageStore,
                                                     ChatRoomApi chatRoomApi,
                                                     GroupMessageConverter groupMessageConvert,
                                                     LoggerProvider loggerProvider){
        // The group-room repository adds the chat-room API and a GroupMessageConverter to the
        // account and message store. It is exposed as ChatMessageRepository and logs under
        // GroupChatRepository rather than its class name.
        return new ChatRepositoryImpl2(accountRepository.getAccount(),
                chatMessageStore,
                chatRoomApi,
                groupMessageConvert,
                loggerProvider.getLogger("GroupChatRepository")
                );

    }

    //消息
    static MessageRepository provideMessageRepository(AccountRepository accountRepository,ChatMessageStore chatMessageStore){
        // Only the current account and the message store are passed; there is no logger or tally
        // store.
        return new MessageRepositoryImpl(accountRepository.getAccount(),chatMessageStore);
    }

    //使用优惠券
    static CouponUsedRepository provideCouponUsedRepository(){
        // Takes no dependencies and returns a new CouponUsedRepositoryImpl per call; nothing here
        // shares one instance.
        return new CouponUsedRepositoryImpl();
    }
    //会话状态
    static ChatState newChatState() {
        // Each call yields a separate, newly constructed ChatState, so state is shared only if the
        // caller reuses the same returned object.
        return new ChatState();
    }

    //个人等级
    static UserLevelRepository provideUserLevelRepository(){
        // Built with no arguments, so unlike the chat repositories it reads no account.
        return new UserLevelRepositoryImpl();
    }

    //商店会话
    static ShopChatRepository provideShopChatRepository(ShopAppStateMessageStore shopAppStateMessageStore, cn.alveria.data.repository.shop2.ShopRepository shopRepository){
        // This ShopRepository is the fully qualified shop2 type, not the imported
        // cn.alveria.data.repository.shop.ShopRepository, so the two must not be confused when
        // editing imports.
        return new ShopChatRepositoryImpl(shopAppStateMessageStore,shopRepository);
    }
}
