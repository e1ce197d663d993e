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
 * Manual field injection for WebActivity, one overload per dependency type. Parameter names do not
 * match the fields they fill; the parameter type alone decides the target field, so two
 * dependencies of the same type cannot both be injected here.
 */
public final class WebActivityInjector {
    public static void inject(cn.alveria.module.web.view.WebActivity activity, ShopRepository userRepository) {
        activity.userRepository = userRepository;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, AccountRepositoryImpl settingRepository) {
        activity.settingRepository = settingRepository;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, CouponRepository fileRepository) {
        activity.fileRepository = fileRepository;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, SourceProvider accountRepository) {
        activity.accountRepository = accountRepository;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, AccountRepository navigator) {
        activity.navigator = navigator;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, DeviceInfoProvider apiService) {
        activity.apiService = apiService;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, Downloader dataHelper) {
        activity.dataHelper = dataHelper;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, ImageFileManager netUtils) {
        activity.netUtils = netUtils;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, ToastHelper toaster) {
        activity.toaster = toaster;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, FileChooser webManager) {
        activity.webManager = webManager;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, CouponUsedRepository lifecycleBus) {
        activity.lifecycleBus = lifecycleBus;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, PrivateChatPresenter chatPresenter) {
        activity.chatPresenter = chatPresenter;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, GroupChatPresenter imPresenter) {
        activity.imPresenter = imPresenter;
    }

    public static void inject(cn.alveria.module.web.view.WebActivity activity, ShareService thirdPartyHelper) {
        activity.thirdPartyHelper = thirdPartyHelper;
    }
}
