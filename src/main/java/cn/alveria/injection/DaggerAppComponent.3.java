package cn.alveria.injection;

import android.content.Context;
import cn.alveria.data.remote.api.ShopRemoteDataSourceFactory;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.remote.api.request.SignatureInterceptor;
import cn.alveria.data.remote.api.service.ShopApi;
import cn.alveria.data.remote.api.service.ShopService;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.di.AccountRepositoryFactory;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.ApiCallHandlerFactory;
import cn.alveria.di.AuditNoticeActivityInjection;
import cn.alveria.di.AvatarEditSubcomponent;
import cn.alveria.di.BlackListInjectorBindings;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CaptureActivityModule;
import cn.alveria.di.ChatInjectorBindings;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.ContactsActivityModule;
import cn.alveria.di.ContextFactory;
import cn.alveria.di.CouponOperatorNumActivityModule;
import cn.alveria.di.CreateSiteActivityModule;
import cn.alveria.di.DeviceInfoProviderFactory;
import cn.alveria.di.FeedActivityModule;
import cn.alveria.di.FeedInjectorBindings;
import cn.alveria.di.FeedItemInjectorBindings;
import cn.alveria.di.FindFriendsActivityModule;
import cn.alveria.di.GroupChatActivityModule;
import cn.alveria.di.GsonFactory;
import cn.alveria.di.GuangHotShopsActivityModule;
import cn.alveria.di.GuangHotTopicActivityModule;
import cn.alveria.di.GuangguangViewInjectorBindings;
import cn.alveria.di.HttpClientFactory;
import cn.alveria.di.ImagePreviewActivityModule;
import cn.alveria.di.IssuePostActivityModule;
import cn.alveria.di.JPushReceiverInjectorBindings;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.LianlianInjectorBindings;
import cn.alveria.di.LoginActivitySubcomponent;
import cn.alveria.di.LoginStateCallbackFactory;
import cn.alveria.di.MainActivityModule;
import cn.alveria.di.MessageViewInjectorBindings;
import cn.alveria.di.MineSubcomponent;
import cn.alveria.di.MineViewInjectorBindings;
import cn.alveria.di.MoreTopicActivityModule;
import cn.alveria.di.MyCollectionActivityModule;
import cn.alveria.di.MyOrderActivityModule;
import cn.alveria.di.MyQRCodeActivityModule;
import cn.alveria.di.P2PChatActivityModule;
import cn.alveria.di.PhoneBindActivityModule;
import cn.alveria.di.PhoneChangedActivityModule;
import cn.alveria.di.PhotoWallActivityInjection;
import cn.alveria.di.PostAdapterInjectorBindings;
import cn.alveria.di.PostChildInjectorBindings;
import cn.alveria.di.PostDetailActivityInjection;
import cn.alveria.di.PostHolderInjectorBindings;
import cn.alveria.di.PostListInjectorBindings;
import cn.alveria.di.PostListItemInjectorBindings;
import cn.alveria.di.PostViewInjectorBindings;
import cn.alveria.di.PostViewKInjectorBindings;
import cn.alveria.di.PraiseUserListActivityInjection;
import cn.alveria.di.RecommendTopicDetailActivityInjection;
import cn.alveria.di.RecommendTopicListActivityInjection;
import cn.alveria.di.ReportActivityInjection;
import cn.alveria.di.RetrofitFactory;
import cn.alveria.di.SearchSiteActivityInjection;
import cn.alveria.di.SelectChatFriendsActivityInjection;
import cn.alveria.di.SelectFriendActivityInjection;
import cn.alveria.di.SelectSiteActivityInjection;
import cn.alveria.di.SelfHomePageActivityInjection;
import cn.alveria.di.SessionRepositoryFactory;
import cn.alveria.di.SetNotificationActivityInjection;
import cn.alveria.di.SetPrivacyActivityInjection;
import cn.alveria.di.SettingsActivityInjection;
import cn.alveria.di.ShopAdapterInjectorBindings;
import cn.alveria.di.ShopApiFactory;
import cn.alveria.di.ShopApiRetrofitFactory;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopGuideActivityInjection;
import cn.alveria.di.ShopInjectorBindings;
import cn.alveria.di.ShopReportActivityInjection;
import cn.alveria.di.ShopSelectActivityInjection;
import cn.alveria.di.ShopServiceFactory;
import cn.alveria.di.ShopUsersActivityInjection;
import cn.alveria.di.ShopUsersCardActivityInjection;
import cn.alveria.di.ShopViewInjectorBindings;
import cn.alveria.di.SignatureInterceptorFactory;
import cn.alveria.di.SiteActivityInjection;
import cn.alveria.di.SiteChatSendActivityInjection;
import cn.alveria.di.SiteCorrectActivityInjection;
import cn.alveria.di.SiteCorrectOtherReasonActivityInjection;
import cn.alveria.di.SiteMapActivityInjection;
import cn.alveria.di.SiteMapInjectorBindings;
import cn.alveria.di.SystemMessagesActivityInjection;
import cn.alveria.di.ThirdPartyBindActivityInjection;
import cn.alveria.di.TopicDetailActivityInjection;
import cn.alveria.di.TopicListActivityInjection;
import cn.alveria.di.UserAdapterInjectorBindings;
import cn.alveria.di.UserHomePageActivityInjection;
import cn.alveria.di.UserInfoEditActivityInjection;
import cn.alveria.di.VideoPlayerActivityInjection;
import cn.alveria.di.VisitorListActivityInjection;
import cn.alveria.di.WebActivityInjection;
import cn.alveria.domain.repository.AccountRepository;
import cn.alveria.domain.repository.LoginStateCallback;
import com.google.gson.Gson;
import java.util.List;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Application-level injector that holds one provider per screen, fragment, view or receiver
 * subcomponent builder, plus the shared network and data graph those subcomponents draw on.
 */
public final class DaggerAppComponent implements ApplicationInjector {
    /**
     * Each builder provider below returns a new builder on every get(), so two injections never
     * share builder state.
     */
    private Provider<ContactsActivityModule.ContactsActivitySubcomponent.ContactsActivitySubcomponentBuilder> contactsActivityInjector;
    private Provider<FindFriendsActivityModule.FindFriendsActivitySubcomponent.FindFriendsActivitySubcomponentBuilder> findFriendsActivityInjector;
    private Provider<MyQRCodeActivityModule.MyQRCodeActivitySubcomponent.MyQRCodeActivitySubcomponentBuilder> myQRCodeActivityInjector;
    private Provider<P2PChatActivityModule.P2PChatActivitySubcomponent.P2PChatActivitySubcomponentBuilder> p2PChatActivityInjector;
    private Provider<ReportActivityInjection.Subcomponent.Builder> reportActivityInjector;
    private Provider<SelectChatFriendsActivityInjection.Subcomponent.Builder> selectChatFriendsActivityInjector;
    private Provider<SelectFriendActivityInjection.Subcomponent.Builder> selectFriendActivityInjector;
    private Provider<SetNotificationActivityInjection.Subcomponent.Builder> setNotificationActivityInjector;
    private Provider<SettingsActivityInjection.Subcomponent.Builder> settingsActivityInjector;
    private Provider<SystemMessagesActivityInjection.Subcomponent.Builder> systemMessagesActivityInjector;
    private Provider<UserHomePageActivityInjection.Subcomponent.UserHomePageComponentBuilder> userHomePageActivityInjector;
    private Provider<UserInfoEditActivityInjection.Subcomponent.UserInfoEditComponentBuilder> userInfoEditActivityInjector;
    private Provider<VisitorListActivityInjection.Subcomponent.VisitorListComponentBuilder> visitorListActivityInjector;
    private Provider<SelfHomePageActivityInjection.Subcomponent.SelfHomePageComponentBuilder> selfHomePageActivityInjector;
    private Provider<GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent.GuangHotShopsActivitySubcomponentBuilder> guangHotShopsActivityInjector;
    private Provider<MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder> mainActivityInjector;
    private Provider<TopicDetailActivityInjection.Subcomponent.TopicDetailActivityComponentBuilder> topicDetailActivityInjector;
    private Provider<PraiseUserListActivityInjection.Subcomponent.PraiseUserListActivityComponentBuilder> praiseUserListActivityInjector;
    private Provider<GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.GuangHotTopicActivitySubcomponentBuilder> guangHotTopicActivityInjector;
    private Provider<RecommendTopicListActivityInjection.Subcomponent.RecommendTopicListActivityComponentBuilder> recommendTopicListActivityInjector;
    private Provider<ThirdPartyBindActivityInjection.Subcomponent.ThirdPartyBindComponentBuilder> thirdPartyBindActivityInjector;
    private Provider<SetPrivacyActivityInjection.Subcomponent.PrivacyComponentBuilder> setPrivacyActivityInjector;
    private Provider<PhoneBindActivityModule.PhoneBindActivitySubcomponent.PhoneBindActivitySubcomponentBuilder> phoneBindActivityInjector;
    private Provider<BlackListInjectorBindings.Builder.BuilderImpl> blackListActivityInjector;
    private Provider<CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.CouponOperatorNumActivitySubcomponentBuilder> couponOperatorNumActivityInjector;
    private Provider<PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.PhoneChangedActivitySubcomponentBuilder> phoneChangedActivityInjector;
    private Provider<BootActivityModule.BootActivitySubcomponent.Builder> bootActivityInjector;
    private Provider<PostViewKInjectorBindings.Builder.BuilderImpl> postViewKProvider;
    private Provider<PostChildInjectorBindings.Builder.BuilderImpl> postChildProvider;
    private Provider<PostAdapterInjectorBindings.Builder.BuilderImpl> postAdapterProvider;
    private Provider<UserAdapterInjectorBindings.Builder.BuilderImpl> userAdapterProvider;
    private Provider<ShopAdapterInjectorBindings.Builder.BuilderImpl> shopAdapterProvider;
    private Provider<JPushReceiverInjectorBindings.Builder.BuilderImpl> jPushReceiverProvider;
    /**
     * These fields form a dependency chain filled in by initProviders. Each one is passed as an
     * argument to the factory of the next, so none may be read before initProviders has run.
     */
    private Provider<Context> context;
    private Provider<SessionRepositoryImpl> appRepository;
    private Provider<AccountRepository> accountRepository;
    private Provider<DeviceInfoProvider> deviceInfoProvider;
    private Provider<SignatureInterceptor> signatureInterceptor;
    private Provider<List<Interceptor>> httpInterceptorsProvider;
    private Provider<List<Interceptor>> networkInterceptors;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<Gson> gson;
    private Provider<Retrofit> retrofit;
    private Provider<ShopApi> shopApi;
    private Provider<Retrofit> converterRetrofit;
    private Provider<ShopService> shopService;
    private Provider<LoginStateCallback> loginStateCallback;
    private Provider<ApiCallHandler> apiCallHandler;
    /**
     * This is held as a plain factory instead of a Provider, and its result is not wrapped like
     * the fields above it.
     */
    private ShopRemoteDataSourceFactory shopRemoteDataSourceFactory;
    private Provider<FeedActivityModule.FeedActivitySubcomponent.FeedActivitySubcomponentBuilder> feedActivityInjector;
    private Provider<IssuePostActivityModule.IssuePostActivitySubcomponent.IssuePostActivitySubcomponentBuilder> issuePostActivityInjector;
    private Provider<ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.ImagePreviewActivitySubcomponentBuilder> imagePreviewActivityInjector;
    private Provider<AlbumActivityInjection.Subcomponent.AlbumComponentBuilder> albumActivityInjector;
    private Provider<CaptureActivityModule.CaptureActivitySubcomponent.Builder> captureActivityInjector;
    private Provider<VideoPlayerActivityInjection.Subcomponent.Builder> videoPlayerActivityInjector;
    private Provider<SiteMapActivityInjection.Subcomponent.Builder> siteMapActivityInjector;
    private Provider<AuditNoticeActivityInjection.Subcomponent.AuditNoticeComponentBuilder> auditNoticeActivityInjector;
    private Provider<PhoneChangeBindInjector.PhoneChangeBindSubcomponent.PhoneChangeBindSubcomponentBuilder> phoneChangeBindActivityInjector;
    private Provider<LoginInjector.LoginSubcomponent.LoginSubcomponentBuilder> loginInjectorProvider;
    private Provider<LianlianInjectorBindings.Builder.BuilderImpl> lianlianInjectorProvider;
    private Provider<ChatInjectorBindings.Builder.BuilderImpl> chatFragmentInjector;
    private Provider<SiteMapInjectorBindings.Builder.BuilderImpl> siteMapInjectorProvider;

    // Creates the subcomponent builder providers and the scoped network and data graph.
    private void initProviders(ActivityComponentBuilder builder) {
        // Each get() creates a fresh builder, so per-screen bindings set on one builder never leak
        // into another screen's injection.
        this.bootActivityInjector = new Provider<BootActivityModule.BootActivitySubcomponent.Builder>() {
            @Override
            public BootActivityModule.BootActivitySubcomponent.Builder get() {
                return new BootSubcomponentBuilderImpl();
            }
        };
        this.shopUsersActivityInjector = new Provider<ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder>() {
            @Override
            public ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder get() {
                return new ShopUsersSubcomponentBuilderImpl();
            }
        };
        this.shopAssistantActivityInjector = new Provider<ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder>() {
            @Override
            public ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder get() {
                return new ShopAssistantSubcomponentBuilderImpl();
            }
        };
        this.lianAssistantActivityInjector = new Provider<LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder>() {
            @Override
            public LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder get() {
                return new LianAssistantComponentBuilder();
            }
        };
        this.commentMessageActivityInjector = new Provider<CommentMessageModule.Builder.BuilderBase>() {
            @Override
            public CommentMessageModule.Builder.BuilderBase get() {
                return new CommentMessageActivitySubcomponentBuilder();
            }
        };
        this.shopUsersCardActivityInjector = new Provider<ShopUsersCardActivityInjection.Subcomponent.Builder>() {
            @Override
            public ShopUsersCardActivityInjection.Subcomponent.Builder get() {
                return new ShopUsersCardActivitySubcomponentBuilder();
            }
        };
        this.createSiteActivityInjector = new Provider<CreateSiteActivityModule.CreateSiteActivitySubcomponent.CreateSiteActivitySubcomponentBuilder>() {
            @Override
            public CreateSiteActivityModule.CreateSiteActivitySubcomponent.CreateSiteActivitySubcomponentBuilder get() {
                return new CreateSiteActivitySubcomponentBuilder();
            }
        };
        this.postDetailActivityInjector = new Provider<PostDetailActivityInjection.Subcomponent.Builder>() {
            @Override
            public PostDetailActivityInjection.Subcomponent.Builder get() {
                return new PostDetailActivitySubcomponentBuilder();
            }
        };
        this.shopReportActivityInjector = new Provider<ShopReportActivityInjection.Subcomponent.Builder>() {
            @Override
            public ShopReportActivityInjection.Subcomponent.Builder get() {
                return new ShopReportActivitySubcomponentBuilder();
            }
        };
        this.siteActivityInjector = new Provider<SiteActivityInjection.Subcomponent.Builder>() {
            @Override
            public SiteActivityInjection.Subcomponent.Builder get() {
                return new SiteActivitySubcomponentBuilder();
            }
        };
        this.groupChatActivityInjector = new Provider<GroupChatActivityModule.GroupChatActivitySubcomponent.GroupChatActivitySubcomponentBuilder>() {
            @Override
            public GroupChatActivityModule.GroupChatActivitySubcomponent.GroupChatActivitySubcomponentBuilder get() {
                return new GroupChatActivitySubcomponentBuilder();
            }
        };
        this.webActivityInjector = new Provider<WebActivityInjection.Subcomponent.Builder>() {
            @Override
            public WebActivityInjection.Subcomponent.Builder get() {
                return new WebActivitySubcomponentBuilder();
            }
        };
        this.topicListActivityInjector = new Provider<TopicListActivityInjection.Subcomponent.TopicListSubcomponentBuilder>() {
            @Override
            public TopicListActivityInjection.Subcomponent.TopicListSubcomponentBuilder get() {
                return new TopicListSubcomponentBuilder();
            }
        };
        this.siteCorrectOtherReasonActivityInjector = new Provider<SiteCorrectOtherReasonActivityInjection.Subcomponent.SiteCorrectOtherReasonSubcomponentBuilder>() {
            @Override
            public SiteCorrectOtherReasonActivityInjection.Subcomponent.SiteCorrectOtherReasonSubcomponentBuilder get() {
                return new SiteCorrectOtherReasonSubcomponentBuilder();
            }
        };
        this.siteCorrectActivityInjector = new Provider<SiteCorrectActivityInjection.Subcomponent.SiteCorrectSubcomponentBuilder>() {
            @Override
            public SiteCorrectActivityInjection.Subcomponent.SiteCorrectSubcomponentBuilder get() {
                return new SiteCorrectSubcomponentBuilder();
            }
        };
        this.siteChatSendActivityInjector = new Provider<SiteChatSendActivityInjection.Subcomponent.SiteChatSendSubcomponentBuilder>() {
            @Override
            public SiteChatSendActivityInjection.Subcomponent.SiteChatSendSubcomponentBuilder get() {
                return new SiteChatSendSubcomponentBuilder();
            }
        };
        this.selectSiteActivityInjector = new Provider<SelectSiteActivityInjection.Subcomponent.SelectSiteSubcomponentBuilder>() {
            @Override
            public SelectSiteActivityInjection.Subcomponent.SelectSiteSubcomponentBuilder get() {
                return new SelectSiteSubcomponentBuilder();
            }
        };
        this.searchSiteActivityInjector = new Provider<SearchSiteActivityInjection.Subcomponent.SearchSiteSubcomponentBuilder>() {
            @Override
            public SearchSiteActivityInjection.Subcomponent.SearchSiteSubcomponentBuilder get() {
                return new SearchSiteSubcomponentBuilder();
            }
        };
        this.photoWallActivityInjector = new Provider<PhotoWallActivityInjection.Subcomponent.PhotoWallSubcomponentBuilder>() {
            @Override
            public PhotoWallActivityInjection.Subcomponent.PhotoWallSubcomponentBuilder get() {
                return new PhotoWallSubcomponentBuilder();
            }
        };
        this.myOrderActivityInjector = new Provider<MyOrderActivityModule.MyOrderActivitySubcomponent.MyOrderActivitySubcomponentBuilder>() {
            @Override
            public MyOrderActivityModule.MyOrderActivitySubcomponent.MyOrderActivitySubcomponentBuilder get() {
                return new MyOrderActivityBuilder();
            }
        };
        this.myCollectionActivityInjector = new Provider<MyCollectionActivityModule.MyCollectionActivitySubcomponent.MyCollectionActivitySubcomponentBuilder>() {
            @Override
            public MyCollectionActivityModule.MyCollectionActivitySubcomponent.MyCollectionActivitySubcomponentBuilder get() {
                return new MyCollectionActivityBuilder();
            }
        };
        this.moreTopicActivityInjector = new Provider<MoreTopicActivityModule.MoreTopicActivitySubcomponent.MoreTopicActivitySubcomponentBuilder>() {
            @Override
            public MoreTopicActivityModule.MoreTopicActivitySubcomponent.MoreTopicActivitySubcomponentBuilder get() {
                return new MoreTopicActivityBuilder();
            }
        };
        this.recommendTopicDetailActivityInjector = new Provider<RecommendTopicDetailActivityInjection.Subcomponent.Builder>() {
            @Override
            public RecommendTopicDetailActivityInjection.Subcomponent.Builder get() {
                return new RecommendTopicDetailActivityBuilder();
            }
        };
        this.shopSelectActivityInjector = new Provider<ShopSelectActivityInjection.Subcomponent.Builder>() {
            @Override
            public ShopSelectActivityInjection.Subcomponent.Builder get() {
                return new ShopSelectActivityBuilder();
            }
        };
        this.shopGuideActivityInjector = new Provider<ShopGuideActivityInjection.Subcomponent.Builder>() {
            @Override
            public ShopGuideActivityInjection.Subcomponent.Builder get() {
                return new ShopGuideModuleBuilder();
            }
        };
        this.avatarEditActivityInjector = new Provider<AvatarEditSubcomponent.Builder.BuilderImpl>() {
            @Override
            public AvatarEditSubcomponent.Builder.BuilderImpl get() {
                return new AvatarEditComponentBuilder();
            }
        };
        this.contactsActivityInjector = new Provider<ContactsActivityModule.ContactsActivitySubcomponent.ContactsActivitySubcomponentBuilder>() {
            @Override
            public ContactsActivityModule.ContactsActivitySubcomponent.ContactsActivitySubcomponentBuilder get() {
                return new ContactsModuleBuilder();
            }
        };
        this.findFriendsActivityInjector = new Provider<FindFriendsActivityModule.FindFriendsActivitySubcomponent.FindFriendsActivitySubcomponentBuilder>() {
            @Override
            public FindFriendsActivityModule.FindFriendsActivitySubcomponent.FindFriendsActivitySubcomponentBuilder get() {
                return new FindFriendsModuleBuilder();
            }
        };
        this.myQRCodeActivityInjector = new Provider<MyQRCodeActivityModule.MyQRCodeActivitySubcomponent.MyQRCodeActivitySubcomponentBuilder>() {
            @Override
            public MyQRCodeActivityModule.MyQRCodeActivitySubcomponent.MyQRCodeActivitySubcomponentBuilder get() {
                return new MyQRCodeModuleBuilder();
            }
        };
        this.p2PChatActivityInjector = new Provider<P2PChatActivityModule.P2PChatActivitySubcomponent.P2PChatActivitySubcomponentBuilder>() {
            @Override
            public P2PChatActivityModule.P2PChatActivitySubcomponent.P2PChatActivitySubcomponentBuilder get() {
                return new P2PChatModuleBuilder();
            }
        };
        this.reportActivityInjector = new Provider<ReportActivityInjection.Subcomponent.Builder>() {
            @Override
            public ReportActivityInjection.Subcomponent.Builder get() {
                return new ReportBuilder();
            }
        };
        this.selectChatFriendsActivityInjector = new Provider<SelectChatFriendsActivityInjection.Subcomponent.Builder>() {
            @Override
            public SelectChatFriendsActivityInjection.Subcomponent.Builder get() {
                return new SelectChatFriendsBuilder();
            }
        };
        this.selectFriendActivityInjector = new Provider<SelectFriendActivityInjection.Subcomponent.Builder>() {
            @Override
            public SelectFriendActivityInjection.Subcomponent.Builder get() {
                return new SelectFriendBuilder();
            }
        };
        this.setNotificationActivityInjector = new Provider<SetNotificationActivityInjection.Subcomponent.Builder>() {
            @Override
            public SetNotificationActivityInjection.Subcomponent.Builder get() {
                return new SetNotificationBuilder();
            }
        };
        this.settingsActivityInjector = new Provider<SettingsActivityInjection.Subcomponent.Builder>() {
            @Override
            public SettingsActivityInjection.Subcomponent.Builder get() {
                return new SettingsBuilder();
            }
        };
        this.systemMessagesActivityInjector = new Provider<SystemMessagesActivityInjection.Subcomponent.Builder>() {
            @Override
            public SystemMessagesActivityInjection.Subcomponent.Builder get() {
                return new SystemMessagesBuilder();
            }
        };
        this.userHomePageActivityInjector = new Provider<UserHomePageActivityInjection.Subcomponent.UserHomePageComponentBuilder>() {
            @Override
            public UserHomePageActivityInjection.Subcomponent.UserHomePageComponentBuilder get() {
                return new UserHomePageComponentBuilderImpl();
            }
        };
        this.userInfoEditActivityInjector = new Provider<UserInfoEditActivityInjection.Subcomponent.UserInfoEditComponentBuilder>() {
            @Override
            public UserInfoEditActivityInjection.Subcomponent.UserInfoEditComponentBuilder get() {
                return new UserInfoEditComponentBuilderImpl();
            }
        };
        this.visitorListActivityInjector = new Provider<VisitorListActivityInjection.Subcomponent.VisitorListComponentBuilder>() {
            @Override
            public VisitorListActivityInjection.Subcomponent.VisitorListComponentBuilder get() {
                return new VisitorListComponentBuilderImpl();
            }
        };
        this.selfHomePageActivityInjector = new Provider<SelfHomePageActivityInjection.Subcomponent.SelfHomePageComponentBuilder>() {
            @Override
            public SelfHomePageActivityInjection.Subcomponent.SelfHomePageComponentBuilder get() {
                return new SelfHomePageComponentBuilderImpl();
            }
        };
        this.guangHotShopsActivityInjector = new Provider<GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent.GuangHotShopsActivitySubcomponentBuilder>() {
            @Override
            public GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent.GuangHotShopsActivitySubcomponentBuilder get() {
                return new GuangHotShopsComponentBuilderImpl();
            }
        };
        this.mainActivityInjector = new Provider<MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder>() {
            @Override
            public MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder get() {
                return new MainComponentBuilder();
            }
        };
        this.topicDetailActivityInjector = new Provider<TopicDetailActivityInjection.Subcomponent.TopicDetailActivityComponentBuilder>() {
            @Override
            public TopicDetailActivityInjection.Subcomponent.TopicDetailActivityComponentBuilder get() {
                return new TopicDetailComponentBuilder();
            }
        };
        this.praiseUserListActivityInjector = new Provider<PraiseUserListActivityInjection.Subcomponent.PraiseUserListActivityComponentBuilder>() {
            @Override
            public PraiseUserListActivityInjection.Subcomponent.PraiseUserListActivityComponentBuilder get() {
                return new PraiseUserListComponentBuilder();
            }
        };
        this.guangHotTopicActivityInjector = new Provider<GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.GuangHotTopicActivitySubcomponentBuilder>() {
            @Override
            public GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.GuangHotTopicActivitySubcomponentBuilder get() {
                return new GuangHotTopicComponentBuilder();
            }
        };
        this.recommendTopicListActivityInjector = new Provider<RecommendTopicListActivityInjection.Subcomponent.RecommendTopicListActivityComponentBuilder>() {
            @Override
            public RecommendTopicListActivityInjection.Subcomponent.RecommendTopicListActivityComponentBuilder get() {
                return new RecommendTopicListComponentBuilder();
            }
        };
        this.thirdPartyBindActivityInjector = new Provider<ThirdPartyBindActivityInjection.Subcomponent.ThirdPartyBindComponentBuilder>() {
            @Override
            public ThirdPartyBindActivityInjection.Subcomponent.ThirdPartyBindComponentBuilder get() {
                return new ThirdPartyBindComponentBuilder();
            }
        };
        this.setPrivacyActivityInjector = new Provider<SetPrivacyActivityInjection.Subcomponent.PrivacyComponentBuilder>() {
            @Override
            public SetPrivacyActivityInjection.Subcomponent.PrivacyComponentBuilder get() {
                return new PrivacyComponentBuilder();
            }
        };
        this.phoneBindActivityInjector = new Provider<PhoneBindActivityModule.PhoneBindActivitySubcomponent.PhoneBindActivitySubcomponentBuilder>() {
            @Override
            public PhoneBindActivityModule.PhoneBindActivitySubcomponent.PhoneBindActivitySubcomponentBuilder get() {
                return new PhoneBindComponentBuilder();
            }
        };
        this.blackListActivityInjector = new Provider<BlackListInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public BlackListInjectorBindings.Builder.BuilderImpl get() {
                return new BlackListSubcomponentBuilder();
            }
        };
        this.couponOperatorNumActivityInjector = new Provider<CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.CouponOperatorNumActivitySubcomponentBuilder>() {
            @Override
            public CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.CouponOperatorNumActivitySubcomponentBuilder get() {
                return new CouponComponentBuilder();
            }
        };
        this.phoneChangedActivityInjector = new Provider<PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.PhoneChangedActivitySubcomponentBuilder>() {
            @Override
            public PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.PhoneChangedActivitySubcomponentBuilder get() {
                return new PhoneChangedComponentBuilder();
            }
        };
        this.feedActivityInjector = new Provider<FeedActivityModule.FeedActivitySubcomponent.FeedActivitySubcomponentBuilder>() {
            @Override
            public FeedActivityModule.FeedActivitySubcomponent.FeedActivitySubcomponentBuilder get() {
                return new FeedComponentBuilder();
            }
        };
        this.issuePostActivityInjector = new Provider<IssuePostActivityModule.IssuePostActivitySubcomponent.IssuePostActivitySubcomponentBuilder>() {
            @Override
            public IssuePostActivityModule.IssuePostActivitySubcomponent.IssuePostActivitySubcomponentBuilder get() {
                return new IssuePostComponentBuilder();
            }
        };
        this.imagePreviewActivityInjector = new Provider<ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.ImagePreviewActivitySubcomponentBuilder>() {
            @Override
            public ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.ImagePreviewActivitySubcomponentBuilder get() {
                return new ImagePreviewActivityBuilder();
            }
        };
        this.albumActivityInjector = new Provider<AlbumActivityInjection.Subcomponent.AlbumComponentBuilder>() {
            @Override
            public AlbumActivityInjection.Subcomponent.AlbumComponentBuilder get() {
                return new AlbumActivitySubcomponentBuilder();
            }
        };
        this.captureActivityInjector = new Provider<CaptureActivityModule.CaptureActivitySubcomponent.Builder>() {
            @Override
            public CaptureActivityModule.CaptureActivitySubcomponent.Builder get() {
                return new CaptureComponentBuilder();
            }
        };
        this.videoPlayerActivityInjector = new Provider<VideoPlayerActivityInjection.Subcomponent.Builder>() {
            @Override
            public VideoPlayerActivityInjection.Subcomponent.Builder get() {
                return new VideoPlayerComponentBuilder();
            }
        };
        this.siteMapActivityInjector = new Provider<SiteMapActivityInjection.Subcomponent.Builder>() {
            @Override
            public SiteMapActivityInjection.Subcomponent.Builder get() {
                return new SiteMapComponentBuilder();
            }
        };
        this.auditNoticeActivityInjector = new Provider<AuditNoticeActivityInjection.Subcomponent.AuditNoticeComponentBuilder>() {
            @Override
            public AuditNoticeActivityInjection.Subcomponent.AuditNoticeComponentBuilder get() {
                return new AuditNoticeComponentBuilder();
            }
        };
        this.phoneChangeBindActivityInjector = new Provider<PhoneChangeBindInjector.PhoneChangeBindSubcomponent.PhoneChangeBindSubcomponentBuilder>() {
            @Override
            public PhoneChangeBindInjector.PhoneChangeBindSubcomponent.PhoneChangeBindSubcomponentBuilder get() {
                return new PhoneChangeBindComponentBuilder();
            }
        };
        this.loginInjectorProvider = new Provider<LoginInjector.LoginSubcomponent.LoginSubcomponentBuilder>() {
            @Override
            public LoginInjector.LoginSubcomponent.LoginSubcomponentBuilder get() {
                return new LoginSubcomponentBuilder();
            }
        };
        this.lianlianInjectorProvider = new Provider<LianlianInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public LianlianInjectorBindings.Builder.BuilderImpl get() {
                return new LianlianComponentBuilder();
            }
        };
        this.chatFragmentInjector = new Provider<ChatInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public ChatInjectorBindings.Builder.BuilderImpl get() {
                return new ChatSubcomponentBuilder();
            }
        };
        this.siteMapInjectorProvider = new Provider<SiteMapInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public SiteMapInjectorBindings.Builder.BuilderImpl get() {
                return new SiteMapSubcomponentBuilder();
            }
        };
        this.shopInjectorProvider = new Provider<ShopInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public ShopInjectorBindings.Builder.BuilderImpl get() {
                return new ShopSubcomponentBuilder();
            }
        };
        this.shopViewProvider = new Provider<ShopViewInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public ShopViewInjectorBindings.Builder.BuilderImpl get() {
                return new ShopViewSubcomponentBuilder();
            }
        };
        this.mineProvider = new Provider<MineSubcomponent.Builder.BuilderImpl>() {
            @Override
            public MineSubcomponent.Builder.BuilderImpl get() {
                return new MineFragmentSubcomponentBuilder();
            }
        };
        this.guangguangViewProvider = new Provider<GuangguangViewInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public GuangguangViewInjectorBindings.Builder.BuilderImpl get() {
                return new GuangguangViewSubcomponentBuilder();
            }
        };
        this.mineViewProvider = new Provider<MineViewInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public MineViewInjectorBindings.Builder.BuilderImpl get() {
                return new MineViewModuleBuilder();
            }
        };
        this.loginActivityProvider = new Provider<LoginActivitySubcomponent.Builder.BuilderImpl>() {
            @Override
            public LoginActivitySubcomponent.Builder.BuilderImpl get() {
                return new LoginModuleBuilder();
            }
        };
        this.messageViewProvider = new Provider<MessageViewInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public MessageViewInjectorBindings.Builder.BuilderImpl get() {
                return new ChatMessageSubcomponentBuilder();
            }
        };
        this.feedInjectorProvider = new Provider<FeedInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public FeedInjectorBindings.Builder.BuilderImpl get() {
                return new FeedSubcomponentBuilderImpl();
            }
        };
        this.feedDetailFragmentInjector = new Provider<FeedItemInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public FeedItemInjectorBindings.Builder.BuilderImpl get() {
                return new FeedFragmentSubcomponentBuilder();
            }
        };
        this.postHolderProvider = new Provider<PostHolderInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public PostHolderInjectorBindings.Builder.BuilderImpl get() {
                return new PostSubcomponentBuilder();
            }
        };
        this.postListProvider = new Provider<PostListInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public PostListInjectorBindings.Builder.BuilderImpl get() {
                return new HotPostListSubcomponentBuilder();
            }
        };
        this.postListItemProvider = new Provider<PostListItemInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public PostListItemInjectorBindings.Builder.BuilderImpl get() {
                return new LatestPostListSubcomponentBuilder();
            }
        };
        this.postViewProvider = new Provider<PostViewInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public PostViewInjectorBindings.Builder.BuilderImpl get() {
                return new PostFragmentSubcomponentBuilder();
            }
        };
        this.postViewKProvider = new Provider<PostViewKInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public PostViewKInjectorBindings.Builder.BuilderImpl get() {
                return new PostModuleBuilder();
            }
        };
        this.postChildProvider = new Provider<PostChildInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public PostChildInjectorBindings.Builder.BuilderImpl get() {
                return new UserActivitySubcomponentBuilder();
            }
        };
        this.postAdapterProvider = new Provider<PostAdapterInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public PostAdapterInjectorBindings.Builder.BuilderImpl get() {
                return new JPushReceiverSubcomponentBuilder();
            }
        };
        this.userAdapterProvider = new Provider<UserAdapterInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public UserAdapterInjectorBindings.Builder.BuilderImpl get() {
                return new ShopActivitySubcomponentBuilder();
            }
        };
        this.shopAdapterProvider = new Provider<ShopAdapterInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public ShopAdapterInjectorBindings.Builder.BuilderImpl get() {
                return new ShopAdapterSubcomponentBuilder();
            }
        };
        this.jPushReceiverProvider = new Provider<JPushReceiverInjectorBindings.Builder.BuilderImpl>() {
            @Override
            public JPushReceiverInjectorBindings.Builder.BuilderImpl get() {
                return new PostViewSubcomponentBuilder();
            }
        };
        // Everything below depends on this Context, which comes from the builder's activityModule.
        // It must therefore be assigned first.
        this.context = b.b.b_2.a(ContextFactory.create(builder.activityModule));
        // This reads the context field assigned just above. Moving this line earlier would pass
        // null into the factory.
        this.appRepository = b.b.b_2.a(SessionRepositoryFactory.create(this.context));
        // The account repository is built from the session repository, so the session repository
        // has to exist first.
        this.accountRepository = b.b.b_2.a(AccountRepositoryFactory.create(this.appRepository));
        // Device info needs both the context and the account repository, so it can only come after
        // both of them.
        this.deviceInfoProvider = b.b.b_2.a(DeviceInfoProviderFactory.create(this.context, this.accountRepository));
        // The signature interceptor is built from the device info provider and must follow it.
        this.signatureInterceptor = b.b.b_2.a(SignatureInterceptorFactory.create(this.deviceInfoProvider));
        // The application interceptor list is built around the signature interceptor. That
        // interceptor has to be assigned before this list is created.
        this.httpInterceptorsProvider = b.b.b_2.a(InterceptorListFactory.create(this.signatureInterceptor));
        // The network interceptor list has no inputs here, so it only needs to be in place before
        // the HTTP client below.
        this.networkInterceptors = b.b.b_2.a(NetworkInterceptorListFactory.create());
        // The single OkHttpClient is built from the context and both interceptor lists. All three
        // must already be assigned.
        this.okHttpClient = b.b.b_2.a(HttpClientFactory.create(this.context, this.httpInterceptorsProvider, this.networkInterceptors));
        // One Gson instance is shared by both Retrofit instances created below.
        this.gson = b.b.b_2.a(GsonFactory.getInstance());
        // This Retrofit and the one created for converterRetrofit share the same client and Gson.
        // Changing either input changes both API paths.
        this.retrofit = b.b.b_2.a(ShopApiRetrofitFactory.create(this.okHttpClient, this.gson));
        // ShopApi is created from the first Retrofit instance, so it must come after that
        // instance.
        this.shopApi = b.b.b_2.a(ShopApiFactory.create(this.retrofit));
        // This second Retrofit is separate from the one above but uses the same OkHttpClient and
        // Gson.
        this.converterRetrofit = b.b.b_2.a(RetrofitFactory.create(this.okHttpClient, this.gson));
        // ShopService depends on converterRetrofit, not on the first Retrofit. Swapping the two
        // inputs would route the service through the other instance.
        this.shopService = b.b.b_2.a(ShopServiceFactory.create(this.converterRetrofit));
        // The login-state callback is built from the session repository. It is independent of the
        // network chain and only needs appRepository to be assigned.
        this.loginStateCallback = b.b.b_2.a(LoginStateCallbackFactory.create(this.appRepository));
        // The API call handler wraps the login-state callback, so that callback must be assigned
        // first.
        this.apiCallHandler = b.b.b_2.a(ApiCallHandlerFactory.create(this.loginStateCallback));
        // This must be the last step because it takes shopApi, shopService and apiCallHandler. Any
        // of those still null here would be captured as null.
        this.shopRemoteDataSourceFactory = ShopRemoteDataSourceFactory.create(this.shopApi, this.shopService, this.apiCallHandler);
    }

}
