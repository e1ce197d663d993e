package cn.alveria.injection;

import android.app.Activity;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.AccountLocalStore;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.AuditNoticeActivityInjection;
import cn.alveria.di.BlackListInjectorBindings;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CaptureActivityModule;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.CouponOperatorNumActivityModule;
import cn.alveria.di.ImageLoaderFactory;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.LianlianInjectorBindings;
import cn.alveria.di.LoginViewInjectorBindings;
import cn.alveria.di.MineViewInjectorBindings;
import cn.alveria.di.NetworkChangeReceiverFactory;
import cn.alveria.di.PhoneBindActivityModule;
import cn.alveria.di.PhoneChangedActivityModule;
import cn.alveria.di.PostAdapterInjectorBindings;
import cn.alveria.di.SessionHandlerFactory;
import cn.alveria.di.SetPrivacyActivityInjection;
import cn.alveria.di.ShareServiceFactory;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.ThirdPartyBindActivityInjection;
import cn.alveria.di2.BlackListContextFactory;
import cn.alveria.di2.CouponOperatorNumContextFactory;
import cn.alveria.di2.PhoneBindFactory;
import cn.alveria.di2.PhoneChangedFactory;
import cn.alveria.di2.SetPrivacyFactory;
import cn.alveria.di2.ThirdPartyBindViewFactory;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.album.AlbumActivityBinder;
import cn.alveria.module.base.ActivityMembersInjector;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.coupon.CouponActivityInjector;
import cn.alveria.module.coupon.CouponOperatorNumActivity;
import cn.alveria.module.lianlian.LianlianFragment;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.settings.BlackListActivity;
import cn.alveria.module.settings.BlackListInjector;
import cn.alveria.module.settings.PhoneBindActivity;
import cn.alveria.module.settings.PhoneBindInjector;
import cn.alveria.module.settings.PhoneChangedActivity;
import cn.alveria.module.settings.PhoneChangedInjector;
import cn.alveria.module.settings.SetPrivacyActivity;
import cn.alveria.module.settings.SetPrivacyInjector;
import cn.alveria.module.settings.ThirdPartyBindActivity;
import cn.alveria.module.settings.ThirdPartyBindInjector;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.zxing.CaptureActivity;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

// Application-wide dependency graph: builders and implementations of the activity and fragment
// subcomponents.
public final class DaggerAppComponent implements ApplicationInjector {
  private Provider<BootActivityModule.BootActivitySubcomponent.Builder> bootActivityBuilderProvider;

  private Provider<AccountRepository> accountRepositoryProvider;

  private Provider<ShopUsersActivityInjection.ShopUsersActivitySubcomponent.Builder>
      shopUsersActivityBuilderProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<ToastHelper> toastHelperProvider;

  private Provider<AccountRepositoryImpl> accountRepositoryImplProvider;

  private Provider<AccountLocalStore> accountLocalStoreProvider;

  private Provider<ShopAssistantActivityInjection.ShopAssistantActivitySubcomponent.Builder>
      shopAssistantActivityBuilderProvider;

  private Provider<UserRepository> userRepositoryProvider;

  private Provider<UserLevelRepository> userLevelRepositoryProvider;

  private Provider<NetworkStateListener> networkStateListenerProvider;

  private Provider<CommentMessageModule.CommentMessageSubcomponent.Builder>
      commentMessageBuilderProvider;

  private Provider<LianAssistantActivityModule.LianAssistantActivitySubcomponent.Builder>
      lianAssistantActivityBuilderProvider;

  private Provider<ShopUsersCardActivityInjection.ShopUsersCardActivitySubcomponent.Builder>
      shopUsersCardActivityBuilderProvider;

  /**
   * Builds the injector for a group image fragment. seedInstance must be called with a non-null
   * fragment before build, otherwise build throws IllegalStateException.
   */
  private final class PostModuleBuilder
      extends PostAdapterInjectorBindings.GroupImageFragmentSubcomponent.Builder {
    private GroupImageFragment postModule;

    @Override
    public AndroidInjector<GroupImageFragment> build() {
      return buildSubcomponent();
    }

    public PostAdapterInjectorBindings.GroupImageFragmentSubcomponent buildSubcomponent() {
      // Guards against build being called without a prior seedInstance; seedInstance itself
      // rejects null, so only a missing call reaches this.
      if (postModule == null) {
        throw new IllegalStateException(GroupImageFragment.class.getCanonicalName() + " must be set");
      }
      return new PostActivityComponentImpl(this);
    }

    @Override
    public void seedInstance(GroupImageFragment module) {
      // Rejects a null fragment immediately, so an unset field always means seedInstance was never
      // called.
      this.postModule = Preconditions.checkNotNull(module);
    }
  }

  /**
   * Builder for the user info fragment injector; same contract: seed exactly one non-null
   * fragment, then build.
   */
  private final class LoginModuleBuilder
      extends LoginViewInjectorBindings.UserInfoFragmentSubcomponent.Builder {
    private UserInfoFragment loginView;

    @Override
    public AndroidInjector<UserInfoFragment> build() {
      return buildSubcomponent();
    }

    public LoginViewInjectorBindings.UserInfoFragmentSubcomponent buildSubcomponent() {
      if (loginView == null) {
        throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new LoginModuleComponentImpl(this);
    }

    @Override
    public void seedInstance(UserInfoFragment module) {
      this.loginView = Preconditions.checkNotNull(module);
    }
  }

  /**
   * Builder for the mine fragment injector; build fails unless a non-null fragment was seeded
   * first.
   */
  private final class MineViewModuleBuilder
      extends MineViewInjectorBindings.MineFragmentSubcomponent.Builder {
    private MineFragment mineView;

    @Override
    public AndroidInjector<MineFragment> build() {
      return buildSubcomponent();
    }

    public MineViewInjectorBindings.MineFragmentSubcomponent buildSubcomponent() {
      if (mineView == null) {
        throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
      }
      return new MineModuleComponentImpl(this);
    }

    @Override
    public void seedInstance(MineFragment module) {
      this.mineView = Preconditions.checkNotNull(module);
    }
  }

  /**
   * Builder for the lianlian fragment injector; build fails unless a non-null fragment was seeded
   * first.
   */
  private final class LianlianComponentBuilder
      extends LianlianInjectorBindings.LianlianFragmentSubcomponent.Builder {
    private LianlianFragment lianlianFragment;

    @Override
    public AndroidInjector<LianlianFragment> build() {
      return buildSubcomponent();
    }

    public LianlianInjectorBindings.LianlianFragmentSubcomponent buildSubcomponent() {
      if (lianlianFragment == null) {
        throw new IllegalStateException(LianlianFragment.class.getCanonicalName() + " must be set");
      }
      return new LianlianComponentImpl(this);
    }

    @Override
    public void seedInstance(LianlianFragment lianlianFragment) {
      this.lianlianFragment = Preconditions.checkNotNull(lianlianFragment);
    }
  }

  /**
   * Builder for the audit notice activity injector; build fails unless a non-null activity was
   * seeded first.
   */
  private final class AuditNoticeComponentBuilder
      extends AuditNoticeActivityInjection.AuditNoticeActivitySubcomponent.Builder {
    private AuditNoticeActivity auditNoticeActivity;

    @Override
    public AndroidInjector<AuditNoticeActivity> build() {
      return buildSubcomponent();
    }

    public AuditNoticeActivityInjection.AuditNoticeActivitySubcomponent buildSubcomponent() {
      if (auditNoticeActivity == null) {
        throw new IllegalStateException(AuditNoticeActivity.class.getCanonicalName() + " must be set");
      }
      return new AuditNoticeComponent(this);
    }

    @Override
    public void seedInstance(AuditNoticeActivity activity) {
      this.auditNoticeActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Builder for the capture activity injector; build fails unless a non-null activity was seeded
   * first.
   */
  private final class CaptureComponentBuilder
      extends CaptureActivityModule.CaptureActivitySubcomponent.Builder {
    private CaptureActivity captureActivity;

    @Override
    public AndroidInjector<CaptureActivity> build() {
      return buildSubcomponent();
    }

    public CaptureActivityModule.CaptureActivitySubcomponent buildSubcomponent() {
      if (captureActivity == null) {
        throw new IllegalStateException(CaptureActivity.class.getCanonicalName() + " must be set");
      }
      return new CaptureComponent(this);
    }

    @Override
    public void seedInstance(CaptureActivity instance) {
      this.captureActivity = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Album activity injector. It needs nothing from its builder and sets only the image file
   * manager from the application graph.
   */
  private final class AlbumActivityInjector implements AlbumActivityInjection.AlbumActivitySubcomponent {
    private AlbumActivityInjector(AlbumActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(AlbumActivity activity) {
      injectAlbumActivity(activity);
    }

    private AlbumActivity injectAlbumActivity(AlbumActivity instance) {
      AlbumActivityBinder.injectImageFileManager(
          instance, DaggerAppComponent.this.imageFileManagerProvider.get());

      return instance;
    }
  }

  /**
   * Subcomponent for the phone changed activity. Its providers are created once per built
   * subcomponent and scoped to it.
   */
  private final class PhoneChangedComponentImpl
      implements PhoneChangedActivityModule.PhoneChangedActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<PhoneChangedActivity> phoneChangedActivityProvider;

    private Provider<AppBaseActivity> appBaseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private PhoneChangedComponentImpl(PhoneChangedComponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final PhoneChangedComponentBuilder builder) {
      // Each provider below is built from the one assigned before it (activity, then base
      // activity, then Activity, then session handler), so the assignments must stay in this
      // order; a provider read before it is assigned is still null when it is passed to the next
      // factory.
      this.networkReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

      // Wraps the activity seeded through the builder; buildSubcomponent has already rejected a
      // null one, so this provider always returns that same activity.
      this.phoneChangedActivityProvider = InstanceFactory.create(builder.phoneChangedActivity);

      this.appBaseProvider =
          DoubleCheck.provider(PhoneChangedFactory.create(this.phoneChangedActivityProvider));

      // The plain Activity is derived from the AppBaseActivity binding rather than from the seeded
      // instance directly, so both resolve to one object for this subcomponent.
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseProvider));

      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(PhoneChangedActivity activity) {
      injectPhoneChangedActivity(activity);
    }

    /**
     * The shared base-activity members are set first and the screen-specific repository last;
     * every activity subcomponent in this class follows the same sequence.
     */
    private PhoneChangedActivity injectPhoneChangedActivity(PhoneChangedActivity instance) {
      ActivityMembersInjector.setStartupRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());

      ActivityMembersInjector.setAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      ActivityMembersInjector.setAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());

      // Taken from this subcomponent, not the application graph, so the receiver belongs to this
      // activity's component only.
      ActivityMembersInjector.setNetworkReceiver(
          instance, networkReceiverProvider.get());

      ActivityMembersInjector.setNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());

      ActivityMembersInjector.setSessionHandler(
          instance, sessionHandlerProvider.get());

      ActivityMembersInjector.setNotifier(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      ActivityMembersInjector.setChatRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());

      // This screen receives the account local store, not the account repository set above.
      PhoneChangedInjector.injectPhoneBindRepository(
          instance, DaggerAppComponent.this.accountLocalStoreProvider.get());

      return instance;
    }
  }

  /**
   * Builder for the phone changed subcomponent; the seeded activity is read by initialize through
   * the builder reference.
   */
  private final class PhoneChangedComponentBuilder
      extends PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.Builder {
    private PhoneChangedActivity phoneChangedActivity;

    @Override
    public AndroidInjector<PhoneChangedActivity> build() {
      return buildSubcomponent();
    }

    /**
     * A second seedInstance call replaces the first activity; only the last one seeded is used
     * here.
     */
    public PhoneChangedActivityModule.PhoneChangedActivitySubcomponent buildSubcomponent() {
      if (phoneChangedActivity == null) {
        throw new IllegalStateException(PhoneChangedActivity.class.getCanonicalName() + " must be set");
      }
      return new PhoneChangedComponentImpl(this);
    }

    @Override
    public void seedInstance(PhoneChangedActivity activity) {
      this.phoneChangedActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Subcomponent for the coupon operator activity, with its own scoped receiver, base activity and
   * session handler.
   */
  private final class CouponComponentImpl
      implements CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<CouponOperatorNumActivity> couponOperatorNumActivityProvider;

    private Provider<AppBaseActivity> appBaseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private CouponComponentImpl(CouponComponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final CouponComponentBuilder builder) {
      // Memoized per subcomponent instance, so this activity gets one receiver for its component's
      // lifetime.
      this.networkReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

      // Wraps the seeded activity; the builder guarantees it is not null by the time this runs.
      this.couponOperatorNumActivityProvider = InstanceFactory.create(builder.couponOperatorNumActivity);

      this.appBaseProvider =
          DoubleCheck.provider(
              CouponOperatorNumContextFactory.create(this.couponOperatorNumActivityProvider));

      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseProvider));

      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(CouponOperatorNumActivity activity) {
      injectCouponOperatorNumActivity(activity);
    }

    private CouponOperatorNumActivity injectCouponOperatorNumActivity(
        CouponOperatorNumActivity instance) {
      ActivityMembersInjector.setStartupRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());

      ActivityMembersInjector.setAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      ActivityMembersInjector.setAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());

      ActivityMembersInjector.setNetworkReceiver(
          instance, networkReceiverProvider.get());

      ActivityMembersInjector.setNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());

      ActivityMembersInjector.setSessionHandler(
          instance, sessionHandlerProvider.get());

      ActivityMembersInjector.setNotifier(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      ActivityMembersInjector.setChatRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());

      // This screen receives the account local store as its repository.
      CouponActivityInjector.injectRepository(
          instance, DaggerAppComponent.this.accountLocalStoreProvider.get());

      return instance;
    }
  }

  private final class CouponComponentBuilder
      extends CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.Builder {
    private CouponOperatorNumActivity couponOperatorNumActivity;

    @Override
    public AndroidInjector<CouponOperatorNumActivity> build() {
      return buildSubcomponent();
    }

    public CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent buildSubcomponent() {
      if (couponOperatorNumActivity == null) {
        throw new IllegalStateException(CouponOperatorNumActivity.class.getCanonicalName() + " must be set");
      }
      return new CouponComponentImpl(this);
    }

    @Override
    public void seedInstance(CouponOperatorNumActivity activity) {
      this.couponOperatorNumActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Subcomponent for the black list activity, with per-instance scoped providers like the other
   * activity subcomponents.
   */
  private final class BlackListComponentImpl
      implements BlackListInjectorBindings.BlackListActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<BlackListActivity> blackListActivityProvider;

    private Provider<AppBaseActivity> appBaseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private BlackListComponentImpl(BlackListSubcomponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final BlackListSubcomponentBuilder builder) {
      // Same ordered provider chain as the other activity subcomponents: receiver, activity, base
      // activity, Activity, session handler.
      this.networkReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

      this.blackListActivityProvider = InstanceFactory.create(builder.blackListActivity);

      this.appBaseProvider =
          DoubleCheck.provider(BlackListContextFactory.create(this.blackListActivityProvider));

      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseProvider));

      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(BlackListActivity activity) {
      injectBlackListActivity(activity);
    }

    private BlackListActivity injectBlackListActivity(BlackListActivity instance) {
      ActivityMembersInjector.setStartupRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());

      ActivityMembersInjector.setAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      ActivityMembersInjector.setAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());

      ActivityMembersInjector.setNetworkReceiver(
          instance, networkReceiverProvider.get());

      ActivityMembersInjector.setNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());

      ActivityMembersInjector.setSessionHandler(
          instance, sessionHandlerProvider.get());

      ActivityMembersInjector.setNotifier(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      ActivityMembersInjector.setChatRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());

      // This screen gets the user repository as its black-list repository.
      BlackListInjector.injectBlackListRepository(
          instance, DaggerAppComponent.this.userRepositoryProvider.get());

      return instance;
    }
  }

  private final class BlackListSubcomponentBuilder
      extends BlackListInjectorBindings.BlackListActivitySubcomponent.Builder {
    private BlackListActivity blackListActivity;

    @Override
    public AndroidInjector<BlackListActivity> build() {
      return buildSubcomponent();
    }

    public BlackListInjectorBindings.BlackListActivitySubcomponent buildSubcomponent() {
      if (blackListActivity == null) {
        throw new IllegalStateException(BlackListActivity.class.getCanonicalName() + " must be set");
      }
      return new BlackListComponentImpl(this);
    }

    @Override
    public void seedInstance(BlackListActivity activity) {
      this.blackListActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Subcomponent for the phone bind activity, with per-instance scoped providers.
   */
  private final class PhoneBindComponentImpl
      implements PhoneBindActivityModule.PhoneBindActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<PhoneBindActivity> phoneBindActivityProvider;

    private Provider<AppBaseActivity> appBaseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private PhoneBindComponentImpl(PhoneBindComponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final PhoneBindComponentBuilder builder) {
      // Same ordered provider chain; the session handler depends on the Activity, which depends on
      // the base activity built from the seeded instance.
      this.networkReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

      this.phoneBindActivityProvider = InstanceFactory.create(builder.phoneBindActivity);

      this.appBaseProvider =
          DoubleCheck.provider(PhoneBindFactory.create(this.phoneBindActivityProvider));

      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseProvider));

      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(PhoneBindActivity activity) {
      injectPhoneBindActivity(activity);
    }

    private PhoneBindActivity injectPhoneBindActivity(PhoneBindActivity instance) {
      ActivityMembersInjector.setStartupRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());

      ActivityMembersInjector.setAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      ActivityMembersInjector.setAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());

      ActivityMembersInjector.setNetworkReceiver(
          instance, networkReceiverProvider.get());

      ActivityMembersInjector.setNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());

      ActivityMembersInjector.setSessionHandler(
          instance, sessionHandlerProvider.get());

      ActivityMembersInjector.setNotifier(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      ActivityMembersInjector.setChatRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());

      // The account repository implementation and the toast helper are set a second time through
      // the screen's own injector, so the screen-specific fields receive the same application
      // instances as the base fields.
      PhoneBindInjector.injectAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      PhoneBindInjector.injectToastUtil(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      return instance;
    }
  }

  private final class PhoneBindComponentBuilder
      extends PhoneBindActivityModule.PhoneBindActivitySubcomponent.Builder {
    private PhoneBindActivity phoneBindActivity;

    @Override
    public AndroidInjector<PhoneBindActivity> build() {
      return buildSubcomponent();
    }

    public PhoneBindActivityModule.PhoneBindActivitySubcomponent buildSubcomponent() {
      if (phoneBindActivity == null) {
        throw new IllegalStateException(PhoneBindActivity.class.getCanonicalName() + " must be set");
      }
      return new PhoneBindComponentImpl(this);
    }

    @Override
    public void seedInstance(PhoneBindActivity activity) {
      this.phoneBindActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Subcomponent for the privacy settings activity, with per-instance scoped providers.
   */
  private final class PrivacyComponentImpl
      implements SetPrivacyActivityInjection.SetPrivacyActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<SetPrivacyActivity> privacyActivityProvider;

    private Provider<AppBaseActivity> appBaseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private PrivacyComponentImpl(PrivacyComponentBuilder builder) {
      initialize(builder);
    }

    private void initialize(final PrivacyComponentBuilder builder) {
      // Same ordered provider chain; reordering these assignments would hand a still-null provider
      // to the next factory.
      this.networkReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

      this.privacyActivityProvider = InstanceFactory.create(builder.privacyActivity);

      this.appBaseProvider =
          DoubleCheck.provider(SetPrivacyFactory.create(this.privacyActivityProvider));

      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseProvider));

      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(SetPrivacyActivity activity) {
      injectSetPrivacyActivity(activity);
    }

    private SetPrivacyActivity injectSetPrivacyActivity(SetPrivacyActivity instance) {
      ActivityMembersInjector.setStartupRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());

      ActivityMembersInjector.setAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      ActivityMembersInjector.setAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());

      ActivityMembersInjector.setNetworkReceiver(
          instance, networkReceiverProvider.get());

      ActivityMembersInjector.setNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());

      ActivityMembersInjector.setSessionHandler(
          instance, sessionHandlerProvider.get());

      ActivityMembersInjector.setNotifier(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      ActivityMembersInjector.setChatRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());

      // As on the phone-bind screen, the account implementation and toast helper are injected
      // again into the screen's own fields.
      SetPrivacyInjector.injectAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      SetPrivacyInjector.injectToastUtil(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      return instance;
    }
  }

  private final class PrivacyComponentBuilder
      extends SetPrivacyActivityInjection.SetPrivacyActivitySubcomponent.Builder {
    private SetPrivacyActivity privacyActivity;

    @Override
    public AndroidInjector<SetPrivacyActivity> build() {
      return buildSubcomponent();
    }

    public SetPrivacyActivityInjection.SetPrivacyActivitySubcomponent buildSubcomponent() {
      if (privacyActivity == null) {
        throw new IllegalStateException(SetPrivacyActivity.class.getCanonicalName() + " must be set");
      }
      return new PrivacyComponentImpl(this);
    }

    @Override
    public void seedInstance(SetPrivacyActivity activity) {
      this.privacyActivity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Subcomponent for the third-party bind activity; the only one here that also scopes an image
   * loader and a share service.
   */
  private final class ThirdPartyBindComponentImpl
      implements ThirdPartyBindActivityInjection.ThirdPartyBindActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkReceiverProvider;

    private Provider<ThirdPartyBindActivity> thirdPartyBindActivityProvider;

    private Provider<AppBaseActivity> appBaseProvider;

    private Provider<Activity> activityProvider;

    private Provider<SessionHandler> sessionHandlerProvider;

    private Provider<ImageLoader> imageLoaderProvider;

    private Provider<ShareService> shareServiceProvider;

    private ThirdPartyBindComponentImpl(ThirdPartyBindComponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same chain as the other activity subcomponents, extended by an image loader and a share
     * service that depend on the Activity provider, so they must be assigned after it.
     */
    private void initialize(final ThirdPartyBindComponentBuilder builder) {
      this.networkReceiverProvider =
          DoubleCheck.provider(
              NetworkChangeReceiverFactory.create(DaggerAppComponent.this.networkStateListenerProvider));

      this.thirdPartyBindActivityProvider = InstanceFactory.create(builder.thirdPartyBindActivity);

      this.appBaseProvider =
          DoubleCheck.provider(ThirdPartyBindViewFactory.create(this.thirdPartyBindActivityProvider));

      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(appBaseProvider));

      this.sessionHandlerProvider =
          DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));

      // Scoped to this subcomponent, so the share service built below and any later caller share
      // one image loader.
      this.imageLoaderProvider =
          DoubleCheck.provider(ImageLoaderFactory.create(activityProvider));

      // Needs both the Activity and the image loader providers, so it has to come last in this
      // chain.
      this.shareServiceProvider =
          DoubleCheck.provider(
              ShareServiceFactory.create(activityProvider, imageLoaderProvider));
    }

    @Override
    public void inject(ThirdPartyBindActivity activity) {
      injectThirdPartyBindActivity(activity);
    }

    private ThirdPartyBindActivity injectThirdPartyBindActivity(ThirdPartyBindActivity instance) {
      ActivityMembersInjector.setStartupRepository(
          instance, DaggerAppComponent.this.appRepositoryProvider.get());

      ActivityMembersInjector.setAccountRepositoryImpl(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      ActivityMembersInjector.setAccountRepository(
          instance, DaggerAppComponent.this.accountRepositoryProvider.get());

      ActivityMembersInjector.setNetworkReceiver(
          instance, networkReceiverProvider.get());

      ActivityMembersInjector.setNetworkStatus(
          instance, DaggerAppComponent.this.networkStatusProvider.get());

      ActivityMembersInjector.setSessionHandler(
          instance, sessionHandlerProvider.get());

      ActivityMembersInjector.setNotifier(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      ActivityMembersInjector.setChatRepository(
          instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());

      // The repository and toast helper come from the application graph and are the same instances
      // already handed to the base-activity setters.
      ThirdPartyBindInjector.injectRepository(
          instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());

      ThirdPartyBindInjector.injectUtil(
          instance, DaggerAppComponent.this.toastHelperProvider.get());

      // The share service is the one member here that comes from this subcomponent's own graph
      // rather than from the application graph.
      ThirdPartyBindInjector.injectShareService(instance, shareServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builder for the third-party bind subcomponent; build fails unless a non-null activity was
   * seeded first.
   */
  private final class ThirdPartyBindComponentBuilder
      extends ThirdPartyBindActivityInjection.ThirdPartyBindActivitySubcomponent.Builder {
    private ThirdPartyBindActivity thirdPartyBindActivity;

    @Override
    public AndroidInjector<ThirdPartyBindActivity> build() {
      return buildSubcomponent();
    }

    public ThirdPartyBindActivityInjection.ThirdPartyBindActivitySubcomponent buildSubcomponent() {
      if (thirdPartyBindActivity == null) {
        throw new IllegalStateException(ThirdPartyBindActivity.class.getCanonicalName() + " must be set");
      }
      return new ThirdPartyBindComponentImpl(this);
    }

    @Override
    public void seedInstance(ThirdPartyBindActivity activity) {
      this.thirdPartyBindActivity = Preconditions.checkNotNull(activity);
    }
  }
}
