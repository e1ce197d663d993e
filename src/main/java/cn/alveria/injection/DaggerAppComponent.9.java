package cn.alveria.injection;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.ActivityNavigatorFactory;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.AuditNoticeActivityInjection;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.CreateSiteActivityModule;
import cn.alveria.di.GuangHotShopsActivityModule;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.LocalStoreFactory;
import cn.alveria.di.LoginViewInjectorBindings;
import cn.alveria.di.MineViewInjectorBindings;
import cn.alveria.di.PostAdapterInjectorBindings;
import cn.alveria.di.PostDetailActivityInjection;
import cn.alveria.di.SelfHomePageActivityInjection;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopReportActivityInjection;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.UserHomePageActivityInjection;
import cn.alveria.di.UserInfoEditActivityInjection;
import cn.alveria.di.VisitorListActivityInjection;
import cn.alveria.di2.ActivityKeyFactory;
import cn.alveria.di2.PostServiceFactory;
import cn.alveria.di2.PostServiceFactory2;
import cn.alveria.di2.SelfHomePageFactory;
import cn.alveria.di2.UserHomePageViewFactory;
import cn.alveria.di2.UserInfoEditContextFactory;
import cn.alveria.di2.UserServiceFactory;
import cn.alveria.di2.UserServiceFactory2;
import cn.alveria.di2.VisitorListContextFactory;
import cn.alveria.viewmodel.MapViewModelFactory_Factory;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.post.Post;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.base.ActivityMembersInjector;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.guangguang.view.GuangHotShopsActivity;
import cn.alveria.module.im.presenter.GroupChatPresenterImpl;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.message.view.VisitorListActivity;
import cn.alveria.module.message.view.VisitorListActivityInjector;
import cn.alveria.module.mine.UserInfoEditActivity;
import cn.alveria.module.mine.UserInfoEditInjector;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.user.MyFootprintViewModel;
import cn.alveria.module.user.MyFootprintViewModelFactory;
import cn.alveria.module.user.UserDetailViewModel;
import cn.alveria.module.user.UserDetailViewModelFactory;
import cn.alveria.module.user.UserFootprintViewModel;
import cn.alveria.module.user.UserFootprintViewModelFactory;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.module.user.view.SelfHomePageActivity;
import cn.alveria.module.user.view.SelfHomePageMembersInjector;
import cn.alveria.module.user.view.UserHomePageActivity;
import cn.alveria.module.user.view.UserHomePageMembersInjector;
import cn.alveria.module.user.view.UserHomePageOrdersInjector;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;
import cn.alveria.util.network.NetworkStatus;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

// Application component: subcomponent builders and injectors for the activities and fragments.
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerAppComponent implements ApplicationInjector {
  private Provider<CommentMessageModule.Subcomponent.Builder> commentMessageBuilderProvider;

  private Provider<AccountRepository> analyticsProvider;

  private Provider<LianAssistantActivityModule.Subcomponent.Builder> lianAssistantBuilderProvider;

  private Provider<PostRepository> chatRepository;

  private Provider<Downloader> imageLoaderProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<NetworkStatus> imageLoader;

  private Provider<ToastHelper> utilProvider;

  private Provider<AccountRepositoryImpl> accountRepositoryProvider;

  private Provider<SourceProvider> accountLocalStore;

  private Provider<DataStore<Post>> dataSource2;

  private Provider<ShopAssistantActivityInjection.Subcomponent.Builder> shopAssistantBuilderProvider;

  private Provider<UserRepository> messageRepository;

  private Provider<UserLevelRepository> chatRepository3;

  private Provider<NetworkStateListener> contextProvider;

  private Provider<GroupChatPresenterImpl> imPresenter;

  private Provider<SingleChatRepository> chatMessageRepository;

  private Provider<BootActivityModule.Subcomponent.Builder> bootBuilderProvider;

  private Provider<CouponRepository> cacheRepository;

  private Provider<ImageFileManager> dfaceSettingsProvider;

  private Provider<HandlerProxy> handlerProxy;

  private Provider<FootprintRepository> dealLocalProvider;

  private Provider<ShopUsersActivityInjection.Subcomponent.Builder> shopUsersBuilderProvider;

  private Provider<ShopUsersCardActivityInjection.Subcomponent.Builder> shopUsersCardBuilderProvider;

  private Provider<CreateSiteActivityModule.Subcomponent.Builder> createSiteBuilderProvider;

  private Provider<PostDetailActivityInjection.Subcomponent.Builder> postDetailBuilderProvider;

  private Provider<ShopReportActivityInjection.Subcomponent.Builder> shopReportBuilderProvider;

  // Builder for the post-adapter subcomponent; seedInstance must be called with a non-null
  // fragment before build, otherwise build throws IllegalStateException.
  private final class PostModuleBuilder extends PostAdapterInjectorBindings.Subcomponent.Builder {
    private GroupImageFragment postModule;

    @Override
    public PostAdapterInjectorBindings.Subcomponent build() {
      // Guards against build being called without seedInstance; the message names the missing type
      // by its canonical class name.
      if (postModule == null) {
        throw new IllegalStateException(GroupImageFragment.class.getCanonicalName() + " must be set");
      }
      return new PostActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(GroupImageFragment arg0) {
      // checkNotNull throws at seeding time, so a null fragment fails here rather than later
      // during injection.
      this.postModule = Preconditions.checkNotNull(arg0);
    }
  }

  // Same contract as the other builders: one non-null UserInfoFragment must be seeded before
  // build.
  private final class LoginModuleBuilder extends LoginViewInjectorBindings.Subcomponent.Builder {
    private UserInfoFragment loginView;

    @Override
    public LoginViewInjectorBindings.Subcomponent build() {
      if (loginView == null) {
        throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new LoginModuleComponentImpl(this);
    }

    @Override
    public void seedInstance(UserInfoFragment arg0) {
      this.loginView = Preconditions.checkNotNull(arg0);
    }
  }

  // Requires a non-null MineFragment seeded before build.
  private final class MineViewModuleBuilder extends MineViewInjectorBindings.Subcomponent.Builder {
    private MineFragment mineView;

    @Override
    public MineViewInjectorBindings.Subcomponent build() {
      if (mineView == null) {
        throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
      }
      return new MineModuleComponentImpl(this);
    }

    @Override
    public void seedInstance(MineFragment arg0) {
      this.mineView = Preconditions.checkNotNull(arg0);
    }
  }

  // Requires a non-null AuditNoticeActivity seeded before build.
  private final class AuditNoticeComponentBuilder extends AuditNoticeActivityInjection.Subcomponent.Builder {
    private AuditNoticeActivity auditNoticeActivity;

    @Override
    public AuditNoticeActivityInjection.Subcomponent build() {
      if (auditNoticeActivity == null) {
        throw new IllegalStateException(AuditNoticeActivity.class.getCanonicalName() + " must be set");
      }
      return new AuditNoticeComponent(this);
    }

    @Override
    public void seedInstance(AuditNoticeActivity arg0) {
      this.auditNoticeActivity = Preconditions.checkNotNull(arg0);
    }
  }

  // Requires a non-null AlbumActivity seeded before build.
  private final class AlbumActivitySubcomponentBuilder extends AlbumActivityInjection.Subcomponent.Builder {
    private AlbumActivity albumActivity;

    @Override
    public AlbumActivityInjection.Subcomponent build() {
      if (albumActivity == null) {
        throw new IllegalStateException(AlbumActivity.class.getCanonicalName() + " must be set");
      }
      return new AlbumActivityInjector(this);
    }

    @Override
    public void seedInstance(AlbumActivity arg0) {
      this.albumActivity = Preconditions.checkNotNull(arg0);
    }
  }

  // Requires a non-null GuangHotShopsActivity seeded before build.
  private final class GuangHotShopsComponentBuilderImpl extends GuangHotShopsActivityModule.Subcomponent.Builder {
    private GuangHotShopsActivity guangHotShopsActivity;

    @Override
    public GuangHotShopsActivityModule.Subcomponent build() {
      if (guangHotShopsActivity == null) {
        throw new IllegalStateException(GuangHotShopsActivity.class.getCanonicalName() + " must be set");
      }
      return new GuangHotShopsComponentImpl(this);
    }

    @Override
    public void seedInstance(GuangHotShopsActivity arg0) {
      this.guangHotShopsActivity = Preconditions.checkNotNull(arg0);
    }
  }

  // Per-activity subcomponent for the self home page; providers are created once in the
  // constructor and scoped ones live as long as this instance.
  private final class SelfHomePageComponentImpl implements SelfHomePageActivityInjection.Subcomponent {

    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<SelfHomePageActivity> selfHomePageActivityProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<FootprintActions> footprintActionsProvider;

    private MyFootprintViewModelFactory myFootprintViewModelFactory;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private MapViewModelFactory_Factory viewModelFactory;

    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private Provider<UserActions> userActionsProvider;

    private SelfHomePageComponentImpl(SelfHomePageComponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelfHomePageComponentBuilderImpl builder) {
      // Built anew for each subcomponent instance, so every activity gets its own network receiver
      // while sharing the application-level context provider.
      this.networkReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      // InstanceFactory simply returns the seeded activity; the builder has already rejected null.
      this.selfHomePageActivityProvider = InstanceFactory.create(builder.selfHomePageActivity);
      // The seeded activity is wrapped once per subcomponent; DoubleCheck makes every later get()
      // return the same AppBaseActivity, so activity, session handler, footprint and user actions
      // all hang off one object.
      this.baseProvider = DoubleCheck.provider(SelfHomePageFactory.create(selfHomePageActivityProvider));
      // Order matters: activityProvider depends on baseProvider and sessionHandlerProvider depends
      // on activityProvider, so each must be assigned before the next line reads it.
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
      // handlerProxy comes from the enclosing component, so this scoped provider mixes the
      // per-activity base with an application-wide proxy.
      this.footprintActionsProvider = DoubleCheck.provider(PostServiceFactory.create(baseProvider, handlerProxy));
      // Not wrapped in DoubleCheck, so each request through the view-model map creates a fresh
      // MyFootprintViewModel factory result.
      this.myFootprintViewModelFactory = MyFootprintViewModelFactory.create(dealLocalProvider, accountLocalStore, dataSource2, imPresenter);
      // The map is sized for exactly one entry; adding another view model here means raising the
      // capacity passed to builder and adding a matching put.
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(MyFootprintViewModel.class, (Provider) myFootprintViewModelFactory).build();
      this.viewModelFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
      // The map-backed factory itself is scoped, so the activity sees one
      // ViewModelProvider.Factory for the life of this subcomponent.
      this.viewModelFactoryProvider = DoubleCheck.provider(viewModelFactory);
      this.userActionsProvider = DoubleCheck.provider(UserServiceFactory.create(baseProvider, handlerProxy));
    }

    @Override
    public void inject(SelfHomePageActivity arg0) {
      injectSelfHomePageActivity(arg0);
    }

    /**
     * Setters run base class first, then the shared home-page injector, then the self-specific
     * one; later setters may rely on fields the earlier groups filled in.
     */
    private SelfHomePageActivity injectSelfHomePageActivity(SelfHomePageActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccount(instance, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, networkReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, chatRepository3.get());
      UserHomePageMembersInjector.setPostRepository(instance, chatRepository.get());
      UserHomePageMembersInjector.setDownloader(instance, imageLoaderProvider.get());
      UserHomePageMembersInjector.setImageFileManager(instance, dfaceSettingsProvider.get());
      // utilProvider is handed out both as notifier and as toast helper, so both fields receive
      // whatever instance that provider returns.
      UserHomePageMembersInjector.setToastHelper(instance, utilProvider.get());
      UserHomePageMembersInjector.setFootprintActions(instance, footprintActionsProvider.get());
      UserHomePageMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      SelfHomePageMembersInjector.setSourceProvider(instance, accountLocalStore.get());
      // The same repository provider already fed setAccountRepositoryImpl above; both fields are
      // filled from it.
      SelfHomePageMembersInjector.setAccountRepository(instance, accountRepositoryProvider.get());
      SelfHomePageMembersInjector.setFootprintRepository(instance, dealLocalProvider.get());
      SelfHomePageMembersInjector.setUserActions(instance, userActionsProvider.get());
      return instance;
    }
  }

  // Builder whose seeded activity becomes the root of every scoped provider in
  // SelfHomePageComponentImpl.
  private final class SelfHomePageComponentBuilderImpl extends SelfHomePageActivityInjection.Subcomponent.Builder {
    private SelfHomePageActivity selfHomePageActivity;

    @Override
    public SelfHomePageActivityInjection.Subcomponent build() {
      if (selfHomePageActivity == null) {
        throw new IllegalStateException(SelfHomePageActivity.class.getCanonicalName() + " must be set");
      }
      return new SelfHomePageComponentImpl(this);
    }

    @Override
    public void seedInstance(SelfHomePageActivity arg0) {
      this.selfHomePageActivity = Preconditions.checkNotNull(arg0);
    }
  }

  // Per-activity subcomponent for the visitor list.
  private final class VisitorListComponentImpl implements VisitorListActivityInjection.Subcomponent {

    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<VisitorListActivity> visitorListActivityProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private VisitorListComponentImpl(VisitorListComponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VisitorListComponentBuilderImpl builder) {
      // Same chain as the home-page components, but with no view-model map: the visitor list only
      // needs the base activity, network receiver and session handler.
      this.networkReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      this.visitorListActivityProvider = InstanceFactory.create(builder.visitorListActivity);
      // VisitorListContextFactory adapts the seeded VisitorListActivity into the AppBaseActivity
      // the shared factories expect.
      this.baseProvider = DoubleCheck.provider(VisitorListContextFactory.create(visitorListActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
    }

    @Override
    public void inject(VisitorListActivity arg0) {
      injectVisitorListActivity(arg0);
    }

    private VisitorListActivity injectVisitorListActivity(VisitorListActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccount(instance, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, networkReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, chatRepository3.get());
      // messageRepository is the UserRepository provider and chatMessageRepository the
      // SingleChatRepository provider; the names do not match the types they hold.
      VisitorListActivityInjector.injectUserRepository(instance, messageRepository.get());
      VisitorListActivityInjector.injectChatRepository(instance, chatMessageRepository.get());
      return instance;
    }
  }

  private final class VisitorListComponentBuilderImpl extends VisitorListActivityInjection.Subcomponent.Builder {
    private VisitorListActivity visitorListActivity;

    @Override
    public VisitorListActivityInjection.Subcomponent build() {
      if (visitorListActivity == null) {
        throw new IllegalStateException(VisitorListActivity.class.getCanonicalName() + " must be set");
      }
      return new VisitorListComponentImpl(this);
    }

    @Override
    public void seedInstance(VisitorListActivity arg0) {
      this.visitorListActivity = Preconditions.checkNotNull(arg0);
    }
  }

  // Per-activity subcomponent for editing user info.
  private final class UserInfoEditComponentImpl implements UserInfoEditActivityInjection.Subcomponent {

    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<UserInfoEditActivity> userInfoEditActivityProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private UserInfoEditComponentImpl(UserInfoEditComponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UserInfoEditComponentBuilderImpl builder) {
      this.networkReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      this.userInfoEditActivityProvider = InstanceFactory.create(builder.userInfoEditActivity);
      // UserInfoEditContextFactory adapts the seeded activity to AppBaseActivity before
      // ActivityFactory and ActivityNavigatorFactory read it.
      this.baseProvider = DoubleCheck.provider(UserInfoEditContextFactory.create(userInfoEditActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
    }

    @Override
    public void inject(UserInfoEditActivity arg0) {
      injectUserInfoEditActivity(arg0);
    }

    private UserInfoEditActivity injectUserInfoEditActivity(UserInfoEditActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccount(instance, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, networkReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, chatRepository3.get());
      UserInfoEditInjector.setAccountRepository(instance, accountRepositoryProvider.get());
      // The image uploader comes from fileUtilProvider2, a provider held outside this class's
      // field list.
      UserInfoEditInjector.setImageUploader(instance, fileUtilProvider2.get());
      UserInfoEditInjector.setMessageHelper(instance, utilProvider.get());
      return instance;
    }
  }

  private final class UserInfoEditComponentBuilderImpl extends UserInfoEditActivityInjection.Subcomponent.Builder {
    private UserInfoEditActivity userInfoEditActivity;

    @Override
    public UserInfoEditActivityInjection.Subcomponent build() {
      if (userInfoEditActivity == null) {
        throw new IllegalStateException(UserInfoEditActivity.class.getCanonicalName() + " must be set");
      }
      return new UserInfoEditComponentImpl(this);
    }

    @Override
    public void seedInstance(UserInfoEditActivity arg0) {
      this.userInfoEditActivity = Preconditions.checkNotNull(arg0);
    }
  }

  // Per-activity subcomponent for another user's home page, with a two-entry view-model map keyed
  // by activity.
  private final class UserHomePageComponentImpl implements UserHomePageActivityInjection.Subcomponent {

    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<UserHomePageActivity> userHomePageActivityProvider;

    private Provider<AppBaseActivity> baseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<FootprintActions> footprintActionsProvider;

    private Provider<String> activityKeyProvider;

    private UserFootprintViewModelFactory userFootprintViewModelFactory;

    private UserDetailViewModelFactory userDetailViewModelFactory;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private MapViewModelFactory_Factory viewModelFactory;

    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private Provider<UserActions> userActionsProvider;

    private UserHomePageComponentImpl(UserHomePageComponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UserHomePageComponentBuilderImpl builder) {
      this.networkReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
      this.userHomePageActivityProvider = InstanceFactory.create(builder.userHomePageActivity);
      this.baseProvider = DoubleCheck.provider(UserHomePageViewFactory.create(userHomePageActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(baseProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider));
      this.footprintActionsProvider = DoubleCheck.provider(PostServiceFactory2.create(baseProvider, handlerProxy));
      // The activity key is derived from the scoped activity and cached, so both view-model
      // factories below see the same key for this activity.
      this.activityKeyProvider = DoubleCheck.provider(ActivityKeyFactory.create(activityProvider));
      // userRepoProvider, accountLocalStore and dataSource2 come from the enclosing component;
      // only the key is per activity.
      this.userFootprintViewModelFactory = UserFootprintViewModelFactory.create(userRepoProvider, accountLocalStore, dataSource2, activityKeyProvider);
      this.userDetailViewModelFactory = UserDetailViewModelFactory.create(activityKeyProvider, messageRepository);
      // Capacity 2 matches the two puts; every entry added here needs the capacity raised, and
      // each key must be a distinct ViewModel class.
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(UserFootprintViewModel.class, (Provider) userFootprintViewModelFactory).put(UserDetailViewModel.class, (Provider) userDetailViewModelFactory).build();
      this.viewModelFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
      this.viewModelFactoryProvider = DoubleCheck.provider(viewModelFactory);
      // Built with UserServiceFactory2, unlike the self home page, which uses UserServiceFactory.
      this.userActionsProvider = DoubleCheck.provider(UserServiceFactory2.create(baseProvider, handlerProxy));
    }

    @Override
    public void inject(UserHomePageActivity arg0) {
      injectUserHomePageActivity(arg0);
    }

    /**
     * Injection order: base activity fields, shared home-page fields, then the order-related
     * fields; the post repository and toast helper are set twice through different injectors from
     * the same providers.
     */
    private UserHomePageActivity injectUserHomePageActivity(UserHomePageActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccount(instance, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, networkReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, chatRepository3.get());
      UserHomePageMembersInjector.setPostRepository(instance, chatRepository.get());
      UserHomePageMembersInjector.setDownloader(instance, imageLoaderProvider.get());
      UserHomePageMembersInjector.setImageFileManager(instance, dfaceSettingsProvider.get());
      UserHomePageMembersInjector.setToastHelper(instance, utilProvider.get());
      UserHomePageMembersInjector.setFootprintActions(instance, footprintActionsProvider.get());
      UserHomePageMembersInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
      // messageRepository supplies the UserRepository here, as it does for the visitor list and
      // the user-detail view model.
      UserHomePageOrdersInjector.setUserRepository(instance, messageRepository.get());
      UserHomePageOrdersInjector.setPostRepository(instance, chatRepository.get());
      UserHomePageOrdersInjector.setToastHelper(instance, utilProvider.get());
      UserHomePageOrdersInjector.setUserActions(instance, userActionsProvider.get());
      return instance;
    }
  }

  // Builder for the user home page; build throws if no activity was seeded.
  private final class UserHomePageComponentBuilderImpl extends UserHomePageActivityInjection.Subcomponent.Builder {
    private UserHomePageActivity userHomePageActivity;

    @Override
    public UserHomePageActivityInjection.Subcomponent build() {
      if (userHomePageActivity == null) {
        throw new IllegalStateException(UserHomePageActivity.class.getCanonicalName() + " must be set");
      }
      return new UserHomePageComponentImpl(this);
    }

    @Override
    public void seedInstance(UserHomePageActivity arg0) {
      this.userHomePageActivity = Preconditions.checkNotNull(arg0);
    }
  }
}
