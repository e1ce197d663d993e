package cn.alveria.injection;

import android.app.Activity;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.ActivityNavigatorFactory;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.AuditNoticeActivityModule;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CaptureActivityModule;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.GroupImageFragmentModule;
import cn.alveria.di.GuangHotShopsActivityModule;
import cn.alveria.di.GuangHotTopicActivityModule;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.LocalStoreFactory;
import cn.alveria.di.MainActivityModule;
import cn.alveria.di.MineFragmentModule;
import cn.alveria.di.PraiseUserListActivityModule;
import cn.alveria.di.RecommendTopicListActivityModule;
import cn.alveria.di.ShopAssistantActivityModule;
import cn.alveria.di.ShopUsersActivityModule;
import cn.alveria.di.ShopUsersCardActivityModule;
import cn.alveria.di.TopicDetailActivityModule;
import cn.alveria.di.UserInfoFragmentModule;
import cn.alveria.di2.GuangHotShopsContextFactory;
import cn.alveria.di2.GuangHotShopsUserFactory;
import cn.alveria.di2.GuangHotTopicContextFactory;
import cn.alveria.di2.MainFactory;
import cn.alveria.di2.PraiseUserListFactory;
import cn.alveria.di2.RecommendTopicListFactory;
import cn.alveria.di2.TopicDetailPresenterFactory;
import cn.alveria.di2.TopicDetailViewFactory;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.album.AlbumActivityBinder;
import cn.alveria.module.base.ActivityMembersInjector;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.guangguang.view.GuangHotShopsActivity;
import cn.alveria.module.guangguang.view.GuangHotTopicActivity;
import cn.alveria.module.guangguang.view.HotShopsActivityInjector;
import cn.alveria.module.guangguang.view.HotTopicActivityInjector;
import cn.alveria.module.guangguang.view.RecommendTopicListActivity;
import cn.alveria.module.guangguang.view.RecommendTopicListInjector;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.module.login.view.MainActivityInjector;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.post.view.PraiseUserListActivity;
import cn.alveria.module.post.view.PraiseUserListActivityMembersInjector;
import cn.alveria.module.post.view.TopicDetailActivity;
import cn.alveria.module.post.view.TopicDetailActivityMembersInjector;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.zxing.CaptureActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/*
 * Dagger component wiring the activity subcomponents and their member injection.
 */
public final class DaggerAppComponent implements ApplicationInjector {
  /**
   * App-wide providers. Each per-activity subcomponent reads them through DaggerAppComponent.this,
   * so they must be set before any subcomponent injects.
   */
  private Provider<AppSessionSource> appCache;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<UserLevelRepository> chatRepository3;

  private Provider<GuangRepositoryImpl> commentRepoProvider;

  private Provider<HandlerProxy> handlerProxy;

  private Provider<NetworkStatus> imageLoader;

  private Provider<AccountRepositoryImpl> accountRepositoryProvider;

  private Provider<AccountRepository> analyticsProvider;

  private Provider<ToastHelper> utilProvider;

  private Provider<NetworkStateListener> contextProvider;

  private Provider<BootActivityModule.BootActivitySubcomponent.Builder> bootActivityBuilderProvider;

  private Provider<LianAssistantActivityModule.LianAssistantActivitySubcomponent.Builder> baseModuleProvider;

  private Provider<ShopAssistantActivityModule.ShopAssistantActivitySubcomponent.Builder> shopAssistantBuilderProvider;

  private Provider<CommentMessageModule.CommentMessageSubcomponent.Builder> commentMessageBuilderProvider;

  private Provider<ShopUsersCardActivityModule.ShopUsersCardActivitySubcomponent.Builder> shopUsersCardBuilderProvider;

  private Provider<ShopUsersActivityModule.ShopUsersActivitySubcomponent.Builder> activityFactory;

  /**
   * Builder for the audit notice subcomponent. seedInstance must run before build, otherwise build
   * throws.
   */
  private final class AuditNoticeComponentBuilder extends AuditNoticeActivityModule.AuditNoticeActivitySubcomponent.Builder {
    private AuditNoticeActivity auditNoticeActivity;

    @Override
    public AuditNoticeActivityModule.AuditNoticeActivitySubcomponent build() {
      // build refuses to create the subcomponent without a seeded activity, so a missing seed
      // fails here and not later inside a factory.
      if (auditNoticeActivity == null) {
        throw new IllegalStateException(AuditNoticeActivity.class.getCanonicalName() + " must be set");
      }
      return new AuditNoticeComponent(this);
    }

    @Override
    public void seedInstance(AuditNoticeActivity auditNoticeActivity) {
      // A null activity is rejected at seeding time by checkNotNull, so the field is only ever
      // null when seedInstance was never called.
      this.auditNoticeActivity = Preconditions.checkNotNull(auditNoticeActivity);
    }
  }

  /**
   * Builder for the capture subcomponent. It follows the same rule as the other builders: seed
   * first, then build, or build throws IllegalStateException.
   */
  private final class CaptureComponentBuilder extends CaptureActivityModule.CaptureActivitySubcomponent.Builder {
    private CaptureActivity captureActivity;

    @Override
    public CaptureActivityModule.CaptureActivitySubcomponent build() {
      if (captureActivity == null) {
        throw new IllegalStateException(CaptureActivity.class.getCanonicalName() + " must be set");
      }
      return new CaptureComponent(this);
    }

    @Override
    public void seedInstance(CaptureActivity captureActivity) {
      this.captureActivity = Preconditions.checkNotNull(captureActivity);
    }
  }

  /**
   * Injects only the image file manager into AlbumActivity. The builder argument is unused because
   * this subcomponent keeps no per-instance providers.
   */
  private final class AlbumActivityInjector implements AlbumActivityInjection.Subcomponent {
    private AlbumActivityInjector(AlbumActivitySubcomponentBuilder builder) {  }

    @Override
    public void inject(AlbumActivity instance) {
      injectAlbumActivity(instance);
    }

    private AlbumActivity injectAlbumActivity(AlbumActivity instance) {
      // The value comes straight from the app component's provider, so this subcomponent holds no
      // state of its own.
      AlbumActivityBinder.setImageFileManager(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      return instance;
    }
  }

  /**
   * Per-activity subcomponent for MainActivity. Each one holds its own memoized receiver, base,
   * Activity and SessionHandler providers, built once in the constructor.
   */
  private final class MainComponentImpl implements MainActivityModule.MainActivitySubcomponent {
    private Provider<MainActivity> mainActivityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<NetworkChangeReceiver> eventBusProvider;

    private Provider<Activity> activityProvider;

    /**
     * initialize runs in the constructor, so every provider is set before inject can be called.
     */
    private MainComponentImpl(MainComponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final MainComponentBuilder builder) {
      // The order of these assignments matters: each DoubleCheck provider is built from the field
      // assigned just before it, so moving a line above the one it reads would pass a null
      // provider into the factory.
      this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      // InstanceFactory wraps the activity passed to seedInstance, so every binding below resolves
      // to that same seeded activity rather than a new one.
      this.mainActivityProvider = InstanceFactory.create(builder.mainActivity);
      // DoubleCheck memoizes, so the base activity, the Activity and the SessionHandler are each
      // created once per subcomponent and shared by every later get() on it.
      this.baseProvider = DoubleCheck.provider(MainFactory.create(mainActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      // The SessionHandler is built from the Activity binding, which comes from the base binding,
      // which comes from the seeded MainActivity. All three must already be assigned here.
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * The ActivityMembersInjector setters fill the fields every screen in this component shares,
     * and MainActivityInjector then fills the MainActivity-only fields. Each get() on a shared
     * provider is called again per setter, so two setters of the same type only receive one
     * instance if that provider memoizes.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setAnalytics(instance, DaggerAppComponent.this.analyticsProvider.get());
      // The network receiver comes from this subcomponent's own memoized provider, so each
      // MainActivity gets its own receiver and it is created on first injection.
      ActivityMembersInjector.setNetworkReceiver(instance, eventBusProvider.get());
      ActivityMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.chatRepository3.get());
      MainActivityInjector.setChatSessionRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      MainActivityInjector.setAppRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      MainActivityInjector.setAnalyticsTracker(instance, DaggerAppComponent.this.updateManagerProvider.get());
      // The account repository is set through both injectors. Both calls read
      // accountRepositoryProvider, so the two fields hold one instance only if that provider is
      // scoped.
      MainActivityInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      MainActivityInjector.setMediaCallback(instance, DaggerAppComponent.this.mediaCallbackProvider.get());
      MainActivityInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      MainActivityInjector.setChatUnreadRepository(instance, DaggerAppComponent.this.singleChatRepositoryProvider.get());
      MainActivityInjector.setChatMessageRepository(instance, DaggerAppComponent.this.messageRepositoryProvider.get());
      MainActivityInjector.setChatHistoryRepository(instance, DaggerAppComponent.this.chatHistoryRepositoryProvider.get());
      return instance;
    }
  }

  private final class MainComponentBuilder extends MainActivityModule.MainActivitySubcomponent.Builder {
    private MainActivity mainActivity;

    /**
     * build throws IllegalStateException when no MainActivity was seeded. Calling seedInstance
     * again before build replaces the earlier activity.
     */
    @Override
    public MainActivityModule.MainActivitySubcomponent build() {
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainComponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity mainActivity) {
      this.mainActivity = Preconditions.checkNotNull(mainActivity);
    }
  }

  /**
   * Builder for UserInfoFragment. The fragment is stored as loginView, and build fails if it was
   * never seeded.
   */
  private final class LoginModuleBuilder extends UserInfoFragmentModule.LoginActivitySubcomponent.Builder {
    private UserInfoFragment loginView;

    @Override
    public UserInfoFragmentModule.LoginActivitySubcomponent build() {
      if (loginView == null) {
        throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new LoginModuleComponentImpl(this);
    }

    @Override
    public void seedInstance(UserInfoFragment instance) {
      this.loginView = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Per-activity subcomponent for GuangHotShopsActivity with the shared base providers plus a
   * memoized UserActions.
   */
  private final class GuangHotShopsComponentImpl implements GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent {
    private Provider<NetworkChangeReceiver> eventBusProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<GuangHotShopsActivity> guangHotShopsActivityProvider;

    private Provider<UserActions> userActionsProvider;

    private GuangHotShopsComponentImpl(GuangHotShopsComponentBuilderImpl builder) {
      initialize(builder);
    }

    /**
     * The chain follows the same order as the main screen: receiver, seeded activity, base,
     * Activity, SessionHandler, with the screen-specific UserActions provider last because it
     * depends on base.
     */
    private void initialize(final GuangHotShopsComponentBuilderImpl builder) {
      this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      this.guangHotShopsActivityProvider = InstanceFactory.create(builder.guangHotShopsActivity);
      this.baseProvider = DoubleCheck.provider(GuangHotShopsContextFactory.create(guangHotShopsActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
      // The UserActions binding takes the memoized base activity and the component-wide
      // handlerProxy, so it must be assigned after baseProvider. It is cached for the lifetime of
      // this subcomponent.
      this.userActionsProvider = DoubleCheck.provider(GuangHotShopsUserFactory.create(baseProvider, DaggerAppComponent.this.handlerProxy));
    }

    @Override
    public void inject(GuangHotShopsActivity arg0) {
      injectGuangHotShopsActivity(arg0);
    }

    /**
     * The shared base fields are set first, then the screen-specific ones. The toaster and the
     * account repository are each set through both injectors.
     */
    private GuangHotShopsActivity injectGuangHotShopsActivity(GuangHotShopsActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setAnalytics(instance, DaggerAppComponent.this.analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, eventBusProvider.get());
      ActivityMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.chatRepository3.get());
      HotShopsActivityInjector.setGuangRepository(instance, DaggerAppComponent.this.commentRepoProvider.get());
      HotShopsActivityInjector.setUserRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      HotShopsActivityInjector.setPostRepository(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      HotShopsActivityInjector.setSourceProvider(instance, DaggerAppComponent.this.accountSourceProvider.get());
      HotShopsActivityInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      HotShopsActivityInjector.setAppSessionSource(instance, DaggerAppComponent.this.appCache.get());
      HotShopsActivityInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      HotShopsActivityInjector.setGroupChatPresenter(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      // The UserActions value comes from this subcomponent rather than the app component, so it is
      // tied to the injected activity instance.
      HotShopsActivityInjector.setUserActions(instance, userActionsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the recommended topic list subcomponent. The activity must be seeded and non-null
   * before build.
   */
  private final class RecommendTopicListComponentBuilder extends RecommendTopicListActivityModule.RecommendTopicListActivitySubcomponent.Builder {
    private RecommendTopicListActivity recommendTopicListActivity;

    @Override
    public RecommendTopicListActivityModule.RecommendTopicListActivitySubcomponent build() {
      if (recommendTopicListActivity == null) {
        throw new IllegalStateException(RecommendTopicListActivity.class.getCanonicalName() + " must be set");
      }
      return new RecommendTopicListComponentImpl(this);
    }

    @Override
    public void seedInstance(RecommendTopicListActivity recommendTopicListActivity) {
      this.recommendTopicListActivity = Preconditions.checkNotNull(recommendTopicListActivity);
    }
  }

  /**
   * Per-activity subcomponent for RecommendTopicListActivity. It has only the shared providers and
   * adds the guang repository and the session source on injection.
   */
  private final class RecommendTopicListComponentImpl implements RecommendTopicListActivityModule.RecommendTopicListActivitySubcomponent {
    private Provider<NetworkChangeReceiver> eventBusProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<RecommendTopicListActivity> recommendTopicListActivityProvider;

    private RecommendTopicListComponentImpl(RecommendTopicListComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Providers are created in dependency order; the seeded activity provider has to exist before
     * RecommendTopicListFactory wraps it.
     */
    private void initialize(final RecommendTopicListComponentBuilder builder) {
      this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      this.recommendTopicListActivityProvider = InstanceFactory.create(builder.recommendTopicListActivity);
      this.baseProvider = DoubleCheck.provider(RecommendTopicListFactory.create(recommendTopicListActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
    }

    @Override
    public void inject(RecommendTopicListActivity arg0) {
      injectRecommendTopicListActivity(arg0);
    }

    private RecommendTopicListActivity injectRecommendTopicListActivity(RecommendTopicListActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setAnalytics(instance, DaggerAppComponent.this.analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, eventBusProvider.get());
      ActivityMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.chatRepository3.get());
      RecommendTopicListInjector.setGuangRepository(instance, DaggerAppComponent.this.commentRepoProvider.get());
      RecommendTopicListInjector.setAppSessionSource(instance, DaggerAppComponent.this.appCache.get());
      return instance;
    }
  }

  /**
   * Per-activity subcomponent for GuangHotTopicActivity, built with the same provider chain as the
   * other screens.
   */
  private final class GuangHotTopicComponentImpl implements GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent {
    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<NetworkChangeReceiver> eventBusProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<GuangHotTopicActivity> guangHotTopicActivityProvider;

    private GuangHotTopicComponentImpl(GuangHotTopicComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Providers are created in dependency order; GuangHotTopicContextFactory needs the seeded
     * activity provider, and the Activity and SessionHandler bindings need base.
     */
    private void initialize(final GuangHotTopicComponentBuilder builder) {
      this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      this.guangHotTopicActivityProvider = InstanceFactory.create(builder.guangHotTopicActivity);
      this.baseProvider = DoubleCheck.provider(GuangHotTopicContextFactory.create(guangHotTopicActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
    }

    @Override
    public void inject(GuangHotTopicActivity arg0) {
      injectGuangHotTopicActivity(arg0);
    }

    private GuangHotTopicActivity injectGuangHotTopicActivity(GuangHotTopicActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setAnalytics(instance, DaggerAppComponent.this.analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, eventBusProvider.get());
      ActivityMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.chatRepository3.get());
      // This screen adds a single extra dependency, the guang repository, after the shared base
      // fields.
      HotTopicActivityInjector.inject(instance, DaggerAppComponent.this.commentRepoProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the hot topic subcomponent. A missing seed makes build throw.
   */
  private final class GuangHotTopicComponentBuilder extends GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.Builder {
    private GuangHotTopicActivity guangHotTopicActivity;

    @Override
    public GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent build() {
      if (guangHotTopicActivity == null) {
        throw new IllegalStateException(GuangHotTopicActivity.class.getCanonicalName() + " must be set");
      }
      return new GuangHotTopicComponentImpl(this);
    }

    @Override
    public void seedInstance(GuangHotTopicActivity guangHotTopicActivity) {
      this.guangHotTopicActivity = Preconditions.checkNotNull(guangHotTopicActivity);
    }
  }

  /**
   * Builder for the topic detail subcomponent. A missing seed makes build throw.
   */
  private final class TopicDetailComponentBuilder extends TopicDetailActivityModule.TopicDetailActivitySubcomponent.Builder {
    private TopicDetailActivity topicDetailActivity;

    @Override
    public TopicDetailActivityModule.TopicDetailActivitySubcomponent build() {
      if (topicDetailActivity == null) {
        throw new IllegalStateException(TopicDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new TopicDetailComponentImpl(this);
    }

    @Override
    public void seedInstance(TopicDetailActivity topicDetailActivity) {
      this.topicDetailActivity = Preconditions.checkNotNull(topicDetailActivity);
    }
  }

  /**
   * Per-activity subcomponent for TopicDetailActivity. It adds a memoized GroupImageActions to the
   * shared provider chain.
   */
  private final class TopicDetailComponentImpl implements TopicDetailActivityModule.TopicDetailActivitySubcomponent {
    private Provider<NetworkChangeReceiver> eventBusProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<TopicDetailActivity> topicDetailActivityProvider;

    private Provider<GroupImageActions> postActionsProvider;

    private TopicDetailComponentImpl(TopicDetailComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same construction order as the other screens: the base binding needs the seeded activity,
     * and the Activity, the SessionHandler and the actions providers all need base.
     */
    private void initialize(final TopicDetailComponentBuilder builder) {
      this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      this.topicDetailActivityProvider = InstanceFactory.create(builder.topicDetailActivity);
      this.baseProvider = DoubleCheck.provider(TopicDetailViewFactory.create(topicDetailActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
      // The GroupImageActions provider takes baseProvider and handlerProxy, so it has to follow
      // the base binding. DoubleCheck keeps one instance for this activity's subcomponent.
      this.postActionsProvider = DoubleCheck.provider(TopicDetailPresenterFactory.create(baseProvider, DaggerAppComponent.this.handlerProxy));
    }

    @Override
    public void inject(TopicDetailActivity arg0) {
      injectTopicDetailActivity(arg0);
    }

    private TopicDetailActivity injectTopicDetailActivity(TopicDetailActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setAnalytics(instance, DaggerAppComponent.this.analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, eventBusProvider.get());
      ActivityMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.chatRepository3.get());
      TopicDetailActivityMembersInjector.setPostRepository(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      TopicDetailActivityMembersInjector.setPrivateChatPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      TopicDetailActivityMembersInjector.setDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      TopicDetailActivityMembersInjector.setImageFileManager(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      TopicDetailActivityMembersInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      // The actions object is the per-activity instance created in initialize, unlike the other
      // TopicDetail fields, which come from the app component.
      TopicDetailActivityMembersInjector.setGroupImageActions(instance, postActionsProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the praise user list subcomponent. A missing seed makes build throw.
   */
  private final class PraiseUserListComponentBuilder extends PraiseUserListActivityModule.PraiseUserListActivitySubcomponent.Builder {
    private PraiseUserListActivity praiseUserListActivity;

    @Override
    public PraiseUserListActivityModule.PraiseUserListActivitySubcomponent build() {
      if (praiseUserListActivity == null) {
        throw new IllegalStateException(PraiseUserListActivity.class.getCanonicalName() + " must be set");
      }
      return new PraiseUserListComponentImpl(this);
    }

    @Override
    public void seedInstance(PraiseUserListActivity praiseUserListActivity) {
      this.praiseUserListActivity = Preconditions.checkNotNull(praiseUserListActivity);
    }
  }

  /**
   * Per-activity subcomponent for PraiseUserListActivity. It injects the shared fields plus the
   * post repository and a source provider.
   */
  private final class PraiseUserListComponentImpl implements PraiseUserListActivityModule.PraiseUserListActivitySubcomponent {
    private Provider<NetworkChangeReceiver> eventBusProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<PraiseUserListActivity> praiseUserListActivityProvider;

    private PraiseUserListComponentImpl(PraiseUserListComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Providers are created in dependency order; PraiseUserListFactory needs the seeded activity
     * provider, and the Activity and SessionHandler bindings need base.
     */
    private void initialize(final PraiseUserListComponentBuilder builder) {
      this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      this.praiseUserListActivityProvider = InstanceFactory.create(builder.praiseUserListActivity);
      this.baseProvider = DoubleCheck.provider(PraiseUserListFactory.create(praiseUserListActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
    }

    @Override
    public void inject(PraiseUserListActivity arg0) {
      injectPraiseUserListActivity(arg0);
    }

    private PraiseUserListActivity injectPraiseUserListActivity(PraiseUserListActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setAnalytics(instance, DaggerAppComponent.this.analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, eventBusProvider.get());
      ActivityMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setToaster(instance, DaggerAppComponent.this.utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.chatRepository3.get());
      PraiseUserListActivityMembersInjector.setPostRepository(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      PraiseUserListActivityMembersInjector.setSourceProvider(instance, DaggerAppComponent.this.accountSourceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for MineFragment bindings. The seeded fragment is required, and null is rejected at
   * seeding.
   */
  private final class MineViewModuleBuilder extends MineFragmentModule.MineViewInjectorBindings.Builder {
    private MineFragment mineView;

    @Override
    public MineFragmentModule.MineViewInjectorBindings build() {
      if (mineView == null) {
        throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
      }
      return new MineModuleComponentImpl(this);
    }

    @Override
    public void seedInstance(MineFragment instance) {
      this.mineView = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Builder for GroupImageFragment bindings. The seeded fragment is required, and build throws
   * without it.
   */
  private final class PostModuleBuilder extends GroupImageFragmentModule.PostAdapterInjectorBindings.Builder {
    private GroupImageFragment postModule;

    @Override
    public GroupImageFragmentModule.PostAdapterInjectorBindings build() {
      if (postModule == null) {
        throw new IllegalStateException(GroupImageFragment.class.getCanonicalName() + " must be set");
      }
      return new PostActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(GroupImageFragment instance) {
      this.postModule = Preconditions.checkNotNull(instance);
    }
  }
}
