package cn.alveria.module.login.view;

import android.arch.lifecycle.ViewModelProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.network.NetworkStatus;

public final class BootActivityInjector {
    public static void setUserRepository(BootActivity activity, ShopRepository userRepository) {
        activity.userRepository = userRepository;
    }

    public static void setViewModelFactory(BootActivity activity, ViewModelProvider.Factory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }

    public static void setAppCache(BootActivity activity, NetworkStatus appCache) {
        activity.appCache = appCache;
    }
}
