package cn.alveria.injection;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;
import cn.alveria.business.videoplayer.VideoPlayerActivity;
import cn.alveria.component.push.jpush.JPushOldReceiver;
import cn.alveria.module.album.AlbumActivity;
import cn.alveria.module.chat.GroupChatActivity;
import cn.alveria.module.chat.P2PChatActivity;
import cn.alveria.module.coupon.CouponOperatorNumActivity;
import cn.alveria.module.feed.FeedActivity;
import cn.alveria.module.guangguang.view.GuangHotShopsActivity;
import cn.alveria.module.guangguang.view.GuangHotTopicActivity;
import cn.alveria.module.guangguang.view.RecommendTopicDetailActivity;
import cn.alveria.module.guangguang.view.RecommendTopicListActivity;
import cn.alveria.module.login.view.BootActivity;
import cn.alveria.module.login.view.LoginActivity;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.module.message.comment.CommentMessageActivity;
import cn.alveria.module.message.lianassistant.LianAssistantActivity;
import cn.alveria.module.message.shopassistant.ShopAssistantActivity;
import cn.alveria.module.message.view.SystemMessagesActivity;
import cn.alveria.module.message.view.VisitorListActivity;
import cn.alveria.module.mine.AvatarEditActivity;
import cn.alveria.module.mine.ContactsActivity;
import cn.alveria.module.mine.MyCollectionActivity;
import cn.alveria.module.mine.UserInfoEditActivity;
import cn.alveria.module.mine.view.FindFriendsActivity;
import cn.alveria.module.mine.view.MyOrderActivity;
import cn.alveria.module.mine.view.MyQRCodeActivity;
import cn.alveria.module.post.view.ImagePreviewActivity;
import cn.alveria.module.post.view.MoreTopicActivity;
import cn.alveria.module.post.view.PostDetailActivity;
import cn.alveria.module.post.view.PraiseUserListActivity;
import cn.alveria.module.post.view.SelectChatFriendsActivity;
import cn.alveria.module.post.view.SelectFriendActivity;
import cn.alveria.module.post.view.SelectSiteActivity;
import cn.alveria.module.post.view.TopicDetailActivity;
import cn.alveria.module.post.view.TopicListActivity;
import cn.alveria.module.postlist.PhotoWallActivity;
import cn.alveria.module.settings.AuditNoticeActivity;
import cn.alveria.module.settings.BlackListActivity;
import cn.alveria.module.settings.PhoneBindActivity;
import cn.alveria.module.settings.PhoneChangeBindActivity;
import cn.alveria.module.settings.PhoneChangedActivity;
import cn.alveria.module.settings.SetNotificationActivity;
import cn.alveria.module.settings.SetPrivacyActivity;
import cn.alveria.module.settings.SettingsActivity;
import cn.alveria.module.settings.ThirdPartyBindActivity;
import cn.alveria.module.shop.CreateSiteActivity;
import cn.alveria.module.shop.SearchSiteActivity;
import cn.alveria.module.shop.ShopSelectActivity;
import cn.alveria.module.shop.SiteChatSendActivity;
import cn.alveria.module.shop.SiteCorrectActivity;
import cn.alveria.module.shop.SiteCorrectOtherReasonActivity;
import cn.alveria.module.shop.SiteMapActivity;
import cn.alveria.module.shop.issuepost.IssuePostActivity;
import cn.alveria.module.shop.newhomepage.SiteActivity;
import cn.alveria.module.shop.report.ShopReportActivity;
import cn.alveria.module.shop.users.ShopUsersActivity;
import cn.alveria.module.shop.users.ShopUsersCardActivity;
import cn.alveria.module.shop.view.ShopGuideActivity;
import cn.alveria.module.user.ReportActivity;
import cn.alveria.module.user.view.SelfHomePageActivity;
import cn.alveria.module.user.view.UserHomePageActivity;
import cn.alveria.module.web.view.WebActivity;
import cn.alveria.util.zxing.CaptureActivity;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root component for the app's Android injection. It keeps one builder provider per injected
 * activity, fragment and receiver. The dispatching injectors below choose among them by the
 * runtime class of the object being injected.
 */
public final class DaggerAppComponent implements ApplicationInjector {
  /**
   * Each field supplies the subcomponent builder for one screen. Getting a builder from a provider
   * is deferred until that screen is injected, so holding these fields creates no subcomponent up
   * front.
   */
  private Provider<cn.alveria.di.ContactsActivityModule.ContactsActivitySubcomponent.Builder> contactsActivityInjector;
  private Provider<cn.alveria.di.FindFriendsActivityModule.FindFriendsActivitySubcomponent.Builder> findFriendsActivityInjector;
  private Provider<cn.alveria.di.MyQRCodeActivityModule.MyQRCodeActivitySubcomponent.Builder> myQRCodeActivityInjector;
  private Provider<cn.alveria.di.P2PChatActivityModule.P2PChatActivitySubcomponent.Builder> p2PChatActivityInjector;
  private Provider<cn.alveria.injection.ReportActivityModule.ReportActivitySubcomponent.Builder> reportActivityInjector;
  private Provider<cn.alveria.injection.SelectChatFriendsActivityModule.SelectChatFriendsActivitySubcomponent.Builder> selectChatFriendsActivityInjector;
  private Provider<cn.alveria.injection.SelectFriendActivityModule.SelectFriendActivitySubcomponent.Builder> selectFriendActivityInjector;
  private Provider<cn.alveria.injection.SetNotificationActivityModule.SetNotificationActivitySubcomponent.Builder> setNotificationActivityInjector;
  private Provider<cn.alveria.injection.SettingsActivityModule.SettingsActivitySubcomponent.Builder> settingsActivityInjector;
  private Provider<cn.alveria.injection.SystemMessagesActivityModule.SystemMessagesActivitySubcomponent.Builder> systemMessagesActivityInjector;
  private Provider<cn.alveria.injection.UserHomePageActivityModule.UserHomePageActivitySubcomponent.Builder> userHomePageActivityInjector;
  private Provider<cn.alveria.injection.UserInfoEditActivityModule.UserInfoEditActivitySubcomponent.Builder> userInfoEditActivityInjector;
  private Provider<cn.alveria.injection.VisitorListActivityModule.VisitorListActivitySubcomponent.Builder> visitorListActivityInjector;
  private Provider<cn.alveria.injection.SelfHomePageActivityModule.SelfHomePageActivitySubcomponent.Builder> selfHomePageActivityInjector;
  private Provider<cn.alveria.di.GuangHotShopsActivityModule.GuangHotShopsActivitySubcomponent.Builder> guangHotShopsActivityInjector;
  private Provider<cn.alveria.di.MainActivityModule.MainActivitySubcomponent.Builder> mainActivityInjector;
  private Provider<cn.alveria.injection.TopicDetailActivityModule.TopicDetailActivitySubcomponent.Builder> topicDetailActivityInjector;
  private Provider<cn.alveria.injection.PraiseUserListActivityModule.PraiseUserListActivitySubcomponent.Builder> praiseUserListActivityInjector;
  private Provider<cn.alveria.di.GuangHotTopicActivityModule.GuangHotTopicActivitySubcomponent.Builder> guangHotTopicActivityInjector;
  private Provider<cn.alveria.injection.RecommendTopicListActivityModule.RecommendTopicListActivitySubcomponent.Builder> recommendTopicListActivityInjector;
  private Provider<cn.alveria.injection.ThirdPartyBindActivityModule.ThirdPartyBindActivitySubcomponent.Builder> thirdPartyBindActivityInjector;
  private Provider<cn.alveria.injection.SetPrivacyActivityModule.SetPrivacyActivitySubcomponent.Builder> setPrivacyActivityInjector;
  private Provider<cn.alveria.di.PhoneBindActivityModule.PhoneBindActivitySubcomponent.Builder> phoneBindActivityInjector;
  private Provider<cn.alveria.injection.BlackListActivityModule.BlackListActivitySubcomponent.Builder> blackListActivityInjector;
  private Provider<cn.alveria.di.CouponOperatorNumActivityModule.CouponOperatorNumActivitySubcomponent.Builder> couponOperatorNumActivityInjector;
  private Provider<cn.alveria.di.PhoneChangedActivityModule.PhoneChangedActivitySubcomponent.Builder> phoneChangedActivityInjector;
  private Provider<cn.alveria.di.BootActivityModule.BootActivitySubcomponent.Builder> bootActivityInjector;
  private Provider<cn.alveria.di.FeedActivityModule.FeedActivitySubcomponent.Builder> feedActivityInjector;
  private Provider<cn.alveria.di.IssuePostActivityModule.IssuePostActivitySubcomponent.Builder> issuePostActivityInjector;
  private Provider<cn.alveria.di.ImagePreviewActivityModule.ImagePreviewActivitySubcomponent.Builder> imagePreviewActivityInjector;
  private Provider<cn.alveria.injection.AlbumActivityModule.AlbumActivitySubcomponent.Builder> albumActivityInjector;
  private Provider<cn.alveria.di.CaptureActivityModule.CaptureActivitySubcomponent.Builder> captureActivityInjector;
  private Provider<cn.alveria.injection.VideoPlayerActivityModule.VideoPlayerActivitySubcomponent.Builder> videoPlayerActivityInjector;
  private Provider<cn.alveria.injection.SiteMapActivityModule.SiteMapActivitySubcomponent.Builder> siteMapActivityInjector;
  private Provider<cn.alveria.injection.AuditNoticeActivityModule.AuditNoticeActivitySubcomponent.Builder> auditNoticeActivityInjector;
  private Provider<cn.alveria.injection.component.PhoneChangeBindActivityModule.PhoneChangeBindActivitySubcomponent.Builder> phoneChangeBindActivityInjector;
  private Provider<cn.alveria.injection.component.LoginActivityModule.LoginActivitySubcomponent.Builder> loginActivityInjector;
  /**
   * Builder provider for ShopUsersActivity, and it is registered under that key below. When moving
   * or renaming entries, match fields to keys by their type, not by the field name.
   */
  private Provider<cn.alveria.injection.ShopUsersActivityModule.ShopUsersActivitySubcomponent.Builder> activityFactory;
  private Provider<cn.alveria.injection.ShopAssistantActivityModule.ShopAssistantActivitySubcomponent.Builder> shopAssistantActivityInjector;
  /**
   * Builder provider for LianAssistantActivity, and it is registered under that key below.
   */
  private Provider<cn.alveria.di.LianAssistantActivityModule.LianAssistantActivitySubcomponent.Builder> baseModuleProvider;
  /**
   * Builder provider for CommentMessageActivity, and it is registered under that key below.
   */
  private Provider<cn.alveria.injection.CommentMessageActivityModule.CommentMessageActivitySubcomponent.Builder> activityProvider;
  private Provider<cn.alveria.injection.ShopUsersCardActivityModule.ShopUsersCardActivitySubcomponent.Builder> shopUsersCardActivityInjector;
  private Provider<cn.alveria.di.CreateSiteActivityModule.CreateSiteActivitySubcomponent.Builder> createSiteActivityInjector;
  private Provider<cn.alveria.injection.PostDetailActivityModule.PostDetailActivitySubcomponent.Builder> postDetailActivityInjector;
  private Provider<cn.alveria.injection.ShopReportActivityModule.ShopReportActivitySubcomponent.Builder> shopReportActivityInjector;
  private Provider<cn.alveria.injection.SiteActivityModule.SiteActivitySubcomponent.Builder> siteActivityInjector;
  private Provider<cn.alveria.di.GroupChatActivityModule.GroupChatActivitySubcomponent.Builder> groupChatActivityInjector;
  private Provider<cn.alveria.injection.WebActivityModule.WebActivitySubcomponent.Builder> webActivityInjector;
  private Provider<cn.alveria.injection.TopicListActivityModule.TopicListActivitySubcomponent.Builder> topicListActivityInjector;
  private Provider<cn.alveria.injection.SiteCorrectOtherReasonActivityModule.SiteCorrectOtherReasonActivitySubcomponent.Builder> siteCorrectOtherReasonActivityInjector;
  private Provider<cn.alveria.injection.SiteCorrectActivityModule.SiteCorrectActivitySubcomponent.Builder> siteCorrectActivityInjector;
  private Provider<cn.alveria.injection.SiteChatSendActivityModule.SiteChatSendActivitySubcomponent.Builder> siteChatSendActivityInjector;
  private Provider<cn.alveria.injection.SelectSiteActivityModule.SelectSiteActivitySubcomponent.Builder> selectSiteActivityInjector;
  private Provider<cn.alveria.injection.SearchSiteActivityModule.SearchSiteActivitySubcomponent.Builder> searchSiteActivityInjector;
  private Provider<cn.alveria.injection.PhotoWallActivityModule.PhotoWallActivitySubcomponent.Builder> photoWallActivityInjector;
  private Provider<cn.alveria.di.MyOrderActivityModule.MyOrderActivitySubcomponent.Builder> myOrderActivityInjector;
  private Provider<cn.alveria.di.MyCollectionActivityModule.MyCollectionActivitySubcomponent.Builder> myCollectionActivityInjector;
  private Provider<cn.alveria.di.MoreTopicActivityModule.MoreTopicActivitySubcomponent.Builder> moreTopicActivityInjector;
  private Provider<cn.alveria.injection.ShopGuideActivityModule.ShopGuideActivitySubcomponent.Builder> shopGuideActivityInjector;

  // Injector factories keyed by the activity class they inject.
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> activityInjectorMap() {
    // The argument is only the builder's expected size. Each class may appear once as a key, since
    // the map is looked up by exact class. A subclass of a listed activity has no entry unless it
    // is added under its own class. Each entry uses a raw Provider cast because Provider of a
    // concrete subcomponent Builder is not, by Java generics, a Provider of
    // AndroidInjector.Factory for Activity, even though the builder is such a factory. The key and
    // the provider must name the same activity, or the wrong subcomponent receives the instance at
    // runtime.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(62)

        .put(BootActivity.class, (Provider) bootActivityInjector)

        .put(ShopUsersActivity.class, (Provider) activityFactory)

        .put(ShopAssistantActivity.class, (Provider) shopAssistantActivityInjector)

        .put(LianAssistantActivity.class, (Provider) baseModuleProvider)

        .put(CommentMessageActivity.class, (Provider) activityProvider)

        .put(ShopUsersCardActivity.class, (Provider) shopUsersCardActivityInjector)

        .put(CreateSiteActivity.class, (Provider) createSiteActivityInjector)

        .put(PostDetailActivity.class, (Provider) postDetailActivityInjector)

        .put(ShopReportActivity.class, (Provider) shopReportActivityInjector)

        .put(SiteActivity.class, (Provider) siteActivityInjector)

        .put(GroupChatActivity.class, (Provider) groupChatActivityInjector)

        .put(WebActivity.class, (Provider) webActivityInjector)

        .put(TopicListActivity.class, (Provider) topicListActivityInjector)

        .put(SiteCorrectOtherReasonActivity.class, (Provider) siteCorrectOtherReasonActivityInjector)

        .put(SiteCorrectActivity.class, (Provider) siteCorrectActivityInjector)

        .put(SiteChatSendActivity.class, (Provider) siteChatSendActivityInjector)

        .put(SelectSiteActivity.class, (Provider) selectSiteActivityInjector)

        .put(SearchSiteActivity.class, (Provider) searchSiteActivityInjector)

        .put(PhotoWallActivity.class, (Provider) photoWallActivityInjector)

        .put(MyOrderActivity.class, (Provider) myOrderActivityInjector)

        .put(MyCollectionActivity.class, (Provider) myCollectionActivityInjector)

        .put(MoreTopicActivity.class, (Provider) moreTopicActivityInjector)

        .put(RecommendTopicDetailActivity.class, (Provider) recommendTopicDetailActivityInjector)

        .put(ShopSelectActivity.class, (Provider) shopSelectActivityInjector)

        .put(ShopGuideActivity.class, (Provider) shopGuideActivityInjector)

        .put(AvatarEditActivity.class, (Provider) avatarEditActivityInjector)

        .put(ContactsActivity.class, (Provider) contactsActivityInjector)

        .put(FindFriendsActivity.class, (Provider) findFriendsActivityInjector)

        .put(MyQRCodeActivity.class, (Provider) myQRCodeActivityInjector)

        .put(P2PChatActivity.class, (Provider) p2PChatActivityInjector)

        .put(ReportActivity.class, (Provider) reportActivityInjector)

        .put(SelectChatFriendsActivity.class, (Provider) selectChatFriendsActivityInjector)

        .put(SelectFriendActivity.class, (Provider) selectFriendActivityInjector)

        .put(SetNotificationActivity.class, (Provider) setNotificationActivityInjector)

        .put(SettingsActivity.class, (Provider) settingsActivityInjector)

        .put(SystemMessagesActivity.class, (Provider) systemMessagesActivityInjector)

        .put(UserHomePageActivity.class, (Provider) userHomePageActivityInjector)

        .put(UserInfoEditActivity.class, (Provider) userInfoEditActivityInjector)

        .put(VisitorListActivity.class, (Provider) visitorListActivityInjector)

        .put(SelfHomePageActivity.class, (Provider) selfHomePageActivityInjector)

        .put(GuangHotShopsActivity.class, (Provider) guangHotShopsActivityInjector)

        .put(MainActivity.class, (Provider) mainActivityInjector)

        .put(TopicDetailActivity.class, (Provider) topicDetailActivityInjector)

        .put(PraiseUserListActivity.class, (Provider) praiseUserListActivityInjector)

        .put(GuangHotTopicActivity.class, (Provider) guangHotTopicActivityInjector)

        .put(RecommendTopicListActivity.class, (Provider) recommendTopicListActivityInjector)

        .put(ThirdPartyBindActivity.class, (Provider) thirdPartyBindActivityInjector)

        .put(SetPrivacyActivity.class, (Provider) setPrivacyActivityInjector)

        .put(PhoneBindActivity.class, (Provider) phoneBindActivityInjector)

        .put(BlackListActivity.class, (Provider) blackListActivityInjector)

        .put(CouponOperatorNumActivity.class, (Provider) couponOperatorNumActivityInjector)

        .put(PhoneChangedActivity.class, (Provider) phoneChangedActivityInjector)

        .put(FeedActivity.class, (Provider) feedActivityInjector)

        .put(IssuePostActivity.class, (Provider) issuePostActivityInjector)

        .put(ImagePreviewActivity.class, (Provider) imagePreviewActivityInjector)

        .put(AlbumActivity.class, (Provider) albumActivityInjector)

        .put(CaptureActivity.class, (Provider) captureActivityInjector)

        .put(VideoPlayerActivity.class, (Provider) videoPlayerActivityInjector)

        .put(SiteMapActivity.class, (Provider) siteMapActivityInjector)

        .put(AuditNoticeActivity.class, (Provider) auditNoticeActivityInjector)

        .put(PhoneChangeBindActivity.class, (Provider) phoneChangeBindActivityInjector)

        .put(LoginActivity.class, (Provider) loginActivityInjector)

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

        .put(cn.alveria.module.lianlian.LianlianFragment.class, (Provider) lianlianFragmentInjector)

        .put(cn.alveria.module.chat.SiteChatFragment.class, (Provider) chatFragmentInjector)

        .put(SiteMapActivity.SiteMapFragment.class, (Provider) siteMapFragmentInjector)

        .put(cn.alveria.module.shop.SiteResultFragment.class, (Provider) siteResultFragmentInjector)

        .put(cn.alveria.module.shop.view.ShopViewFragment.class, (Provider) shopViewFragmentInjector)

        .put(cn.alveria.module.mine.ContactsFragment.class, (Provider) contactsFragmentInjector)

        .put(cn.alveria.module.guangguang.view.GuangguangFragment.class, (Provider) guangguangFragmentInjector)

        .put(cn.alveria.module.mine.view.MineFragment.class, (Provider) mineFragmentInjector)

        .put(cn.alveria.module.login.view.UserInfoFragment.class, (Provider) userInfoFragmentInjector)

        .put(cn.alveria.module.message.view.MessageFragment.class, (Provider) messageFragmentInjector)

        .put(cn.alveria.module.feed.FriendFeedFragment.class, (Provider) friendFeedFragmentInjector)

        .put(cn.alveria.module.feed.ShopFeedFragment.class, (Provider) feedDetailFragmentInjector)

        .put(cn.alveria.module.post.actions.PostFragment.class, (Provider) albumBuilderProvider)

        .put(cn.alveria.module.postlist.HotPostFragment.class, (Provider) hotPostFragmentInjector)

        .put(cn.alveria.module.postlist.LatestPostFragment.class, (Provider) chatSubcomponentProvider)

        .put(cn.alveria.module.post.view.TopicHotPostFragment.class, (Provider) chatServiceProvider)

        .put(cn.alveria.module.post.view.TopicLatestPostFragment.class, (Provider) topicLatestPostFragmentInjector)

        .put(cn.alveria.module.post.actions.FootprintFragment.class, (Provider) footprintFragmentInjector)

        .put(cn.alveria.module.post.actions.GroupImageFragment.class, (Provider) groupImageFragmentInjector)

        .put(cn.alveria.module.user.action.UserProfileFragment.class, (Provider) userProfileFragmentInjector)

        .put(cn.alveria.module.shop.share.ShopActionsFragment.class, (Provider) shopActionsFragmentInjector)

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
   * There is exactly one receiver entry, so a singleton map is used instead of a map builder. The
   * cast plays the same generic role as in the activity map. Adding a second receiver means
   * switching to a builder, since a singleton map cannot be extended.
   */
  private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>> receiverInjectorMap() {
    // The returned map is immutable. Callers must not try to add entries to it.
    return Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>singletonMap(JPushOldReceiver.class, (Provider) jPushOldReceiverInjector);
  }

  /**
   * Only JPushOldReceiver can be injected here. Any other BroadcastReceiver subclass has no entry
   * and is rejected at injection time.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> receiverInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(receiverInjectorMap());
  }
}
