package cn.alveria.di;

import cn.alveria.module.post.view.SelectChatFriendsActivity;

/**
 * Subcomponent for SelectChatFriendsActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SelectChatFriendsActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SelectChatFriendsActivity> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<SelectChatFriendsActivity> {}
    }

}
