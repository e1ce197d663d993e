/*
 * Sets the account source from which the group image fragment reads the nickname.
 */
package cn.alveria.module.post.actions;

import cn.alveria.data.repository.account.SourceProvider;

public final class GroupImageFragmentInjector {
    public static void injectRepository(GroupImageFragment instance, SourceProvider value) {
        instance.repository = value;
    }
}
