package cn.alveria.injection;

import android.app.Application;
import android.content.Context;
import cn.alveria.component.push.PushClient;
import cn.alveria.component.push.jpush.JPushClient;
import cn.alveria.component.push.jpush.JPushOldReceiver;
import cn.alveria.component.push.jpush.JPushOldReceiverInjector;
import cn.alveria.component.push.di.JPushClientFactory;
import cn.alveria.component.push.di.PushClientFactory;
import cn.alveria.component.push.di.PushListenerFactory;
import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.api.web.AccountApi;
import cn.alveria.data.base.api.web.AppApi;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.remote.api.service.UserApi;
import cn.alveria.data.remote.api.AccountRemoteDataSourceFactory;
import cn.alveria.data.remote.api.AppRemoteDataSourceFactory;
import cn.alveria.data.remote.api.ChatRemoteDataSourceFactory;
import cn.alveria.data.remote.api.CouponRemoteDataSourceFactory;
import cn.alveria.data.remote.api.GuangRemoteDataSourceFactory;
import cn.alveria.data.remote.api.PostRemoteDataSourceFactory;
import cn.alveria.data.remote.api.ShopRemoteDataSourceFactory;
import cn.alveria.data.remote.api.UserRemoteDataSourceFactory;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.service.AccountService;
import cn.alveria.data.remote.api.service.AppService;
import cn.alveria.data.remote.api.service.CommonService;
import cn.alveria.data.remote.api.service.PostService;
import cn.alveria.data.remote.api.service.UserService;
import cn.alveria.data.repository.account.AccountRepository;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.prefs.AccountPrefsSource;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.guangguang.cache.GuangCacheFactory;
import cn.alveria.data.repository.guangguang.remote.GuangRemoteFactory;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.post.PostRepositoryFactory;
import cn.alveria.data.repository.photos.PhotoInteractionsImpl;
import cn.alveria.data.repository.photos.PhotoInteractionsImplFactory;
import cn.alveria.data.repository.photos.PhotosRepositoryImpl;
import cn.alveria.data.repository.photos.PhotosRepositoryImplFactory;
import cn.alveria.data.repository.post.photos.PostDetailRepositoryImpl;
import cn.alveria.data.repository.post.photos.PostDetailRepositoryImplFactory;
import cn.alveria.data.repository.photos.PostListRepositoryImpl;
import cn.alveria.data.repository.photos.PostListRepositoryImplFactory;
import cn.alveria.data.repository.photos.ShopPhotosPagingRepositoryImplFactory;
import cn.alveria.data.repository.photos.ShopPhotosRepositoryImpl;
import cn.alveria.data.repository.photos.ShopPhotosRepositoryImplFactory;
import cn.alveria.data.repository.photos.SiteUgcRepositoryImpl;
import cn.alveria.data.repository.photos.SiteUgcRepositoryImplFactory;
import cn.alveria.data.repository.photos.TopicPostsPageRepositoryImpl;
import cn.alveria.data.repository.post.photos.TopicPostsPageRepositoryImplFactory;
import cn.alveria.data.repository.photos.TopicPostsRepositoryImpl;
import cn.alveria.data.repository.photos.TopicPostsRepositoryImplFactory;
import cn.alveria.data.repository.session.SessionRepository;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.data.repository.shop.ShopRepositoryFactory;
import cn.alveria.data.repository.shop.source.ShopActionRepository;
import cn.alveria.data.repository.shop.source.ShopActionRepositoryFactory;
import cn.alveria.data.repository.shop.ShopBasicRepository;
import cn.alveria.data.repository.shop.ShopBasicRepositoryFactory;
import cn.alveria.data.repository.shop.ShopCheckinRepository;
import cn.alveria.data.repository.shop.ShopCheckinRepositoryFactory;
import cn.alveria.data.repository.shop.source.ShopDetailRepository;
import cn.alveria.data.repository.shop.source.ShopDetailRepositoryFactory;
import cn.alveria.data.repository.shop.UserFollowRepository;
import cn.alveria.data.repository.shop.UserFollowRepositoryFactory;
import cn.alveria.data.repository.user.UserRepositoryFactory;
import cn.alveria.data.repository.user.source.RelationRepositoryFactory;
import cn.alveria.data.repository.user.source.UserProfileRepositoryFactory;
import cn.alveria.data.store.DataStore;
import cn.alveria.di.JPushReceiverInjectorBindings;
import cn.alveria.di.ProvideAccountHelperFactory;
import cn.alveria.di.ProvideAccountPrefsSourceFactory;
import cn.alveria.di.ProvideAccountRepositoryFactory;
import cn.alveria.di.ProvideAccountRepositoryImplFactory;
import cn.alveria.di.ProvideAccountServiceFactory;
import cn.alveria.di.ProvideAnnouncementDaoFactory;
import cn.alveria.di.ProvideAnnouncementRepositoryFactory;
import cn.alveria.di.ProvideAppConfigFactory;
import cn.alveria.di.ProvideAppRepositoryFactory;
import cn.alveria.di.ProvideAppRetrofitFactory;
import cn.alveria.di.ProvideAppServiceFactory;
import cn.alveria.di.ProvideAppStateFactory;
import cn.alveria.di.ProvideApplicationFactory;
import cn.alveria.di.ProvideChatDatabaseFactory;
import cn.alveria.di.ProvideChatManagerFactory;
import cn.alveria.di.ProvideChatMessageRepositoryFactory;
import cn.alveria.di.ProvideChatServiceFactory;
import cn.alveria.di.ProvideChatWebServiceFactory;
import cn.alveria.di.ProvideCommentDaoFactory;
import cn.alveria.di.ProvideCommentRepositoryFactory;
import cn.alveria.di.ProvideCommonServiceFactory;
import cn.alveria.di.ProvideContactRepositoryFactory;
import cn.alveria.di.ProvideContactStoreFactory;
import cn.alveria.di.ProvideContactSyncFactory;
import cn.alveria.di.ProvideConversationDaoFactory;
import cn.alveria.di.ProvideCouponRepositoryFactory;
import cn.alveria.di.ProvideDownloaderFactory;
import cn.alveria.di.ProvideDraftDaoFactory;
import cn.alveria.di.ProvideDraftRepositoryFactory;
import cn.alveria.di.ProvideFollowDaoFactory;
import cn.alveria.di.ProvideFollowRepositoryFactory;
import cn.alveria.di.ProvideForegroundMonitorFactory;
import cn.alveria.di.ProvideForegroundStateFactory;
import cn.alveria.di.ProvideFriendDaoFactory;
import cn.alveria.di.ProvideFriendRepositoryFactory;
import cn.alveria.di.ProvideGreetingDaoFactory;
import cn.alveria.di.ProvideGreetingRepositoryFactory;
import cn.alveria.di.ProvideGroupChatHandlerFactory;
import cn.alveria.di.ProvideGroupDaoFactory;
import cn.alveria.di.ProvideGroupInfoCacheFactory;
import cn.alveria.di.ProvideGroupMemberDaoFactory;
import cn.alveria.di.ProvideGroupMemberRepositoryFactory;
import cn.alveria.di.ProvideGroupMessageDaoFactory;
import cn.alveria.di.ProvideGroupMessageRepositoryFactory;
import cn.alveria.di.ProvideGroupRepositoryFactory;
import cn.alveria.di.ProvideGuangRepositoryFactory;
import cn.alveria.di.ProvideHandlerProxyFactory;
import cn.alveria.di.ProvideImageCompressorFactory;
import cn.alveria.di.ProvideInvitationDaoFactory;
import cn.alveria.di.ProvideInvitationRepositoryFactory;
import cn.alveria.di.ProvideLikeDaoFactory;
import cn.alveria.di.ProvideLikeRepositoryFactory;
import cn.alveria.di.ProvideLoggerFactory;
import cn.alveria.di.ProvideMessageConverterFactory;
import cn.alveria.di.ProvideMessageDispatcherFactory;
import cn.alveria.di.ProvideMessageFilterFactory;
import cn.alveria.di.ProvideMessageParserFactory;
import cn.alveria.di.ProvideNetworkConfigFactory;
import cn.alveria.di.ProvideNetworkMonitorFactory;
import cn.alveria.di.ProvideNetworkStatusFactory;
import cn.alveria.di.ProvideNoticeDaoFactory;
import cn.alveria.di.ProvideNoticeRepositoryFactory;
import cn.alveria.di.ProvideNotifierFactory;
import cn.alveria.di.ProvideOldLocationLoggerFactory;
import cn.alveria.di.ProvidePostServiceFactory;
import cn.alveria.di.ProvidePostStoreFactory;
import cn.alveria.di.ProvidePreferenceStoreFactory;
import cn.alveria.di.ProvidePrivacyManagerFactory;
import cn.alveria.di.ProvidePrivateChatHandlerFactory;
import cn.alveria.di.ProvidePrivateMessageDaoFactory;
import cn.alveria.di.ProvideReceiptDaoFactory;
import cn.alveria.di.ProvideReceiptRepositoryFactory;
import cn.alveria.di.ProvideReminderDaoFactory;
import cn.alveria.di.ProvideReminderRepositoryFactory;
import cn.alveria.di.ProvideSettingsFactory;
import cn.alveria.di.ProvideSharedPreferencesFactory;
import cn.alveria.di.ProvideShopMessageDaoFactory;
import cn.alveria.di.ProvideShopMessageRepositoryFactory;
import cn.alveria.di.ProvideShopStoreFactory;
import cn.alveria.di.ProvideSystemMessageDaoFactory;
import cn.alveria.di.ProvideSystemMessageRepositoryFactory;
import cn.alveria.di.ProvideTaskQueueFactory;
import cn.alveria.di.ProvideTaskRunnerFactory;
import cn.alveria.di.ProvideToastHelperFactory;
import cn.alveria.di.ProvideUpdateManagerFactory;
import cn.alveria.di.ProvideUploadServiceFactory;
import cn.alveria.di.ProvideUploaderFactory;
import cn.alveria.di.ProvideUserCacheHelperFactory;
import cn.alveria.di.ProvideUserPreferencesFactory;
import cn.alveria.di.ProvideUserServiceFactory;
import cn.alveria.di.ProvideUserStoreFactory;
import cn.alveria.di.ProvideWebBridgeFactory;
import cn.alveria.domain.account.AccountManager;
import cn.alveria.domain.account.LoginStateCallback;
import cn.alveria.domain.post.Post;
import cn.alveria.domain.shop.ShopDetail;
import cn.alveria.domain.user.User;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.DfaceApplicationInjector;
import cn.alveria.module.base.PushNotificationHandler;
import cn.alveria.module.base.PushNotificationHandlerFactory;
import cn.alveria.module.im.presenter.GroupChatPresenterImplFactory;
import cn.alveria.module.im.presenter.PrivateChatPresenterImplFactory;
import cn.alveria.util.Notifier;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.log.LogManager;
import cn.alveria.util.log.Logger;
import cn.alveria.util.log.OldLocationLogger;
import cn.alveria.util.state.app.AppState;
import cn.alveria.util.lifecycle.AppForegroundMonitor;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.network.NetworkMonitor;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.upload2.Uploader;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

// Dependency graph of the application: wires the provider fields, injects the members of the
// application and builds the subcomponent that injects the JPush receiver.
public final class DaggerAppComponent implements ApplicationInjector {

  private Provider<Context> contextProvider;

  private Provider<SessionRepository> sessionRepositoryProvider;

  private Provider<AccountManager> accountManagerProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Gson> gsonProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<LoginStateCallback> loginStateCallbackProvider;

  private Provider<ApiCallHandler> apiCallHandlerProvider;

  private ShopRemoteDataSourceFactory shopRemoteDataSourceFactory;

  private Provider<ShopApi> shopApiProvider;

  private Provider<DataStore<User>> userStoreProvider;

  private Provider<UserService> userServiceProvider;

  private UserRemoteDataSourceFactory userRemoteDataSourceFactory;

  private Provider<TopicPostsRepositoryImpl> topicPostsRepositoryProvider;

  private Provider<TopicPostsPageRepositoryImpl> topicPostsPageRepositoryProvider;

  private Provider<PostDetailRepositoryImpl> postDetailRepositoryProvider;

  private Provider<SiteUgcRepositoryImpl> siteUgcRepositoryProvider;

  private Provider<PostRepository> postRepositoryProvider;

  private Provider<Uploader> uploaderProvider;

  private Provider<ImageCompressor> imageCompressorProvider;

  private Provider<Retrofit> appRetrofitProvider;

  private Provider<AppService> appServiceProvider;

  private Provider<CommonService> commonServiceProvider;

  private AppRemoteDataSourceFactory appRemoteDataSourceFactory;

  private Provider<AppApi> appApiProvider;

  private Provider<AppState> appStateProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<NetworkMonitor> networkMonitorProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<OldLocationLogger> oldLocationLoggerProvider;

  private Provider<ToastHelper> toastHelperProvider;

  private Provider<LogManager> logManagerProvider;

  private Provider<Logger> loggerProvider;

  private Provider<JPushClient> jPushClientProvider;

  private Provider<PushClient> pushClientProvider;

  private Provider<Downloader> downloaderProvider;

  private Provider<Notifier> notifierProvider;

  private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  private Provider<ChatService> chatServiceProvider;

  private Provider<UserApi> userApiProvider;

  private Provider<UserFollowRepository> userFollowRepositoryProvider;

  private Provider<AccountService> accountServiceProvider;

  private AccountRemoteDataSourceFactory accountRemoteDataSourceFactory;

  private Provider<AccountApi> accountApiProvider;

  private Provider<AccountPrefsSource> accountPrefsSourceProvider;

  private Provider<Application> applicationProvider;

  private Provider<AppForegroundMonitor> foregroundMonitorProvider;

  private Provider<ForegroundState> foregroundStateProvider;

  private Provider<AccountRepositoryImpl> accountRepositoryImplProvider;

  private Provider<AccountRepository> accountRepositoryProvider;

  private Provider<ShopCheckinRepository> shopCheckinRepositoryProvider;

  private Provider<DataStore<ShopDetail>> shopStoreProvider;

  private Provider<ShopBasicRepository> shopBasicRepositoryProvider;

  private Provider<ShopActionRepository> shopActionRepositoryProvider;

  private Provider<ShopDetailRepository> shopDetailRepositoryProvider;

  private Provider<ShopRepository> shopRepositoryProvider;

  private Provider<PostService> postServiceProvider;

  private PostRemoteDataSourceFactory postRemoteDataSourceFactory;

  private Provider<PostApi> postApiProvider;

  private Provider<DataStore<Post>> postStoreProvider;

  private Provider<PhotosRepositoryImpl> photosRepositoryProvider;

  private Provider<PostListRepositoryImpl> postListRepositoryProvider;

  private Provider<PhotoInteractionsImpl> photoInteractionsProvider;

  private Provider<ShopPhotosRepositoryImpl> shopPhotosRepositoryProvider;

  /**
   * Builds the first part of the graph. The order is fixed: each provider reads fields assigned
   * earlier, so moving a line above the assignment of a provider it passes hands the factory a
   * null Provider, which then fails at the first get().
   */
  @SuppressWarnings("unchecked")
  private void initCore(Builder builder) {

    // DoubleCheck.provider wraps a factory so it is run at most once, and every later get()
    // returns that same instance; this is what makes each binding below a single shared object for
    // the life of the component.
    this.shopApiProvider = DoubleCheck.provider(shopRemoteDataSourceFactory);

    this.userStoreProvider = DoubleCheck.provider(ProvideUserStoreFactory.create());

    this.userServiceProvider = DoubleCheck.provider(ProvideUserServiceFactory.create(retrofitProvider));

    // The raw factory is kept in a field of its own and only then wrapped, so the wrapped provider
    // and any later user of the raw factory depend on the same construction, while get() on the
    // wrapper still yields one shared UserApi.
    this.userRemoteDataSourceFactory = UserRemoteDataSourceFactory.create(userServiceProvider, apiCallHandlerProvider);

    this.userApiProvider = DoubleCheck.provider(userRemoteDataSourceFactory);

    // The follow repository and the user profile and relation repositories further down all take
    // the same userStoreProvider, so they share one DataStore<User> instance.
    this.userFollowRepositoryProvider = DoubleCheck.provider(
        UserFollowRepositoryFactory.create(userStoreProvider, userApiProvider));

    this.accountServiceProvider = DoubleCheck.provider(ProvideAccountServiceFactory.create(retrofitProvider));

    this.accountRemoteDataSourceFactory = AccountRemoteDataSourceFactory.create(accountServiceProvider, apiCallHandlerProvider);

    this.accountApiProvider = DoubleCheck.provider(accountRemoteDataSourceFactory);

    // The account preferences source depends only on the context, so it is built before the
    // repository that reads it.
    this.accountPrefsSourceProvider = DoubleCheck.provider(ProvideAccountPrefsSourceFactory.create(contextProvider));

    // The application comes from builder.appModule, so the builder must carry that module before
    // initCore runs; the foreground monitor and state below hang off this provider.
    this.applicationProvider = DoubleCheck.provider(ProvideApplicationFactory.create(builder.appModule));

    this.foregroundMonitorProvider = DoubleCheck.provider(ProvideForegroundMonitorFactory.create(applicationProvider));

    this.foregroundStateProvider = DoubleCheck.provider(ProvideForegroundStateFactory.create(foregroundMonitorProvider));

    // The account repository implementation needs the session, the remote account API, the
    // preferences source and the foreground state, so all four must already be assigned here.
    this.accountRepositoryImplProvider = DoubleCheck.provider(
        ProvideAccountRepositoryImplFactory.create(sessionRepositoryProvider, accountApiProvider, accountPrefsSourceProvider, foregroundStateProvider));

    // The interface-typed repository is derived from the implementation provider, and both are
    // scoped, so code holding either type sees the same underlying state.
    this.accountRepositoryProvider = DoubleCheck.provider(ProvideAccountRepositoryFactory.create(accountRepositoryImplProvider));

    // Every shop repository from here on reads accountRepositoryProvider, so the account wiring
    // above must stay ahead of this block.
    this.shopCheckinRepositoryProvider = DoubleCheck.provider(ShopCheckinRepositoryFactory.create(userStoreProvider, shopApiProvider, accountRepositoryProvider));

    this.shopStoreProvider = DoubleCheck.provider(ProvideShopStoreFactory.create());

    this.shopBasicRepositoryProvider = DoubleCheck.provider(ShopBasicRepositoryFactory.create(shopStoreProvider, shopApiProvider));

    this.shopActionRepositoryProvider = DoubleCheck.provider(ShopActionRepositoryFactory.create(shopApiProvider, accountRepositoryProvider));

    this.shopDetailRepositoryProvider = DoubleCheck.provider(ShopDetailRepositoryFactory.create(shopStoreProvider, shopApiProvider, accountRepositoryProvider));

    // The raw (Provider) casts hand the typed repository providers to a factory that declares a
    // wider element type; Java generics are invariant, so the casts are what allow the call to
    // compile, and the class-level @SuppressWarnings("unchecked") covers the resulting warnings.
    this.shopRepositoryProvider = DoubleCheck.provider(ShopRepositoryFactory.create(shopApiProvider, (Provider) userFollowRepositoryProvider, (Provider) shopCheckinRepositoryProvider,
        (Provider) shopBasicRepositoryProvider, (Provider) shopActionRepositoryProvider, (Provider) shopDetailRepositoryProvider));

    this.postServiceProvider = DoubleCheck.provider(ProvidePostServiceFactory.create(retrofitProvider));

    this.postRemoteDataSourceFactory = PostRemoteDataSourceFactory.create(postServiceProvider, apiCallHandlerProvider);

    this.postApiProvider = DoubleCheck.provider(postRemoteDataSourceFactory);

    // One shared DataStore<Post> is passed to every post-related repository below, so a post
    // updated through one of them is seen through the same store object by the others.
    this.postStoreProvider = DoubleCheck.provider(ProvidePostStoreFactory.create());

    this.photosRepositoryProvider = DoubleCheck.provider(
        PhotosRepositoryImplFactory.create(postStoreProvider, postApiProvider, accountRepositoryProvider));

    this.postListRepositoryProvider = DoubleCheck.provider(
        PostListRepositoryImplFactory.create(postStoreProvider, postApiProvider, accountRepositoryProvider));

    this.photoInteractionsProvider = DoubleCheck.provider(
        PhotoInteractionsImplFactory.create(postStoreProvider, postApiProvider, accountRepositoryProvider));

    this.shopPhotosRepositoryProvider = DoubleCheck.provider(
        ShopPhotosRepositoryImplFactory.create(postStoreProvider, shopApiProvider, accountRepositoryProvider));

    // The shop photo repositories read posts from the shared post store but fetch through
    // shopApiProvider rather than postApiProvider.
    this.shopPhotosPagingRepositoryProvider = DoubleCheck.provider(ShopPhotosPagingRepositoryImplFactory.create(postStoreProvider, shopApiProvider, accountRepositoryProvider));

    this.topicPostsRepositoryProvider = DoubleCheck.provider(
        TopicPostsRepositoryImplFactory.create(postStoreProvider, postApiProvider, accountRepositoryProvider));

    this.topicPostsPageRepositoryProvider = DoubleCheck.provider(TopicPostsPageRepositoryImplFactory.create(postStoreProvider, postApiProvider, accountRepositoryProvider));

    this.postDetailRepositoryProvider = DoubleCheck.provider(
        PostDetailRepositoryImplFactory.create(postStoreProvider, postApiProvider, accountRepositoryProvider));

    this.siteUgcRepositoryProvider = DoubleCheck.provider(
        SiteUgcRepositoryImplFactory.create(postStoreProvider, postApiProvider, accountRepositoryProvider));

    // The aggregate post repository takes all nine specialised repositories, so it must come after
    // the last of them; the unchecked casts play the same role as for the shop repository.
    this.postRepositoryProvider = DoubleCheck.provider(PostRepositoryFactory.create(postApiProvider, (Provider) photosRepositoryProvider,
        (Provider) postListRepositoryProvider, (Provider) photoInteractionsProvider, (Provider) shopPhotosRepositoryProvider,
        (Provider) shopPhotosPagingRepositoryProvider, (Provider) topicPostsRepositoryProvider, (Provider) topicPostsPageRepositoryProvider,
        (Provider) postDetailRepositoryProvider, (Provider) siteUgcRepositoryProvider));

    this.uploaderProvider = DoubleCheck.provider(ProvideUploaderFactory.create());

    this.imageCompressorProvider = DoubleCheck.provider(ProvideImageCompressorFactory.create(contextProvider));

    // This second Retrofit is built from the shared OkHttp client and Gson; the app service uses
    // it, while the common service just below uses the default retrofitProvider.
    this.appRetrofitProvider = DoubleCheck.provider(ProvideAppRetrofitFactory.create(okHttpClientProvider, gsonProvider));

    this.appServiceProvider = DoubleCheck.provider(ProvideAppServiceFactory.create(appRetrofitProvider));

    this.commonServiceProvider = DoubleCheck.provider(ProvideCommonServiceFactory.create(retrofitProvider));

    // The app remote source combines two services that sit on different Retrofit instances, and
    // every remote source here shares the same ApiCallHandler.
    this.appRemoteDataSourceFactory = AppRemoteDataSourceFactory.create(appServiceProvider, commonServiceProvider,
        apiCallHandlerProvider);

    this.appApiProvider = DoubleCheck.provider(appRemoteDataSourceFactory);

    this.appStateProvider = DoubleCheck.provider(ProvideAppStateFactory.create());

    this.appRepositoryProvider = DoubleCheck.provider(ProvideAppRepositoryFactory.create(appApiProvider, appStateProvider));

    this.networkMonitorProvider = DoubleCheck.provider(ProvideNetworkMonitorFactory.create(contextProvider));

    this.networkStatusProvider = DoubleCheck.provider(ProvideNetworkStatusFactory.create(networkMonitorProvider));

    // The location logger needs the app and account repositories and the network status, so it has
    // to follow all three.
    this.oldLocationLoggerProvider = DoubleCheck.provider(ProvideOldLocationLoggerFactory.create(contextProvider, appRepositoryProvider, accountRepositoryProvider, networkStatusProvider));

    this.toastHelperProvider = DoubleCheck.provider(ProvideToastHelperFactory.create(contextProvider, foregroundStateProvider));

    this.logManagerProvider = DoubleCheck.provider(ProvideLogManagerFactory.create());

    this.loggerProvider = DoubleCheck.provider(ProvideLoggerFactory.create(logManagerProvider));

    // The JPush client is built before the push client and the push notification handler that wrap
    // it; PushListenerFactory in initFeatures also reads this provider.
    this.jPushClientProvider = DoubleCheck.provider(JPushClientFactory.create(contextProvider, accountManagerProvider,
        loggerProvider));

    this.pushClientProvider = DoubleCheck.provider(PushClientFactory.create(jPushClientProvider));

    // The downloader takes the account repository implementation directly instead of the
    // interface-typed provider; both are scoped and resolve to the same instance.
    this.downloaderProvider = DoubleCheck.provider(ProvideDownloaderFactory.create(contextProvider, accountRepositoryImplProvider,
        foregroundStateProvider));

    this.notifierProvider = DoubleCheck.provider(ProvideNotifierFactory.create(contextProvider, logManagerProvider));

    this.pushNotificationHandlerProvider = DoubleCheck.provider(
        PushNotificationHandlerFactory.create(contextProvider, pushClientProvider, downloaderProvider, loggerProvider, notifierProvider));

    // The chat service depends on the login callback, the account manager, the foreground and
    // network state and the log manager, so it is placed after the providers it reads.
    this.chatServiceProvider = DoubleCheck.provider(ProvideChatServiceFactory.create(contextProvider, loginStateCallbackProvider,
        accountManagerProvider, foregroundStateProvider, networkStatusProvider, logManagerProvider));

    // The chat database is keyed off the account manager; every DAO below is opened from this
    // single scoped database.
    this.chatDatabaseProvider = DoubleCheck.provider(ProvideChatDatabaseFactory.create(contextProvider, accountManagerProvider));

    this.messageConverterProvider = DoubleCheck.provider(ProvideMessageConverterFactory.create());

    // Most DAOs take both the database and the shared message converter, so the converter is
    // created first.
    this.groupDaoProvider = DoubleCheck.provider(ProvideGroupDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.chatWebServiceProvider = DoubleCheck.provider(ProvideChatWebServiceFactory.create(retrofitProvider));

    this.chatRemoteDataSourceFactory = ChatRemoteDataSourceFactory.create(chatWebServiceProvider,
        apiCallHandlerProvider);

    this.chatApiProvider = DoubleCheck.provider(chatRemoteDataSourceFactory);

    this.groupInfoCacheProvider = DoubleCheck.provider(ProvideGroupInfoCacheFactory.create(accountManagerProvider));

    this.groupRepositoryProvider = DoubleCheck.provider(ProvideGroupRepositoryFactory.create(accountManagerProvider,
        groupDaoProvider, chatApiProvider, groupInfoCacheProvider, logManagerProvider));

    this.groupMessageDaoProvider = DoubleCheck.provider(ProvideGroupMessageDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    // The conversation DAO is shared by nearly every message repository below; each of them
    // updates conversations through this one instance.
    this.conversationDaoProvider = DoubleCheck.provider(ProvideConversationDaoFactory.create(chatDatabaseProvider));

    this.groupMessageRepositoryProvider = DoubleCheck.provider(ProvideGroupMessageRepositoryFactory.create(accountManagerProvider, groupMessageDaoProvider, conversationDaoProvider, logManagerProvider));

    this.sharedPreferencesProvider = DoubleCheck.provider(ProvideSharedPreferencesFactory.create(contextProvider));

    this.preferenceStoreProvider = DoubleCheck.provider(ProvidePreferenceStoreFactory.create(sharedPreferencesProvider));

    // The upload service needs the chat API, the account repository, the uploader, the image
    // compressor, the network status and the preference store, so all of them must already be
    // assigned.
    this.uploadServiceProvider = DoubleCheck.provider(ProvideUploadServiceFactory.create(chatApiProvider,
        accountRepositoryProvider, uploaderProvider, imageCompressorProvider, networkStatusProvider, preferenceStoreProvider));

    this.groupMemberDaoProvider = DoubleCheck.provider(ProvideGroupMemberDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.groupMemberRepositoryProvider = DoubleCheck.provider(ProvideGroupMemberRepositoryFactory.create(accountManagerProvider, groupMemberDaoProvider));

    // The group chat presenter is scoped here, so the application and the group chat handler below
    // receive the same presenter instance.
    this.groupChatPresenterProvider = DoubleCheck.provider(GroupChatPresenterImplFactory.create(chatServiceProvider, uploadServiceProvider, groupRepositoryProvider, groupMemberRepositoryProvider, chatApiProvider, accountRepositoryProvider, accountManagerProvider));

    // The group chat handler takes the presenter as a raw Provider, so the presenter is asked for
    // only when the handler reads it.
    this.groupChatHandlerProvider = DoubleCheck.provider(ProvideGroupChatHandlerFactory.create(groupRepositoryProvider, groupMessageRepositoryProvider, (Provider) groupChatPresenterProvider));

    this.friendDaoProvider = DoubleCheck.provider(ProvideFriendDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.friendRepositoryProvider = DoubleCheck.provider(ProvideFriendRepositoryFactory.create(accountManagerProvider, friendDaoProvider, conversationDaoProvider, logManagerProvider));

    this.privateMessageDaoProvider = DoubleCheck.provider(ProvidePrivateMessageDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.noticeDaoProvider = DoubleCheck.provider(ProvideNoticeDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.noticeRepositoryProvider = DoubleCheck.provider(ProvideNoticeRepositoryFactory.create(accountManagerProvider, noticeDaoProvider, conversationDaoProvider, logManagerProvider));

    this.receiptDaoProvider = DoubleCheck.provider(ProvideReceiptDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.receiptRepositoryProvider = DoubleCheck.provider(ProvideReceiptRepositoryFactory.create(accountManagerProvider, receiptDaoProvider, conversationDaoProvider, logManagerProvider));

    this.systemMessageDaoProvider = DoubleCheck.provider(ProvideSystemMessageDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.systemMessageRepositoryProvider = DoubleCheck.provider(ProvideSystemMessageRepositoryFactory.create(accountManagerProvider, systemMessageDaoProvider, conversationDaoProvider, logManagerProvider));

    this.commentDaoProvider = DoubleCheck.provider(ProvideCommentDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.commentRepositoryProvider = DoubleCheck.provider(ProvideCommentRepositoryFactory.create(accountManagerProvider, commentDaoProvider, conversationDaoProvider, logManagerProvider));

    this.userPreferencesProvider = DoubleCheck.provider(ProvideUserPreferencesFactory.create(contextProvider));

    // As with the other remote sources, the raw profile factory is kept in a field before being
    // wrapped.
    this.userProfileRepositoryFactory = UserProfileRepositoryFactory.create(userStoreProvider, userApiProvider);

    this.userProfileRepositoryProvider = DoubleCheck.provider(userProfileRepositoryFactory);

    this.relationRepositoryProvider = DoubleCheck.provider(RelationRepositoryFactory.create(userStoreProvider, userApiProvider));

    // The user repository needs the profile and relation repositories, so both are built first;
    // the contact sync and user cache helper later depend on it.
    this.userRepositoryProvider = DoubleCheck.provider(UserRepositoryFactory.create(userApiProvider, userPreferencesProvider, userStoreProvider, userProfileRepositoryProvider, (Provider) relationRepositoryProvider));

    this.likeDaoProvider = DoubleCheck.provider(ProvideLikeDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.likeRepositoryProvider = DoubleCheck.provider(ProvideLikeRepositoryFactory.create(accountManagerProvider, likeDaoProvider, conversationDaoProvider, logManagerProvider));

    // The chat message repository aggregates many repositories, so every one it reads must already
    // exist; moving it up breaks the chain.
    this.chatMessageRepositoryProvider = DoubleCheck.provider(ProvideChatMessageRepositoryFactory.create(accountManagerProvider, privateMessageDaoProvider, noticeRepositoryProvider, receiptRepositoryProvider, systemMessageRepositoryProvider, commentRepositoryProvider, userRepositoryProvider, friendRepositoryProvider, messageConverterProvider, likeRepositoryProvider, userStoreProvider, logManagerProvider));

    this.privateChatPresenterProvider = DoubleCheck.provider(PrivateChatPresenterImplFactory.create(chatServiceProvider, uploadServiceProvider, friendRepositoryProvider, chatMessageRepositoryProvider, chatApiProvider, accountRepositoryProvider, accountManagerProvider));

    this.draftDaoProvider = DoubleCheck.provider(ProvideDraftDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.draftRepositoryProvider = DoubleCheck.provider(ProvideDraftRepositoryFactory.create(accountManagerProvider, draftDaoProvider, conversationDaoProvider, logManagerProvider));

    // The private chat handler reuses the group message and receipt repositories built above, so
    // the two chat paths share that state.
    this.privateChatHandlerProvider = DoubleCheck.provider(ProvidePrivateChatHandlerFactory.create(friendRepositoryProvider, chatMessageRepositoryProvider, (Provider) privateChatPresenterProvider, draftRepositoryProvider, groupMessageRepositoryProvider, receiptRepositoryProvider));

    this.followDaoProvider = DoubleCheck.provider(ProvideFollowDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.followRepositoryProvider = DoubleCheck.provider(ProvideFollowRepositoryFactory.create(accountManagerProvider, followDaoProvider, conversationDaoProvider, logManagerProvider));

    this.messageParserProvider = DoubleCheck.provider(ProvideMessageParserFactory.create());
  }

  /**
   * Second part of the graph. It reads providers assigned in initCore, such as the chat database,
   * the repositories and the log manager, so it must run after initCore.
   */
  @SuppressWarnings("unchecked")
  private void initFeatures(Builder builder) {

    this.messageFilterProvider = DoubleCheck.provider(ProvideMessageFilterFactory.create());

    this.shopMessageDaoProvider = DoubleCheck.provider(ProvideShopMessageDaoFactory.create(chatDatabaseProvider,
        messageConverterProvider));

    this.shopMessageRepositoryProvider = DoubleCheck.provider(ProvideShopMessageRepositoryFactory.create(shopMessageDaoProvider, shopRepositoryProvider));

    // The dispatcher needs every message repository plus the parser and filter; the parser comes
    // from initCore and the filter is created just above.
    this.messageDispatcherProvider = DoubleCheck.provider(ProvideMessageDispatcherFactory.create(chatMessageRepositoryProvider, noticeRepositoryProvider,
        likeRepositoryProvider, systemMessageRepositoryProvider, commentRepositoryProvider,
        followRepositoryProvider, messageParserProvider, messageFilterProvider,
        shopMessageRepositoryProvider));

    // The chat manager ties the chat service to both chat handlers and the dispatcher, so it comes
    // after all of them.
    this.chatManagerProvider = DoubleCheck.provider(ProvideChatManagerFactory.create(chatServiceProvider, groupChatHandlerProvider,
        privateChatHandlerProvider, messageDispatcherProvider));

    this.webBridgeProvider = DoubleCheck.provider(ProvideWebBridgeFactory.create(contextProvider, accountManagerProvider));

    this.privacyManagerProvider = DoubleCheck.provider(ProvidePrivacyManagerFactory.create(contextProvider));

    this.networkConfigProvider = DoubleCheck.provider(ProvideNetworkConfigFactory.create(networkMonitorProvider));

    // The coupon source uses the app and account services created in initCore, each on its own
    // Retrofit instance.
    this.couponRemoteDataSourceFactory = CouponRemoteDataSourceFactory.create(appServiceProvider,
        accountServiceProvider, apiCallHandlerProvider);

    this.couponApiProvider = DoubleCheck.provider(couponRemoteDataSourceFactory);

    this.couponRepositoryProvider = DoubleCheck.provider(ProvideCouponRepositoryFactory.create(couponApiProvider));

    this.invitationDaoProvider = DoubleCheck.provider(ProvideInvitationDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.invitationRepositoryProvider = DoubleCheck.provider(ProvideInvitationRepositoryFactory.create(accountManagerProvider, invitationDaoProvider, conversationDaoProvider, logManagerProvider));

    this.announcementDaoProvider = DoubleCheck.provider(ProvideAnnouncementDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.announcementRepositoryProvider = DoubleCheck.provider(ProvideAnnouncementRepositoryFactory.create(accountManagerProvider, announcementDaoProvider, conversationDaoProvider, logManagerProvider));

    this.reminderDaoProvider = DoubleCheck.provider(ProvideReminderDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.reminderRepositoryProvider = DoubleCheck.provider(ProvideReminderRepositoryFactory.create(accountManagerProvider, reminderDaoProvider, conversationDaoProvider, logManagerProvider));

    this.greetingDaoProvider = DoubleCheck.provider(ProvideGreetingDaoFactory.create(chatDatabaseProvider, messageConverterProvider));

    this.greetingRepositoryProvider = DoubleCheck.provider(ProvideGreetingRepositoryFactory.create(accountManagerProvider, greetingDaoProvider, conversationDaoProvider, logManagerProvider));

    this.settingsProvider = DoubleCheck.provider(ProvideSettingsFactory.create(preferenceStoreProvider));

    this.handlerProxyProvider = DoubleCheck.provider(ProvideHandlerProxyFactory.create());

    this.guangCacheProvider = DoubleCheck.provider(GuangCacheFactory.create(contextProvider));

    // The Guang remote source follows the same pattern as the others: build the raw factory, then
    // wrap it once.
    this.guangRemoteDataSourceFactory = GuangRemoteDataSourceFactory.create(guangServiceProvider,
        apiCallHandlerProvider);

    this.guangApiProvider = DoubleCheck.provider(guangRemoteDataSourceFactory);

    this.guangRemoteProvider = DoubleCheck.provider(GuangRemoteFactory.create(accountRepositoryProvider, guangApiProvider));

    // The Guang repository also reads postRepositoryProvider, which is built in initCore.
    this.guangRepositoryProvider = DoubleCheck.provider(ProvideGuangRepositoryFactory.create(guangCacheProvider, guangRemoteProvider, guangApiProvider, postRepositoryProvider));

    this.appConfigProvider = DoubleCheck.provider(ProvideAppConfigFactory.create(appRepositoryProvider));

    // The task queue and runner use the account repository implementation; the runner also needs
    // the settings created above from the preference store.
    this.taskQueueProvider = DoubleCheck.provider(ProvideTaskQueueFactory.create(accountRepositoryImplProvider,
        uploaderProvider));

    this.taskRunnerProvider = DoubleCheck.provider(ProvideTaskRunnerFactory.create(taskQueueProvider,
        accountRepositoryImplProvider, settingsProvider));

    this.updateManagerProvider = DoubleCheck.provider(ProvideUpdateManagerFactory.create(contextProvider, appRepositoryProvider));

    this.contactStoreProvider = DoubleCheck.provider(ProvideContactStoreFactory.create(contextProvider));

    // Contact sync needs the user repository, so it stays after it; the contact repository
    // combines the store and the sync.
    this.contactSyncProvider = DoubleCheck.provider(ProvideContactSyncFactory.create(contextProvider, accountRepositoryImplProvider, userRepositoryProvider));

    this.contactRepositoryProvider = DoubleCheck.provider(ProvideContactRepositoryFactory.create(accountManagerProvider, contactStoreProvider, contactSyncProvider));

    this.accountHelperProvider = DoubleCheck.provider(ProvideAccountHelperFactory.create(contextProvider, accountManagerProvider));

    this.userCacheHelperProvider = DoubleCheck.provider(ProvideUserCacheHelperFactory.create(contextProvider, userRepositoryProvider));

    // The push listener is built from the same scoped JPush client that the push client wraps, so
    // the listener and the push client work on one client instance.
    this.pushListenerProvider = DoubleCheck.provider(PushListenerFactory.create(jPushClientProvider));
  }

  @Override
  public void inject(DfaceApplication application) {
    injectDfaceApplication(application);
  }

  /**
   * Fills the application's members. Calling get() here creates each scoped object now, and its
   * whole dependency chain with it, so everything injected here exists from the moment the
   * application is injected.
   */
  private DfaceApplication injectDfaceApplication(DfaceApplication instance) {
    // The four dispatching injectors are set first, so the application can inject activities,
    // fragments, services and receivers.
    DfaceApplicationInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    DfaceApplicationInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DfaceApplicationInjector.injectServiceInjector(instance, getDispatchingAndroidInjectorOfService());
    DfaceApplicationInjector.injectReceiverInjector(instance,
            getDispatchingAndroidInjectorOfBroadcastReceiver());
    // Each get() returns the one scoped instance, so the application holds the same objects as
    // every other consumer of the graph.
    DfaceApplicationInjector.injectShopRepository(instance, shopRepositoryProvider.get());
    DfaceApplicationInjector.injectPostRepository(instance, postRepositoryProvider.get());
    DfaceApplicationInjector.injectUploader(instance, uploaderProvider.get());
    DfaceApplicationInjector.injectImageCompressor(instance, imageCompressorProvider.get());
    DfaceApplicationInjector.injectOldLocationLogger(instance, oldLocationLoggerProvider.get());
    DfaceApplicationInjector.injectToastHelper(instance, toastHelperProvider.get());
    // The account repository member gets the implementation instance, which is the same object the
    // interface-typed provider wraps.
    DfaceApplicationInjector.injectAccountRepository(instance, accountRepositoryImplProvider.get());
    DfaceApplicationInjector.injectSessionRepository(instance, sessionRepositoryProvider.get());
    DfaceApplicationInjector.injectPushClient(instance, pushClientProvider.get());
    DfaceApplicationInjector.injectPushNotificationHandler(instance, pushNotificationHandlerProvider.get());
    DfaceApplicationInjector.injectDiscoveryApi(instance, discoveryApiProvider.get());
    DfaceApplicationInjector.injectChatManager(instance,
            chatManagerProvider.get());
    DfaceApplicationInjector.injectGroupChatPresenter(instance, groupChatPresenterProvider.get());
    DfaceApplicationInjector.injectPrivateChatPresenter(instance, privateChatPresenterProvider.get());
    DfaceApplicationInjector.injectLogManager(instance, logManagerProvider.get());
    DfaceApplicationInjector.injectWebBridge(instance, webBridgeProvider.get());
    return instance;
  }

  /**
   * Subcomponent that injects the JPush receiver from the parent component's scoped providers; it
   * keeps no state of its own.
   */
  private final class ReceiverSubcomponentImpl
          implements JPushReceiverInjectorBindings.JPushOldReceiverSubcomponent {
    private ReceiverSubcomponentImpl(JPushReceiverSubcomponentBuilder builder) {
    }

    @Override
    public void inject(JPushOldReceiver jPushReceiver) {
      injectJPushOldReceiver(jPushReceiver);
    }

    /**
     * The listener and logger come from the parent component, so each receiver gets the
     * application-wide instances and not fresh ones.
     */
    private JPushOldReceiver injectJPushOldReceiver(JPushOldReceiver instance) {
      JPushOldReceiverInjector.injectListener(instance, DaggerAppComponent.this.pushListenerProvider.get());
      JPushOldReceiverInjector.injectLogger(instance, DaggerAppComponent.this.loggerProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the receiver subcomponent; build() fails unless a receiver has been seeded first.
   */
  private final class JPushReceiverSubcomponentBuilder
          extends JPushReceiverInjectorBindings.JPushOldReceiverSubcomponent.Builder {
    private JPushOldReceiver jPushReceiverInstance;

    @Override
    public JPushReceiverInjectorBindings.JPushOldReceiverSubcomponent build() {
      // Without a seeded receiver the subcomponent cannot be built, so this throws
      // IllegalStateException instead of returning a partly set up component.
      if (jPushReceiverInstance != null) {
        return new ReceiverSubcomponentImpl(this);
      }
      throw new IllegalStateException(JPushOldReceiver.class.getCanonicalName() + " must be set");
    }

    @Override
    public void seedInstance(JPushOldReceiver jPushReceiver) {
      // A null receiver is rejected here and never stored.
      this.jPushReceiverInstance = Preconditions.checkNotNull(jPushReceiver);
    }
  }
}
