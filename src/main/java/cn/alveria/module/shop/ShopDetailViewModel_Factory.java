/*
 * Builds ShopDetailViewModel instances for dagger by holding nine javax.inject providers and
 * asking each for a value only at build time. The constructor and create just store the providers,
 * so nothing is fetched until get runs. get forwards the stored providers to the static
 * provideInstance, which resolves them and passes the results to the view model constructor, so
 * each get call yields a new view model. Whether the dependencies inside are shared between those
 * view models depends on how each provider is bound, not on this class.
 */
package cn.alveria.module.shop;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import cn.alveria.module.im.presenter.GroupChatPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShopDetailViewModel_Factory implements Factory<ShopDetailViewModel> {
  /**
   * Providers are kept unresolved so that each get call pulls fresh values; they are final and set
   * only by the constructor.
   */
  private final Provider<ShopRepository> siteRepositoryProvider;

  private final Provider<DataStore<Post>> dataStoreProvider;

  /**
   * Supplies the shop id as a plain String; it is read on every get, so a provider whose value
   * changes yields view models for different shops.
   */
  private final Provider<String> shopIdProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<GuangRepositoryImpl> guangRepositoryProvider;

  private final Provider<PostRepository> postRepositoryProvider;

  private final Provider<AppSessionSource> appSessionSourceProvider;

  private final Provider<SourceProvider> accountRepositoryProvider;

  private final Provider<GroupChatPresenter> chatHelperProvider;

  public ShopDetailViewModel_Factory(
      Provider<ShopRepository> siteRepositoryProvider,
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<String> shopIdProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<GuangRepositoryImpl> guangRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<AppSessionSource> appSessionSourceProvider,
      Provider<SourceProvider> accountRepositoryProvider,
      Provider<GroupChatPresenter> chatHelperProvider) {
    this.siteRepositoryProvider = siteRepositoryProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.shopIdProvider = shopIdProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.guangRepositoryProvider = guangRepositoryProvider;
    this.postRepositoryProvider = postRepositoryProvider;
    this.appSessionSourceProvider = appSessionSourceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.chatHelperProvider = chatHelperProvider;
  }

  @Override
  public ShopDetailViewModel get() {
    // Delegates to the static method so that instance and static construction share one code path.
    return provideInstance(
        siteRepositoryProvider,
        dataStoreProvider,
        shopIdProvider,
        couponRepositoryProvider,
        guangRepositoryProvider,
        postRepositoryProvider,
        appSessionSourceProvider,
        accountRepositoryProvider,
        chatHelperProvider);
  }

  /**
   * Calls get on all nine providers in parameter order and passes the results positionally to the
   * ShopDetailViewModel constructor; an exception from any provider propagates and no view model
   * is built.
   */
  public static ShopDetailViewModel provideInstance(
      Provider<ShopRepository> siteRepositoryProvider,
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<String> shopIdProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<GuangRepositoryImpl> guangRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<AppSessionSource> appSessionSourceProvider,
      Provider<SourceProvider> accountRepositoryProvider,
      Provider<GroupChatPresenter> chatHelperProvider) {
    return new ShopDetailViewModel(
        siteRepositoryProvider.get(),
        dataStoreProvider.get(),
        shopIdProvider.get(),
        couponRepositoryProvider.get(),
        guangRepositoryProvider.get(),
        postRepositoryProvider.get(),
        appSessionSourceProvider.get(),
        accountRepositoryProvider.get(),
        chatHelperProvider.get());
  }

  /**
   * Static alternative to the constructor that returns a new factory wrapping the same nine
   * providers, without resolving any of them.
   */
  public static ShopDetailViewModel_Factory create(
      Provider<ShopRepository> siteRepositoryProvider,
      Provider<DataStore<Post>> dataStoreProvider,
      Provider<String> shopIdProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<GuangRepositoryImpl> guangRepositoryProvider,
      Provider<PostRepository> postRepositoryProvider,
      Provider<AppSessionSource> appSessionSourceProvider,
      Provider<SourceProvider> accountRepositoryProvider,
      Provider<GroupChatPresenter> chatHelperProvider) {
    return new ShopDetailViewModel_Factory(siteRepositoryProvider, dataStoreProvider, shopIdProvider, couponRepositoryProvider, guangRepositoryProvider, postRepositoryProvider, appSessionSourceProvider, accountRepositoryProvider, chatHelperProvider);
  }
}
