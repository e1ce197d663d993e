/*
 * Builds the app-wide objects that the factory classes hand to the injection graph: the HTTP
 * client, two Gson setups, Retrofit services, per-account chat databases, in-memory caches, event
 * buses, the XMPP chat client and the instant-messaging handlers. Every method is static and
 * either builds a new object or returns its argument under an interface type, so whether instances
 * are shared depends on how callers hold the results. Objects feed one another upward:
 * provideHttpClient and newGson feed createRetrofit, whose Retrofit feeds the API interfaces,
 * while the DatabaseProvider from newDatabaseOpener feeds every message store. newMessageFilter
 * joins the chat client with the group handler, the private handler and the dispatcher.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.chat.ChatClient;
import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.base.storage.db.DatabaseProviderImpl;
import cn.alveria.data.bus.Bus;
import cn.alveria.data.bus.SimpleBus;
import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.data.entity.coupon.CouponStatus;
import cn.alveria.data.entity.coupon.serializer.CouponKindSerializer;
import cn.alveria.data.entity.coupon.serializer.CouponStatusSerializer;
import cn.alveria.data.entity.shop.ShopType;
import cn.alveria.data.entity.shop.serializer.ShopTypeSerializer;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.remote.api.request.SignatureInterceptor;
import cn.alveria.data.remote.api.service.AppApi;
import cn.alveria.data.remote.api.service.ChatApi;
import cn.alveria.data.remote.api.service.PostApi;
import cn.alveria.data.remote.api.service.ScanApi;
import cn.alveria.data.remote.api.service.ShopApi;
import cn.alveria.data.remote.api.service.ShopService;
import cn.alveria.data.remote.api.service.UserApi;
import cn.alveria.data.remote.api.service.UserService;
import cn.alveria.data.remote.xmpp.XmppChatClient;
import cn.alveria.data.remote.xmpp.XmppClient;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.account.prefs.AccountPrefsSource;
import cn.alveria.data.repository.account.prefs.SharedPrefsAccountSource;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.ChatClientRepository;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatRepository;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.chat.local.ChatLocalStore;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.ChatMessageStoreImpl;
import cn.alveria.data.repository.chat.local.ShopAppStateMessageStore;
import cn.alveria.data.repository.chat.local.ShopAppStateMessageStoreImpl;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.data.repository.chat.local.TallyStoreImpl;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import cn.alveria.data.repository.chat.util.serializer.MessageStatusSerializer;
import cn.alveria.data.repository.chat.util.serializer.MessageTypeSerializer;
import cn.alveria.data.repository.footprint.FootprintDataStore;
import cn.alveria.data.repository.footprint.local.FootprintLocalStore;
import cn.alveria.data.repository.footprint2.FootprintRemoteDataSource;
import cn.alveria.data.repository.footprint2.FootprintRepository;
import cn.alveria.data.repository.login.LoginRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.repository.user.cache.RecommendCache;
import cn.alveria.data.repository.user.cache.RecommendCacheImpl;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.MemoryStore;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.account.LoginStateCallback;
import cn.alveria.domain.model.Post;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.topic.Topic;
import cn.alveria.domain.notice.Notice;
import cn.alveria.domain.session.SessionChange;
import cn.alveria.domain.state.StateChange;
import cn.alveria.module.im.presenter.ChatMessageBus;
import cn.alveria.module.im.presenter.ChatMessageHandler;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.GroupMessageBus;
import cn.alveria.module.im.presenter.GroupMessageHandler;
import cn.alveria.module.im.presenter.ImNavigator;
import cn.alveria.module.im.presenter.ImNavigatorImpl;
import cn.alveria.module.im.presenter.MessageDispatcher;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.module.im.presenter.MessageFilterImpl;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.update.UpdateManager;
import cn.alveria.util.LimitConfig;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.log.LoggerProvider;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AppModule2 {
    /**
     * Returns its argument unchanged, so whoever asks for AccountRepository receives the
     * LoginRepository passed in; asLoginStateCallback does the same for LoginStateCallback, so
     * both interfaces can resolve to one login object.
     */
    static AccountRepository asAccountRepository(LoginRepository repository) {
        return repository;
    }

    /*
     * data/remote/api
     */

    static DeviceInfoProvider newDeviceInfoProvider(
            Context context, AccountRepository accountRepository) {
        return new DeviceInfoProvider(context, accountRepository);
    }

    /**
     * The interceptor gets the account repository only indirectly, through the DeviceInfoProvider
     * built above.
     */
    static SignatureInterceptor newSignatureInterceptor(DeviceInfoProvider deviceInfoProvider) {
        return new SignatureInterceptor(deviceInfoProvider);
    }

    static ApiCallHandler newApiCallHandler(LoginStateCallback loginStateCallback) {
        return new ApiCallHandler(loginStateCallback);
    }

    static UpdateManager newUpdateChecker(Context context, AppRepository appApi) {
        return new UpdateManager(context, appApi);
    }

    /**
     * Takes the concrete AccountRepositoryImpl rather than the AccountRepository interface, so
     * this binding needs that class itself to be available.
     */
    static FootprintRepository newFootprintRepository(Context context, AccountRepositoryImpl accountRepository, UserRepository userRepository) {
        return new FootprintRepository(context, accountRepository, userRepository);
    }

    static FootprintLocalStore newLocalDataSource(Context context) {
        return new FootprintLocalStore(context);
    }

    static FootprintDataStore newLocalCacheStore(
            Context context, UserRepository userRepository) {
        // The FootprintRemoteDataSource is built inline and shared with nothing else; each call
        // wraps a fresh one.
        return new FootprintDataStore(new FootprintRemoteDataSource(context, userRepository));
    }

    /**
     * Hands back the same AccountRepositoryImpl typed as SourceProvider; no wrapper is made.
     * LocalStoreFactory2 reaches this method.
     */
    static SourceProvider asSourceProvider(AccountRepositoryImpl accountRepository) {
        return accountRepository;
    }

    static AccountPrefsSource newLocalDatabaseSource(Context context) {
        // LocalDatabaseFactory reaches this method; callers see only the AccountPrefsSource
        // interface.
        return new SharedPrefsAccountSource(context);
    }

    /**
     * The provider follows the account stream, so each user's databases sit in their own folder.
     */
    static DatabaseProvider newDatabaseOpener(Context context, AccountRepository accountRepository) {
        return new DatabaseProviderImpl(context, accountRepository.observeAccount());
    }

    /**
     * Every store from here on opens its database by name through the same DatabaseProvider.
     * Reusing a name in a new method would make two stores share one database.
     */
    static TallyStore newTallyStore(DatabaseProvider dbOpenHelper) {
        return new TallyStoreImpl(dbOpenHelper.getDatabase("chat_tally.db"));
    }

    /**
     * The ChatMessageStore methods differ only in database name, so the return type alone does not
     * tell them apart. All of them take the chat mapper from newChatGson, not the API Gson.
     */
    static ChatMessageStore newFeedDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("feed.db"), chatGson);
    }

    static ChatMessageStore newCouponDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("coupon.db"), chatGson);
    }

    static ChatMessageStore newCouponNoticeDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_coupon_notice_msg.db"), chatGson);
    }

    static ChatMessageStore newAddMsgDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_add_msg.db"), chatGson);
    }

    /**
     * Same provider and mapper, but a ShopAppStateMessageStoreImpl behind its own interface.
     */
    static ShopAppStateMessageStore newShopAppStateStore(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ShopAppStateMessageStoreImpl(dbUtil.getDatabase("shop_app_state.db"), chatGson);
    }

    static ChatMessageStore newCommentVisitDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("comment_visit_msg.db"), chatGson);
    }

    static ChatMessageStore newChatVisitDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_visit_msg.db"), chatGson);
    }

    static ChatMessageStore newAwardDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_award_msg.db"), chatGson);
    }

    static ChatMessageStore newCouponUsedDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("coupon_used_msg.db"), chatGson);
    }

    static ChatMessageStore newSystemMsgDb(
            DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_system_msg.db"), chatGson);
    }

    static ChatMessageStore newServiceMsgDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_service_msg.db"), chatGson);
    }

    static ChatMessageStore newShopAssistantDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("shop_assistant_msg.db"), chatGson);
    }

    static ChatMessageStore newLianAssistantDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("lian_assistant_msg.db"), chatGson);
    }

    static ChatMessageStore newHistoryDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_history.db"), chatGson);
    }

    /**
     * Declared as ChatLocalStore yet built from ChatMessageStoreImpl, so that class must implement
     * ChatLocalStore as well as ChatMessageStore.
     */
    static ChatLocalStore newMsgDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_msg.db"), chatGson);
    }

    static ChatMessageStore newRoomMsgDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("chat_room_msg.db"), chatGson);
    }

    static ChatMessageStore newRoomSendingDb(DatabaseProvider dbUtil, ChatMessageJsonMapper chatGson) {
        return new ChatMessageStoreImpl(dbUtil.getDatabase("room_chat_sending_msg.db"), chatGson);
    }

    /**
     * This Gson adds message type and status adapters that newGson() does not, so chat data should
     * go through ChatMessageJsonMapper and not the API Gson.
     */
    /**
     * The in-memory caches shared by the screens that show posts, shops and topics.
     */
    static DataStore<Post> newFeedCache() {
        // Each call returns a new, empty MemoryStore; screens see the same cached data only when
        // they are handed the same instance.
        return new MemoryStore<>();
    }

    static DataStore<ShopDetail> newCommentCache() {
        return new MemoryStore<>();
    }

    static DataStore<Topic> newPresenceCache() {
        return new MemoryStore<>();
    }

    static ChatMessageJsonMapper newChatGson() {
        // Registers adapters for XMPPChatMessage's MessageType and MessageStatus plus
        // CouponStatus. Only CouponStatus is also registered in newGson, and both use
        // CouponStatusSerializer, so coupon status has one JSON form on both paths.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(XMPPChatMessage.MessageType.class, new MessageTypeSerializer())
                .registerTypeAdapter(XMPPChatMessage.MessageStatus.class, new MessageStatusSerializer())
                .registerTypeAdapter(CouponStatus.class, new CouponStatusSerializer())
                .create();
        return new ChatMessageJsonMapper(gson);
    }

    /**
     * The LoginRepository is returned itself. ApiCallHandler and the XMPP chat client receive it
     * through this interface.
     */
    static LoginStateCallback asLoginStateCallback(LoginRepository loginViewModel) {
        return loginViewModel;
    }

    static RecommendCache newLocalSettingsStore(Context context) {
        return new RecommendCacheImpl(context);
    }

    /**
     * Each service method below calls retrofit.create on the Retrofit it is given, and that call
     * returns a new proxy each time. The base URL a service uses is set by which Retrofit the
     * caller passes: newApiRetrofit, newAoneRetrofit or newWwwRetrofit.
     */
    static AppApi newAppApi(Retrofit retrofit) {
        return retrofit.create(AppApi.class);
    }

    static UserApi newAccountApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    static UserService newUserService(Retrofit retrofit) {
        return retrofit.create(UserService.class);
    }

    static ShopService newShopService(Retrofit retrofit) {
        return retrofit.create(ShopService.class);
    }

    static PostApi newPostApi(Retrofit retrofit) {
        return retrofit.create(PostApi.class);
    }

    static ChatApi newChatApi(Retrofit retrofit) {
        return retrofit.create(ChatApi.class);
    }

    static ScanApi newScanApi(Retrofit retrofit) {
        return retrofit.create(ScanApi.class);
    }

    static ShopApi newShopApi(Retrofit retrofit) {
        return retrofit.create(ShopApi.class);
    }

    /*
     * data/remote/api
     */

    static Retrofit newApiRetrofit(OkHttpClient okHttpClient, Gson gson) {
        // The three builders differ only in the literal base URL, which passes through ApiHost.url
        // before Retrofit sees it. The client and the Gson come from the caller.
        return createRetrofit(okHttpClient, cn.alveria.data.remote.api.ApiHost.url("https://api.service.example/"), gson);
    }

    static Retrofit newAoneRetrofit(OkHttpClient okHttpClient, Gson gson) {
        return createRetrofit(okHttpClient, cn.alveria.data.remote.api.ApiHost.url("http://alt.service.example/"), gson);
    }

    static Retrofit newWwwRetrofit(OkHttpClient okHttpClient, Gson gson) {
        return createRetrofit(okHttpClient, cn.alveria.data.remote.api.ApiHost.url("https://www.service.example/"), gson);
    }

    public static Retrofit createRetrofit(OkHttpClient okHttpClient, String baseUrl, Gson gson) {
        // The Gson converter parses bodies with the given Gson, and the RxJava 2 call adapter lets
        // service methods return RxJava 2 types. Retrofit's baseUrl throws
        // IllegalArgumentException when the URL's path does not end in '/', so ApiHost.url has to
        // keep the trailing slash.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * Timeouts are 15 s to connect and read and 60 s to write, as FileDownloader's; the responses
     * cache lives in the "DCache" folder under the app cache dir, capped at LimitConfig.maxCacheBytes.
     */
    static OkHttpClient provideHttpClient(Context context, List<Interceptor> interceptors,
                                          List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);

        // cache
        File cacheDir = new File(context.getCacheDir(), "DCache");
        Cache cache = new Cache(cacheDir, LimitConfig.maxCacheBytes);
        builder.cache(cache);
        // Absolute URLs (ShopService.getPaymentCharge, @Url calls) follow ApiHost's setting too.
        builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(cn.alveria.data.remote.api.ApiHost.url(chain.request().url().toString())).build()));

        // Application interceptors run once per call, in the order added and before the cache; a
        // null or empty list adds nothing.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        // Network interceptors run after the cache and only when a request reaches the network, so
        // a cache hit skips them and they see each redirect.
        if (networkInterceptors != null && networkInterceptors.size() > 0) {
            for (Interceptor interceptor : networkInterceptors) {
                builder.addNetworkInterceptor(interceptor);
            }
        }

        return builder.build();
    }

    static Gson newGson() {
        // The API Gson has adapters for ShopType, CouponStatus and CouponKind only; the chat
        // message type and status enums are not registered here.
        return new GsonBuilder()
                .registerTypeAdapter(ShopType.class, new ShopTypeSerializer())
                .registerTypeAdapter(CouponStatus.class, new CouponStatusSerializer())
                .registerTypeAdapter(CouponKind.class, new CouponKindSerializer())
                .create();
    }

    /*
     * data/remote/xmpp
     */

    static XmppClient newXmppClient(AccountRepository accountRepository) {
        // Reads the user id once, when the client is built; this method passes no later account
        // change on to the XmppClient.
        return new XmppClient(accountRepository.getUserId());
    }

    static ChatClient newXmppService(
            Context context, LoginStateCallback loginStateCallback, AccountRepository accountRepository,
            ForegroundState foregroundState, NetworkStatus networkStatus, LoggerProvider loggerProvider) {
        // Asks LoggerProvider for a logger named Xmpp and passes that logger, not the provider, to
        // the chat client.
        return new XmppChatClient(context, loginStateCallback, accountRepository, foregroundState, networkStatus, loggerProvider.getLogger("Xmpp"));
    }

    static Bus<SessionChange> newSessionChangeBus() {
        // Each bus method returns a new SimpleBus, so a publisher and a subscriber reach each
        // other only when they hold the same instance.
        return new SimpleBus<>();
    }

    static Bus<StateChange> newStateChangeBus() {
        return new SimpleBus<>();
    }

    static Bus<Notice> newNoticeBus() {
        return new SimpleBus<>();
    }

    /*
     * module/im/presenter
     */

    static MessageFilter newMessageFilter(ChatClient client, GroupMessageHandler groupMessageHandler, ChatMessageHandler chatMessageHandler, MessageDispatcher messageDispatcher) {
        // newChatPresenter routes through here after casting its ChatService.
        return new MessageFilterImpl(client, groupMessageHandler, chatMessageHandler, messageDispatcher);
    }

    /**
     * The ChatService of the graph is the XMPP ChatClient that newXmppService builds.
     */
    static MessageFilter newChatPresenter(ChatService chatService, GroupMessageHandler groupMessageHandler,
                                          ChatMessageHandler chatMessageHandler, MessageDispatcher messageDispatcher) {
        // The cast throws ClassCastException when the ChatService bound in the graph is any other
        // implementation.
        return newMessageFilter((ChatClient) chatService, groupMessageHandler, chatMessageHandler, messageDispatcher);
    }

    static GroupMessageHandler newGroupMessageHandler(
            ChatMessageRepository chatStore, SingleChatRepository groupRepository, GroupMessageBus messageEventBus) {
        // GroupMessageBus.get() is cast to a raw RxJava 1 PublishSubject, and the cast throws
        // ClassCastException at runtime if the bus holds another subject type.
        // newChatViewPresenter builds the same handler type but feeds the presenter's stream
        // instead of this bus.
        return new GroupMessageHandler(chatStore, groupRepository, (rx.subjects.PublishSubject) messageEventBus.get());
    }

    /**
     * The handler publishes each incoming group message into the presenter's stream, the subject
     * that GroupChatPresenterImpl.observeIncomingMessages returns.
     */
    static GroupMessageHandler newChatViewPresenter(ChatMessageRepository chatStore, SingleChatRepository awardRepository,
                                                    GroupChatPresenter presenter) {
        // observeIncomingMessages must return an actual PublishSubject, not just an Observable, or
        // this cast fails.
        return new GroupMessageHandler(chatStore, awardRepository, (rx.subjects.PublishSubject) presenter.observeIncomingMessages());
    }

    /**
     * Same for private messages, through PrivateChatPresenterImpl's stream.
     */
    static ChatMessageHandler newGroupPresenter(ChatRepository chatStore, ChatHistoryRepository historyHelper,
                                                PrivateChatPresenter presenter, SingleChatRepository followRepository,
                                                SingleChatRepository couponRepository, SingleChatRepository noticeRepository) {
        // The three SingleChatRepository arguments are passed by position. Swapping them still
        // compiles but hands each repository to a different constructor slot.
        return new ChatMessageHandler(chatStore, historyHelper, (rx.subjects.PublishSubject) presenter.observeIncomingMessages(),
                followRepository, couponRepository, noticeRepository);
    }

    static ChatMessageHandler newChatMessageHandler(ChatClientRepository client, ChatHistoryRepository chatStore, ChatMessageBus messageEventBus,
                                   SingleChatRepository chatRepository, SingleChatRepository couponRepository,
                                   SingleChatRepository commentRepository) {
        // Builds the same handler type from ChatClientRepository and the ChatMessageBus subject
        // instead of a presenter's stream. The same positional rule applies to the three
        // repositories.
        return new ChatMessageHandler(client, chatStore, (rx.subjects.PublishSubject) messageEventBus.get(), chatRepository, couponRepository, commentRepository);
    }

    static MessageDispatcher newMessageDispatcher(
            ChatHistoryRepository chatHistoryRepository, SingleChatRepository visitRepository, SingleChatRepository noticeRepository,
            SingleChatRepository commentRepository, SingleChatRepository feedRepository, SingleChatRepository serviceNoticeRepository,
            UserLevelRepository userLevelRepository, CouponUsedRepository couponUsedRepository, ShopChatRepository shopChatRepository) {
        // Five of the nine arguments are SingleChatRepository, so only their order tells the
        // dispatcher which repository is which.
        return new MessageDispatcher(chatHistoryRepository, visitRepository, noticeRepository, commentRepository, feedRepository,
                serviceNoticeRepository, userLevelRepository, couponUsedRepository, shopChatRepository);
    }

    static ImNavigator newImNavigator(Context context, AccountRepository accountRepository) {
        // ImPresenterFactory reaches this method.
        return new ImNavigatorImpl(context, accountRepository);
    }
}
