package cn.alveria.injection;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountLocalStore;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.AuditNoticeActivityInjection;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.CreateSiteActivityModule;
import cn.alveria.di.ImageLoaderFactory;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.MessageViewInjectorBindings;
import cn.alveria.di.MineViewInjectorBindings;
import cn.alveria.di.NetworkChangeReceiverFactory;
import cn.alveria.di.PostAdapterInjectorBindings;
import cn.alveria.di.PostDetailActivityInjection;
import cn.alveria.di.SessionHandlerFactory;
import cn.alveria.di.ShareServiceFactory;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopReportActivityInjection;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.UserInfoFragmentBindings;
import cn.alveria.di2.CommentMessageContextFactory;
import cn.alveria.di2.CreateSiteContextFactory;
import cn.alveria.di.activity.FileChooserFactory;
import cn.alveria.di.activity.PostActionsFactory;
import cn.alveria.di2.PostDetailBaseFactory;
import cn.alveria.di.activity.PostDetailExtraFactory;
import cn.alveria.di2.ShopUsersCardShopIdFactory;
import cn.alveria.di2.ShopUsersCardViewFactory;
import cn.alveria.viewmodel.MapViewModelFactory_Factory;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.post.Post;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.SessionActivity_MembersInjector;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.GroupChatPresenterImpl;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenterImpl;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.message.comment.CommentMessageActivity;
import cn.alveria.module.message.comment.CommentMessageActivity_MembersInjector;
import cn.alveria.module.message.comment.CommentMessageViewModel;
import cn.alveria.module.message.comment.CommentMessageViewModel_Factory;
import cn.alveria.module.message.view.MessageFragment;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.PostDetailViewModel;
import cn.alveria.module.post.PostDetailViewModel_Factory;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.view.PostDetailActivity;
import cn.alveria.module.post.view.PostDetailActivity_MembersInjector;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.shop.CreateSiteActivity;
import cn.alveria.module.shop.CreateSiteActivity_MembersInjector;
import cn.alveria.module.shop.users.ShopUserMapperFactory;
import cn.alveria.module.shop.users.ShopUsersCardActivity;
import cn.alveria.module.shop.users.ShopUsersCardActivity_MembersInjector;
import cn.alveria.module.shop.users.ShopUsersCardViewModel;
import cn.alveria.module.shop.users.ShopUsersCardViewModel_Factory;
import cn.alveria.module.web.FileChooser;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.imageloader.ImageLoader;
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

// Dagger component: builders and implementations of the per-activity and per-fragment
// subcomponents, with the application-wide providers they draw on.
public final class DaggerAppComponent implements ApplicationInjector {
  private Provider<BootActivityModule.BootActivitySubcomponent.Builder> bootActivityInjectorProvider;

  private Provider<AccountRepository> accountRepositoryProvider;

  private Provider<DeviceInfoProvider> deviceInfoProvider;

  private Provider<ShopUsersActivityInjection.ShopUsersActivitySubcomponent.Builder>
      shopUsersActivityInjectorProvider;

  private Provider<PostRepository> postRepositoryProvider;

  private Provider<Downloader> downloaderProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<ToastHelper> toastHelperProvider;

  private Provider<AccountRepositoryImpl> accountRepositoryImplProvider;

  private Provider<AccountLocalStore> accountLocalStoreProvider;

  private Provider<ShopRepository> shopRepositoryProvider;

  private Provider<DataStore<Post>> postStoreProvider;

  private Provider<ShopAssistantActivityInjection.ShopAssistantActivitySubcomponent.Builder>
      shopAssistantActivityInjectorProvider;

  private Provider<PrivateChatPresenterImpl> privateChatPresenterProvider;

  private Provider<UserLevelRepository> userLevelRepositoryProvider;

  private Provider<NetworkStateListener> networkStateListenerProvider;

  private Provider<GroupChatPresenterImpl> groupChatPresenterProvider;

  private Provider<LianAssistantActivityModule.LianAssistantActivitySubcomponent.Builder>
      lianAssistantActivityInjectorProvider;

  private Provider<CouponRepository> couponRepositoryProvider;

  private Provider<ImageFileManager> imageFileManagerProvider;

  private Provider<HandlerProxy> handlerProxyProvider;

  private Provider<CommentMessageModule.CommentMessageActivitySubcomponent.Builder>
      commentMessageActivityInjectorProvider;

  private Provider<ShopUsersCardActivityInjection.ShopUsersCardActivitySubcomponent.Builder>
      shopUsersCardActivityInjectorProvider;

  private Provider<CreateSiteActivityModule.CreateSiteActivitySubcomponent.Builder>
      createSiteActivityInjectorProvider;

  private Provider<ShopReportActivityInjection.ShopReportActivitySubcomponent.Builder>
      shopReportActivityInjectorProvider;

  /**
   * Builder for the message fragment subcomponent; build() may only be called after seedInstance()
   * has supplied the fragment.
   */
  private final class MessageFragmentSubcomponentBuilder
      extends MessageViewInjectorBindings.MessageFragmentSubcomponent.Builder {
    private MessageFragment messageFragment;

    @Override
    public MessageViewInjectorBindings.MessageFragmentSubcomponent build() {
      // A missing seed is reported here at build time as an IllegalStateException, not later as a
      // null injected into the fragment.
      if (messageFragment == null) {
        throw new IllegalStateException(MessageFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageFragment fragment) {
      // A null fragment fails here with a NullPointerException, so build() can only fail for a
      // seed that was never given.
      this.messageFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the user info fragment subcomponent; it follows the same seed-then-build rule as
   * the other builders.
   */
  private final class UserInfoFragmentSubcomponentBuilder
      extends UserInfoFragmentBindings.UserInfoFragmentSubcomponent.Builder {
    private UserInfoFragment userInfoFragment;

    @Override
    public UserInfoFragmentBindings.UserInfoFragmentSubcomponent build() {
      if (userInfoFragment == null) {
        throw new IllegalStateException(
            UserInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new UserInfoFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserInfoFragment fragment) {
      this.userInfoFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the mine fragment subcomponent; build() throws until a non-null fragment has been
   * seeded.
   */
  private final class MineFragmentSubcomponentBuilder
      extends MineViewInjectorBindings.MineFragmentSubcomponent.Builder {
    private MineFragment mineFragment;

    @Override
    public MineViewInjectorBindings.MineFragmentSubcomponent build() {
      if (mineFragment == null) {
        throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
      }
      return new MineFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MineFragment fragment) {
      this.mineFragment = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the audit notice activity subcomponent; the seeded activity is the only state it
   * carries.
   */
  private final class AuditNoticeActivitySubcomponentBuilder
      extends AuditNoticeActivityInjection.AuditNoticeActivitySubcomponent.Builder {
    private AuditNoticeActivity auditNoticeActivity;

    @Override
    public AuditNoticeActivityInjection.AuditNoticeActivitySubcomponent build() {
      if (auditNoticeActivity == null) {
        throw new IllegalStateException(
            AuditNoticeActivity.class.getCanonicalName() + " must be set");
      }
      return new AuditNoticeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuditNoticeActivity activity) {
      this.auditNoticeActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Holds the per-activity graph for one PostDetailActivity. Each provider wrapped in DoubleCheck
   * yields one instance for the life of this subcomponent. Application-wide providers are reached
   * through DaggerAppComponent.this and are shared by every activity.
   */
  private final class PostDetailActivitySubcomponentImpl
      implements PostDetailActivityInjection.PostDetailActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

    private Provider<PostDetailActivity> postDetailActivityProvider;

    private Provider<AppBaseActivity> appBaseActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private PostDetailExtraFactory postDetailExtraFactory;

    private PostDetailViewModel_Factory postDetailViewModelFactory;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private MapViewModelFactory_Factory mapViewModelFactoryFactory;

    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private Provider<PostActions> postActionsProvider;

    private Provider<FileChooser> fileChooserProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<ShareService> shareServiceProvider;

    private PostDetailActivitySubcomponentImpl(PostDetailActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(PostDetailActivitySubcomponentBuilder builder) {
      // Each subcomponent builds its own receiver provider, so two open activities never share one
      // NetworkChangeReceiver. They do share the application-level network state listener.
      this.networkChangeReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(
                  DaggerAppComponent.this.networkStateListenerProvider));
      // Wraps the seeded activity so the factories below can depend on it like any other provider;
      // get() always returns that same instance.
      this.postDetailActivityProvider = InstanceFactory.create(builder.postDetailActivity);
      // The order of these assignments matters. Each factory stores the provider field as it is
      // when created, so a field must be set before any later line passes it on. Moving a line
      // above its dependency would hand a null provider to the factory.
      this.appBaseActivityProvider =
          DoubleCheck.provider(PostDetailBaseFactory.create(postDetailActivityProvider));
      // The Activity binding is derived from the AppBaseActivity binding, which in turn comes from
      // the seeded activity. All three resolve to objects tied to this one activity.
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseActivityProvider));
      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
      // This factory is not wrapped in DoubleCheck, so the value is derived from the activity
      // again on every request rather than cached.
      this.postDetailExtraFactory = PostDetailExtraFactory.create(activityProvider);
      // The view model factory is left unscoped. Each request through the map creates a new
      // PostDetailViewModel, and any caching is left to the ViewModelProvider that uses it.
      this.postDetailViewModelFactory =
          PostDetailViewModel_Factory.create(
              DaggerAppComponent.this.postRepositoryProvider, postDetailExtraFactory);
      // Builds a map from ViewModel class to provider, with capacity 1 because only one entry is
      // added. The raw Provider cast is needed to fit the typed factory into Provider<ViewModel>,
      // and that cast is why the method suppresses unchecked warnings.
      this.viewModelMapProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
              .put(PostDetailViewModel.class, (Provider) postDetailViewModelFactory)
              .build();
      this.mapViewModelFactoryFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
      // Scoped, so every injection site in this activity receives the same
      // ViewModelProvider.Factory backed by the map above.
      this.viewModelFactoryProvider = DoubleCheck.provider(mapViewModelFactoryFactory);
      // PostActions combines the per-activity base activity with the application-wide handler
      // proxy. It is cached per subcomponent, so it lives no longer than this activity's graph.
      this.postActionsProvider =
          DoubleCheck.provider(
              PostActionsFactory.create(
                  appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
      this.fileChooserProvider =
          DoubleCheck.provider(FileChooserFactory.create(appBaseActivityProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(activityProvider));
      // The share service reuses the scoped image loader of this activity rather than creating a
      // second one.
      this.shareServiceProvider =
          DoubleCheck.provider(ShareServiceFactory.create(activityProvider, imageLoaderProvider));
    }

    /**
     * Entry point called with the activity; all work happens in injectPostDetailActivity.
     */
    @Override
    public void inject(PostDetailActivity activity) {
      injectPostDetailActivity(activity);
    }

    /**
     * Injects the SessionActivity base members first and then the PostDetailActivity members. Some
     * types, such as ToastHelper, AccountRepositoryImpl and AccountRepository, are injected once
     * per level. Each level receives whatever its provider returns at that moment.
     */
    private PostDetailActivity injectPostDetailActivity(PostDetailActivity instance) {
      SessionActivity_MembersInjector.injectAppRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());
      SessionActivity_MembersInjector.injectAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      SessionActivity_MembersInjector.injectAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      SessionActivity_MembersInjector.injectNetworkChangeReceiver(
          instance, networkChangeReceiverProvider.get());
      SessionActivity_MembersInjector.injectNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());
      SessionActivity_MembersInjector.injectSessionHandler(instance, sessionHandlerProvider.get());
      SessionActivity_MembersInjector.injectToastHelper(
          instance, DaggerAppComponent.this.toastHelperProvider.get());
      SessionActivity_MembersInjector.injectUserLevelRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      PostDetailActivity_MembersInjector.injectShopRepository(
          instance, DaggerAppComponent.this.shopRepositoryProvider.get());
      PostDetailActivity_MembersInjector.injectAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      PostDetailActivity_MembersInjector.injectPostRepository(
          instance, DaggerAppComponent.this.postRepositoryProvider.get());
      PostDetailActivity_MembersInjector.injectCouponRepository(
          instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      PostDetailActivity_MembersInjector.injectDeviceInfoProvider(
          instance, DaggerAppComponent.this.deviceInfoProvider.get());
      PostDetailActivity_MembersInjector.injectDownloader(
          instance, DaggerAppComponent.this.downloaderProvider.get());
      PostDetailActivity_MembersInjector.injectImageFileManager(
          instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      PostDetailActivity_MembersInjector.injectToastHelper(
          instance, DaggerAppComponent.this.toastHelperProvider.get());
      PostDetailActivity_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      PostDetailActivity_MembersInjector.injectPostActions(instance, postActionsProvider.get());
      PostDetailActivity_MembersInjector.injectFileChooser(instance, fileChooserProvider.get());
      // The app-level provider is typed to the implementation class. The cast exposes only the
      // presenter interface that the injector method accepts.
      PostDetailActivity_MembersInjector.injectPrivateChatPresenter(
          instance, (PrivateChatPresenter) DaggerAppComponent.this.privateChatPresenterProvider.get());
      PostDetailActivity_MembersInjector.injectGroupChatPresenter(
          instance, (GroupChatPresenter) DaggerAppComponent.this.groupChatPresenterProvider.get());
      PostDetailActivity_MembersInjector.injectAccountLocalStore(
          instance, DaggerAppComponent.this.accountLocalStoreProvider.get());
      PostDetailActivity_MembersInjector.injectAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      PostDetailActivity_MembersInjector.injectPostStore(
          instance, DaggerAppComponent.this.postStoreProvider.get());
      PostDetailActivity_MembersInjector.injectShareService(instance, shareServiceProvider.get());
      // Returns the same instance it was given, after every member has been set.
      return instance;
    }
  }

  /**
   * Builder for the post detail subcomponent. The seeded activity is read directly by
   * PostDetailActivitySubcomponentImpl.initialize through this builder's field.
   */
  private final class PostDetailActivitySubcomponentBuilder
      extends PostDetailActivityInjection.PostDetailActivitySubcomponent.Builder {
    private PostDetailActivity postDetailActivity;

    @Override
    public PostDetailActivityInjection.PostDetailActivitySubcomponent build() {
      if (postDetailActivity == null) {
        throw new IllegalStateException(
            PostDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new PostDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PostDetailActivity activity) {
      this.postDetailActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity graph for CreateSiteActivity. It has only the session-level bindings and no view
   * model map.
   */
  private final class CreateSiteActivitySubcomponentImpl
      implements CreateSiteActivityModule.CreateSiteActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

    private Provider<CreateSiteActivity> createSiteActivityProvider;

    private Provider<AppBaseActivity> appBaseActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private CreateSiteActivitySubcomponentImpl(CreateSiteActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(CreateSiteActivitySubcomponentBuilder builder) {
      // As in the other subcomponents, providers are assigned in dependency order, because each
      // factory captures the provider references it is given at creation.
      this.networkChangeReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(
                  DaggerAppComponent.this.networkStateListenerProvider));
      this.createSiteActivityProvider = InstanceFactory.create(builder.createSiteActivity);
      // The base activity comes from the create-site specific factory; the rest of the chain is
      // the same as in the other activities.
      this.appBaseActivityProvider =
          DoubleCheck.provider(CreateSiteContextFactory.create(createSiteActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseActivityProvider));
      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(CreateSiteActivity activity) {
      injectCreateSiteActivity(activity);
    }

    /**
     * Base SessionActivity members are injected before the CreateSiteActivity members. ToastHelper
     * is set at both levels.
     */
    private CreateSiteActivity injectCreateSiteActivity(CreateSiteActivity instance) {
      SessionActivity_MembersInjector.injectAppRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());
      SessionActivity_MembersInjector.injectAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      SessionActivity_MembersInjector.injectAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      SessionActivity_MembersInjector.injectNetworkChangeReceiver(
          instance, networkChangeReceiverProvider.get());
      SessionActivity_MembersInjector.injectNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());
      SessionActivity_MembersInjector.injectSessionHandler(instance, sessionHandlerProvider.get());
      SessionActivity_MembersInjector.injectToastHelper(
          instance, DaggerAppComponent.this.toastHelperProvider.get());
      SessionActivity_MembersInjector.injectUserLevelRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      CreateSiteActivity_MembersInjector.injectShopRepository(
          instance, DaggerAppComponent.this.shopRepositoryProvider.get());
      CreateSiteActivity_MembersInjector.injectAccountLocalStore(
          instance, DaggerAppComponent.this.accountLocalStoreProvider.get());
      CreateSiteActivity_MembersInjector.injectToastHelper(
          instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the create-site subcomponent; build() throws IllegalStateException if no activity
   * was seeded.
   */
  private final class CreateSiteActivitySubcomponentBuilder
      extends CreateSiteActivityModule.CreateSiteActivitySubcomponent.Builder {
    private CreateSiteActivity createSiteActivity;

    @Override
    public CreateSiteActivityModule.CreateSiteActivitySubcomponent build() {
      if (createSiteActivity == null) {
        throw new IllegalStateException(
            CreateSiteActivity.class.getCanonicalName() + " must be set");
      }
      return new CreateSiteActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateSiteActivity activity) {
      this.createSiteActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity graph for ShopUsersCardActivity, including a shop id and a one-entry view model
   * map.
   */
  private final class ShopUsersCardActivitySubcomponentImpl
      implements ShopUsersCardActivityInjection.ShopUsersCardActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

    private Provider<ShopUsersCardActivity> shopUsersCardActivityProvider;

    private Provider<AppBaseActivity> appBaseActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<String> shopIdProvider;

    private ShopUsersCardViewModel_Factory shopUsersCardViewModelFactory;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private MapViewModelFactory_Factory mapViewModelFactoryFactory;

    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private ShopUsersCardActivitySubcomponentImpl(ShopUsersCardActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(ShopUsersCardActivitySubcomponentBuilder builder) {
      this.networkChangeReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(
                  DaggerAppComponent.this.networkStateListenerProvider));
      // The activity must be wrapped before the base activity, Activity and shop id providers, all
      // of which are created from it.
      this.shopUsersCardActivityProvider = InstanceFactory.create(builder.shopUsersCardActivity);
      this.appBaseActivityProvider =
          DoubleCheck.provider(ShopUsersCardViewFactory.create(shopUsersCardActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseActivityProvider));
      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
      // The shop id is derived from the activity once and then cached. Every view model created in
      // this subcomponent sees the same id, even if the activity's data changes later.
      this.shopIdProvider = DoubleCheck.provider(ShopUsersCardShopIdFactory.create(activityProvider));
      // The view model draws on the per-activity shop id and on application-wide repositories and
      // toast helper. ShopUserMapperFactory takes no dependencies, so create() needs no arguments.
      this.shopUsersCardViewModelFactory =
          ShopUsersCardViewModel_Factory.create(
              shopIdProvider,
              DaggerAppComponent.this.shopRepositoryProvider,
              ShopUserMapperFactory.create(),
              DaggerAppComponent.this.toastHelperProvider);
      // The map has capacity 1 because it holds only the ShopUsersCardViewModel entry. The raw
      // cast adapts the typed factory to Provider<ViewModel>.
      this.viewModelMapProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
              .put(ShopUsersCardViewModel.class, (Provider) shopUsersCardViewModelFactory)
              .build();
      this.mapViewModelFactoryFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
      this.viewModelFactoryProvider = DoubleCheck.provider(mapViewModelFactoryFactory);
    }

    @Override
    public void inject(ShopUsersCardActivity activity) {
      injectShopUsersCardActivity(activity);
    }

    /**
     * Session members are injected first, then the view model factory and the private chat
     * presenter, cast to its interface.
     */
    private ShopUsersCardActivity injectShopUsersCardActivity(ShopUsersCardActivity instance) {
      SessionActivity_MembersInjector.injectAppRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());
      SessionActivity_MembersInjector.injectAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      SessionActivity_MembersInjector.injectAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      SessionActivity_MembersInjector.injectNetworkChangeReceiver(
          instance, networkChangeReceiverProvider.get());
      SessionActivity_MembersInjector.injectNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());
      SessionActivity_MembersInjector.injectSessionHandler(instance, sessionHandlerProvider.get());
      SessionActivity_MembersInjector.injectToastHelper(
          instance, DaggerAppComponent.this.toastHelperProvider.get());
      SessionActivity_MembersInjector.injectUserLevelRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ShopUsersCardActivity_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      ShopUsersCardActivity_MembersInjector.injectPrivateChatPresenter(
          instance, (PrivateChatPresenter) DaggerAppComponent.this.privateChatPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the shop users card subcomponent; it enforces a non-null seeded activity before
   * building.
   */
  private final class ShopUsersCardActivitySubcomponentBuilder
      extends ShopUsersCardActivityInjection.ShopUsersCardActivitySubcomponent.Builder {
    private ShopUsersCardActivity shopUsersCardActivity;

    @Override
    public ShopUsersCardActivityInjection.ShopUsersCardActivitySubcomponent build() {
      if (shopUsersCardActivity == null) {
        throw new IllegalStateException(
            ShopUsersCardActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopUsersCardActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopUsersCardActivity activity) {
      this.shopUsersCardActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity graph for CommentMessageActivity; its view model map holds only
   * CommentMessageViewModel.
   */
  private final class CommentMessageActivitySubcomponentImpl
      implements CommentMessageModule.CommentMessageActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;

    private Provider<CommentMessageActivity> commentMessageActivityProvider;

    private Provider<AppBaseActivity> appBaseActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private CommentMessageViewModel_Factory commentMessageViewModelFactory;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

    private MapViewModelFactory_Factory mapViewModelFactoryFactory;

    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private CommentMessageActivitySubcomponentImpl(
        CommentMessageActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(CommentMessageActivitySubcomponentBuilder builder) {
      this.networkChangeReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(
                  DaggerAppComponent.this.networkStateListenerProvider));
      // The activity is wrapped first so that the context factory below can derive the base
      // activity from it.
      this.commentMessageActivityProvider = InstanceFactory.create(builder.commentMessageActivity);
      this.appBaseActivityProvider =
          DoubleCheck.provider(CommentMessageContextFactory.create(commentMessageActivityProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseActivityProvider));
      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
      // The view model takes only an application-level repository provider and nothing from this
      // activity's graph.
      this.commentMessageViewModelFactory =
          CommentMessageViewModel_Factory.create(
              DaggerAppComponent.this.singleChatRepositoryProvider);
      // The map has a single entry, so it is sized 1. Requesting any other ViewModel class through
      // this factory finds no entry.
      this.viewModelMapProvider =
          MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
              .put(CommentMessageViewModel.class, (Provider) commentMessageViewModelFactory)
              .build();
      this.mapViewModelFactoryFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
      this.viewModelFactoryProvider = DoubleCheck.provider(mapViewModelFactoryFactory);
    }

    @Override
    public void inject(CommentMessageActivity activity) {
      injectCommentMessageActivity(activity);
    }

    /**
     * Only the session members and the view model factory are injected for this activity.
     */
    private CommentMessageActivity injectCommentMessageActivity(CommentMessageActivity instance) {
      SessionActivity_MembersInjector.injectAppRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());
      SessionActivity_MembersInjector.injectAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      SessionActivity_MembersInjector.injectAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      SessionActivity_MembersInjector.injectNetworkChangeReceiver(
          instance, networkChangeReceiverProvider.get());
      SessionActivity_MembersInjector.injectNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());
      SessionActivity_MembersInjector.injectSessionHandler(instance, sessionHandlerProvider.get());
      SessionActivity_MembersInjector.injectToastHelper(
          instance, DaggerAppComponent.this.toastHelperProvider.get());
      SessionActivity_MembersInjector.injectUserLevelRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      CommentMessageActivity_MembersInjector.injectViewModelFactory(
          instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the comment message subcomponent; build() rejects a builder whose activity was
   * never seeded.
   */
  private final class CommentMessageActivitySubcomponentBuilder
      extends CommentMessageModule.CommentMessageActivitySubcomponent.Builder {
    private CommentMessageActivity commentMessageActivity;

    @Override
    public CommentMessageModule.CommentMessageActivitySubcomponent build() {
      if (commentMessageActivity == null) {
        throw new IllegalStateException(
            CommentMessageActivity.class.getCanonicalName() + " must be set");
      }
      return new CommentMessageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommentMessageActivity activity) {
      this.commentMessageActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for the group image fragment subcomponent; seedInstance rejects null, and build()
   * rejects a missing seed.
   */
  private final class GroupImageFragmentSubcomponentBuilder
      extends PostAdapterInjectorBindings.GroupImageFragmentSubcomponent.Builder {
    private GroupImageFragment groupImageFragment;

    @Override
    public PostAdapterInjectorBindings.GroupImageFragmentSubcomponent build() {
      if (groupImageFragment == null) {
        throw new IllegalStateException(
            GroupImageFragment.class.getCanonicalName() + " must be set");
      }
      return new GroupImageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GroupImageFragment fragment) {
      this.groupImageFragment = Preconditions.checkNotNull(fragment);
    }
  }
}
