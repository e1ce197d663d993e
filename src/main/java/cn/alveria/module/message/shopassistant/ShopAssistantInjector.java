/*
 * Puts the activity's collaborators into its package-private fields, one static method per field,
 * seven in all. viewModelFactory must be set before initLayout runs, and the others before the
 * first click, scan result or pause that uses them.
 */
package cn.alveria.module.message.shopassistant;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.util.ToastHelper;

public final class ShopAssistantInjector {

    public static void injectViewModelFactory(ShopAssistantActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectUserRepository(ShopAssistantActivity instance, SourceProvider userRepository) {
        instance.userRepository = userRepository;
    }

    public static void injectCouponRepository(ShopAssistantActivity instance, CouponRepository couponRepository) {
        instance.couponRepository = couponRepository;
    }

    public static void injectToaster(ShopAssistantActivity instance, ToastHelper toaster) {
        instance.toaster = toaster;
    }

    public static void injectChatRepositoryMessage(ShopAssistantActivity instance, SingleChatRepository chatRepositoryMessage) {
        instance.chatRepositoryMessage = chatRepositoryMessage;
    }

    public static void injectChatRepositoryNotice(ShopAssistantActivity instance, SingleChatRepository chatRepositoryNotice) {
        instance.chatRepositoryNotice = chatRepositoryNotice;
    }

    public static void injectChatRepositoryCoupon(ShopAssistantActivity instance, SingleChatRepository chatRepositoryCoupon) {
        instance.chatRepositoryCoupon = chatRepositoryCoupon;
    }
}
