package cn.alveria.data.module.user;

import cn.alveria.data.repository.account.SourceProvider;

/**
 * The signed-in user under the name the coupon dialog and the topic editor use (the same session
 * as data.module.account.UserSession).
 */
public class UserSession extends cn.alveria.data.module.account.UserSession {

    public UserSession(SourceProvider sourceProvider) {
        super(sourceProvider);
    }
}
