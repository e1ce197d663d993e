package cn.alveria.di;

import cn.alveria.module.post.view.PostDetailActivity;

/**
 * Subcomponent for PostDetailActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class PostDetailActivityInjection {

    public interface Subcomponent extends b.a.b_2<PostDetailActivity> {
        abstract class Builder extends b.a.b_2.a_2<PostDetailActivity> {

        }
    }
}
