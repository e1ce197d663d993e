/*
 * Static setters, one per field, that write each injected collaborator straight into a
 * SiteActivity's package-visible fields. They keep no state and do no null checks, so each call
 * simply overwrites the field. The setters for the collaborators initLayout uses must run before
 * it, because it builds the view models and sections from them.
 */
package cn.alveria.module.shop.newhomepage;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.guangguang.GuangRepositoryImpl;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.shop.share.ShopActions;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.network.NetworkStatus;

public final class SiteActivityInjector {
    public static void setShopRepository(SiteActivity instance, ShopRepository shopRepository) {
        instance.shopRepository =  shopRepository;
    }
    public static void setPostRepository(SiteActivity instance, PostRepository postRepository) {
        instance.postRepository =  postRepository;
    }
    public static void setGuangRepository(SiteActivity instance, GuangRepositoryImpl guangRepository) {
        instance.guangRepository =  guangRepository;
    }
    public static void setCouponRepository(SiteActivity instance, CouponRepository couponRepository) {
        instance.couponRepository =  couponRepository;
    }
    public static void setAppRepository(SiteActivity instance, AppSessionSource appRepository) {
        instance.appRepository =  appRepository;
    }
    public static void setNetworkStatus(SiteActivity instance, NetworkStatus networkStatus) {
        instance.networkStatus =  networkStatus;
    }
    public static void setDownloader(SiteActivity instance, Downloader downloader) {
        instance.downloader =  downloader;
    }
    public static void setImageFileManager(SiteActivity instance, ImageFileManager imageFileManager) {
        instance.imageFileManager =  imageFileManager;
    }
    public static void setToaster(SiteActivity instance, ToastHelper toaster) {
        instance.toaster =  toaster;
    }
    public static void setLocalDataStore(SiteActivity instance, DataStore<Post> localDataStore) {
        instance.localDataStore =  localDataStore;
    }
    /**
     * initLayout passes this factory to ViewModelProviders.of for both view models, so it has to
     * be set first.
     */
    public static void setViewModelFactory(SiteActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory =  viewModelFactory;
    }
    public static void setPostManager(SiteActivity instance, PostActions postManager) {
        instance.postManager =  postManager;
    }
    /**
     * Used while the page is built, by the recommended shop section, and later by the share and
     * collect buttons.
     */
    public static void setShopActionHandler(SiteActivity instance, ShopActions shopActionHandler) {
        instance.shopActionHandler = shopActionHandler;
    }
}
