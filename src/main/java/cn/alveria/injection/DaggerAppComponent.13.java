package cn.alveria.injection;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.ActivityNavigatorFactory;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.ChatInjectorBindings;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.CreateSiteActivityModule;
import cn.alveria.di.GroupChatActivityModule;
import cn.alveria.di.ImageLoaderFactory;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.LocalStoreFactory;
import cn.alveria.di.LoginActivitySubcomponent;
import cn.alveria.di.MessageViewInjectorBindings;
import cn.alveria.di.MineViewInjectorBindings;
import cn.alveria.di.PostAdapterInjectorBindings;
import cn.alveria.di.PostDetailActivityInjection;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopReportActivityInjection;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.SiteActivityInjection;
import cn.alveria.di.ThirdPartyLoginFactory;
import cn.alveria.di.WebActivityInjection;
import cn.alveria.di2.FileChooserFactory;
import cn.alveria.di2.GroupChatContextFactory;
import cn.alveria.di2.PostInteractorFactory;
import cn.alveria.di2.ShopIdFactory;
import cn.alveria.di2.ShopInteractorFactory;
import cn.alveria.di2.ShopReportViewFactory;
import cn.alveria.di2.SiteShopIdFactory;
import cn.alveria.di2.SiteViewFactory;
import cn.alveria.di2.WebContextFactory;
import cn.alveria.viewmodel.MapViewModelFactory_Factory;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.base.ActivityMembersInjector;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.chat.GroupChatActivity;
import cn.alveria.module.chat.GroupChatActivityInjector;
import cn.alveria.module.chat.GroupChatViewModel;
import cn.alveria.module.chat.GroupChatViewModelFactory;
import cn.alveria.module.chat.SiteChatFragment;
import cn.alveria.module.im.presenter.GroupChatPresenterImpl;
import cn.alveria.module.im.presenter.PrivateChatPresenterImpl;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.message.view.MessageFragment;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.ShopDetailViewModel_Factory;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.module.shop.newhomepage.SiteActivityInjector;
import cn.alveria.module.shop.report.ShopReportActivity;
import cn.alveria.module.shop.report.ShopReportInjector;
import cn.alveria.module.shop.share.ShopActions;
import cn.alveria.module.web.FileChooser;
import cn.alveria.module.web.view.WebActivity;
import cn.alveria.module.web.view.WebActivityInjector;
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

// Generated injector: it holds the provider fields that the subcomponents read,
// plus the builder and subcomponent classes for several activities and fragments.
public final class DaggerAppComponent implements AppComponent {
  private Provider<BootActivityModule.Subcomponent.Builder> bootActivitySubcomponentBuilderProvider;
  private Provider<AccountRepository> analyticsProvider;
  private Provider<DeviceInfoProvider> apiService;
  private Provider<ShopUsersActivityInjection.Subcomponent.Builder> shopUsersActivitySubcomponentBuilderProvider;
  private Provider<PostRepository> chatRepository;
  private Provider<Downloader> imageLoaderProvider;
  private Provider<AppRepository> appRepositoryProvider;
  private Provider<NetworkStatus> imageLoader;
  private Provider<ToastHelper> utilProvider;
  private Provider<AccountRepositoryImpl> accountRepositoryProvider;
  private Provider<SourceProvider> accountLocalStore;
  private Provider<ShopRepository> goodsRepositoryProvider;
  private Provider<ShopAssistantActivityInjection.Subcomponent.Builder> shopAssistantActivitySubcomponentBuilderProvider;
  private Provider<PrivateChatPresenterImpl> imPresenterProvider;
  private Provider<UserLevelRepository> chatRepository3;
  private Provider<CouponUsedRepository> chatGroupRepositoryProvider;
  private Provider<NetworkStateListener> contextProvider;
  private Provider<GroupChatPresenterImpl> imPresenter;
  private Provider<LianAssistantActivityModule.Subcomponent.Builder> lianAssistantActivitySubcomponentBuilderProvider;
  private Provider<CouponRepository> cacheRepository;
  private Provider<ImageFileManager> dfaceSettingsProvider;
  private Provider<CommentMessageModule.Subcomponent.Builder> commentMessageSubcomponentBuilderProvider;
  private Provider<ShopUsersCardActivityInjection.Subcomponent.Builder> shopUsersCardActivitySubcomponentBuilderProvider;
  private Provider<CreateSiteActivityModule.Subcomponent.Builder> createSiteActivitySubcomponentBuilderProvider;
  private Provider<PostDetailActivityInjection.Subcomponent.Builder> postDetailActivitySubcomponentBuilderProvider;
  private Provider<ShopReportActivityInjection.Subcomponent.Builder> shopReportActivitySubcomponentBuilderProvider;

  /**
   * Each builder below follows the same rule. seedInstance must be called with a non-null instance
   * before build(). A null argument fails in checkNotNull. Calling build() without seeding throws
   * IllegalStateException naming the class.
   */
  private final class GroupImageFragmentSubcomponentBuilder extends PostAdapterInjectorBindings.Subcomponent.Builder {
    private GroupImageFragment setFragment;

    @Override
    public PostAdapterInjectorBindings.Subcomponent build() {
      if (setFragment == null) {
        throw new IllegalStateException(GroupImageFragment.class.getCanonicalName() + " must be set");
      }
      return new GroupImageFragmentSubcomponent(this);
    }

    @Override
    public void seedInstance(GroupImageFragment fragment) {
      this.setFragment = Preconditions.checkNotNull(fragment);
    }
  }

  private final class MessageFragmentSubcomponentBuilder extends MessageViewInjectorBindings.Subcomponent.Builder {
    private MessageFragment setFragment;

    @Override
    public MessageViewInjectorBindings.Subcomponent build() {
      if (setFragment == null) {
        throw new IllegalStateException(MessageFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageFragmentSubcomponent(this);
    }

    @Override
    public void seedInstance(MessageFragment fragment) {
      this.setFragment = Preconditions.checkNotNull(fragment);
    }
  }

  private final class UserInfoFragmentSubcomponentBuilder extends LoginActivitySubcomponent.Subcomponent.Builder {
    private UserInfoFragment setFragment;

    @Override
    public LoginActivitySubcomponent.Subcomponent build() {
      if (setFragment == null) {
        throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new UserInfoFragmentSubcomponent(this);
    }

    @Override
    public void seedInstance(UserInfoFragment fragment) {
      this.setFragment = Preconditions.checkNotNull(fragment);
    }
  }

  private final class MineFragmentSubcomponentBuilder extends MineViewInjectorBindings.Subcomponent.Builder {
    private MineFragment setFragment;

    @Override
    public MineViewInjectorBindings.Subcomponent build() {
      if (setFragment == null) {
        throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
      }
      return new MineFragmentSubcomponent(this);
    }

    @Override
    public void seedInstance(MineFragment fragment) {
      this.setFragment = Preconditions.checkNotNull(fragment);
    }
  }

  private final class SiteChatFragmentSubcomponentBuilder extends ChatInjectorBindings.Subcomponent.Builder {
    private SiteChatFragment setFragment;

    @Override
    public ChatInjectorBindings.Subcomponent build() {
      if (setFragment == null) {
        throw new IllegalStateException(SiteChatFragment.class.getCanonicalName() + " must be set");
      }
      return new SiteChatFragmentSubcomponent(this);
    }

    @Override
    public void seedInstance(SiteChatFragment fragment) {
      this.setFragment = Preconditions.checkNotNull(fragment);
    }
  }

  private final class SiteActivitySubcomponentBuilder extends SiteActivityInjection.Subcomponent.Builder {
    private SiteActivity setActivity;

    @Override
    public SiteActivityInjection.Subcomponent build() {
      if (setActivity == null) {
        throw new IllegalStateException(SiteActivity.class.getCanonicalName() + " must be set");
      }
      return new SiteActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(SiteActivity activity) {
      this.setActivity = Preconditions.checkNotNull(activity);
    }

  }


  /**
   * This subcomponent holds the per-activity graph for one SiteActivity. Its DoubleCheck providers
   * give one instance per subcomponent. The plain factories create a new instance on each get().
   */
  private final class SiteActivitySubcomponent implements SiteActivityInjection.Subcomponent {
    private GroupChatViewModelFactory groupChatViewModelFactory;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
    private Provider<SiteActivity> setActivityProvider;
    private MapViewModelFactory_Factory mapViewModelFactoryProvider;
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;
    private Provider<String> provideShopIdProvider;
    private ShopDetailViewModel_Factory shopDetailViewModelProvider;
    private Provider<Activity> provideActivityProvider;
    private Provider<SessionHandler> provideSessionHandlerProvider;
    private Provider<AppBaseActivity> baseActivityProvider;
    private Provider<PostActions> providePostInteractorProvider;
    private Provider<ShopActions> provideShopInteractorProvider;

    private SiteActivitySubcomponent(SiteActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final SiteActivitySubcomponentBuilder builder) {

      // The network receiver is wrapped in DoubleCheck, so this subcomponent hands out one
      // receiver, created on the first get(). Another SiteActivity gets its own subcomponent and
      // so its own receiver.
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(contextProvider));
      // This wraps the activity passed to seedInstance. The builder's build() has already checked
      // it is non-null, so this provider never returns null.
      this.setActivityProvider = InstanceFactory.create(builder.setActivity);
      // The steps from here down form a chain. Each provider is built from the one assigned just
      // before it, so the assignments must stay in this order. A provider passed in before its
      // field is assigned would capture null.
      this.baseActivityProvider = DoubleCheck.provider(SiteViewFactory.create(setActivityProvider));
      this.provideActivityProvider =
              DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      this.provideSessionHandlerProvider =
              DoubleCheck.provider(ActivityNavigatorFactory.create(provideActivityProvider));
      // The shop id is derived from the activity and scoped once. Both view model factories below
      // read this same provider, so they see the same id.
      this.provideShopIdProvider = DoubleCheck.provider(SiteShopIdFactory.create(provideActivityProvider));
      // This view model factory is not wrapped in DoubleCheck. Each get() makes a new
      // ShopDetailViewModel. Reuse across configuration changes is left to the ViewModelProvider
      // that consumes the map.
      this.shopDetailViewModelProvider =
              ShopDetailViewModel_Factory.create(
                      goodsRepositoryProvider,
                      dataSource2,
                      provideShopIdProvider,
                      cacheRepository,
                      commentRepoProvider,
                      chatRepository,
                      appCache,
                      accountLocalStore,
                      imPresenter);
      // This factory takes the same shop id provider and group chat presenter as the shop detail
      // model, so the two view models share those inputs.
      groupChatViewModelFactory = GroupChatViewModelFactory.create(provideShopIdProvider, imPresenter, chatCacheOneProvider, messageRepository, accountRepositoryProvider);
      // The capacity of 2 matches the two put calls. The keys are view model classes, and a class
      // put twice in this builder would collide, so each class appears once.
      this.mapOfClassOfAndProviderOfViewModelProvider =
              MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
                      .put(ShopDetailViewModel.class, (Provider) shopDetailViewModelProvider)
                      .put(GroupChatViewModel.class, (Provider) groupChatViewModelFactory)
                      .build();
      // This factory can only create the classes registered in the map above. A ViewModel class
      // missing from the map cannot be built through it.
      this.mapViewModelFactoryProvider =
              MapViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      // The raw cast turns the generated factory into a provider of the ViewModelProvider.Factory
      // type. DoubleCheck then keeps one factory for the life of this subcomponent.
      this.provideViewModelFactoryProvider =
              DoubleCheck.provider((Provider) mapViewModelFactoryProvider);
      // The post and shop interactors both take the AppBaseActivity provider, not the Activity
      // provider, and each is scoped once here.
      this.providePostInteractorProvider =
              DoubleCheck.provider(
                      PostInteractorFactory.create(
                              baseActivityProvider, handlerProxy));
      this.provideShopInteractorProvider =
              DoubleCheck.provider(
                      ShopInteractorFactory.create(
                              baseActivityProvider, handlerProxy));

    }

    @Override
    public void inject(SiteActivity activity) {
      injectSiteActivity(activity);
    }

    /**
     * Base-activity members are set first, then the SiteActivity-specific ones. Singleton-style
     * providers from the outer component are shared across activities, while the providers defined
     * in this subcomponent are per activity.
     */
    private SiteActivity injectSiteActivity(SiteActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, networkChangeReceiverProvider.get());
      // The same NetworkStatus provider feeds both the event bus setter here and setNetworkStatus
      // below, so the activity gets that provider's value twice.
      ActivityMembersInjector.setEventBus(instance, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, provideSessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, chatRepository3.get());
      SiteActivityInjector.setShopRepository(instance, goodsRepositoryProvider.get());
      SiteActivityInjector.setPostRepository(instance, chatRepository.get());
      SiteActivityInjector.setGuangRepository(instance, commentRepoProvider.get());
      SiteActivityInjector.setCouponRepository(instance, cacheRepository.get());
      SiteActivityInjector.setAppSessionSource(instance, appCache.get());
      SiteActivityInjector.setNetworkStatus(instance, imageLoader.get());
      SiteActivityInjector.setDownloader(instance, imageLoaderProvider.get());
      SiteActivityInjector.setImageFileManager(instance, dfaceSettingsProvider.get());
      // The ToastHelper provider also fills the notifier member set above.
      SiteActivityInjector.setToaster(instance, utilProvider.get());
      SiteActivityInjector.setDataStore(instance, dataSource2.get());
      SiteActivityInjector.setViewModelFactory(instance, provideViewModelFactoryProvider.get());
      SiteActivityInjector.setPostManager(instance, providePostInteractorProvider.get());
      SiteActivityInjector.setShopActions(instance, provideShopInteractorProvider.get());
      return instance;
    }
  }

  private final class WebActivitySubcomponentBuilder extends WebActivityInjection.Subcomponent.Builder {
    private WebActivity setActivity;

    @Override
    public WebActivityInjection.Subcomponent build() {
      if (setActivity == null) {
        throw new IllegalStateException(WebActivity.class.getCanonicalName() + " must be set");
      }
      return new WebActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(WebActivity activity) {
      this.setActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * This subcomponent holds the per-activity graph for WebActivity. It adds a file chooser and a
   * share service on top of the base activity members.
   */
  private final class WebActivitySubcomponent implements WebActivityInjection.Subcomponent {
    private Provider<Activity> provideActivityProvider;
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SessionHandler> provideSessionHandlerProvider;
    private Provider<WebActivity> setActivityProvider;
    private Provider<AppBaseActivity> baseActivityProvider;
    private Provider<FileChooser> fileChooserProvider;
    private Provider<ImageLoader> provideShareImageLoaderProvider;
    private Provider<ShareService> provideShareServiceProvider;

    private WebActivitySubcomponent(WebActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final WebActivitySubcomponentBuilder builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(contextProvider));
      this.setActivityProvider = InstanceFactory.create(builder.setActivity);
      // The chain runs from the seeded activity to the AppBaseActivity to the Activity and then to
      // the session handler. Each link reads the field assigned just before it, so the order
      // matters.
      this.baseActivityProvider = DoubleCheck.provider(WebContextFactory.create(this.setActivityProvider));
      this.provideActivityProvider =
              DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      this.provideSessionHandlerProvider =
              DoubleCheck.provider(ActivityNavigatorFactory.create(provideActivityProvider));
      // The file chooser is built from the AppBaseActivity provider. The share image loader is
      // built from the plain Activity provider.
      this.fileChooserProvider = DoubleCheck.provider(FileChooserFactory.create(baseActivityProvider));
      this.provideShareImageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(provideActivityProvider));
      // The share service needs the image loader created on the line before, so that line must
      // come first. Both are scoped, so the service and the activity share one loader.
      this.provideShareServiceProvider = DoubleCheck.provider(ThirdPartyLoginFactory.create(provideActivityProvider, provideShareImageLoaderProvider));
    }

    @Override
    public void inject(WebActivity activity) {
      injectWebActivity(activity);
    }

    /**
     * Several values are injected twice: the account repository impl, the account repository and
     * the toast helper. They are set once through the base injector and once through
     * WebActivityInjector, and both reads go through the same providers.
     */
    private WebActivity injectWebActivity(WebActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, provideSessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, chatRepository3.get());
      WebActivityInjector.setShopRepository(instance, goodsRepositoryProvider.get());
      WebActivityInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      WebActivityInjector.setCouponRepository(instance, cacheRepository.get());
      WebActivityInjector.setSourceProvider(instance, accountLocalStore.get());
      WebActivityInjector.setAccountRepository(instance, analyticsProvider.get());
      WebActivityInjector.setDeviceInfoProvider(instance, apiService.get());
      WebActivityInjector.setDownloader(instance, imageLoaderProvider.get());
      WebActivityInjector.setImageFileManager(instance, dfaceSettingsProvider.get());
      WebActivityInjector.setToastHelper(instance, utilProvider.get());
      WebActivityInjector.setFileChooser(instance, fileChooserProvider.get());
      WebActivityInjector.setCouponUsedRepository(instance, chatGroupRepositoryProvider.get());
      WebActivityInjector.setPrivateChatPresenter(instance, imPresenterProvider.get());
      WebActivityInjector.setGroupChatPresenter(instance, imPresenter.get());
      WebActivityInjector.setShareService(instance, provideShareServiceProvider.get());
      return instance;
    }
  }



  private final class GroupChatActivitySubcomponentBuilder extends GroupChatActivityModule.Subcomponent.Builder {
    private GroupChatActivity setActivity;

    @Override
    public GroupChatActivityModule.Subcomponent build() {
      if (setActivity == null) {
        throw new IllegalStateException(GroupChatActivity.class.getCanonicalName() + " must be set");
      }
      return new GroupChatActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(GroupChatActivity activity) {
      this.setActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * This subcomponent holds the per-activity graph for GroupChatActivity. Its view model map
   * registers only ShopDetailViewModel.
   */
  private final class GroupChatActivitySubcomponent implements GroupChatActivityModule.Subcomponent {
    private MapViewModelFactory_Factory mapViewModelFactoryProvider;
    private ShopDetailViewModel_Factory shopDetailViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
    private Provider<GroupChatActivity> setActivityProvider;
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ViewModelProvider.Factory> provideViewModelFactoryProvider;
    private Provider<String> userIdProvider;
    private Provider<Activity> provideActivityProvider;
    private Provider<SessionHandler> provideSessionHandlerProvider;
    private Provider<AppBaseActivity> baseActivityProvider;

    private GroupChatActivitySubcomponent(GroupChatActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final GroupChatActivitySubcomponentBuilder builder) {

      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(contextProvider));
      this.setActivityProvider = InstanceFactory.create(builder.setActivity);
      this.baseActivityProvider = DoubleCheck.provider(GroupChatContextFactory.create(this.setActivityProvider));
      this.provideActivityProvider =
              DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      this.provideSessionHandlerProvider =
              DoubleCheck.provider(ActivityNavigatorFactory.create(provideActivityProvider));
      // The id provider is derived from the activity through ShopIdFactory and scoped once. The
      // view model factory below and the injectUserId call read the same value.
      this.userIdProvider = DoubleCheck.provider(ShopIdFactory.create(provideActivityProvider));
      this.shopDetailViewModelProvider =
              ShopDetailViewModel_Factory.create(goodsRepositoryProvider,
                      dataSource2,
                      userIdProvider,
                      cacheRepository,
                      commentRepoProvider,
                      chatRepository,
                      appCache,
                      accountLocalStore,
                      imPresenter);
      // The capacity of 1 matches the single put. A GroupChatViewModel requested through this
      // factory has no entry here.
      this.mapOfClassOfAndProviderOfViewModelProvider =
              MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                      .put(ShopDetailViewModel.class, (Provider) shopDetailViewModelProvider)
                      .build();
      this.mapViewModelFactoryProvider =
              MapViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      // Scoped here, the ViewModelProvider.Factory given to the activity is the same object on
      // every get() within this subcomponent.
      this.provideViewModelFactoryProvider =
              DoubleCheck.provider((Provider) mapViewModelFactoryProvider);

    }

    @Override
    public void inject(GroupChatActivity activity) {
      injectGroupChatActivity(activity);
    }

    private GroupChatActivity injectGroupChatActivity(GroupChatActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, provideSessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, chatRepository3.get());
      GroupChatActivityInjector.injectViewModelFactory(instance, provideViewModelFactoryProvider.get());
      GroupChatActivityInjector.injectUserId(instance, userIdProvider.get());
      return instance;
    }
  }

  private final class ShopReportActivitySubcomponentBuilder extends ShopReportActivityInjection.Subcomponent.Builder {
    private ShopReportActivity setActivity;

    @Override
    public ShopReportActivityInjection.Subcomponent build() {
      if (setActivity == null) {
        throw new IllegalStateException(ShopReportActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopReportActivitySubcomponent(this);
    }

    @Override
    public void seedInstance(ShopReportActivity activity) {
      this.setActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * This subcomponent holds the per-activity graph for ShopReportActivity. It builds only the base
   * activity chain, with no view models.
   */
  private final class ShopReportActivitySubcomponent implements ShopReportActivityInjection.Subcomponent {
    private Provider<Activity> provideActivityProvider;
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SessionHandler> provideSessionHandlerProvider;
    private Provider<ShopReportActivity> setActivityProvider;
    private Provider<AppBaseActivity> baseActivityProvider;

    private ShopReportActivitySubcomponent(ShopReportActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final ShopReportActivitySubcomponentBuilder builder) {

      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(contextProvider));
      this.setActivityProvider = InstanceFactory.create(builder.setActivity);
      // ShopReportViewFactory adapts the seeded activity to AppBaseActivity. The Activity and
      // session handler providers below depend on it, so it must be assigned first.
      this.baseActivityProvider = DoubleCheck.provider(ShopReportViewFactory.create(this.setActivityProvider));
      this.provideActivityProvider =
              DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      this.provideSessionHandlerProvider =
              DoubleCheck.provider(ActivityNavigatorFactory.create(provideActivityProvider));
    }

    @Override
    public void inject(ShopReportActivity activity) {
      injectShopReportActivity(activity);
    }

    private ShopReportActivity injectShopReportActivity(ShopReportActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(instance, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(instance, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(instance, provideSessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, utilProvider.get());
      ActivityMembersInjector.setChatRepository(instance, chatRepository3.get());
      ShopReportInjector.injectShopRepository(instance, goodsRepositoryProvider.get());
      // The account repository member of this activity is filled from the SourceProvider binding.
      ShopReportInjector.injectAccountRepository(instance, accountLocalStore.get());
      return instance;
    }
  }

}
