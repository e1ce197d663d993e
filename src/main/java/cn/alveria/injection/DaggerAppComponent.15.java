package cn.alveria.injection;

import android.app.Activity;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import cn.alveria.data.base.store.local.LocalDataStore;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.ActivityNavigatorFactory;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.AppContextHolder;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.FeedInjectorBindings;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.LocalStoreFactory;
import cn.alveria.di.LoginActivitySubcomponent;
import cn.alveria.injection.MineFragmentBindings;
import cn.alveria.di.PostDetailActivityInjection;
import cn.alveria.injection.PostFragmentBindings;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.SiteActivityInjection;
import cn.alveria.di2.LianAssistantFactory;
import cn.alveria.di2.ShopAssistantFactory;
import cn.alveria.di2.ShopUsersShopIdFactory;
import cn.alveria.di2.ShopUsersViewFactory;
import cn.alveria.viewmodel.MapViewModelFactory_Factory;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.album.AlbumActivityBinder;
import cn.alveria.module.base.ActivityMembersInjector;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.ObserverBaseFragmentMembersInjector;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.feed.FriendFeedFragment;
import cn.alveria.module.login.boot.BootViewModel;
import cn.alveria.module.login.boot.BootViewModelFactory;
import cn.alveria.module.login.view.BootActivity;
import cn.alveria.module.login.view.BootActivityInjector;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.login.view.UserInfoFragmentInjector;
import cn.alveria.module.message.lianassistant.LianAssistantActivity;
import cn.alveria.module.message.lianassistant.LianAssistantInjector;
import cn.alveria.module.message.lianassistant.LianAssistantViewModel;
import cn.alveria.module.message.lianassistant.LianAssistantViewModelFactory;
import cn.alveria.module.message.shopassistant.ShopAssistantActivity;
import cn.alveria.module.message.shopassistant.ShopAssistantInjector;
import cn.alveria.module.message.shopassistant.ShopAssistantViewModel;
import cn.alveria.module.message.shopassistant.ShopAssistantViewModel_Factory;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.view.PostFragment;
import cn.alveria.module.shop.users.ShopUsersActivity;
import cn.alveria.module.shop.users.ShopUsersMembersInjector;
import cn.alveria.module.shop.users.ShopUsersViewModel;
import cn.alveria.module.shop.users.ShopUsersViewModel_Factory;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.net.state.ConnectivityMonitor;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStatus;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

// Dagger component: the nested builders and member injectors connect activities, fragments and
// view models to their dependencies.
public final class DaggerAppComponent implements ApplicationInjector {
    private Provider<BootActivityModule.BootActivitySubcomponent.Builder> bootActivitySubcomponentBuilderProvider;
    private Provider<AccountRepository> analyticsProvider;
    private Provider<ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder> activityFactory;
    private Provider<AppRepository> appRepositoryProvider;
    private Provider<NetworkStatus> imageLoader;
    private Provider<ToastHelper> utilProvider;
    private Provider<LocalDataStore> localDataStoreProvider;
    private Provider<AccountRepositoryImpl> accountRepositoryProvider;
    private Provider<SourceProvider> accountLocalStore;
    private Provider<ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder> shopAssistantSubcomponentBuilderProvider;
    private Provider<SingleChatRepository> chatDetailFiveProvider;
    private Provider<UserLevelRepository> chatRepository3;
    private Provider<ConnectivityMonitor> contextProvider;
    private Provider<LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder> baseModuleProvider;
    private Provider<CouponRepository> cacheRepository;
    private Provider<SingleChatRepository> chatRepoFourProvider;
    private Provider<SingleChatRepository> chatRepoTwoProvider;
    private Provider<CommentMessageModule.Builder.BuilderBase> activityProvider;
    private Provider<ShopUsersCardActivityInjection.Subcomponent.Builder> shopUsersCardSubcomponentBuilderProvider;
    private Provider<PostDetailActivityInjection.Subcomponent.Builder> postDetailSubcomponentBuilderProvider;
    private Provider<SiteActivityInjection.Subcomponent.Builder> siteSubcomponentBuilderProvider;

    /**
     * Builders below follow the same contract: seedInstance must be called with a non-null
     * instance before build(), or build() throws IllegalStateException naming the missing type.
     */
    private final class PostSubcomponentBuilderImpl extends PostFragmentBindings.Builder.BuilderImpl {
        private PostFragment postFragment;

        @Override
        public PostFragmentBindings.Builder build() {
            // The seeded fragment is only checked here and is not passed on, so the built
            // subcomponent does not read it.
            if (postFragment != null) {
                return new PostSubcomponentImpl(this);
            }
            throw new IllegalStateException(PostFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(PostFragment postFragment) {
            // checkNotNull rejects null at seed time, so a null argument fails here rather than in
            // build().
            this.postFragment = Preconditions.checkNotNull(postFragment);
        }
    }

    private final class FeedSubcomponentBuilderImpl extends FeedInjectorBindings.Builder.BuilderImpl {
        private FriendFeedFragment feedModule;

        @Override
        public FeedInjectorBindings.Builder build() {
            if (feedModule != null) {
                return new FriendFeedSubcomponentImpl(this);
            }
            throw new IllegalStateException(FriendFeedFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(FriendFeedFragment friendFeedFragment) {
            this.feedModule = Preconditions.checkNotNull(friendFeedFragment);
        }
    }

    /**
     * The builder passed in is not kept, so injection here uses only the outer component's
     * providers.
     */
    private final class LoginModuleComponentImpl implements LoginActivitySubcomponent.Builder {
        private LoginModuleComponentImpl(LoginModuleBuilder loginModuleBuilder) {
        }

        @Override
        public void inject(UserInfoFragment userInfoFragment) {
            injectLogin(userInfoFragment);
        }

        private UserInfoFragment injectLogin(UserInfoFragment userInfoFragment) {
            // The NetworkStatus instance is set under the setter named setEventBus; setters and
            // fields are matched by what they set, not by name.
            ObserverBaseFragmentMembersInjector.setEventBus(userInfoFragment, (NetworkStatus) DaggerAppComponent.this.imageLoader.get());
            UserInfoFragmentInjector.setUserInfoRepository(userInfoFragment, (AccountRepositoryImpl) DaggerAppComponent.this.accountRepositoryProvider.get());
            return userInfoFragment;
        }
    }

    private final class LoginModuleBuilder extends LoginActivitySubcomponent.Builder.BuilderImpl {
        private UserInfoFragment loginView;

        @Override
        public LoginActivitySubcomponent.Builder build() {
            if (this.loginView != null) {
                return new LoginModuleComponentImpl(this);
            }
            throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(UserInfoFragment userInfoFragment) {
            this.loginView = Preconditions.checkNotNull(userInfoFragment);
        }
    }

    private final class MineViewModuleBuilder extends MineFragmentBindings.Builder.BuilderImpl {

        private MineFragment mineView;

        @Override
        public MineFragmentBindings.Builder build() {
            if (mineView != null) {
                return new MineModuleComponentImpl(this);
            }
            throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(MineFragment mineFragment) {
            mineView = Preconditions.checkNotNull(mineFragment);
        }
    }

    /**
     * The seeded activity is not used, so every AlbumActivity gets the same outer-scope image file
     * manager.
     */
    private final class AlbumActivityInjector implements AlbumActivityInjection.Subcomponent {
        private AlbumActivityInjector(AlbumActivitySubcomponentBuilder albumActivitySubcomponentBuilder) {
        }

        @Override
        public void inject(AlbumActivity albumActivity) {
            injectAlbumActivity(albumActivity);
        }

        private AlbumActivity injectAlbumActivity(AlbumActivity albumActivity) {
            AlbumActivityBinder.injectImageFileManager(albumActivity, (ImageFileManager) DaggerAppComponent.this.dfaceSettingsProvider.get());
            return albumActivity;
        }
    }

    private final class LianAssistantSubcomponentImpl implements LianAssistantActivityModule.LianAssistantActivitySubcomponent {
        private Provider<NetworkChangeReceiver> eventBusProvider;
        private Provider<LianAssistantActivity> lianAssistantActivityProvider;
        private Provider<AppBaseActivity> appBaseProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> lifecycleProvider;
        private LianAssistantViewModelFactory lianAssistantViewModel;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory viewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

        private LianAssistantSubcomponentImpl(LianAssistantSubcomponentBuilderImpl lianAssistantSubcomponentBuilderImpl) {
            initialize(lianAssistantSubcomponentBuilderImpl);
        }

        /**
         * Runs once per subcomponent, so each LianAssistantActivity gets its own receiver, session
         * handler and view model factory; only the outer component's providers are shared across
         * activities.
         */
        private void initialize(LianAssistantSubcomponentBuilderImpl lianAssistantSubcomponentBuilderImpl) {
            // DoubleCheck memoises the receiver, so every get() within this subcomponent returns
            // the same instance.
            this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
            // Wraps the activity passed to seedInstance; build() has already rejected a null
            // activity, so this provider never yields null.
            this.lianAssistantActivityProvider = InstanceFactory.create(lianAssistantSubcomponentBuilderImpl.lianAssistantActivity);
            // The providers from here down depend on the ones created above them, so this order
            // must be kept: each factory captures the provider it is given when created.
            this.appBaseProvider = DoubleCheck.provider(LianAssistantFactory.create(this.lianAssistantActivityProvider));
            this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseProvider));
            this.lifecycleProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
            // This is not wrapped in DoubleCheck, so whether each view model request gets a fresh
            // instance is left to the factory itself.
            this.lianAssistantViewModel = LianAssistantViewModelFactory.newInstance(DaggerAppComponent.this.chatDetailFiveProvider);
            // The map holds exactly one entry, so the factory built from it can only supply
            // LianAssistantViewModel; asking it for any other ViewModel class gets no entry from
            // this map.
            this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(LianAssistantViewModel.class, (Provider) this.lianAssistantViewModel).build();
            this.viewModelFactory = MapViewModelFactory_Factory.create(this.viewModelMapProvider);
            // Memoised so repeated get() calls within this subcomponent hand the activity one
            // shared ViewModelProvider.Factory.
            this.viewModelFactoryProvider = DoubleCheck.provider((Provider) this.viewModelFactory);
        }

        @Override
        public void inject(LianAssistantActivity lianAssistantActivity) {
            injectLianAssistantActivity(lianAssistantActivity);
        }

        /**
         * Base-activity members are set before the screen-specific ones. Every get() on a
         * DoubleCheck provider returns the instance cached for that provider, so members drawn
         * from the same provider are shared.
         */
        private LianAssistantActivity injectLianAssistantActivity(LianAssistantActivity lianAssistantActivity) {
            ActivityMembersInjector.setStartupRepository(lianAssistantActivity, (AppRepository) DaggerAppComponent.this.appRepositoryProvider.get());
            ActivityMembersInjector.setAccountRepository(lianAssistantActivity, (AccountRepositoryImpl) DaggerAppComponent.this.accountRepositoryProvider.get());
            ActivityMembersInjector.setAccount(lianAssistantActivity, (AccountRepository) DaggerAppComponent.this.analyticsProvider.get());
            ActivityMembersInjector.setNetworkReceiver(lianAssistantActivity, this.eventBusProvider.get());
            ActivityMembersInjector.setEventBus(lianAssistantActivity, (NetworkStatus) DaggerAppComponent.this.imageLoader.get());
            ActivityMembersInjector.setSessionHandler(lianAssistantActivity, this.lifecycleProvider.get());
            ActivityMembersInjector.setNotifier(lianAssistantActivity, (ToastHelper) DaggerAppComponent.this.utilProvider.get());
            ActivityMembersInjector.setChatRepository(lianAssistantActivity, (UserLevelRepository) DaggerAppComponent.this.chatRepository3.get());
            // The view model factory comes from this subcomponent; the repositories below come
            // from the outer component.
            LianAssistantInjector.injectViewModelFactory(lianAssistantActivity, this.viewModelFactoryProvider.get());
            LianAssistantInjector.injectConversationRepository(lianAssistantActivity, (CouponRepository) DaggerAppComponent.this.cacheRepository.get());
            // The three SingleChatRepository members are filled from three different outer
            // providers, so swapping any two of these providers mixes up which repository each
            // member receives.
            LianAssistantInjector.injectLinkRepository(lianAssistantActivity, (SingleChatRepository) DaggerAppComponent.this.chatRepoFourProvider.get());
            LianAssistantInjector.injectCouponRepository(lianAssistantActivity, (SingleChatRepository) DaggerAppComponent.this.chatRepoTwoProvider.get());
            LianAssistantInjector.injectMessageRepository(lianAssistantActivity, (SingleChatRepository) DaggerAppComponent.this.chatDetailFiveProvider.get());
            return lianAssistantActivity;
        }
    }

    /**
     * build() hands this builder to the subcomponent, which reads the seeded activity from it
     * during initialize.
     */
    private final class LianAssistantSubcomponentBuilderImpl extends LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder {
        private LianAssistantActivity lianAssistantActivity;

        @Override
        public LianAssistantActivityModule.LianAssistantActivitySubcomponent build() {
            if (this.lianAssistantActivity != null) {
                return new LianAssistantSubcomponentImpl(this);
            }
            throw new IllegalStateException(LianAssistantActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(LianAssistantActivity lianAssistantActivity) {
            this.lianAssistantActivity = Preconditions.checkNotNull(lianAssistantActivity);
        }
    }

    private final class ShopAssistantSubcomponentImpl implements ShopAssistantActivityInjection.Subcomponent {
        private Provider<NetworkChangeReceiver> eventBusProvider;
        private Provider<ShopAssistantActivity> shopAssistantActivityProvider;
        private Provider<AppBaseActivity> appBaseProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> lifecycleProvider;
        private ShopAssistantViewModel_Factory shopAssistantViewModel;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory viewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

        private ShopAssistantSubcomponentImpl(ShopAssistantSubcomponentBuilderImpl shopAssistantSubcomponentBuilderImpl) {
            initialize(shopAssistantSubcomponentBuilderImpl);
        }

        /**
         * Same chain as the other activity subcomponents: receiver, activity instance, base
         * activity, Activity, session handler, then a one-entry view model map. Each step uses the
         * provider made just before it, so the order matters.
         */
        private void initialize(ShopAssistantSubcomponentBuilderImpl shopAssistantSubcomponentBuilderImpl) {
            this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
            this.shopAssistantActivityProvider = InstanceFactory.create(shopAssistantSubcomponentBuilderImpl.shopAssistantActivity);
            this.appBaseProvider = DoubleCheck.provider(ShopAssistantFactory.create(this.shopAssistantActivityProvider));
            this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseProvider));
            this.lifecycleProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
            this.shopAssistantViewModel = ShopAssistantViewModel_Factory.create(DaggerAppComponent.this.chatDetailTwelveProvider);
            // The single map entry means this factory supplies only ShopAssistantViewModel.
            this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ShopAssistantViewModel.class, (Provider) this.shopAssistantViewModel).build();
            this.viewModelFactory = MapViewModelFactory_Factory.create(this.viewModelMapProvider);
            this.viewModelFactoryProvider = DoubleCheck.provider((Provider) this.viewModelFactory);
        }

        @Override
        public void inject(ShopAssistantActivity shopAssistantActivity) {
            injectShopAssistantActivity(shopAssistantActivity);
        }

        private ShopAssistantActivity injectShopAssistantActivity(ShopAssistantActivity shopAssistantActivity) {
            ActivityMembersInjector.setStartupRepository(shopAssistantActivity, (AppRepository) DaggerAppComponent.this.appRepositoryProvider.get());
            ActivityMembersInjector.setAccountRepository(shopAssistantActivity, (AccountRepositoryImpl) DaggerAppComponent.this.accountRepositoryProvider.get());
            ActivityMembersInjector.setAccount(shopAssistantActivity, (AccountRepository) DaggerAppComponent.this.analyticsProvider.get());
            ActivityMembersInjector.setNetworkReceiver(shopAssistantActivity, this.eventBusProvider.get());
            ActivityMembersInjector.setEventBus(shopAssistantActivity, (NetworkStatus) DaggerAppComponent.this.imageLoader.get());
            ActivityMembersInjector.setSessionHandler(shopAssistantActivity, this.lifecycleProvider.get());
            ActivityMembersInjector.setNotifier(shopAssistantActivity, (ToastHelper) DaggerAppComponent.this.utilProvider.get());
            ActivityMembersInjector.setChatRepository(shopAssistantActivity, (UserLevelRepository) DaggerAppComponent.this.chatRepository3.get());
            ShopAssistantInjector.injectViewModelFactory(shopAssistantActivity, this.viewModelFactoryProvider.get());
            ShopAssistantInjector.injectSourceProvider(shopAssistantActivity, (SourceProvider) DaggerAppComponent.this.accountLocalStore.get());
            ShopAssistantInjector.injectCouponRepository(shopAssistantActivity, (CouponRepository) DaggerAppComponent.this.cacheRepository.get());
            // The notifier set earlier in this method and the toaster set here come from the same
            // utilProvider.
            ShopAssistantInjector.injectToaster(shopAssistantActivity, (ToastHelper) DaggerAppComponent.this.utilProvider.get());
            // Message, notice and coupon each draw on a separate SingleChatRepository provider;
            // the notice one is the same provider the view model was built with.
            ShopAssistantInjector.injectChatRepositoryMessage(shopAssistantActivity, (SingleChatRepository) DaggerAppComponent.this.chatRepoEightProvider.get());
            ShopAssistantInjector.injectChatRepositoryNotice(shopAssistantActivity, (SingleChatRepository) DaggerAppComponent.this.chatDetailTwelveProvider.get());
            ShopAssistantInjector.injectChatRepositoryCoupon(shopAssistantActivity, (SingleChatRepository) DaggerAppComponent.this.chatRepoSixProvider.get());
            return shopAssistantActivity;
        }
    }

    private final class ShopAssistantSubcomponentBuilderImpl extends ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder {
        private ShopAssistantActivity shopAssistantActivity;

        @Override
        public ShopAssistantActivityInjection.Subcomponent build() {
            if (this.shopAssistantActivity != null) {
                return new ShopAssistantSubcomponentImpl(this);
            }
            throw new IllegalStateException(ShopAssistantActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(ShopAssistantActivity shopAssistantActivity) {
            this.shopAssistantActivity = Preconditions.checkNotNull(shopAssistantActivity);
        }
    }

    private final class ShopUsersSubcomponentImpl implements ShopUsersActivityInjection.Subcomponent {
        private Provider<NetworkChangeReceiver> eventBusProvider;
        private Provider<ShopUsersActivity> shopUsersActivityProvider;
        private Provider<AppBaseActivity> appBaseProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> lifecycleProvider;
        private Provider<String> shopIdProvider;
        private ShopUsersViewModel_Factory shopUsersViewModel;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory viewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

        private ShopUsersSubcomponentImpl(ShopUsersSubcomponentBuilderImpl shopUsersSubcomponentBuilderImpl) {
            initialize(shopUsersSubcomponentBuilderImpl);
        }

        /**
         * The shop id is derived from the Activity, so it can only be created after
         * activityProvider. Memoising it keeps one shop id for the life of this subcomponent.
         */
        private void initialize(ShopUsersSubcomponentBuilderImpl shopUsersSubcomponentBuilderImpl) {
            this.eventBusProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.contextProvider));
            this.shopUsersActivityProvider = InstanceFactory.create(shopUsersSubcomponentBuilderImpl.shopUsersActivity);
            this.appBaseProvider = DoubleCheck.provider(ShopUsersViewFactory.create(this.shopUsersActivityProvider));
            this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseProvider));
            this.lifecycleProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
            this.shopIdProvider = DoubleCheck.provider(ShopUsersShopIdFactory.create(this.activityProvider));
            // The view model gets the shop id provider rather than a value, so the id is only read
            // when a view model is created.
            this.shopUsersViewModel = ShopUsersViewModel_Factory.create(this.shopIdProvider, DaggerAppComponent.this.goodsRepositoryProvider);
            this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ShopUsersViewModel.class, (Provider) this.shopUsersViewModel).build();
            this.viewModelFactory = MapViewModelFactory_Factory.create(this.viewModelMapProvider);
            this.viewModelFactoryProvider = DoubleCheck.provider((Provider) this.viewModelFactory);
        }

        @Override
        public void inject(ShopUsersActivity shopUsersActivity) {
            injectShopUsersActivity(shopUsersActivity);
        }

        private ShopUsersActivity injectShopUsersActivity(ShopUsersActivity shopUsersActivity) {
            ActivityMembersInjector.setStartupRepository(shopUsersActivity, (AppRepository) DaggerAppComponent.this.appRepositoryProvider.get());
            ActivityMembersInjector.setAccountRepository(shopUsersActivity, (AccountRepositoryImpl) DaggerAppComponent.this.accountRepositoryProvider.get());
            ActivityMembersInjector.setAccount(shopUsersActivity, (AccountRepository) DaggerAppComponent.this.analyticsProvider.get());
            ActivityMembersInjector.setNetworkReceiver(shopUsersActivity, this.eventBusProvider.get());
            ActivityMembersInjector.setEventBus(shopUsersActivity, (NetworkStatus) DaggerAppComponent.this.imageLoader.get());
            ActivityMembersInjector.setSessionHandler(shopUsersActivity, this.lifecycleProvider.get());
            ActivityMembersInjector.setNotifier(shopUsersActivity, (ToastHelper) DaggerAppComponent.this.utilProvider.get());
            ActivityMembersInjector.setChatRepository(shopUsersActivity, (UserLevelRepository) DaggerAppComponent.this.chatRepository3.get());
            ShopUsersMembersInjector.injectViewModelFactory(shopUsersActivity, this.viewModelFactoryProvider.get());
            return shopUsersActivity;
        }
    }

    /**
     * Calling seedInstance again replaces the stored activity; the last one set before build() is
     * the one injected.
     */
    private final class ShopUsersSubcomponentBuilderImpl extends ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder {
        private ShopUsersActivity shopUsersActivity;

        @Override
        public ShopUsersActivityInjection.Subcomponent build() {
            if (this.shopUsersActivity != null) {
                return new ShopUsersSubcomponentImpl(this);
            }
            throw new IllegalStateException(ShopUsersActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(ShopUsersActivity shopUsersActivity) {
            this.shopUsersActivity = Preconditions.checkNotNull(shopUsersActivity);
        }
    }

    private final class BootSubcomponentImpl implements BootActivityModule.BootActivitySubcomponent {
        private BootViewModelFactory bootViewModel;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory viewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

        private BootSubcomponentImpl(BootSubcomponentBuilderImpl bootSubcomponentBuilderImpl) {
            initialize(bootSubcomponentBuilderImpl);
        }

        /**
         * Unlike the other activity subcomponents, this one does not set up a receiver, session
         * handler or activity-based providers. BootActivity only takes the three members set in
         * injectBootActivity.
         */
        private void initialize(BootSubcomponentBuilderImpl bootSubcomponentBuilderImpl) {
            this.bootViewModel = BootViewModelFactory.create(DaggerAppComponent.this.accountRepositoryProvider, DaggerAppComponent.this.goodsRepositoryProvider, DaggerAppComponent.this.privacyProvider);
            this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(BootViewModel.class, (Provider) this.bootViewModel).build();
            this.viewModelFactory = MapViewModelFactory_Factory.create(this.viewModelMapProvider);
            this.viewModelFactoryProvider = DoubleCheck.provider((Provider) this.viewModelFactory);
        }

        @Override
        public void inject(BootActivity bootActivity) {
            injectBootActivity(bootActivity);
        }

        /**
         * BootActivity gets no base-activity members. It takes a repository, the NetworkStatus
         * instance and the view model factory only.
         */
        private BootActivity injectBootActivity(BootActivity bootActivity) {
            BootActivityInjector.setUserRepository(bootActivity, (ShopRepository) DaggerAppComponent.this.goodsRepositoryProvider.get());
            BootActivityInjector.setAppCache(bootActivity, (NetworkStatus) DaggerAppComponent.this.imageLoader.get());
            BootActivityInjector.setViewModelFactory(bootActivity, this.viewModelFactoryProvider.get());
            return bootActivity;
        }
    }

    private final class BootSubcomponentBuilderImpl extends BootActivityModule.BootActivitySubcomponent.Builder {
        private BootActivity bootActivity;

        @Override
        public BootActivityModule.BootActivitySubcomponent build() {
            if (this.bootActivity != null) {
                return new BootSubcomponentImpl(this);
            }
            throw new IllegalStateException(BootActivity.class.getCanonicalName() + " must be set");
        }

        @Override
        public void seedInstance(BootActivity bootActivity) {
            this.bootActivity = Preconditions.checkNotNull(bootActivity);
        }
    }

    /**
     * The component can only be built through this builder, and module(...) must be called first.
     * Without it build() throws IllegalStateException naming AppContextHolder.
     */
    public static final class ActivityComponentBuilder {
        private AppContextHolder activityModule;

        private ActivityComponentBuilder() {
        }

        public ApplicationInjector build() {
            if (this.activityModule != null) {
                return new DaggerAppComponent(this);
            }
            throw new IllegalStateException(AppContextHolder.class.getCanonicalName() + " must be set");
        }

        /**
         * Rejects null immediately and returns this so the calls can be chained into build().
         */
        public ActivityComponentBuilder module(AppContextHolder appContextHolder) {
            this.activityModule = Preconditions.checkNotNull(appContextHolder);
            return this;
        }
    }
}
