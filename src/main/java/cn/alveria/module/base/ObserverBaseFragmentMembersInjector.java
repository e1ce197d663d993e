package cn.alveria.module.base;

import cn.alveria.util.network.NetworkStatus;

/**
 * Sets the package-private eventBus field of ObserverBaseFragment.
 */
public final class ObserverBaseFragmentMembersInjector {

    public static void setEventBus(ObserverBaseFragment instance, NetworkStatus eventBus) {
        instance.eventBus = eventBus;
    }
}
