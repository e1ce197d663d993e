package cn.alveria.di;

import cn.alveria.module.shop.SiteCorrectOtherReasonActivity;

/**
 * Subcomponent for SiteCorrectOtherReasonActivity; the nested builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SiteCorrectOtherReasonActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SiteCorrectOtherReasonActivity> {
        abstract class SiteCorrectOtherReasonSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<SiteCorrectOtherReasonActivity> {}
    }

}
