package cn.alveria.injection;

import android.app.Activity;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.AuditNoticeActivityInjection;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CaptureActivityInjection;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.GroupImageFragmentInjection;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.MineFragmentInjection;
import cn.alveria.di.NetworkChangeReceiverFactory;
import cn.alveria.di.PostDetailActivityInjection;
import cn.alveria.di.ReportActivityInjection;
import cn.alveria.di.SelectChatFriendsActivityInjection;
import cn.alveria.di.SelectFriendActivityInjection;
import cn.alveria.di.SessionHandlerFactory;
import cn.alveria.di.SetNotificationActivityInjection;
import cn.alveria.di.SettingsActivityInjection;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.SystemMessagesActivityInjection;
import cn.alveria.di.UserInfoFragmentInjection;
import cn.alveria.di.activity.ReportBaseActivityFactory;
import cn.alveria.di.activity.SelectChatFriendsBaseActivityFactory;
import cn.alveria.di.activity.SelectFriendBaseActivityFactory;
import cn.alveria.di.activity.SetNotificationBaseActivityFactory;
import cn.alveria.di.activity.SettingsBaseActivityFactory;
import cn.alveria.di.activity.SystemMessagesBaseActivityFactory;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.album.AlbumActivityBinder;
import cn.alveria.module.base.ActivityMembersInjector;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.message.view.SystemMessagesActivity;
import cn.alveria.module.message.view.SystemMessagesActivityInjector;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.post.view.SelectChatFriendsActivity;
import cn.alveria.module.post.view.SelectChatFriendsActivityMembersInjector;
import cn.alveria.module.post.view.SelectFriendActivity;
import cn.alveria.module.post.view.SelectFriendActivityMembersInjector;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.settings.SetNotificationActivity;
import cn.alveria.module.settings.SetNotificationInjector;
import cn.alveria.module.settings.SettingsActivity;
import cn.alveria.module.settings.SettingsInjector;
import cn.alveria.module.user.ReportActivity;
import cn.alveria.module.user.ReportActivityMembersInjector;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.zxing.CaptureActivity;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Application-level injector. Its provider fields are shared by every nested subcomponent, because
 * the nested classes are inner classes that read them directly.
 */
public final class DaggerAppComponent implements ApplicationInjector {
  private Provider<BootActivityModule.Subcomponent.Builder> bootActivitySubcomponentBuilderProvider;

  private Provider<AccountRepository> analyticsProvider;

  private Provider<CommentMessageModule.Subcomponent.Builder> commentMessageSubcomponentBuilderProvider;

  private Provider<AppRepository> appRepositoryProvider;

  private Provider<NetworkStatus> imageLoader;

  private Provider<ToastHelper> utilProvider;

  private Provider<AccountRepositoryImpl> accountRepositoryProvider;

  private Provider<LianAssistantActivityModule.Subcomponent.Builder> lianAssistantSubcomponentBuilderProvider;

  private Provider<UserRepository> messageRepository;

  private Provider<UserLevelRepository> chatRepository3;

  private Provider<NetworkStateListener> networkStateListenerProvider;

  private Provider<SingleChatRepository> chatMessageRepository2;

  private Provider<PostDetailActivityInjection.Subcomponent.Builder> postDetailSubcomponentBuilderProvider;

  private Provider<ShopAssistantActivityInjection.Subcomponent.Builder> shopAssistantSubcomponentBuilderProvider;

  private Provider<ShopUsersActivityInjection.Subcomponent.Builder> shopUsersSubcomponentBuilderProvider;

  private Provider<ShopUsersCardActivityInjection.Subcomponent.Builder> shopUsersCardSubcomponentBuilderProvider;

  /**
   * Builder for the GroupImageFragment injector. seedInstance must be called with a non-null
   * fragment before build(); otherwise build() throws IllegalStateException.
   */
  private final class GroupImageFragmentSubcomponentBuilder extends GroupImageFragmentInjection.Subcomponent.Builder {
    private GroupImageFragment seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public GroupImageFragmentInjection.Subcomponent buildComponent() {
      // Fails fast with the class name, so an unseeded build is caught here rather than as a null
      // later in injection.
      if (seedInstance == null) {
        throw new IllegalStateException(GroupImageFragment.class.getCanonicalName() + " must be set");
      }
      return new GroupImageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GroupImageFragment fragment) {
      // A null fragment is rejected at once with NullPointerException, so the field is only ever
      // null before seeding.
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the UserInfoFragment injector. It has the same seed-then-build contract: seeding
   * null throws NullPointerException, and building unseeded throws IllegalStateException.
   */
  private final class UserInfoFragmentSubcomponentBuilder extends UserInfoFragmentInjection.Subcomponent.Builder {
    private UserInfoFragment seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public UserInfoFragmentInjection.Subcomponent buildComponent() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new UserInfoFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserInfoFragment fragment) {
      seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  /**
   * Builder for the MineFragment injector, with the same seed-then-build contract.
   */
  private final class MineFragmentSubcomponentBuilder extends MineFragmentInjection.Subcomponent.Builder {
    private MineFragment seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public MineFragmentInjection.Subcomponent buildComponent() {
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
   * Builder for the AuditNoticeActivity injector, with the same seed-then-build contract.
   */
  private final class AuditNoticeActivitySubcomponentBuilder extends AuditNoticeActivityInjection.Subcomponent.Builder {
    private AuditNoticeActivity seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public AuditNoticeActivityInjection.Subcomponent buildComponent() {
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

  /**
   * Builder for the CaptureActivity injector, with the same seed-then-build contract.
   */
  private final class CaptureActivitySubcomponentBuilder extends CaptureActivityInjection.Subcomponent.Builder {
    private CaptureActivity seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public CaptureActivityInjection.Subcomponent buildComponent() {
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

  /**
   * Injector for AlbumActivity. It sets only the image file manager and none of the base-activity
   * members that the other activity injectors set.
   */
  private final class AlbumActivitySubcomponentImpl implements AlbumActivityInjection.Subcomponent {
    private AlbumActivitySubcomponentImpl(AlbumActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(AlbumActivity activity) {
      injectAlbumActivity(activity);
    }

    private AlbumActivity injectAlbumActivity(AlbumActivity activity) {
      AlbumActivityBinder.injectImageFileManager(activity, dfaceSettingsProvider.get());
      return activity;
    }
  }

  /**
   * Per-activity injector for SystemMessagesActivity. The receiver and session handler are cached
   * for this subcomponent only, while repositories come from the shared outer providers.
   */
  private final class SystemMessagesActivitySubcomponentImpl implements SystemMessagesActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SystemMessagesActivity> systemMessagesActivityProvider;
    private Provider<AppBaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SystemMessagesActivitySubcomponentImpl(SystemMessagesActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Order matters: each provider wraps the one built before it, so the seed must be wrapped
     * before the base-activity provider, and that before the Activity and session-handler
     * providers. Moving a line up would pass a still-null field into a factory.
     */
    private void initialize(SystemMessagesActivitySubcomponentBuilder builder) {
      // DoubleCheck caches the first result, so this subcomponent hands out a single
      // NetworkChangeReceiver for its whole life. A new subcomponent, such as one for a recreated
      // activity, gets a new receiver.
      networkChangeReceiverProvider = DoubleCheck.provider(NetworkChangeReceiverFactory.create(networkStateListenerProvider));
      // The builder has already rejected a null seed, so this provider always returns the activity
      // being injected.
      systemMessagesActivityProvider = InstanceFactory.create(builder.seedInstance);
      // The seeded activity is exposed as AppBaseActivity and then as Activity. The session
      // handler is therefore tied to this same activity instance and is cached per subcomponent.
      baseActivityProvider = DoubleCheck.provider(SystemMessagesBaseActivityFactory.create(systemMessagesActivityProvider));
      activityProvider = DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      sessionHandlerProvider = DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(SystemMessagesActivity activity) {
      injectSystemMessagesActivity(activity);
    }

    /**
     * Base-class members are set first and screen-specific members last. Screen-specific code that
     * reads base fields during injection only sees them filled in this order.
     */
    private SystemMessagesActivity injectSystemMessagesActivity(SystemMessagesActivity activity) {
      // The outer providers are shared by every subcomponent. Whether two activities get the same
      // instance depends on how those providers are bound, not on this class.
      ActivityMembersInjector.setStartupRepository(activity, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(activity, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(activity, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(activity, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setNetworkStatus(activity, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(activity, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(activity, utilProvider.get());
      // This is the last base member, so every AppBaseActivity subclass gets the same eight
      // setters in the same order, whichever screen it is.
      ActivityMembersInjector.setChatRepository(activity, chatRepository3.get());
      SystemMessagesActivityInjector.injectUserRepository(activity, messageRepository.get());
      SystemMessagesActivityInjector.injectChatRepository(activity, chatMessageRepository2.get());
      return activity;
    }
  }

  /**
   * Builder for the SystemMessagesActivity injector. seedInstance must get a non-null activity
   * before build().
   */
  private final class SystemMessagesActivitySubcomponentBuilder extends SystemMessagesActivityInjection.Subcomponent.Builder {
    private SystemMessagesActivity seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public SystemMessagesActivityInjection.Subcomponent buildComponent() {
      if (seedInstance == null) {
        throw new IllegalStateException(SystemMessagesActivity.class.getCanonicalName() + " must be set");
      }
      return new SystemMessagesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SystemMessagesActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity injector for SettingsActivity. It sets the common base members, then the
   * settings-specific ones.
   */
  private final class SettingsActivitySubcomponentImpl implements SettingsActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SettingsActivity> settingsActivityProvider;
    private Provider<AppBaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same chain as the other activity subcomponents: receiver, seed, base activity, Activity,
     * session handler. Each step reads the field set just before it.
     */
    private void initialize(SettingsActivitySubcomponentBuilder builder) {
      networkChangeReceiverProvider = DoubleCheck.provider(NetworkChangeReceiverFactory.create(networkStateListenerProvider));
      settingsActivityProvider = InstanceFactory.create(builder.seedInstance);
      baseActivityProvider = DoubleCheck.provider(SettingsBaseActivityFactory.create(settingsActivityProvider));
      activityProvider = DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      sessionHandlerProvider = DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity activity) {
      ActivityMembersInjector.setStartupRepository(activity, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(activity, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(activity, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(activity, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setNetworkStatus(activity, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(activity, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(activity, utilProvider.get());
      ActivityMembersInjector.setChatRepository(activity, chatRepository3.get());
      // The settings screen asks for the account repository and the toast helper a second time,
      // for its own fields. Whether these match the base-class instances depends on the outer
      // providers' scoping.
      SettingsInjector.injectAppUpdater(activity, updateProvider.get());
      SettingsInjector.injectAccountRepository(activity, accountRepositoryProvider.get());
      SettingsInjector.injectFootprintRepository(activity, dealLocalProvider.get());
      SettingsInjector.injectToastUtil(activity, utilProvider.get());
      SettingsInjector.injectCacheStore(activity, chatDetailFifteenProvider.get());
      return activity;
    }
  }

  /**
   * Builder for the SettingsActivity injector, with the same seed-then-build contract.
   */
  private final class SettingsActivitySubcomponentBuilder extends SettingsActivityInjection.Subcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public SettingsActivityInjection.Subcomponent buildComponent() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity injector for SetNotificationActivity: the base members plus one extra.
   */
  private final class SetNotificationActivitySubcomponentImpl implements SetNotificationActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SetNotificationActivity> setNotificationActivityProvider;
    private Provider<AppBaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SetNotificationActivitySubcomponentImpl(SetNotificationActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same provider chain as the other screens. Only the base-activity factory differs, because it
     * takes the concrete activity type.
     */
    private void initialize(SetNotificationActivitySubcomponentBuilder builder) {
      networkChangeReceiverProvider = DoubleCheck.provider(NetworkChangeReceiverFactory.create(networkStateListenerProvider));
      setNotificationActivityProvider = InstanceFactory.create(builder.seedInstance);
      baseActivityProvider = DoubleCheck.provider(SetNotificationBaseActivityFactory.create(setNotificationActivityProvider));
      activityProvider = DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      sessionHandlerProvider = DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(SetNotificationActivity activity) {
      injectSetNotificationActivity(activity);
    }

    private SetNotificationActivity injectSetNotificationActivity(SetNotificationActivity activity) {
      ActivityMembersInjector.setStartupRepository(activity, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(activity, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(activity, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(activity, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setNetworkStatus(activity, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(activity, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(activity, utilProvider.get());
      ActivityMembersInjector.setChatRepository(activity, chatRepository3.get());
      // This screen's own member is the account repository implementation, fetched again from the
      // shared provider.
      SetNotificationInjector.injectAccountRepository(activity, accountRepositoryProvider.get());
      return activity;
    }
  }

  /**
   * Builder for the SetNotificationActivity injector, with the same seed-then-build contract.
   */
  private final class SetNotificationActivitySubcomponentBuilder extends SetNotificationActivityInjection.Subcomponent.Builder {
    private SetNotificationActivity seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public SetNotificationActivityInjection.Subcomponent buildComponent() {
      if (seedInstance == null) {
        throw new IllegalStateException(SetNotificationActivity.class.getCanonicalName() + " must be set");
      }
      return new SetNotificationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SetNotificationActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity injector for SelectFriendActivity: the base members plus the user repository.
   */
  private final class SelectFriendActivitySubcomponentImpl implements SelectFriendActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SelectFriendActivity> selectFriendActivityProvider;
    private Provider<AppBaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SelectFriendActivitySubcomponentImpl(SelectFriendActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same provider chain as the other screens. The session handler ends up cached for this one
     * activity.
     */
    private void initialize(SelectFriendActivitySubcomponentBuilder builder) {
      networkChangeReceiverProvider = DoubleCheck.provider(NetworkChangeReceiverFactory.create(networkStateListenerProvider));
      selectFriendActivityProvider = InstanceFactory.create(builder.seedInstance);
      baseActivityProvider = DoubleCheck.provider(SelectFriendBaseActivityFactory.create(selectFriendActivityProvider));
      activityProvider = DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      sessionHandlerProvider = DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(SelectFriendActivity activity) {
      injectSelectFriendActivity(activity);
    }

    private SelectFriendActivity injectSelectFriendActivity(SelectFriendActivity activity) {
      ActivityMembersInjector.setStartupRepository(activity, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(activity, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(activity, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(activity, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setNetworkStatus(activity, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(activity, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(activity, utilProvider.get());
      ActivityMembersInjector.setChatRepository(activity, chatRepository3.get());
      // After the base members, only the user repository is added for this screen.
      SelectFriendActivityMembersInjector.inject(activity, messageRepository.get());
      return activity;
    }
  }

  /**
   * Builder for the SelectFriendActivity injector, with the same seed-then-build contract.
   */
  private final class SelectFriendActivitySubcomponentBuilder extends SelectFriendActivityInjection.Subcomponent.Builder {
    private SelectFriendActivity seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public SelectFriendActivityInjection.Subcomponent buildComponent() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectFriendActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectFriendActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectFriendActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity injector for SelectChatFriendsActivity: the base members plus three
   * screen-specific members.
   */
  private final class SelectChatFriendsActivitySubcomponentImpl implements SelectChatFriendsActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SelectChatFriendsActivity> selectChatFriendsActivityProvider;
    private Provider<AppBaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SelectChatFriendsActivitySubcomponentImpl(SelectChatFriendsActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same provider chain as the other screens, keyed on the concrete SelectChatFriendsActivity
     * seed.
     */
    private void initialize(SelectChatFriendsActivitySubcomponentBuilder builder) {
      networkChangeReceiverProvider = DoubleCheck.provider(NetworkChangeReceiverFactory.create(networkStateListenerProvider));
      selectChatFriendsActivityProvider = InstanceFactory.create(builder.seedInstance);
      baseActivityProvider = DoubleCheck.provider(SelectChatFriendsBaseActivityFactory.create(selectChatFriendsActivityProvider));
      activityProvider = DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      sessionHandlerProvider = DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(SelectChatFriendsActivity activity) {
      injectSelectChatFriendsActivity(activity);
    }

    private SelectChatFriendsActivity injectSelectChatFriendsActivity(SelectChatFriendsActivity activity) {
      ActivityMembersInjector.setStartupRepository(activity, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(activity, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(activity, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(activity, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setNetworkStatus(activity, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(activity, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(activity, utilProvider.get());
      ActivityMembersInjector.setChatRepository(activity, chatRepository3.get());
      // The three screen-specific members come after all base members, in this order.
      SelectChatFriendsActivityMembersInjector.inject(activity, messageRepository.get());
      SelectChatFriendsActivityMembersInjector.injectSourceProvider(activity, accountLocalStore.get());
      SelectChatFriendsActivityMembersInjector.injectChatHistoryRepository(activity, chatDetailSixProvider.get());
      return activity;
    }
  }

  /**
   * Builder for the SelectChatFriendsActivity injector, with the same seed-then-build contract.
   */
  private final class SelectChatFriendsActivitySubcomponentBuilder extends SelectChatFriendsActivityInjection.Subcomponent.Builder {
    private SelectChatFriendsActivity seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public SelectChatFriendsActivityInjection.Subcomponent buildComponent() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectChatFriendsActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectChatFriendsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectChatFriendsActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Per-activity injector for ReportActivity: the base members plus a repository and a presenter.
   */
  private final class ReportActivitySubcomponentImpl implements ReportActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ReportActivity> reportActivityProvider;
    private Provider<AppBaseActivity> baseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private ReportActivitySubcomponentImpl(ReportActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Same provider chain as the other screens. The receiver and session handler are created
     * lazily on the first get() and then kept.
     */
    private void initialize(ReportActivitySubcomponentBuilder builder) {
      networkChangeReceiverProvider = DoubleCheck.provider(NetworkChangeReceiverFactory.create(networkStateListenerProvider));
      reportActivityProvider = InstanceFactory.create(builder.seedInstance);
      baseActivityProvider = DoubleCheck.provider(ReportBaseActivityFactory.create(reportActivityProvider));
      activityProvider = DoubleCheck.provider(ActivityFactory.create(baseActivityProvider));
      sessionHandlerProvider = DoubleCheck.provider(SessionHandlerFactory.create(activityProvider));
    }

    @Override
    public void inject(ReportActivity activity) {
      injectReportActivity(activity);
    }

    private ReportActivity injectReportActivity(ReportActivity activity) {
      ActivityMembersInjector.setStartupRepository(activity, appRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepositoryImpl(activity, accountRepositoryProvider.get());
      ActivityMembersInjector.setAccountRepository(activity, analyticsProvider.get());
      ActivityMembersInjector.setNetworkReceiver(activity, networkChangeReceiverProvider.get());
      ActivityMembersInjector.setNetworkStatus(activity, imageLoader.get());
      ActivityMembersInjector.setSessionHandler(activity, sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(activity, utilProvider.get());
      ActivityMembersInjector.setChatRepository(activity, chatRepository3.get());
      // Members specific to the report screen: the user repository first, then the presenter.
      ReportActivityMembersInjector.injectRepository(activity, messageRepository.get());
      ReportActivityMembersInjector.injectPresenter(activity, imPresenterProvider.get());
      return activity;
    }
  }

  /**
   * Builder for the ReportActivity injector, with the same seed-then-build contract.
   */
  private final class ReportActivitySubcomponentBuilder extends ReportActivityInjection.Subcomponent.Builder {
    private ReportActivity seedInstance;

    @Override
    public AndroidInjector build() {
      return buildComponent();
    }

    public ReportActivityInjection.Subcomponent buildComponent() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReportActivity.class.getCanonicalName() + " must be set");
      }
      return new ReportActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReportActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }
}
