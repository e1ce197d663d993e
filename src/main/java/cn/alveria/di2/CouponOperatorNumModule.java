/*
 * Binds CouponOperatorNumActivity to the AppBaseActivity type by handing back the injected
 * activity itself.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.coupon.CouponOperatorNumActivity;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class CouponOperatorNumModule {

    @Provides
    static AppBaseActivity provideContext(CouponOperatorNumActivity context) {
        return context;
    }
}
