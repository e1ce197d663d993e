package cn.alveria.injection;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.FragmentActivity;

import cn.alveria.business.chat.ShopMyInfoViewModel;
import cn.alveria.business.chat.ShopMyInfoViewModel_Factory;
import cn.alveria.component.thirdparty.ThirdPartyManager;
import cn.alveria.data.repository.account.AccountSource;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.guangguang.GuangRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.location.LocationInfo;
import cn.alveria.injection.ActivityModule_ProvideActivityControllerFactory;
import cn.alveria.injection.ActivityModule_ProvideActivityFactory;
import cn.alveria.injection.ActivityModule_ProvideEventSubscriberFactory;
import cn.alveria.injection.ActivityModule_ProvideImageLoaderFactory;
import cn.alveria.injection.ActivityModule_ProvideThirdPartyManagerFactory;
import cn.alveria.injection.AlbumActivityBinding;
import cn.alveria.injection.BlackListActivityBinding;
import cn.alveria.injection.CaptureActivityBinding;
import cn.alveria.injection.ChatActivityBinding;
import cn.alveria.injection.GuangguangFragmentBinding;
import cn.alveria.injection.LianlianFragmentBinding;
import cn.alveria.injection.MainActivityBinding;
import cn.alveria.injection.MineFragmentBinding;
import cn.alveria.injection.PostDetailActivityBinding;
import cn.alveria.injection.ProfileFragmentBinding;
import cn.alveria.injection.SettingsActivityBinding;
import cn.alveria.injection.ShopDetailActivityBinding;
import cn.alveria.injection.ShopFragmentBinding;
import cn.alveria.injection.ShopUsersActivityBinding;
import cn.alveria.injection.ShopViewBinding;
import cn.alveria.injection.SiteChatFragmentBinding;
import cn.alveria.injection.SiteMapFragmentBinding;
import cn.alveria.injection.activity.LoginActivityModule_ProvideBaseActivityFactory;
import cn.alveria.injection.activity.LoginActivityModule_ProvideLoginPresenterFactory;
import cn.alveria.injection.fragment.GuangguangFragmentModule_ProvideActivityFactory;
import cn.alveria.injection.fragment.GuangguangFragmentModule_ProvidePostGroupActionsFactory;
import cn.alveria.injection.fragment.SiteChatFragmentModule_ProvideActivityFactory;
import cn.alveria.injection.fragment.SiteChatFragmentModule_ProvidePostGroupActionsFactory;
import cn.alveria.injection.fragment.SiteChatFragmentModule_ProvidePostLikeHelperFactory;
import cn.alveria.injection.fragment.SiteChatFragmentModule_ProvideSiteIdFactory;
import cn.alveria.viewmodel.MapViewModelFactory_Factory;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.album.AlbumActivity_MembersInjector;
import cn.alveria.module.base.ActivityController;
import cn.alveria.module.base.BaseActivity;
import cn.alveria.module.base.BaseActivity_MembersInjector;
import cn.alveria.module.base.ObserverBaseFragment_MembersInjector;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.chat.ChatFragmentInjector;
import cn.alveria.module.chat.GroupChatViewModel;
import cn.alveria.module.chat.GroupChatViewModel_Factory;
import cn.alveria.module.chat.SiteChatFragment;
import cn.alveria.module.guangguang.view.GuangguangFragment;
import cn.alveria.module.guangguang.view.GuangguangFragment_MembersInjector;
import cn.alveria.module.im.presenter.GroupChatPresenterImpl;
import cn.alveria.module.lianlian.Lianlian;
import cn.alveria.module.lianlian.LianlianFragment;
import cn.alveria.module.lianlian.LianlianPresenter;
import cn.alveria.module.lianlian.Lianlian_MembersInjector;
import cn.alveria.module.login.presenter.LoginPresenter;
import cn.alveria.module.login.view.LoginActivity;
import cn.alveria.module.login.view.LoginActivity_MembersInjector;
import cn.alveria.module.login.view.LoginView;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.mine.MineFragment_MembersInjector;
import cn.alveria.module.mine.view.ProfileFragment;
import cn.alveria.module.post.action.PostGroupActions;
import cn.alveria.module.post.action.PostLikeHelper;
import cn.alveria.module.settings.BlackListActivity;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.ShopDetailViewModel_Factory;
import cn.alveria.module.shop.ShopFragment;
import cn.alveria.module.shop.ShopFragment_MembersInjector;
import cn.alveria.module.shop.SiteMapActivity;
import cn.alveria.module.shop.SiteMapActivityInjector;
import cn.alveria.module.shop.view.ShopView;
import cn.alveria.module.shop.view.ShopViewInjector;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.event.bus.EventBus;
import cn.alveria.util.event.bus.EventSubscriber;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.zxing.CaptureActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

/**
 * Application component wiring the injectors of the app's activities and fragments.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<MainActivityBinding.MainActivityComponent.Builder> mainActivityComponentBuilderProvider;

  private Provider<ChatActivityBinding.ChatInjectorBindings.Builder> builderProvider;

  private Provider<PostRepository> postRepositoryProvider;

  private Provider<EventBus> eventBusProvider;

  private Provider<ToastHelper> toastHelperProvider;

  private Provider<AccountSource> accountSourceProvider;

  private Provider<DataStore<LocationInfo>> dataStoreProvider;

  private Provider<SettingsActivityBinding.SettingsActivityComponent.Builder> settingsActivityComponentBuilderProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<GroupChatPresenterImpl> imPresenterProvider;

  private Provider<PostDetailActivityBinding.PostDetailActivityComponent.Builder> postDetailActivityComponentBuilderProvider;

  private Provider<HandlerProxy> handlerProxyProvider;

  private Provider<GuangRepository> guangRepositoryProvider;

  private Provider<AppSessionSource> appSessionProvider;

  private Provider<ShopDetailActivityBinding.ShopDetailActivityComponent.Builder> shopDetailActivityComponentBuilderProvider;

  private Provider<ShopUsersActivityBinding.ShopUsersActivityComponent.Builder> shopUsersActivityComponentBuilderProvider;

  /**
   * This is a one-shot builder for the capture-activity component. The seed must be set before
   * build().
   */
  private final class CaptureActivityComponentBuilder extends CaptureActivityBinding.CaptureActivityComponent.Builder {
    private CaptureActivity seedInstance;

    @Override
    public CaptureActivityBinding.CaptureActivityComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CaptureActivity.class.getCanonicalName() + " must be set");
      }
      return new CaptureActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(CaptureActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * The album component holds no state of its own. Its only dependency is taken from the enclosing
   * component at injection time.
   */
  private final class AlbumActivityComponentImpl implements AlbumActivityBinding.AlbumActivityComponent {
    private AlbumActivityComponentImpl(AlbumActivityComponentBuilder builder) {
    }

    @Override
    public void inject(AlbumActivity activity) {
      injectAlbumActivity(activity);
    }

    /**
     * The file utility comes from the app-level provider on every injection. The value returned is
     * the same activity that was passed in.
     */
    private AlbumActivity injectAlbumActivity(AlbumActivity activity) {
      AlbumActivity_MembersInjector.injectFileUtil(activity, DaggerAppComponent.this.fileUtilProvider.get());
      return activity;
    }
  }

  /**
   * Same contract as the other builders: seed first, then build, or build throws.
   */
  private final class AlbumActivityComponentBuilder extends AlbumActivityBinding.AlbumActivityComponent.Builder {
    private AlbumActivity seedInstance;

    @Override
    public AlbumActivityBinding.AlbumActivityComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AlbumActivity.class.getCanonicalName() + " must be set");
      }
      return new AlbumActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(AlbumActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * The seed is required even though only this builder checks it. Build fails if it was never
   * given.
   */
  private final class BlackListActivityComponentBuilder extends BlackListActivityBinding.BlackListActivityComponent.Builder {
    private BlackListActivity seedInstance;

    @Override
    public BlackListActivityBinding.BlackListActivityComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BlackListActivity.class.getCanonicalName() + " must be set");
      }
      return new BlackListActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(BlackListActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for the profile fragment. A null seed is rejected by seedInstance, and a missing seed
   * is rejected by build.
   */
  private final class ProfileFragmentComponentBuilder extends ProfileFragmentBinding.ProfileFragmentComponent.Builder {
    private ProfileFragment seedInstance;

    @Override
    public ProfileFragmentBinding.ProfileFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new ProfileFragmentComponentImpl(this);
    }

    @Override
    public void seedInstance(ProfileFragment fragment) {
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Component for one GuangguangFragment. The memoized providers live as long as this component
   * object.
   */
  private final class GuangguangFragmentComponentImpl implements GuangguangFragmentBinding.GuangguangFragmentComponent {
    private Provider<GuangguangFragment> guangguangFragmentProvider;

    private Provider<FragmentActivity> fragmentActivityProvider;

    private Provider<PostGroupActions> postGroupActionsProvider;

    /**
     * All wiring happens once in the constructor, so a component instance is ready to inject as
     * soon as build() returns.
     */
    private GuangguangFragmentComponentImpl(GuangguangFragmentComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Fragment-scoped graph: the fragment seeds the activity provider, and post actions depend on
     * that activity plus the app-level handler proxy. Both are memoized, so one component yields
     * one instance of each.
     */
    private void initialize(GuangguangFragmentComponentBuilder builder) {
      guangguangFragmentProvider = InstanceFactory.create(builder.seedInstance);
      fragmentActivityProvider = DoubleCheck.provider(GuangguangFragmentModule_ProvideActivityFactory.create(guangguangFragmentProvider));
      postGroupActionsProvider = DoubleCheck.provider(GuangguangFragmentModule_ProvidePostGroupActionsFactory.create(fragmentActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(GuangguangFragment fragment) {
      injectGuangguangFragment(fragment);
    }

    /**
     * App-level dependencies are read from the enclosing component on each injection. Only the
     * post-group actions are specific to this component.
     */
    private GuangguangFragment injectGuangguangFragment(GuangguangFragment fragment) {
      ObserverBaseFragment_MembersInjector.injectEventBus(fragment, DaggerAppComponent.this.eventBusProvider.get());
      GuangguangFragment_MembersInjector.injectGuangRepository(fragment, DaggerAppComponent.this.guangRepositoryProvider.get());
      GuangguangFragment_MembersInjector.injectUserRepository(fragment, DaggerAppComponent.this.userRepositoryProvider.get());
      GuangguangFragment_MembersInjector.injectAppSession(fragment, DaggerAppComponent.this.appSessionProvider.get());
      GuangguangFragment_MembersInjector.injectToaster(fragment, DaggerAppComponent.this.toastHelperProvider.get());
      GuangguangFragment_MembersInjector.injectDataStore(fragment, DaggerAppComponent.this.dataStoreProvider.get());
      GuangguangFragment_MembersInjector.injectPostGroupActions(fragment, postGroupActionsProvider.get());
      GuangguangFragment_MembersInjector.injectAccountSource(fragment, DaggerAppComponent.this.accountSourceProvider.get());
      return fragment;
    }
  }

  /**
   * Builder for the Guangguang component. Its seed is read directly by initialize() in the
   * component.
   */
  private final class GuangguangFragmentComponentBuilder extends GuangguangFragmentBinding.GuangguangFragmentComponent.Builder {
    private GuangguangFragment seedInstance;

    @Override
    public GuangguangFragmentBinding.GuangguangFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GuangguangFragment.class.getCanonicalName()
            + " must be set");
      }
      return new GuangguangFragmentComponentImpl(this);
    }

    @Override
    public void seedInstance(GuangguangFragment fragment) {
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * The Mine component has no per-fragment providers. Every dependency is app-level.
   */
  private final class MineFragmentComponentImpl implements MineFragmentBinding.MineFragmentComponent {
    private MineFragmentComponentImpl(MineFragmentComponentBuilder builder) {
    }

    @Override
    public void inject(MineFragment fragment) {
      injectMineFragment(fragment);
    }

    /**
     * The base-fragment event bus is set before the fragment's own fields.
     */
    private MineFragment injectMineFragment(MineFragment fragment) {
      ObserverBaseFragment_MembersInjector.injectEventBus(fragment, DaggerAppComponent.this.eventBusProvider.get());
      MineFragment_MembersInjector.injectUserRepository(fragment, DaggerAppComponent.this.userRepositoryProvider.get());
      MineFragment_MembersInjector.injectAccountSource(fragment, DaggerAppComponent.this.accountSourceProvider.get());
      MineFragment_MembersInjector.injectToaster(fragment, DaggerAppComponent.this.toastHelperProvider.get());
      return fragment;
    }
  }

  private final class MineFragmentComponentBuilder extends MineFragmentBinding.MineFragmentComponent.Builder {
    private MineFragment seedInstance;

    @Override
    public MineFragmentBinding.MineFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
      }
      return new MineFragmentComponentImpl(this);
    }

    @Override
    public void seedInstance(MineFragment fragment) {
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * The shop view is injected through the base-fragment event-bus injector as well as its own shop
   * repository injector.
   */
  private final class ShopViewComponentImpl implements ShopViewBinding.ShopViewComponent {
    private ShopViewComponentImpl(ShopViewComponentBuilder builder) {
    }

    @Override
    public void inject(ShopView view) {
      injectShopView(view);
    }

    /**
     * The same shop repository provider also feeds the shop and site-map fragments.
     */
    private ShopView injectShopView(ShopView view) {
      ObserverBaseFragment_MembersInjector.injectEventBus(view, DaggerAppComponent.this.eventBusProvider.get());
      ShopViewInjector.injectShopRepository(view, DaggerAppComponent.this.shopRepositoryProvider.get());
      return view;
    }
  }

  private final class ShopViewComponentBuilder extends ShopViewBinding.ShopViewComponent.Builder {
    private ShopView seedInstance;

    @Override
    public ShopViewBinding.ShopViewComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopView.class.getCanonicalName() + " must be set");
      }
      return new ShopViewComponentImpl(this);
    }

    @Override
    public void seedInstance(ShopView view) {
      seedInstance = Preconditions.checkNotNull(view);
    }
  }

  /**
   * Stateless component. The shop fragment receives the event bus and the shop repository.
   */
  private final class ShopFragmentComponentImpl implements ShopFragmentBinding.ShopFragmentComponent {
    private ShopFragmentComponentImpl(ShopFragmentComponentBuilder builder) {
    }

    @Override
    public void inject(ShopFragment fragment) {
      injectShopFragment(fragment);
    }

    private ShopFragment injectShopFragment(ShopFragment fragment) {
      ObserverBaseFragment_MembersInjector.injectEventBus(fragment, DaggerAppComponent.this.eventBusProvider.get());
      ShopFragment_MembersInjector.injectShopRepository(fragment, DaggerAppComponent.this.shopRepositoryProvider.get());
      return fragment;
    }
  }

  private final class ShopFragmentComponentBuilder extends ShopFragmentBinding.ShopFragmentComponent.Builder {
    private ShopFragment seedInstance;

    @Override
    public ShopFragmentBinding.ShopFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopFragment.class.getCanonicalName() + " must be set");
      }
      return new ShopFragmentComponentImpl(this);
    }

    @Override
    public void seedInstance(ShopFragment fragment) {
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * The site-map fragment type is nested inside SiteMapActivity. Its repository slot is named site
   * repository but receives the shop repository instance.
   */
  private final class SiteMapFragmentComponentImpl implements SiteMapFragmentBinding.SiteMapFragmentComponent {
    private SiteMapFragmentComponentImpl(SiteMapFragmentComponentBuilder builder) {
    }

    @Override
    public void inject(SiteMapActivity.SiteMapFragment fragment) {
      injectSiteMapFragment(fragment);
    }

    private SiteMapActivity.SiteMapFragment injectSiteMapFragment(SiteMapActivity.SiteMapFragment fragment) {
      ObserverBaseFragment_MembersInjector.injectEventBus(fragment, DaggerAppComponent.this.eventBusProvider.get());
      SiteMapActivityInjector.injectSiteRepository(fragment, DaggerAppComponent.this.shopRepositoryProvider.get());
      return fragment;
    }
  }

  private final class SiteMapFragmentComponentBuilder extends SiteMapFragmentBinding.SiteMapFragmentComponent.Builder {
    private SiteMapActivity.SiteMapFragment seedInstance;

    @Override
    public SiteMapFragmentBinding.SiteMapFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteMapActivity.SiteMapFragment.class.getCanonicalName() + " must be set");
      }
      return new SiteMapFragmentComponentImpl(this);
    }

    @Override
    public void seedInstance(SiteMapActivity.SiteMapFragment fragment) {
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Component for one SiteChatFragment. It builds the site-scoped ViewModel factory map and the
   * post helpers.
   */
  private final class SiteChatFragmentComponentImpl implements SiteChatFragmentBinding.SiteChatFragmentComponent {
    private Provider<SiteChatFragment> siteChatFragmentProvider;

    private Provider<FragmentActivity> fragmentActivityProvider;

    private Provider<String> siteIdProvider;

    private ShopDetailViewModel_Factory shopDetailViewModelProvider;

    private GroupChatViewModel_Factory groupChatViewModelProvider;

    private ShopMyInfoViewModel_Factory shopMyInfoViewModelProvider;

    /**
     * The map is keyed by ViewModel class and holds unmemoized providers, so a lookup can create a
     * ViewModel on demand.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

    private MapViewModelFactory_Factory mapViewModelFactoryProvider;

    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private Provider<PostLikeHelper> postLikeHelperProvider;

    private Provider<PostGroupActions> postGroupActionsProvider;

    private SiteChatFragmentComponentImpl(SiteChatFragmentComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The order is required. Each provider is passed the providers it depends on, so those must
     * already be assigned. Moving a line above its inputs would hand a null provider to a factory.
     */
    private void initialize(SiteChatFragmentComponentBuilder builder) {
      // The fragment given to the builder becomes the root of this component's graph.
      // InstanceFactory always returns that same object.
      siteChatFragmentProvider = InstanceFactory.create(builder.seedInstance);
      fragmentActivityProvider = DoubleCheck.provider(SiteChatFragmentModule_ProvideActivityFactory.create(siteChatFragmentProvider));
      // The site id is derived from the fragment's activity and memoized, so all three ViewModels
      // of one component see the same id even if the activity's data changes later.
      siteIdProvider = DoubleCheck.provider(SiteChatFragmentModule_ProvideSiteIdFactory.create(fragmentActivityProvider));
      // The ViewModel factories are not wrapped in DoubleCheck, so each get() builds a new
      // ViewModel. Reuse across configuration changes is left to the ViewModelProvider that uses
      // them.
      shopDetailViewModelProvider = ShopDetailViewModel_Factory.create(DaggerAppComponent.this.shopRepositoryProvider, DaggerAppComponent.this.dataStoreProvider, siteIdProvider, DaggerAppComponent.this.couponRepositoryProvider, DaggerAppComponent.this.guangRepositoryProvider, DaggerAppComponent.this.postRepositoryProvider,
          DaggerAppComponent.this.appSessionProvider, DaggerAppComponent.this.accountSourceProvider, DaggerAppComponent.this.imPresenterProvider);
      groupChatViewModelProvider = GroupChatViewModel_Factory.create(siteIdProvider, DaggerAppComponent.this.imPresenterProvider, DaggerAppComponent.this.messageRepositoryProvider, DaggerAppComponent.this.userRepositoryProvider, DaggerAppComponent.this.accountRepositoryProvider);
      shopMyInfoViewModelProvider = ShopMyInfoViewModel_Factory.create(siteIdProvider, DaggerAppComponent.this.memberRepositoryProvider, DaggerAppComponent.this.shopRepositoryProvider);
      // The capacity of 3 matches the three entries put below. A new ViewModel binding needs both
      // a put and a larger count. The raw Provider casts let the typed factories fit the map's
      // Provider<ViewModel> value type.
      mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(ShopDetailViewModel.class, (Provider) shopDetailViewModelProvider).put(GroupChatViewModel.class, (Provider) groupChatViewModelProvider)
          .put(ShopMyInfoViewModel.class, (Provider) shopMyInfoViewModelProvider).build();
      mapViewModelFactoryProvider = MapViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
      // The map-backed factory is memoized here, so every get() within this component returns the
      // same ViewModelProvider.Factory, while the ViewModel factories it wraps stay unmemoized.
      viewModelFactoryProvider = DoubleCheck.provider((Provider) mapViewModelFactoryProvider);
      // The like helper and the group actions are built from the same memoized activity and
      // handler proxy, each memoized separately.
      postLikeHelperProvider = DoubleCheck.provider(SiteChatFragmentModule_ProvidePostLikeHelperFactory.create(fragmentActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
      postGroupActionsProvider = DoubleCheck.provider(SiteChatFragmentModule_ProvidePostGroupActionsFactory.create(fragmentActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(SiteChatFragment fragment) {
      injectSiteChatFragment(fragment);
    }

    /**
     * The chat repository slot receives the coupon repository provider's instance, and the
     * post-like-manager slot receives the PostGroupActions instance. The member names and the
     * injected types differ as written.
     */
    private SiteChatFragment injectSiteChatFragment(SiteChatFragment fragment) {
      ObserverBaseFragment_MembersInjector.injectEventBus(fragment, DaggerAppComponent.this.eventBusProvider.get());
      // This pairing of chat repository and coupon repository provider is the wiring as it stands.
      // Changing it alters what the fragment receives.
      ChatFragmentInjector.injectChatRepository(fragment, DaggerAppComponent.this.couponRepositoryProvider.get());
      ChatFragmentInjector.injectShopRepository(fragment, DaggerAppComponent.this.shopRepositoryProvider.get());
      ChatFragmentInjector.injectAccountSource(fragment, DaggerAppComponent.this.accountSourceProvider.get());
      ChatFragmentInjector.injectToaster(fragment, DaggerAppComponent.this.toastHelperProvider.get());
      // The factory injected here is the memoized one, so repeated injections of this component
      // share it.
      ChatFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
      ChatFragmentInjector.injectPostLikeHelper(fragment, postLikeHelperProvider.get());
      ChatFragmentInjector.injectPostLikeManager(fragment, postGroupActionsProvider.get());
      return fragment;
    }
  }

  /**
   * Seed first, then build. A null fragment fails in seedInstance, and a missing one fails in
   * build.
   */
  private final class SiteChatFragmentComponentBuilder extends SiteChatFragmentBinding.SiteChatFragmentComponent.Builder {
    private SiteChatFragment seedInstance;

    @Override
    public SiteChatFragmentBinding.SiteChatFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteChatFragment.class.getCanonicalName() + " must be set");
      }
      return new SiteChatFragmentComponentImpl(this);
    }

    @Override
    public void seedInstance(SiteChatFragment fragment) {
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Holds no fields. Presenter and Lianlian objects are created anew inside each injection.
   */
  private final class LianlianFragmentComponentImpl implements LianlianFragmentBinding.LianlianFragmentComponent {
    private LianlianFragmentComponentImpl(LianlianFragmentComponentBuilder builder) {
    }

    /**
     * A new presenter is created on every call, with no caching, so each injection gets its own
     * LianlianPresenter.
     */
    private LianlianPresenter lianlianPresenter() {
      return new LianlianPresenter(DaggerAppComponent.this.contextProvider.get(),
          DaggerAppComponent.this.shopRepositoryProvider.get());
    }

    /**
     * A new Lianlian is built per injection, while its context, repository, logger and event bus
     * come from app-level providers.
     */
    private Lianlian createLianlian() {
      return new Lianlian(DaggerAppComponent.this.contextProvider.get(), DaggerAppComponent.this.shopRepositoryProvider.get(),
          DaggerAppComponent.this.oldLocationLoggerProvider.get(), DaggerAppComponent.this.eventBusProvider.get());
    }

    @Override
    public void inject(LianlianFragment fragment) {
      injectLianlianFragment(fragment);
    }

    /**
     * The event bus is injected first, through the shared base-fragment injector. The remaining
     * fields follow the fragment's own injector. Each get() is taken at injection time.
     */
    private LianlianFragment injectLianlianFragment(LianlianFragment fragment) {
      ObserverBaseFragment_MembersInjector.injectEventBus(fragment, DaggerAppComponent.this.eventBusProvider.get());
      Lianlian_MembersInjector.injectContext(fragment, DaggerAppComponent.this.contextProvider.get());
      // The ad loader slot is filled with a fresh LianlianPresenter from the helper above.
      Lianlian_MembersInjector.injectAdLoader(fragment, lianlianPresenter());
      Lianlian_MembersInjector.injectShopRepository(fragment, DaggerAppComponent.this.shopRepositoryProvider.get());
      Lianlian_MembersInjector.injectLianlian(fragment, createLianlian());
      Lianlian_MembersInjector.injectCouponRepository(fragment, DaggerAppComponent.this.couponRepositoryProvider.get());
      Lianlian_MembersInjector.injectAppConfigRepository(fragment, DaggerAppComponent.this.appConfigRepositoryProvider.get());
      Lianlian_MembersInjector.injectAccountSource(fragment, DaggerAppComponent.this.accountSourceProvider.get());
      Lianlian_MembersInjector.injectAppSession(fragment, DaggerAppComponent.this.appSessionProvider.get());
      Lianlian_MembersInjector.injectWidget(fragment, DaggerAppComponent.this.toastHelperProvider.get());
      return fragment;
    }
  }

  /**
   * Builder enforcing a non-null LianlianFragment seed before build.
   */
  private final class LianlianFragmentComponentBuilder extends LianlianFragmentBinding.LianlianFragmentComponent.Builder {
    private LianlianFragment seedInstance;

    @Override
    public LianlianFragmentBinding.LianlianFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LianlianFragment.class.getCanonicalName() + " must be set");
      }
      return new LianlianFragmentComponentImpl(this);
    }

    @Override
    public void seedInstance(LianlianFragment fragment) {
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Activity-scoped graph for login. The activity seeds the base-activity, activity, controller,
   * image-loader and presenter providers.
   */
  private final class LoginActivityComponentImpl implements LoginActivityBinding.LoginActivityComponent {
    private Provider<EventSubscriber> eventSubscriberProvider;

    private Provider<LoginActivity> loginActivityProvider;

    private Provider<BaseActivity> baseActivityProvider;

    private Provider<Activity> activityProvider;

    private Provider<ActivityController> activityControllerProvider;

    private Provider<LoginView> loginViewProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<ThirdPartyManager> thirdPartyManagerProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    private LoginActivityComponentImpl(LoginActivityComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * The event subscriber does not depend on the seed and could be created first. Every provider
     * below it hangs off loginActivityProvider, so those lines must follow it in this order.
     */
    private void initialize(LoginActivityComponentBuilder builder) {
      eventSubscriberProvider = DoubleCheck.provider(ActivityModule_ProvideEventSubscriberFactory.create(DaggerAppComponent.this.eventCenterProvider));
      loginActivityProvider = InstanceFactory.create(builder.seedInstance);
      baseActivityProvider = DoubleCheck.provider(LoginActivityModule_ProvideBaseActivityFactory.create(loginActivityProvider));
      activityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(baseActivityProvider));
      activityControllerProvider = DoubleCheck.provider(ActivityModule_ProvideActivityControllerFactory.create(activityProvider));
      // LoginActivity is also bound as the LoginView, so the presenter receives the activity
      // itself as its view. The raw cast bridges the LoginActivity and LoginView provider types.
      loginViewProvider = DoubleCheck.provider((Provider) loginActivityProvider);
      imageLoaderProvider = DoubleCheck.provider(ActivityModule_ProvideImageLoaderFactory.create(activityProvider));
      // The third-party manager reuses the memoized image loader, so both see the same
      // per-activity ImageLoader instance.
      thirdPartyManagerProvider = DoubleCheck.provider(ActivityModule_ProvideThirdPartyManagerFactory.create(activityProvider, imageLoaderProvider));
      // The presenter is memoized per component, so every injection within one login screen's
      // component shares one presenter bound to that screen's activity and view.
      loginPresenterProvider = DoubleCheck.provider(LoginActivityModule_ProvideLoginPresenterFactory.create(activityProvider, DaggerAppComponent.this.contextProvider, loginViewProvider, thirdPartyManagerProvider, DaggerAppComponent.this.accountRepositoryProvider));
    }

    @Override
    public void inject(LoginActivity activity) {
      injectLoginActivity(activity);
    }

    /**
     * BaseActivity members are injected before the LoginActivity ones, matching the
     * superclass-first order. The account repository and toaster are set at both levels with the
     * same app-level instances.
     */
    private LoginActivity injectLoginActivity(LoginActivity activity) {
      BaseActivity_MembersInjector.injectAppConfigRepository(activity, DaggerAppComponent.this.appConfigRepositoryProvider.get());
      BaseActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
      BaseActivity_MembersInjector.injectUserSession(activity, DaggerAppComponent.this.userSessionProvider.get());
      // The event subscriber comes from this component's memoized provider, so it is per activity
      // component, unlike the app-level event bus injected next.
      BaseActivity_MembersInjector.injectEventSubscriber(activity, eventSubscriberProvider.get());
      BaseActivity_MembersInjector.injectEventBus(activity, DaggerAppComponent.this.eventBusProvider.get());
      BaseActivity_MembersInjector.injectActivityController(activity, activityControllerProvider.get());
      BaseActivity_MembersInjector.injectToaster(activity, DaggerAppComponent.this.toastHelperProvider.get());
      BaseActivity_MembersInjector.injectChatRepository(activity, DaggerAppComponent.this.chatRepositoryProvider.get());
      LoginActivity_MembersInjector.injectLoginPresenter(activity, loginPresenterProvider.get());
      LoginActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
      LoginActivity_MembersInjector.injectAnalytics(activity, DaggerAppComponent.this.analyticsProvider.get());
      LoginActivity_MembersInjector.injectToaster(activity, DaggerAppComponent.this.toastHelperProvider.get());
      LoginActivity_MembersInjector.injectPrivacyAgreement(activity, DaggerAppComponent.this.privacyAgreementProvider.get());
      return activity;
    }
  }

  /**
   * Builder for the login component. Its seed becomes loginActivityProvider during initialization.
   */
  private final class LoginActivityComponentBuilder extends LoginActivityBinding.LoginActivityComponent.Builder {
    private LoginActivity seedInstance;

    @Override
    public LoginActivityBinding.LoginActivityComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }
}
