package cn.alveria.injection;

import android.app.Activity;
import cn.alveria.analytics.core.Analytics;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.remote.api.ApiModule;
import cn.alveria.data.repository.account.AccountManager;
import cn.alveria.data.repository.account.AccountRepository;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.ChatRepository;
import cn.alveria.data.repository.chat.cache.ChatCache;
import cn.alveria.data.repository.site.SiteRepository;
import cn.alveria.injection.ActivityModule_ProvideActivityFactory;
import cn.alveria.injection.ActivityModule_ProvideImageLoaderFactory;
import cn.alveria.injection.ActivityModule_ProvideNetworkChangeReceiverFactory;
import cn.alveria.injection.ActivityModule_ProvideSessionHandlerFactory;
import cn.alveria.injection.ActivityModule_ProvideShareServiceFactory;
import cn.alveria.injection.AlbumActivityBinding;
import cn.alveria.injection.AuditNoticeActivityBinding;
import cn.alveria.injection.CaptureActivityBinding;
import cn.alveria.injection.CommentActivityBinding;
import cn.alveria.injection.CreateSiteActivityBinding;
import cn.alveria.injection.FeedDetailFragmentBinding;
import cn.alveria.injection.GroupImageFragmentBinding;
import cn.alveria.injection.LianAssistantActivityBinding;
import cn.alveria.injection.LoginFragmentBinding;
import cn.alveria.injection.MineFragmentBinding;
import cn.alveria.injection.PhotoWallActivityBinding;
import cn.alveria.injection.PostAdapterBinding;
import cn.alveria.injection.SearchSiteActivityBinding;
import cn.alveria.injection.SelectSiteActivityBinding;
import cn.alveria.injection.ShopAssistantActivityBinding;
import cn.alveria.injection.ShopUsersActivityBinding;
import cn.alveria.injection.ShopUsersCardActivityBinding;
import cn.alveria.injection.SiteChatSendActivityBinding;
import cn.alveria.injection.SiteCorrectActivityBinding;
import cn.alveria.injection.SiteCorrectOtherReasonActivityBinding;
import cn.alveria.injection.SiteMapActivityBinding;
import cn.alveria.injection.TopicListActivityBinding;
import cn.alveria.injection.module.SearchSiteActivityModule_ProvideBaseActivityFactory;
import cn.alveria.injection.module.SelectSiteActivityModule_ProvideBaseActivityFactory;
import cn.alveria.injection.module.SiteChatSendActivityModule_ProvideBaseActivityFactory;
import cn.alveria.injection.module.SiteCorrectActivityModule_ProvideBaseActivityFactory;
import cn.alveria.injection.module.SiteCorrectOtherReasonActivityModule_ProvideBaseActivityFactory;
import cn.alveria.injection.module.TopicListActivityModule_ProvideBaseActivityFactory;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.base.BaseActivity;
import cn.alveria.module.base.BaseActivity_MembersInjector;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.im.presenter.ChatPresenterImpl;
import cn.alveria.module.login.view.LoginFragment;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.adapter.PostAdapter;
import cn.alveria.module.post.view.SelectSiteActivity;
import cn.alveria.module.post.view.SelectSiteActivity_MembersInjector;
import cn.alveria.module.post.view.TopicListActivity;
import cn.alveria.module.post.view.TopicListActivity_MembersInjector;
import cn.alveria.module.postlist.PhotoWallActivity;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.shop.SearchSiteActivity;
import cn.alveria.module.shop.SearchSiteActivity_MembersInjector;
import cn.alveria.module.shop.SiteChatSendActivity;
import cn.alveria.module.shop.SiteChatSendActivity_MembersInjector;
import cn.alveria.module.shop.SiteCorrectActivity;
import cn.alveria.module.shop.SiteCorrectActivity_MembersInjector;
import cn.alveria.module.shop.SiteCorrectOtherReasonActivity;
import cn.alveria.module.shop.SiteCorrectOtherReasonActivity_MembersInjector;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.state.NetworkMonitor;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.zxing.CaptureActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The root component holds providers for app-wide dependencies, which nested subcomponents read
 * through DaggerAppComponent.this. It also holds the subcomponent builder providers, and each
 * activity or fragment subcomponent is seeded with its own instance.
 */
public final class DaggerAppComponent implements ApplicationInjector {
    private Provider<LianAssistantActivityBinding.LianAssistantActivitySubcomponent.Builder> lianAssistantActivitySubcomponentBuilderProvider;
    private Provider<Analytics> analyticsProvider;
    private Provider<SiteMapActivityBinding.SiteMapActivitySubcomponent.Builder> siteMapActivitySubcomponentBuilderProvider;
    private Provider<CreateSiteActivityBinding.CreateSiteActivitySubcomponent.Builder> createSiteActivitySubcomponentBuilderProvider;
    private Provider<ShopUsersActivityBinding.ShopUsersActivitySubcomponent.Builder> shopUsersActivitySubcomponentBuilderProvider;
    private Provider<AppRepository> appRepositoryProvider;
    private Provider<NetworkStatus> networkStatusProvider;
    private Provider<ToastHelper> toastHelperProvider;
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<AccountManager> accountManagerProvider;
    private Provider<SiteRepository> siteRepositoryProvider;
    private Provider<ShopAssistantActivityBinding.ShopAssistantActivitySubcomponent.Builder> shopAssistantActivitySubcomponentBuilderProvider;
    private Provider<ChatRepository> chatRepositoryProvider;
    private Provider<NetworkMonitor> networkMonitorProvider;
    private Provider<ChatPresenterImpl> chatPresenterProvider;
    private Provider<ChatCache> chatCacheProvider;
    private Provider<GroupImageFragmentBinding.GroupImageFragmentSubcomponent.Builder> groupImageFragmentSubcomponentBuilderProvider;
    /**
     * Held as a module instance rather than a provider.
     */
    private ApiModule apiModule;
    private Provider<FeedDetailFragmentBinding.FeedDetailFragmentSubcomponent.Builder> feedDetailFragmentSubcomponentBuilderProvider;
    private Provider<ShopUsersCardActivityBinding.ShopUsersCardActivitySubcomponent.Builder> shopUsersCardActivitySubcomponentBuilderProvider;
    private Provider<CommentActivityBinding.CommentActivitySubcomponent.Builder> commentActivitySubcomponentBuilderProvider;

    /**
     * A builder for the PostAdapter subcomponent. seedInstance must be called with a non-null
     * adapter before build(), or build() throws.
     */
    private final class PostAdapterSubcomponentBuilder extends PostAdapterBinding.PostAdapterSubcomponent.Builder {
        private PostAdapter seedInstance;

        @Override
        public PostAdapterBinding.PostAdapterSubcomponent build() {
            // Guards against calling build() without seeding. The message names the missing type
            // through its canonical class name.
            if (seedInstance == null) {
                throw new IllegalStateException(PostAdapter.class.getCanonicalName() + " must be set");
            }
            return new PostAdapterSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PostAdapter postAdapter) {
            // A null adapter is rejected here, with the NullPointerException thrown by
            // Preconditions, rather than surfacing later in build().
            seedInstance = Preconditions.checkNotNull(postAdapter);
        }
    }

    /**
     * Same contract as the other builders: seed once with a non-null fragment, then build. Seeding
     * again simply replaces the stored fragment.
     */
    private final class LoginFragmentSubcomponentBuilder extends LoginFragmentBinding.LoginFragmentSubcomponent.Builder {
        private LoginFragment seedInstance;

        @Override
        public LoginFragmentBinding.LoginFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
            }
            return new LoginFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginFragment fragment) {
            seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    private final class MineFragmentSubcomponentBuilder extends MineFragmentBinding.MineFragmentSubcomponent.Builder {
        private MineFragment seedInstance;

        @Override
        public MineFragmentBinding.MineFragmentSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
            }
            return new MineFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MineFragment fragment) {
            seedInstance = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * build() throws IllegalStateException if no activity was seeded, and seedInstance throws on a
     * null activity.
     */
    private final class AuditNoticeActivitySubcomponentBuilder extends AuditNoticeActivityBinding.AuditNoticeActivitySubcomponent.Builder {
        private AuditNoticeActivity seedInstance;

        @Override
        public AuditNoticeActivityBinding.AuditNoticeActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AuditNoticeActivity.class.getCanonicalName() + " must be set");
            }
            return new AuditNoticeActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AuditNoticeActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    private final class CaptureActivitySubcomponentBuilder extends CaptureActivityBinding.CaptureActivitySubcomponent.Builder {
        private CaptureActivity seedInstance;

        @Override
        public CaptureActivityBinding.CaptureActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(CaptureActivity.class.getCanonicalName() + " must be set");
            }
            return new CaptureActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(CaptureActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    private final class AlbumActivitySubcomponentBuilder extends AlbumActivityBinding.AlbumActivitySubcomponent.Builder {
        private AlbumActivity seedInstance;

        @Override
        public AlbumActivityBinding.AlbumActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(AlbumActivity.class.getCanonicalName() + " must be set");
            }
            return new AlbumActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AlbumActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    private final class PhotoWallActivitySubcomponentBuilder extends PhotoWallActivityBinding.PhotoWallActivitySubcomponent.Builder {
        private PhotoWallActivity seedInstance;

        @Override
        public PhotoWallActivityBinding.PhotoWallActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(PhotoWallActivity.class.getCanonicalName() + " must be set");
            }
            return new PhotoWallActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PhotoWallActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * A subcomponent for one SearchSiteActivity. Per-activity objects, namely the network
     * receiver, the BaseActivity and Activity views of the seed, and the session handler, live as
     * long as this object does.
     */
    private final class SearchSiteActivitySubcomponentImpl implements SearchSiteActivityBinding.SearchSiteActivitySubcomponent {
        private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
        private Provider<SearchSiteActivity> searchSiteActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> sessionHandlerProvider;

        /**
         * The constructor only wires up providers. Nothing is created until inject calls get() on
         * them.
         */
        private SearchSiteActivitySubcomponentImpl(SearchSiteActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * The seed activity is wrapped in InstanceFactory, so the BaseActivity and Activity
         * bindings derived from it always resolve to the activity passed to the builder.
         */
        private void initialize(SearchSiteActivitySubcomponentBuilder builder) {
            // Each subcomponent wraps its own receiver provider in DoubleCheck, so every injected
            // activity gets a separate NetworkChangeReceiver, while repeated get() calls within
            // that one subcomponent return the same receiver.
            networkChangeReceiverProvider = DoubleCheck.provider(ActivityModule_ProvideNetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkMonitorProvider));
            // InstanceFactory returns exactly the seed object on every get(). build() has already
            // rejected a null seed, so this never wraps null.
            searchSiteActivityProvider = InstanceFactory.create(builder.seedInstance);
            // This line must come after the seed provider is assigned: the factory captures
            // searchSiteActivityProvider as it is now, and passing a null field would fail when
            // get() is first called.
            baseActivityProvider = DoubleCheck.provider(SearchSiteActivityModule_ProvideBaseActivityFactory.create(searchSiteActivityProvider));
            // DoubleCheck makes activityProvider hand out one Activity per subcomponent, so the
            // session handler built on the next line and any later consumer see the same object.
            activityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(baseActivityProvider));
            // Depends on activityProvider from the line above; the assignments in initialize
            // follow dependency order, and reordering them passes unassigned providers into the
            // factories.
            sessionHandlerProvider = DoubleCheck.provider(ActivityModule_ProvideSessionHandlerFactory.create(activityProvider));
        }

        /**
         * The return value of the helper is dropped, because the interface method is void.
         */
        @Override
        public void inject(SearchSiteActivity activity) {
            injectSearchSiteActivity(activity);
        }

        /**
         * Fields shared by every BaseActivity come first, then the SearchSiteActivity field.
         * Parent-scoped values are reached through DaggerAppComponent.this, and per-activity
         * values come from this subcomponent's memoized providers.
         */
        private SearchSiteActivity injectSearchSiteActivity(SearchSiteActivity activity) {
            // Calls get() on each inject, so the scoping of the parent provider decides whether
            // activities share an AppRepository.
            BaseActivity_MembersInjector.injectAppRepository(activity, DaggerAppComponent.this.appRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAnalytics(activity, DaggerAppComponent.this.analyticsProvider.get());
            BaseActivity_MembersInjector.injectNetworkChangeReceiver(activity, networkChangeReceiverProvider.get());
            BaseActivity_MembersInjector.injectNetworkStatus(activity, DaggerAppComponent.this.networkStatusProvider.get());
            BaseActivity_MembersInjector.injectSessionHandler(activity, sessionHandlerProvider.get());
            BaseActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            BaseActivity_MembersInjector.injectChatRepository(activity, DaggerAppComponent.this.chatRepositoryProvider.get());
            SearchSiteActivity_MembersInjector.injectSiteRepository(activity, DaggerAppComponent.this.siteRepositoryProvider.get());
            return activity;
        }
    }

    /**
     * This builder creates a SearchSiteActivitySubcomponentImpl, which reads seedInstance during
     * its constructor. The seed therefore has to be set before build(), and changing it afterwards
     * does not affect a subcomponent that has already been built.
     */
    private final class SearchSiteActivitySubcomponentBuilder extends SearchSiteActivityBinding.SearchSiteActivitySubcomponent.Builder {
        private SearchSiteActivity seedInstance;

        @Override
        public SearchSiteActivityBinding.SearchSiteActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SearchSiteActivity.class.getCanonicalName() + " must be set");
            }
            return new SearchSiteActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchSiteActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    private final class SelectSiteActivitySubcomponentImpl implements SelectSiteActivityBinding.SelectSiteActivitySubcomponent {
        private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
        private Provider<SelectSiteActivity> selectSiteActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> sessionHandlerProvider;

        private SelectSiteActivitySubcomponentImpl(SelectSiteActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private void initialize(SelectSiteActivitySubcomponentBuilder builder) {
            networkChangeReceiverProvider = DoubleCheck.provider(ActivityModule_ProvideNetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkMonitorProvider));
            selectSiteActivityProvider = InstanceFactory.create(builder.seedInstance);
            baseActivityProvider = DoubleCheck.provider(SelectSiteActivityModule_ProvideBaseActivityFactory.create(selectSiteActivityProvider));
            activityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(baseActivityProvider));
            sessionHandlerProvider = DoubleCheck.provider(ActivityModule_ProvideSessionHandlerFactory.create(activityProvider));
        }

        @Override
        public void inject(SelectSiteActivity activity) {
            injectSelectSiteActivity(activity);
        }

        /**
         * SelectSiteActivity receives an AccountRepository twice, once in the base class field and
         * once in its own field, each from a separate get() on the same parent provider.
         */
        private SelectSiteActivity injectSelectSiteActivity(SelectSiteActivity activity) {
            BaseActivity_MembersInjector.injectAppRepository(activity, DaggerAppComponent.this.appRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAnalytics(activity, DaggerAppComponent.this.analyticsProvider.get());
            BaseActivity_MembersInjector.injectNetworkChangeReceiver(activity, networkChangeReceiverProvider.get());
            BaseActivity_MembersInjector.injectNetworkStatus(activity, DaggerAppComponent.this.networkStatusProvider.get());
            BaseActivity_MembersInjector.injectSessionHandler(activity, sessionHandlerProvider.get());
            BaseActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            BaseActivity_MembersInjector.injectChatRepository(activity, DaggerAppComponent.this.chatRepositoryProvider.get());
            SelectSiteActivity_MembersInjector.injectSiteRepository(activity, DaggerAppComponent.this.siteRepositoryProvider.get());
            SelectSiteActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
            return activity;
        }
    }

    /**
     * The seed is read once when build() constructs the subcomponent. Later seeding affects only
     * subcomponents built afterwards.
     */
    private final class SelectSiteActivitySubcomponentBuilder extends SelectSiteActivityBinding.SelectSiteActivitySubcomponent.Builder {
        private SelectSiteActivity seedInstance;

        @Override
        public SelectSiteActivityBinding.SelectSiteActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SelectSiteActivity.class.getCanonicalName() + " must be set");
            }
            return new SelectSiteActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SelectSiteActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Adds an ImageLoader and a ShareService to the usual per-activity set. Both are memoized and
     * tied to the seeded activity.
     */
    private final class SiteChatSendActivitySubcomponentImpl implements SiteChatSendActivityBinding.SiteChatSendActivitySubcomponent {
        private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
        private Provider<SiteChatSendActivity> siteChatSendActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> sessionHandlerProvider;
        private Provider<ImageLoader> imageLoaderProvider;
        private Provider<ShareService> shareServiceProvider;

        private SiteChatSendActivitySubcomponentImpl(SiteChatSendActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private void initialize(SiteChatSendActivitySubcomponentBuilder builder) {
            networkChangeReceiverProvider = DoubleCheck.provider(ActivityModule_ProvideNetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkMonitorProvider));
            siteChatSendActivityProvider = InstanceFactory.create(builder.seedInstance);
            baseActivityProvider = DoubleCheck.provider(SiteChatSendActivityModule_ProvideBaseActivityFactory.create(siteChatSendActivityProvider));
            activityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(baseActivityProvider));
            sessionHandlerProvider = DoubleCheck.provider(ActivityModule_ProvideSessionHandlerFactory.create(activityProvider));
            // The image loader is memoized per subcomponent, and the next line passes this same
            // provider into the share service factory, so ShareService and any other caller of
            // imageLoaderProvider share one ImageLoader.
            imageLoaderProvider = DoubleCheck.provider(ActivityModule_ProvideImageLoaderFactory.create(activityProvider));
            // Must stay after imageLoaderProvider and activityProvider are assigned, because the
            // factory keeps the provider references it is given at creation time.
            shareServiceProvider = DoubleCheck.provider(ActivityModule_ProvideShareServiceFactory.create(activityProvider, imageLoaderProvider));
        }

        @Override
        public void inject(SiteChatSendActivity activity) {
            injectSiteChatSendActivity(activity);
        }

        /**
         * Base class members are set first, then the SiteChatSendActivity members. ToastHelper is
         * injected twice, once through the base injector and once through the subclass injector,
         * both from the same parent provider.
         */
        private SiteChatSendActivity injectSiteChatSendActivity(SiteChatSendActivity activity) {
            BaseActivity_MembersInjector.injectAppRepository(activity, DaggerAppComponent.this.appRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAnalytics(activity, DaggerAppComponent.this.analyticsProvider.get());
            BaseActivity_MembersInjector.injectNetworkChangeReceiver(activity, networkChangeReceiverProvider.get());
            BaseActivity_MembersInjector.injectNetworkStatus(activity, DaggerAppComponent.this.networkStatusProvider.get());
            BaseActivity_MembersInjector.injectSessionHandler(activity, sessionHandlerProvider.get());
            BaseActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            BaseActivity_MembersInjector.injectChatRepository(activity, DaggerAppComponent.this.chatRepositoryProvider.get());
            SiteChatSendActivity_MembersInjector.injectSiteRepository(activity, DaggerAppComponent.this.siteRepositoryProvider.get());
            SiteChatSendActivity_MembersInjector.injectAccountManager(activity, DaggerAppComponent.this.accountManagerProvider.get());
            SiteChatSendActivity_MembersInjector.injectChatPresenter(activity, DaggerAppComponent.this.chatPresenterProvider.get());
            // The parent toastHelperProvider is reused here, so whether this is the same instance
            // as the base class field depends on how that provider is scoped in the parent
            // component.
            SiteChatSendActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            SiteChatSendActivity_MembersInjector.injectShareService(activity, shareServiceProvider.get());
            return activity;
        }
    }

    /**
     * The seed is required because every provider in the chat send subcomponent, including the
     * ShareService and ImageLoader, derives from it through activityProvider.
     */
    private final class SiteChatSendActivitySubcomponentBuilder extends SiteChatSendActivityBinding.SiteChatSendActivitySubcomponent.Builder {
        private SiteChatSendActivity seedInstance;

        @Override
        public SiteChatSendActivityBinding.SiteChatSendActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SiteChatSendActivity.class.getCanonicalName() + " must be set");
            }
            return new SiteChatSendActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SiteChatSendActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Has the same provider layout as the other activity subcomponents, and only the site correct
     * module supplies the BaseActivity binding.
     */
    private final class SiteCorrectActivitySubcomponentImpl implements SiteCorrectActivityBinding.SiteCorrectActivitySubcomponent {
        private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
        private Provider<SiteCorrectActivity> siteCorrectActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> sessionHandlerProvider;

        private SiteCorrectActivitySubcomponentImpl(SiteCorrectActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private void initialize(SiteCorrectActivitySubcomponentBuilder builder) {
            networkChangeReceiverProvider = DoubleCheck.provider(ActivityModule_ProvideNetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkMonitorProvider));
            siteCorrectActivityProvider = InstanceFactory.create(builder.seedInstance);
            baseActivityProvider = DoubleCheck.provider(SiteCorrectActivityModule_ProvideBaseActivityFactory.create(siteCorrectActivityProvider));
            activityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(baseActivityProvider));
            sessionHandlerProvider = DoubleCheck.provider(ActivityModule_ProvideSessionHandlerFactory.create(activityProvider));
        }

        @Override
        public void inject(SiteCorrectActivity activity) {
            injectSiteCorrectActivity(activity);
        }

        /**
         * Injects the base fields first, then SiteCorrectActivity's own site repository, account
         * manager and toast helper. As with the chat send activity, the toast helper is fetched
         * twice.
         */
        private SiteCorrectActivity injectSiteCorrectActivity(SiteCorrectActivity activity) {
            BaseActivity_MembersInjector.injectAppRepository(activity, DaggerAppComponent.this.appRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAnalytics(activity, DaggerAppComponent.this.analyticsProvider.get());
            BaseActivity_MembersInjector.injectNetworkChangeReceiver(activity, networkChangeReceiverProvider.get());
            BaseActivity_MembersInjector.injectNetworkStatus(activity, DaggerAppComponent.this.networkStatusProvider.get());
            BaseActivity_MembersInjector.injectSessionHandler(activity, sessionHandlerProvider.get());
            BaseActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            BaseActivity_MembersInjector.injectChatRepository(activity, DaggerAppComponent.this.chatRepositoryProvider.get());
            SiteCorrectActivity_MembersInjector.injectSiteRepository(activity, DaggerAppComponent.this.siteRepositoryProvider.get());
            SiteCorrectActivity_MembersInjector.injectAccountManager(activity, DaggerAppComponent.this.accountManagerProvider.get());
            SiteCorrectActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            return activity;
        }
    }

    private final class SiteCorrectActivitySubcomponentBuilder extends SiteCorrectActivityBinding.SiteCorrectActivitySubcomponent.Builder {
        private SiteCorrectActivity seedInstance;

        @Override
        public SiteCorrectActivityBinding.SiteCorrectActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SiteCorrectActivity.class.getCanonicalName() + " must be set");
            }
            return new SiteCorrectActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SiteCorrectActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Mirrors SiteCorrectActivitySubcomponentImpl, with its own module supplying the BaseActivity
     * binding.
     */
    private final class SiteCorrectOtherReasonActivitySubcomponentImpl implements SiteCorrectOtherReasonActivityBinding.SiteCorrectOtherReasonActivitySubcomponent {
        private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
        private Provider<SiteCorrectOtherReasonActivity> siteCorrectOtherReasonActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> sessionHandlerProvider;

        private SiteCorrectOtherReasonActivitySubcomponentImpl(SiteCorrectOtherReasonActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private void initialize(SiteCorrectOtherReasonActivitySubcomponentBuilder builder) {
            networkChangeReceiverProvider = DoubleCheck.provider(ActivityModule_ProvideNetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkMonitorProvider));
            siteCorrectOtherReasonActivityProvider = InstanceFactory.create(builder.seedInstance);
            baseActivityProvider = DoubleCheck.provider(SiteCorrectOtherReasonActivityModule_ProvideBaseActivityFactory.create(siteCorrectOtherReasonActivityProvider));
            activityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(baseActivityProvider));
            sessionHandlerProvider = DoubleCheck.provider(ActivityModule_ProvideSessionHandlerFactory.create(activityProvider));
        }

        @Override
        public void inject(SiteCorrectOtherReasonActivity activity) {
            injectSiteCorrectOtherReasonActivity(activity);
        }

        /**
         * Same sequence as SiteCorrectActivity: the base fields, then the site repository, account
         * manager and a second toast helper.
         */
        private SiteCorrectOtherReasonActivity injectSiteCorrectOtherReasonActivity(SiteCorrectOtherReasonActivity activity) {
            BaseActivity_MembersInjector.injectAppRepository(activity, DaggerAppComponent.this.appRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAnalytics(activity, DaggerAppComponent.this.analyticsProvider.get());
            BaseActivity_MembersInjector.injectNetworkChangeReceiver(activity, networkChangeReceiverProvider.get());
            BaseActivity_MembersInjector.injectNetworkStatus(activity, DaggerAppComponent.this.networkStatusProvider.get());
            BaseActivity_MembersInjector.injectSessionHandler(activity, sessionHandlerProvider.get());
            BaseActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            BaseActivity_MembersInjector.injectChatRepository(activity, DaggerAppComponent.this.chatRepositoryProvider.get());
            SiteCorrectOtherReasonActivity_MembersInjector.injectSiteRepository(activity, DaggerAppComponent.this.siteRepositoryProvider.get());
            SiteCorrectOtherReasonActivity_MembersInjector.injectAccountManager(activity, DaggerAppComponent.this.accountManagerProvider.get());
            SiteCorrectOtherReasonActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            return activity;
        }
    }

    private final class SiteCorrectOtherReasonActivitySubcomponentBuilder extends SiteCorrectOtherReasonActivityBinding.SiteCorrectOtherReasonActivitySubcomponent.Builder {
        private SiteCorrectOtherReasonActivity seedInstance;

        @Override
        public SiteCorrectOtherReasonActivityBinding.SiteCorrectOtherReasonActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(SiteCorrectOtherReasonActivity.class.getCanonicalName() + " must be set");
            }
            return new SiteCorrectOtherReasonActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SiteCorrectOtherReasonActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Uses the common per-activity provider chain and injects a single extra field.
     */
    private final class TopicListActivitySubcomponentImpl implements TopicListActivityBinding.TopicListActivitySubcomponent {
        private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
        private Provider<TopicListActivity> topicListActivityProvider;
        private Provider<BaseActivity> baseActivityProvider;
        private Provider<Activity> activityProvider;
        private Provider<SessionHandler> sessionHandlerProvider;

        private TopicListActivitySubcomponentImpl(TopicListActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        private void initialize(TopicListActivitySubcomponentBuilder builder) {
            networkChangeReceiverProvider = DoubleCheck.provider(ActivityModule_ProvideNetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkMonitorProvider));
            topicListActivityProvider = InstanceFactory.create(builder.seedInstance);
            baseActivityProvider = DoubleCheck.provider(TopicListActivityModule_ProvideBaseActivityFactory.create(topicListActivityProvider));
            activityProvider = DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(baseActivityProvider));
            sessionHandlerProvider = DoubleCheck.provider(ActivityModule_ProvideSessionHandlerFactory.create(activityProvider));
        }

        @Override
        public void inject(TopicListActivity activity) {
            injectTopicListActivity(activity);
        }

        /**
         * TopicListActivity adds only the site repository on top of the base class fields.
         */
        private TopicListActivity injectTopicListActivity(TopicListActivity activity) {
            BaseActivity_MembersInjector.injectAppRepository(activity, DaggerAppComponent.this.appRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAccountRepository(activity, DaggerAppComponent.this.accountRepositoryProvider.get());
            BaseActivity_MembersInjector.injectAnalytics(activity, DaggerAppComponent.this.analyticsProvider.get());
            BaseActivity_MembersInjector.injectNetworkChangeReceiver(activity, networkChangeReceiverProvider.get());
            BaseActivity_MembersInjector.injectNetworkStatus(activity, DaggerAppComponent.this.networkStatusProvider.get());
            BaseActivity_MembersInjector.injectSessionHandler(activity, sessionHandlerProvider.get());
            BaseActivity_MembersInjector.injectToastHelper(activity, DaggerAppComponent.this.toastHelperProvider.get());
            BaseActivity_MembersInjector.injectChatRepository(activity, DaggerAppComponent.this.chatRepositoryProvider.get());
            TopicListActivity_MembersInjector.injectSiteRepository(activity, DaggerAppComponent.this.siteRepositoryProvider.get());
            return activity;
        }
    }

    private final class TopicListActivitySubcomponentBuilder extends TopicListActivityBinding.TopicListActivitySubcomponent.Builder {
        private TopicListActivity seedInstance;

        @Override
        public TopicListActivityBinding.TopicListActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(TopicListActivity.class.getCanonicalName() + " must be set");
            }
            return new TopicListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TopicListActivity activity) {
            seedInstance = Preconditions.checkNotNull(activity);
        }
    }
}
