package cn.alveria.data.module.session;

import cn.alveria.data.repository.account.SourceProvider;

/**
 * The signed-in user under the name the comment and coupon items use (the same session as
 * data.module.account.UserSession).
 */
public class UserSession extends cn.alveria.data.module.account.UserSession {

    public UserSession(SourceProvider sourceProvider) {
        super(sourceProvider);
    }
}
