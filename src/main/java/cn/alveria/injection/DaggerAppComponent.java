package cn.alveria.injection;

import android.app.Application;
import android.content.Context;
import cn.alveria.component.push.jpush.JPushOldReceiver;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.AppContextHolder;
import cn.alveria.di.JPushReceiverInjectorBindings;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.im.presenter.uploader.UploadService;
import cn.alveria.util.log.OldLocationLogger;
import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;

// Dagger-generated application component. The provider fields are filled in by
// initProviders, initCore and initFeatures.
public final class DaggerAppComponent implements ApplicationInjector {

  /**
   * Builds the subcomponent that injects one JPushOldReceiver. The receiver must be seeded before
   * build(), because the subcomponent implementation reads it from this builder.
   */
  private final class JPushReceiverSubcomponentBuilder extends JPushReceiverInjectorBindings.Subcomponent.Builder {
    private JPushOldReceiver jPushReceiverInstance;

    /**
     * Checks for a seeded receiver on every call. A builder that was never seeded fails here with
     * an IllegalStateException, not with a NullPointerException during injection.
     */
    @Override
    public JPushReceiverInjectorBindings.Subcomponent build() {
      if (jPushReceiverInstance == null) {
        throw new IllegalStateException(JPushOldReceiver.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself, so the receiver seeded at build() time is the one the
      // subcomponent sees. Seeding again before build() replaces the earlier instance.
      return new ReceiverSubcomponentImpl(this);
    }

    /**
     * A null receiver is rejected here through checkNotNull, so the null test in build() only
     * covers the case where seedInstance was never called.
     */
    @Override
    public void seedInstance(JPushOldReceiver instance) {
      this.jPushReceiverInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same pattern as the receiver builder, for AlbumActivity. Its base type is
   * AlbumComponentBuilder rather than a plain Builder, so albumActivityInjector is declared with
   * that type.
   */
  private final class AlbumActivitySubcomponentBuilder extends AlbumActivityInjection.Subcomponent.AlbumComponentBuilder {
    private AlbumActivity instance;

    @Override
    public AlbumActivityInjection.Subcomponent build() {
      // Guards against build() running before seedInstance. The error message names AlbumActivity
      // through getCanonicalName.
      if (instance == null) {
        throw new IllegalStateException(AlbumActivity.class.getCanonicalName() + " must be set");
      }
      // The subcomponent keeps this builder and reads the seeded activity from it.
      return new AlbumActivitySubcomponentImpl(this);
    }

    /**
     * The parameter shadows the field of the same name, so the assignment needs this.instance.
     * Without the this qualifier the parameter would be assigned to itself and the field would
     * stay null.
     */
    @Override
    public void seedInstance(AlbumActivity instance) {
      this.instance = Preconditions.checkNotNull(instance);
    }
  }

  public static final class ActivityComponentBuilder {
    private AppContextHolder appModule;

    /**
     * Private so instances come only from DaggerAppComponent.builder().
     */
    private ActivityComponentBuilder() {
    }

    /**
     * Refuses to build without a module, so every DaggerAppComponent holds a non-null
     * AppContextHolder. A forgotten module() call fails here with an IllegalStateException that
     * names the class, instead of failing later inside a provider.
     */
    public ApplicationInjector build() {
      if (appModule == null) {
        throw new IllegalStateException(AppContextHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, so the null check in build() only
     * catches the case where module() was never called. Calling it again replaces the earlier
     * module, and it returns this so calls can be chained.
     */
    public ActivityComponentBuilder module(AppContextHolder appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Per-screen subcomponent builder providers start here. Each one is assigned once during
   * construction and supplies a new builder for each injection of that screen. None of them hold
   * activity state.
   */
  private Provider<cn.alveria.di.FeedActivityModule.Subcomponent.Builder> feedActivityInjector;

  private Provider<cn.alveria.di.FindFriendsActivityModule.Subcomponent.Builder> findFriendsActivityInjector;

  private Provider<cn.alveria.di.MyQRCodeActivityModule.Subcomponent.Builder> myQRCodeActivityInjector;

  private Provider<cn.alveria.di.P2PChatActivityModule.Subcomponent.Builder> p2PChatActivityInjector;

  private Provider<cn.alveria.di.ReportActivityInjection.Subcomponent.Builder> reportActivityInjector;

  private Provider<cn.alveria.di.SelectChatFriendsActivityInjection.Subcomponent.Builder> selectChatFriendsActivityInjector;

  private Provider<cn.alveria.di.SelectFriendActivityInjection.Subcomponent.Builder> selectFriendActivityInjector;

  private Provider<cn.alveria.di.SetNotificationActivityInjection.Subcomponent.Builder> setNotificationActivityInjector;

  private Provider<cn.alveria.di.SettingsActivityInjection.Subcomponent.Builder> settingsActivityInjector;

  private Provider<cn.alveria.di.SystemMessagesActivityInjection.Subcomponent.Builder> systemMessagesActivityInjector;

  private Provider<cn.alveria.di.UserHomePageActivityInjection.Subcomponent.Builder> userHomePageActivityInjector;

  private Provider<cn.alveria.di.UserInfoEditActivityInjection.Subcomponent.Builder> userInfoEditActivityInjector;

  private Provider<cn.alveria.di.VisitorListActivityInjection.Subcomponent.Builder> visitorListActivityInjector;

  private Provider<cn.alveria.di.SelfHomePageActivityInjection.Subcomponent.Builder> selfHomePageActivityInjector;

  private Provider<cn.alveria.di.GuangHotShopsActivityModule.Subcomponent.Builder> guangHotShopsActivityInjector;

  private Provider<cn.alveria.di.MainActivityModule.Subcomponent.Builder> mainActivityInjector;

  private Provider<cn.alveria.di.TopicDetailActivityInjection.Subcomponent.Builder> topicDetailActivityInjector;

  private Provider<cn.alveria.di.PraiseUserListActivityInjection.Subcomponent.Builder> praiseUserListActivityInjector;

  private Provider<cn.alveria.di.GuangHotTopicActivityModule.Subcomponent.Builder> guangHotTopicActivityInjector;

  private Provider<cn.alveria.di.RecommendTopicListActivityInjection.Subcomponent.Builder> recommendTopicListActivityInjector;

  private Provider<cn.alveria.di.ThirdPartyBindActivityInjection.Subcomponent.Builder> thirdPartyBindActivityInjector;

  private Provider<cn.alveria.di.SetPrivacyActivityInjection.Subcomponent.Builder> setPrivacyActivityInjector;

  private Provider<cn.alveria.di.PhoneBindActivityModule.Subcomponent.Builder> phoneBindActivityInjector;

  private Provider<cn.alveria.di.BlackListActivityModule.Subcomponent.Builder> blackListActivityInjector;

  private Provider<cn.alveria.di.CouponOperatorNumActivityModule.Subcomponent.Builder> couponOperatorNumActivityInjector;

  private Provider<cn.alveria.di.PhoneChangedActivityModule.Subcomponent.Builder> phoneChangedActivityInjector;

  private Provider<cn.alveria.di.CaptureActivityModule.Subcomponent.Builder> captureActivityInjector;

  private Provider<cn.alveria.di.VideoPlayerActivityInjection.Subcomponent.Builder> videoPlayerActivityInjector;

  private Provider<cn.alveria.di.SiteMapActivityInjection.Subcomponent.Builder> siteMapActivityInjector;

  private Provider<cn.alveria.di.AuditNoticeActivityInjection.Subcomponent.Builder> auditNoticeActivityInjector;

  private Provider<cn.alveria.di.PhoneChangeBindActivityModule.Subcomponent.Builder> phoneChangeBindActivityInjector;

  private Provider<cn.alveria.di.LoginActivityModule.Subcomponent.Builder> loginActivityInjector;

  private Provider<cn.alveria.di.ContactsActivityModule.Subcomponent.Builder> contactsActivityInjector;

  private Provider<cn.alveria.di.BootActivityModule.Subcomponent.Builder> bootActivityInjector;

  private Provider<cn.alveria.di.CommentMessageActivityModule.Subcomponent.Builder> commentMessageActivityInjector;

  private Provider<cn.alveria.di.CreateSiteActivityModule.Subcomponent.Builder> createSiteActivityInjector;

  private Provider<cn.alveria.di.IssuePostActivityModule.Subcomponent.Builder> issuePostActivityInjector;

  private Provider<cn.alveria.di.LianAssistantActivityModule.Subcomponent.Builder> lianAssistantActivityInjector;

  private Provider<cn.alveria.di.MyCollectionActivityModule.Subcomponent.Builder> myCollectionActivityInjector;

  private Provider<cn.alveria.di.MyOrderActivityModule.Subcomponent.Builder> myOrderActivityInjector;

  private Provider<cn.alveria.di.MoreTopicActivityModule.Subcomponent.Builder> moreTopicActivityInjector;

  private Provider<cn.alveria.di.ShopAssistantActivityModule.Subcomponent.Builder> shopAssistantActivityInjector;

  private Provider<cn.alveria.di.GroupChatActivityModule.Subcomponent.Builder> groupChatActivityInjector;

  private Provider<cn.alveria.di.ImagePreviewActivityModule.Subcomponent.Builder> imagePreviewActivityInjector;

  private Provider<cn.alveria.di.PostsByFriendsActivityModule.Subcomponent.Builder> postsByFriendsActivityInjector;

  private Provider<cn.alveria.di.MineNoticesActivityModule.Subcomponent.Builder> mineNoticesActivityInjector;

  private Provider<cn.alveria.di.RecommendSitesActivityModule.Subcomponent.Builder> recommendSitesActivityInjector;

  private Provider<cn.alveria.di.FeedDetailActivityModule.Subcomponent.Builder> feedDetailActivityInjector;

  private Provider<cn.alveria.di.DailyReportActivityModule.Subcomponent.Builder> dailyReportActivityInjector;

  private Provider<cn.alveria.di.HotShopsActivityModule.Subcomponent.Builder> hotShopsActivityInjector;

  private Provider<cn.alveria.di.BoxShopsActivityModule.Subcomponent.Builder> boxShopsActivityInjector;

  private Provider<cn.alveria.di.LianMainActivityModule.Subcomponent.Builder> lianMainActivityInjector;

  private Provider<cn.alveria.di.LianPermissionsActivityModule.Subcomponent.Builder> lianPermissionsActivityInjector;

  private Provider<cn.alveria.di.LianAuthVideoActivityModule.Subcomponent.Builder> lianAuthVideoActivityInjector;

  private Provider<cn.alveria.di.LianAuthVideoPlayActivityModule.Subcomponent.Builder> lianAuthVideoPlayActivityInjector;

  /**
   * Uses the AlbumComponentBuilder type to match AlbumActivitySubcomponentBuilder above.
   */
  private Provider<AlbumActivityInjection.Subcomponent.AlbumComponentBuilder> albumActivityInjector;

  private Provider<cn.alveria.di.RecommendSquaresActivityModule.Subcomponent.Builder> recommendSquaresActivityInjector;

  private Provider<cn.alveria.di.TopicListActivityModule.Subcomponent.Builder> topicListActivityInjector;

  private Provider<cn.alveria.di.AddCoverActivityModule.Subcomponent.Builder> addCoverActivityInjector;

  private Provider<cn.alveria.di.AddInfoActivityModule.Subcomponent.Builder> addInfoActivityInjector;

  /**
   * Referenced without a package prefix, so it resolves through this file's package or imports,
   * unlike its neighbours.
   */
  private Provider<AddLocationActivityModule.Subcomponent.Builder> addLocationActivityInjector;

  /**
   * Also referenced without a package prefix.
   */
  private Provider<LianlianInjectorBindings.Subcomponent.Builder> lianlianInjector;

  private Provider<cn.alveria.di.ChatInjectorBindings.Subcomponent.Builder> chatInjector;

  private Provider<cn.alveria.di.SiteMapInjectorBindings.Subcomponent.Builder> siteMapInjector;

  private Provider<cn.alveria.di.ShopInjectorBindings.Subcomponent.Builder> shopInjector;

  private Provider<cn.alveria.di.ShopViewInjectorBindings.Subcomponent.Builder> shopViewInjector;

  private Provider<cn.alveria.di.MineInjectorBindings.Subcomponent.Builder> mineInjector;

  private Provider<cn.alveria.di.GuangguangViewInjectorBindings.Subcomponent.Builder> guangguangViewInjector;

  private Provider<cn.alveria.di.MineViewInjectorBindings.Subcomponent.Builder> mineViewInjector;

  private Provider<cn.alveria.di.LoginViewInjectorBindings.Subcomponent.Builder> loginViewInjector;

  private Provider<cn.alveria.di.MessageViewInjectorBindings.Subcomponent.Builder> messageViewInjector;

  private Provider<cn.alveria.di.FeedInjectorBindings.Subcomponent.Builder> feedInjector;

  private Provider<cn.alveria.di.FeedItemInjectorBindings.Subcomponent.Builder> feedItemInjector;

  private Provider<cn.alveria.di.PostHolderInjectorBindings.Subcomponent.Builder> postHolderInjector;

  private Provider<cn.alveria.di.PostListInjectorBindings.Subcomponent.Builder> postListInjector;

  private Provider<cn.alveria.di.PostListItemInjectorBindings.Subcomponent.Builder> postListItemInjector;

  private Provider<cn.alveria.di.PostViewInjectorBindings.Subcomponent.Builder> postViewInjector;

  private Provider<cn.alveria.di.ShopUsersInjectorBindings.Subcomponent.Builder> shopUsersInjector;

  private Provider<cn.alveria.di.PostViewKInjectorBindings.Subcomponent.Builder> postViewKInjector;

  private Provider<cn.alveria.di.PostChildInjectorBindings.Subcomponent.Builder> postChildInjector;

  private Provider<cn.alveria.di.PostAdapterInjectorBindings.Subcomponent.Builder> postAdapterInjector;

  private Provider<cn.alveria.di.UserAdapterInjectorBindings.Subcomponent.Builder> userAdapterInjector;

  private Provider<cn.alveria.di.ShopAdapterInjectorBindings.Subcomponent.Builder> shopAdapterInjector;

  /**
   * Provides the JPushReceiverSubcomponentBuilder defined above, used to inject JPushOldReceiver
   * instances.
   */
  private Provider<JPushReceiverInjectorBindings.Subcomponent.Builder> jPushReceiverInjector;

  /**
   * Application-level bindings start here. They are expected to be assigned from the
   * AppContextHolder module during initialization.
   */
  private Provider<Context> context;

  private Provider<cn.alveria.data.repository.session.SessionRepositoryImpl> sessionRepositoryProvider;

  private Provider<cn.alveria.domain.account.AccountRepository> accountRepositoryProvider;

  private Provider<cn.alveria.data.remote.api.request.DeviceInfoProvider> deviceInfoProvider;

  private Provider<cn.alveria.data.remote.api.request.SignatureInterceptor> signatureInterceptorProvider;

  /**
   * Two separate interceptor lists with the same type. They are told apart only by field, so when
   * they are wired into okHttpClientProvider, make sure they do not get swapped.
   */
  private Provider<List<okhttp3.Interceptor>> httpInterceptorsProvider;

  private Provider<List<okhttp3.Interceptor>> networkInterceptorsProvider;

  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;

  private Provider<com.google.gson.Gson> gsonProvider;

  /**
   * Three providers share the type i.n: restAdapterProvider, serviceRestAdapterProvider and
   * appRestAdapterProvider. Each service or API provider must be built from the intended one,
   * because the type system will not catch a mix-up.
   */
  private Provider<i.n> restAdapterProvider;

  private Provider<cn.alveria.data.remote.api.service.ShopApi> shopApiProvider;

  private Provider<i.n> serviceRestAdapterProvider;

  private Provider<cn.alveria.data.remote.api.service.ShopService> shopServiceProvider;

  private Provider<cn.alveria.domain.account.LoginStateCallback> loginStateCallbackProvider;

  private Provider<cn.alveria.data.remote.api.request.ApiCallHandler> apiCallHandlerProvider;

  /**
   * The web API factories are stored as plain fields, not Providers. They are created once per
   * component and reused by the matching web API provider.
   */
  private cn.alveria.data.remote.api.ShopWebApiFactory shopWebApiFactory;

  private Provider<cn.alveria.data.base.api.web.ShopWebApi> shopWebApiProvider;

  /**
   * A topic store. It shares the generic DataStore type with the shop detail and post stores and
   * differs from them only in its type argument.
   */
  private Provider<cn.alveria.data.store.DataStore<cn.alveria.model.topic.Topic>> topicStoreProvider;

  private Provider<cn.alveria.data.remote.api.service.UserService> userServiceProvider;

  private cn.alveria.data.remote.api.UserWebApiFactory userWebApiFactory;

  private Provider<cn.alveria.data.base.api.web.UserWebApi> userWebApiProvider;

  private Provider<cn.alveria.data.repository.shop.impl.ShopCacheSource> shopCacheSourceProvider;

  private Provider<cn.alveria.data.remote.api.service.AccountService> accountServiceProvider;

  private cn.alveria.data.remote.api.AccountWebApiFactory accountWebApiFactory;

  private Provider<cn.alveria.data.base.api.web.AccountWebApi> accountWebApiProvider;

  private Provider<cn.alveria.data.repository.account.prefs.AccountPrefsSource> accountPrefsSourceProvider;

  private Provider<Application> applicationProvider;

  private Provider<cn.alveria.util.lifecycle.AppForegroundMonitor> appForegroundMonitorProvider;

  private Provider<cn.alveria.util.lifecycle.ForegroundState> foregroundStateProvider;

  /**
   * The concrete AccountRepositoryImpl and the accountRepositoryProvider interface binding are
   * separate fields. Both need to resolve to the intended implementation so that the repository is
   * not split.
   */
  private Provider<cn.alveria.data.repository.account.AccountRepositoryImpl> accountRepositoryImplProvider;

  private Provider<cn.alveria.data.repository.account.AccountDataSource> accountDataSourceProvider;

  private Provider<cn.alveria.data.repository.shop.ShopCheckinRepositoryImpl> shopCheckinRepositoryProvider;

  private Provider<cn.alveria.data.store.DataStore<cn.alveria.domain.shop.ShopDetail>> shopDetailStoreProvider;

  private Provider<cn.alveria.data.repository.shop.ShopBasicRepositoryImpl> shopBasicRepositoryProvider;

  private Provider<cn.alveria.data.repository.shop.ShopActionApiImpl> shopActionApiProvider;

  /**
   * ShopRepositoryImpl and the ShopRepository binding are kept in separate fields, like the
   * account repository.
   */
  private Provider<cn.alveria.data.repository.shop.ShopRepositoryImpl> shopRepositoryImplProvider;

  private Provider<cn.alveria.data.repository.shop.ShopRepository> shopRepositoryProvider;

  private Provider<cn.alveria.data.remote.api.service.PostService> postServiceProvider;

  private cn.alveria.data.remote.api.PostWebApiFactory postWebApiFactory;

  private Provider<cn.alveria.data.base.api.web.PostWebApi> postWebApiProvider;

  private Provider<cn.alveria.data.store.DataStore<cn.alveria.domain.post.Post>> postStoreProvider;

  private Provider<cn.alveria.data.repository.photos.PhotosRepositoryImpl> photosRepositoryProvider;

  private Provider<cn.alveria.data.repository.photos.PostListRepositoryImpl> postListRepositoryProvider;

  private Provider<cn.alveria.data.repository.photos.PhotoInteractionsImpl> photoInteractionsProvider;

  private Provider<cn.alveria.data.repository.photos.ShopPhotosRepositoryImpl> shopPhotosRepositoryProvider;

  private Provider<cn.alveria.data.repository.photos.ShopPhotosPagingRepositoryImpl> shopPhotosPagingRepositoryProvider;

  private Provider<cn.alveria.data.repository.photos.TopicPostsRepositoryImpl> topicPostsRepositoryProvider;

  private Provider<cn.alveria.data.repository.photos.TopicPostsPageRepositoryImpl> topicPostsPageRepositoryProvider;

  /**
   * The concrete PostRepositoryImpl and the PostRepository binding are kept in separate fields,
   * like the account repository.
   */
  private Provider<cn.alveria.data.repository.photos.PostRepositoryImpl> postRepositoryImplProvider;

  private Provider<cn.alveria.data.repository.photos.SiteUgcRepositoryImpl> siteUgcRepositoryProvider;

  private Provider<cn.alveria.data.repository.post.PostRepository> postRepositoryProvider;

  private Provider<cn.alveria.util.image.ImageLoader> imageLoaderProvider;

  private Provider<cn.alveria.util.config.ConfigManager> configManagerProvider;

  private Provider<i.n> appRestAdapterProvider;

  private Provider<cn.alveria.data.remote.api.service.BaseService> baseServiceProvider;

  private Provider<cn.alveria.data.remote.api.service.AppService> appServiceProvider;

  private cn.alveria.data.remote.api.AppWebApiFactory appWebApiFactory;

  private Provider<cn.alveria.data.base.api.web.AppWebApi> appWebApiProvider;

  private Provider<cn.alveria.util.system.network.NetworkStateMonitor> networkStateMonitorProvider;

  private Provider<cn.alveria.data.repository.app.AppRepositoryImpl> appRepositoryImplProvider;

  private Provider<cn.alveria.util.system.location.LocationClient> locationClientProvider;

  private Provider<cn.alveria.util.system.location.LocationTracker> locationTrackerProvider;

  private Provider<OldLocationLogger> oldLocationLoggerProvider;

  private Provider<cn.alveria.util.DeviceIdManager> deviceIdManagerProvider;

  private Provider<cn.alveria.util.log.LogUploader> logUploaderProvider;

  private Provider<cn.alveria.util.log.LogManager> logManagerProvider;

  private Provider<cn.alveria.component.push.jpush.JPushManager> jPushManagerProvider;

  private Provider<cn.alveria.component.push.PushManager> pushManagerProvider;

  private Provider<cn.alveria.util.notification.NotificationHelper> notificationHelperProvider;

  private Provider<cn.alveria.util.Router> routerProvider;

  private Provider<cn.alveria.module.base.ActivityStack> activityStackProvider;

  private Provider<cn.alveria.data.base.api.ApiRegistry> apiRegistryProvider;

  private Provider<cn.alveria.data.base.db.dao.DatabaseHelper> databaseHelperProvider;

  private Provider<cn.alveria.data.repository.chat.util.ChatMessageParser> chatMessageParserProvider;

  /**
   * Many fields have the type MessageHandler and are told apart only by name: text, image, voice,
   * video, location, file, sticker, card, link, system, notice, recall, share, event, command and
   * receipt. When wiring them into processors, match each field name to its processor.
   */
  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> textMessageHandlerProvider;

  private Provider<cn.alveria.data.base.api.ChatService> chatServiceProvider;

  private cn.alveria.data.remote.api.ChatWebApiFactory chatWebApiFactory;

  private Provider<cn.alveria.data.base.api.web.ChatWebApi> chatWebApiProvider;

  private Provider<cn.alveria.data.remote.xmpp.XmppConnectionManager> xmppConnectionManagerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageSender> messageSenderProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> imageMessageHandlerProvider;

  private Provider<cn.alveria.module.im.presenter.MessageDispatcher> messageDispatcherProvider;

  /**
   * MessageProcessor fields are paired with the handler of the same prefix. Keep each pair
   * together when adding a new message kind.
   */
  private Provider<cn.alveria.data.repository.chat.MessageProcessor> imageMessageProcessorProvider;

  private Provider<cn.alveria.util.system.upload.UploadQueue> uploadQueueProvider;

  private Provider<cn.alveria.util.system.upload.UploadManager> uploadManagerProvider;

  /**
   * The upload service depends on uploadQueueProvider and uploadManagerProvider, which are
   * declared just above it.
   */
  private Provider<UploadService> uploadServiceProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> voiceMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageStore> messageStoreProvider;

  private Provider<cn.alveria.module.im.presenter.SendMessagePresenter> sendMessagePresenterProvider;

  private Provider<cn.alveria.module.im.presenter.ChatListPresenter> chatListPresenterProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> videoMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.ConversationRepository> conversationRepositoryProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> locationMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> fileMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> fileMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> stickerMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> stickerMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> cardMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> cardMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> linkMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> linkMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.friend.local.FriendLocalSource> friendLocalSourceProvider;

  private cn.alveria.data.repository.friend.remote.FriendWebApiFactory friendWebApiFactory;

  private Provider<cn.alveria.data.repository.friend.remote.FriendRemoteSource> friendRemoteSourceProvider;

  private Provider<cn.alveria.data.repository.friend.remote.FriendRemoteRepository> friendRemoteRepositoryProvider;

  private Provider<cn.alveria.data.repository.friend.FriendRepository> friendRepositoryProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> systemMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> systemMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.chat.ChatRepository> chatRepositoryProvider;

  private Provider<cn.alveria.module.im.presenter.ConversationPresenter> conversationPresenterProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> noticeMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> noticeMessageProcessorProvider;

  private Provider<cn.alveria.module.im.presenter.GroupChatPresenter> groupChatPresenterProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> recallMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> recallMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.chat.GroupChatRepository> groupChatRepositoryProvider;

  private Provider<cn.alveria.data.repository.chat.SiteChatRepository> siteChatRepositoryProvider;

  private Provider<cn.alveria.data.repository.chat.handler.SiteMessageHandler> siteMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.ChatSyncRepository> chatSyncRepositoryProvider;

  private Provider<cn.alveria.module.im.presenter.SiteChatPresenter> siteChatPresenterProvider;

  private Provider<cn.alveria.module.im.presenter.ChatSettingPresenter> chatSettingPresenterProvider;

  private Provider<cn.alveria.module.web.bridge.JsBridgeHandler> jsBridgeHandlerProvider;

  private Provider<cn.alveria.module.privacy.PrivacyManager> privacyManagerProvider;

  private Provider<cn.alveria.util.system.location.LocationService> locationServiceProvider;

  private cn.alveria.data.remote.api.ConfigWebApiFactory configWebApiFactory;

  private Provider<cn.alveria.data.base.api.web.ConfigWebApi> configWebApiProvider;

  private Provider<cn.alveria.data.repository.config.ConfigRepository> configRepositoryProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> shareMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> shareMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> eventMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> eventMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> commandMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> commandMessageProcessorProvider;

  private Provider<cn.alveria.data.repository.chat.handler.MessageHandler> receiptMessageHandlerProvider;

  private Provider<cn.alveria.data.repository.chat.MessageProcessor> receiptMessageProcessorProvider;

  private Provider<cn.alveria.util.MainHandler> mainHandlerProvider;

  private Provider<HandlerProxy> handlerProxyProvider;

  private Provider<cn.alveria.data.repository.version.local.VersionLocalSource> versionLocalSourceProvider;

  private cn.alveria.data.remote.api.VersionWebApiFactory versionWebApiFactory;

  private Provider<cn.alveria.data.base.api.web.VersionWebApi> versionWebApiProvider;

  private Provider<cn.alveria.data.repository.version.remote.VersionRemoteSource> versionRemoteSourceProvider;

  /**
   * versionRepositoryProvider is declared before appRepositoryProvider, so it exists when the
   * app-level repository is built. appRepositoryImplProvider is a separate concrete binding.
   */
  private Provider<cn.alveria.data.repository.version.VersionRepository> versionRepositoryProvider;

  private Provider<cn.alveria.data.repository.app.AppRepository> appRepositoryProvider;

  private Provider<cn.alveria.util.download.DownloadClient> downloadClientProvider;

  private Provider<cn.alveria.util.download.DownloadManager> downloadManagerProvider;

  private Provider<cn.alveria.module.update.UpdateChecker> updateCheckerProvider;

  private Provider<cn.alveria.data.repository.notice.remote.NoticeRemoteSource> noticeRemoteSourceProvider;

  private Provider<cn.alveria.data.repository.notice.local.NoticeLocalSource> noticeLocalSourceProvider;

  private Provider<cn.alveria.data.repository.notice.NoticeRepository> noticeRepositoryProvider;

  private Provider<cn.alveria.module.im.presenter.ChatNoticePresenter> chatNoticePresenterProvider;

  private Provider<cn.alveria.data.repository.notice.NoticeBadgeManager> noticeBadgeManagerProvider;

  /**
   * This is the last field and the last thing the component wires. It sits next to the notice
   * badge and chat notice providers it is grouped with.
   */
  private Provider<cn.alveria.component.push.jpush.JPushMessageHandler> jPushMessageHandlerProvider;

  /**
   * Runs the three initializers in a fixed order: initProviders, then initCore, then initFeatures.
   * Later groups build on provider fields assigned by earlier groups. Moving a provider into an
   * earlier group, or swapping the calls, can leave a field still null when another provider is
   * built from it. That fails while the component is being constructed, not at first injection.
   */
  private DaggerAppComponent(ActivityComponentBuilder builder) {
    // The builder is passed to every initializer because the AppContextHolder module it carries is
    // the root for the application-level providers. build() has already rejected a missing module,
    // so no initializer needs its own null check for it.
    initProviders(builder);
    initCore(builder);
    initFeatures(builder);
  }

  /**
   * Each call returns a fresh, empty builder. Builders are not shared, and each build() makes a
   * separate component with its own provider graph.
   */
  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }
}
