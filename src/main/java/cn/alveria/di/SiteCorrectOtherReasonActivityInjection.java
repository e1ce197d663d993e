package cn.alveria.di;

import cn.alveria.module.shop.SiteCorrectOtherReasonActivity;

/**
 * Subcomponent for SiteCorrectOtherReasonActivity; the nested builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SiteCorrectOtherReasonActivityInjection {

    public interface Subcomponent extends b.a.b_2<SiteCorrectOtherReasonActivity> {
        abstract class SiteCorrectOtherReasonSubcomponentBuilder extends b.a.b_2
                .a_2<SiteCorrectOtherReasonActivity> {}
    }

}
