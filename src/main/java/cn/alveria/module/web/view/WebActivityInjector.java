/*
 * Assigns already-built collaborators straight into WebActivity's fields, one static call per
 * dependency. Whoever builds the activity must call each overload it needs before the activity
 * reads that field. Java picks the overload from the argument's static type at compile time, and
 * that is how each call reaches its field. No checks are made: a null argument simply stores null,
 * and calling the same overload twice keeps the last value.
 */
package cn.alveria.module.web.view;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.web.FileChooser;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

/**
 * Manual field injection for WebActivity, one overload per dependency type. The parameter type
 * alone decides the target field, so two dependencies of the same type cannot both be injected
 * here.
 */
public final class WebActivityInjector {
    /**
     * WebActivity's fields are written directly, so they must stay visible to this package; making
     * one private breaks compilation here.
     */
    public static void inject(cn.alveria.module.web.view.WebActivity activity, ShopRepository shopRepository) {
        activity.shopRepository = shopRepository;
    }

    /**
     * The overload follows the declared type. A reference typed AccountRepositoryImpl lands in
     * accountRepository, while one typed AccountRepository lands in sessionManager below, even if
     * both refer to the same object.
     */
    public static void inject(cn.alveria.module.web.view.WebActivity activity, AccountRepositoryImpl accountRepository) {
        activity.accountRepository = accountRepository;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, CouponRepository couponRepository) {
        activity.couponRepository = couponRepository;
    }

    /**
     * A SourceProvider is stored in the field named userSession; the parameter name only mirrors
     * that field.
     */
    public static void inject(cn.alveria.module.web.view.WebActivity activity, SourceProvider userSession) {
        activity.userSession = userSession;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, AccountRepository sessionManager) {
        activity.sessionManager = sessionManager;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, DeviceInfoProvider deviceInfoProvider) {
        activity.deviceInfoProvider = deviceInfoProvider;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, Downloader downloader) {
        activity.downloader = downloader;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, ImageFileManager imageFileManager) {
        activity.imageFileManager = imageFileManager;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, ToastHelper toaster) {
        activity.toaster = toaster;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, FileChooser fileChooser) {
        activity.fileChooser = fileChooser;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, CouponUsedRepository couponUsedRepository) {
        activity.couponUsedRepository = couponUsedRepository;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, PrivateChatPresenter privateChatPresenter) {
        activity.privateChatPresenter = privateChatPresenter;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, GroupChatPresenter groupChatPresenter) {
        activity.groupChatPresenter = groupChatPresenter;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, ShareService shareService) {
        activity.shareService = shareService;
    }
}
