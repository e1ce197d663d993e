package cn.alveria.injection;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.app.Fragment;
import cn.alveria.business.chat.ShopMyInfoViewModel;
import cn.alveria.business.chat.ShopMyInfoViewModelFactory;
import cn.alveria.business.videoplayer.VideoPlayerActivity;
import cn.alveria.business.videoplayer.VideoPlayerInjector;
import cn.alveria.component.push.PushClient;
import cn.alveria.component.push.di.JPushClientFactory;
import cn.alveria.component.push.di.PushClientFactory;
import cn.alveria.component.push.di.PushListenerFactory;
import cn.alveria.component.push.di.PushRegistrarFactory;
import cn.alveria.component.push.jpush.JPushClient;
import cn.alveria.component.push.jpush.JPushOldReceiver;
import cn.alveria.component.push.jpush.JPushOldReceiverInjector;
import cn.alveria.component.push.jpush.PushListener;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.api.web.AccountApi;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.base.api.web.CouponApi;
import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.base.api.web.GuangguangApi;
import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.remote.api.AppRemoteApiFactory;
import cn.alveria.data.remote.api.CouponRemoteImplFactory;
import cn.alveria.data.remote.api.GuangRemoteImplFactory;
import cn.alveria.data.remote.api.PostRemoteImplFactory;
import cn.alveria.data.remote.api.ShopRemoteDataSourceFactory;
import cn.alveria.data.remote.api.TopicPostRemoteImplFactory;
import cn.alveria.data.remote.api.UserRemoteApiFactory;
import cn.alveria.data.remote.api.UserRemoteDataSourceFactory;
import cn.alveria.data.remote.api.request.ApiCallHandler;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.remote.api.request.SignatureInterceptor;
import cn.alveria.data.remote.api.service.AppApi;
import cn.alveria.data.remote.api.service.AroundmeService;
import cn.alveria.data.remote.api.service.ChatApi;
import cn.alveria.data.remote.api.service.PostApi;
import cn.alveria.data.remote.api.service.ScanApi;
import cn.alveria.data.remote.api.service.ShopApi;
import cn.alveria.data.remote.api.service.ShopService;
import cn.alveria.data.remote.api.service.UserApi;
import cn.alveria.data.remote.api.service.UserService;
import cn.alveria.data.remote.xmpp.GroupMessageConverter;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.account.prefs.AccountPrefsSource;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.ChatRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.chat.MessageRepository;
import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.data.repository.chat.local.ChatLocalStore;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.local.ShopAppStateMessageStore;
import cn.alveria.data.repository.chat.local.TallyStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.footprint.FootprintDataStore;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.repository.footprint.local.FootprintLocalStore;
import cn.alveria.data.repository.footprint.remote.FootprintRemoteStore;
import cn.alveria.data.repository.footprint.remote.FootprintRemoteStoreFactory;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.guangguang.cache.GuangCache;
import cn.alveria.data.repository.guangguang.cache.GuangCacheFactory;
import cn.alveria.data.repository.guangguang.remote.GuangRemote;
import cn.alveria.data.repository.guangguang.remote.GuangRemoteFactory;
import cn.alveria.data.repository.photos.PhotoInteractions;
import cn.alveria.data.repository.photos.PhotoInteractionsImplFactory;
import cn.alveria.data.repository.photos.PhotoSourceFactory;
import cn.alveria.data.repository.photos.PhotosRepository;
import cn.alveria.data.repository.photos.PhotosRepositoryImplFactory;
import cn.alveria.data.repository.photos.PostListRepository;
import cn.alveria.data.repository.photos.PostListRepositoryImplFactory;
import cn.alveria.data.repository.photos.PostRepository;
import cn.alveria.data.repository.photos.PostRepositoryImplFactory;
import cn.alveria.data.repository.photos.ShopPhotosPagingRepository;
import cn.alveria.data.repository.photos.ShopPhotosPagingRepositoryImplFactory;
import cn.alveria.data.repository.photos.ShopPhotosRepository;
import cn.alveria.data.repository.photos.ShopPhotosRepositoryImplFactory;
import cn.alveria.data.repository.photos.SiteUgcRepository;
import cn.alveria.data.repository.photos.SiteUgcRepositoryImplFactory;
import cn.alveria.data.repository.photos.TopicPostsPageRepository;
import cn.alveria.data.repository.photos.TopicPostsRepository;
import cn.alveria.data.repository.photos.TopicPostsRepositoryImplFactory;
import cn.alveria.data.repository.post.PostRepositoryFactory;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.shop.ShopActionApi;
import cn.alveria.data.repository.shop.ShopActionApiFactory;
import cn.alveria.data.repository.shop.ShopBasicRepository;
import cn.alveria.data.repository.shop.ShopBasicRepositoryFactory;
import cn.alveria.data.repository.shop.ShopCheckinRepository;
import cn.alveria.data.repository.shop.ShopCheckinRepositoryFactory;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.data.repository.shop.ShopRepositoryFactory;
import cn.alveria.data.repository.shop.UserFollowRepository;
import cn.alveria.data.repository.shop.UserFollowRepositoryFactory;
import cn.alveria.data.repository.user.cache.RecommendCache;
import cn.alveria.data.repository.user.source.RelationRepository;
import cn.alveria.data.repository.user.source.RelationRepositoryFactory;
import cn.alveria.data.repository.user.source.UserRepository;
import cn.alveria.data.repository.user.source.UserRepositoryFactory;
import cn.alveria.data.store.DataStore;
import cn.alveria.di.AccountRepositoryFactory;
import cn.alveria.di.ActivityFactory;
import cn.alveria.di.ActivityNavigatorFactory;
import cn.alveria.di.AlbumActivityInjection;
import cn.alveria.di.ApiCallHandlerFactory;
import cn.alveria.di.ApiClientFactory;
import cn.alveria.di.ApiServiceFactory;
import cn.alveria.di.ApiServiceFactory3;
import cn.alveria.di.ApiServiceFactory4;
import cn.alveria.di.AppApiFactory;
import cn.alveria.di.AppContextFactory;
import cn.alveria.di.AppContextHolder;
import cn.alveria.di.AppRepositoryFactory;
import cn.alveria.di.AppRepositoryFactory2;
import cn.alveria.di.ApplicationFactory;
import cn.alveria.di.AroundmeServiceFactory;
import cn.alveria.di.AuditNoticeActivityInjection;
import cn.alveria.di.AvatarEditSubcomponent;
import cn.alveria.di.BlackListInjectorBindings;
import cn.alveria.di.BootActivityModule;
import cn.alveria.di.CacheRepositoryFactory;
import cn.alveria.di.CacheStoreFactory;
import cn.alveria.di.CaptureActivityModule;
import cn.alveria.di.ChatApiAltFactory;
import cn.alveria.di.ChatApiFactory;
import cn.alveria.di.ChatApiServiceFactory;
import cn.alveria.di.ChatGatewayFactory;
import cn.alveria.di.ChatHistoryFactory;
import cn.alveria.di.ChatInjectorBindings;
import cn.alveria.di.ChatLocalStoreFactory;
import cn.alveria.di.ChatMessageCacheFactory;
import cn.alveria.di.ChatMessageFactory;
import cn.alveria.di.ChatModelFactory;
import cn.alveria.di.ChatPresenterFactory;
import cn.alveria.di.ChatPresenterFactory2;
import cn.alveria.di.ChatRepoFactory;
import cn.alveria.di.ChatRepositoryFactory;
import cn.alveria.di.ChatRepositoryFactory2;
import cn.alveria.di.ChatRepositoryFactory4;
import cn.alveria.di.ChatRepositoryFactoryA;
import cn.alveria.di.ChatRepositoryFactoryC;
import cn.alveria.di.ChatRepositoryFactoryD;
import cn.alveria.di.ChatRepositoryFactoryF;
import cn.alveria.di.ChatRepositoryFactoryH;
import cn.alveria.di.ChatRepositoryFactoryI;
import cn.alveria.di.ChatRepositoryFactoryJ;
import cn.alveria.di.ChatRepositoryFactoryK;
import cn.alveria.di.ChatRoomPresenterFactory;
import cn.alveria.di.ChatSessionFactory;
import cn.alveria.di.ChatStatusFactory;
import cn.alveria.di.ChatUtilFactory;
import cn.alveria.di.CommentMessageModule;
import cn.alveria.di.ConfigFactory;
import cn.alveria.di.ContactsActivityModule;
import cn.alveria.di.ContentRepositoryFactoryE;
import cn.alveria.di.ContextFactory;
import cn.alveria.di.ContextLoaderFactory;
import cn.alveria.di.ContextRepositoryFactory;
import cn.alveria.di.ContextStoreFactory;
import cn.alveria.di.ContextStoreFactory2;
import cn.alveria.di.CouponOperatorNumActivityModule;
import cn.alveria.di.CreateSiteActivityModule;
import cn.alveria.di.DataProviderFactory;
import cn.alveria.di.DataRepositoryFactoryG;
import cn.alveria.di.DataSourceFactory;
import cn.alveria.di.DatabaseHolderFactory;
import cn.alveria.di.DatabaseProviderFactory;
import cn.alveria.di.DeviceInfoFactory;
import cn.alveria.di.DeviceInfoProviderFactory;
import cn.alveria.di.FeedActivityModule;
import cn.alveria.di.FeedInjectorBindings;
import cn.alveria.di.FeedItemInjectorBindings;
import cn.alveria.di.FileCacheStoreFactory;
import cn.alveria.di.FindFriendsActivityModule;
import cn.alveria.di.GroupChatActivityModule;
import cn.alveria.di.GsonFactory;
import cn.alveria.di.GuangHotShopsActivityModule;
import cn.alveria.di.GuangHotTopicActivityModule;
import cn.alveria.di.GuangguangViewInjectorBindings;
import cn.alveria.di.HandlerProxyFactory;
import cn.alveria.di.HttpClientFactory;
import cn.alveria.di.ImageLoaderFactory;
import cn.alveria.di.ImageLoaderFactory2;
import cn.alveria.di.ImageLoaderFactory3;
import cn.alveria.di.ImagePreviewActivityModule;
import cn.alveria.di.IssuePostActivityModule;
import cn.alveria.di.JPushMessageReceiverBindings;
import cn.alveria.di.JPushReceiverInjectorBindings;
import cn.alveria.di.LianAssistantActivityModule;
import cn.alveria.di.LianlianAdLoaderFactory;
import cn.alveria.di.LianlianFactory;
import cn.alveria.di.LianlianInjectorBindings;
import cn.alveria.di.LocalDataSourceFactory2;
import cn.alveria.di.LocalDatabaseFactory;
import cn.alveria.di.LocalStoreFactory;
import cn.alveria.di.LocalStoreFactory2;
import cn.alveria.di.LocalStoreFactory3;
import cn.alveria.di.LocalStoreFactory4;
import cn.alveria.di.LocationLoggerFactory;
import cn.alveria.di.LoggerFactory;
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
import cn.alveria.di.WebActivityInjection;
import cn.alveria.di.PostHolderInjectorBindings;
import cn.alveria.di.PostListInjectorBindings;
import cn.alveria.di.PostListItemInjectorBindings;
import cn.alveria.di.PostViewInjectorBindings;
import cn.alveria.di.PraiseUserListActivityInjection;
import cn.alveria.di.PreferenceStoreFactory;
import cn.alveria.di.PresenterFactory;
import cn.alveria.di.PrivacyManagerFactory;
import cn.alveria.di.RecommendTopicDetailActivityInjection;
import cn.alveria.di.RecommendTopicListActivityInjection;
import cn.alveria.di.ReportActivityInjection;
import cn.alveria.di.RepositoryFactoryB;
import cn.alveria.di.RequestExecutorFactory;
import cn.alveria.di.RetrofitFactory2;
import cn.alveria.di.SearchSiteActivityInjection;
import cn.alveria.di.SelectChatFriendsActivityInjection;
import cn.alveria.di.SelectFriendActivityInjection;
import cn.alveria.di.SelectSiteActivityInjection;
import cn.alveria.di.SelfHomePageActivityInjection;
import cn.alveria.di.ServiceFactory;
import cn.alveria.di.SetNotificationActivityInjection;
import cn.alveria.di.SetPrivacyActivityInjection;
import cn.alveria.di.SettingsActivityInjection;
import cn.alveria.di.SettingsFactory;
import cn.alveria.di.ShopAdapterInjectorBindings;
import cn.alveria.di.ShopAssistantActivityInjection;
import cn.alveria.di.ShopChatRepositoryFactory;
import cn.alveria.di.ShopGuideActivityInjection;
import cn.alveria.di.ShopInjectorBindings;
import cn.alveria.di.ShopReportActivityInjection;
import cn.alveria.di.ShopSelectActivityInjection;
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
import cn.alveria.di.StorageModuleFactory;
import cn.alveria.di.StoreFactory;
import cn.alveria.di.SystemMessagesActivityInjection;
import cn.alveria.di.TallyStoreFactory;
import cn.alveria.di.TaskQueueFactory;
import cn.alveria.di.TaskRunnerFactory;
import cn.alveria.di.ThirdPartyBindActivityInjection;
import cn.alveria.di.ThirdPartyLoaderFactory;
import cn.alveria.di.ThirdPartyLoginFactory;
import cn.alveria.di.TopicDetailActivityInjection;
import cn.alveria.di.TopicLatestPostInjectorBindings;
import cn.alveria.di.TopicListActivityInjection;
import cn.alveria.di.UpdateCheckerFactory;
import cn.alveria.di.UploadServiceFactory;
import cn.alveria.di.UserAdapterInjectorBindings;
import cn.alveria.di.UserHomePageActivityInjection;
import cn.alveria.di.UserInfoEditActivityInjection;
import cn.alveria.di.UserLevelRepositoryFactory;
import cn.alveria.di.VideoPlayerActivityInjection;
import cn.alveria.di.VisitorListActivityInjection;
import cn.alveria.di.WebBridgeFactory;
import cn.alveria.di.XmppChatFactory;
import cn.alveria.di.XmppClientFactory;
import cn.alveria.di2.ActivityKeyFactory;
import cn.alveria.di2.ActivityNameFactory;
import cn.alveria.di2.AuditNoticeFactory;
import cn.alveria.di2.AvatarEditViewFactory;
import cn.alveria.di2.BlackListContextFactory;
import cn.alveria.di2.CommentMessageContextFactory;
import cn.alveria.di2.ContactsContextFactory;
import cn.alveria.di2.CouponOperatorNumContextFactory;
import cn.alveria.di2.CreateSiteContextFactory;
import cn.alveria.di2.FeedContextFactory;
import cn.alveria.di2.FindFriendsContextFactory;
import cn.alveria.di2.GroupChatContextFactory;
import cn.alveria.di2.GuangHotShopsContextFactory;
import cn.alveria.di2.GuangHotShopsUserFactory;
import cn.alveria.di2.GuangHotTopicContextFactory;
import cn.alveria.di2.ImagePreviewFactory;
import cn.alveria.di2.IssuePostFactory;
import cn.alveria.di2.LianAssistantFactory;
import cn.alveria.di2.LoginFactory;
import cn.alveria.di2.LoginPresenterFactory;
import cn.alveria.di2.MainFactory;
import cn.alveria.di2.MoreTopicFactory;
import cn.alveria.di2.MyCollectionFactory;
import cn.alveria.di2.MyOrderFactory;
import cn.alveria.di2.MyQRCodeFactory;
import cn.alveria.di2.P2PChatFactory;
import cn.alveria.di2.PhoneBindFactory;
import cn.alveria.di2.PhoneChangeFactory;
import cn.alveria.di2.PhoneChangePresenterFactory;
import cn.alveria.di2.PhoneChangedFactory;
import cn.alveria.di2.PhotoWallFactory;
import cn.alveria.di2.PhotoWallProxyFactory;
import cn.alveria.di2.PostDetailBaseFactory;
import cn.alveria.di2.FileChooserFactory;
import cn.alveria.di2.WebContextFactory;
import cn.alveria.di2.PostInteractorFactory;
import cn.alveria.di2.PostServiceFactory;
import cn.alveria.di2.PostServiceFactory2;
import cn.alveria.di2.PraiseUserListFactory;
import cn.alveria.di2.RecommendTopicDetailFactory;
import cn.alveria.di2.RecommendTopicListFactory;
import cn.alveria.di2.ReportFactory;
import cn.alveria.di2.SearchSiteFactory;
import cn.alveria.di2.SelectChatFriendsFactory;
import cn.alveria.di2.SelectFriendFactory;
import cn.alveria.di2.SelectSiteFactory;
import cn.alveria.di2.SelfHomePageFactory;
import cn.alveria.di2.SetNotificationFactory;
import cn.alveria.di2.SetPrivacyFactory;
import cn.alveria.di2.ShopAssistantFactory;
import cn.alveria.di2.ShopGuideFactory;
import cn.alveria.di2.ShopIdFactory;
import cn.alveria.di2.ShopInteractorFactory;
import cn.alveria.di2.ShopReportViewFactory;
import cn.alveria.di2.ShopSelectViewFactory;
import cn.alveria.di2.ShopUsersCardShopIdFactory;
import cn.alveria.di2.ShopUsersCardViewFactory;
import cn.alveria.di2.ShopUsersShopIdFactory;
import cn.alveria.di2.ShopUsersViewFactory;
import cn.alveria.di2.SiteChatSendViewFactory;
import cn.alveria.di2.SiteCorrectOtherReasonViewFactory;
import cn.alveria.di2.SiteCorrectViewFactory;
import cn.alveria.di2.SiteShopIdFactory;
import cn.alveria.di2.SiteViewFactory;
import cn.alveria.di2.SystemMessagesViewFactory;
import cn.alveria.di2.ThirdPartyBindViewFactory;
import cn.alveria.di2.TopicDetailPresenterFactory;
import cn.alveria.di2.TopicDetailViewFactory;
import cn.alveria.di2.TopicListViewFactory;
import cn.alveria.di2.UserHomePageViewFactory;
import cn.alveria.di2.UserInfoEditContextFactory;
import cn.alveria.di2.UserServiceFactory;
import cn.alveria.di2.UserServiceFactory2;
import cn.alveria.di2.VideoPlayerContextFactory;
import cn.alveria.di2.VisitorListContextFactory;
import cn.alveria.di2.WebFactory;
import cn.alveria.di3.ChatFragmentFactory;
import cn.alveria.di3.CommentServiceFactory;
import cn.alveria.di3.FeedFragmentFactory;
import cn.alveria.di3.FeedListFragmentFactory;
import cn.alveria.di3.FeedServiceFactory;
import cn.alveria.di3.FragmentStringFactory;
import cn.alveria.di3.FromArgumentFactory;
import cn.alveria.di3.GuangguangFragmentFactory;
import cn.alveria.di3.MineFragmentFactory;
import cn.alveria.di3.MinePresenterFactory;
import cn.alveria.di3.PostDetailFragmentFactory;
import cn.alveria.di3.PostDetailFragmentFactory2;
import cn.alveria.di3.PostDetailFromFactory;
import cn.alveria.di3.PostDetailPresenterFactory;
import cn.alveria.di3.PostDetailServiceFactory;
import cn.alveria.di3.PostDetailShopIdFactory;
import cn.alveria.di3.PostDetailTopicIdFactory;
import cn.alveria.di3.PostFragmentFactory;
import cn.alveria.di3.PostFragmentFactory2;
import cn.alveria.di3.PostGroupDelegateFactory;
import cn.alveria.di3.PostGroupProxyFactory;
import cn.alveria.di3.PostIdFactory;
import cn.alveria.di3.PostIdFactory2;
import cn.alveria.di3.PostIdFragmentFactory;
import cn.alveria.di3.PostListFragmentFactory;
import cn.alveria.di3.PostListProxyFactory;
import cn.alveria.di3.PostServiceArgsFactory;
import cn.alveria.di3.PostViewFragmentFactory;
import cn.alveria.di3.ShopFragmentFactory;
import cn.alveria.di3.ShopIdDetailFactory;
import cn.alveria.di3.ShopIdFactory2;
import cn.alveria.di3.TopicIdFactory;
import cn.alveria.di3.UserFragmentFactory;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.account.LoginStateCallback;
import cn.alveria.domain.model.Post;
import cn.alveria.model.shop.ShopDetail;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.album.AlbumActivityBinder;
import cn.alveria.module.base.ActivityMembersInjector;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.base.DfaceApplicationInjector;
import cn.alveria.module.base.ObserverBaseFragmentMembersInjector;
import cn.alveria.module.base.PushNotificationHandler;
import cn.alveria.module.base.PushNotificationHandlerFactory;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.base.component.ShareComponentInjector;
import cn.alveria.module.chat.ChatFragmentInjector;
import cn.alveria.module.chat.GroupChatActivity;
import cn.alveria.module.chat.GroupChatActivityInjector;
import cn.alveria.module.chat.GroupChatViewModel;
import cn.alveria.module.chat.GroupChatViewModelFactory;
import cn.alveria.module.chat.P2PChatActivity;
import cn.alveria.module.chat.P2PChatActivityInjector;
import cn.alveria.module.chat.SiteChatFragment;
import cn.alveria.module.coupon.CouponActivityInjector;
import cn.alveria.module.coupon.CouponOperatorNumActivity;
import cn.alveria.module.feed.FeedActivity;
import cn.alveria.module.feed.FeedActivityInjector;
import cn.alveria.module.feed.FriendFeedFragment;
import cn.alveria.module.feed.FriendFeedViewModel;
import cn.alveria.module.feed.FriendFeedViewModelFactory;
import cn.alveria.module.feed.ShopFeedFragment;
import cn.alveria.module.feed.ShopFeedViewModel;
import cn.alveria.module.feed.ShopFeedViewModelFactory;
import cn.alveria.module.guangguang.view.GuangHotShopsActivity;
import cn.alveria.module.guangguang.view.GuangHotTopicActivity;
import cn.alveria.module.guangguang.view.GuangguangFragment;
import cn.alveria.module.guangguang.view.GuangguangFragmentInjector;
import cn.alveria.module.guangguang.view.HotShopsActivityInjector;
import cn.alveria.module.guangguang.view.HotTopicActivityInjector;
import cn.alveria.module.guangguang.view.RecommendTopicDetailActivity;
import cn.alveria.module.guangguang.view.RecommendTopicDetailInjector;
import cn.alveria.module.guangguang.view.RecommendTopicListActivity;
import cn.alveria.module.guangguang.view.RecommendTopicListInjector;
import cn.alveria.module.im.presenter.CacheStore;
import cn.alveria.module.im.presenter.ChatMessageHandler;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.GroupChatPresenterImplFactory;
import cn.alveria.module.im.presenter.GroupMessageHandler;
import cn.alveria.module.im.presenter.MessageDispatcher;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenterImplFactory;
import cn.alveria.module.im.presenter.uploader.UploadService;
import cn.alveria.module.lianlian.Lianlian;
import cn.alveria.module.lianlian.LianlianAdLoader;
import cn.alveria.module.lianlian.LianlianFragment;
import cn.alveria.module.lianlian.LianlianInjector;
import cn.alveria.module.login.boot.BootViewModel;
import cn.alveria.module.login.boot.BootViewModelFactory;
import cn.alveria.module.login.presenter.LoginPresenter;
import cn.alveria.module.login.view.BootActivity;
import cn.alveria.module.login.view.BootActivityInjector;
import cn.alveria.module.login.view.LoginActivity;
import cn.alveria.module.login.view.LoginActivityInjector;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.module.login.view.MainActivityInjector;
import cn.alveria.module.login.view.UserInfoFragment;
import cn.alveria.module.login.view.UserInfoFragmentInjector;
import cn.alveria.module.message.comment.CommentMessageActivity;
import cn.alveria.module.message.comment.CommentMessageInjector;
import cn.alveria.module.message.comment.CommentMessageViewModel;
import cn.alveria.module.message.comment.CommentMessageViewModelFactory;
import cn.alveria.module.message.lianassistant.LianAssistantActivity;
import cn.alveria.module.message.lianassistant.LianAssistantInjector;
import cn.alveria.module.message.lianassistant.LianAssistantViewModel;
import cn.alveria.module.message.lianassistant.LianAssistantViewModelFactory;
import cn.alveria.module.message.shopassistant.ShopAssistantActivity;
import cn.alveria.module.message.shopassistant.ShopAssistantInjector;
import cn.alveria.module.message.shopassistant.ShopAssistantViewModel;
import cn.alveria.module.message.shopassistant.ShopAssistantViewModel_Factory;
import cn.alveria.module.message.view.MessageFragment;
import cn.alveria.module.message.view.MessageFragmentInjector;
import cn.alveria.module.message.view.SystemMessagesActivity;
import cn.alveria.module.message.view.SystemMessagesActivityInjector;
import cn.alveria.module.message.view.VisitorListActivity;
import cn.alveria.module.message.view.VisitorListActivityInjector;
import cn.alveria.module.mine.AvatarEditActivity;
import cn.alveria.module.mine.AvatarEditInjector;
import cn.alveria.module.mine.ContactsActivity;
import cn.alveria.module.mine.ContactsFragment;
import cn.alveria.module.mine.ContactsFragmentInjector;
import cn.alveria.module.mine.ContactsInjector;
import cn.alveria.module.mine.MyCollectionActivity;
import cn.alveria.module.mine.MyCollectionInjector;
import cn.alveria.module.mine.UserInfoEditActivity;
import cn.alveria.module.mine.UserInfoEditInjector;
import cn.alveria.module.mine.view.FindFriendsActivity;
import cn.alveria.module.mine.view.FindFriendsInjector;
import cn.alveria.module.mine.view.MineFragment;
import cn.alveria.module.mine.view.MineFragmentInjector;
import cn.alveria.module.mine.view.MyOrderActivity;
import cn.alveria.module.mine.view.MyOrderActivityInjector;
import cn.alveria.module.mine.view.MyQRCodeActivity;
import cn.alveria.module.mine.view.MyQRCodeActivityInjector;
import cn.alveria.module.post.PostDetailViewModel;
import cn.alveria.module.post.PostDetailViewModelFactory;
import cn.alveria.module.post.PostFragmentInjector;
import cn.alveria.module.post.PostViewModel;
import cn.alveria.module.post.PostViewModelFactory;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.post.actions.FootprintFragment;
import cn.alveria.module.post.actions.FootprintFragmentInjector;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.module.post.actions.GroupImageFragment;
import cn.alveria.module.post.actions.GroupImageFragmentInjector;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.actions.PostFragment;
import cn.alveria.module.post.view.ImagePreviewActivity;
import cn.alveria.module.post.view.ImagePreviewActivityMembersInjector;
import cn.alveria.module.post.view.MoreTopicActivity;
import cn.alveria.module.post.view.MoreTopicActivityMembersInjector;
import cn.alveria.module.post.view.PostDetailActivity;
import cn.alveria.module.post.view.PostDetailActivityMembersInjector;
import cn.alveria.module.web.view.WebActivity;
import cn.alveria.module.web.view.WebActivityInjector;
import cn.alveria.module.post.view.PraiseUserListActivity;
import cn.alveria.module.post.view.PraiseUserListActivityMembersInjector;
import cn.alveria.module.post.view.SelectChatFriendsActivity;
import cn.alveria.module.post.view.SelectChatFriendsActivityMembersInjector;
import cn.alveria.module.post.view.SelectFriendActivity;
import cn.alveria.module.post.view.SelectFriendActivityMembersInjector;
import cn.alveria.module.post.view.SelectSiteActivity;
import cn.alveria.module.post.view.SelectSiteActivityMembersInjector;
import cn.alveria.module.post.view.TopicDetailActivity;
import cn.alveria.module.post.view.TopicDetailActivityMembersInjector;
import cn.alveria.module.post.view.TopicHotPostFragment;
import cn.alveria.module.post.view.TopicHotPostViewModel;
import cn.alveria.module.post.view.TopicHotPostViewModel_Factory;
import cn.alveria.module.post.view.TopicLatestPostFragment;
import cn.alveria.module.post.view.TopicLatestPostViewModel;
import cn.alveria.module.post.view.TopicLatestPostViewModel_Factory;
import cn.alveria.module.post.view.TopicListActivity;
import cn.alveria.module.post.view.TopicListActivityMembersInjector;
import cn.alveria.module.postlist.HotPostFragment;
import cn.alveria.module.postlist.HotPostViewModel;
import cn.alveria.module.postlist.HotPostViewModel_Factory;
import cn.alveria.module.postlist.LatestPostFragment;
import cn.alveria.module.postlist.LatestPostViewModel;
import cn.alveria.module.postlist.LatestPostViewModel_Factory;
import cn.alveria.module.postlist.PhotoWallActivity;
import cn.alveria.module.postlist.PhotoWallActivity_MembersInjector;
import cn.alveria.module.privacy.PrivacyAgreement;
import cn.alveria.module.push.JPushMessageReceiver;
import cn.alveria.module.push.JPushMessageReceiverInjector;
import cn.alveria.module.push.PushRegistrar;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.settings.AuditNoticeInjector;
import cn.alveria.module.settings.BlackListActivity;
import cn.alveria.module.settings.BlackListInjector;
import cn.alveria.module.settings.PhoneBindActivity;
import cn.alveria.module.settings.PhoneBindInjector;
import cn.alveria.module.settings.PhoneChangeBindActivity;
import cn.alveria.module.settings.PhoneChangedActivity;
import cn.alveria.module.settings.PhoneChangedInjector;
import cn.alveria.module.settings.SetNotificationActivity;
import cn.alveria.module.settings.SetNotificationInjector;
import cn.alveria.module.settings.SetPrivacyActivity;
import cn.alveria.module.settings.SetPrivacyInjector;
import cn.alveria.module.settings.SettingsActivity;
import cn.alveria.module.settings.SettingsInjector;
import cn.alveria.module.settings.ThirdPartyBindActivity;
import cn.alveria.module.settings.ThirdPartyBindInjector;
import cn.alveria.module.settings.presenter.AccountPresenter;
import cn.alveria.module.shop.CreateSiteActivity;
import cn.alveria.module.shop.CreateSiteActivityInjector;
import cn.alveria.module.shop.SearchSiteActivity;
import cn.alveria.module.shop.SearchSiteActivityInjector;
import cn.alveria.module.shop.ShopDetailViewModel;
import cn.alveria.module.shop.ShopDetailViewModel_Factory;
import cn.alveria.module.shop.ShopSelectActivity;
import cn.alveria.module.shop.ShopSelectActivityInjector;
import cn.alveria.module.shop.ShopViewModel;
import cn.alveria.module.shop.ShopViewModel_Factory;
import cn.alveria.module.shop.SiteChatSendActivity;
import cn.alveria.module.shop.SiteChatSendActivityInjector;
import cn.alveria.module.shop.SiteCorrectActivity;
import cn.alveria.module.shop.SiteCorrectActivityInjector;
import cn.alveria.module.shop.SiteCorrectOtherReasonActivity;
import cn.alveria.module.shop.SiteCorrectOtherReasonActivityInjector;
import cn.alveria.module.shop.SiteMapActivity;
import cn.alveria.module.shop.SiteMapActivityInjector;
import cn.alveria.module.shop.SiteResultFragment;
import cn.alveria.module.shop.SiteResultFragmentInjector;
import cn.alveria.module.shop.issuepost.IssuePostActivity;
import cn.alveria.module.shop.issuepost.IssuePostInjector;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.module.shop.newhomepage.SiteActivityInjector;
import cn.alveria.module.shop.report.ShopReportActivity;
import cn.alveria.module.shop.report.ShopReportInjector;
import cn.alveria.module.shop.share.ShopActions;
import cn.alveria.module.shop.share.ShopActionsFragment;
import cn.alveria.module.shop.share.ShopActionsFragment_MembersInjector;
import cn.alveria.module.shop.users.ShopUserMapper;
import cn.alveria.module.shop.users.ShopUserMapperFactory;
import cn.alveria.module.shop.users.ShopUsersActivity;
import cn.alveria.module.shop.users.ShopUsersCardActivity;
import cn.alveria.module.shop.users.ShopUsersCardActivityMembersInjector;
import cn.alveria.module.shop.users.ShopUsersCardViewModel;
import cn.alveria.module.shop.users.ShopUsersCardViewModel_Factory;
import cn.alveria.module.shop.users.ShopUsersMembersInjector;
import cn.alveria.module.shop.users.ShopUsersViewModel;
import cn.alveria.module.shop.users.ShopUsersViewModel_Factory;
import cn.alveria.module.shop.view.ShopGuideActivity;
import cn.alveria.module.shop.view.ShopGuideActivityInjector;
import cn.alveria.module.shop.view.ShopListFragment;
import cn.alveria.module.shop.view.ShopListFragmentInjector;
import cn.alveria.module.update.UpdateManager;
import cn.alveria.module.user.MyFootprintViewModel;
import cn.alveria.module.user.MyFootprintViewModelFactory;
import cn.alveria.module.user.ReportActivity;
import cn.alveria.module.user.ReportActivityMembersInjector;
import cn.alveria.module.user.UserDetailViewModel;
import cn.alveria.module.user.UserDetailViewModelFactory;
import cn.alveria.module.user.UserFootprintViewModel;
import cn.alveria.module.user.UserFootprintViewModelFactory;
import cn.alveria.module.user.UserViewModel;
import cn.alveria.module.user.UserViewModelFactory;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.module.user.action.UserFragmentInjector;
import cn.alveria.module.user.action.UserProfileFragment;
import cn.alveria.module.user.view.ActivityFieldInjector;
import cn.alveria.module.user.view.SelfHomePageActivity;
import cn.alveria.module.user.view.SelfHomePageInjector;
import cn.alveria.module.user.view.UserHomePageActivity;
import cn.alveria.module.user.view.UserHomePageInjector;
import cn.alveria.module.web.FileChooser;
import cn.alveria.module.web.pay.AuthCookieManager;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.Notifier;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.lifecycle.AppForegroundMonitor;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.log.Logger;
import cn.alveria.util.log.LoggerProvider;
import cn.alveria.util.log.OldLocationLogger;
import cn.alveria.util.media.MediaCallback;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkMonitor;
import cn.alveria.util.network.NetworkStateListener;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.storage.DirectoryProvider;
import cn.alveria.util.storage.StorageDirectories;
import cn.alveria.util.upload.AvatarLoader;
import cn.alveria.util.upload.UploadManager2;
import cn.alveria.util.upload2.Uploader;
import cn.alveria.util.zxing.CaptureActivity;
import cn.alveria.util.zxing.CaptureActivityInjector;
import cn.alveria.viewmodel.MapViewModelFactory_Factory;
import com.google.gson.Gson;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

// Dagger-generated application component. The provider fields are filled in by
// initProviders, initCore and initFeatures.
/**
 * Root component for the app's Android injection. It keeps one builder provider per injected
 * activity, fragment and receiver. The dispatching injectors below choose among them by the
 * runtime class of the object being injected.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<BootActivityModule.BootActivitySubcomponent.Builder> bootActivitySubcomponentBuilderProvider;
  private Provider<ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder> shopUsersActivitySubcomponentBuilderProvider;
  private Provider<ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder> shopAssistantActivitySubcomponentBuilderProvider;
  private Provider<LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder> lianAssistantActivitySubcomponentBuilderProvider;
  private Provider<CommentMessageModule.CommentMessageSubComponent.Builder> commentMessageActivitySubcomponentBuilderProvider;
  private Provider<ShopUsersCardActivityInjection.Subcomponent.Builder> shopUsersCardActivitySubcomponentBuilderProvider;
  private Provider<CreateSiteActivityModule.CreateSiteActivitySubcomponent.CreateSiteActivitySubcomponentBuilder> createSiteActivitySubcomponentBuilderProvider;
  private Provider<PostDetailActivityInjection.Subcomponent.Builder> postDetailActivitySubcomponentBuilderProvider;
  private Provider<WebActivityInjection.Subcomponent.Builder> webActivitySubcomponentBuilderProvider;
  private Provider<ShopReportActivityInjection.Subcomponent.Builder> shopReportActivitySubcomponentBuilderProvider;
  private Provider<SiteActivityInjection.Subcomponent.Builder> siteActivitySubcomponentBuilderProvider;
  private Provider<GroupChatActivityModule.GroupChatActivitySubcomponent.GroupChatActivitySubcomponentBuilder> groupChatActivitySubcomponentBuilderProvider;
  private Provider<TopicListActivityInjection.Subcomponent.TopicListSubcomponentBuilder> topicListActivitySubcomponentBuilderProvider;
  private Provider<SiteCorrectOtherReasonActivityInjection.Subcomponent.SiteCorrectOtherReasonSubcomponentBuilder> siteCorrectOtherReasonActivitySubcomponentBuilderProvider;
  private Provider<SiteCorrectActivityInjection.Subcomponent.SiteCorrectSubcomponentBuilder> siteCorrectActivitySubcomponentBuilderProvider;
  private Provider<SiteChatSendActivityInjection.Subcomponent.SiteChatSendSubcomponentBuilder> siteChatSendActivitySubcomponentBuilderProvider;
  private Provider<SelectSiteActivityInjection.Subcomponent.SelectSiteSubcomponentBuilder> selectSiteActivitySubcomponentBuilderProvider;
  private Provider<SearchSiteActivityInjection.Subcomponent.SearchSiteSubcomponentBuilder> searchSiteActivitySubcomponentBuilderProvider;
  private Provider<PhotoWallActivityInjection.Subcomponent.PhotoWallSubcomponentBuilder> photoWallActivitySubcomponentBuilderProvider;
  private Provider<MyOrderActivityModule.MyOrderActivitySubcomponent.MyOrderActivitySubcomponentBuilder> myOrderActivitySubcomponentBuilderProvider;
  private Provider<MyCollectionActivityModule.MyCollectionActivitySubcomponent.MyCollectionActivitySubcomponentBuilder> myCollectionActivitySubcomponentBuilderProvider;
  private Provider<MoreTopicActivityModule.MoreTopicActivitySubcomponent.MoreTopicActivitySubcomponentBuilder> moreTopicActivitySubcomponentBuilderProvider;
  private Provider<RecommendTopicDetailActivityInjection.Subcomponent.Builder> recommendTopicDetailActivitySubcomponentBuilderProvider;
  private Provider<ShopSelectActivityInjection.Subcomponent.Builder> shopSelectActivitySubcomponentBuilderProvider;
  private Provider<ShopGuideActivityInjection.Subcomponent.Builder> shopGuideActivitySubcomponentBuilderProvider;
  private Provider<AvatarEditSubcomponent.Injector.Builder> avatarEditActivitySubcomponentBuilderProvider;
  private Provider<ContactsActivityModule.ContactsActivitySubcomponent.ContactsActivitySubcomponentBuilder> contactsActivitySubcomponentBuilderProvider;
  private Provider<FindFriendsActivityModule.FindFriendsActivitySubcomponent.FindFriendsActivitySubcomponentBuilder> findFriendsActivitySubcomponentBuilderProvider;
  private Provider<MyQRCodeActivityModule.MyQRCodeActivitySubcomponent.MyQRCodeActivitySubcomponentBuilder> myQRCodeActivitySubcomponentBuilderProvider;
  private Provider<P2PChatActivityModule.P2PChatActivitySubcomponent.P2PChatActivitySubcomponentBuilder> p2PChatActivitySubcomponentBuilderProvider;
  private Provider<ReportActivityInjection.Subcomponent.Builder> reportActivitySubcomponentBuilderProvider;
  private Provider<SelectChatFriendsActivityInjection.Subcomponent.Builder> selectChatFriendsActivitySubcomponentBuilderProvider;
  private Provider<SelectFriendActivityInjection.Subcomponent.Builder> selectFriendActivitySubcomponentBuilderProvider;
  private Provider<SetNotificationActivityInjection.Subcomponent.Builder> setNotificationActivitySubcomponentBuilderProvider;
  private Provider<SettingsActivityInjection.Subcomponent.Builder> settingsActivitySubcomponentBuilderProvider;
  private Provider<SystemMessagesActivityInjection.Subcomponent.Builder> systemMessagesActivitySubcomponentBuilderProvider;
  private Provider<UserHomePageActivityInjection.Subcomponent.UserHomePageComponentBuilder> userHomePageActivitySubcomponentBuilderProvider;
  private Provider<UserInfoEditActivityInjection.Subcomponent.UserInfoEditComponentBuilder> userInfoEditActivitySubcomponentBuilderProvider;
  private Provider<VisitorListActivityInjection.Subcomponent.VisitorListComponentBuilder> visitorListActivitySubcomponentBuilderProvider;
  private Provider<SelfHomePageActivityInjection.Subcomponent.SelfHomePageComponentBuilder> selfHomePageActivitySubcomponentBuilderProvider;
  private Provider<GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent.GuangHotShopsActivitySubcomponentBuilder> guangHotShopsActivitySubcomponentBuilderProvider;
  private Provider<MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder> mainActivitySubcomponentBuilderProvider;
  private Provider<TopicDetailActivityInjection.Subcomponent.TopicDetailActivityComponentBuilder> topicDetailActivitySubcomponentBuilderProvider;
  private Provider<PraiseUserListActivityInjection.Subcomponent.PraiseUserListActivityComponentBuilder> praiseUserListActivitySubcomponentBuilderProvider;
  private Provider<GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.GuangHotTopicActivitySubcomponentBuilder> guangHotTopicActivitySubcomponentBuilderProvider;
  private Provider<RecommendTopicListActivityInjection.Subcomponent.RecommendTopicListActivityComponentBuilder> recommendTopicListActivitySubcomponentBuilderProvider;
  private Provider<ThirdPartyBindActivityInjection.Subcomponent.ThirdPartyBindComponentBuilder> thirdPartyBindActivitySubcomponentBuilderProvider;
  private Provider<SetPrivacyActivityInjection.Subcomponent.PrivacyComponentBuilder> setPrivacyActivitySubcomponentBuilderProvider;
  private Provider<PhoneBindActivityModule.PhoneBindActivitySubcomponent.PhoneBindActivitySubcomponentBuilder> phoneBindActivitySubcomponentBuilderProvider;
  private Provider<BlackListInjectorBindings.Builder.BuilderImpl> blackListActivitySubcomponentBuilderProvider;
  private Provider<CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.CouponOperatorNumActivitySubcomponentBuilder> couponOperatorNumActivitySubcomponentBuilderProvider;
  private Provider<PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.PhoneChangedActivitySubcomponentBuilder> phoneChangedActivitySubcomponentBuilderProvider;
  private Provider<FeedActivityModule.FeedActivitySubcomponent.FeedActivitySubcomponentBuilder> feedActivitySubcomponentBuilderProvider;
  private Provider<IssuePostActivityModule.IssuePostActivitySubcomponent.IssuePostActivitySubcomponentBuilder> issuePostActivitySubcomponentBuilderProvider;
  private Provider<ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.ImagePreviewActivitySubcomponentBuilder> imagePreviewActivitySubcomponentBuilderProvider;
  private Provider<AlbumActivityInjection.Subcomponent.AlbumComponentBuilder> albumActivitySubcomponentBuilderProvider;
  private Provider<CaptureActivityModule.CaptureActivitySubcomponent.Builder> captureActivitySubcomponentBuilderProvider;
  private Provider<VideoPlayerActivityInjection.Subcomponent.Builder> videoPlayerActivitySubcomponentBuilderProvider;
  private Provider<SiteMapActivityInjection.Subcomponent.Builder> siteMapActivitySubcomponentBuilderProvider;
  private Provider<AuditNoticeActivityInjection.Subcomponent.AuditNoticeComponentBuilder> auditNoticeActivitySubcomponentBuilderProvider;
  private Provider<PhoneChangeBindInjector.PhoneChangeBindSubcomponent.PhoneChangeBindSubcomponentBuilder> phoneChangeBindActivitySubcomponentBuilderProvider;
  private Provider<LoginInjector.LoginSubcomponent.LoginSubcomponentBuilder> loginActivitySubcomponentBuilderProvider;
  private Provider<LianlianInjectorBindings.Builder.BuilderImpl> lianlianFragmentSubcomponentBuilderProvider;
  private Provider<ChatInjectorBindings.Builder.BuilderImpl> siteChatFragmentSubcomponentBuilderProvider;
  private Provider<SiteMapInjectorBindings.Builder.BuilderImpl> siteMapFragmentSubcomponentBuilderProvider;
  private Provider<ShopInjectorBindings.Builder.BuilderImpl> siteResultFragmentSubcomponentBuilderProvider;
  private Provider<ShopViewInjectorBindings.Builder.BuilderImpl> shopListFragmentSubcomponentBuilderProvider;
  private Provider<MineSubcomponent.Injector.Builder> contactsFragmentSubcomponentBuilderProvider;
  private Provider<GuangguangViewInjectorBindings.Builder.BuilderImpl> guangguangFragmentSubcomponentBuilderProvider;
  private Provider<MineViewInjectorBindings.Builder.BuilderImpl> mineFragmentSubcomponentBuilderProvider;
  private Provider<LoginActivitySubcomponent.Injector.Builder> userInfoFragmentSubcomponentBuilderProvider;
  private Provider<MessageViewInjectorBindings.Builder.BuilderImpl> messageFragmentSubcomponentBuilderProvider;
  private Provider<FeedInjectorBindings.Builder.BuilderImpl> friendFeedFragmentSubcomponentBuilderProvider;
  private Provider<FeedItemInjectorBindings.Builder.BuilderImpl> shopFeedFragmentSubcomponentBuilderProvider;
  private Provider<PostHolderInjectorBindings.Builder.BuilderImpl> postFragmentSubcomponentBuilderProvider;
  private Provider<PostListInjectorBindings.Builder.BuilderImpl> hotPostFragmentSubcomponentBuilderProvider;
  private Provider<PostListItemInjectorBindings.Builder.BuilderImpl> latestPostFragmentSubcomponentBuilderProvider;
  private Provider<PostViewInjectorBindings.Builder.BuilderImpl> topicHotPostFragmentSubcomponentBuilderProvider;
  private Provider<TopicLatestPostInjectorBindings.Builder.BuilderImpl> topicLatestPostFragmentSubcomponentBuilderProvider;
  private Provider<PostChildInjectorBindings.Builder.BuilderImpl> footprintFragmentSubcomponentBuilderProvider;
  private Provider<PostAdapterInjectorBindings.Builder.BuilderImpl> groupImageFragmentSubcomponentBuilderProvider;
  private Provider<UserAdapterInjectorBindings.Builder.BuilderImpl> userProfileFragmentSubcomponentBuilderProvider;
  private Provider<ShopAdapterInjectorBindings.Builder.BuilderImpl> shopActionsFragmentSubcomponentBuilderProvider;
  private Provider<JPushReceiverInjectorBindings.Builder.BuilderImpl> jPushOldReceiverSubcomponentBuilderProvider;
  private Provider<JPushMessageReceiverBindings.Builder.BuilderImpl> jPushMessageReceiverSubcomponentBuilderProvider;

  private Provider<Context> contextProvider;
  private Provider<Application> applicationProvider;
  private Provider<AppForegroundMonitor> appForegroundMonitorProvider;
  private Provider<ForegroundState> foregroundStateProvider;
  private Provider<ToastHelper> toastHelperProvider;
  private Provider<NetworkMonitor> networkMonitorProvider;
  private Provider<NetworkStatus> networkStatusProvider;
  private Provider<NetworkStateListener> networkStateListenerProvider;
  private Provider<SessionRepositoryImpl> sessionRepositoryProvider;
  private Provider<AccountRepository> accountRepositoryProvider;
  private Provider<DeviceInfoProvider> deviceInfoProvider;
  private Provider<SignatureInterceptor> signatureInterceptorProvider;
  private Provider<List<Interceptor>> httpInterceptorsProvider;
  private Provider<List<Interceptor>> networkInterceptorsProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  private Provider<Gson> gsonProvider;
  private Provider<Retrofit> retrofitProvider;
  private Provider<UserApi> userApiProvider;
  private Provider<LoginStateCallback> loginStateCallbackProvider;
  private Provider<ApiCallHandler> apiCallHandlerProvider;
  private Provider<AccountApi> accountApiWebProvider;
  private Provider<AccountPrefsSource> accountPrefsSourceProvider;
  private Provider<AccountRepositoryImpl> accountRepositoryImplProvider;
  private Provider<SourceProvider> sourceProvider;
  private Provider<Downloader> downloaderProvider;
  private Provider<Uploader> uploaderProvider;
  private Provider<ScanApi> scanApiProvider;
  private Provider<AppApi> appApiProvider;
  private Provider<cn.alveria.data.base.api.web.AppApi> appApiWebProvider;
  private Provider<AppRepository> appRepositoryProvider;
  private Provider<AppSessionSource> appSessionSourceProvider;
  private Provider<ImageCompressor> imageCompressorProvider;
  private Provider<StorageDirectories> storageDirectoriesProvider;
  private Provider<DirectoryProvider> directoryProvider;
  private Provider<ImageFileManager> imageFileManagerProvider;
  private Provider<LoggerProvider> loggerProviderProvider;
  private Provider<Logger> loggerProvider;
  private Provider<OldLocationLogger> oldLocationLoggerProvider;
  private Provider<PrivacyAgreement> privacyAgreementProvider;
  private Provider<AuthCookieManager> authCookieManagerProvider;
  private Provider<UploadManager2> uploadManagerProvider;
  private Provider<AvatarLoader> avatarLoaderProvider;
  private Provider<MediaCallback> mediaCallbackProvider;
  private Provider<CouponApi> couponApiWebProvider;
  private Provider<CouponRepository> couponRepositoryProvider;
  private Provider<FootprintLocalStore> footprintLocalStoreProvider;
  private Provider<FootprintRemoteStore> footprintRemoteStoreProvider;
  private Provider<FootprintRepository> footprintRepositoryProvider;
  private Provider<UserService> userServiceProvider;
  private Provider<FriendApi> friendApiWebProvider;
  private Provider<RecommendCache> recommendCacheProvider;
  private Provider<DataStore<Topic>> topicStore2Provider;
  private Provider<UserRepository> userSourceRepositoryProvider;
  private Provider<RelationRepository> relationRepositoryProvider;
  private Provider<cn.alveria.data.repository.user.UserRepository> userRepositoryProvider;
  private Provider<FootprintDataStore> footprintDataStoreProvider;
  private Provider<GuangCache> guangCacheProvider;
  private Provider<ShopService> shopServiceProvider;
  private Provider<GuangguangApi> guangguangApiWebProvider;
  private Provider<GuangRemote> guangRemoteProvider;
  private Provider<PostApi> postApiProvider;
  private Provider<cn.alveria.data.base.api.web.PostApi> postApiWebProvider;
  private Provider<DataStore<Post>> postStoreProvider;
  private Provider<PhotosRepository> photosRepositoryProvider;
  private Provider<PostListRepository> postListRepositoryProvider;
  private Provider<PhotoInteractions> photoInteractionsProvider;
  private Provider<ShopApi> shopApiProvider;
  private Provider<AroundmeService> aroundmeServiceProvider;
  private Provider<cn.alveria.data.base.api.web.ShopApi> shopApiWebProvider;
  private Provider<ShopPhotosRepository> shopPhotosRepositoryProvider;
  private Provider<ShopPhotosPagingRepository> shopPhotosPagingRepositoryProvider;
  private Provider<TopicPostsRepository> topicPostsRepositoryProvider;
  private Provider<TopicPostsPageRepository> topicPostsPageRepositoryProvider;
  private Provider<PostRepository> postRepository2Provider;
  private Provider<SiteUgcRepository> siteUgcRepositoryProvider;
  private Provider<cn.alveria.data.repository.post.PostRepository> postRepositoryProvider;
  private Provider<GuangRepositoryImpl> guangRepositoryProvider;
  private Provider<HandlerProxy> handlerProxyProvider;
  private Provider<ChatService> chatServiceProvider;
  private Provider<DatabaseProvider> databaseProviderProvider;
  private Provider<ChatMessageJsonMapper> chatMessageJsonMapperProvider;
  private Provider<ChatMessageStore> chatMessageStoreProvider;
  private Provider<ChatApi> chatApiProvider;
  private Provider<ChatRoomApi> chatRoomApiWebProvider;
  private Provider<GroupMessageConverter> groupMessageConverterProvider;
  private Provider<ChatMessageRepository> chatMessageRepositoryProvider;
  private Provider<ChatLocalStore> chatLocalStoreProvider;
  private Provider<TallyStore> tallyStoreProvider;
  private Provider<SingleChatRepository> singleChatRepositoryProvider;
  private Provider<UploadService> uploadServiceProvider;
  private Provider<MessageRepository> messageRepositoryProvider;
  private Provider<GroupChatPresenter> groupChatPresenterProvider;
  private Provider<GroupMessageHandler> groupMessageHandlerProvider;
  private Provider<ChatRepository> chatRepositoryProvider;
  private Provider<SingleChatRepository> chatRepositoryFactoryKProvider;
  private Provider<SingleChatRepository> chatRepositoryFactoryCProvider;
  private Provider<SingleChatRepository> chatHistoryFactoryProvider;
  private Provider<SingleChatRepository> chatRepositoryFactoryHProvider;
  private Provider<cn.alveria.data.repository.chat.ChatMessageStore> chatMessageStore2Provider;
  private Provider<SingleChatRepository> chatRepositoryFactoryDProvider;
  private Provider<ChatHistoryRepository> chatHistoryRepositoryProvider;
  private Provider<PrivateChatPresenter> privateChatPresenterProvider;
  private Provider<ChatMessageHandler> chatMessageHandlerProvider;
  private Provider<UserLevelRepository> userLevelRepositoryProvider;
  private Provider<CouponUsedRepository> couponUsedRepositoryProvider;
  private Provider<ShopAppStateMessageStore> shopAppStateMessageStoreProvider;
  private Provider<UserFollowRepository> userFollowRepositoryProvider;
  private Provider<ShopCheckinRepository> shopCheckinRepositoryProvider;
  private Provider<DataStore<ShopDetail>> shopDetailStore2Provider;
  private Provider<ShopBasicRepository> shopBasicRepositoryProvider;
  private Provider<ShopActionApi> shopActionApiProvider;
  private Provider<ShopRepository> shopRepositoryProvider;
  private Provider<cn.alveria.data.repository.shop2.ShopRepository> shop2RepositoryProvider;
  private Provider<ShopChatRepository> shopChatRepositoryProvider;
  private Provider<MessageDispatcher> messageDispatcherProvider;
  private Provider<MessageFilter> messageFilterProvider;
  private Provider<JPushClient> jPushClientProvider;
  private Provider<PushClient> pushClientProvider;
  private Provider<PushListener> pushListenerProvider;
  private Provider<PushRegistrar> pushRegistrarProvider;
  private Provider<Notifier> notifierProvider;
  private Provider<PushNotificationHandler> pushNotificationHandlerProvider;
  private Provider<UpdateManager> updateManagerProvider;
  private Provider<Lianlian> lianlianProvider;
  private Provider<LianlianAdLoader> lianlianAdLoaderProvider;
  private Provider<CacheStore> cacheStoreProvider;
  private Provider<SingleChatRepository> chatMessageFactoryProvider;
  private Provider<SingleChatRepository> chatRepositoryFactoryJProvider;
  private Provider<SingleChatRepository> chatRepositoryFactoryIProvider;
  private Provider<ShopUserMapper> shopUserMapperProvider;
  private Provider<SingleChatRepository> chatStatusFactoryProvider;
  private Provider<SingleChatRepository> chatRepositoryFactoryFProvider;
  private Provider<SingleChatRepository> chatRepositoryFactoryAProvider;

  /**
   * Runs the three initializers in a fixed order: initProviders, then initCore, then initFeatures.
   * Later groups build on provider fields assigned by earlier groups. Moving a provider into an
   * earlier group, or swapping the calls, can leave a field still null when another provider is
   * built from it. That fails while the component is being constructed, not at first injection.
   */
  private DaggerAppComponent(ActivityComponentBuilder builder) {
    // The builder is passed to every initializer because the AppContextHolder module it carries is
    // the root for the application-level providers. build() has already rejected a missing module,
    // so no initializer needs its own null check for it.
    initProviders(builder);
    initCore(builder);
    initFeatures(builder);
  }

  /**
   * Each call returns a fresh, empty builder. Builders are not shared, and each build() makes a
   * separate component with its own provider graph.
   */
  public static ActivityComponentBuilder builder() {
    return new ActivityComponentBuilder();
  }

  // Injector factories keyed by the activity class they inject.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMap() {
    // The argument is only the builder's expected size. Each class may appear once as a key, since
    // the map is looked up by exact class. A subclass of a listed activity has no entry unless it
    // is added under its own class. Each entry uses a raw Provider cast because Provider of a
    // concrete subcomponent Builder is not, by Java generics, a Provider of
    // AndroidInjector.Factory for Activity, even though the builder is such a factory. The key and
    // the provider must name the same activity, or the wrong subcomponent receives the instance at
    // runtime.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(61)

        .put(BootActivity.class, (Provider) bootActivitySubcomponentBuilderProvider)

        .put(ShopUsersActivity.class, (Provider) shopUsersActivitySubcomponentBuilderProvider)

        .put(ShopAssistantActivity.class, (Provider) shopAssistantActivitySubcomponentBuilderProvider)

        .put(LianAssistantActivity.class, (Provider) lianAssistantActivitySubcomponentBuilderProvider)

        .put(CommentMessageActivity.class, (Provider) commentMessageActivitySubcomponentBuilderProvider)

        .put(ShopUsersCardActivity.class, (Provider) shopUsersCardActivitySubcomponentBuilderProvider)

        .put(CreateSiteActivity.class, (Provider) createSiteActivitySubcomponentBuilderProvider)

        .put(PostDetailActivity.class, (Provider) postDetailActivitySubcomponentBuilderProvider)

        .put(WebActivity.class, (Provider) webActivitySubcomponentBuilderProvider)

        .put(ShopReportActivity.class, (Provider) shopReportActivitySubcomponentBuilderProvider)

        .put(SiteActivity.class, (Provider) siteActivitySubcomponentBuilderProvider)

        .put(GroupChatActivity.class, (Provider) groupChatActivitySubcomponentBuilderProvider)

        .put(TopicListActivity.class, (Provider) topicListActivitySubcomponentBuilderProvider)

        .put(SiteCorrectOtherReasonActivity.class, (Provider) siteCorrectOtherReasonActivitySubcomponentBuilderProvider)

        .put(SiteCorrectActivity.class, (Provider) siteCorrectActivitySubcomponentBuilderProvider)

        .put(SiteChatSendActivity.class, (Provider) siteChatSendActivitySubcomponentBuilderProvider)

        .put(SelectSiteActivity.class, (Provider) selectSiteActivitySubcomponentBuilderProvider)

        .put(SearchSiteActivity.class, (Provider) searchSiteActivitySubcomponentBuilderProvider)

        .put(PhotoWallActivity.class, (Provider) photoWallActivitySubcomponentBuilderProvider)

        .put(MyOrderActivity.class, (Provider) myOrderActivitySubcomponentBuilderProvider)

        .put(MyCollectionActivity.class, (Provider) myCollectionActivitySubcomponentBuilderProvider)

        .put(MoreTopicActivity.class, (Provider) moreTopicActivitySubcomponentBuilderProvider)

        .put(RecommendTopicDetailActivity.class, (Provider) recommendTopicDetailActivitySubcomponentBuilderProvider)

        .put(ShopSelectActivity.class, (Provider) shopSelectActivitySubcomponentBuilderProvider)

        .put(ShopGuideActivity.class, (Provider) shopGuideActivitySubcomponentBuilderProvider)

        .put(AvatarEditActivity.class, (Provider) avatarEditActivitySubcomponentBuilderProvider)

        .put(ContactsActivity.class, (Provider) contactsActivitySubcomponentBuilderProvider)

        .put(FindFriendsActivity.class, (Provider) findFriendsActivitySubcomponentBuilderProvider)

        .put(MyQRCodeActivity.class, (Provider) myQRCodeActivitySubcomponentBuilderProvider)

        .put(P2PChatActivity.class, (Provider) p2PChatActivitySubcomponentBuilderProvider)

        .put(ReportActivity.class, (Provider) reportActivitySubcomponentBuilderProvider)

        .put(SelectChatFriendsActivity.class, (Provider) selectChatFriendsActivitySubcomponentBuilderProvider)

        .put(SelectFriendActivity.class, (Provider) selectFriendActivitySubcomponentBuilderProvider)

        .put(SetNotificationActivity.class, (Provider) setNotificationActivitySubcomponentBuilderProvider)

        .put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilderProvider)

        .put(SystemMessagesActivity.class, (Provider) systemMessagesActivitySubcomponentBuilderProvider)

        .put(UserHomePageActivity.class, (Provider) userHomePageActivitySubcomponentBuilderProvider)

        .put(UserInfoEditActivity.class, (Provider) userInfoEditActivitySubcomponentBuilderProvider)

        .put(VisitorListActivity.class, (Provider) visitorListActivitySubcomponentBuilderProvider)

        .put(SelfHomePageActivity.class, (Provider) selfHomePageActivitySubcomponentBuilderProvider)

        .put(GuangHotShopsActivity.class, (Provider) guangHotShopsActivitySubcomponentBuilderProvider)

        .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)

        .put(TopicDetailActivity.class, (Provider) topicDetailActivitySubcomponentBuilderProvider)

        .put(PraiseUserListActivity.class, (Provider) praiseUserListActivitySubcomponentBuilderProvider)

        .put(GuangHotTopicActivity.class, (Provider) guangHotTopicActivitySubcomponentBuilderProvider)

        .put(RecommendTopicListActivity.class, (Provider) recommendTopicListActivitySubcomponentBuilderProvider)

        .put(ThirdPartyBindActivity.class, (Provider) thirdPartyBindActivitySubcomponentBuilderProvider)

        .put(SetPrivacyActivity.class, (Provider) setPrivacyActivitySubcomponentBuilderProvider)

        .put(PhoneBindActivity.class, (Provider) phoneBindActivitySubcomponentBuilderProvider)

        .put(BlackListActivity.class, (Provider) blackListActivitySubcomponentBuilderProvider)

        .put(CouponOperatorNumActivity.class, (Provider) couponOperatorNumActivitySubcomponentBuilderProvider)

        .put(PhoneChangedActivity.class, (Provider) phoneChangedActivitySubcomponentBuilderProvider)

        .put(FeedActivity.class, (Provider) feedActivitySubcomponentBuilderProvider)

        .put(IssuePostActivity.class, (Provider) issuePostActivitySubcomponentBuilderProvider)

        .put(ImagePreviewActivity.class, (Provider) imagePreviewActivitySubcomponentBuilderProvider)

        .put(AlbumActivity.class, (Provider) albumActivitySubcomponentBuilderProvider)

        .put(CaptureActivity.class, (Provider) captureActivitySubcomponentBuilderProvider)

        .put(VideoPlayerActivity.class, (Provider) videoPlayerActivitySubcomponentBuilderProvider)

        .put(SiteMapActivity.class, (Provider) siteMapActivitySubcomponentBuilderProvider)

        .put(AuditNoticeActivity.class, (Provider) auditNoticeActivitySubcomponentBuilderProvider)

        .put(PhoneChangeBindActivity.class, (Provider) phoneChangeBindActivitySubcomponentBuilderProvider)

        .put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)

        .build();
  }

  /**
   * A new dispatching injector is built around a freshly built map on every call. No lookup state
   * is shared between calls. An activity whose class has no key in the map cannot be injected
   * through this injector: DispatchingAndroidInjector rejects it with an IllegalArgumentException.
   */
  private DispatchingAndroidInjector<Activity> activityInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
  }

  // Injector factories keyed by the fragment class they inject.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fragmentInjectorMap() {
    // Sized for the 21 entries that follow. Nested and fully qualified fragment classes are keyed
    // exactly like top-level ones. The key is the fragment's class as returned at runtime, so
    // SiteMapActivity.SiteMapFragment needs its own entry apart from its enclosing activity.
    // Several provider fields here have names that differ from the fragment they serve. The key on
    // each line decides which fragment a provider is used for.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(21)

        .put(LianlianFragment.class, (Provider) lianlianFragmentSubcomponentBuilderProvider)

        .put(SiteChatFragment.class, (Provider) siteChatFragmentSubcomponentBuilderProvider)

        .put(SiteMapActivity.SiteMapFragment.class, (Provider) siteMapFragmentSubcomponentBuilderProvider)

        .put(SiteResultFragment.class, (Provider) siteResultFragmentSubcomponentBuilderProvider)

        .put(ShopListFragment.class, (Provider) shopListFragmentSubcomponentBuilderProvider)

        .put(ContactsFragment.class, (Provider) contactsFragmentSubcomponentBuilderProvider)

        .put(GuangguangFragment.class, (Provider) guangguangFragmentSubcomponentBuilderProvider)

        .put(MineFragment.class, (Provider) mineFragmentSubcomponentBuilderProvider)

        .put(UserInfoFragment.class, (Provider) userInfoFragmentSubcomponentBuilderProvider)

        .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)

        .put(FriendFeedFragment.class, (Provider) friendFeedFragmentSubcomponentBuilderProvider)

        .put(ShopFeedFragment.class, (Provider) shopFeedFragmentSubcomponentBuilderProvider)

        .put(PostFragment.class, (Provider) postFragmentSubcomponentBuilderProvider)

        .put(HotPostFragment.class, (Provider) hotPostFragmentSubcomponentBuilderProvider)

        .put(LatestPostFragment.class, (Provider) latestPostFragmentSubcomponentBuilderProvider)

        .put(TopicHotPostFragment.class, (Provider) topicHotPostFragmentSubcomponentBuilderProvider)

        .put(TopicLatestPostFragment.class, (Provider) topicLatestPostFragmentSubcomponentBuilderProvider)

        .put(FootprintFragment.class, (Provider) footprintFragmentSubcomponentBuilderProvider)

        .put(GroupImageFragment.class, (Provider) groupImageFragmentSubcomponentBuilderProvider)

        .put(UserProfileFragment.class, (Provider) userProfileFragmentSubcomponentBuilderProvider)

        .put(ShopActionsFragment.class, (Provider) shopActionsFragmentSubcomponentBuilderProvider)

        .build();
  }

  /**
   * Dispatches only support-library fragments, matching the Fragment type imported above.
   * Framework fragments are a different class hierarchy and would find no entry here.
   */
  private DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(fragmentInjectorMap());
  }

  // No service is injected, so the service injector gets an empty map.
  private DispatchingAndroidInjector<Service> serviceInjector() {
    // Injecting any Service through this injector fails with an IllegalArgumentException, because
    // there is no key to find. Adding an injected service means replacing this empty map with one
    // that lists it.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
      Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>emptyMap());
  }

  /**
   * There is one entry per injected receiver. The cast plays the same generic role as in the
   * activity map.
   */
  private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>> receiverInjectorMap() {
    // The returned map is immutable. Callers must not try to add entries to it.
    return MapBuilder.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>newMapBuilder(2)
        .put(JPushOldReceiver.class, (Provider) jPushOldReceiverSubcomponentBuilderProvider)
        .put(JPushMessageReceiver.class, (Provider) jPushMessageReceiverSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Only the receivers of the map can be injected here. Any other BroadcastReceiver subclass has no entry
   * and is rejected at injection time.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> receiverInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(receiverInjectorMap());
  }

  @SuppressWarnings("unchecked")
  private void initProviders(final ActivityComponentBuilder builder) {
    this.bootActivitySubcomponentBuilderProvider = new Provider<BootActivityModule.BootActivitySubcomponent.Builder>() {
      @Override
      public BootActivityModule.BootActivitySubcomponent.Builder get() {
        return new BootActivitySubcomponentBuilderImpl();
      }
    };
    this.shopUsersActivitySubcomponentBuilderProvider = new Provider<ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder>() {
      @Override
      public ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder get() {
        return new ShopUsersActivitySubcomponentBuilderImpl();
      }
    };
    this.shopAssistantActivitySubcomponentBuilderProvider = new Provider<ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder>() {
      @Override
      public ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder get() {
        return new ShopAssistantActivitySubcomponentBuilderImpl();
      }
    };
    this.lianAssistantActivitySubcomponentBuilderProvider = new Provider<LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder>() {
      @Override
      public LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder get() {
        return new LianAssistantActivitySubcomponentBuilderImpl();
      }
    };
    this.commentMessageActivitySubcomponentBuilderProvider = new Provider<CommentMessageModule.CommentMessageSubComponent.Builder>() {
      @Override
      public CommentMessageModule.CommentMessageSubComponent.Builder get() {
        return new CommentMessageActivitySubcomponentBuilderImpl();
      }
    };
    this.shopUsersCardActivitySubcomponentBuilderProvider = new Provider<ShopUsersCardActivityInjection.Subcomponent.Builder>() {
      @Override
      public ShopUsersCardActivityInjection.Subcomponent.Builder get() {
        return new ShopUsersCardActivitySubcomponentBuilderImpl();
      }
    };
    this.createSiteActivitySubcomponentBuilderProvider = new Provider<CreateSiteActivityModule.CreateSiteActivitySubcomponent.CreateSiteActivitySubcomponentBuilder>() {
      @Override
      public CreateSiteActivityModule.CreateSiteActivitySubcomponent.CreateSiteActivitySubcomponentBuilder get() {
        return new CreateSiteActivitySubcomponentBuilderImpl();
      }
    };
    this.postDetailActivitySubcomponentBuilderProvider = new Provider<PostDetailActivityInjection.Subcomponent.Builder>() {
      @Override
      public PostDetailActivityInjection.Subcomponent.Builder get() {
        return new PostDetailActivitySubcomponentBuilderImpl();
      }
    };
    this.webActivitySubcomponentBuilderProvider = new Provider<WebActivityInjection.Subcomponent.Builder>() {
      @Override
      public WebActivityInjection.Subcomponent.Builder get() {
        return new WebActivitySubcomponentBuilderImpl();
      }
    };
    this.shopReportActivitySubcomponentBuilderProvider = new Provider<ShopReportActivityInjection.Subcomponent.Builder>() {
      @Override
      public ShopReportActivityInjection.Subcomponent.Builder get() {
        return new ShopReportActivitySubcomponentBuilderImpl();
      }
    };
    this.siteActivitySubcomponentBuilderProvider = new Provider<SiteActivityInjection.Subcomponent.Builder>() {
      @Override
      public SiteActivityInjection.Subcomponent.Builder get() {
        return new SiteActivitySubcomponentBuilderImpl();
      }
    };
    this.groupChatActivitySubcomponentBuilderProvider = new Provider<GroupChatActivityModule.GroupChatActivitySubcomponent.GroupChatActivitySubcomponentBuilder>() {
      @Override
      public GroupChatActivityModule.GroupChatActivitySubcomponent.GroupChatActivitySubcomponentBuilder get() {
        return new GroupChatActivitySubcomponentBuilderImpl();
      }
    };
    this.topicListActivitySubcomponentBuilderProvider = new Provider<TopicListActivityInjection.Subcomponent.TopicListSubcomponentBuilder>() {
      @Override
      public TopicListActivityInjection.Subcomponent.TopicListSubcomponentBuilder get() {
        return new TopicListActivitySubcomponentBuilderImpl();
      }
    };
    this.siteCorrectOtherReasonActivitySubcomponentBuilderProvider = new Provider<SiteCorrectOtherReasonActivityInjection.Subcomponent.SiteCorrectOtherReasonSubcomponentBuilder>() {
      @Override
      public SiteCorrectOtherReasonActivityInjection.Subcomponent.SiteCorrectOtherReasonSubcomponentBuilder get() {
        return new SiteCorrectOtherReasonActivitySubcomponentBuilderImpl();
      }
    };
    this.siteCorrectActivitySubcomponentBuilderProvider = new Provider<SiteCorrectActivityInjection.Subcomponent.SiteCorrectSubcomponentBuilder>() {
      @Override
      public SiteCorrectActivityInjection.Subcomponent.SiteCorrectSubcomponentBuilder get() {
        return new SiteCorrectActivitySubcomponentBuilderImpl();
      }
    };
    this.siteChatSendActivitySubcomponentBuilderProvider = new Provider<SiteChatSendActivityInjection.Subcomponent.SiteChatSendSubcomponentBuilder>() {
      @Override
      public SiteChatSendActivityInjection.Subcomponent.SiteChatSendSubcomponentBuilder get() {
        return new SiteChatSendActivitySubcomponentBuilderImpl();
      }
    };
    this.selectSiteActivitySubcomponentBuilderProvider = new Provider<SelectSiteActivityInjection.Subcomponent.SelectSiteSubcomponentBuilder>() {
      @Override
      public SelectSiteActivityInjection.Subcomponent.SelectSiteSubcomponentBuilder get() {
        return new SelectSiteActivitySubcomponentBuilderImpl();
      }
    };
    this.searchSiteActivitySubcomponentBuilderProvider = new Provider<SearchSiteActivityInjection.Subcomponent.SearchSiteSubcomponentBuilder>() {
      @Override
      public SearchSiteActivityInjection.Subcomponent.SearchSiteSubcomponentBuilder get() {
        return new SearchSiteActivitySubcomponentBuilderImpl();
      }
    };
    this.photoWallActivitySubcomponentBuilderProvider = new Provider<PhotoWallActivityInjection.Subcomponent.PhotoWallSubcomponentBuilder>() {
      @Override
      public PhotoWallActivityInjection.Subcomponent.PhotoWallSubcomponentBuilder get() {
        return new PhotoWallActivitySubcomponentBuilderImpl();
      }
    };
    this.myOrderActivitySubcomponentBuilderProvider = new Provider<MyOrderActivityModule.MyOrderActivitySubcomponent.MyOrderActivitySubcomponentBuilder>() {
      @Override
      public MyOrderActivityModule.MyOrderActivitySubcomponent.MyOrderActivitySubcomponentBuilder get() {
        return new MyOrderActivitySubcomponentBuilderImpl();
      }
    };
    this.myCollectionActivitySubcomponentBuilderProvider = new Provider<MyCollectionActivityModule.MyCollectionActivitySubcomponent.MyCollectionActivitySubcomponentBuilder>() {
      @Override
      public MyCollectionActivityModule.MyCollectionActivitySubcomponent.MyCollectionActivitySubcomponentBuilder get() {
        return new MyCollectionActivitySubcomponentBuilderImpl();
      }
    };
    this.moreTopicActivitySubcomponentBuilderProvider = new Provider<MoreTopicActivityModule.MoreTopicActivitySubcomponent.MoreTopicActivitySubcomponentBuilder>() {
      @Override
      public MoreTopicActivityModule.MoreTopicActivitySubcomponent.MoreTopicActivitySubcomponentBuilder get() {
        return new MoreTopicActivitySubcomponentBuilderImpl();
      }
    };
    this.recommendTopicDetailActivitySubcomponentBuilderProvider = new Provider<RecommendTopicDetailActivityInjection.Subcomponent.Builder>() {
      @Override
      public RecommendTopicDetailActivityInjection.Subcomponent.Builder get() {
        return new RecommendTopicDetailActivitySubcomponentBuilderImpl();
      }
    };
    this.shopSelectActivitySubcomponentBuilderProvider = new Provider<ShopSelectActivityInjection.Subcomponent.Builder>() {
      @Override
      public ShopSelectActivityInjection.Subcomponent.Builder get() {
        return new ShopSelectActivitySubcomponentBuilderImpl();
      }
    };
    this.shopGuideActivitySubcomponentBuilderProvider = new Provider<ShopGuideActivityInjection.Subcomponent.Builder>() {
      @Override
      public ShopGuideActivityInjection.Subcomponent.Builder get() {
        return new ShopGuideActivitySubcomponentBuilderImpl();
      }
    };
    this.avatarEditActivitySubcomponentBuilderProvider = new Provider<AvatarEditSubcomponent.Injector.Builder>() {
      @Override
      public AvatarEditSubcomponent.Injector.Builder get() {
        return new AvatarEditActivitySubcomponentBuilderImpl();
      }
    };
    this.contactsActivitySubcomponentBuilderProvider = new Provider<ContactsActivityModule.ContactsActivitySubcomponent.ContactsActivitySubcomponentBuilder>() {
      @Override
      public ContactsActivityModule.ContactsActivitySubcomponent.ContactsActivitySubcomponentBuilder get() {
        return new ContactsActivitySubcomponentBuilderImpl();
      }
    };
    this.findFriendsActivitySubcomponentBuilderProvider = new Provider<FindFriendsActivityModule.FindFriendsActivitySubcomponent.FindFriendsActivitySubcomponentBuilder>() {
      @Override
      public FindFriendsActivityModule.FindFriendsActivitySubcomponent.FindFriendsActivitySubcomponentBuilder get() {
        return new FindFriendsActivitySubcomponentBuilderImpl();
      }
    };
    this.myQRCodeActivitySubcomponentBuilderProvider = new Provider<MyQRCodeActivityModule.MyQRCodeActivitySubcomponent.MyQRCodeActivitySubcomponentBuilder>() {
      @Override
      public MyQRCodeActivityModule.MyQRCodeActivitySubcomponent.MyQRCodeActivitySubcomponentBuilder get() {
        return new MyQRCodeActivitySubcomponentBuilderImpl();
      }
    };
    this.p2PChatActivitySubcomponentBuilderProvider = new Provider<P2PChatActivityModule.P2PChatActivitySubcomponent.P2PChatActivitySubcomponentBuilder>() {
      @Override
      public P2PChatActivityModule.P2PChatActivitySubcomponent.P2PChatActivitySubcomponentBuilder get() {
        return new P2PChatActivitySubcomponentBuilderImpl();
      }
    };
    this.reportActivitySubcomponentBuilderProvider = new Provider<ReportActivityInjection.Subcomponent.Builder>() {
      @Override
      public ReportActivityInjection.Subcomponent.Builder get() {
        return new ReportActivitySubcomponentBuilderImpl();
      }
    };
    this.selectChatFriendsActivitySubcomponentBuilderProvider = new Provider<SelectChatFriendsActivityInjection.Subcomponent.Builder>() {
      @Override
      public SelectChatFriendsActivityInjection.Subcomponent.Builder get() {
        return new SelectChatFriendsActivitySubcomponentBuilderImpl();
      }
    };
    this.selectFriendActivitySubcomponentBuilderProvider = new Provider<SelectFriendActivityInjection.Subcomponent.Builder>() {
      @Override
      public SelectFriendActivityInjection.Subcomponent.Builder get() {
        return new SelectFriendActivitySubcomponentBuilderImpl();
      }
    };
    this.setNotificationActivitySubcomponentBuilderProvider = new Provider<SetNotificationActivityInjection.Subcomponent.Builder>() {
      @Override
      public SetNotificationActivityInjection.Subcomponent.Builder get() {
        return new SetNotificationActivitySubcomponentBuilderImpl();
      }
    };
    this.settingsActivitySubcomponentBuilderProvider = new Provider<SettingsActivityInjection.Subcomponent.Builder>() {
      @Override
      public SettingsActivityInjection.Subcomponent.Builder get() {
        return new SettingsActivitySubcomponentBuilderImpl();
      }
    };
    this.systemMessagesActivitySubcomponentBuilderProvider = new Provider<SystemMessagesActivityInjection.Subcomponent.Builder>() {
      @Override
      public SystemMessagesActivityInjection.Subcomponent.Builder get() {
        return new SystemMessagesActivitySubcomponentBuilderImpl();
      }
    };
    this.userHomePageActivitySubcomponentBuilderProvider = new Provider<UserHomePageActivityInjection.Subcomponent.UserHomePageComponentBuilder>() {
      @Override
      public UserHomePageActivityInjection.Subcomponent.UserHomePageComponentBuilder get() {
        return new UserHomePageActivitySubcomponentBuilderImpl();
      }
    };
    this.userInfoEditActivitySubcomponentBuilderProvider = new Provider<UserInfoEditActivityInjection.Subcomponent.UserInfoEditComponentBuilder>() {
      @Override
      public UserInfoEditActivityInjection.Subcomponent.UserInfoEditComponentBuilder get() {
        return new UserInfoEditActivitySubcomponentBuilderImpl();
      }
    };
    this.visitorListActivitySubcomponentBuilderProvider = new Provider<VisitorListActivityInjection.Subcomponent.VisitorListComponentBuilder>() {
      @Override
      public VisitorListActivityInjection.Subcomponent.VisitorListComponentBuilder get() {
        return new VisitorListActivitySubcomponentBuilderImpl();
      }
    };
    this.selfHomePageActivitySubcomponentBuilderProvider = new Provider<SelfHomePageActivityInjection.Subcomponent.SelfHomePageComponentBuilder>() {
      @Override
      public SelfHomePageActivityInjection.Subcomponent.SelfHomePageComponentBuilder get() {
        return new SelfHomePageActivitySubcomponentBuilderImpl();
      }
    };
    this.guangHotShopsActivitySubcomponentBuilderProvider = new Provider<GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent.GuangHotShopsActivitySubcomponentBuilder>() {
      @Override
      public GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent.GuangHotShopsActivitySubcomponentBuilder get() {
        return new GuangHotShopsActivitySubcomponentBuilderImpl();
      }
    };
    this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder>() {
      @Override
      public MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder get() {
        return new MainActivitySubcomponentBuilderImpl();
      }
    };
    this.topicDetailActivitySubcomponentBuilderProvider = new Provider<TopicDetailActivityInjection.Subcomponent.TopicDetailActivityComponentBuilder>() {
      @Override
      public TopicDetailActivityInjection.Subcomponent.TopicDetailActivityComponentBuilder get() {
        return new TopicDetailActivitySubcomponentBuilderImpl();
      }
    };
    this.praiseUserListActivitySubcomponentBuilderProvider = new Provider<PraiseUserListActivityInjection.Subcomponent.PraiseUserListActivityComponentBuilder>() {
      @Override
      public PraiseUserListActivityInjection.Subcomponent.PraiseUserListActivityComponentBuilder get() {
        return new PraiseUserListActivitySubcomponentBuilderImpl();
      }
    };
    this.guangHotTopicActivitySubcomponentBuilderProvider = new Provider<GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.GuangHotTopicActivitySubcomponentBuilder>() {
      @Override
      public GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.GuangHotTopicActivitySubcomponentBuilder get() {
        return new GuangHotTopicActivitySubcomponentBuilderImpl();
      }
    };
    this.recommendTopicListActivitySubcomponentBuilderProvider = new Provider<RecommendTopicListActivityInjection.Subcomponent.RecommendTopicListActivityComponentBuilder>() {
      @Override
      public RecommendTopicListActivityInjection.Subcomponent.RecommendTopicListActivityComponentBuilder get() {
        return new RecommendTopicListActivitySubcomponentBuilderImpl();
      }
    };
    this.thirdPartyBindActivitySubcomponentBuilderProvider = new Provider<ThirdPartyBindActivityInjection.Subcomponent.ThirdPartyBindComponentBuilder>() {
      @Override
      public ThirdPartyBindActivityInjection.Subcomponent.ThirdPartyBindComponentBuilder get() {
        return new ThirdPartyBindActivitySubcomponentBuilderImpl();
      }
    };
    this.setPrivacyActivitySubcomponentBuilderProvider = new Provider<SetPrivacyActivityInjection.Subcomponent.PrivacyComponentBuilder>() {
      @Override
      public SetPrivacyActivityInjection.Subcomponent.PrivacyComponentBuilder get() {
        return new SetPrivacyActivitySubcomponentBuilderImpl();
      }
    };
    this.phoneBindActivitySubcomponentBuilderProvider = new Provider<PhoneBindActivityModule.PhoneBindActivitySubcomponent.PhoneBindActivitySubcomponentBuilder>() {
      @Override
      public PhoneBindActivityModule.PhoneBindActivitySubcomponent.PhoneBindActivitySubcomponentBuilder get() {
        return new PhoneBindActivitySubcomponentBuilderImpl();
      }
    };
    this.blackListActivitySubcomponentBuilderProvider = new Provider<BlackListInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public BlackListInjectorBindings.Builder.BuilderImpl get() {
        return new BlackListActivitySubcomponentBuilderImpl();
      }
    };
    this.couponOperatorNumActivitySubcomponentBuilderProvider = new Provider<CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.CouponOperatorNumActivitySubcomponentBuilder>() {
      @Override
      public CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.CouponOperatorNumActivitySubcomponentBuilder get() {
        return new CouponOperatorNumActivitySubcomponentBuilderImpl();
      }
    };
    this.phoneChangedActivitySubcomponentBuilderProvider = new Provider<PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.PhoneChangedActivitySubcomponentBuilder>() {
      @Override
      public PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.PhoneChangedActivitySubcomponentBuilder get() {
        return new PhoneChangedActivitySubcomponentBuilderImpl();
      }
    };
    this.feedActivitySubcomponentBuilderProvider = new Provider<FeedActivityModule.FeedActivitySubcomponent.FeedActivitySubcomponentBuilder>() {
      @Override
      public FeedActivityModule.FeedActivitySubcomponent.FeedActivitySubcomponentBuilder get() {
        return new FeedActivitySubcomponentBuilderImpl();
      }
    };
    this.issuePostActivitySubcomponentBuilderProvider = new Provider<IssuePostActivityModule.IssuePostActivitySubcomponent.IssuePostActivitySubcomponentBuilder>() {
      @Override
      public IssuePostActivityModule.IssuePostActivitySubcomponent.IssuePostActivitySubcomponentBuilder get() {
        return new IssuePostActivitySubcomponentBuilderImpl();
      }
    };
    this.imagePreviewActivitySubcomponentBuilderProvider = new Provider<ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.ImagePreviewActivitySubcomponentBuilder>() {
      @Override
      public ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.ImagePreviewActivitySubcomponentBuilder get() {
        return new ImagePreviewActivitySubcomponentBuilderImpl();
      }
    };
    this.albumActivitySubcomponentBuilderProvider = new Provider<AlbumActivityInjection.Subcomponent.AlbumComponentBuilder>() {
      @Override
      public AlbumActivityInjection.Subcomponent.AlbumComponentBuilder get() {
        return new AlbumActivitySubcomponentBuilderImpl();
      }
    };
    this.captureActivitySubcomponentBuilderProvider = new Provider<CaptureActivityModule.CaptureActivitySubcomponent.Builder>() {
      @Override
      public CaptureActivityModule.CaptureActivitySubcomponent.Builder get() {
        return new CaptureActivitySubcomponentBuilderImpl();
      }
    };
    this.videoPlayerActivitySubcomponentBuilderProvider = new Provider<VideoPlayerActivityInjection.Subcomponent.Builder>() {
      @Override
      public VideoPlayerActivityInjection.Subcomponent.Builder get() {
        return new VideoPlayerActivitySubcomponentBuilderImpl();
      }
    };
    this.siteMapActivitySubcomponentBuilderProvider = new Provider<SiteMapActivityInjection.Subcomponent.Builder>() {
      @Override
      public SiteMapActivityInjection.Subcomponent.Builder get() {
        return new SiteMapActivitySubcomponentBuilderImpl();
      }
    };
    this.auditNoticeActivitySubcomponentBuilderProvider = new Provider<AuditNoticeActivityInjection.Subcomponent.AuditNoticeComponentBuilder>() {
      @Override
      public AuditNoticeActivityInjection.Subcomponent.AuditNoticeComponentBuilder get() {
        return new AuditNoticeActivitySubcomponentBuilderImpl();
      }
    };
    this.phoneChangeBindActivitySubcomponentBuilderProvider = new Provider<PhoneChangeBindInjector.PhoneChangeBindSubcomponent.PhoneChangeBindSubcomponentBuilder>() {
      @Override
      public PhoneChangeBindInjector.PhoneChangeBindSubcomponent.PhoneChangeBindSubcomponentBuilder get() {
        return new PhoneChangeBindActivitySubcomponentBuilderImpl();
      }
    };
    this.loginActivitySubcomponentBuilderProvider = new Provider<LoginInjector.LoginSubcomponent.LoginSubcomponentBuilder>() {
      @Override
      public LoginInjector.LoginSubcomponent.LoginSubcomponentBuilder get() {
        return new LoginActivitySubcomponentBuilderImpl();
      }
    };
    this.lianlianFragmentSubcomponentBuilderProvider = new Provider<LianlianInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public LianlianInjectorBindings.Builder.BuilderImpl get() {
        return new LianlianFragmentSubcomponentBuilderImpl();
      }
    };
    this.siteChatFragmentSubcomponentBuilderProvider = new Provider<ChatInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public ChatInjectorBindings.Builder.BuilderImpl get() {
        return new SiteChatFragmentSubcomponentBuilderImpl();
      }
    };
    this.siteMapFragmentSubcomponentBuilderProvider = new Provider<SiteMapInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public SiteMapInjectorBindings.Builder.BuilderImpl get() {
        return new SiteMapFragmentSubcomponentBuilderImpl();
      }
    };
    this.siteResultFragmentSubcomponentBuilderProvider = new Provider<ShopInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public ShopInjectorBindings.Builder.BuilderImpl get() {
        return new SiteResultFragmentSubcomponentBuilderImpl();
      }
    };
    this.shopListFragmentSubcomponentBuilderProvider = new Provider<ShopViewInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public ShopViewInjectorBindings.Builder.BuilderImpl get() {
        return new ShopListFragmentSubcomponentBuilderImpl();
      }
    };
    this.contactsFragmentSubcomponentBuilderProvider = new Provider<MineSubcomponent.Injector.Builder>() {
      @Override
      public MineSubcomponent.Injector.Builder get() {
        return new ContactsFragmentSubcomponentBuilderImpl();
      }
    };
    this.guangguangFragmentSubcomponentBuilderProvider = new Provider<GuangguangViewInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public GuangguangViewInjectorBindings.Builder.BuilderImpl get() {
        return new GuangguangFragmentSubcomponentBuilderImpl();
      }
    };
    this.mineFragmentSubcomponentBuilderProvider = new Provider<MineViewInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public MineViewInjectorBindings.Builder.BuilderImpl get() {
        return new MineFragmentSubcomponentBuilderImpl();
      }
    };
    this.userInfoFragmentSubcomponentBuilderProvider = new Provider<LoginActivitySubcomponent.Injector.Builder>() {
      @Override
      public LoginActivitySubcomponent.Injector.Builder get() {
        return new UserInfoFragmentSubcomponentBuilderImpl();
      }
    };
    this.messageFragmentSubcomponentBuilderProvider = new Provider<MessageViewInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public MessageViewInjectorBindings.Builder.BuilderImpl get() {
        return new MessageFragmentSubcomponentBuilderImpl();
      }
    };
    this.friendFeedFragmentSubcomponentBuilderProvider = new Provider<FeedInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public FeedInjectorBindings.Builder.BuilderImpl get() {
        return new FriendFeedFragmentSubcomponentBuilderImpl();
      }
    };
    this.shopFeedFragmentSubcomponentBuilderProvider = new Provider<FeedItemInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public FeedItemInjectorBindings.Builder.BuilderImpl get() {
        return new ShopFeedFragmentSubcomponentBuilderImpl();
      }
    };
    this.postFragmentSubcomponentBuilderProvider = new Provider<PostHolderInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public PostHolderInjectorBindings.Builder.BuilderImpl get() {
        return new PostFragmentSubcomponentBuilderImpl();
      }
    };
    this.hotPostFragmentSubcomponentBuilderProvider = new Provider<PostListInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public PostListInjectorBindings.Builder.BuilderImpl get() {
        return new HotPostFragmentSubcomponentBuilderImpl();
      }
    };
    this.latestPostFragmentSubcomponentBuilderProvider = new Provider<PostListItemInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public PostListItemInjectorBindings.Builder.BuilderImpl get() {
        return new LatestPostFragmentSubcomponentBuilderImpl();
      }
    };
    this.topicHotPostFragmentSubcomponentBuilderProvider = new Provider<PostViewInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public PostViewInjectorBindings.Builder.BuilderImpl get() {
        return new TopicHotPostFragmentSubcomponentBuilderImpl();
      }
    };
    this.topicLatestPostFragmentSubcomponentBuilderProvider = new Provider<TopicLatestPostInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public TopicLatestPostInjectorBindings.Builder.BuilderImpl get() {
        return new TopicLatestPostFragmentSubcomponentBuilderImpl();
      }
    };
    this.footprintFragmentSubcomponentBuilderProvider = new Provider<PostChildInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public PostChildInjectorBindings.Builder.BuilderImpl get() {
        return new FootprintFragmentSubcomponentBuilderImpl();
      }
    };
    this.groupImageFragmentSubcomponentBuilderProvider = new Provider<PostAdapterInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public PostAdapterInjectorBindings.Builder.BuilderImpl get() {
        return new GroupImageFragmentSubcomponentBuilderImpl();
      }
    };
    this.userProfileFragmentSubcomponentBuilderProvider = new Provider<UserAdapterInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public UserAdapterInjectorBindings.Builder.BuilderImpl get() {
        return new UserProfileFragmentSubcomponentBuilderImpl();
      }
    };
    this.shopActionsFragmentSubcomponentBuilderProvider = new Provider<ShopAdapterInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public ShopAdapterInjectorBindings.Builder.BuilderImpl get() {
        return new ShopActionsFragmentSubcomponentBuilderImpl();
      }
    };
    this.jPushOldReceiverSubcomponentBuilderProvider = new Provider<JPushReceiverInjectorBindings.Builder.BuilderImpl>() {
      @Override
      public JPushReceiverInjectorBindings.Builder.BuilderImpl get() {
        return new JPushOldReceiverSubcomponentBuilderImpl();
      }
    };
    this.jPushMessageReceiverSubcomponentBuilderProvider = new Provider<JPushMessageReceiverBindings.Builder.BuilderImpl>() {
      @Override
      public JPushMessageReceiverBindings.Builder.BuilderImpl get() {
        return new JPushMessageReceiverSubcomponentBuilderImpl();
      }
    };
  }

  @SuppressWarnings("unchecked")
  private void initCore(final ActivityComponentBuilder builder) {
    this.contextProvider = DoubleCheck.provider((Provider) ContextFactory.create(builder.appModule));
    this.applicationProvider = DoubleCheck.provider((Provider) ApplicationFactory.create(builder.appModule));
    this.appForegroundMonitorProvider = DoubleCheck.provider((Provider) AppContextFactory.create(applicationProvider));
    this.foregroundStateProvider = DoubleCheck.provider((Provider) DeviceInfoFactory.create(appForegroundMonitorProvider));
    this.toastHelperProvider = DoubleCheck.provider((Provider) ContextLoaderFactory.create(contextProvider, foregroundStateProvider));
    this.networkMonitorProvider = DoubleCheck.provider((Provider) ContextStoreFactory.create(contextProvider));
    this.networkStatusProvider = DoubleCheck.provider((Provider) StoreFactory.create(networkMonitorProvider));
    this.networkStateListenerProvider = DoubleCheck.provider((Provider) ConfigFactory.create(networkMonitorProvider));
    this.sessionRepositoryProvider = DoubleCheck.provider((Provider) ContextStoreFactory2.create(contextProvider));
    this.accountRepositoryProvider = DoubleCheck.provider((Provider) AccountRepositoryFactory.create((Provider) sessionRepositoryProvider));
    this.deviceInfoProvider = DoubleCheck.provider((Provider) DeviceInfoProviderFactory.create(contextProvider, accountRepositoryProvider));
    this.signatureInterceptorProvider = DoubleCheck.provider((Provider) SignatureInterceptorFactory.create(deviceInfoProvider));
    this.httpInterceptorsProvider = DoubleCheck.provider((Provider) InterceptorListFactory.create(signatureInterceptorProvider));
    this.networkInterceptorsProvider = DoubleCheck.provider((Provider) EmptyInterceptorListFactory.create());
    this.okHttpClientProvider = DoubleCheck.provider((Provider) HttpClientFactory.create(contextProvider, httpInterceptorsProvider, networkInterceptorsProvider));
    this.gsonProvider = DoubleCheck.provider((Provider) GsonFactory.getInstance());
    this.retrofitProvider = DoubleCheck.provider((Provider) RetrofitFactory2.create(okHttpClientProvider, gsonProvider));
  }

  @SuppressWarnings("unchecked")
  private void initFeatures(final ActivityComponentBuilder builder) {
    this.userApiProvider = DoubleCheck.provider((Provider) ApiServiceFactory.create(retrofitProvider));
    this.loginStateCallbackProvider = DoubleCheck.provider((Provider) LoginStateCallbackFactory.create((Provider) sessionRepositoryProvider));
    this.apiCallHandlerProvider = DoubleCheck.provider((Provider) ApiCallHandlerFactory.create(loginStateCallbackProvider));
    this.accountApiWebProvider = DoubleCheck.provider((Provider) UserRemoteApiFactory.create(userApiProvider, apiCallHandlerProvider));
    this.accountPrefsSourceProvider = DoubleCheck.provider((Provider) LocalDatabaseFactory.create(contextProvider));
    this.accountRepositoryImplProvider = DoubleCheck.provider((Provider) CacheRepositoryFactory.create(sessionRepositoryProvider, accountApiWebProvider, accountPrefsSourceProvider, foregroundStateProvider));
    this.sourceProvider = DoubleCheck.provider((Provider) LocalStoreFactory2.create(accountRepositoryImplProvider));
    this.downloaderProvider = DoubleCheck.provider((Provider) StorageModuleFactory.getInstance());
    this.uploaderProvider = DoubleCheck.provider((Provider) RequestExecutorFactory.getInstance());
    this.scanApiProvider = DoubleCheck.provider((Provider) ChatApiAltFactory.create(retrofitProvider));
    this.appApiProvider = DoubleCheck.provider((Provider) AppApiFactory.create(retrofitProvider));
    this.appApiWebProvider = DoubleCheck.provider((Provider) AppRemoteApiFactory.create(scanApiProvider, appApiProvider, apiCallHandlerProvider));
    this.appRepositoryProvider = DoubleCheck.provider((Provider) AppRepositoryFactory2.create(appApiWebProvider, downloaderProvider));
    this.appSessionSourceProvider = DoubleCheck.provider((Provider) AppRepositoryFactory.create(appRepositoryProvider));
    this.imageCompressorProvider = DoubleCheck.provider((Provider) CacheStoreFactory.create(contextProvider));
    this.storageDirectoriesProvider = DoubleCheck.provider((Provider) DatabaseHolderFactory.create(contextProvider));
    this.directoryProvider = DoubleCheck.provider((Provider) PreferenceStoreFactory.create(storageDirectoriesProvider));
    this.imageFileManagerProvider = DoubleCheck.provider((Provider) SettingsFactory.create(directoryProvider));
    this.loggerProviderProvider = DoubleCheck.provider((Provider) LogFactory.create());
    this.loggerProvider = DoubleCheck.provider((Provider) LoggerFactory.create(loggerProviderProvider));
    this.oldLocationLoggerProvider = DoubleCheck.provider((Provider) LocationLoggerFactory.create(contextProvider, appRepositoryProvider, sourceProvider, networkStatusProvider));
    this.privacyAgreementProvider = DoubleCheck.provider((Provider) PrivacyManagerFactory.create(contextProvider));
    this.authCookieManagerProvider = DoubleCheck.provider((Provider) WebBridgeFactory.create(contextProvider, accountRepositoryProvider));
    this.uploadManagerProvider = DoubleCheck.provider((Provider) TaskQueueFactory.create(accountRepositoryImplProvider, uploaderProvider));
    this.avatarLoaderProvider = DoubleCheck.provider((Provider) TaskRunnerFactory.create(uploadManagerProvider, accountRepositoryImplProvider, imageFileManagerProvider));
    this.mediaCallbackProvider = DoubleCheck.provider((Provider) ServiceFactory.create(contextProvider, accountRepositoryImplProvider, foregroundStateProvider));
    this.couponApiWebProvider = DoubleCheck.provider((Provider) CouponRemoteImplFactory.create(scanApiProvider, userApiProvider, apiCallHandlerProvider));
    this.couponRepositoryProvider = DoubleCheck.provider((Provider) RepositoryFactoryB.create(couponApiWebProvider));
    this.footprintLocalStoreProvider = DoubleCheck.provider((Provider) LocalStoreFactory3.create(contextProvider));
    this.footprintRemoteStoreProvider = DoubleCheck.provider((Provider) FootprintRemoteStoreFactory.create(accountApiWebProvider));
    this.footprintRepositoryProvider = DoubleCheck.provider((Provider) DataRepositoryFactoryG.create(accountRepositoryProvider, footprintLocalStoreProvider, footprintRemoteStoreProvider));
    this.userServiceProvider = DoubleCheck.provider((Provider) ApiClientFactory.create(retrofitProvider));
    this.friendApiWebProvider = DoubleCheck.provider((Provider) UserRemoteDataSourceFactory.create(userServiceProvider, apiCallHandlerProvider));
    this.recommendCacheProvider = DoubleCheck.provider((Provider) LocalStoreFactory4.create(contextProvider));
    this.topicStore2Provider = DoubleCheck.provider((Provider) LocalDataSourceFactory2.create());
    this.userSourceRepositoryProvider = DoubleCheck.provider((Provider) UserRepositoryFactory.create(topicStore2Provider, friendApiWebProvider));
    this.relationRepositoryProvider = DoubleCheck.provider((Provider) RelationRepositoryFactory.create(topicStore2Provider, friendApiWebProvider));
    this.userRepositoryProvider = DoubleCheck.provider((Provider) cn.alveria.data.repository.user.UserRepositoryFactory.create(friendApiWebProvider, recommendCacheProvider, topicStore2Provider, userSourceRepositoryProvider, relationRepositoryProvider));
    this.footprintDataStoreProvider = DoubleCheck.provider((Provider) ContextRepositoryFactory.create(contextProvider, userRepositoryProvider));
    this.guangCacheProvider = DoubleCheck.provider((Provider) GuangCacheFactory.newFactory(contextProvider));
    this.shopServiceProvider = DoubleCheck.provider((Provider) ApiServiceFactory4.create(retrofitProvider));
    this.guangguangApiWebProvider = DoubleCheck.provider((Provider) GuangRemoteImplFactory.create(shopServiceProvider, apiCallHandlerProvider));
    this.guangRemoteProvider = DoubleCheck.provider((Provider) GuangRemoteFactory.newFactory(sourceProvider, guangguangApiWebProvider));
    this.postApiProvider = DoubleCheck.provider((Provider) ChatApiFactory.create(retrofitProvider));
    this.postApiWebProvider = DoubleCheck.provider((Provider) TopicPostRemoteImplFactory.create(postApiProvider, apiCallHandlerProvider));
    this.postStoreProvider = DoubleCheck.provider((Provider) ChatMessageCacheFactory.getInstance());
    this.photosRepositoryProvider = DoubleCheck.provider((Provider) PhotosRepositoryImplFactory.create(postStoreProvider, postApiWebProvider, sourceProvider));
    this.postListRepositoryProvider = DoubleCheck.provider((Provider) PostListRepositoryImplFactory.create(postStoreProvider, postApiWebProvider, sourceProvider));
    this.photoInteractionsProvider = DoubleCheck.provider((Provider) PhotoInteractionsImplFactory.create(postStoreProvider, postApiWebProvider, sourceProvider));
    this.shopApiProvider = DoubleCheck.provider((Provider) ApiServiceFactory3.create(retrofitProvider));
    this.aroundmeServiceProvider = DoubleCheck.provider((Provider) AroundmeServiceFactory.create(shopApiProvider));
    this.shopApiWebProvider = DoubleCheck.provider((Provider) ShopRemoteDataSourceFactory.create(aroundmeServiceProvider, shopServiceProvider, apiCallHandlerProvider));
    this.shopPhotosRepositoryProvider = DoubleCheck.provider((Provider) ShopPhotosRepositoryImplFactory.create(postStoreProvider, shopApiWebProvider, sourceProvider));
    this.shopPhotosPagingRepositoryProvider = DoubleCheck.provider((Provider) ShopPhotosPagingRepositoryImplFactory.create(postStoreProvider, shopApiWebProvider, sourceProvider));
    this.topicPostsRepositoryProvider = DoubleCheck.provider((Provider) TopicPostsRepositoryImplFactory.create(postStoreProvider, postApiWebProvider, sourceProvider));
    this.topicPostsPageRepositoryProvider = DoubleCheck.provider((Provider) PhotoSourceFactory.create(postStoreProvider, postApiWebProvider, sourceProvider));
    this.postRepository2Provider = DoubleCheck.provider((Provider) PostRepositoryImplFactory.create(postStoreProvider, postApiWebProvider, sourceProvider));
    this.siteUgcRepositoryProvider = DoubleCheck.provider((Provider) SiteUgcRepositoryImplFactory.create(postStoreProvider, postApiWebProvider, sourceProvider));
    this.postRepositoryProvider = DoubleCheck.provider((Provider) PostRepositoryFactory.newFactory(postApiWebProvider, photosRepositoryProvider, postListRepositoryProvider, photoInteractionsProvider, shopPhotosRepositoryProvider, shopPhotosPagingRepositoryProvider, topicPostsRepositoryProvider, topicPostsPageRepositoryProvider, postRepository2Provider, siteUgcRepositoryProvider));
    this.guangRepositoryProvider = DoubleCheck.provider((Provider) ContentRepositoryFactoryE.create(guangCacheProvider, guangRemoteProvider, guangguangApiWebProvider, postRepositoryProvider));
    this.handlerProxyProvider = DoubleCheck.provider((Provider) HandlerProxyFactory.getInstance());
    this.chatServiceProvider = DoubleCheck.provider((Provider) DataProviderFactory.create(contextProvider, loginStateCallbackProvider, accountRepositoryProvider, foregroundStateProvider, networkStatusProvider, loggerProviderProvider));
    this.databaseProviderProvider = DoubleCheck.provider((Provider) DatabaseProviderFactory.create(contextProvider, accountRepositoryProvider));
    this.chatMessageJsonMapperProvider = DoubleCheck.provider((Provider) ChatUtilFactory.getInstance());
    this.chatMessageStoreProvider = DoubleCheck.provider((Provider) ChatRepoFactory.create(databaseProviderProvider, chatMessageJsonMapperProvider));
    this.chatApiProvider = DoubleCheck.provider((Provider) ChatApiServiceFactory.create(retrofitProvider));
    this.chatRoomApiWebProvider = DoubleCheck.provider((Provider) PostRemoteImplFactory.create(chatApiProvider, apiCallHandlerProvider));
    this.groupMessageConverterProvider = DoubleCheck.provider((Provider) XmppClientFactory.create(accountRepositoryProvider));
    this.chatMessageRepositoryProvider = DoubleCheck.provider((Provider) XmppChatFactory.create(accountRepositoryProvider, chatMessageStoreProvider, chatRoomApiWebProvider, groupMessageConverterProvider, loggerProviderProvider));
    this.chatLocalStoreProvider = DoubleCheck.provider((Provider) ChatLocalStoreFactory.create(databaseProviderProvider, chatMessageJsonMapperProvider));
    this.tallyStoreProvider = DoubleCheck.provider((Provider) TallyStoreFactory.create(databaseProviderProvider));
    this.singleChatRepositoryProvider = DoubleCheck.provider((Provider) ChatHistoryFactory.create(accountRepositoryProvider, chatLocalStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.uploadServiceProvider = DoubleCheck.provider((Provider) UploadServiceFactory.create(chatRoomApiWebProvider, sourceProvider, uploaderProvider, imageCompressorProvider, networkStatusProvider, directoryProvider));
    this.messageRepositoryProvider = DoubleCheck.provider((Provider) ChatSessionFactory.create(accountRepositoryProvider, chatMessageStoreProvider));
    this.groupChatPresenterProvider = DoubleCheck.provider((Provider) GroupChatPresenterImplFactory.create(chatServiceProvider, uploadServiceProvider, chatMessageRepositoryProvider, messageRepositoryProvider, chatRoomApiWebProvider, sourceProvider, accountRepositoryProvider));
    this.groupMessageHandlerProvider = DoubleCheck.provider((Provider) ChatPresenterFactory2.create(chatMessageRepositoryProvider, singleChatRepositoryProvider, groupChatPresenterProvider));
    this.chatRepositoryProvider = DoubleCheck.provider((Provider) ChatRepositoryFactory2.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatRepositoryFactoryKProvider = DoubleCheck.provider((Provider) ChatRepositoryFactoryK.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatRepositoryFactoryCProvider = DoubleCheck.provider((Provider) ChatRepositoryFactoryC.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatHistoryFactoryProvider = DoubleCheck.provider((Provider) ChatHistoryFactory.create(accountRepositoryProvider, chatLocalStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatRepositoryFactoryHProvider = DoubleCheck.provider((Provider) ChatRepositoryFactoryH.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatMessageStore2Provider = DoubleCheck.provider((Provider) ChatModelFactory.create(accountRepositoryProvider, chatLocalStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatRepositoryFactoryDProvider = DoubleCheck.provider((Provider) ChatRepositoryFactoryD.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatStatusFactoryProvider = DoubleCheck.provider((Provider) ChatStatusFactory.create(accountRepositoryProvider, chatLocalStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatHistoryRepositoryProvider = DoubleCheck.provider((Provider) ChatRepositoryFactory.create(accountRepositoryProvider, chatLocalStoreProvider, chatRepositoryFactoryKProvider, chatRepositoryFactoryCProvider, chatHistoryFactoryProvider, chatStatusFactoryProvider, userRepositoryProvider, chatMessageStore2Provider, chatMessageJsonMapperProvider, chatRepositoryFactoryDProvider, topicStore2Provider, loggerProviderProvider));
    this.privateChatPresenterProvider = DoubleCheck.provider((Provider) PrivateChatPresenterImplFactory.create(chatServiceProvider, uploadServiceProvider, chatMessageStore2Provider, chatHistoryRepositoryProvider, chatRoomApiWebProvider, sourceProvider, accountRepositoryProvider));
    this.chatMessageHandlerProvider = DoubleCheck.provider((Provider) ChatRoomPresenterFactory.create((Provider) chatMessageStore2Provider, chatHistoryRepositoryProvider, privateChatPresenterProvider, singleChatRepositoryProvider, singleChatRepositoryProvider, chatRepositoryFactoryDProvider));
    this.userLevelRepositoryProvider = DoubleCheck.provider((Provider) UserLevelRepositoryFactory.create());
    this.couponUsedRepositoryProvider = DoubleCheck.provider((Provider) ChatGatewayFactory.create());
    this.shopAppStateMessageStoreProvider = DoubleCheck.provider((Provider) ChatRepositoryFactory4.create(databaseProviderProvider, chatMessageJsonMapperProvider));
    this.userFollowRepositoryProvider = DoubleCheck.provider((Provider) UserFollowRepositoryFactory.newFactory(topicStore2Provider, friendApiWebProvider));
    this.shopCheckinRepositoryProvider = DoubleCheck.provider((Provider) ShopCheckinRepositoryFactory.newFactory(topicStore2Provider, shopApiWebProvider, sourceProvider));
    this.shopDetailStore2Provider = DoubleCheck.provider((Provider) DataSourceFactory.create());
    this.shopBasicRepositoryProvider = DoubleCheck.provider((Provider) ShopBasicRepositoryFactory.newFactory(shopDetailStore2Provider, shopApiWebProvider));
    this.shopActionApiProvider = DoubleCheck.provider((Provider) ShopActionApiFactory.newFactory(shopApiWebProvider, sourceProvider));
    this.shopRepositoryProvider = DoubleCheck.provider((Provider) ShopRepositoryFactory.newFactory(shopDetailStore2Provider, shopApiWebProvider, sourceProvider));
    this.shop2RepositoryProvider = DoubleCheck.provider((Provider) cn.alveria.data.repository.shop2.ShopRepositoryFactory.create(shopApiWebProvider, userFollowRepositoryProvider, shopCheckinRepositoryProvider, shopBasicRepositoryProvider, shopActionApiProvider, shopRepositoryProvider));
    this.shopChatRepositoryProvider = DoubleCheck.provider((Provider) ShopChatRepositoryFactory.create(shopAppStateMessageStoreProvider, shop2RepositoryProvider));
    this.jPushClientProvider = DoubleCheck.provider((Provider) JPushClientFactory.create(contextProvider, accountRepositoryProvider, loggerProvider));
    this.pushClientProvider = DoubleCheck.provider((Provider) PushClientFactory.create(jPushClientProvider));
    this.pushListenerProvider = DoubleCheck.provider((Provider) PushListenerFactory.create(jPushClientProvider));
    this.pushRegistrarProvider = DoubleCheck.provider((Provider) PushRegistrarFactory.create(jPushClientProvider));
    this.notifierProvider = DoubleCheck.provider((Provider) ImageLoaderFactory2.create(contextProvider, loggerProviderProvider));
    this.pushNotificationHandlerProvider = DoubleCheck.provider((Provider) PushNotificationHandlerFactory.create(contextProvider, pushClientProvider, mediaCallbackProvider, loggerProvider, notifierProvider));
    this.updateManagerProvider = DoubleCheck.provider((Provider) UpdateCheckerFactory.create(contextProvider, appRepositoryProvider));
    this.lianlianProvider = DoubleCheck.provider((Provider) LianlianFactory.create(contextProvider, shop2RepositoryProvider, oldLocationLoggerProvider, networkStatusProvider));
    this.lianlianAdLoaderProvider = DoubleCheck.provider((Provider) LianlianAdLoaderFactory.create(contextProvider, shop2RepositoryProvider));
    this.cacheStoreProvider = DoubleCheck.provider((Provider) FileCacheStoreFactory.create(contextProvider, accountRepositoryProvider));
    this.chatMessageFactoryProvider = DoubleCheck.provider((Provider) ChatMessageFactory.create(accountRepositoryProvider, chatLocalStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatRepositoryFactoryJProvider = DoubleCheck.provider((Provider) ChatRepositoryFactoryJ.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatRepositoryFactoryIProvider = DoubleCheck.provider((Provider) ChatRepositoryFactoryI.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.shopUserMapperProvider = DoubleCheck.provider((Provider) ShopUserMapperFactory.getInstance());
    this.chatRepositoryFactoryFProvider = DoubleCheck.provider((Provider) ChatRepositoryFactoryF.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    this.chatRepositoryFactoryAProvider = DoubleCheck.provider((Provider) ChatRepositoryFactoryA.create(accountRepositoryProvider, chatMessageStoreProvider, tallyStoreProvider, loggerProviderProvider));
    // visits, award and coupon notices, comments, feed notices, and service / shop assistant notices each go to their conversation
    this.messageDispatcherProvider = DoubleCheck.provider((Provider) ChatPresenterFactory.create(chatHistoryRepositoryProvider, chatRepositoryFactoryCProvider, chatRepositoryFactoryIProvider, chatRepositoryFactoryKProvider, chatRepositoryFactoryFProvider, chatMessageFactoryProvider, userLevelRepositoryProvider, couponUsedRepositoryProvider, shopChatRepositoryProvider));
    this.messageFilterProvider = DoubleCheck.provider((Provider) PresenterFactory.create(chatServiceProvider, groupMessageHandlerProvider, chatMessageHandlerProvider, messageDispatcherProvider));
  }

  @Override
  public void inject(DfaceApplication application) {
    injectDfaceApplication(application);
  }

  private DfaceApplication injectDfaceApplication(DfaceApplication instance) {
    DfaceApplicationInjector.injectActivityInjector(instance, activityInjector());
    DfaceApplicationInjector.injectFragmentInjector(instance, fragmentInjector());
    DfaceApplicationInjector.injectServiceInjector(instance, serviceInjector());
    DfaceApplicationInjector.injectReceiverInjector(instance, receiverInjector());
    DfaceApplicationInjector.injectShopRepository(instance, shopRepositoryProvider.get());
    DfaceApplicationInjector.injectPostRepository(instance, postRepositoryProvider.get());
    DfaceApplicationInjector.injectUploader(instance, uploaderProvider.get());
    DfaceApplicationInjector.injectImageCompressor(instance, imageCompressorProvider.get());
    DfaceApplicationInjector.injectLocationLogger(instance, oldLocationLoggerProvider.get());
    DfaceApplicationInjector.injectToastHelper(instance, toastHelperProvider.get());
    DfaceApplicationInjector.injectAccountRepository(instance, accountRepositoryImplProvider.get());
    DfaceApplicationInjector.injectAppRepository(instance, sessionRepositoryProvider.get());
    DfaceApplicationInjector.injectPushManager(instance, pushClientProvider.get());
    DfaceApplicationInjector.injectPushHandler(instance, pushNotificationHandlerProvider.get());
    DfaceApplicationInjector.injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    DfaceApplicationInjector.injectMessageFilter(instance, messageFilterProvider.get());
    DfaceApplicationInjector.injectGroupChatPresenter(instance, groupChatPresenterProvider.get());
    DfaceApplicationInjector.injectPrivateChatPresenter(instance, privateChatPresenterProvider.get());
    DfaceApplicationInjector.injectLogger(instance, loggerProviderProvider.get());
    DfaceApplicationInjector.injectMediaNotifier(instance, mediaCallbackProvider.get());
    DfaceApplicationInjector.injectWebSessionManager(instance, authCookieManagerProvider.get());
    return instance;
  }

  public static final class ActivityComponentBuilder {
    private AppContextHolder appModule;

    /**
     * Private so instances come only from DaggerAppComponent.builder().
     */
    private ActivityComponentBuilder() {
    }

    /**
     * Refuses to build without a module, so every DaggerAppComponent holds a non-null
     * AppContextHolder. A forgotten module() call fails here with an IllegalStateException that
     * names the class, instead of failing later inside a provider.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppContextHolder.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, so the null check in build() only
     * catches the case where module() was never called. Calling it again replaces the earlier
     * module, and it returns this so calls can be chained.
     */
    public ActivityComponentBuilder module(AppContextHolder appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  private final class BootActivitySubcomponentBuilderImpl extends BootActivityModule.BootActivitySubcomponent.Builder {
    private BootActivity seedInstance;

    @Override
    public BootActivityModule.BootActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BootActivity.class.getCanonicalName() + " must be set");
      }
      return new BootActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BootActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BootActivitySubcomponentImpl implements BootActivityModule.BootActivitySubcomponent {
    private Provider bootViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private BootActivitySubcomponentImpl(BootActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BootActivitySubcomponentBuilderImpl builder) {
      this.bootViewModelProvider = BootViewModelFactory.create(DaggerAppComponent.this.accountRepositoryImplProvider, DaggerAppComponent.this.shop2RepositoryProvider, DaggerAppComponent.this.privacyAgreementProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(BootViewModel.class, (Provider) this.bootViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(BootActivity arg0) {
      injectBootActivity(arg0);
    }

    private BootActivity injectBootActivity(BootActivity instance) {
      BootActivityInjector.setUserRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      BootActivityInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
      BootActivityInjector.setAppCache(instance, DaggerAppComponent.this.networkStatusProvider.get());
      return instance;
    }
  }

  private final class ShopUsersActivitySubcomponentBuilderImpl extends ShopUsersActivityInjection.Subcomponent.ShopUsersSubcomponentBuilder {
    private ShopUsersActivity seedInstance;

    @Override
    public ShopUsersActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopUsersActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopUsersActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopUsersActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopUsersActivitySubcomponentImpl implements ShopUsersActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ShopUsersActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<String> shopUsersShopIdFactoryProvider;
    private Provider shopUsersViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private ShopUsersActivitySubcomponentImpl(ShopUsersActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShopUsersActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ShopUsersViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.shopUsersShopIdFactoryProvider = DoubleCheck.provider(ShopUsersShopIdFactory.create(this.activityProvider));
      this.shopUsersViewModelProvider = ShopUsersViewModel_Factory.create(this.shopUsersShopIdFactoryProvider, DaggerAppComponent.this.shop2RepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ShopUsersViewModel.class, (Provider) this.shopUsersViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(ShopUsersActivity arg0) {
      injectShopUsersActivity(arg0);
    }

    private ShopUsersActivity injectShopUsersActivity(ShopUsersActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ShopUsersMembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ShopAssistantActivitySubcomponentBuilderImpl extends ShopAssistantActivityInjection.Subcomponent.ShopAssistantSubcomponentBuilder {
    private ShopAssistantActivity seedInstance;

    @Override
    public ShopAssistantActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopAssistantActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopAssistantActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopAssistantActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopAssistantActivitySubcomponentImpl implements ShopAssistantActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ShopAssistantActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider shopAssistantViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private ShopAssistantActivitySubcomponentImpl(ShopAssistantActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShopAssistantActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ShopAssistantFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.shopAssistantViewModelProvider = ShopAssistantViewModel_Factory.create(DaggerAppComponent.this.chatMessageFactoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ShopAssistantViewModel.class, (Provider) this.shopAssistantViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(ShopAssistantActivity arg0) {
      injectShopAssistantActivity(arg0);
    }

    private ShopAssistantActivity injectShopAssistantActivity(ShopAssistantActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ShopAssistantInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      ShopAssistantInjector.injectUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      ShopAssistantInjector.injectCouponRepository(instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      ShopAssistantInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ShopAssistantInjector.injectChatRepositoryMessage(instance, DaggerAppComponent.this.chatMessageFactoryProvider.get());
      ShopAssistantInjector.injectChatRepositoryNotice(instance, DaggerAppComponent.this.chatRepositoryFactoryJProvider.get());
      ShopAssistantInjector.injectChatRepositoryCoupon(instance, DaggerAppComponent.this.chatRepositoryFactoryHProvider.get());
      return instance;
    }
  }

  private final class LianAssistantActivitySubcomponentBuilderImpl extends LianAssistantActivityModule.LianAssistantActivitySubcomponent.LianAssistantActivitySubcomponentBuilder {
    private LianAssistantActivity seedInstance;

    @Override
    public LianAssistantActivityModule.LianAssistantActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LianAssistantActivity.class.getCanonicalName() + " must be set");
      }
      return new LianAssistantActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LianAssistantActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LianAssistantActivitySubcomponentImpl implements LianAssistantActivityModule.LianAssistantActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<LianAssistantActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider lianAssistantViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private LianAssistantActivitySubcomponentImpl(LianAssistantActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LianAssistantActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(LianAssistantFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.lianAssistantViewModelProvider = LianAssistantViewModelFactory.create(DaggerAppComponent.this.chatRepositoryFactoryIProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(LianAssistantViewModel.class, (Provider) this.lianAssistantViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(LianAssistantActivity arg0) {
      injectLianAssistantActivity(arg0);
    }

    private LianAssistantActivity injectLianAssistantActivity(LianAssistantActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      LianAssistantInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      LianAssistantInjector.injectConversationRepository(instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      LianAssistantInjector.injectLinkRepository(instance, DaggerAppComponent.this.chatRepositoryFactoryIProvider.get());
      LianAssistantInjector.injectCouponRepository(instance, DaggerAppComponent.this.chatRepositoryFactoryHProvider.get());
      LianAssistantInjector.injectMessageRepository(instance, DaggerAppComponent.this.chatMessageFactoryProvider.get());
      return instance;
    }
  }

  private final class CommentMessageActivitySubcomponentBuilderImpl extends CommentMessageModule.CommentMessageSubComponent.Builder {
    private CommentMessageActivity seedInstance;

    @Override
    public CommentMessageModule.CommentMessageSubComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CommentMessageActivity.class.getCanonicalName() + " must be set");
      }
      return new CommentMessageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommentMessageActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CommentMessageActivitySubcomponentImpl implements CommentMessageModule.CommentMessageSubComponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<CommentMessageActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider commentMessageViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private CommentMessageActivitySubcomponentImpl(CommentMessageActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CommentMessageActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(CommentMessageContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.commentMessageViewModelProvider = CommentMessageViewModelFactory.create(DaggerAppComponent.this.chatRepositoryFactoryKProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(CommentMessageViewModel.class, (Provider) this.commentMessageViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(CommentMessageActivity arg0) {
      injectCommentMessageActivity(arg0);
    }

    private CommentMessageActivity injectCommentMessageActivity(CommentMessageActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      CommentMessageInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ShopUsersCardActivitySubcomponentBuilderImpl extends ShopUsersCardActivityInjection.Subcomponent.Builder {
    private ShopUsersCardActivity seedInstance;

    @Override
    public ShopUsersCardActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopUsersCardActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopUsersCardActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopUsersCardActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopUsersCardActivitySubcomponentImpl implements ShopUsersCardActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ShopUsersCardActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<String> shopUsersCardShopIdFactoryProvider;
    private Provider shopUsersCardViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private ShopUsersCardActivitySubcomponentImpl(ShopUsersCardActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShopUsersCardActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ShopUsersCardViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.shopUsersCardShopIdFactoryProvider = DoubleCheck.provider(ShopUsersCardShopIdFactory.create(this.activityProvider));
      this.shopUsersCardViewModelProvider = ShopUsersCardViewModel_Factory.create(this.shopUsersCardShopIdFactoryProvider, DaggerAppComponent.this.shop2RepositoryProvider, DaggerAppComponent.this.shopUserMapperProvider, DaggerAppComponent.this.toastHelperProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ShopUsersCardViewModel.class, (Provider) this.shopUsersCardViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(ShopUsersCardActivity arg0) {
      injectShopUsersCardActivity(arg0);
    }

    private ShopUsersCardActivity injectShopUsersCardActivity(ShopUsersCardActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ShopUsersCardActivityMembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      ShopUsersCardActivityMembersInjector.injectPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      return instance;
    }
  }

  private final class CreateSiteActivitySubcomponentBuilderImpl extends CreateSiteActivityModule.CreateSiteActivitySubcomponent.CreateSiteActivitySubcomponentBuilder {
    private CreateSiteActivity seedInstance;

    @Override
    public CreateSiteActivityModule.CreateSiteActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CreateSiteActivity.class.getCanonicalName() + " must be set");
      }
      return new CreateSiteActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CreateSiteActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CreateSiteActivitySubcomponentImpl implements CreateSiteActivityModule.CreateSiteActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<CreateSiteActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private CreateSiteActivitySubcomponentImpl(CreateSiteActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CreateSiteActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(CreateSiteContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(CreateSiteActivity arg0) {
      injectCreateSiteActivity(arg0);
    }

    private CreateSiteActivity injectCreateSiteActivity(CreateSiteActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      CreateSiteActivityInjector.injectShopRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      CreateSiteActivityInjector.injectAccountRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      CreateSiteActivityInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class PostDetailActivitySubcomponentBuilderImpl extends PostDetailActivityInjection.Subcomponent.Builder {
    private PostDetailActivity seedInstance;

    @Override
    public PostDetailActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PostDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new PostDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PostDetailActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PostDetailActivitySubcomponentImpl implements PostDetailActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<PostDetailActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<String> activityNameFactoryProvider;
    private Provider postDetailViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<PostActions> postInteractorFactoryProvider;
    private Provider<FileChooser> webFactoryProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;

    private PostDetailActivitySubcomponentImpl(PostDetailActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PostDetailActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(PostDetailBaseFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.activityNameFactoryProvider = DoubleCheck.provider(ActivityNameFactory.create(this.activityProvider));
      this.postDetailViewModelProvider = PostDetailViewModelFactory.create(DaggerAppComponent.this.postRepositoryProvider, this.activityNameFactoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(PostDetailViewModel.class, (Provider) this.postDetailViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.postInteractorFactoryProvider = DoubleCheck.provider((Provider) PostInteractorFactory.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
      this.webFactoryProvider = DoubleCheck.provider((Provider) WebFactory.create(this.appBaseActivityProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(this.activityProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoginFactory.create(this.activityProvider, this.imageLoaderProvider));
    }

    @Override
    public void inject(PostDetailActivity arg0) {
      injectPostDetailActivity(arg0);
    }

    private PostDetailActivity injectPostDetailActivity(PostDetailActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.shopRepositoryProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.deviceInfoProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.downloaderProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.toastHelperProvider.get());
      PostDetailActivityMembersInjector.inject(instance, this.viewModelFactoryProvider.get());
      PostDetailActivityMembersInjector.inject(instance, this.postInteractorFactoryProvider.get());
      PostDetailActivityMembersInjector.inject(instance, this.webFactoryProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.sourceProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      PostDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.postStoreProvider.get());
      PostDetailActivityMembersInjector.inject(instance, this.shareServiceProvider.get());
      return instance;
    }
  }

  private final class WebActivitySubcomponentBuilderImpl extends WebActivityInjection.Subcomponent.Builder {
    private WebActivity seedInstance;

    @Override
    public WebActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(WebActivity.class.getCanonicalName() + " must be set");
      }
      return new WebActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class WebActivitySubcomponentImpl implements WebActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<WebActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<FileChooser> fileChooserProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;

    private WebActivitySubcomponentImpl(WebActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WebActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(WebContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.fileChooserProvider = DoubleCheck.provider(FileChooserFactory.create(this.appBaseActivityProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(this.activityProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoginFactory.create(this.activityProvider, this.imageLoaderProvider));
    }

    @Override
    public void inject(WebActivity arg0) {
      injectWebActivity(arg0);
    }

    private WebActivity injectWebActivity(WebActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.sourceProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.deviceInfoProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.downloaderProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.toastHelperProvider.get());
      WebActivityInjector.inject(instance, this.fileChooserProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.couponUsedRepositoryProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      WebActivityInjector.inject(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      WebActivityInjector.inject(instance, this.shareServiceProvider.get());
      return instance;
    }
  }

  private final class ShopReportActivitySubcomponentBuilderImpl extends ShopReportActivityInjection.Subcomponent.Builder {
    private ShopReportActivity seedInstance;

    @Override
    public ShopReportActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopReportActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopReportActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopReportActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopReportActivitySubcomponentImpl implements ShopReportActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ShopReportActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private ShopReportActivitySubcomponentImpl(ShopReportActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShopReportActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ShopReportViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(ShopReportActivity arg0) {
      injectShopReportActivity(arg0);
    }

    private ShopReportActivity injectShopReportActivity(ShopReportActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ShopReportInjector.injectShopRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      ShopReportInjector.injectAccountRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class SiteActivitySubcomponentBuilderImpl extends SiteActivityInjection.Subcomponent.Builder {
    private SiteActivity seedInstance;

    @Override
    public SiteActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteActivity.class.getCanonicalName() + " must be set");
      }
      return new SiteActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SiteActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SiteActivitySubcomponentImpl implements SiteActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SiteActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<String> siteShopIdFactoryProvider;
    private Provider shopDetailViewModelProvider;
    private Provider groupChatViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<PostActions> postInteractorFactoryProvider;
    private Provider<ShopActions> shopInteractorFactoryProvider;

    private SiteActivitySubcomponentImpl(SiteActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SiteActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SiteViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.siteShopIdFactoryProvider = DoubleCheck.provider(SiteShopIdFactory.create(this.activityProvider));
      this.shopDetailViewModelProvider = ShopDetailViewModel_Factory.create(DaggerAppComponent.this.shop2RepositoryProvider, DaggerAppComponent.this.postStoreProvider, this.siteShopIdFactoryProvider, DaggerAppComponent.this.couponRepositoryProvider, DaggerAppComponent.this.guangRepositoryProvider, DaggerAppComponent.this.postRepositoryProvider, DaggerAppComponent.this.appSessionSourceProvider, DaggerAppComponent.this.sourceProvider, DaggerAppComponent.this.groupChatPresenterProvider);
      this.groupChatViewModelProvider = GroupChatViewModelFactory.create(this.siteShopIdFactoryProvider, DaggerAppComponent.this.groupChatPresenterProvider, DaggerAppComponent.this.chatMessageFactoryProvider, DaggerAppComponent.this.userRepositoryProvider, DaggerAppComponent.this.accountRepositoryImplProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(ShopDetailViewModel.class, (Provider) this.shopDetailViewModelProvider).put(GroupChatViewModel.class, (Provider) this.groupChatViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.postInteractorFactoryProvider = DoubleCheck.provider((Provider) PostInteractorFactory.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
      this.shopInteractorFactoryProvider = DoubleCheck.provider((Provider) ShopInteractorFactory.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(SiteActivity arg0) {
      injectSiteActivity(arg0);
    }

    private SiteActivity injectSiteActivity(SiteActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SiteActivityInjector.setShopRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      SiteActivityInjector.setPostRepository(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      SiteActivityInjector.setGuangRepository(instance, DaggerAppComponent.this.guangRepositoryProvider.get());
      SiteActivityInjector.setCouponRepository(instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      SiteActivityInjector.setAppRepository(instance, DaggerAppComponent.this.appSessionSourceProvider.get());
      SiteActivityInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      SiteActivityInjector.setDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      SiteActivityInjector.setImageFileManager(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      SiteActivityInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      SiteActivityInjector.setLocalDataStore(instance, DaggerAppComponent.this.postStoreProvider.get());
      SiteActivityInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
      SiteActivityInjector.setPostManager(instance, this.postInteractorFactoryProvider.get());
      SiteActivityInjector.setShopActionHandler(instance, this.shopInteractorFactoryProvider.get());
      return instance;
    }
  }

  private final class GroupChatActivitySubcomponentBuilderImpl extends GroupChatActivityModule.GroupChatActivitySubcomponent.GroupChatActivitySubcomponentBuilder {
    private GroupChatActivity seedInstance;

    @Override
    public GroupChatActivityModule.GroupChatActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GroupChatActivity.class.getCanonicalName() + " must be set");
      }
      return new GroupChatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GroupChatActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class GroupChatActivitySubcomponentImpl implements GroupChatActivityModule.GroupChatActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<GroupChatActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<String> shopIdFactoryProvider;
    private Provider shopDetailViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private GroupChatActivitySubcomponentImpl(GroupChatActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GroupChatActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(GroupChatContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.shopIdFactoryProvider = DoubleCheck.provider(ShopIdFactory.create(this.activityProvider));
      this.shopDetailViewModelProvider = ShopDetailViewModel_Factory.create(DaggerAppComponent.this.shop2RepositoryProvider, DaggerAppComponent.this.postStoreProvider, this.shopIdFactoryProvider, DaggerAppComponent.this.couponRepositoryProvider, DaggerAppComponent.this.guangRepositoryProvider, DaggerAppComponent.this.postRepositoryProvider, DaggerAppComponent.this.appSessionSourceProvider, DaggerAppComponent.this.sourceProvider, DaggerAppComponent.this.groupChatPresenterProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ShopDetailViewModel.class, (Provider) this.shopDetailViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(GroupChatActivity arg0) {
      injectGroupChatActivity(arg0);
    }

    private GroupChatActivity injectGroupChatActivity(GroupChatActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      GroupChatActivityInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      GroupChatActivityInjector.injectGroupId(instance, this.shopIdFactoryProvider.get());
      return instance;
    }
  }

  private final class TopicListActivitySubcomponentBuilderImpl extends TopicListActivityInjection.Subcomponent.TopicListSubcomponentBuilder {
    private TopicListActivity seedInstance;

    @Override
    public TopicListActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TopicListActivity.class.getCanonicalName() + " must be set");
      }
      return new TopicListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TopicListActivitySubcomponentImpl implements TopicListActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<TopicListActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private TopicListActivitySubcomponentImpl(TopicListActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TopicListActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(TopicListViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(TopicListActivity arg0) {
      injectTopicListActivity(arg0);
    }

    private TopicListActivity injectTopicListActivity(TopicListActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      TopicListActivityMembersInjector.inject(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      return instance;
    }
  }

  private final class SiteCorrectOtherReasonActivitySubcomponentBuilderImpl extends SiteCorrectOtherReasonActivityInjection.Subcomponent.SiteCorrectOtherReasonSubcomponentBuilder {
    private SiteCorrectOtherReasonActivity seedInstance;

    @Override
    public SiteCorrectOtherReasonActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteCorrectOtherReasonActivity.class.getCanonicalName() + " must be set");
      }
      return new SiteCorrectOtherReasonActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SiteCorrectOtherReasonActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SiteCorrectOtherReasonActivitySubcomponentImpl implements SiteCorrectOtherReasonActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SiteCorrectOtherReasonActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SiteCorrectOtherReasonActivitySubcomponentImpl(SiteCorrectOtherReasonActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SiteCorrectOtherReasonActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SiteCorrectOtherReasonViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SiteCorrectOtherReasonActivity arg0) {
      injectSiteCorrectOtherReasonActivity(arg0);
    }

    private SiteCorrectOtherReasonActivity injectSiteCorrectOtherReasonActivity(SiteCorrectOtherReasonActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SiteCorrectOtherReasonActivityInjector.injectShopRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      SiteCorrectOtherReasonActivityInjector.injectUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      SiteCorrectOtherReasonActivityInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class SiteCorrectActivitySubcomponentBuilderImpl extends SiteCorrectActivityInjection.Subcomponent.SiteCorrectSubcomponentBuilder {
    private SiteCorrectActivity seedInstance;

    @Override
    public SiteCorrectActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteCorrectActivity.class.getCanonicalName() + " must be set");
      }
      return new SiteCorrectActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SiteCorrectActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SiteCorrectActivitySubcomponentImpl implements SiteCorrectActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SiteCorrectActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SiteCorrectActivitySubcomponentImpl(SiteCorrectActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SiteCorrectActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SiteCorrectViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SiteCorrectActivity arg0) {
      injectSiteCorrectActivity(arg0);
    }

    private SiteCorrectActivity injectSiteCorrectActivity(SiteCorrectActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SiteCorrectActivityInjector.injectShopRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      SiteCorrectActivityInjector.injectUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      SiteCorrectActivityInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class SiteChatSendActivitySubcomponentBuilderImpl extends SiteChatSendActivityInjection.Subcomponent.SiteChatSendSubcomponentBuilder {
    private SiteChatSendActivity seedInstance;

    @Override
    public SiteChatSendActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteChatSendActivity.class.getCanonicalName() + " must be set");
      }
      return new SiteChatSendActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SiteChatSendActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SiteChatSendActivitySubcomponentImpl implements SiteChatSendActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SiteChatSendActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;

    private SiteChatSendActivitySubcomponentImpl(SiteChatSendActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SiteChatSendActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SiteChatSendViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(this.activityProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoginFactory.create(this.activityProvider, this.imageLoaderProvider));
    }

    @Override
    public void inject(SiteChatSendActivity arg0) {
      injectSiteChatSendActivity(arg0);
    }

    private SiteChatSendActivity injectSiteChatSendActivity(SiteChatSendActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SiteChatSendActivityInjector.injectShopRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      SiteChatSendActivityInjector.injectUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      SiteChatSendActivityInjector.injectChatPresenter(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      SiteChatSendActivityInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      SiteChatSendActivityInjector.injectThirdParty(instance, this.shareServiceProvider.get());
      return instance;
    }
  }

  private final class SelectSiteActivitySubcomponentBuilderImpl extends SelectSiteActivityInjection.Subcomponent.SelectSiteSubcomponentBuilder {
    private SelectSiteActivity seedInstance;

    @Override
    public SelectSiteActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectSiteActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectSiteActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectSiteActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SelectSiteActivitySubcomponentImpl implements SelectSiteActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SelectSiteActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SelectSiteActivitySubcomponentImpl(SelectSiteActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectSiteActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SelectSiteFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SelectSiteActivity arg0) {
      injectSelectSiteActivity(arg0);
    }

    private SelectSiteActivity injectSelectSiteActivity(SelectSiteActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SelectSiteActivityMembersInjector.inject(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      SelectSiteActivityMembersInjector.inject(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      return instance;
    }
  }

  private final class SearchSiteActivitySubcomponentBuilderImpl extends SearchSiteActivityInjection.Subcomponent.SearchSiteSubcomponentBuilder {
    private SearchSiteActivity seedInstance;

    @Override
    public SearchSiteActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchSiteActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchSiteActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchSiteActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SearchSiteActivitySubcomponentImpl implements SearchSiteActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SearchSiteActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SearchSiteActivitySubcomponentImpl(SearchSiteActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SearchSiteActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SearchSiteFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SearchSiteActivity arg0) {
      injectSearchSiteActivity(arg0);
    }

    private SearchSiteActivity injectSearchSiteActivity(SearchSiteActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SearchSiteActivityInjector.injectSiteRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      return instance;
    }
  }

  private final class PhotoWallActivitySubcomponentBuilderImpl extends PhotoWallActivityInjection.Subcomponent.PhotoWallSubcomponentBuilder {
    private PhotoWallActivity seedInstance;

    @Override
    public PhotoWallActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PhotoWallActivity.class.getCanonicalName() + " must be set");
      }
      return new PhotoWallActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PhotoWallActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PhotoWallActivitySubcomponentImpl implements PhotoWallActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<PhotoWallActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<GroupImageActions> photoWallProxyFactoryProvider;

    private PhotoWallActivitySubcomponentImpl(PhotoWallActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PhotoWallActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(PhotoWallFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.photoWallProxyFactoryProvider = DoubleCheck.provider((Provider) PhotoWallProxyFactory.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(PhotoWallActivity arg0) {
      injectPhotoWallActivity(arg0);
    }

    private PhotoWallActivity injectPhotoWallActivity(PhotoWallActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      PhotoWallActivity_MembersInjector.injectBannerRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      PhotoWallActivity_MembersInjector.injectPostRepository(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      PhotoWallActivity_MembersInjector.injectGroupChatPresenter(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      PhotoWallActivity_MembersInjector.injectDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      PhotoWallActivity_MembersInjector.injectImageFileManager(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      PhotoWallActivity_MembersInjector.injectToastUtil(instance, DaggerAppComponent.this.toastHelperProvider.get());
      PhotoWallActivity_MembersInjector.injectPostShareHandler(instance, this.photoWallProxyFactoryProvider.get());
      return instance;
    }
  }

  private final class MyOrderActivitySubcomponentBuilderImpl extends MyOrderActivityModule.MyOrderActivitySubcomponent.MyOrderActivitySubcomponentBuilder {
    private MyOrderActivity seedInstance;

    @Override
    public MyOrderActivityModule.MyOrderActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyOrderActivity.class.getCanonicalName() + " must be set");
      }
      return new MyOrderActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyOrderActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MyOrderActivitySubcomponentImpl implements MyOrderActivityModule.MyOrderActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<MyOrderActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private MyOrderActivitySubcomponentImpl(MyOrderActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MyOrderActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(MyOrderFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(MyOrderActivity arg0) {
      injectMyOrderActivity(arg0);
    }

    private MyOrderActivity injectMyOrderActivity(MyOrderActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      MyOrderActivityInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      MyOrderActivityInjector.injectOrderRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      return instance;
    }
  }

  private final class MyCollectionActivitySubcomponentBuilderImpl extends MyCollectionActivityModule.MyCollectionActivitySubcomponent.MyCollectionActivitySubcomponentBuilder {
    private MyCollectionActivity seedInstance;

    @Override
    public MyCollectionActivityModule.MyCollectionActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyCollectionActivity.class.getCanonicalName() + " must be set");
      }
      return new MyCollectionActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyCollectionActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MyCollectionActivitySubcomponentImpl implements MyCollectionActivityModule.MyCollectionActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<MyCollectionActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private MyCollectionActivitySubcomponentImpl(MyCollectionActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MyCollectionActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(MyCollectionFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(MyCollectionActivity arg0) {
      injectMyCollectionActivity(arg0);
    }

    private MyCollectionActivity injectMyCollectionActivity(MyCollectionActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      MyCollectionInjector.setCollectionRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      MyCollectionInjector.setUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class MoreTopicActivitySubcomponentBuilderImpl extends MoreTopicActivityModule.MoreTopicActivitySubcomponent.MoreTopicActivitySubcomponentBuilder {
    private MoreTopicActivity seedInstance;

    @Override
    public MoreTopicActivityModule.MoreTopicActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MoreTopicActivity.class.getCanonicalName() + " must be set");
      }
      return new MoreTopicActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MoreTopicActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MoreTopicActivitySubcomponentImpl implements MoreTopicActivityModule.MoreTopicActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<MoreTopicActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private MoreTopicActivitySubcomponentImpl(MoreTopicActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MoreTopicActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(MoreTopicFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(MoreTopicActivity arg0) {
      injectMoreTopicActivity(arg0);
    }

    private MoreTopicActivity injectMoreTopicActivity(MoreTopicActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      MoreTopicActivityMembersInjector.inject(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      MoreTopicActivityMembersInjector.inject(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      return instance;
    }
  }

  private final class RecommendTopicDetailActivitySubcomponentBuilderImpl extends RecommendTopicDetailActivityInjection.Subcomponent.Builder {
    private RecommendTopicDetailActivity seedInstance;

    @Override
    public RecommendTopicDetailActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecommendTopicDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new RecommendTopicDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecommendTopicDetailActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RecommendTopicDetailActivitySubcomponentImpl implements RecommendTopicDetailActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<RecommendTopicDetailActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;

    private RecommendTopicDetailActivitySubcomponentImpl(RecommendTopicDetailActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RecommendTopicDetailActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(RecommendTopicDetailFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(this.activityProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoginFactory.create(this.activityProvider, this.imageLoaderProvider));
    }

    @Override
    public void inject(RecommendTopicDetailActivity arg0) {
      injectRecommendTopicDetailActivity(arg0);
    }

    private RecommendTopicDetailActivity injectRecommendTopicDetailActivity(RecommendTopicDetailActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      RecommendTopicDetailInjector.inject(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      RecommendTopicDetailInjector.inject(instance, DaggerAppComponent.this.guangRepositoryProvider.get());
      RecommendTopicDetailInjector.inject(instance, DaggerAppComponent.this.sourceProvider.get());
      RecommendTopicDetailInjector.inject(instance, DaggerAppComponent.this.downloaderProvider.get());
      RecommendTopicDetailInjector.inject(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      RecommendTopicDetailInjector.inject(instance, DaggerAppComponent.this.toastHelperProvider.get());
      RecommendTopicDetailInjector.inject(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      RecommendTopicDetailInjector.inject(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      RecommendTopicDetailInjector.inject(instance, this.shareServiceProvider.get());
      return instance;
    }
  }

  private final class ShopSelectActivitySubcomponentBuilderImpl extends ShopSelectActivityInjection.Subcomponent.Builder {
    private ShopSelectActivity seedInstance;

    @Override
    public ShopSelectActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopSelectActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopSelectActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopSelectActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopSelectActivitySubcomponentImpl implements ShopSelectActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ShopSelectActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private ShopSelectActivitySubcomponentImpl(ShopSelectActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShopSelectActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ShopSelectViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(ShopSelectActivity arg0) {
      injectShopSelectActivity(arg0);
    }

    private ShopSelectActivity injectShopSelectActivity(ShopSelectActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ShopSelectActivityInjector.injectSiteRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      return instance;
    }
  }

  private final class ShopGuideActivitySubcomponentBuilderImpl extends ShopGuideActivityInjection.Subcomponent.Builder {
    private ShopGuideActivity seedInstance;

    @Override
    public ShopGuideActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopGuideActivity.class.getCanonicalName() + " must be set");
      }
      return new ShopGuideActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopGuideActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopGuideActivitySubcomponentImpl implements ShopGuideActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ShopGuideActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private ShopGuideActivitySubcomponentImpl(ShopGuideActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShopGuideActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ShopGuideFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(ShopGuideActivity arg0) {
      injectShopGuideActivity(arg0);
    }

    private ShopGuideActivity injectShopGuideActivity(ShopGuideActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ShopGuideActivityInjector.injectRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      return instance;
    }
  }

  private final class AvatarEditActivitySubcomponentBuilderImpl extends AvatarEditSubcomponent.Injector.Builder {
    private AvatarEditActivity seedInstance;

    @Override
    public AvatarEditSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AvatarEditActivity.class.getCanonicalName() + " must be set");
      }
      return new AvatarEditActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AvatarEditActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AvatarEditActivitySubcomponentImpl implements AvatarEditSubcomponent.Injector {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<AvatarEditActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private AvatarEditActivitySubcomponentImpl(AvatarEditActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AvatarEditActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(AvatarEditViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(AvatarEditActivity arg0) {
      injectAvatarEditActivity(arg0);
    }

    private AvatarEditActivity injectAvatarEditActivity(AvatarEditActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      AvatarEditInjector.setRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      AvatarEditInjector.setUploader(instance, DaggerAppComponent.this.avatarLoaderProvider.get());
      AvatarEditInjector.setImageLoader(instance, DaggerAppComponent.this.downloaderProvider.get());
      AvatarEditInjector.setHandler(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      AvatarEditInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class ContactsActivitySubcomponentBuilderImpl extends ContactsActivityModule.ContactsActivitySubcomponent.ContactsActivitySubcomponentBuilder {
    private ContactsActivity seedInstance;

    @Override
    public ContactsActivityModule.ContactsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsActivity.class.getCanonicalName() + " must be set");
      }
      return new ContactsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ContactsActivitySubcomponentImpl implements ContactsActivityModule.ContactsActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ContactsActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private ContactsActivitySubcomponentImpl(ContactsActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContactsActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ContactsContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(ContactsActivity arg0) {
      injectContactsActivity(arg0);
    }

    private ContactsActivity injectContactsActivity(ContactsActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ContactsInjector.setFriendRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      ContactsInjector.setRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ContactsInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class FindFriendsActivitySubcomponentBuilderImpl extends FindFriendsActivityModule.FindFriendsActivitySubcomponent.FindFriendsActivitySubcomponentBuilder {
    private FindFriendsActivity seedInstance;

    @Override
    public FindFriendsActivityModule.FindFriendsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FindFriendsActivity.class.getCanonicalName() + " must be set");
      }
      return new FindFriendsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FindFriendsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FindFriendsActivitySubcomponentImpl implements FindFriendsActivityModule.FindFriendsActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<FindFriendsActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private FindFriendsActivitySubcomponentImpl(FindFriendsActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FindFriendsActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(FindFriendsContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(FindFriendsActivity arg0) {
      injectFindFriendsActivity(arg0);
    }

    private FindFriendsActivity injectFindFriendsActivity(FindFriendsActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      FindFriendsInjector.injectRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      FindFriendsInjector.injectSourceProvider(instance, DaggerAppComponent.this.sourceProvider.get());
      FindFriendsInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class MyQRCodeActivitySubcomponentBuilderImpl extends MyQRCodeActivityModule.MyQRCodeActivitySubcomponent.MyQRCodeActivitySubcomponentBuilder {
    private MyQRCodeActivity seedInstance;

    @Override
    public MyQRCodeActivityModule.MyQRCodeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyQRCodeActivity.class.getCanonicalName() + " must be set");
      }
      return new MyQRCodeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyQRCodeActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MyQRCodeActivitySubcomponentImpl implements MyQRCodeActivityModule.MyQRCodeActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<MyQRCodeActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private MyQRCodeActivitySubcomponentImpl(MyQRCodeActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MyQRCodeActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(MyQRCodeFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(MyQRCodeActivity arg0) {
      injectMyQRCodeActivity(arg0);
    }

    private MyQRCodeActivity injectMyQRCodeActivity(MyQRCodeActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      MyQRCodeActivityInjector.injectQrCodeRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      MyQRCodeActivityInjector.injectUserSession(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class P2PChatActivitySubcomponentBuilderImpl extends P2PChatActivityModule.P2PChatActivitySubcomponent.P2PChatActivitySubcomponentBuilder {
    private P2PChatActivity seedInstance;

    @Override
    public P2PChatActivityModule.P2PChatActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(P2PChatActivity.class.getCanonicalName() + " must be set");
      }
      return new P2PChatActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(P2PChatActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class P2PChatActivitySubcomponentImpl implements P2PChatActivityModule.P2PChatActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<P2PChatActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private P2PChatActivitySubcomponentImpl(P2PChatActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final P2PChatActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(P2PChatFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(P2PChatActivity arg0) {
      injectP2PChatActivity(arg0);
    }

    private P2PChatActivity injectP2PChatActivity(P2PChatActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      P2PChatActivityInjector.setBlacklistRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      P2PChatActivityInjector.setAccountRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      P2PChatActivityInjector.setAccountRepositoryImpl(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      P2PChatActivityInjector.setToastManager(instance, DaggerAppComponent.this.toastHelperProvider.get());
      P2PChatActivityInjector.setChatPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      P2PChatActivityInjector.setAudioDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      return instance;
    }
  }

  private final class ReportActivitySubcomponentBuilderImpl extends ReportActivityInjection.Subcomponent.Builder {
    private ReportActivity seedInstance;

    @Override
    public ReportActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReportActivity.class.getCanonicalName() + " must be set");
      }
      return new ReportActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ReportActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReportActivitySubcomponentImpl implements ReportActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ReportActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private ReportActivitySubcomponentImpl(ReportActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ReportActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ReportFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(ReportActivity arg0) {
      injectReportActivity(arg0);
    }

    private ReportActivity injectReportActivity(ReportActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ReportActivityMembersInjector.injectRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      ReportActivityMembersInjector.injectPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      return instance;
    }
  }

  private final class SelectChatFriendsActivitySubcomponentBuilderImpl extends SelectChatFriendsActivityInjection.Subcomponent.Builder {
    private SelectChatFriendsActivity seedInstance;

    @Override
    public SelectChatFriendsActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectChatFriendsActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectChatFriendsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectChatFriendsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SelectChatFriendsActivitySubcomponentImpl implements SelectChatFriendsActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SelectChatFriendsActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SelectChatFriendsActivitySubcomponentImpl(SelectChatFriendsActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectChatFriendsActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SelectChatFriendsFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SelectChatFriendsActivity arg0) {
      injectSelectChatFriendsActivity(arg0);
    }

    private SelectChatFriendsActivity injectSelectChatFriendsActivity(SelectChatFriendsActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SelectChatFriendsActivityMembersInjector.inject(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      SelectChatFriendsActivityMembersInjector.inject(instance, DaggerAppComponent.this.sourceProvider.get());
      SelectChatFriendsActivityMembersInjector.inject(instance, DaggerAppComponent.this.chatHistoryRepositoryProvider.get());
      return instance;
    }
  }

  private final class SelectFriendActivitySubcomponentBuilderImpl extends SelectFriendActivityInjection.Subcomponent.Builder {
    private SelectFriendActivity seedInstance;

    @Override
    public SelectFriendActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelectFriendActivity.class.getCanonicalName() + " must be set");
      }
      return new SelectFriendActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectFriendActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SelectFriendActivitySubcomponentImpl implements SelectFriendActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SelectFriendActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SelectFriendActivitySubcomponentImpl(SelectFriendActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectFriendActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SelectFriendFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SelectFriendActivity arg0) {
      injectSelectFriendActivity(arg0);
    }

    private SelectFriendActivity injectSelectFriendActivity(SelectFriendActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SelectFriendActivityMembersInjector.inject(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      return instance;
    }
  }

  private final class SetNotificationActivitySubcomponentBuilderImpl extends SetNotificationActivityInjection.Subcomponent.Builder {
    private SetNotificationActivity seedInstance;

    @Override
    public SetNotificationActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SetNotificationActivity.class.getCanonicalName() + " must be set");
      }
      return new SetNotificationActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SetNotificationActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SetNotificationActivitySubcomponentImpl implements SetNotificationActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SetNotificationActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SetNotificationActivitySubcomponentImpl(SetNotificationActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SetNotificationActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SetNotificationFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SetNotificationActivity arg0) {
      injectSetNotificationActivity(arg0);
    }

    private SetNotificationActivity injectSetNotificationActivity(SetNotificationActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SetNotificationInjector.injectAccountRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      return instance;
    }
  }

  private final class SettingsActivitySubcomponentBuilderImpl extends SettingsActivityInjection.Subcomponent.Builder {
    private SettingsActivity seedInstance;

    @Override
    public SettingsActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
      }
      return new SettingsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SettingsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SettingsActivitySubcomponentImpl implements SettingsActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SettingsActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(cn.alveria.di2.SettingsFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SettingsActivity arg0) {
      injectSettingsActivity(arg0);
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SettingsInjector.injectAppUpdater(instance, DaggerAppComponent.this.updateManagerProvider.get());
      SettingsInjector.injectAccountRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      SettingsInjector.injectFootprintRepository(instance, DaggerAppComponent.this.footprintRepositoryProvider.get());
      SettingsInjector.injectToastUtil(instance, DaggerAppComponent.this.toastHelperProvider.get());
      SettingsInjector.injectCacheStore(instance, DaggerAppComponent.this.cacheStoreProvider.get());
      return instance;
    }
  }

  private final class SystemMessagesActivitySubcomponentBuilderImpl extends SystemMessagesActivityInjection.Subcomponent.Builder {
    private SystemMessagesActivity seedInstance;

    @Override
    public SystemMessagesActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SystemMessagesActivity.class.getCanonicalName() + " must be set");
      }
      return new SystemMessagesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SystemMessagesActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SystemMessagesActivitySubcomponentImpl implements SystemMessagesActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SystemMessagesActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SystemMessagesActivitySubcomponentImpl(SystemMessagesActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SystemMessagesActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SystemMessagesViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SystemMessagesActivity arg0) {
      injectSystemMessagesActivity(arg0);
    }

    private SystemMessagesActivity injectSystemMessagesActivity(SystemMessagesActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SystemMessagesActivityInjector.injectUserRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      SystemMessagesActivityInjector.injectChatRepository(instance, DaggerAppComponent.this.chatRepositoryFactoryDProvider.get());
      return instance;
    }
  }

  private final class UserHomePageActivitySubcomponentBuilderImpl extends UserHomePageActivityInjection.Subcomponent.UserHomePageComponentBuilder {
    private UserHomePageActivity seedInstance;

    @Override
    public UserHomePageActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserHomePageActivity.class.getCanonicalName() + " must be set");
      }
      return new UserHomePageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserHomePageActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UserHomePageActivitySubcomponentImpl implements UserHomePageActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<UserHomePageActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<FootprintActions> postServiceFactory2Provider;
    private Provider<String> activityKeyFactoryProvider;
    private Provider userDetailViewModelProvider;
    private Provider userFootprintViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<UserActions> userServiceFactory2Provider;

    private UserHomePageActivitySubcomponentImpl(UserHomePageActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UserHomePageActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(UserHomePageViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.postServiceFactory2Provider = DoubleCheck.provider((Provider) PostServiceFactory2.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
      this.activityKeyFactoryProvider = DoubleCheck.provider(ActivityKeyFactory.create(this.activityProvider));
      this.userDetailViewModelProvider = UserDetailViewModelFactory.create(this.activityKeyFactoryProvider, DaggerAppComponent.this.userRepositoryProvider);
      this.userFootprintViewModelProvider = UserFootprintViewModelFactory.create(DaggerAppComponent.this.footprintDataStoreProvider, DaggerAppComponent.this.sourceProvider, DaggerAppComponent.this.postStoreProvider, this.activityKeyFactoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(UserDetailViewModel.class, (Provider) this.userDetailViewModelProvider).put(UserFootprintViewModel.class, (Provider) this.userFootprintViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.userServiceFactory2Provider = DoubleCheck.provider((Provider) UserServiceFactory2.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(UserHomePageActivity arg0) {
      injectUserHomePageActivity(arg0);
    }

    private UserHomePageActivity injectUserHomePageActivity(UserHomePageActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ActivityFieldInjector.injectPostRepository(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      ActivityFieldInjector.injectImageLoader(instance, DaggerAppComponent.this.downloaderProvider.get());
      ActivityFieldInjector.injectImageFileManager(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      ActivityFieldInjector.injectToastHelper(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityFieldInjector.injectPostAdapterHelper(instance, this.postServiceFactory2Provider.get());
      ActivityFieldInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      UserHomePageInjector.injectUserRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      UserHomePageInjector.injectFootprintRepository(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      UserHomePageInjector.injectSessionManager(instance, DaggerAppComponent.this.toastHelperProvider.get());
      UserHomePageInjector.injectMoreActionHandler(instance, this.userServiceFactory2Provider.get());
      return instance;
    }
  }

  private final class UserInfoEditActivitySubcomponentBuilderImpl extends UserInfoEditActivityInjection.Subcomponent.UserInfoEditComponentBuilder {
    private UserInfoEditActivity seedInstance;

    @Override
    public UserInfoEditActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserInfoEditActivity.class.getCanonicalName() + " must be set");
      }
      return new UserInfoEditActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserInfoEditActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UserInfoEditActivitySubcomponentImpl implements UserInfoEditActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<UserInfoEditActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private UserInfoEditActivitySubcomponentImpl(UserInfoEditActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UserInfoEditActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(UserInfoEditContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(UserInfoEditActivity arg0) {
      injectUserInfoEditActivity(arg0);
    }

    private UserInfoEditActivity injectUserInfoEditActivity(UserInfoEditActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      UserInfoEditInjector.setAccountRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      UserInfoEditInjector.setImageUploader(instance, DaggerAppComponent.this.avatarLoaderProvider.get());
      UserInfoEditInjector.setMessageHelper(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class VisitorListActivitySubcomponentBuilderImpl extends VisitorListActivityInjection.Subcomponent.VisitorListComponentBuilder {
    private VisitorListActivity seedInstance;

    @Override
    public VisitorListActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VisitorListActivity.class.getCanonicalName() + " must be set");
      }
      return new VisitorListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VisitorListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class VisitorListActivitySubcomponentImpl implements VisitorListActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<VisitorListActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private VisitorListActivitySubcomponentImpl(VisitorListActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VisitorListActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(VisitorListContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(VisitorListActivity arg0) {
      injectVisitorListActivity(arg0);
    }

    private VisitorListActivity injectVisitorListActivity(VisitorListActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      VisitorListActivityInjector.injectUserRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      VisitorListActivityInjector.injectChatRepository(instance, DaggerAppComponent.this.chatRepositoryFactoryCProvider.get());
      return instance;
    }
  }

  private final class SelfHomePageActivitySubcomponentBuilderImpl extends SelfHomePageActivityInjection.Subcomponent.SelfHomePageComponentBuilder {
    private SelfHomePageActivity seedInstance;

    @Override
    public SelfHomePageActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SelfHomePageActivity.class.getCanonicalName() + " must be set");
      }
      return new SelfHomePageActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelfHomePageActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SelfHomePageActivitySubcomponentImpl implements SelfHomePageActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SelfHomePageActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<FootprintActions> postServiceFactoryProvider;
    private Provider myFootprintViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<UserActions> userServiceFactoryProvider;

    private SelfHomePageActivitySubcomponentImpl(SelfHomePageActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelfHomePageActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SelfHomePageFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.postServiceFactoryProvider = DoubleCheck.provider((Provider) PostServiceFactory.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
      this.myFootprintViewModelProvider = MyFootprintViewModelFactory.create(DaggerAppComponent.this.footprintRepositoryProvider, DaggerAppComponent.this.sourceProvider, DaggerAppComponent.this.postStoreProvider, DaggerAppComponent.this.groupChatPresenterProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(MyFootprintViewModel.class, (Provider) this.myFootprintViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.userServiceFactoryProvider = DoubleCheck.provider((Provider) UserServiceFactory.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(SelfHomePageActivity arg0) {
      injectSelfHomePageActivity(arg0);
    }

    private SelfHomePageActivity injectSelfHomePageActivity(SelfHomePageActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ActivityFieldInjector.injectPostRepository(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      ActivityFieldInjector.injectImageLoader(instance, DaggerAppComponent.this.downloaderProvider.get());
      ActivityFieldInjector.injectImageFileManager(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      ActivityFieldInjector.injectToastHelper(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityFieldInjector.injectPostAdapterHelper(instance, this.postServiceFactoryProvider.get());
      ActivityFieldInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      SelfHomePageInjector.injectUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      SelfHomePageInjector.injectHomeRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      SelfHomePageInjector.injectFootprintRepository(instance, DaggerAppComponent.this.footprintRepositoryProvider.get());
      SelfHomePageInjector.injectMoreActionHandler(instance, this.userServiceFactoryProvider.get());
      return instance;
    }
  }

  private final class GuangHotShopsActivitySubcomponentBuilderImpl extends GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent.GuangHotShopsActivitySubcomponentBuilder {
    private GuangHotShopsActivity seedInstance;

    @Override
    public GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GuangHotShopsActivity.class.getCanonicalName() + " must be set");
      }
      return new GuangHotShopsActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GuangHotShopsActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class GuangHotShopsActivitySubcomponentImpl implements GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<GuangHotShopsActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<UserActions> guangHotShopsUserFactoryProvider;

    private GuangHotShopsActivitySubcomponentImpl(GuangHotShopsActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GuangHotShopsActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(GuangHotShopsContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.guangHotShopsUserFactoryProvider = DoubleCheck.provider((Provider) GuangHotShopsUserFactory.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(GuangHotShopsActivity arg0) {
      injectGuangHotShopsActivity(arg0);
    }

    private GuangHotShopsActivity injectGuangHotShopsActivity(GuangHotShopsActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      HotShopsActivityInjector.inject(instance, DaggerAppComponent.this.guangRepositoryProvider.get());
      HotShopsActivityInjector.inject(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      HotShopsActivityInjector.inject(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      HotShopsActivityInjector.inject(instance, DaggerAppComponent.this.sourceProvider.get());
      HotShopsActivityInjector.inject(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      HotShopsActivityInjector.inject(instance, DaggerAppComponent.this.appSessionSourceProvider.get());
      HotShopsActivityInjector.inject(instance, DaggerAppComponent.this.toastHelperProvider.get());
      HotShopsActivityInjector.inject(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      HotShopsActivityInjector.inject(instance, this.guangHotShopsUserFactoryProvider.get());
      return instance;
    }
  }

  private final class MainActivitySubcomponentBuilderImpl extends MainActivityModule.MainActivitySubcomponent.MainActivitySubcomponentBuilder {
    private MainActivity seedInstance;

    @Override
    public MainActivityModule.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MainActivitySubcomponentImpl implements MainActivityModule.MainActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<MainActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(MainFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      MainActivityInjector.setConfigRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      MainActivityInjector.setAppRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      MainActivityInjector.setUpdateManager(instance, DaggerAppComponent.this.updateManagerProvider.get());
      MainActivityInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      MainActivityInjector.setMediaCallback(instance, DaggerAppComponent.this.mediaCallbackProvider.get());
      MainActivityInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      MainActivityInjector.setChatUnreadRepository(instance, DaggerAppComponent.this.chatStatusFactoryProvider.get());
      MainActivityInjector.setChatMessageRepository(instance, DaggerAppComponent.this.chatMessageFactoryProvider.get());
      MainActivityInjector.setChatSessionRepository(instance, DaggerAppComponent.this.chatHistoryRepositoryProvider.get());
      return instance;
    }
  }

  private final class TopicDetailActivitySubcomponentBuilderImpl extends TopicDetailActivityInjection.Subcomponent.TopicDetailActivityComponentBuilder {
    private TopicDetailActivity seedInstance;

    @Override
    public TopicDetailActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TopicDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new TopicDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicDetailActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TopicDetailActivitySubcomponentImpl implements TopicDetailActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<TopicDetailActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<GroupImageActions> topicDetailPresenterFactoryProvider;

    private TopicDetailActivitySubcomponentImpl(TopicDetailActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TopicDetailActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(TopicDetailViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.topicDetailPresenterFactoryProvider = DoubleCheck.provider((Provider) TopicDetailPresenterFactory.create(this.appBaseActivityProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(TopicDetailActivity arg0) {
      injectTopicDetailActivity(arg0);
    }

    private TopicDetailActivity injectTopicDetailActivity(TopicDetailActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      TopicDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      TopicDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      TopicDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.downloaderProvider.get());
      TopicDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      TopicDetailActivityMembersInjector.inject(instance, DaggerAppComponent.this.toastHelperProvider.get());
      TopicDetailActivityMembersInjector.inject(instance, this.topicDetailPresenterFactoryProvider.get());
      return instance;
    }
  }

  private final class PraiseUserListActivitySubcomponentBuilderImpl extends PraiseUserListActivityInjection.Subcomponent.PraiseUserListActivityComponentBuilder {
    private PraiseUserListActivity seedInstance;

    @Override
    public PraiseUserListActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PraiseUserListActivity.class.getCanonicalName() + " must be set");
      }
      return new PraiseUserListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PraiseUserListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PraiseUserListActivitySubcomponentImpl implements PraiseUserListActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<PraiseUserListActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private PraiseUserListActivitySubcomponentImpl(PraiseUserListActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PraiseUserListActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(PraiseUserListFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(PraiseUserListActivity arg0) {
      injectPraiseUserListActivity(arg0);
    }

    private PraiseUserListActivity injectPraiseUserListActivity(PraiseUserListActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      PraiseUserListActivityMembersInjector.inject(instance, DaggerAppComponent.this.postRepositoryProvider.get());
      PraiseUserListActivityMembersInjector.inject(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class GuangHotTopicActivitySubcomponentBuilderImpl extends GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.GuangHotTopicActivitySubcomponentBuilder {
    private GuangHotTopicActivity seedInstance;

    @Override
    public GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GuangHotTopicActivity.class.getCanonicalName() + " must be set");
      }
      return new GuangHotTopicActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GuangHotTopicActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class GuangHotTopicActivitySubcomponentImpl implements GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<GuangHotTopicActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private GuangHotTopicActivitySubcomponentImpl(GuangHotTopicActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GuangHotTopicActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(GuangHotTopicContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(GuangHotTopicActivity arg0) {
      injectGuangHotTopicActivity(arg0);
    }

    private GuangHotTopicActivity injectGuangHotTopicActivity(GuangHotTopicActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      HotTopicActivityInjector.inject(instance, DaggerAppComponent.this.guangRepositoryProvider.get());
      return instance;
    }
  }

  private final class RecommendTopicListActivitySubcomponentBuilderImpl extends RecommendTopicListActivityInjection.Subcomponent.RecommendTopicListActivityComponentBuilder {
    private RecommendTopicListActivity seedInstance;

    @Override
    public RecommendTopicListActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RecommendTopicListActivity.class.getCanonicalName() + " must be set");
      }
      return new RecommendTopicListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RecommendTopicListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RecommendTopicListActivitySubcomponentImpl implements RecommendTopicListActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<RecommendTopicListActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private RecommendTopicListActivitySubcomponentImpl(RecommendTopicListActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final RecommendTopicListActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(RecommendTopicListFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(RecommendTopicListActivity arg0) {
      injectRecommendTopicListActivity(arg0);
    }

    private RecommendTopicListActivity injectRecommendTopicListActivity(RecommendTopicListActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      RecommendTopicListInjector.inject(instance, DaggerAppComponent.this.guangRepositoryProvider.get());
      RecommendTopicListInjector.inject(instance, DaggerAppComponent.this.appSessionSourceProvider.get());
      return instance;
    }
  }

  private final class ThirdPartyBindActivitySubcomponentBuilderImpl extends ThirdPartyBindActivityInjection.Subcomponent.ThirdPartyBindComponentBuilder {
    private ThirdPartyBindActivity seedInstance;

    @Override
    public ThirdPartyBindActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ThirdPartyBindActivity.class.getCanonicalName() + " must be set");
      }
      return new ThirdPartyBindActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ThirdPartyBindActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ThirdPartyBindActivitySubcomponentImpl implements ThirdPartyBindActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ThirdPartyBindActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;

    private ThirdPartyBindActivitySubcomponentImpl(ThirdPartyBindActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ThirdPartyBindActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ThirdPartyBindViewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(this.activityProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoginFactory.create(this.activityProvider, this.imageLoaderProvider));
    }

    @Override
    public void inject(ThirdPartyBindActivity arg0) {
      injectThirdPartyBindActivity(arg0);
    }

    private ThirdPartyBindActivity injectThirdPartyBindActivity(ThirdPartyBindActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ThirdPartyBindInjector.injectRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ThirdPartyBindInjector.injectToastHelper(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ThirdPartyBindInjector.injectThirdPartyAuth(instance, this.shareServiceProvider.get());
      return instance;
    }
  }

  private final class SetPrivacyActivitySubcomponentBuilderImpl extends SetPrivacyActivityInjection.Subcomponent.PrivacyComponentBuilder {
    private SetPrivacyActivity seedInstance;

    @Override
    public SetPrivacyActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SetPrivacyActivity.class.getCanonicalName() + " must be set");
      }
      return new SetPrivacyActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SetPrivacyActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SetPrivacyActivitySubcomponentImpl implements SetPrivacyActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<SetPrivacyActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private SetPrivacyActivitySubcomponentImpl(SetPrivacyActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SetPrivacyActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(SetPrivacyFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(SetPrivacyActivity arg0) {
      injectSetPrivacyActivity(arg0);
    }

    private SetPrivacyActivity injectSetPrivacyActivity(SetPrivacyActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      SetPrivacyInjector.injectAccountRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      SetPrivacyInjector.injectToastUtil(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class PhoneBindActivitySubcomponentBuilderImpl extends PhoneBindActivityModule.PhoneBindActivitySubcomponent.PhoneBindActivitySubcomponentBuilder {
    private PhoneBindActivity seedInstance;

    @Override
    public PhoneBindActivityModule.PhoneBindActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PhoneBindActivity.class.getCanonicalName() + " must be set");
      }
      return new PhoneBindActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PhoneBindActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PhoneBindActivitySubcomponentImpl implements PhoneBindActivityModule.PhoneBindActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<PhoneBindActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private PhoneBindActivitySubcomponentImpl(PhoneBindActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PhoneBindActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(PhoneBindFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(PhoneBindActivity arg0) {
      injectPhoneBindActivity(arg0);
    }

    private PhoneBindActivity injectPhoneBindActivity(PhoneBindActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      PhoneBindInjector.injectAccountRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      PhoneBindInjector.injectToastUtil(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class BlackListActivitySubcomponentBuilderImpl extends BlackListInjectorBindings.Builder.BuilderImpl {
    private BlackListActivity seedInstance;

    @Override
    public BlackListInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BlackListActivity.class.getCanonicalName() + " must be set");
      }
      return new BlackListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(BlackListActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BlackListActivitySubcomponentImpl implements BlackListInjectorBindings.Builder {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<BlackListActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private BlackListActivitySubcomponentImpl(BlackListActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final BlackListActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(BlackListContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(BlackListActivity arg0) {
      injectBlackListActivity(arg0);
    }

    private BlackListActivity injectBlackListActivity(BlackListActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      BlackListInjector.injectBlackListRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      return instance;
    }
  }

  private final class CouponOperatorNumActivitySubcomponentBuilderImpl extends CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.CouponOperatorNumActivitySubcomponentBuilder {
    private CouponOperatorNumActivity seedInstance;

    @Override
    public CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CouponOperatorNumActivity.class.getCanonicalName() + " must be set");
      }
      return new CouponOperatorNumActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CouponOperatorNumActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CouponOperatorNumActivitySubcomponentImpl implements CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<CouponOperatorNumActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private CouponOperatorNumActivitySubcomponentImpl(CouponOperatorNumActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CouponOperatorNumActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(CouponOperatorNumContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(CouponOperatorNumActivity arg0) {
      injectCouponOperatorNumActivity(arg0);
    }

    private CouponOperatorNumActivity injectCouponOperatorNumActivity(CouponOperatorNumActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      CouponActivityInjector.injectRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class PhoneChangedActivitySubcomponentBuilderImpl extends PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.PhoneChangedActivitySubcomponentBuilder {
    private PhoneChangedActivity seedInstance;

    @Override
    public PhoneChangedActivityModule.PhoneChangedActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PhoneChangedActivity.class.getCanonicalName() + " must be set");
      }
      return new PhoneChangedActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PhoneChangedActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PhoneChangedActivitySubcomponentImpl implements PhoneChangedActivityModule.PhoneChangedActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<PhoneChangedActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private PhoneChangedActivitySubcomponentImpl(PhoneChangedActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PhoneChangedActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(PhoneChangedFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(PhoneChangedActivity arg0) {
      injectPhoneChangedActivity(arg0);
    }

    private PhoneChangedActivity injectPhoneChangedActivity(PhoneChangedActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      PhoneChangedInjector.injectPhoneBindRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class FeedActivitySubcomponentBuilderImpl extends FeedActivityModule.FeedActivitySubcomponent.FeedActivitySubcomponentBuilder {
    private FeedActivity seedInstance;

    @Override
    public FeedActivityModule.FeedActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FeedActivity.class.getCanonicalName() + " must be set");
      }
      return new FeedActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FeedActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FeedActivitySubcomponentImpl implements FeedActivityModule.FeedActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<FeedActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private FeedActivitySubcomponentImpl(FeedActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FeedActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(FeedContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(FeedActivity arg0) {
      injectFeedActivity(arg0);
    }

    private FeedActivity injectFeedActivity(FeedActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      FeedActivityInjector.injectChatRepository(instance, DaggerAppComponent.this.chatRepositoryFactoryFProvider.get());
      return instance;
    }
  }

  private final class IssuePostActivitySubcomponentBuilderImpl extends IssuePostActivityModule.IssuePostActivitySubcomponent.IssuePostActivitySubcomponentBuilder {
    private IssuePostActivity seedInstance;

    @Override
    public IssuePostActivityModule.IssuePostActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(IssuePostActivity.class.getCanonicalName() + " must be set");
      }
      return new IssuePostActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(IssuePostActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class IssuePostActivitySubcomponentImpl implements IssuePostActivityModule.IssuePostActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<IssuePostActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private IssuePostActivitySubcomponentImpl(IssuePostActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final IssuePostActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(IssuePostFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(IssuePostActivity arg0) {
      injectIssuePostActivity(arg0);
    }

    private IssuePostActivity injectIssuePostActivity(IssuePostActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      IssuePostInjector.injectPostPublisher(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      return instance;
    }
  }

  private final class ImagePreviewActivitySubcomponentBuilderImpl extends ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.ImagePreviewActivitySubcomponentBuilder {
    private ImagePreviewActivity seedInstance;

    @Override
    public ImagePreviewActivityModule.ImagePreviewActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ImagePreviewActivity.class.getCanonicalName() + " must be set");
      }
      return new ImagePreviewActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ImagePreviewActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ImagePreviewActivitySubcomponentImpl implements ImagePreviewActivityModule.ImagePreviewActivitySubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<ImagePreviewActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private ImagePreviewActivitySubcomponentImpl(ImagePreviewActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ImagePreviewActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(ImagePreviewFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(ImagePreviewActivity arg0) {
      injectImagePreviewActivity(arg0);
    }

    private ImagePreviewActivity injectImagePreviewActivity(ImagePreviewActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      ImagePreviewActivityMembersInjector.inject(instance, DaggerAppComponent.this.downloaderProvider.get());
      ImagePreviewActivityMembersInjector.inject(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      return instance;
    }
  }

  private final class AlbumActivitySubcomponentBuilderImpl extends AlbumActivityInjection.Subcomponent.AlbumComponentBuilder {
    private AlbumActivity seedInstance;

    @Override
    public AlbumActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AlbumActivity.class.getCanonicalName() + " must be set");
      }
      return new AlbumActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AlbumActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AlbumActivitySubcomponentImpl implements AlbumActivityInjection.Subcomponent {

    private AlbumActivitySubcomponentImpl(AlbumActivitySubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(AlbumActivity arg0) {
      injectAlbumActivity(arg0);
    }

    private AlbumActivity injectAlbumActivity(AlbumActivity instance) {
      AlbumActivityBinder.injectOutputFileHelper(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      return instance;
    }
  }

  private final class CaptureActivitySubcomponentBuilderImpl extends CaptureActivityModule.CaptureActivitySubcomponent.Builder {
    private CaptureActivity seedInstance;

    @Override
    public CaptureActivityModule.CaptureActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CaptureActivity.class.getCanonicalName() + " must be set");
      }
      return new CaptureActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CaptureActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CaptureActivitySubcomponentImpl implements CaptureActivityModule.CaptureActivitySubcomponent {

    private CaptureActivitySubcomponentImpl(CaptureActivitySubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(CaptureActivity arg0) {
      injectCaptureActivity(arg0);
    }

    private CaptureActivity injectCaptureActivity(CaptureActivity instance) {
      CaptureActivityInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class VideoPlayerActivitySubcomponentBuilderImpl extends VideoPlayerActivityInjection.Subcomponent.Builder {
    private VideoPlayerActivity seedInstance;

    @Override
    public VideoPlayerActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(VideoPlayerActivity.class.getCanonicalName() + " must be set");
      }
      return new VideoPlayerActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(VideoPlayerActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class VideoPlayerActivitySubcomponentImpl implements VideoPlayerActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<VideoPlayerActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<ImageLoader> imageLoaderProvider;

    private VideoPlayerActivitySubcomponentImpl(VideoPlayerActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final VideoPlayerActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(VideoPlayerContextFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(this.activityProvider));
    }

    @Override
    public void inject(VideoPlayerActivity arg0) {
      injectVideoPlayerActivity(arg0);
    }

    private VideoPlayerActivity injectVideoPlayerActivity(VideoPlayerActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      VideoPlayerInjector.injectImageLoader(instance, this.imageLoaderProvider.get());
      return instance;
    }
  }

  private final class SiteMapActivitySubcomponentBuilderImpl extends SiteMapActivityInjection.Subcomponent.Builder {
    private SiteMapActivity seedInstance;

    @Override
    public SiteMapActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteMapActivity.class.getCanonicalName() + " must be set");
      }
      return new SiteMapActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SiteMapActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SiteMapActivitySubcomponentImpl implements SiteMapActivityInjection.Subcomponent {

    private SiteMapActivitySubcomponentImpl(SiteMapActivitySubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(SiteMapActivity arg0) {
      injectSiteMapActivity(arg0);
    }

    private SiteMapActivity injectSiteMapActivity(SiteMapActivity instance) {
      return instance;
    }
  }

  private final class AuditNoticeActivitySubcomponentBuilderImpl extends AuditNoticeActivityInjection.Subcomponent.AuditNoticeComponentBuilder {
    private AuditNoticeActivity seedInstance;

    @Override
    public AuditNoticeActivityInjection.Subcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AuditNoticeActivity.class.getCanonicalName() + " must be set");
      }
      return new AuditNoticeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AuditNoticeActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class AuditNoticeActivitySubcomponentImpl implements AuditNoticeActivityInjection.Subcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<AuditNoticeActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;

    private AuditNoticeActivitySubcomponentImpl(AuditNoticeActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AuditNoticeActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(AuditNoticeFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
    }

    @Override
    public void inject(AuditNoticeActivity arg0) {
      injectAuditNoticeActivity(arg0);
    }

    private AuditNoticeActivity injectAuditNoticeActivity(AuditNoticeActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      AuditNoticeInjector.injectAccountRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      AuditNoticeInjector.injectToastUtil(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class PhoneChangeBindActivitySubcomponentBuilderImpl extends PhoneChangeBindInjector.PhoneChangeBindSubcomponent.PhoneChangeBindSubcomponentBuilder {
    private PhoneChangeBindActivity seedInstance;

    @Override
    public PhoneChangeBindInjector.PhoneChangeBindSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PhoneChangeBindActivity.class.getCanonicalName() + " must be set");
      }
      return new PhoneChangeBindActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PhoneChangeBindActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PhoneChangeBindActivitySubcomponentImpl implements PhoneChangeBindInjector.PhoneChangeBindSubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<PhoneChangeBindActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<AccountPresenter> phoneChangePresenterFactoryProvider;

    private PhoneChangeBindActivitySubcomponentImpl(PhoneChangeBindActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PhoneChangeBindActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(PhoneChangeFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.phoneChangePresenterFactoryProvider = DoubleCheck.provider((Provider) PhoneChangePresenterFactory.create(DaggerAppComponent.this.contextProvider, (Provider) this.seedInstanceProvider, DaggerAppComponent.this.accountRepositoryImplProvider));
    }

    @Override
    public void inject(PhoneChangeBindActivity arg0) {
      injectPhoneChangeBindActivity(arg0);
    }

    private PhoneChangeBindActivity injectPhoneChangeBindActivity(PhoneChangeBindActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      cn.alveria.module.settings.PhoneChangeBindInjector.injectPhoneChangePresenter(instance, this.phoneChangePresenterFactoryProvider.get());
      cn.alveria.module.settings.PhoneChangeBindInjector.injectToastUtil(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class LoginActivitySubcomponentBuilderImpl extends LoginInjector.LoginSubcomponent.LoginSubcomponentBuilder {
    private LoginActivity seedInstance;

    @Override
    public LoginInjector.LoginSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LoginActivitySubcomponentImpl implements LoginInjector.LoginSubcomponent {
    private Provider<NetworkChangeReceiver> networkChangeReceiverProvider;
    private Provider<LoginActivity> seedInstanceProvider;
    private Provider<AppBaseActivity> appBaseActivityProvider;
    private Provider<Activity> activityProvider;
    private Provider<SessionHandler> sessionHandlerProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;
    private Provider<LoginPresenter> loginPresenterFactoryProvider;

    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginActivitySubcomponentBuilderImpl builder) {
      this.networkChangeReceiverProvider = DoubleCheck.provider(LocalStoreFactory.create(DaggerAppComponent.this.networkStateListenerProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.appBaseActivityProvider = DoubleCheck.provider(LoginFactory.create(this.seedInstanceProvider));
      this.activityProvider = DoubleCheck.provider(ActivityFactory.create(this.appBaseActivityProvider));
      this.sessionHandlerProvider = DoubleCheck.provider(ActivityNavigatorFactory.create(this.activityProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory.create(this.activityProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoginFactory.create(this.activityProvider, this.imageLoaderProvider));
      this.loginPresenterFactoryProvider = DoubleCheck.provider((Provider) LoginPresenterFactory.create(this.activityProvider, DaggerAppComponent.this.contextProvider, (Provider) this.seedInstanceProvider, this.shareServiceProvider, DaggerAppComponent.this.accountRepositoryImplProvider));
    }

    @Override
    public void inject(LoginActivity arg0) {
      injectLoginActivity(arg0);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      ActivityMembersInjector.setStartupRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      ActivityMembersInjector.setSessionRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      ActivityMembersInjector.setStatsTracker(instance, DaggerAppComponent.this.accountRepositoryProvider.get());
      ActivityMembersInjector.setNetworkReceiver(instance, this.networkChangeReceiverProvider.get());
      ActivityMembersInjector.setEventBus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ActivityMembersInjector.setSessionHandler(instance, this.sessionHandlerProvider.get());
      ActivityMembersInjector.setNotifier(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ActivityMembersInjector.setChatRepository(instance, DaggerAppComponent.this.userLevelRepositoryProvider.get());
      LoginActivityInjector.setLoginPresenter(instance, this.loginPresenterFactoryProvider.get());
      LoginActivityInjector.setAuthRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      LoginActivityInjector.setAvatarLoader(instance, DaggerAppComponent.this.avatarLoaderProvider.get());
      LoginActivityInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      LoginActivityInjector.setPrivacyManager(instance, DaggerAppComponent.this.privacyAgreementProvider.get());
      return instance;
    }
  }

  private final class LianlianFragmentSubcomponentBuilderImpl extends LianlianInjectorBindings.Builder.BuilderImpl {
    private LianlianFragment seedInstance;

    @Override
    public LianlianInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LianlianFragment.class.getCanonicalName() + " must be set");
      }
      return new LianlianFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LianlianFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LianlianFragmentSubcomponentImpl implements LianlianInjectorBindings.Builder {

    private LianlianFragmentSubcomponentImpl(LianlianFragmentSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(LianlianFragment arg0) {
      injectLianlianFragment(arg0);
    }

    private LianlianFragment injectLianlianFragment(LianlianFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      LianlianInjector.injectAdLoader(instance, DaggerAppComponent.this.lianlianAdLoaderProvider.get());
      LianlianInjector.injectQrCodeRepository(instance, DaggerAppComponent.this.appRepositoryProvider.get());
      LianlianInjector.injectShopRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      LianlianInjector.injectCouponRepository(instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      LianlianInjector.injectLianlian(instance, DaggerAppComponent.this.lianlianProvider.get());
      LianlianInjector.injectContext(instance, DaggerAppComponent.this.contextProvider.get());
      LianlianInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      LianlianInjector.injectAreaStore(instance, DaggerAppComponent.this.appSessionSourceProvider.get());
      LianlianInjector.injectUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class SiteChatFragmentSubcomponentBuilderImpl extends ChatInjectorBindings.Builder.BuilderImpl {
    private SiteChatFragment seedInstance;

    @Override
    public ChatInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteChatFragment.class.getCanonicalName() + " must be set");
      }
      return new SiteChatFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SiteChatFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SiteChatFragmentSubcomponentImpl implements ChatInjectorBindings.Builder {
    private Provider<SiteChatFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<String> fragmentStringFactoryProvider;
    private Provider shopDetailViewModelProvider;
    private Provider shopMyInfoViewModelProvider;
    private Provider groupChatViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<GroupImageActions> postServiceFactoryProvider;
    private Provider<PostActions> commentServiceFactoryProvider;

    private SiteChatFragmentSubcomponentImpl(SiteChatFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SiteChatFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(ChatFragmentFactory.create(this.seedInstanceProvider));
      this.fragmentStringFactoryProvider = DoubleCheck.provider(FragmentStringFactory.create(this.fragmentProvider));
      this.shopDetailViewModelProvider = ShopDetailViewModel_Factory.create(DaggerAppComponent.this.shop2RepositoryProvider, DaggerAppComponent.this.postStoreProvider, this.fragmentStringFactoryProvider, DaggerAppComponent.this.couponRepositoryProvider, DaggerAppComponent.this.guangRepositoryProvider, DaggerAppComponent.this.postRepositoryProvider, DaggerAppComponent.this.appSessionSourceProvider, DaggerAppComponent.this.sourceProvider, DaggerAppComponent.this.groupChatPresenterProvider);
      this.shopMyInfoViewModelProvider = ShopMyInfoViewModelFactory.create(this.fragmentStringFactoryProvider, DaggerAppComponent.this.shopChatRepositoryProvider, DaggerAppComponent.this.shop2RepositoryProvider);
      this.groupChatViewModelProvider = GroupChatViewModelFactory.create(this.fragmentStringFactoryProvider, DaggerAppComponent.this.groupChatPresenterProvider, DaggerAppComponent.this.chatMessageFactoryProvider, DaggerAppComponent.this.userRepositoryProvider, DaggerAppComponent.this.accountRepositoryImplProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(ShopDetailViewModel.class, (Provider) this.shopDetailViewModelProvider).put(ShopMyInfoViewModel.class, (Provider) this.shopMyInfoViewModelProvider).put(GroupChatViewModel.class, (Provider) this.groupChatViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.postServiceFactoryProvider = DoubleCheck.provider((Provider) cn.alveria.di3.PostServiceFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
      this.commentServiceFactoryProvider = DoubleCheck.provider((Provider) CommentServiceFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(SiteChatFragment arg0) {
      injectSiteChatFragment(arg0);
    }

    private SiteChatFragment injectSiteChatFragment(SiteChatFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ChatFragmentInjector.setCouponRepository(instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      ChatFragmentInjector.setShopRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      ChatFragmentInjector.setPostRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      ChatFragmentInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ChatFragmentInjector.setViewModelFactory(instance, this.viewModelFactoryProvider.get());
      ChatFragmentInjector.setGroupImageActions(instance, this.postServiceFactoryProvider.get());
      ChatFragmentInjector.setPostLikeManager(instance, this.commentServiceFactoryProvider.get());
      return instance;
    }
  }

  private final class SiteMapFragmentSubcomponentBuilderImpl extends SiteMapInjectorBindings.Builder.BuilderImpl {
    private SiteMapActivity.SiteMapFragment seedInstance;

    @Override
    public SiteMapInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteMapActivity.SiteMapFragment.class.getCanonicalName() + " must be set");
      }
      return new SiteMapFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SiteMapActivity.SiteMapFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SiteMapFragmentSubcomponentImpl implements SiteMapInjectorBindings.Builder {

    private SiteMapFragmentSubcomponentImpl(SiteMapFragmentSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(SiteMapActivity.SiteMapFragment arg0) {
      injectSiteMapFragment(arg0);
    }

    private SiteMapActivity.SiteMapFragment injectSiteMapFragment(SiteMapActivity.SiteMapFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      SiteMapActivityInjector.injectSiteRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      return instance;
    }
  }

  private final class SiteResultFragmentSubcomponentBuilderImpl extends ShopInjectorBindings.Builder.BuilderImpl {
    private SiteResultFragment seedInstance;

    @Override
    public ShopInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SiteResultFragment.class.getCanonicalName() + " must be set");
      }
      return new SiteResultFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SiteResultFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SiteResultFragmentSubcomponentImpl implements ShopInjectorBindings.Builder {

    private SiteResultFragmentSubcomponentImpl(SiteResultFragmentSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(SiteResultFragment arg0) {
      injectSiteResultFragment(arg0);
    }

    private SiteResultFragment injectSiteResultFragment(SiteResultFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      SiteResultFragmentInjector.injectSiteRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      return instance;
    }
  }

  private final class ShopListFragmentSubcomponentBuilderImpl extends ShopViewInjectorBindings.Builder.BuilderImpl {
    private ShopListFragment seedInstance;

    @Override
    public ShopViewInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopListFragment.class.getCanonicalName() + " must be set");
      }
      return new ShopListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopListFragmentSubcomponentImpl implements ShopViewInjectorBindings.Builder {

    private ShopListFragmentSubcomponentImpl(ShopListFragmentSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(ShopListFragment arg0) {
      injectShopListFragment(arg0);
    }

    private ShopListFragment injectShopListFragment(ShopListFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ShopListFragmentInjector.injectRepository(instance, DaggerAppComponent.this.shop2RepositoryProvider.get());
      return instance;
    }
  }

  private final class ContactsFragmentSubcomponentBuilderImpl extends MineSubcomponent.Injector.Builder {
    private ContactsFragment seedInstance;

    @Override
    public MineSubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ContactsFragment.class.getCanonicalName() + " must be set");
      }
      return new ContactsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ContactsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ContactsFragmentSubcomponentImpl implements MineSubcomponent.Injector {

    private ContactsFragmentSubcomponentImpl(ContactsFragmentSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(ContactsFragment arg0) {
      injectContactsFragment(arg0);
    }

    private ContactsFragment injectContactsFragment(ContactsFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ContactsFragmentInjector.setContactsRepository(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      ContactsFragmentInjector.setUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      ContactsFragmentInjector.setMessageHelper(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class GuangguangFragmentSubcomponentBuilderImpl extends GuangguangViewInjectorBindings.Builder.BuilderImpl {
    private GuangguangFragment seedInstance;

    @Override
    public GuangguangViewInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GuangguangFragment.class.getCanonicalName() + " must be set");
      }
      return new GuangguangFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GuangguangFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class GuangguangFragmentSubcomponentImpl implements GuangguangViewInjectorBindings.Builder {
    private Provider<GuangguangFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<PostActions> postGroupDelegateFactoryProvider;

    private GuangguangFragmentSubcomponentImpl(GuangguangFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GuangguangFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(GuangguangFragmentFactory.create(this.seedInstanceProvider));
      this.postGroupDelegateFactoryProvider = DoubleCheck.provider((Provider) PostGroupDelegateFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(GuangguangFragment arg0) {
      injectGuangguangFragment(arg0);
    }

    private GuangguangFragment injectGuangguangFragment(GuangguangFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      GuangguangFragmentInjector.inject(instance, DaggerAppComponent.this.guangRepositoryProvider.get());
      GuangguangFragmentInjector.inject(instance, DaggerAppComponent.this.userRepositoryProvider.get());
      GuangguangFragmentInjector.inject(instance, DaggerAppComponent.this.appSessionSourceProvider.get());
      GuangguangFragmentInjector.inject(instance, DaggerAppComponent.this.toastHelperProvider.get());
      GuangguangFragmentInjector.inject(instance, DaggerAppComponent.this.postStoreProvider.get());
      GuangguangFragmentInjector.inject(instance, this.postGroupDelegateFactoryProvider.get());
      GuangguangFragmentInjector.inject(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class MineFragmentSubcomponentBuilderImpl extends MineViewInjectorBindings.Builder.BuilderImpl {
    private MineFragment seedInstance;

    @Override
    public MineViewInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MineFragment.class.getCanonicalName() + " must be set");
      }
      return new MineFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MineFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MineFragmentSubcomponentImpl implements MineViewInjectorBindings.Builder {
    private Provider myFootprintViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<MineFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<FootprintActions> minePresenterFactoryProvider;

    private MineFragmentSubcomponentImpl(MineFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MineFragmentSubcomponentBuilderImpl builder) {
      this.myFootprintViewModelProvider = MyFootprintViewModelFactory.create(DaggerAppComponent.this.footprintRepositoryProvider, DaggerAppComponent.this.sourceProvider, DaggerAppComponent.this.postStoreProvider, DaggerAppComponent.this.groupChatPresenterProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(MyFootprintViewModel.class, (Provider) this.myFootprintViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(MineFragmentFactory.create(this.seedInstanceProvider));
      this.minePresenterFactoryProvider = DoubleCheck.provider((Provider) MinePresenterFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(MineFragment arg0) {
      injectMineFragment(arg0);
    }

    private MineFragment injectMineFragment(MineFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      MineFragmentInjector.injectCouponRepository(instance, DaggerAppComponent.this.couponRepositoryProvider.get());
      MineFragmentInjector.injectSessionRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      MineFragmentInjector.injectAccountRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      MineFragmentInjector.injectFootprintRepository(instance, DaggerAppComponent.this.footprintRepositoryProvider.get());
      MineFragmentInjector.injectDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      MineFragmentInjector.injectImageFileManager(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      MineFragmentInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      MineFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      MineFragmentInjector.injectFootprintActions(instance, this.minePresenterFactoryProvider.get());
      MineFragmentInjector.injectChatRepository(instance, DaggerAppComponent.this.chatMessageFactoryProvider.get());
      return instance;
    }
  }

  private final class UserInfoFragmentSubcomponentBuilderImpl extends LoginActivitySubcomponent.Injector.Builder {
    private UserInfoFragment seedInstance;

    @Override
    public LoginActivitySubcomponent.Injector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserInfoFragment.class.getCanonicalName() + " must be set");
      }
      return new UserInfoFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserInfoFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UserInfoFragmentSubcomponentImpl implements LoginActivitySubcomponent.Injector {

    private UserInfoFragmentSubcomponentImpl(UserInfoFragmentSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(UserInfoFragment arg0) {
      injectUserInfoFragment(arg0);
    }

    private UserInfoFragment injectUserInfoFragment(UserInfoFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      UserInfoFragmentInjector.setUserInfoRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      return instance;
    }
  }

  private final class MessageFragmentSubcomponentBuilderImpl extends MessageViewInjectorBindings.Builder.BuilderImpl {
    private MessageFragment seedInstance;

    @Override
    public MessageViewInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MessageFragmentSubcomponentImpl implements MessageViewInjectorBindings.Builder {

    private MessageFragmentSubcomponentImpl(MessageFragmentSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(MessageFragment arg0) {
      injectMessageFragment(arg0);
    }

    private MessageFragment injectMessageFragment(MessageFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      MessageFragmentInjector.injectDataRepository(instance, DaggerAppComponent.this.accountRepositoryImplProvider.get());
      MessageFragmentInjector.injectChatRepository(instance, DaggerAppComponent.this.chatMessageFactoryProvider.get());
      MessageFragmentInjector.injectFriendRepository(instance, DaggerAppComponent.this.chatRepositoryFactoryCProvider.get());
      MessageFragmentInjector.injectVisitorRepository(instance, DaggerAppComponent.this.chatRepositoryFactoryDProvider.get());
      MessageFragmentInjector.injectSystemRepository(instance, DaggerAppComponent.this.chatHistoryRepositoryProvider.get());
      MessageFragmentInjector.injectImPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      return instance;
    }
  }

  private final class FriendFeedFragmentSubcomponentBuilderImpl extends FeedInjectorBindings.Builder.BuilderImpl {
    private FriendFeedFragment seedInstance;

    @Override
    public FeedInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FriendFeedFragment.class.getCanonicalName() + " must be set");
      }
      return new FriendFeedFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FriendFeedFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FriendFeedFragmentSubcomponentImpl implements FeedInjectorBindings.Builder {
    private Provider friendFeedViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<FriendFeedFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<PostActions> postGroupProxyFactoryProvider;

    private FriendFeedFragmentSubcomponentImpl(FriendFeedFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FriendFeedFragmentSubcomponentBuilderImpl builder) {
      this.friendFeedViewModelProvider = FriendFeedViewModelFactory.create(DaggerAppComponent.this.postRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(FriendFeedViewModel.class, (Provider) this.friendFeedViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(FeedListFragmentFactory.create(this.seedInstanceProvider));
      this.postGroupProxyFactoryProvider = DoubleCheck.provider((Provider) PostGroupProxyFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(FriendFeedFragment arg0) {
      injectFriendFeedFragment(arg0);
    }

    private FriendFeedFragment injectFriendFeedFragment(FriendFeedFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      PostFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      PostFragmentInjector.injectPresenter(instance, this.postGroupProxyFactoryProvider.get());
      return instance;
    }
  }

  private final class ShopFeedFragmentSubcomponentBuilderImpl extends FeedItemInjectorBindings.Builder.BuilderImpl {
    private ShopFeedFragment seedInstance;

    @Override
    public FeedItemInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopFeedFragment.class.getCanonicalName() + " must be set");
      }
      return new ShopFeedFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopFeedFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopFeedFragmentSubcomponentImpl implements FeedItemInjectorBindings.Builder {
    private Provider shopFeedViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<ShopFeedFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<PostActions> feedServiceFactoryProvider;

    private ShopFeedFragmentSubcomponentImpl(ShopFeedFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShopFeedFragmentSubcomponentBuilderImpl builder) {
      this.shopFeedViewModelProvider = ShopFeedViewModelFactory.create(DaggerAppComponent.this.postRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ShopFeedViewModel.class, (Provider) this.shopFeedViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(FeedFragmentFactory.create(this.seedInstanceProvider));
      this.feedServiceFactoryProvider = DoubleCheck.provider((Provider) FeedServiceFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(ShopFeedFragment arg0) {
      injectShopFeedFragment(arg0);
    }

    private ShopFeedFragment injectShopFeedFragment(ShopFeedFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      PostFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      PostFragmentInjector.injectPresenter(instance, this.feedServiceFactoryProvider.get());
      return instance;
    }
  }

  private final class PostFragmentSubcomponentBuilderImpl extends PostHolderInjectorBindings.Builder.BuilderImpl {
    private PostFragment seedInstance;

    @Override
    public PostHolderInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PostFragment.class.getCanonicalName() + " must be set");
      }
      return new PostFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PostFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PostFragmentSubcomponentImpl implements PostHolderInjectorBindings.Builder {
    private Provider<PostFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;
    private Provider postViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private PostFragmentSubcomponentImpl(PostFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PostFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(PostDetailFragmentFactory2.create(this.seedInstanceProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory3.create(this.fragmentProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoaderFactory.create(this.fragmentProvider, this.imageLoaderProvider));
      this.postViewModelProvider = PostViewModelFactory.create(DaggerAppComponent.this.postRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(PostViewModel.class, (Provider) this.postViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(PostFragment arg0) {
      injectPostFragment(arg0);
    }

    private PostFragment injectPostFragment(PostFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ShareComponentInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ShareComponentInjector.setImageLoader(instance, this.imageLoaderProvider.get());
      ShareComponentInjector.setThirdPartyShare(instance, this.shareServiceProvider.get());
      ShareComponentInjector.setDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      ShareComponentInjector.setFileUtil(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      ShareComponentInjector.setGroupPresenter(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      ShareComponentInjector.setChatPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      cn.alveria.module.post.actions.PostFragmentInjector.setPostDataStore(instance, DaggerAppComponent.this.postStoreProvider.get());
      cn.alveria.module.post.actions.PostFragmentInjector.setPostRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      cn.alveria.module.post.actions.PostFragmentInjector.setPostViewModelFactory(instance, this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class HotPostFragmentSubcomponentBuilderImpl extends PostListInjectorBindings.Builder.BuilderImpl {
    private HotPostFragment seedInstance;

    @Override
    public PostListInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(HotPostFragment.class.getCanonicalName() + " must be set");
      }
      return new HotPostFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HotPostFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class HotPostFragmentSubcomponentImpl implements PostListInjectorBindings.Builder {
    private Provider<HotPostFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<String> shopIdFactory2Provider;
    private Provider hotPostViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<PostActions> postListProxyFactoryProvider;

    private HotPostFragmentSubcomponentImpl(HotPostFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HotPostFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(PostListFragmentFactory.create(this.seedInstanceProvider));
      this.shopIdFactory2Provider = DoubleCheck.provider(ShopIdFactory2.create(this.fragmentProvider));
      this.hotPostViewModelProvider = HotPostViewModel_Factory.create(this.shopIdFactory2Provider, DaggerAppComponent.this.postRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(HotPostViewModel.class, (Provider) this.hotPostViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.postListProxyFactoryProvider = DoubleCheck.provider((Provider) PostListProxyFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(HotPostFragment arg0) {
      injectHotPostFragment(arg0);
    }

    private HotPostFragment injectHotPostFragment(HotPostFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      PostFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      PostFragmentInjector.injectPresenter(instance, this.postListProxyFactoryProvider.get());
      return instance;
    }
  }

  private final class LatestPostFragmentSubcomponentBuilderImpl extends PostListItemInjectorBindings.Builder.BuilderImpl {
    private LatestPostFragment seedInstance;

    @Override
    public PostListItemInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LatestPostFragment.class.getCanonicalName() + " must be set");
      }
      return new LatestPostFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LatestPostFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LatestPostFragmentSubcomponentImpl implements PostListItemInjectorBindings.Builder {
    private Provider<LatestPostFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<String> shopIdDetailFactoryProvider;
    private Provider<String> postIdFactory2Provider;
    private Provider latestPostViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<PostActions> postDetailPresenterFactoryProvider;

    private LatestPostFragmentSubcomponentImpl(LatestPostFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LatestPostFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(PostIdFragmentFactory.create(this.seedInstanceProvider));
      this.shopIdDetailFactoryProvider = DoubleCheck.provider(ShopIdDetailFactory.create(this.fragmentProvider));
      this.postIdFactory2Provider = DoubleCheck.provider(PostIdFactory2.create(this.fragmentProvider));
      this.latestPostViewModelProvider = LatestPostViewModel_Factory.create(this.shopIdDetailFactoryProvider, this.postIdFactory2Provider, DaggerAppComponent.this.postRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(LatestPostViewModel.class, (Provider) this.latestPostViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.postDetailPresenterFactoryProvider = DoubleCheck.provider((Provider) PostDetailPresenterFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(LatestPostFragment arg0) {
      injectLatestPostFragment(arg0);
    }

    private LatestPostFragment injectLatestPostFragment(LatestPostFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      PostFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      PostFragmentInjector.injectPresenter(instance, this.postDetailPresenterFactoryProvider.get());
      return instance;
    }
  }

  private final class TopicHotPostFragmentSubcomponentBuilderImpl extends PostViewInjectorBindings.Builder.BuilderImpl {
    private TopicHotPostFragment seedInstance;

    @Override
    public PostViewInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TopicHotPostFragment.class.getCanonicalName() + " must be set");
      }
      return new TopicHotPostFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicHotPostFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TopicHotPostFragmentSubcomponentImpl implements PostViewInjectorBindings.Builder {
    private Provider<TopicHotPostFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<String> shopIdFactoryProvider;
    private Provider<String> fromArgumentFactoryProvider;
    private Provider<String> topicIdFactoryProvider;
    private Provider topicHotPostViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<PostActions> postServiceArgsFactoryProvider;

    private TopicHotPostFragmentSubcomponentImpl(TopicHotPostFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TopicHotPostFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(PostViewFragmentFactory.create(this.seedInstanceProvider));
      this.shopIdFactoryProvider = DoubleCheck.provider(cn.alveria.di3.ShopIdFactory.create(this.fragmentProvider));
      this.fromArgumentFactoryProvider = DoubleCheck.provider(FromArgumentFactory.create(this.fragmentProvider));
      this.topicIdFactoryProvider = DoubleCheck.provider(TopicIdFactory.create(this.fragmentProvider));
      this.topicHotPostViewModelProvider = TopicHotPostViewModel_Factory.create(this.shopIdFactoryProvider, this.topicIdFactoryProvider, this.fromArgumentFactoryProvider, DaggerAppComponent.this.postRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(TopicHotPostViewModel.class, (Provider) this.topicHotPostViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.postServiceArgsFactoryProvider = DoubleCheck.provider((Provider) PostServiceArgsFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(TopicHotPostFragment arg0) {
      injectTopicHotPostFragment(arg0);
    }

    private TopicHotPostFragment injectTopicHotPostFragment(TopicHotPostFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      PostFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      PostFragmentInjector.injectPresenter(instance, this.postServiceArgsFactoryProvider.get());
      return instance;
    }
  }

  private final class TopicLatestPostFragmentSubcomponentBuilderImpl extends TopicLatestPostInjectorBindings.Builder.BuilderImpl {
    private TopicLatestPostFragment seedInstance;

    @Override
    public TopicLatestPostInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TopicLatestPostFragment.class.getCanonicalName() + " must be set");
      }
      return new TopicLatestPostFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicLatestPostFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class TopicLatestPostFragmentSubcomponentImpl implements TopicLatestPostInjectorBindings.Builder {
    private Provider<TopicLatestPostFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<String> postDetailShopIdFactoryProvider;
    private Provider<String> postDetailFromFactoryProvider;
    private Provider<String> postDetailTopicIdFactoryProvider;
    private Provider<String> postIdFactoryProvider;
    private Provider topicLatestPostViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    private Provider<PostActions> postDetailServiceFactoryProvider;

    private TopicLatestPostFragmentSubcomponentImpl(TopicLatestPostFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final TopicLatestPostFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(PostDetailFragmentFactory.create(this.seedInstanceProvider));
      this.postDetailShopIdFactoryProvider = DoubleCheck.provider(PostDetailShopIdFactory.create(this.fragmentProvider));
      this.postDetailFromFactoryProvider = DoubleCheck.provider(PostDetailFromFactory.create(this.fragmentProvider));
      this.postDetailTopicIdFactoryProvider = DoubleCheck.provider(PostDetailTopicIdFactory.create(this.fragmentProvider));
      this.postIdFactoryProvider = DoubleCheck.provider(PostIdFactory.create(this.fragmentProvider));
      this.topicLatestPostViewModelProvider = TopicLatestPostViewModel_Factory.create(this.postDetailShopIdFactoryProvider, this.postDetailTopicIdFactoryProvider, this.postDetailFromFactoryProvider, this.postIdFactoryProvider, DaggerAppComponent.this.postRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(TopicLatestPostViewModel.class, (Provider) this.topicLatestPostViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
      this.postDetailServiceFactoryProvider = DoubleCheck.provider((Provider) PostDetailServiceFactory.create(this.fragmentProvider, DaggerAppComponent.this.handlerProxyProvider));
    }

    @Override
    public void inject(TopicLatestPostFragment arg0) {
      injectTopicLatestPostFragment(arg0);
    }

    private TopicLatestPostFragment injectTopicLatestPostFragment(TopicLatestPostFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      PostFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      PostFragmentInjector.injectPresenter(instance, this.postDetailServiceFactoryProvider.get());
      return instance;
    }
  }

  private final class FootprintFragmentSubcomponentBuilderImpl extends PostChildInjectorBindings.Builder.BuilderImpl {
    private FootprintFragment seedInstance;

    @Override
    public PostChildInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FootprintFragment.class.getCanonicalName() + " must be set");
      }
      return new FootprintFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FootprintFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FootprintFragmentSubcomponentImpl implements PostChildInjectorBindings.Builder {
    private Provider<FootprintFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;
    private Provider myFootprintViewModelProvider;
    private Provider postViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private FootprintFragmentSubcomponentImpl(FootprintFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FootprintFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(PostFragmentFactory.create(this.seedInstanceProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory3.create(this.fragmentProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoaderFactory.create(this.fragmentProvider, this.imageLoaderProvider));
      this.myFootprintViewModelProvider = MyFootprintViewModelFactory.create(DaggerAppComponent.this.footprintRepositoryProvider, DaggerAppComponent.this.sourceProvider, DaggerAppComponent.this.postStoreProvider, DaggerAppComponent.this.groupChatPresenterProvider);
      this.postViewModelProvider = PostViewModelFactory.create(DaggerAppComponent.this.postRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(MyFootprintViewModel.class, (Provider) this.myFootprintViewModelProvider).put(PostViewModel.class, (Provider) this.postViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(FootprintFragment arg0) {
      injectFootprintFragment(arg0);
    }

    private FootprintFragment injectFootprintFragment(FootprintFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ShareComponentInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ShareComponentInjector.setImageLoader(instance, this.imageLoaderProvider.get());
      ShareComponentInjector.setThirdPartyShare(instance, this.shareServiceProvider.get());
      ShareComponentInjector.setDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      ShareComponentInjector.setFileUtil(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      ShareComponentInjector.setGroupPresenter(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      ShareComponentInjector.setChatPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      cn.alveria.module.post.actions.PostFragmentInjector.setPostDataStore(instance, DaggerAppComponent.this.postStoreProvider.get());
      cn.alveria.module.post.actions.PostFragmentInjector.setPostRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      cn.alveria.module.post.actions.PostFragmentInjector.setPostViewModelFactory(instance, this.viewModelFactoryProvider.get());
      FootprintFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class GroupImageFragmentSubcomponentBuilderImpl extends PostAdapterInjectorBindings.Builder.BuilderImpl {
    private GroupImageFragment seedInstance;

    @Override
    public PostAdapterInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(GroupImageFragment.class.getCanonicalName() + " must be set");
      }
      return new GroupImageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(GroupImageFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class GroupImageFragmentSubcomponentImpl implements PostAdapterInjectorBindings.Builder {
    private Provider<GroupImageFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;

    private GroupImageFragmentSubcomponentImpl(GroupImageFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final GroupImageFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(PostFragmentFactory2.create(this.seedInstanceProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory3.create(this.fragmentProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoaderFactory.create(this.fragmentProvider, this.imageLoaderProvider));
    }

    @Override
    public void inject(GroupImageFragment arg0) {
      injectGroupImageFragment(arg0);
    }

    private GroupImageFragment injectGroupImageFragment(GroupImageFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ShareComponentInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ShareComponentInjector.setImageLoader(instance, this.imageLoaderProvider.get());
      ShareComponentInjector.setThirdPartyShare(instance, this.shareServiceProvider.get());
      ShareComponentInjector.setDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      ShareComponentInjector.setFileUtil(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      ShareComponentInjector.setGroupPresenter(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      ShareComponentInjector.setChatPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      GroupImageFragmentInjector.injectRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      return instance;
    }
  }

  private final class UserProfileFragmentSubcomponentBuilderImpl extends UserAdapterInjectorBindings.Builder.BuilderImpl {
    private UserProfileFragment seedInstance;

    @Override
    public UserAdapterInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(UserProfileFragment.class.getCanonicalName() + " must be set");
      }
      return new UserProfileFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(UserProfileFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class UserProfileFragmentSubcomponentImpl implements UserAdapterInjectorBindings.Builder {
    private Provider<UserProfileFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;
    private Provider userViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private UserProfileFragmentSubcomponentImpl(UserProfileFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final UserProfileFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(UserFragmentFactory.create(this.seedInstanceProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory3.create(this.fragmentProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoaderFactory.create(this.fragmentProvider, this.imageLoaderProvider));
      this.userViewModelProvider = UserViewModelFactory.create(DaggerAppComponent.this.userRepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(UserViewModel.class, (Provider) this.userViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(UserProfileFragment arg0) {
      injectUserProfileFragment(arg0);
    }

    private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ShareComponentInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ShareComponentInjector.setImageLoader(instance, this.imageLoaderProvider.get());
      ShareComponentInjector.setThirdPartyShare(instance, this.shareServiceProvider.get());
      ShareComponentInjector.setDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      ShareComponentInjector.setFileUtil(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      ShareComponentInjector.setGroupPresenter(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      ShareComponentInjector.setChatPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      UserFragmentInjector.injectUserRepository(instance, DaggerAppComponent.this.sourceProvider.get());
      UserFragmentInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      return instance;
    }
  }

  private final class ShopActionsFragmentSubcomponentBuilderImpl extends ShopAdapterInjectorBindings.Builder.BuilderImpl {
    private ShopActionsFragment seedInstance;

    @Override
    public ShopAdapterInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ShopActionsFragment.class.getCanonicalName() + " must be set");
      }
      return new ShopActionsFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShopActionsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ShopActionsFragmentSubcomponentImpl implements ShopAdapterInjectorBindings.Builder {
    private Provider<ShopActionsFragment> seedInstanceProvider;
    private Provider<Fragment> fragmentProvider;
    private Provider<ImageLoader> imageLoaderProvider;
    private Provider<ShareService> shareServiceProvider;
    private Provider shopViewModelProvider;
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private ShopActionsFragmentSubcomponentImpl(ShopActionsFragmentSubcomponentBuilderImpl builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ShopActionsFragmentSubcomponentBuilderImpl builder) {
      this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
      this.fragmentProvider = DoubleCheck.provider(ShopFragmentFactory.create(this.seedInstanceProvider));
      this.imageLoaderProvider = DoubleCheck.provider(ImageLoaderFactory3.create(this.fragmentProvider));
      this.shareServiceProvider = DoubleCheck.provider(ThirdPartyLoaderFactory.create(this.fragmentProvider, this.imageLoaderProvider));
      this.shopViewModelProvider = ShopViewModel_Factory.create(DaggerAppComponent.this.shop2RepositoryProvider);
      this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ShopViewModel.class, (Provider) this.shopViewModelProvider).build();
      this.viewModelFactoryProvider = DoubleCheck.provider((Provider) MapViewModelFactory_Factory.create(this.viewModelMapProvider));
    }

    @Override
    public void inject(ShopActionsFragment arg0) {
      injectShopActionsFragment(arg0);
    }

    private ShopActionsFragment injectShopActionsFragment(ShopActionsFragment instance) {
      ObserverBaseFragmentMembersInjector.setNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ShareComponentInjector.setToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      ShareComponentInjector.setImageLoader(instance, this.imageLoaderProvider.get());
      ShareComponentInjector.setThirdPartyShare(instance, this.shareServiceProvider.get());
      ShareComponentInjector.setDownloader(instance, DaggerAppComponent.this.downloaderProvider.get());
      ShareComponentInjector.setFileUtil(instance, DaggerAppComponent.this.imageFileManagerProvider.get());
      ShareComponentInjector.setGroupPresenter(instance, DaggerAppComponent.this.groupChatPresenterProvider.get());
      ShareComponentInjector.setChatPresenter(instance, DaggerAppComponent.this.privateChatPresenterProvider.get());
      ShopActionsFragment_MembersInjector.injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
      ShopActionsFragment_MembersInjector.injectNetworkStatus(instance, DaggerAppComponent.this.networkStatusProvider.get());
      ShopActionsFragment_MembersInjector.injectToaster(instance, DaggerAppComponent.this.toastHelperProvider.get());
      return instance;
    }
  }

  private final class JPushOldReceiverSubcomponentBuilderImpl extends JPushReceiverInjectorBindings.Builder.BuilderImpl {
    private JPushOldReceiver seedInstance;

    @Override
    public JPushReceiverInjectorBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(JPushOldReceiver.class.getCanonicalName() + " must be set");
      }
      return new JPushOldReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(JPushOldReceiver arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class JPushOldReceiverSubcomponentImpl implements JPushReceiverInjectorBindings.Builder {

    private JPushOldReceiverSubcomponentImpl(JPushOldReceiverSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(JPushOldReceiver arg0) {
      injectJPushOldReceiver(arg0);
    }

    private JPushOldReceiver injectJPushOldReceiver(JPushOldReceiver instance) {
      JPushOldReceiverInjector.injectListener(instance, DaggerAppComponent.this.pushListenerProvider.get());
      JPushOldReceiverInjector.injectLogger(instance, DaggerAppComponent.this.loggerProvider.get());
      return instance;
    }
  }

  private final class JPushMessageReceiverSubcomponentBuilderImpl extends JPushMessageReceiverBindings.Builder.BuilderImpl {
    private JPushMessageReceiver seedInstance;

    @Override
    public JPushMessageReceiverBindings.Builder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(JPushMessageReceiver.class.getCanonicalName() + " must be set");
      }
      return new JPushMessageReceiverSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(JPushMessageReceiver arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class JPushMessageReceiverSubcomponentImpl implements JPushMessageReceiverBindings.Builder {

    private JPushMessageReceiverSubcomponentImpl(JPushMessageReceiverSubcomponentBuilderImpl builder) {
    }

    @Override
    public void inject(JPushMessageReceiver arg0) {
      injectJPushMessageReceiver(arg0);
    }

    private JPushMessageReceiver injectJPushMessageReceiver(JPushMessageReceiver instance) {
      JPushMessageReceiverInjector.injectRegistrar(instance, DaggerAppComponent.this.pushRegistrarProvider.get());
      return instance;
    }
  }
}
