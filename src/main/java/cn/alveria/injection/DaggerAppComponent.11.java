package cn.alveria.injection;

import android.app.Activity;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.injection.ActivityBindingModule;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.ActivityNavigatorFactory;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.AuditNoticeActivityInjection;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CaptureActivityModule;
import cn.alveria.di.CreateSiteActivityModule;
import cn.alveria.di.ImageLoaderFactory;
import cn.alveria.di.ImagePreviewActivityModule;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.LocalStoreFactory;
import cn.alveria.injection.LoginModule;
import cn.alveria.di.MineViewInjectorBindings;
import cn.alveria.di.MoreTopicActivityModule;
import cn.alveria.di.MyCollectionActivityModule;
import cn.alveria.di.MyOrderActivityModule;
import cn.alveria.di.PhotoWallActivityInjection;
import cn.alveria.di.PostAdapterInjectorBindings;
import cn.alveria.di.RecommendTopicDetailActivityInjection;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopSelectActivityInjection;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.ThirdPartyLoginFactory;
import cn.alveria.di2.MoreTopicFactory;
import cn.alveria.di2.MyCollectionFactory;
import cn.alveria.di2.MyOrderFactory;
import cn.alveria.di2.PhotoWallFactory;
import cn.alveria.di2.PhotoWallProxyFactory;
import cn.alveria.di2.RecommendTopicDetailFactory;
import cn.alveria.di2.ShopSelectViewFactory;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.album.AlbumActivityBinder;
import cn.alveria.module.base.ActivityMembersInjector;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.guangguang.view.RecommendTopicDetailActivity;
import cn.alveria.module.guangguang.view.RecommendTopicDetailInjector;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.mine.MyCollectionActivity;
import cn.alveria.module.mine.MyCollectionInjector;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.mine.view.MyOrderActivity;
import cn.alveria.module.mine.view.MyOrderActivityMembersInjector;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.post.view.ImagePreviewActivity;
import cn.alveria.module.post.view.MoreTopicActivity;
import cn.alveria.module.post.view.MoreTopicActivityMembersInjector;
import cn.alveria.module.postlist.PhotoWallActivity;
import cn.alveria.module.postlist.PhotoWallActivity_MembersInjector;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.shop.ShopSelectActivity;
import cn.alveria.module.shop.ShopSelectActivityMembersInjector;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.zxing.CaptureActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Root injector for the app. Fields declared at the bottom hold providers shared by every nested
 * subcomponent; the inner classes reach them through the enclosing instance. Each per-screen
 * injector builds its own short-lived graph on top of them.
 */
public final class DaggerAppComponent implements ApplicationInjector {
	// activities and fragments
	private final class AuditNoticeActivityBuilder extends AuditNoticeActivityInjection.Subcomponent.AuditNoticeComponentBuilder {

		private AuditNoticeActivity auditNoticeActivity;

		/**
		 * Fails fast instead of handing out a subcomponent whose bindings would depend on a
		 * missing activity.
		 */
		public AuditNoticeActivityInjection.Subcomponent build() {
			// Only reached when seedInstance was never called, because seedInstance itself rejects
			// null.
			if (auditNoticeActivity == null) {
				throw new IllegalStateException(AuditNoticeActivity.class.getCanonicalName() + " must be set");
			}
			return new AuditNoticeComponent(this);
		}

		/**
		 * Preconditions.checkNotNull throws NullPointerException on null, so a non-null field here
		 * always means a real activity was seeded. A second call replaces the first instance.
		 */
		@Override
		public void seedInstance(AuditNoticeActivity arg0) {
			auditNoticeActivity = Preconditions.checkNotNull(arg0);
		}
	}

	/**
	 * Holds no providers of its own. The album screen needs only the app-wide settings binding, so
	 * the builder passed in is not read.
	 */
	private final class AlbumActivityInjector implements AlbumActivityInjection.Subcomponent {
		private AlbumActivityInjector(AlbumActivityBuilder builder) {

		}

		@Override
		public void inject(AlbumActivity arg0) {
			injectAlbumActivity(arg0);
		}

		/**
		 * Returns the same instance it was given, so callers can chain. inject() ignores the
		 * return value.
		 */
		private AlbumActivity injectAlbumActivity(AlbumActivity arg0) {
			AlbumActivityBinder.inject(arg0, dfaceSettingsProvider.get());
			return arg0;
		}
	}

	/**
	 * Same seed-then-build contract as the other builders. Without a seeded CaptureActivity,
	 * build() throws IllegalStateException.
	 */
	private final class CaptureActivitySubcomponentBuilder extends CaptureActivityModule.CaptureActivitySubcomponent.Builder {

		private CaptureActivity captureActivity;

		public CaptureActivityModule.CaptureActivitySubcomponent build() {
			if (captureActivity == null) {
				throw new IllegalStateException(CaptureActivity.class.getCanonicalName() + " must be set");
			}
			return new CaptureComponent(this);
		}

		@Override
		public void seedInstance(CaptureActivity arg0) {
			captureActivity = Preconditions.checkNotNull(arg0);
		}
	}

	private final class ImagePreviewActivityBuilder extends ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.ImagePreviewActivitySubcomponentBuilder {

		private ImagePreviewActivity imagePreviewActivity;

		public ImagePreviewActivityModule.ImagePreviewActivitySubcomponent build() {
			if (imagePreviewActivity == null) {
				throw new IllegalStateException(ImagePreviewActivity.class.getCanonicalName() + " must be set");
			}
			return new ImagePreviewComponent(this);
		}

		@Override
		public void seedInstance(ImagePreviewActivity arg0) {
			imagePreviewActivity = Preconditions.checkNotNull(arg0);
		}
	}

	/**
	 * The required seed here is a UserInfoFragment rather than an activity, though the
	 * subcomponent type is named for login.
	 */
	private final class LoginActivitySubcomponentBuilder extends LoginModule.LoginActivitySubcomponent.Builder {

		private UserInfoFragment userInfoFragment;

		public LoginModule.LoginActivitySubcomponent build() {
			if (userInfoFragment == null) {
				throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
			}
			return new LoginModuleComponent(this);
		}

		@Override
		public void seedInstance(UserInfoFragment arg0) {
			userInfoFragment = Preconditions.checkNotNull(arg0);
		}
	}

	private final class MoreTopicActivityBuilder extends MoreTopicActivityModule.MoreTopicActivitySubcomponent.MoreTopicActivitySubcomponentBuilder {

		private MoreTopicActivity moreTopicActivity;

		public MoreTopicActivityModule.MoreTopicActivitySubcomponent build() {
			if (moreTopicActivity == null) {
				throw new IllegalStateException(MoreTopicActivity.class.getCanonicalName() + " must be set");
			}
			return new MoreTopicActivityInjector(this);
		}

		@Override
		public void seedInstance(MoreTopicActivity arg0) {
			moreTopicActivity = Preconditions.checkNotNull(arg0);
		}
	}

	/**
	 * Per-activity graph. Every provider in it is created once per injector, so two
	 * MoreTopicActivity instances never share a SessionHandler or receiver.
	 */
	private final class MoreTopicActivityInjector implements MoreTopicActivityModule.MoreTopicActivitySubcomponent {
		private Provider<NetworkChangeReceiver> networkReceiverProvider;

		private Provider<MoreTopicActivity> moreTopicActivityProvider;

		private Provider<AppBaseActivity> appBaseProvider;

		private Provider<Activity> activityProvider;

		private Provider<SessionHandler> sessionHandlerProvider;

		private MoreTopicActivityInjector(MoreTopicActivityBuilder builder) {

			initialize(builder);
		}

		/**
		 * Assignment order matters. Each factory captures the provider assigned just before it, so
		 * moving a line up would pass a still-null field into the factory.
		 */
		private void initialize(final MoreTopicActivityBuilder builder) {

			// Wrapped in DoubleCheck, so the receiver is built once per subcomponent rather than
			// once per app, even though the listener it wraps is app-wide.
			this.networkReceiverProvider = DoubleCheck.<NetworkChangeReceiver>provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

			// InstanceFactory returns the seeded activity unchanged on every get(). The builder
			// has already guaranteed it is non-null.
			this.moreTopicActivityProvider = InstanceFactory.<MoreTopicActivity>create(builder.moreTopicActivity);

			// The activity is exposed as AppBaseActivity and then as Activity on the next line.
			// Both are memoized, so everything downstream sees one object.
			this.appBaseProvider = DoubleCheck.<AppBaseActivity>provider(MoreTopicFactory.create(moreTopicActivityProvider));

			this.activityProvider = DoubleCheck.<Activity>provider(ActivityFactory.create(appBaseProvider));

			// The SessionHandler is derived from the Activity binding. It therefore lives exactly
			// as long as this subcomponent.
			this.sessionHandlerProvider = DoubleCheck.<SessionHandler>provider(ActivityNavigatorFactory.create(activityProvider));
		}

		@Override
		public void inject(MoreTopicActivity arg0) {
			injectMoreTopicActivity(arg0);
		}

		/**
		 * Base-class members are set first, then the screen-specific ones. Each setter receives a
		 * fresh get() from its provider.
		 */
		private MoreTopicActivity injectMoreTopicActivity(MoreTopicActivity arg0) {
			ActivityMembersInjector.setStartupRepository(arg0, appRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepositoryImpl(arg0, accountRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepository(arg0, analyticsProvider.get());
			ActivityMembersInjector.setNetworkReceiver(arg0, networkReceiverProvider.get());
			ActivityMembersInjector.setEventBus(arg0, imageLoader.get());
			ActivityMembersInjector.setSessionHandler(arg0, sessionHandlerProvider.get());
			ActivityMembersInjector.setNotifier(arg0, utilProvider.get());
			ActivityMembersInjector.setChatRepository(arg0, chatRepository3.get());
			// The two inject calls on this line and the next are different overloads, chosen by
			// the static type of the argument. Swapping the providers would route values to the
			// other setter, or fail to compile.
			MoreTopicActivityMembersInjector.inject(arg0, goodsRepositoryProvider.get());
			MoreTopicActivityMembersInjector.inject(arg0, chatRepository.get());
			return arg0;
		}
	}

	private final class MyCollectionActivityBuilder extends MyCollectionActivityModule.MyCollectionActivitySubcomponent.MyCollectionActivitySubcomponentBuilder {

		private MyCollectionActivity myCollectionActivity;

		public MyCollectionActivityModule.MyCollectionActivitySubcomponent build() {
			if (myCollectionActivity == null) {
				throw new IllegalStateException(MyCollectionActivity.class.getCanonicalName() + " must be set");
			}
			return new MyCollectionActivityInjector(this);
		}

		@Override
		public void seedInstance(MyCollectionActivity arg0) {
			myCollectionActivity = Preconditions.checkNotNull(arg0);
		}
	}

	private final class MyCollectionActivityInjector implements MyCollectionActivityModule.MyCollectionActivitySubcomponent {
		private Provider<NetworkChangeReceiver> networkReceiverProvider;

		private Provider<MyCollectionActivity> myCollectionActivityProvider;

		private Provider<AppBaseActivity> appBaseProvider;

		private Provider<Activity> activityProvider;

		private Provider<SessionHandler> sessionHandlerProvider;

		private MyCollectionActivityInjector(MyCollectionActivityBuilder builder) {

			initialize(builder);
		}

		/**
		 * Same ordering rule as the other initializers: a provider must be assigned before any
		 * later factory that takes it.
		 */
		private void initialize(final MyCollectionActivityBuilder builder) {

			this.networkReceiverProvider = DoubleCheck.<NetworkChangeReceiver>provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

			this.myCollectionActivityProvider = InstanceFactory.<MyCollectionActivity>create(builder.myCollectionActivity);

			this.appBaseProvider = DoubleCheck.<AppBaseActivity>provider(MyCollectionFactory.create(myCollectionActivityProvider));

			this.activityProvider = DoubleCheck.<Activity>provider(ActivityFactory.create(appBaseProvider));

			this.sessionHandlerProvider = DoubleCheck.<SessionHandler>provider(ActivityNavigatorFactory.create(activityProvider));
		}

		@Override
		public void inject(MyCollectionActivity arg0) {
			injectMyCollectionActivity(arg0);
		}

		private MyCollectionActivity injectMyCollectionActivity(MyCollectionActivity arg0) {
			ActivityMembersInjector.setStartupRepository(arg0, appRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepositoryImpl(arg0, accountRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepository(arg0, analyticsProvider.get());
			ActivityMembersInjector.setNetworkReceiver(arg0, networkReceiverProvider.get());
			ActivityMembersInjector.setEventBus(arg0, imageLoader.get());
			ActivityMembersInjector.setSessionHandler(arg0, sessionHandlerProvider.get());
			ActivityMembersInjector.setNotifier(arg0, utilProvider.get());
			ActivityMembersInjector.setChatRepository(arg0, chatRepository3.get());
			// Besides the base members shared by all screens, this screen gets a repository and a
			// local store.
			MyCollectionInjector.setCollectionRepository(arg0, goodsRepositoryProvider.get());
			MyCollectionInjector.setSourceProvider(arg0, accountLocalStore.get());
			return arg0;
		}
	}

	private final class MyOrderActivityBuilder extends MyOrderActivityModule.MyOrderActivitySubcomponent.MyOrderActivitySubcomponentBuilder {

		private MyOrderActivity myOrderActivity;

		public MyOrderActivityModule.MyOrderActivitySubcomponent build() {
			if (myOrderActivity == null) {
				throw new IllegalStateException(MyOrderActivity.class.getCanonicalName() + " must be set");
			}
			return new MyOrderActivityInjector(this);
		}

		@Override
		public void seedInstance(MyOrderActivity arg0) {
			myOrderActivity = Preconditions.checkNotNull(arg0);
		}
	}

	private final class MyOrderActivityInjector implements MyOrderActivityModule.MyOrderActivitySubcomponent {
		private Provider<NetworkChangeReceiver> networkReceiverProvider;

		private Provider<MyOrderActivity> myOrderActivityProvider;

		private Provider<AppBaseActivity> appBaseProvider;

		private Provider<Activity> activityProvider;

		private Provider<SessionHandler> sessionHandlerProvider;

		private MyOrderActivityInjector(MyOrderActivityBuilder builder) {

			initialize(builder);
		}

		private void initialize(final MyOrderActivityBuilder builder) {

			this.networkReceiverProvider = DoubleCheck.<NetworkChangeReceiver>provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

			this.myOrderActivityProvider = InstanceFactory.<MyOrderActivity>create(builder.myOrderActivity);

			this.appBaseProvider = DoubleCheck.<AppBaseActivity>provider(MyOrderFactory.create(myOrderActivityProvider));

			this.activityProvider = DoubleCheck.<Activity>provider(ActivityFactory.create(appBaseProvider));

			this.sessionHandlerProvider = DoubleCheck.<SessionHandler>provider(ActivityNavigatorFactory.create(activityProvider));
		}

		@Override
		public void inject(MyOrderActivity arg0) {
			injectMyOrderActivity(arg0);
		}

		private MyOrderActivity injectMyOrderActivity(MyOrderActivity arg0) {
			ActivityMembersInjector.setStartupRepository(arg0, appRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepositoryImpl(arg0, accountRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepository(arg0, analyticsProvider.get());
			ActivityMembersInjector.setNetworkReceiver(arg0, networkReceiverProvider.get());
			ActivityMembersInjector.setEventBus(arg0, imageLoader.get());
			ActivityMembersInjector.setSessionHandler(arg0, sessionHandlerProvider.get());
			ActivityMembersInjector.setNotifier(arg0, utilProvider.get());
			ActivityMembersInjector.setChatRepository(arg0, chatRepository3.get());
			MyOrderActivityMembersInjector.injectOrderRepository(arg0, goodsRepositoryProvider.get());
			// The same ToastHelper provider backs both the base notifier and the order tracker
			// here. Whether they share one instance depends on that provider's scope.
			MyOrderActivityMembersInjector.injectOrderTracker(arg0, utilProvider.get());
			return arg0;
		}
	}

	/**
	 * Identical to the other per-screen graphs, plus one GroupImageActions binding built on the
	 * same memoized activity.
	 */
	private final class PhotoWallActivityInjector implements PhotoWallActivityInjection.Subcomponent {
		private Provider<NetworkChangeReceiver> networkReceiverProvider;

		private Provider<PhotoWallActivity> photoWallActivityProvider;

		private Provider<AppBaseActivity> appBaseProvider;

		private Provider<Activity> activityProvider;

		private Provider<SessionHandler> sessionHandlerProvider;

		private Provider<GroupImageActions> groupImageActionsProvider;

		private PhotoWallActivityInjector(PhotoWallSubcomponentBuilder builder) {

			initialize(builder);
		}

		private void initialize(final PhotoWallSubcomponentBuilder builder) {

			this.networkReceiverProvider = DoubleCheck.<NetworkChangeReceiver>provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

			this.photoWallActivityProvider = InstanceFactory.<PhotoWallActivity>create(builder.photoWallActivity);

			this.appBaseProvider = DoubleCheck.<AppBaseActivity>provider(PhotoWallFactory.create(photoWallActivityProvider));

			this.activityProvider = DoubleCheck.<Activity>provider(ActivityFactory.create(appBaseProvider));

			this.sessionHandlerProvider = DoubleCheck.<SessionHandler>provider(ActivityNavigatorFactory.create(activityProvider));

			// Reuses appBaseProvider, so the actions object targets the very activity instance
			// being injected. It also takes an app-level handler from the enclosing component.
			this.groupImageActionsProvider = DoubleCheck.<GroupImageActions>provider(PhotoWallProxyFactory.create(appBaseProvider, DaggerAppComponent.this.handlerProxy));
		}

		@Override
		public void inject(PhotoWallActivity arg0) {
			injectPhotoWallActivity(arg0);
		}

		/**
		 * The screen-specific setters run after the base members, so anything they set can rely on
		 * the base fields already being in place.
		 */
		private PhotoWallActivity injectPhotoWallActivity(PhotoWallActivity arg0) {
			ActivityMembersInjector.setStartupRepository(arg0, appRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepositoryImpl(arg0, accountRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepository(arg0, analyticsProvider.get());
			ActivityMembersInjector.setNetworkReceiver(arg0, networkReceiverProvider.get());
			ActivityMembersInjector.setEventBus(arg0, imageLoader.get());
			ActivityMembersInjector.setSessionHandler(arg0, sessionHandlerProvider.get());
			ActivityMembersInjector.setNotifier(arg0, utilProvider.get());
			ActivityMembersInjector.setChatRepository(arg0, chatRepository3.get());
			PhotoWallActivity_MembersInjector.setBannerRepository(arg0, goodsRepositoryProvider.get());
			PhotoWallActivity_MembersInjector.setPostRepository(arg0, chatRepository.get());
			PhotoWallActivity_MembersInjector.setChatMessageBus(arg0, imPresenter.get());
			PhotoWallActivity_MembersInjector.setAnalyticsTracker(arg0, imageLoaderProvider.get());
			PhotoWallActivity_MembersInjector.setImageLoader(arg0, dfaceSettingsProvider.get());
			PhotoWallActivity_MembersInjector.setToastUtil(arg0, utilProvider.get());
			PhotoWallActivity_MembersInjector.setPostShareHandler(arg0, groupImageActionsProvider.get());
			return arg0;
		}
	}

	/**
	 * The seed is a GroupImageFragment, and build() returns the bindings builder type. A missing
	 * seed fails the same way as the activity builders.
	 */
	private final class PostModuleBuilder extends PostAdapterInjectorBindings.Builder.BuilderImpl {

		private GroupImageFragment postModule;

		public PostAdapterInjectorBindings.Builder build() {
			if (postModule == null) {
				throw new IllegalStateException(GroupImageFragment.class.getCanonicalName() + " must be set");
			}
			return new PostActivityComponent(this);
		}

		@Override
		public void seedInstance(GroupImageFragment groupImageFragment) {
			postModule = Preconditions.checkNotNull(groupImageFragment);
		}
	}

	/**
	 * Builder for the mine-fragment bindings. The seed must be non-null before build().
	 */
	private final class MineViewModuleBuilder extends MineViewInjectorBindings.Builder.BuilderImpl {

		private MineFragment mineFragment;

		public MineViewInjectorBindings.Builder build() {
			if (mineFragment == null) {
				throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
			}
			return new MineModuleComponent(this);
		}

		@Override
		public void seedInstance(MineFragment mineFragment) {
			this.mineFragment = Preconditions.checkNotNull(mineFragment);
		}
	}

	private final class RecommendTopicDetailActivityBuilder extends RecommendTopicDetailActivityInjection.Subcomponent.Builder {

		private RecommendTopicDetailActivity recommendTopicDetailActivity;

		public RecommendTopicDetailActivityInjection.Subcomponent build() {
			if (recommendTopicDetailActivity == null) {
				throw new IllegalStateException(RecommendTopicDetailActivity.class.getCanonicalName() + " must be set");
			}
			return new RecommendTopicDetailActivityInjector(this);
		}

		@Override
		public void seedInstance(RecommendTopicDetailActivity arg0) {
			recommendTopicDetailActivity = Preconditions.checkNotNull(arg0);
		}
	}

	private final class RecommendTopicDetailActivityInjector implements RecommendTopicDetailActivityInjection.Subcomponent {
		private Provider<NetworkChangeReceiver> networkReceiverProvider;

		private Provider<RecommendTopicDetailActivity> recommendTopicDetailActivityProvider;

		private Provider<AppBaseActivity> appBaseProvider;

		private Provider<Activity> activityProvider;

		private Provider<SessionHandler> sessionHandlerProvider;

		/**
		 * This field shadows the enclosing component's imageLoaderProvider. Inside this class the
		 * bare name means this per-activity ImageLoader, not the app-wide Downloader.
		 */
		private Provider<ImageLoader> imageLoaderProvider;

		private Provider<ShareService> shareServiceProvider;

		private RecommendTopicDetailActivityInjector(RecommendTopicDetailActivityBuilder builder) {

			initialize(builder);
		}

		private void initialize(final RecommendTopicDetailActivityBuilder builder) {

			this.networkReceiverProvider = DoubleCheck.<NetworkChangeReceiver>provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

			this.recommendTopicDetailActivityProvider = InstanceFactory.<RecommendTopicDetailActivity>create(builder.recommendTopicDetailActivity);

			this.appBaseProvider = DoubleCheck.<AppBaseActivity>provider(RecommendTopicDetailFactory.create(recommendTopicDetailActivityProvider));

			this.activityProvider = DoubleCheck.<Activity>provider(ActivityFactory.create(appBaseProvider));

			this.sessionHandlerProvider = DoubleCheck.<SessionHandler>provider(ActivityNavigatorFactory.create(activityProvider));

			// The ImageLoader is bound to the memoized Activity, so it lives and dies with this
			// screen's graph.
			this.imageLoaderProvider = DoubleCheck.<ImageLoader>provider(ImageLoaderFactory.create(activityProvider));

			// Must come after the image loader line, because the share service factory captures
			// both activityProvider and imageLoaderProvider.
			this.shareServiceProvider = DoubleCheck.<ShareService>provider(ThirdPartyLoginFactory.create(activityProvider, imageLoaderProvider));
		}

		@Override
		public void inject(RecommendTopicDetailActivity arg0) {
			injectRecommendTopicDetailActivity(arg0);
		}

		/**
		 * Nine calls to the same method name are told apart only by argument type. Each provider's
		 * static type decides which field it fills, so two providers of the same type could not
		 * both be added here.
		 */
		private RecommendTopicDetailActivity injectRecommendTopicDetailActivity(RecommendTopicDetailActivity arg0) {
			ActivityMembersInjector.setStartupRepository(arg0, appRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepositoryImpl(arg0, accountRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepository(arg0, analyticsProvider.get());
			ActivityMembersInjector.setNetworkReceiver(arg0, networkReceiverProvider.get());
			ActivityMembersInjector.setEventBus(arg0, imageLoader.get());
			ActivityMembersInjector.setSessionHandler(arg0, sessionHandlerProvider.get());
			ActivityMembersInjector.setNotifier(arg0, utilProvider.get());
			ActivityMembersInjector.setChatRepository(arg0, chatRepository3.get());
			RecommendTopicDetailInjector.inject(arg0, goodsRepositoryProvider.get());
			RecommendTopicDetailInjector.inject(arg0, commentRepoProvider.get());
			RecommendTopicDetailInjector.inject(arg0, accountLocalStore.get());
			// Qualified with DaggerAppComponent.this to reach the outer Downloader provider past
			// the shadowing field above. The unqualified name would yield the local ImageLoader
			// instead.
			RecommendTopicDetailInjector.inject(arg0, DaggerAppComponent.this.imageLoaderProvider.get());
			RecommendTopicDetailInjector.inject(arg0, dfaceSettingsProvider.get());
			RecommendTopicDetailInjector.inject(arg0, utilProvider.get());
			RecommendTopicDetailInjector.inject(arg0, imPresenterProvider.get());
			RecommendTopicDetailInjector.inject(arg0, imPresenter.get());
			// Uses the per-activity share service, so sharing is tied to this screen's Activity
			// rather than to an app-wide object.
			RecommendTopicDetailInjector.inject(arg0, shareServiceProvider.get());
			return arg0;
		}
	}

	private final class ShopSelectActivityBuilder extends ShopSelectActivityInjection.Subcomponent.Builder {

		private ShopSelectActivity shopSelectActivity;

		public ShopSelectActivityInjection.Subcomponent build() {
			if (shopSelectActivity == null) {
				throw new IllegalStateException(ShopSelectActivity.class.getCanonicalName() + " must be set");
			}
			return new ShopSelectActivityInjector(this);
		}

		@Override
		public void seedInstance(ShopSelectActivity arg0) {
			shopSelectActivity = Preconditions.checkNotNull(arg0);
		}
	}

	/**
	 * The smallest per-screen graph: only the base chain plus the site repository set below.
	 */
	private final class ShopSelectActivityInjector implements ShopSelectActivityInjection.Subcomponent {
		private Provider<NetworkChangeReceiver> networkReceiverProvider;

		private Provider<ShopSelectActivity> shopSelectActivityProvider;

		private Provider<AppBaseActivity> appBaseProvider;

		private Provider<Activity> activityProvider;

		private Provider<SessionHandler> sessionHandlerProvider;

		private ShopSelectActivityInjector(ShopSelectActivityBuilder builder) {

			initialize(builder);
		}

		private void initialize(final ShopSelectActivityBuilder builder) {

			this.networkReceiverProvider = DoubleCheck.<NetworkChangeReceiver>provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

			this.shopSelectActivityProvider = InstanceFactory.<ShopSelectActivity>create(builder.shopSelectActivity);

			this.appBaseProvider = DoubleCheck.<AppBaseActivity>provider(ShopSelectViewFactory.create(shopSelectActivityProvider));

			this.activityProvider = DoubleCheck.<Activity>provider(ActivityFactory.create(appBaseProvider));

			this.sessionHandlerProvider = DoubleCheck.<SessionHandler>provider(ActivityNavigatorFactory.create(activityProvider));
		}

		@Override
		public void inject(ShopSelectActivity arg0) {
			injectShopSelectActivity(arg0);
		}

		private ShopSelectActivity injectShopSelectActivity(ShopSelectActivity arg0) {
			ActivityMembersInjector.setStartupRepository(arg0, appRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepositoryImpl(arg0, accountRepositoryProvider.get());
			ActivityMembersInjector.setAccountRepository(arg0, analyticsProvider.get());
			ActivityMembersInjector.setNetworkReceiver(arg0, networkReceiverProvider.get());
			ActivityMembersInjector.setEventBus(arg0, imageLoader.get());
			ActivityMembersInjector.setSessionHandler(arg0, sessionHandlerProvider.get());
			ActivityMembersInjector.setNotifier(arg0, utilProvider.get());
			ActivityMembersInjector.setChatRepository(arg0, chatRepository3.get());
			ShopSelectActivityMembersInjector.injectSiteRepository(arg0, goodsRepositoryProvider.get());
			return arg0;
		}
	}

	/**
	 * App-level providers of subcomponent builders. A new builder can be obtained per screen from
	 * each provider while the component itself lives for the app.
	 */
	private Provider<BootActivityModule.BootActivitySubcomponent.Builder> bootActivityBuilderProvider;

	private Provider<CreateSiteActivityModule.CreateSiteActivitySubcomponent.CreateSiteActivitySubcomponentBuilder> createSiteActivityBuilderProvider;

	private Provider<LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder> lianAssistantActivityBuilderProvider;

	private Provider<ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder> shopAssistantActivityBuilderProvider;

	private Provider<ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder> shopUsersActivityBuilderProvider;

	private Provider<ShopUsersCardActivityInjection.Subcomponent.Builder> shopUsersCardActivityBuilderProvider;

	private Provider<ActivityBindingModule.Subcomponent.Builder> activityBuilderProvider;

    /**
     * App-wide providers used by every per-screen injector above. The inner classes read them
     * directly, so they must be assigned before any subcomponent is built.
     */
    private Provider<AppRepository> appRepositoryProvider;

    private Provider<AccountRepositoryImpl> accountRepositoryProvider;

    /**
     * Feeds each screen's NetworkChangeReceiver factory. Each receiver is created per screen,
     * while this listener provider is shared.
     */
    private Provider<NetworkStateListener> networkStateListenerProvider;

    private Provider<ToastHelper> utilProvider;

    private Provider<ShopRepository> goodsRepositoryProvider;

	private Provider<AccountRepository> analyticsProvider;

	private Provider<NetworkStatus> imageLoader;

    private Provider<Downloader> imageLoaderProvider;

	private Provider<UserLevelRepository> chatRepository3;

}
