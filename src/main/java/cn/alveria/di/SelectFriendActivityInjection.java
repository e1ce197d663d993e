package cn.alveria.di;

import cn.alveria.module.post.view.SelectFriendActivity;

/**
 * Subcomponent for SelectFriendActivity; its builder extends b.a.b_2.a_2 unchanged.
 */
public abstract class SelectFriendActivityInjection {

    public interface Subcomponent extends b.a.b_2<SelectFriendActivity> {
        abstract class Builder extends b.a.b_2.a_2<SelectFriendActivity> {}
    }

}
