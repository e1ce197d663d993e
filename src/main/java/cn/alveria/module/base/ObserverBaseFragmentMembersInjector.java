package cn.alveria.module.base;

import cn.alveria.util.network.NetworkStatus;

/**
 * Sets the package-private networkStatus field of ObserverBaseFragment.
 */
public final class ObserverBaseFragmentMembersInjector {

    public static void setNetworkStatus(ObserverBaseFragment instance, NetworkStatus networkStatus) {
        instance.networkStatus = networkStatus;
    }
}
