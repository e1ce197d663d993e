package cn.alveria.di;

import cn.alveria.module.post.view.SelectChatFriendsActivity;

/**
 * Subcomponent for SelectChatFriendsActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SelectChatFriendsActivityInjection {

    public interface Subcomponent extends b.a.b_2<SelectChatFriendsActivity> {
        abstract class Builder extends b.a.b_2.a_2<SelectChatFriendsActivity> {}
    }

}
