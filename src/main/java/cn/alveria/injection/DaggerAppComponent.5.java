package cn.alveria.injection;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.AuditNoticeActivityInjection;
import cn.alveria.di.BlackListInjectorBindings;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.CreateSiteActivityModule;
import cn.alveria.di.FeedInjectorBindings;
import cn.alveria.di.FeedItemInjectorBindings;
import cn.alveria.di.HomeActivityInjection;
import cn.alveria.di.ImageLoaderFactory3;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.MessageViewInjectorBindings;
import cn.alveria.di.MineViewInjectorBindings;
import cn.alveria.di.PostHolderInjectorBindings;
import cn.alveria.di.PostListInjectorBindings;
import cn.alveria.di.PostListItemInjectorBindings;
import cn.alveria.di.PostViewInjectorBindings;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopReportActivityInjection;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.SiteActivityInjection;
import cn.alveria.di.ThirdPartyLoaderFactory;
import cn.alveria.di.UserInfoInjectorBindings;
import cn.alveria.di3.FeedFragmentFactory;
import cn.alveria.di3.FeedListFragmentFactory;
import cn.alveria.di3.FeedServiceFactory;
import cn.alveria.di3.MineFragmentFactory;
import cn.alveria.di3.MinePresenterFactory;
import cn.alveria.di3.PostDetailFragmentFactory2;
import cn.alveria.di3.PostDetailPresenterFactory;
import cn.alveria.di3.PostGroupProxyFactory;
import cn.alveria.di3.PostIdFactory2;
import cn.alveria.di3.PostIdFragmentFactory;
import cn.alveria.di3.PostListFragmentFactory;
import cn.alveria.di3.PostListProxyFactory;
import cn.alveria.di3.ShopIdDetailFactory;
import cn.alveria.di3.ShopIdFactory2;
import cn.alveria.viewmodel.MapViewModelFactory_Factory;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.album.AlbumActivityBinder;
import cn.alveria.module.base.ObserverBaseFragmentMembersInjector;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.base.component.ShareComponentInjector;
import cn.alveria.module.feed.FriendFeedFragment;
import cn.alveria.module.feed.FriendFeedViewModel;
import cn.alveria.module.feed.FriendFeedViewModelFactory;
import cn.alveria.module.feed.ShopFeedFragment;
import cn.alveria.module.feed.ShopFeedViewModel;
import cn.alveria.module.feed.ShopFeedViewModelFactory;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.login.view.UserInfoFragmentInjector;
import cn.alveria.module.message.view.MessageFragment;
import cn.alveria.module.message.view.MessageFragmentInjector;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.mine.view.MineFragmentInjector;
import cn.alveria.module.post.PostFragmentInjector;
import cn.alveria.module.post.PostViewModel;
import cn.alveria.module.post.PostViewModelFactory;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostDetailInjector;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.post.view.TopicHotPostFragment;
import cn.alveria.module.postlist.HotPostFragment;
import cn.alveria.module.postlist.HotPostViewModel;
import cn.alveria.module.postlist.HotPostViewModel_Factory;
import cn.alveria.module.postlist.LatestPostFragment;
import cn.alveria.module.postlist.LatestPostViewModel;
import cn.alveria.module.postlist.LatestPostViewModel_Factory;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.settings.BlackListActivity;
import cn.alveria.module.user.MyFootprintViewModel;
import cn.alveria.module.user.MyFootprintViewModelFactory;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.network.NetworkStatus;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;

// Dagger component wiring the activity and fragment subcomponents of the app.
public final class DaggerAppComponent implements ApplicationInjector {
    private Provider<BootActivityModule.Subcomponent.Builder> bootActivitySubcomponentBuilderProvider;
    private Provider<ShopUsersActivityInjection.Subcomponent.Builder> shopUsersActivitySubcomponentBuilderProvider;
    private Provider<PostRepository> postRepositoryProvider;
    private Provider<Downloader> downloaderProvider;
    private Provider<NetworkStatus> networkStatusProvider;
    private Provider<ToastHelper> toastHelperProvider;
    private Provider<SourceProvider> accountLocalStore;
    private Provider<ShopAssistantActivityInjection.Subcomponent.Builder> shopAssistantActivitySubcomponentBuilderProvider;
    private Provider<HomeActivityInjection.Subcomponent.Builder> homeActivitySubcomponentBuilderProvider;
    private Provider<HandlerProxy> handlerProxy;
    private Provider<CommentMessageModule.Subcomponent.Builder> commentMessageSubcomponentBuilderProvider;
    private Provider<ShopUsersCardActivityInjection.Subcomponent.Builder> shopUsersCardActivitySubcomponentBuilderProvider;
    private Provider<CreateSiteActivityModule.Subcomponent.Builder> createSiteActivitySubcomponentBuilderProvider;
    private Provider<LianAssistantActivityModule.Subcomponent.Builder> lianAssistantActivitySubcomponentBuilderProvider;
    private Provider<ShopReportActivityInjection.Subcomponent.Builder> shopReportActivitySubcomponentBuilderProvider;
    private Provider<SiteActivityInjection.Subcomponent.Builder> siteActivitySubcomponentBuilderProvider;

    private final class AuditNoticeComponentBuilder extends AuditNoticeActivityInjection.Subcomponent.Builder {
        private AuditNoticeActivity auditNoticeActivity;

        @Override
        public AuditNoticeActivityInjection.Subcomponent build() {
            // build() fails with IllegalStateException if seedInstance was never called. A
            // subcomponent therefore always has its activity.
            if (auditNoticeActivity == null) {
                throw new IllegalStateException(AuditNoticeActivity.class.getCanonicalName() + " must be set");
            }
            return new AuditNoticeComponent(this);
        }

        @Override
        public void seedInstance(AuditNoticeActivity activity) {
            // A null activity fails here with a NullPointerException, before build() is reached.
            auditNoticeActivity = Preconditions.checkNotNull(activity);
        }
    }

    private final class AlbumActivityInjector implements AlbumActivityInjection.Subcomponent {
        private AlbumActivityInjector(AlbumActivitySubcomponentBuilder builder) {}

        @Override
        public void inject(AlbumActivity activity) {
            injectAlbumActivity(activity);
        }

        /**
         * Only the image file manager is injected. It comes from the enclosing component's
         * provider each time an activity is injected.
         */
        private AlbumActivity injectAlbumActivity(AlbumActivity activity) {
            AlbumActivityBinder.injectImageFileManager(activity, (ImageFileManager) DaggerAppComponent.this.imageFileManagerProvider.get());
            return activity;
        }
    }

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
        public void seedInstance(AlbumActivity activity) {
            albumActivity = Preconditions.checkNotNull(activity);
        }
    }

    private final class BlackListSubcomponentBuilder extends BlackListInjectorBindings.Subcomponent.Builder {
        private BlackListActivity blackListActivity;

        @Override
        public BlackListInjectorBindings.Subcomponent build() {
            if (blackListActivity == null) {
                throw new IllegalStateException(BlackListActivity.class.getCanonicalName() + " must be set");
            }
            return new BlackListComponentImpl(this);
        }

        @Override
        public void seedInstance(BlackListActivity activity) {
            blackListActivity = Preconditions.checkNotNull(activity);
        }
    }

    private final class PostViewSubcomponentBuilder extends PostViewInjectorBindings.Subcomponent.Builder {
        private TopicHotPostFragment topicHotPostFragment;

        @Override
        public PostViewInjectorBindings.Subcomponent build() {
            if (topicHotPostFragment == null) {
                throw new IllegalStateException(TopicHotPostFragment.class.getCanonicalName() + " must be set");
            }
            return new TopicHotFragmentComponentImpl(this);
        }

        @Override
        public void seedInstance(TopicHotPostFragment fragment) {
            topicHotPostFragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Subcomponent for one LatestPostFragment. Its cached providers last as long as this instance,
     * not the whole application.
     */
    private final class LatestPostListSubcomponentImpl implements PostListItemInjectorBindings.Subcomponent {
        private Provider<LatestPostFragment> seedInstanceProvider;
        private Provider<android.support.v4.app.f_2> fragmentProvider;
        private Provider<String> shopIdProvider;
        private Provider<String> postIdProvider;
        private LatestPostViewModel_Factory latestPostViewModelFactory;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory mapViewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
        private Provider<PostActions> postActionsProvider;

        private LatestPostListSubcomponentImpl(LatestPostListSubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * The assignment order matters. Each provider must exist before a later line passes it on.
         * For example, fragmentProvider has to be set before the shop id, post id and presenter
         * factories capture it, or they would capture null.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(LatestPostListSubcomponentBuilder builder) {
            // InstanceFactory wraps the fragment given to seedInstance. build() has already
            // refused a missing fragment, so this provider always returns the same non-null
            // fragment.
            seedInstanceProvider = InstanceFactory.create(builder.latestPostFragment);
            // DoubleCheck caches the first result, so every dependency built from fragmentProvider
            // in this subcomponent shares one value. shopIdProvider, postIdProvider and
            // postActionsProvider read it at most once per injected fragment.
            fragmentProvider = DoubleCheck.provider(PostIdFragmentFactory.create(seedInstanceProvider));
            shopIdProvider = DoubleCheck.provider(ShopIdDetailFactory.create(fragmentProvider));
            postIdProvider = DoubleCheck.provider(PostIdFactory2.create(fragmentProvider));
            // This factory is not wrapped in DoubleCheck, so each get() builds a new
            // LatestPostViewModel. It reads the cached shop id and post id, plus the repository
            // shared at application level.
            latestPostViewModelFactory = LatestPostViewModel_Factory.create(shopIdProvider, postIdProvider, DaggerAppComponent.this.postRepositoryProvider);
            // The map has exactly one entry, keyed by the ViewModel class. Its capacity of 1
            // matches that entry count. A second ViewModel here would need a larger count and
            // another put.
            viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                    .put(LatestPostViewModel.class, (Provider) latestPostViewModelFactory)
                    .build();
            mapViewModelFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
            // Caching here means repeated injections through this subcomponent get the same
            // ViewModelProvider.Factory instance. It does not mean one ViewModel, because the map
            // entry itself is unscoped.
            viewModelFactoryProvider = DoubleCheck.provider((Provider) mapViewModelFactory);
            // The presenter combines this subcomponent's fragment with the handlerProxy owned by
            // the enclosing component. DoubleCheck gives one PostActions per subcomponent.
            postActionsProvider = DoubleCheck.provider(PostDetailPresenterFactory.create(fragmentProvider, DaggerAppComponent.this.handlerProxy));
        }

        @Override
        public void inject(LatestPostFragment fragment) {
            injectLatestPostList(fragment);
        }

        /**
         * The network status is set first, then the ViewModel factory, then the presenter. All
         * values come from providers that were filled in when the subcomponent was built.
         */
        private LatestPostFragment injectLatestPostList(LatestPostFragment fragment) {
            ObserverBaseFragmentMembersInjector.setNetworkStatus(fragment, (NetworkStatus) DaggerAppComponent.this.networkStatusProvider.get());
            PostFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            PostFragmentInjector.injectPresenter(fragment, postActionsProvider.get());
            return fragment;
        }
    }

    private final class LatestPostListSubcomponentBuilder extends PostListItemInjectorBindings.Subcomponent.Builder {
        private LatestPostFragment latestPostFragment;

        @Override
        public PostListItemInjectorBindings.Subcomponent build() {
            // A LatestPostFragment must be seeded before build(). Otherwise initialize would wrap
            // a missing instance.
            if (latestPostFragment == null) {
                throw new IllegalStateException(LatestPostFragment.class.getCanonicalName() + " must be set");
            }
            return new LatestPostListSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LatestPostFragment fragment) {
            latestPostFragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Subcomponent for one HotPostFragment. It mirrors the latest-post wiring, but has no post id.
     */
    private final class HotPostListSubcomponentImpl implements PostListInjectorBindings.Subcomponent {
        private Provider<HotPostFragment> seedInstanceProvider;
        private Provider<android.support.v4.app.f_2> fragmentProvider;
        private Provider<String> shopIdProvider;
        private HotPostViewModel_Factory hotPostViewModelFactory;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory mapViewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
        private Provider<PostActions> postActionsProvider;

        private HotPostListSubcomponentImpl(HotPostListSubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(HotPostListSubcomponentBuilder builder) {
            // Unlike the latest-post list, this list derives only a shop id from the fragment. The
            // hot-post ViewModel has no post id input.
            seedInstanceProvider = InstanceFactory.create(builder.hotPostFragment);
            fragmentProvider = DoubleCheck.provider(PostListFragmentFactory.create(seedInstanceProvider));
            shopIdProvider = DoubleCheck.provider(ShopIdFactory2.create(fragmentProvider));
            // Each get() builds a new HotPostViewModel, because only the surrounding
            // ViewModelProvider.Factory is cached.
            hotPostViewModelFactory = HotPostViewModel_Factory.create(shopIdProvider, DaggerAppComponent.this.postRepositoryProvider);
            // There is a single entry keyed by HotPostViewModel.class. The builder size of 1 must
            // match the number of put calls.
            viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                    .put(HotPostViewModel.class, (Provider) hotPostViewModelFactory)
                    .build();
            mapViewModelFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
            viewModelFactoryProvider = DoubleCheck.provider((Provider) mapViewModelFactory);
            // PostListProxyFactory receives the cached fragment, so the presenter and the shop id
            // are based on the same fragment instance.
            postActionsProvider = DoubleCheck.provider(PostListProxyFactory.create(fragmentProvider, DaggerAppComponent.this.handlerProxy));
        }

        @Override
        public void inject(HotPostFragment fragment) {
            injectHotPostList(fragment);
        }

        private HotPostFragment injectHotPostList(HotPostFragment fragment) {
            ObserverBaseFragmentMembersInjector.setNetworkStatus(fragment, (NetworkStatus) DaggerAppComponent.this.networkStatusProvider.get());
            PostFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            PostFragmentInjector.injectPresenter(fragment, postActionsProvider.get());
            return fragment;
        }
    }

    private final class HotPostListSubcomponentBuilder extends PostListInjectorBindings.Subcomponent.Builder {
        private HotPostFragment hotPostFragment;

        @Override
        public PostListInjectorBindings.Subcomponent build() {
            // A HotPostFragment must be seeded before build(), for the same reason.
            if (hotPostFragment == null) {
                throw new IllegalStateException(HotPostFragment.class.getCanonicalName() + " must be set");
            }
            return new HotPostListSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(HotPostFragment fragment) {
            hotPostFragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Subcomponent for one PostFragment. It wires the share, download, chat and post-detail
     * dependencies plus a single-entry ViewModel factory.
     */
    private final class PostSubcomponentImpl implements PostHolderInjectorBindings.Subcomponent {
        private Provider<PostFragment> seedInstanceProvider;
        private Provider<android.support.v4.app.f_2> fragmentProvider;
        private Provider<ImageLoader> imageLoaderProvider;
        private Provider<ShareService> shareServiceProvider;
        private PostViewModelFactory postViewModelFactory;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory mapViewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

        private PostSubcomponentImpl(PostSubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(PostSubcomponentBuilder builder) {
            seedInstanceProvider = InstanceFactory.create(builder.postFragment);
            // The image loader and share service both depend on this cached fragment. The share
            // service also depends on the cached image loader, so both share one ImageLoader.
            fragmentProvider = DoubleCheck.provider(PostDetailFragmentFactory2.create(seedInstanceProvider));
            imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory3.create(fragmentProvider));
            // The share service is built from the same imageLoaderProvider that injectPost passes
            // to setImageLoader. The fragment and its share service therefore hold the same
            // loader.
            shareServiceProvider = DoubleCheck.provider(ThirdPartyLoaderFactory.create(fragmentProvider, imageLoaderProvider));
            // PostViewModel depends only on the app-level post repository, not on any value taken
            // from the fragment.
            postViewModelFactory = PostViewModelFactory.create(DaggerAppComponent.this.postRepositoryProvider);
            viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                    .put(PostViewModel.class, (Provider) postViewModelFactory)
                    .build();
            mapViewModelFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
            viewModelFactoryProvider = DoubleCheck.provider((Provider) mapViewModelFactory);
        }

        @Override
        public void inject(PostFragment fragment) {
            injectPost(fragment);
        }

        /**
         * The share-related setters are applied before the post-detail setters. All app-level
         * values are read through the enclosing component's providers at injection time.
         */
        private PostFragment injectPost(PostFragment fragment) {
            ObserverBaseFragmentMembersInjector.setNetworkStatus(fragment, (NetworkStatus) DaggerAppComponent.this.networkStatusProvider.get());
            ShareComponentInjector.setToaster(fragment, (ToastHelper) DaggerAppComponent.this.toastHelperProvider.get());
            ShareComponentInjector.setImageLoader(fragment, imageLoaderProvider.get());
            ShareComponentInjector.setThirdPartyShare(fragment, shareServiceProvider.get());
            ShareComponentInjector.setDownloader(fragment, (Downloader) DaggerAppComponent.this.downloaderProvider.get());
            ShareComponentInjector.setFileUtil(fragment, (ImageFileManager) DaggerAppComponent.this.imageFileManagerProvider.get());
            ShareComponentInjector.setGroupPresenter(fragment, (GroupChatPresenter) DaggerAppComponent.this.groupChatPresenterProvider.get());
            ShareComponentInjector.setChatPresenter(fragment, (PrivateChatPresenter) DaggerAppComponent.this.privateChatPresenterProvider.get());
            PostDetailInjector.setPostDataStore(fragment, (DataStore) DaggerAppComponent.this.dataStoreProvider.get());
            // accountLocalStore is the enclosing component's SourceProvider. The mine screen and
            // the footprint ViewModel receive the same provider.
            PostDetailInjector.setSourceProvider(fragment, (SourceProvider) DaggerAppComponent.this.accountLocalStore.get());
            PostDetailInjector.setViewModelFactory(fragment, viewModelFactoryProvider.get());
            return fragment;
        }
    }

    private final class PostSubcomponentBuilder extends PostHolderInjectorBindings.Subcomponent.Builder {
        private PostFragment postFragment;

        @Override
        public PostHolderInjectorBindings.Subcomponent build() {
            // A PostFragment must be seeded before build(). All of its fragment-derived providers
            // depend on it.
            if (postFragment == null) {
                throw new IllegalStateException(PostFragment.class.getCanonicalName() + " must be set");
            }
            return new PostSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PostFragment fragment) {
            postFragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Subcomponent for one ShopFeedFragment, built by FeedFragmentSubcomponentBuilder.
     */
    private final class ShopFeedSubcomponentImpl implements FeedItemInjectorBindings.Subcomponent {
        private ShopFeedViewModelFactory shopFeedViewModelFactory;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory mapViewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
        private Provider<ShopFeedFragment> seedInstanceProvider;
        private Provider<android.support.v4.app.f_2> fragmentProvider;
        private Provider<PostActions> postActionsProvider;

        private ShopFeedSubcomponentImpl(FeedFragmentSubcomponentBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(FeedFragmentSubcomponentBuilder builder) {
            // The ViewModel factory is created before the fragment providers. This order is fine
            // because ShopFeedViewModel needs only the repository, not the fragment.
            shopFeedViewModelFactory = ShopFeedViewModelFactory.create(DaggerAppComponent.this.postRepositoryProvider);
            viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                    .put(ShopFeedViewModel.class, (Provider) shopFeedViewModelFactory)
                    .build();
            mapViewModelFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
            viewModelFactoryProvider = DoubleCheck.provider((Provider) mapViewModelFactory);
            // From this point the fragment-based chain is built: the seed, then the cached
            // fragment, then the cached PostActions.
            seedInstanceProvider = InstanceFactory.create(builder.feedFragment);
            fragmentProvider = DoubleCheck.provider(FeedFragmentFactory.create(seedInstanceProvider));
            postActionsProvider = DoubleCheck.provider(FeedServiceFactory.create(fragmentProvider, DaggerAppComponent.this.handlerProxy));
        }

        @Override
        public void inject(ShopFeedFragment fragment) {
            injectShopFeed(fragment);
        }

        private ShopFeedFragment injectShopFeed(ShopFeedFragment fragment) {
            ObserverBaseFragmentMembersInjector.setNetworkStatus(fragment, (NetworkStatus) DaggerAppComponent.this.networkStatusProvider.get());
            PostFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            PostFragmentInjector.injectPresenter(fragment, postActionsProvider.get());
            return fragment;
        }
    }

    private final class FeedFragmentSubcomponentBuilder extends FeedItemInjectorBindings.Subcomponent.Builder {
        private ShopFeedFragment feedFragment;

        @Override
        public FeedItemInjectorBindings.Subcomponent build() {
            // A ShopFeedFragment must be seeded before build().
            if (feedFragment == null) {
                throw new IllegalStateException(ShopFeedFragment.class.getCanonicalName() + " must be set");
            }
            return new ShopFeedSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ShopFeedFragment fragment) {
            feedFragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Subcomponent for one FriendFeedFragment, built by FeedSubcomponentBuilderImpl.
     */
    private final class FriendFeedSubcomponentImpl implements FeedInjectorBindings.Subcomponent {
        private FriendFeedViewModelFactory friendFeedViewModelFactory;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory mapViewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
        private Provider<FriendFeedFragment> seedInstanceProvider;
        private Provider<android.support.v4.app.f_2> fragmentProvider;
        private Provider<PostActions> postActionsProvider;

        private FriendFeedSubcomponentImpl(FeedSubcomponentBuilderImpl builder) {
            initialize(builder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(FeedSubcomponentBuilderImpl builder) {
            // FriendFeedViewModel needs only the post repository, so it is wired before the seed
            // instance provider.
            friendFeedViewModelFactory = FriendFeedViewModelFactory.create(DaggerAppComponent.this.postRepositoryProvider);
            viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                    .put(FriendFeedViewModel.class, (Provider) friendFeedViewModelFactory)
                    .build();
            mapViewModelFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
            viewModelFactoryProvider = DoubleCheck.provider((Provider) mapViewModelFactory);
            seedInstanceProvider = InstanceFactory.create(builder.friendFeedFragment);
            fragmentProvider = DoubleCheck.provider(FeedListFragmentFactory.create(seedInstanceProvider));
            // The friend feed uses PostGroupProxyFactory, unlike the shop feed, but with the same
            // inputs: the cached fragment and the shared handlerProxy.
            postActionsProvider = DoubleCheck.provider(PostGroupProxyFactory.create(fragmentProvider, DaggerAppComponent.this.handlerProxy));
        }

        @Override
        public void inject(FriendFeedFragment fragment) {
            injectFriendFeed(fragment);
        }

        private FriendFeedFragment injectFriendFeed(FriendFeedFragment fragment) {
            ObserverBaseFragmentMembersInjector.setNetworkStatus(fragment, (NetworkStatus) DaggerAppComponent.this.networkStatusProvider.get());
            PostFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            PostFragmentInjector.injectPresenter(fragment, postActionsProvider.get());
            return fragment;
        }
    }

    private final class FeedSubcomponentBuilderImpl extends FeedInjectorBindings.Subcomponent.Builder {
        private FriendFeedFragment friendFeedFragment;

        @Override
        public FeedInjectorBindings.Subcomponent build() {
            // A FriendFeedFragment must be seeded before build().
            if (friendFeedFragment == null) {
                throw new IllegalStateException(FriendFeedFragment.class.getCanonicalName() + " must be set");
            }
            return new FriendFeedSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FriendFeedFragment fragment) {
            friendFeedFragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * This subcomponent keeps no state of its own. Every dependency is read from the enclosing
     * component when inject runs.
     */
    private final class MessageSubcomponentImpl implements MessageViewInjectorBindings.Subcomponent {
        private MessageSubcomponentImpl(ChatMessageSubcomponentBuilder builder) {}

        @Override
        public void inject(MessageFragment fragment) {
            injectMessage(fragment);
        }

        /**
         * Three SingleChatRepository values come from three separate providers: data, friend and
         * visitor. They are passed to separate setters and must not be swapped.
         */
        private MessageFragment injectMessage(MessageFragment fragment) {
            ObserverBaseFragmentMembersInjector.setNetworkStatus(fragment, (NetworkStatus) DaggerAppComponent.this.networkStatusProvider.get());
            MessageFragmentInjector.injectAccountRepository(fragment, (AccountRepositoryImpl) DaggerAppComponent.this.accountRepositoryProvider.get());
            MessageFragmentInjector.injectDataRepository(fragment, (SingleChatRepository) DaggerAppComponent.this.dataChatRepositoryProvider.get());
            MessageFragmentInjector.injectFriendRepository(fragment, (SingleChatRepository) DaggerAppComponent.this.friendChatRepositoryProvider.get());
            MessageFragmentInjector.injectVisitorRepository(fragment, (SingleChatRepository) DaggerAppComponent.this.visitorChatRepositoryProvider.get());
            MessageFragmentInjector.injectChatHistoryRepository(fragment, (ChatHistoryRepository) DaggerAppComponent.this.chatHistoryRepositoryProvider.get());
            MessageFragmentInjector.injectImPresenter(fragment, (PrivateChatPresenter) DaggerAppComponent.this.privateChatPresenterProvider.get());
            return fragment;
        }
    }

    private final class ChatMessageSubcomponentBuilder extends MessageViewInjectorBindings.Subcomponent.Builder {
        private MessageFragment messageFragment;

        @Override
        public MessageViewInjectorBindings.Subcomponent build() {
            // A MessageFragment must be seeded, although this subcomponent never reads it
            // afterwards.
            if (messageFragment == null) {
                throw new IllegalStateException(MessageFragment.class.getCanonicalName()
                        + " must be set");
            }
            return new MessageSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MessageFragment fragment) {
            messageFragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * This subcomponent keeps no state. It injects only the network status and the account
     * repository.
     */
    private final class LoginModuleComponentImpl implements UserInfoInjectorBindings.Subcomponent {
        private LoginModuleComponentImpl(LoginModuleBuilder builder) {}

        @Override
        public void inject(UserInfoFragment fragment) {
            injectUserInfo(fragment);
        }

        private UserInfoFragment injectUserInfo(UserInfoFragment fragment) {
            ObserverBaseFragmentMembersInjector.setNetworkStatus(fragment, (NetworkStatus) DaggerAppComponent.this.networkStatusProvider.get());
            UserInfoFragmentInjector.setUserInfoRepository(fragment, (AccountRepositoryImpl) DaggerAppComponent.this.accountRepositoryProvider.get());
            return fragment;
        }
    }

    private final class LoginModuleBuilder extends UserInfoInjectorBindings.Subcomponent.Builder {
        private UserInfoFragment userInfoFragment;

        @Override
        public UserInfoInjectorBindings.Subcomponent build() {
            // A UserInfoFragment must be seeded, although injection does not use the stored
            // fragment.
            if (userInfoFragment == null) {
                throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
            }
            return new LoginModuleComponentImpl(this);
        }

        @Override
        public void seedInstance(UserInfoFragment fragment) {
            userInfoFragment = Preconditions.checkNotNull(fragment);
        }
    }

    /**
     * Subcomponent for one MineFragment. Its footprint ViewModel and FootprintActions are built
     * from this subcomponent's cached fragment.
     */
    private final class MineModuleComponentImpl implements MineViewInjectorBindings.Subcomponent {
        private MyFootprintViewModelFactory myFootprintViewModelFactory;
        private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
        private MapViewModelFactory_Factory mapViewModelFactory;
        private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
        private Provider<MineFragment> seedInstanceProvider;
        private Provider<android.support.v4.app.f_2> fragmentProvider;
        private Provider<FootprintActions> footprintActionsProvider;

        private MineModuleComponentImpl(MineViewModuleBuilder builder) {
            initialize(builder);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(MineViewModuleBuilder builder) {
            // MyFootprintViewModel receives four app-level providers rather than values. It reads
            // them each time a ViewModel is built.
            myFootprintViewModelFactory = MyFootprintViewModelFactory.create(DaggerAppComponent.this.footprintRepositoryProvider, DaggerAppComponent.this.accountLocalStore, DaggerAppComponent.this.dataStoreProvider, DaggerAppComponent.this.groupChatPresenterProvider);
            viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1)
                    .put(MyFootprintViewModel.class, (Provider) myFootprintViewModelFactory)
                    .build();
            mapViewModelFactory = MapViewModelFactory_Factory.create(viewModelMapProvider);
            viewModelFactoryProvider = DoubleCheck.provider((Provider) mapViewModelFactory);
            seedInstanceProvider = InstanceFactory.create(builder.mineView);
            fragmentProvider = DoubleCheck.provider(MineFragmentFactory.create(seedInstanceProvider));
            // FootprintActions is built from the cached fragment and is cached itself. All gets
            // within one subcomponent return the same presenter.
            footprintActionsProvider = DoubleCheck.provider(MinePresenterFactory.create(fragmentProvider, DaggerAppComponent.this.handlerProxy));
        }

        @Override
        public void inject(MineFragment fragment) {
            injectMine(fragment);
        }

        /**
         * The mine screen receives both accountLocalStore, as its mine repository, and
         * accountRepositoryProvider. These are separate bindings even though both relate to the
         * account.
         */
        private MineFragment injectMine(MineFragment fragment) {
            ObserverBaseFragmentMembersInjector.setNetworkStatus(fragment, (NetworkStatus) DaggerAppComponent.this.networkStatusProvider.get());
            MineFragmentInjector.injectCouponRepository(fragment, (CouponRepository) DaggerAppComponent.this.couponRepositoryProvider.get());
            MineFragmentInjector.injectMineRepository(fragment, (SourceProvider) DaggerAppComponent.this.accountLocalStore.get());
            MineFragmentInjector.injectAccountRepository(fragment, (AccountRepositoryImpl) DaggerAppComponent.this.accountRepositoryProvider.get());
            MineFragmentInjector.injectFootprintRepository(fragment, (FootprintRepository) DaggerAppComponent.this.footprintRepositoryProvider.get());
            MineFragmentInjector.injectDownloader(fragment, (Downloader) DaggerAppComponent.this.downloaderProvider.get());
            MineFragmentInjector.injectFileManager(fragment, (ImageFileManager) DaggerAppComponent.this.imageFileManagerProvider.get());
            MineFragmentInjector.injectToaster(fragment, (ToastHelper) DaggerAppComponent.this.toastHelperProvider.get());
            MineFragmentInjector.injectViewModelFactory(fragment, viewModelFactoryProvider.get());
            MineFragmentInjector.injectPresenter(fragment, footprintActionsProvider.get());
            // chatRepositoryProvider is a different binding from the data, friend and visitor chat
            // repositories injected into MessageFragment.
            MineFragmentInjector.injectChatRepository(fragment, (SingleChatRepository) DaggerAppComponent.this.chatRepositoryProvider.get());
            return fragment;
        }
    }
}
