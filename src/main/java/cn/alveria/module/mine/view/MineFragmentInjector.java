/*
 * Static setters that store each dependency MineFragment needs in its package-visible fields;
 * every call simply overwrites the field. The view-model factory must be set before onCreate. The
 * coupon, account and chat repositories and the footprint actions must be set before
 * onViewCreated, because those methods read them to build the view model, the presenter and the
 * footprint adapter.
 */
package cn.alveria.module.mine.view;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

public final class MineFragmentInjector {

    public static void injectCouponRepository(final MineFragment fragment,
            final CouponRepository repository) {
        fragment.couponRepository = repository;
    }

    public static void injectSessionRepository(final MineFragment fragment,
            final SourceProvider repository) {
        fragment.sessionRepository = repository;
    }

    public static void injectAccountRepository(final MineFragment fragment,
            final AccountRepositoryImpl repository) {
        fragment.accountRepository = repository;
    }

    public static void injectFootprintRepository(final MineFragment fragment,
            final FootprintRepository repository) {
        fragment.footprintRepository = repository;
    }

    public static void injectDownloader(final MineFragment fragment, final Downloader downloader) {
        fragment.downloader = downloader;
    }

    public static void injectImageFileManager(final MineFragment fragment,
            final ImageFileManager imageFileManager) {
        fragment.imageFileManager = imageFileManager;
    }

    public static void injectToaster(final MineFragment fragment, final ToastHelper toaster) {
        fragment.toaster = toaster;
    }

    /**
     * Needed before MineFragment.onCreate, which hands it to ViewModelProviders to get the
     * activity-scoped footprint view model.
     */
    public static void injectViewModelFactory(final MineFragment fragment,
            final ViewModelProvider.Factory factory) {
        fragment.viewModelFactory = factory;
    }

    /**
     * Read in onViewCreated when the footprint adapter is built, so it must be set before the view
     * exists.
     */
    public static void injectFootprintActions(final MineFragment fragment,
            final FootprintActions actions) {
        fragment.footprintActions = actions;
    }

    /**
     * Passed into the presenter in onViewCreated together with the coupon and account
     * repositories.
     */
    public static void injectChatRepository(final MineFragment fragment,
            final SingleChatRepository repository) {
        fragment.chatRepository = repository;
    }
}
