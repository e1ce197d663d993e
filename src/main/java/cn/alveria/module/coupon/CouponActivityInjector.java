/*
 * Copies the given SourceProvider into the activity's package-private repository field, so
 * injection code can set it from outside the class.
 */
package cn.alveria.module.coupon;

import cn.alveria.data.repository.account.SourceProvider;

public final class CouponActivityInjector {
    public static void injectRepository(CouponOperatorNumActivity instance,
            SourceProvider repository) {
        instance.repository = repository;
    }

}
