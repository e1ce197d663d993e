package cn.alveria.di;

import cn.alveria.module.web.view.WebActivity;

/**
 * Subcomponent for WebActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class WebActivityInjection {

    public interface Subcomponent extends b.a.b_2<WebActivity> {
        abstract class Builder extends b.a.b_2.a_2<WebActivity> {

        }
    }
}
