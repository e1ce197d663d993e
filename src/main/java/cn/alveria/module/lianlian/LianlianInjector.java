/*
 * Assigns each dependency directly to a package-visible field of LianlianFragment, one static
 * setter per field, with no checks, so the fragment uses whatever instance is passed in, including
 * null.
 */
package cn.alveria.module.lianlian;

import android.content.Context;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.app.AppSessionSource;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.ToastHelper;

public final class LianlianInjector {

    public static void injectAdLoader(LianlianFragment fragment, LianlianAdLoader adLoader) {
        fragment.adLoader = adLoader;
    }

    /**
     * The AppRepository is stored in the fragment's qrCodeRepository field.
     */
    public static void injectQrCodeRepository(LianlianFragment fragment, AppRepository qrCodeRepository) {
        fragment.qrCodeRepository = qrCodeRepository;
    }

    public static void injectShopRepository(LianlianFragment fragment, ShopRepository shopRepository) {
        fragment.shopRepository = shopRepository;
    }

    public static void injectCouponRepository(LianlianFragment fragment, CouponRepository couponRepository) {
        fragment.couponRepository = couponRepository;
    }

    /**
     * The Lianlian instance is stored in the fragment's lianlianApi field.
     */
    public static void injectLianlian(LianlianFragment fragment, Lianlian lianlian) {
        fragment.lianlianApi = lianlian;
    }

    public static void injectContext(LianlianFragment fragment, Context context) {
        fragment.context = context;
    }

    public static void injectToaster(LianlianFragment fragment, ToastHelper toaster) {
        fragment.toaster = toaster;
    }

    /**
     * The AppSessionSource is stored as areaStore; below, the SourceProvider is stored as
     * userRepository.
     */
    public static void injectAreaStore(LianlianFragment fragment, AppSessionSource areaStore) {
        fragment.areaStore = areaStore;
    }

    public static void injectUserRepository(LianlianFragment fragment, SourceProvider userRepository) {
        fragment.userRepository = userRepository;
    }


}
